/*
 * Uploads a local file to cloud storage in two steps. First it requests an upload token with a
 * JSON POST. Then it saves that token and its expiry time in shared preferences. Last, it hands
 * UpDownManager an UpInfo that carries the file path, the upload URL, the multipart headers and
 * the caller's progress callback. The raw token payload is parsed into a TokenOutPut and unwrapped
 * through TrendsModelUtil before directUpload sees it. A failed token request reaches the caller
 * only as onFail, and everything after that is left to UpDownManager.
 */
package com.syvero.toon.message.chat.utils;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.common.tooncloud.TokenInPut;
import com.syvero.toon.common.tooncloud.TokenOutPut;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.scould.UpDownManager;
import com.syvero.toon.common.utils.scould.bean.UpInfo;
import com.syvero.toon.common.utils.scould.inteface.UpProgressCallback;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ChatUpDownManger {
    private static final String serverIp = "https://upload.example";

    private static ChatUpDownManger instance = null;
    /**
     * Under multipart/form-data, the boundary named in the Content-Type header is what separates
     * the body's parts.
     */
    private static final String boundary = "--------httppost123";
    private static final String GET_TOKEN_PATH = "/user/obtainUserStoken";
    private static final String directUploadFileUrl = "/uploadFile";

    private ChatUpDownManger() {
    }

    /**
     * The null check runs before and inside the class lock, so later callers skip the lock and
     * only the first caller creates the instance.
     */
    public static final ChatUpDownManger getInstance() {
        if (instance == null) {
            synchronized (ChatUpDownManger.class) {
                if (instance == null) {
                    //实例化下载管理类
                    instance = new ChatUpDownManger();
                }
            }
        }
        return instance;
    }

    // 直传api
    public void directUpload(final String file, final UpProgressCallback callback) {
        // Every call fetches a new token with app type "1001". A token already stored in
        // preferences is never reused here.
        getToonCloudToken("1001").subscribe(new Subscriber<TokenOutPut>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // No token means no upload: the file is reported as failed, as a failed upload is.
                if (callback != null) {
                    callback.onFail(file);
                }
            }

            @Override
            public void onNext(TokenOutPut tokenOutPut) {
                // The token must be saved first, because the stoken header below reads it back
                // from preferences rather than from tokenOutPut.
                SharedPreferencesUtil.getInstance().putScloudToken(tokenOutPut.stoken);
                SharedPreferencesUtil.getInstance().putScloudTimeOutTime(tokenOutPut.endDateTime);

                UpInfo upInfo = new UpInfo();
                upInfo.setUploadUrl(serverIp + directUploadFileUrl);
                upInfo.setLocalPath(file);

                Map<String, String> headers = new HashMap<>();

                headers.put("Content-Type", "multipart/form-data; boundary=" + boundary);
                headers.put("stoken", SharedPreferencesUtil.getInstance().getScloudToken());
                upInfo.setHeaders(headers);
                upInfo.setCallback(callback);

                UpDownManager.getInstance().upload(upInfo);
            }
        });
    }

    /**
     * The caller supplies appType, and every request is marked writable with isWriteAble "1".
     */
    private Observable<TokenOutPut> getToonCloudToken(String appType) {
        TokenInPut tokenInPut = new TokenInPut();
        tokenInPut.isWriteAble = "1";
        tokenInPut.appType = appType;
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.groupchat.example", GET_TOKEN_PATH, tokenInPut)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TokenOutPut>>() {
                    @Override
                    public Pair<MetaBean, TokenOutPut> call(Pair<MetaBean, Object> metaBeanTokenOutPutPair) {
                        Gson gson = new Gson();
                        // The untyped payload is turned into a string and parsed again with Gson.
                        // Its toString text must therefore be JSON for any TokenOutPut fields to
                        // be filled.
                        String s = metaBeanTokenOutPutPair.second.toString();
                        TokenOutPut tokenOutPut = gson.fromJson(s, new TypeToken<TokenOutPut>() {
                        }.getType());
                        return new Pair<>(metaBeanTokenOutPutPair.first, tokenOutPut);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TokenOutPut>, Observable<TokenOutPut>>() {
                    @Override
                    public Observable<TokenOutPut> call(Pair<MetaBean, TokenOutPut> pair) {
                        // The pair goes to TrendsModelUtil.toObservable with its meta included,
                        // and that call produces the stream directUpload subscribes to.
                        return TrendsModelUtil.toObservable(pair);
                    }
                });
    }

}
