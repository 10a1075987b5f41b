/*
 * Uploads a local file as a multipart form POST through a caller-supplied OkHttp client, using a
 * lazily created singleton. enqueue builds the body from the file plus an optional JSON "toonKey"
 * field and copies the UpInfo headers. Only when headers are present does it wrap the body so that
 * write progress reaches an UpProgressCallback. The asynchronous response goes one of two ways: an
 * UpProgressCallback receives the raw string, and any other callback gets the body parsed as a
 * NetBean envelope by parseDataAndCallback. Failure and parsed-result callbacks are posted to the
 * main-thread handler, while the raw-string success runs on OkHttp's callback thread.
 */
package com.syvero.network.common;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.syvero.network.common.bean.TNPUserVerfiyInfo;
import com.syvero.network.qiniu.http.CancellationHandler;
import com.syvero.network.qiniu.http.CountingRequestBody;
import com.syvero.network.qiniu.http.ProgressHandler;
import com.syvero.network.utils.JsonUtil;
import com.syvero.network.utils.scould.bean.UpInfo;
import com.syvero.network.utils.scould.inteface.UpProgressCallback;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@NBSInstrumented
class OkHttpUpDownUtils {
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance.
     */
    private static volatile OkHttpUpDownUtils mInstance;
    private static final String TAG = OkHttpUpDownUtils.class.getName();
    /**
     * The unlocked check skips synchronization once the instance exists, and the locked check
     * stops two racing threads from both constructing it.
     */
    public static OkHttpUpDownUtils getInstance(){
        if(mInstance==null){
            synchronized(OkHttpUpDownUtils.class){
                if(mInstance==null){
                    mInstance = new OkHttpUpDownUtils();
                }
            }
        }
        return mInstance;
    }

    private OkHttpUpDownUtils(){

    }

