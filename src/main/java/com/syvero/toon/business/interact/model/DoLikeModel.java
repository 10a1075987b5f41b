/*
 * Sends a like or a like cancellation for one item and returns the parsed DoLikeBean as an Rx
 * stream. The request and the raw response are logged, and the data is parsed with Gson alongside
 * its MetaBean. The private toObservable then checks the meta code and emits either the bean or an
 * RxError.
 */
package com.syvero.toon.business.interact.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.business.interact.bean.DoLikeBean;
import com.syvero.toon.business.interact.bean.DoLikeInput;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func1;

public class DoLikeModel {

    /**
     * isLike picks the path: exactly 0 sends TrendsConfig.DO_LIKE, and any other value (1, -1,
     * ...) sends DO_LIKE_CANCEL. Both paths use the same input bean.
     */
    public Observable<DoLikeBean> doLikeAndCancel(DoLikeInput bean, int isLike) {
        String url;
        if (isLike == 0) {
            url = TrendsConfig.DO_LIKE;
        } else {
            url = TrendsConfig.DO_LIKE_CANCEL;
        }
        // Logs the request bean here and, below, both halves of the raw response before parsing.
        TNBLogUtil.info("参数：" + bean.toString());
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(
                "api.interact.app.example", url, bean).map(
                new Func1<Pair<MetaBean, Object>, Pair<MetaBean, DoLikeBean>>() {
                    @Override
                    public Pair<MetaBean, DoLikeBean> call(Pair<MetaBean, Object> pair) {
                        TNBLogUtil.info("返回值，meta=" + pair.first.toString());
                        TNBLogUtil.info("返回值，data=" + pair.second.toString());
                        Type type = new TypeToken<DoLikeBean>() {
                        }.getType();
                        DoLikeBean result = (DoLikeBean) NBSGsonInstrumentation.fromJson(new Gson(), pair.second.toString(), type);
                        return new Pair<MetaBean, DoLikeBean>(pair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, DoLikeBean>, Observable<DoLikeBean>>() {
            @Override
            public Observable<DoLikeBean> call(Pair<MetaBean, DoLikeBean> pair) {
                return toObservable(pair);
            }
        });
    }

    /**
     * A null meta gives RxError.create(-1, -1), and code 0 emits pair.second without checking it.
     * Any other code, e.g. 5 with message m, gives RxError.create(1, 5, m).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        }
        return Observable.error(RxError.create(1,
                pair.first.getCode(), pair.first.getMessage()));
    }

}
