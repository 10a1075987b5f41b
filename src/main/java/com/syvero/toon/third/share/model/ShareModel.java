/*
 * Asks the server to encrypt share links and fetches short-link codes. Encryption has three public
 * entry points. The listener-based one wraps its listener and delegates to the static callback
 * request. The Rx one builds on a private request that maps the raw result to a string pair and
 * then to a value or an RxError. Both the listener and Rx paths treat meta code 0 as success. The
 * short-link call is a blocking HTTP form POST that returns the server's code field or null.
 */
package com.syvero.toon.third.share.model;

import android.support.v4.util.Pair;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.network.common.CallBackStringWrapper;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.third.share.bean.ShareEncryptInput;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

@NBSInstrumented
public class ShareModel {

    /**
     * Routes a result by its meta: code 0 goes to onSuccess with the data, any other code goes to
     * onFail with that code, and a null meta goes to onFail(-1), so a listener never sees a
     * success without meta.
     */
    private <T> void parseNetResult(ToonModelListener<T> modelListener, MetaBean meta, T data) {
        if (meta != null) {
            int code = meta.getCode();
            if (code == 0) {
                modelListener.onSuccess(meta, data);
            } else {
                modelListener.onFail(meta.getCode());
            }
        } else {
            modelListener.onFail(-1);
        }
    }

    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        // Rx counterpart of parseNetResult: a null meta becomes RxError.create(-1, -1), code 0
        // emits the second value, and any other code becomes an error carrying the server message;
        // for example, code 5 with message m becomes RxError.create(1, 5, m).
        return pair.first == null ? Observable.<T>error(RxError.create(-1, -1)) : (pair.first.getCode() == 0 ? Observable.just(pair.second) : Observable.<T>error(RxError.create(1, pair.first.getCode(), pair.first.getMessage())));
    }

    /**
     * 加密分享链接
     *
     * @param shareEncryptUrl 待加密的链接
     */
    public void generateAnonCypherText(String shareEncryptUrl, final ToonModelListener<String> modelListener) {
        // Adapter that sends the static request's raw callback through parseNetResult; failures
        // reported before any meta exists pass their code straight through.
        ToonCallback<String> listener = new ToonCallback<String>() {
            @Override
            public void onSuccess(MetaBean meta, String data) {
                parseNetResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };

        ShareEncryptInput input = new ShareEncryptInput();
        input.setPlainText(shareEncryptUrl);
        // Overload resolution picks the static variant because a ShareEncryptInput and a
        // ToonCallback are passed.
        generateAnonCypherText(input, listener);
    }

    /**
     * 加密分享链接
     *
     * @param shareEncryptUrl 待加密的链接
     * @return 加密后的链接
     */
    public Observable<String> generateAnonCypherText(String shareEncryptUrl) {
        ShareEncryptInput input = new ShareEncryptInput();
        input.setPlainText(shareEncryptUrl);
        // flatMap rather than map lets a non-zero meta turn into an error event instead of an
        // emitted value.
        return generateAnonCypherText(input)
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * 加密分享链接
     *
     * @param input 待加密的内容
     * @return 加密后的链接
     */
    private Observable<Pair<MetaBean, String>> generateAnonCypherText(ShareEncryptInput input) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(
                "api.app.syvero.com", "/user/generateAnonCypherText", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Converts the untyped payload with toString but keeps null as null, and
                        // passes meta through unchanged for toObservable to check.
                        return new Pair<MetaBean, String>(metaBeanObjectPair.first, metaBeanObjectPair.second == null ? null : metaBeanObjectPair.second.toString());
                    }
                });
    }

    /**
     * 加密分享链接
     *
     * @param input 待加密的内容
     */
    public static void generateAnonCypherText(ShareEncryptInput input, ToonCallback<String> callback) {
        ToonServiceProxy.getInstance().addGetStringRequest("api.app.syvero.com",
                "/user/generateAnonCypherText",
                new CallBackStringWrapper<String>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        // A success with null data is passed on to onSuccess as null.
                        if (getCallback() != null) {
                            // The cast expects a String or null payload; meta is forwarded without
                            // its code being checked, which the listener overload above does.
                            getCallback().onSuccess(meta, (String) data);
                        }
                    }
                }, input);
    }


    /**
     * Blocks the calling thread for up to the two 20-second timeouts, so it cannot run on
     * Android's main thread; returns null on a non-200 status, a missing code field, or any thrown
     * exception.
     */
    public String getShareShortLink(String requestUrl, String longLink) {
        String shortCode = null;
        HttpPost httpPost = new HttpPost(requestUrl);
        try {
            HttpClient httpclient = NBSInstrumentation.initDefaultHttpClient();
            httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
            httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The long link is sent as a single form field named url, encoded as UTF-8.
            params.add(new BasicNameValuePair("url", longLink));
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf-8");
            httpPost.setEntity(entity);
            // httpclient is declared as HttpClient and is non-null here, so the instanceof test is
            // true and the request always goes through NBSInstrumentation.execute.
            HttpResponse httpResponse = !(httpclient instanceof HttpClient) ? httpclient.execute(httpPost) : NBSInstrumentation.execute(httpclient,httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String strResult = EntityUtils.toString(httpResponse.getEntity(),
                        "utf-8");
                if (strResult != null) {
                    try {
                        JSONObject jsonResult = NBSJSONObjectInstrumentation.init(strResult);
                        // getString throws if code is absent; the catch logs it and shortCode
                        // stays null.
                        shortCode = jsonResult.getString("code");
                    } catch (Exception e) {
                        ToonLog.log_e("shareModel", "" + e.getStackTrace());
                    }
                } else {
                    ToonLog.log_e("shareModel", "服务器返回失败");
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("shareModel", "" + e.getStackTrace());
        }
        return shortCode;
    }
}