    /**
     * Queues the upload and returns at once. Every outcome arrives through info.getCallback(), and
     * nothing is reported when that callback is null.
     */
    void enqueue(OkHttpClient client, final UpInfo info){
        File mFile = new File(info.getLocalPath());
        // OkHttp reads the file only when the request body is written, not here.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), mFile);

        MultipartBody.Builder mBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", mFile.getName(), fileBody);

        // toonKey holds a JSON string with bizKey and authKey, and it is omitted when there is no
        // input.
        if (info.getInput() != null) {
            mBody.addFormDataPart("toonKey", getToonKeyValue(info));
        }

        Request.Builder mBuilder = new Request.Builder();
        mBuilder.addHeader("Charset", "utf-8");
        mBuilder.addHeader("connection", "alive");
        Map<String,String> header = info.getHeaders();
        // Progress reporting depends on having a header map: with null headers the plain multipart
        // body is posted and onProgress is never called.
        if (header != null){
            for(Map.Entry<String,String> entry : header.entrySet()){
                mBuilder.addHeader(entry.getKey(),entry.getValue());
            }

            // CountingRequestBody reports bytes written against the total size, and the handler
            // passes them on only when the callback is an UpProgressCallback.
            RequestBody requestBody = new CountingRequestBody(mBody.build(), new ProgressHandler() {
                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                    if (info.getCallback() != null && info.getCallback() instanceof UpProgressCallback)
                        ((UpProgressCallback)info.getCallback()).onProgress(bytesWritten,totalSize);
                }
            },new CancellationHandler() {
                // Always returns false, so this wrapper never stops the upload.
                @Override
                public boolean isCancelled() {
                    return false;
                }
            });

            mBuilder.post(requestBody);
        }else {
            mBuilder.post(mBody.build());
        }
        Request mRequest = mBuilder
                .url(info.getUploadUrl()).build();
        // Creates the call through the instrumentation wrapper for a non-null client.
        Call call = client instanceof OkHttpClient?
                NBSOkHttp3Instrumentation.newCall(client, mRequest): client.newCall(mRequest);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A non-2xx status, an unreadable body or an exception thrown while handling the
                // result each become onFail with the local path.
                if (info.getCallback() != null) {
                    if(response.isSuccessful()){
                        try{
                            String data = response.body().string();
                            // Progress callbacks get the raw body string unparsed, on this
                            // background thread, and the file is never deleted on this path.
                            if (info.getCallback() instanceof UpProgressCallback)
                                info.getCallback().onSuccess(data);
                            else
                                parseDataAndCallback(data, info);
                        }catch(Exception e){
                            e.printStackTrace();
                            onFailureRunOnMainThread(info);
                        }
                    }else{
                        onFailureRunOnMainThread(info);
                    }
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (info.getCallback() != null) {
                    onFailureRunOnMainThread(info);
                }
            }
        });
    }

    /**
     * Posts onFail(localPath) to the main handler. Every caller has already checked that the
     * callback is non-null.
     */
    private void onFailureRunOnMainThread(final UpInfo info){

        ThreadPool.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                info.getCallback().onFail(info.getLocalPath());
            }
        });
    }

    /**
     * A null data string produces no callback at all; a parse error is logged and reported as a
     * failure.
     */
    private void parseDataAndCallback(String data, final UpInfo info) throws Exception{
        if (null != data) {
            try {
                // The TypeToken keeps the generic argument, so Gson fills data as a
                // TNPRtnUploadReq rather than a map.
                Gson gson = JsonUtil.gson();
                Type type = new TypeToken<com.syvero.network.network.NetBean<TNPRtnUploadReq>>() {
                }.getType();
                final com.syvero.network.network.NetBean<TNPRtnUploadReq> bean = gson.fromJson(data, type);

                ThreadPool.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // There are three outcomes. Code 0 means onSuccess with the result, with
                        // the local path attached, and optional deletion of the file. Any other
                        // code means onFail. A null bean means onSuccess(null) and optional
                        // deletion as well.
                        if (bean != null && bean.getCode() == 0){
                            TNPRtnUploadReq uploadReq = bean.getData();
                            if(uploadReq != null)
                                uploadReq.setLocalUrl(info.getLocalPath()); //补充源文件路径
                            info.getCallback().onSuccess(bean.getData());
                            // Deletion happens after onSuccess returns, so the callback can still
                            // read the file during the call.
                            if(info.isDelete()) {
                                FileUtils.delete(new File(info.getLocalPath()));
                            }

                        }else if (bean != null) {
                            info.getCallback().onFail(info.getLocalPath());
                        } else {
                            info.getCallback().onSuccess(null);
                            if(info.isDelete()) {
                                FileUtils.delete(new File(info.getLocalPath()));
                            }
                        }
                    }
                });

            }catch(Exception e){
                // Malformed JSON lands here and becomes a main-thread failure carrying the local
                // path.
                ToonLog.log_e(TAG, "解析回掉错误 parseDataAndCallback : "+data + " ---error : "+e.getMessage());
                onFailureRunOnMainThread(info);
            }

        }

    }

    /**
     * A String input is stored as bizKey unchanged, and any other input is serialized to JSON
     * first. authKey is the serialized auth info. For example, input "abc" gives
     * {"bizKey":"abc","authKey":{...}} encoded as one string, with key order not fixed because it
     * comes from a HashMap.
     */
    private String getToonKeyValue(UpInfo info){
        HashMap<String,String> map = new HashMap<String, String>();
        if(info.getInput()instanceof String){
            map.put("bizKey", (String) info.getInput());
        }else {

            Gson gson = JsonUtil.gson();
            map.put("bizKey", gson.toJson(info.getInput()));
        }
        Gson gson = JsonUtil.gson();
        TNPUserVerfiyInfo authUserInfo = ToonNetUtils.getAuthJson();
        map.put("authKey", gson.toJson(authUserInfo));
        return gson.toJson(map);
    }

}
