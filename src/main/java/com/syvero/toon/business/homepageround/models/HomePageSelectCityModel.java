/*
 * Fetches the city list from the server, adds a first-letter initial and a full pinyin spelling to
 * every city name, sorts the list with SortMovie, and stores it in SelectCityDB with a saved fetch
 * time. The caller gets the sorted cities behind one extra entry whose initial is "A".
 * toObservable then turns the response meta into the list or an RxError.
 */
package com.syvero.toon.business.homepageround.models;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.business.homepageround.contract.HomePageSelectCityContract;
import com.syvero.toon.business.homepageround.util.PinYinFormatUtils;
import com.syvero.toon.business.homepageround.util.SortMovie;
import com.syvero.toon.common.dao.entity.SelectCity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class HomePageSelectCityModel implements HomePageSelectCityContract.Model {

    private static final String url = "/user/searchCity";
    private static final String domain = IPGroupMgr.DOMAIN_V3_API_SOCIALAROUND_SYVERO_COM;

    public HomePageSelectCityModel() {
    }

    @Override
    public Observable<List<SelectCity>> getCityList() {
        return getcityList().flatMap(new Func1<Pair<MetaBean, List<SelectCity>>, Observable<List<SelectCity>>>() {
            @Override
            public Observable<List<SelectCity>> call(Pair<MetaBean, List<SelectCity>> metaBeanSelectCityResponsePair) {
                return toObservable(metaBeanSelectCityResponsePair);
            }
        });
    }

    /**
     * Returns the meta with the prepared list without checking the code; getCityList does that
     * check.
     */
    public Observable<Pair<MetaBean, List<SelectCity>>> getcityList() {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, null).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<SelectCity>>>() {
            @Override
            public Pair<MetaBean, List<SelectCity>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Gson gson = new Gson();
                List<SelectCity> result = (List<SelectCity>) NBSGsonInstrumentation.fromJson(gson, metaBeanObjectPair.second.toString(), new TypeToken<List<SelectCity>>() {
                }.getType());
                // A null or empty server list yields an empty list. Nothing is stored, and no
                // fetch time is saved.
                List<SelectCity>lists = new ArrayList<>();
                if (result != null && result.size() > 0) {
                    PinYinFormatUtils pinyinf = new PinYinFormatUtils();
                    for (int i = 0; i < result.size(); i++) {
                    // The initial and pinyin are set before the sort and the database write, so
                    // both of those steps see the computed values.
                    result.get(i).setInitial(pinyinf.getFirstSpell(result.get(i).getName()));
                    result.get(i).setTitlePinYin(pinyinf.cn2PinYin(result.get(i).getName()));
                    }
                    Collections.sort(result, new SortMovie());
                    SelectCityDB.getInstance().addCityMessageList(result);
                    // The fetch time is saved only after the cities have been handed to
                    // SelectCityDB.
                    SharedPreferencesUtil.getInstance().saveCityTime();
                    // The leading entry has only its initial set and no name. It stays outside the
                    // stored list and sits in front of the sorted cities, so 12 cities give a
                    // 13-entry list.
                    SelectCity sc = new SelectCity();
                    sc.setInitial("A");
                    lists.add(sc);
                    lists.addAll(result);
                }
                return new Pair<>(metaBeanObjectPair.first, lists);
            }
        });
    }

    /**
     * Same mapping as in the home page model: a null meta gives RxError(-1, -1), code 0 emits the
     * list, and any other code gives an error with the server message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }
}
