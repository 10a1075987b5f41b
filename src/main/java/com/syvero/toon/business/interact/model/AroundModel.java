/*
 * Sends three requests to the interact service host and turns each response into a typed Rx
 * stream: add a thing, fetch a thing's detail and delete a thing. Every method uses the same
 * two-step chain. First, map parses the raw data half of the MetaBean/data pair with Gson into the
 * result type and keeps the meta. Then flatMap hands the pair to TrendsModelUtil.toObservable,
 * which produces the Observable the caller subscribes to. No state is kept between calls.
 */
package com.syvero.toon.business.interact.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.business.interact.bean.ThingAddInput;
import com.syvero.toon.business.interact.bean.ThingAddResult;
import com.syvero.toon.business.interact.bean.ThingDeleteInput;
import com.syvero.toon.business.interact.bean.ThingDeleteResult;
import com.syvero.toon.business.interact.bean.ThingsDetailInput;
import com.syvero.toon.business.interact.bean.ThingsDetailResult;
import com.syvero.toon.business.interact.contract.AroundContract;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AroundModel implements AroundContract.Model {

    @Override
    public Observable<ThingAddResult> addThing(ThingAddInput input) {
        // The wrapper yields a Pair of MetaBean and raw data. Only the data half is parsed here;
        // the meta is carried through untouched so the flatMap step still has it.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.interact.app.example",
                "/user/addThings", input).map(
                new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ThingAddResult>>() {
                    @Override
                    public Pair<MetaBean, ThingAddResult> call(Pair<MetaBean, Object> pair) {
                        // An anonymous TypeToken subclass captures the target type for Gson; for a
                        // plain class like this it amounts to the class itself.
                        Type type = new TypeToken<ThingAddResult>() {
                        }.getType();
                        // The data is turned to text with toString() and parsed with a new Gson
                        // instance. A null data half throws here, and Rx map turns that exception
                        // into onError.
                        ThingAddResult result = (ThingAddResult) NBSGsonInstrumentation.fromJson(new Gson(), pair.second.toString(), type);
                        return new Pair<>(pair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, ThingAddResult>, Observable<ThingAddResult>>() {
            @Override
            public Observable<ThingAddResult> call(Pair<MetaBean, ThingAddResult> pair) {
                // flatMap is used rather than map because TrendsModelUtil.toObservable returns a
                // whole Observable that takes the pair's place in the stream.
                return TrendsModelUtil.toObservable(pair);
            }
        });
    }

    @Override
    public Observable<ThingsDetailResult> getThingsDetailById(ThingsDetailInput input) {
        // Read counterpart using addGetStringRequest; otherwise the chain matches addThing, plus
        // the nested content parse below.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.interact.app.example",
                "/user/getThingsDetailById", input).map(
                new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ThingsDetailResult>>() {
                    @Override
                    public Pair<MetaBean, ThingsDetailResult> call(Pair<MetaBean, Object> pair) {
                        Type type = new TypeToken<ThingsDetailResult>() {
                        }.getType();
                        ThingsDetailResult result = (ThingsDetailResult) NBSGsonInstrumentation.fromJson(new Gson(), pair.second.toString(), type);
                        // detailContent arrives as a JSON string nested inside the result, so a
                        // second parse expands it into ContentBean items. The step is skipped when
                        // the result is null or that string is null or empty, which leaves
                        // detailContentList unset.
                        if (result != null && !TextUtils.isEmpty(result.getDetailContent())) {
                            // A TypeToken is required here because List<ContentBean> is generic,
                            // and erasure would otherwise lose the element type.
                            Type contentType = new TypeToken<List<ContentBean>>() {
                            }.getType();
                            List<ContentBean> content = (List<ContentBean>) NBSGsonInstrumentation.fromJson(new Gson(), result.getDetailContent(), contentType);
                            result.setDetailContentList(content);
                        }
                        return new Pair<>(pair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, ThingsDetailResult>, Observable<ThingsDetailResult>>() {
            @Override
            public Observable<ThingsDetailResult> call(Pair<MetaBean, ThingsDetailResult> pair) {
                return TrendsModelUtil.toObservable(pair);
            }
        });
    }

    @Override
    public Observable<ThingDeleteResult> deleteThing(ThingDeleteInput input) {
        // Same chain as addThing, against the delete path, yielding ThingDeleteResult.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.interact.app.example",
                "/user/deleteThings", input).map(
                new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ThingDeleteResult>>() {
                    @Override
                    public Pair<MetaBean, ThingDeleteResult> call(Pair<MetaBean, Object> pair) {
                        Type type = new TypeToken<ThingDeleteResult>() {
                        }.getType();
                        ThingDeleteResult result = (ThingDeleteResult) NBSGsonInstrumentation.fromJson(new Gson(), pair.second.toString(), type);
                        return new Pair<>(pair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, ThingDeleteResult>, Observable<ThingDeleteResult>>() {
            @Override
            public Observable<ThingDeleteResult> call(Pair<MetaBean, ThingDeleteResult> pair) {
                return TrendsModelUtil.toObservable(pair);
            }
        });
    }
}
