/*
 * Uploads a personalised real-name photo for a toon number and returns the server's reply as an
 * Observable of RealNamePhotoBean. uploadPhoto fills a RealNamePhotoInput and POSTs it as JSON to
 * the certification host. The untyped payload is re-parsed with Gson, and the MetaBean-and-bean
 * pair is handed to TrendsModelUtil.toObservable. One instance serves two contracts, the upload
 * screen and its success screen, and keeps no state between calls.
 */
package com.syvero.toon.business.authentication.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.authentication.bean.RealNamePhotoBean;
import com.syvero.toon.business.authentication.bean.RealNamePhotoInput;
import com.syvero.toon.business.authentication.contract.SettingRealNamePhotoContract;
import com.syvero.toon.business.authentication.contract.SettingRealNamePhotoSuccessContract;
import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func1;

public class SettingRealNamePhotoModel implements SettingRealNamePhotoContract.Model, SettingRealNamePhotoSuccessContract.Model {

    private static final String domain = "auth-api.example";
    /**
     * Host the photo upload is sent to; the upload path below is joined with it.
     */
    private static final String new_domain = "cert-api.example";
    private static final String url_upload_photo = "/autoAudit/setPersonalizedPhoto";

    public SettingRealNamePhotoModel() {
    }

    @Override
    public Observable<RealNamePhotoBean> uploadPhoto(String photoData, String toonNo) {

        RealNamePhotoInput input = new RealNamePhotoInput();
        input.setPhoto(photoData);
        input.setToonNo(toonNo);

        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(new_domain, url_upload_photo, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, RealNamePhotoBean>>() {
                    @Override
                    public Pair<MetaBean, RealNamePhotoBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        // The reply's payload must be non-null: toString on null throws within
                        // map, and the subscriber receives onError instead of a RealNamePhotoBean.
                        String strJson = metaBeanObjectPair.second.toString();
                        Type type = new TypeToken<RealNamePhotoBean>() {
                        }.getType();
                        RealNamePhotoBean data = gson.fromJson(strJson, type);
                        return new Pair<MetaBean, RealNamePhotoBean>(metaBeanObjectPair.first,
                                data);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, RealNamePhotoBean>, Observable<RealNamePhotoBean>>() {
                    @Override
                    public Observable<RealNamePhotoBean> call(Pair<MetaBean,
                            RealNamePhotoBean> metaBeanTNPUserAuditInfoPair) {
                        // The MetaBean travels with the parsed bean so that
                        // TrendsModelUtil.toObservable can build the returned stream from both.
                        return TrendsModelUtil.toObservable(metaBeanTNPUserAuditInfoPair);
                    }
                });
    }
}
