/*
 * Sends the automatic audit steps, a card check and then a face check, to the certification host
 * as JSON POSTs. Each method copies its plain arguments into a request bean and posts it through
 * ToonServiceRxWrapper. It re-parses the untyped payload with Gson into the output bean and passes
 * the MetaBean-and-bean pair to TrendsModelUtil.toObservable. The class holds no state besides its
 * constant host and paths.
 */
package com.syvero.toon.business.authentication.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.authentication.bean.AutoCheckCardInput;
import com.syvero.toon.business.authentication.bean.AutoFaceCheckInput;
import com.syvero.toon.business.authentication.bean.CheckCardOutput;
import com.syvero.toon.business.authentication.bean.FaceCheckOutput;
import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func1;

public class AutoAuditModel {
    /**
     * The only host this class talks to; both paths below are joined with it.
     */
    private static final String domain = "cert-api.example";
    private static final String url_checkCard = "/autoAudit/checkCard";
    private static final String url_faceCheck = "/autoAudit/faceCheck";

    /**
     * The ten arguments map one-to-one onto AutoCheckCardInput fields. Nothing is checked or
     * defaulted here, so null strings go into the bean as they are.
     */
    public Observable<CheckCardOutput> checkCard(String mobile, String certificateNo, String cooperationCode, String cooperationName,
                                                 String operateId, String personalId, String userLevelCode, String userName,
                                                 String password, int isChange) {
        AutoCheckCardInput input = new AutoCheckCardInput();
        input.setMobile(mobile);
        input.setCertificateNo(certificateNo);
        input.setCooperationCode(cooperationCode);
        input.setCooperationName(cooperationName);
        input.setOperateId(operateId);
        input.setPersonalId(personalId);
        input.setUserLevelCode(userLevelCode);
        input.setUserName(userName);
        // The password argument is stored under the bean's userPassword field, not a field named
        // password.
        input.setUserPassword(password);
        // isChange is a plain int forwarded unchanged; this class gives no meaning to any of its
        // values.
        input.setIsChange(isChange);

        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_checkCard, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CheckCardOutput>>() {
                    @Override
                    public Pair<MetaBean, CheckCardOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        // The payload must be non-null: toString on null throws inside map, and
                        // the subscriber then sees onError.
                        String strJson = metaBeanObjectPair.second.toString();
                        Type type = new TypeToken<CheckCardOutput>() {}.getType();
                        CheckCardOutput data = gson.fromJson(strJson, type);
                        return new Pair<MetaBean, CheckCardOutput>(metaBeanObjectPair.first, data);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, CheckCardOutput>, Observable<CheckCardOutput>>() {
                    @Override
                    public Observable<CheckCardOutput> call(Pair<MetaBean, CheckCardOutput> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }


    /**
     * Unlike checkCard, this takes no mobile or password. It takes autoId and validateId, plus the
     * photo as a string placed straight into the JSON body.
     */
    public Observable<FaceCheckOutput> faceCheck(String autoId, String cooperationCode, String cooperationName, String personalId,
                                                 String photo, String validateId) {
        AutoFaceCheckInput input = new AutoFaceCheckInput();
        input.setCooperationCode(cooperationCode);
        input.setCooperationName(cooperationName);
        input.setPersonalId(personalId);
        input.setAutoId(autoId);
        input.setValidateId(validateId);
        // The order of these setters does not matter; the bean is serialised only once, when the
        // request is built below.
        input.setPhoto(photo);

        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_faceCheck, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, FaceCheckOutput>>() {
                    @Override
                    public Pair<MetaBean, FaceCheckOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        String strJson = metaBeanObjectPair.second.toString();
                        Type type = new TypeToken<FaceCheckOutput>() {}.getType();
                        FaceCheckOutput data = gson.fromJson(strJson, type);
                        return new Pair<MetaBean, FaceCheckOutput>(metaBeanObjectPair.first, data);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, FaceCheckOutput>, Observable<FaceCheckOutput>>() {
                    @Override
                    public Observable<FaceCheckOutput> call(Pair<MetaBean, FaceCheckOutput> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }


}
