/*
 * Fetches the welfare-and-activities list over the network, signing each request first.
 * getActivityList stamps an auth sign on the input, computed by generateAuthSign from an app id
 * and secret key that getActivityAppId and getActivitySecretKey pick from ToonMetaData.TOON_DOMAIN
 * and the card type of the input's feed id. It then calls TNPActivitiesService and flatMaps each
 * (meta, body) pair through toObservable, so only a zero meta code reaches subscribers as data and
 * anything else becomes an RxError.
 */
package com.syvero.toon.hybrid.apps.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.common.base.BaseNetWorkModel;
import com.syvero.toon.common.dto.plugin.TNPActivitiesInput;
import com.syvero.toon.common.dto.plugin.TNPActivitiesOutput;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.TNPActivitiesService;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.core.utils.ToonMetaData;

import rx.Observable;
import rx.functions.Func1;

/**
 * 福利与活动新模式
 */
public class ActivitiesNewModel extends BaseNetWorkModel {


    /**
     * Turns a (meta, body) pair into a single-item Observable: a null meta gives RxError(-1, -1),
     * code 0 emits the body as is (even if null), and any other code gives an RxError of type 1
     * carrying the server code and message.
     */
    public static <T> Observable<T> toObservable(Pair<MetaBean, T> metaBeanSearchResponsePair) {
        if (metaBeanSearchResponsePair.first == null) {
            return Observable
                    .error(RxError.create(-1, -1));
        }
        if (metaBeanSearchResponsePair.first.getCode() == 0) {
            return Observable
                    .just(metaBeanSearchResponsePair.second);
        } else {
            return Observable.error(RxError.create(1,
                    metaBeanSearchResponsePair.first.getCode(), metaBeanSearchResponsePair.first.getMessage()));
        }
    }

    /**
     * 获取福利与活动列表
     */
    public Observable<TNPActivitiesOutput> getActivityList(TNPActivitiesInput input) {
        // A null input skips signing and is handed to the service as is.
        if (input != null) {
            // Both credentials are resolved from the same feed id, so the app id and secret key
            // always come from the same branch and match each other.
            input.setAuthSign(generateAuthSign("md5", "app", getActivityAppId(input.getFid()),
                    getActivitySecretKey(input.getFid())));
        }
        return TNPActivitiesService.getActivityList(input)
                .flatMap(new Func1<Pair<MetaBean, TNPActivitiesOutput>, Observable<TNPActivitiesOutput>>() {
                    @Override
                    public Observable<TNPActivitiesOutput> call(Pair<MetaBean, TNPActivitiesOutput> metaBeanSearchOfAmbitusResponsePair) {
                        return toObservable(metaBeanSearchOfAmbitusResponsePair);
                    }
                });
    }

    private String generateAuthSign(String authSignType, String authAppType, String authAppId, String secretKey) {
        // The secret key wraps the string at both ends; with key "k" and app id "a" the result is
        // "kauthAppIdaauthAppTypeappauthSignTypemd5k", which is then hashed.
        String authSignMode = "%sauthAppId%sauthAppType%sauthSignType%s%s";
        String authSign = String.format(authSignMode, secretKey, authAppId, authAppType, authSignType, secretKey);
        // The server-side comparison expects the hex digest in upper case.
        return EncryptUtil.getMD5String(authSign).toUpperCase();
    }

    /**
     * Three outcomes: one value when TOON_DOMAIN equals the empty string, otherwise one for card
     * type "5" and one for every other card type.
     */
    private String getActivityAppId(String feedId) {
        if (TextUtils.equals(ToonMetaData.TOON_DOMAIN, "")) {
            return "APP_ID_PLACEHOLDER_1";
        } else {
            String fid = FeedUtils.getCardType(feedId);
            if (TextUtils.equals(fid, "5")) {
                return "APP_ID_PLACEHOLDER_2";
            } else {
                return "APP_ID_PLACEHOLDER_3";
            }
        }
    }

    /**
     * Follows exactly the same branches as getActivityAppId; a change to one selector must be made
     * in the other or the signature will not match.
     */
    private String getActivitySecretKey(String feedId) {
        if (TextUtils.equals(ToonMetaData.TOON_DOMAIN, "")) {
            return "SECRET_KEY_PLACEHOLDER_1";
        } else {
            String fid = FeedUtils.getCardType(feedId);
            if (TextUtils.equals(fid, "5")) {
                return "SECRET_KEY_PLACEHOLDER_2";
            } else {
                return "SECRET_KEY_PLACEHOLDER_3";
            }
        }
    }
}
