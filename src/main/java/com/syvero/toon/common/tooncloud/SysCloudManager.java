/*
 * Uploads and downloads files over OkHttp, sending a per-host "stoken" header with each request.
 * Tokens live in mTokenMap, keyed by host. The map is filled lazily from a JSON string saved in
 * SharedPreferences, and is refreshed by a JSON POST through ToonServiceRxWrapper, which also sets
 * mDomain, the upload host. Both transfers first look for an unexpired token for their host; if
 * there is none, they fetch tokens, look again once, and report -1 if the token is still missing.
 * Progress, success and most failure callbacks go to the main thread through mHandler.
 */
package com.syvero.toon.common.tooncloud;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import com.syvero.network.core.volley.util.OkHttpClientManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class SysCloudManager {
    /**
     * Derived from the shared certificate client through newBuilder, so it keeps that client's
     * configuration, with timeouts in minutes so long file transfers can finish.
     */
    private final OkHttpClient client = OkHttpClientManager.getCertificatesClient().newBuilder()
            .connectTimeout(5, TimeUnit.MINUTES)
            .readTimeout(5, TimeUnit.MINUTES)
            .writeTimeout(10, TimeUnit.MINUTES)
            .build();
    /**
     * Created lazily by getInstance; every caller shares one token map and domain.
     */
    private static SysCloudManager sManager;
    private static final String directUploadFileUrl = "/uploadFile";
    private static final String httpsserverIp = "https://files.alpha.example/";
    private static final String serverIp = "http://files.alpha.example/";
    /**
     * Sent as appType in the token request.
     */
    private static final String appId = "102";
    private static final String GET_TOKEN_PATH = "/user/obtainUserStoken";
    /**
     * Bound to the main looper, so the Runnables posted to it run listener callbacks on the UI
     * thread even though OkHttp calls back on its own threads.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps a host name to its token entry. getTokenFromCache stores the top-level entry and each
     * nested entry; an entry with a domain already present replaces the earlier one.
     */
    HashMap<String, TokenOutPut> mTokenMap = new HashMap<>();
    /**
     * The upload host. It stays null until a token JSON has been parsed; uploadFile and
     * getUrlFromUploadResult build URLs from it.
     */
    String mDomain = null;
    /**
     * Collects the subscriptions of token requests started by getToonCloudToken.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    private SysCloudManager() {

    }

    public static SysCloudManager getInstance() {
        if (sManager == null) {
            synchronized (SysCloudManager.class) {
                sManager = new SysCloudManager();
            }
        }
        return sManager;
    }

    /**
     * Streams the file in reads of at most 4096 bytes and posts the running byte count with the
     * file length after each write. A 10000-byte file typically reports 4096, 8192, then 10000 of
     * 10000.
     */
    private RequestBody createUploadProgressRequestBody(final MediaType contentType, final File file, final FileTransferListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // A known length lets the multipart body declare a fixed total size instead of -1.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try {
                    Source source = Okio.source(file);
                    Buffer buf = new Buffer();
                    // Taken once as the total and never decremented; it is passed as the second
                    // onProgress argument.
                    long remaining = contentLength();
                    long current = 0;
                    for (long readCount; (readCount = source.read(buf, 4096)) != -1; ) {
                        sink.write(buf, readCount);
                        current += readCount;
                        // The Runnable needs an effectively final value, and current keeps
                        // changing, so each post captures its own snapshot.
                        final long tempCurrent = current;
                        if (listener != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(tempCurrent, remaining);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
    }

    /**
     * A missing file is reported as onFail(-1) directly on the calling thread. Otherwise the
     * upload uses a cached token for the mDomain host, or fetches tokens first.
     */
    public void uploadFile(final String filePath, final FileTransferListener listener) {
        final File file = new File(filePath);
        if (!file.exists()) {
            listener.onFail(-1);
        } else {
            String url = null;
            TokenOutPut token = null;
            // mDomain is set only after tokens are parsed, so while it is null the lookup is
            // skipped and a token is requested from the server even if one is stored in
            // preferences.
            if(mDomain != null){
                url =  "https://" + mDomain + directUploadFileUrl;
                token = getToken(url);
            }
            if(token == null || TextUtils.isEmpty(token.stoken)){
                // no valid cached token: fetch a fresh one, then upload
                getToonCloudToken(new RequestTokenCallBack() {
                    @Override
                    public void success() {
                        // mDomain was just reset from the token response, so the URL is rebuilt
                        // instead of reusing the outer one, which may be null.
                        final String url = "https://" + mDomain + directUploadFileUrl;
                        final TokenOutPut token = getToken(url);
                        // The token for the new domain may be missing or already expired, which
                        // is reported as a failure.
                        if(token != null && token.stoken != null){
                            realUploadFile(url, token.stoken, file, listener);
                        }else{
                            fail();
                        }
                    }

                    @Override
                    public void fail() {
                        if (listener != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFail(-1);
                                }
                            });
                        }
                    }
                });
            }else{
                // Reached only when mDomain was known and its host had an unexpired token, so url
                // is non-null here.
                realUploadFile(url, token.stoken, file, listener);
            }
        }
    }

    /**
     * Sends a multipart form with pub=1, an optional suffix and the file, plus the stoken header.
     * A 200 or 206 reply yields onSuccess with the body text, other status codes yield onFail with
     * that code, and transport errors yield onFail(-1).
     */
    private void realUploadFile(final String url,  final String token, final File file,
                                final FileTransferListener listener){
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("pub", "1");
        String fileName = file.getName();
        // The suffix keeps its dot and covers only the last extension: "photo.jpg" gives ".jpg",
        // "a.tar.gz" gives ".gz", and a name without a dot sends no suffix part.
        int index = fileName.lastIndexOf('.');
        if (index > -1) {
            String suffix = fileName.substring(index);
            builder.addFormDataPart("suffix", suffix);
        }
        builder.addFormDataPart("file", file.getName(),
                createUploadProgressRequestBody(MediaType.parse("application/octet-stream"), file,
                        listener));
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder().url(url).post(requestBody).header("stoken",token).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(-1);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null) {
                    final int code = response.code();
                    if (code == 200 || code == 206) {
                        // The body is read here on the OkHttp callback thread, so the main-thread
                        // Runnable receives only the finished string.
                        final String result = response.body().string();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(result);
                            }
                        });
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail(code);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * If the target file cannot be created, -2 is reported. The token is looked up by the URL's
     * own host, not by mDomain.
     */
    public void downloadFile(final String url, final File saveFile, final FileTransferListener listener) {
        if (!saveFile.exists()) {
            try {
                saveFile.createNewFile();
            } catch (IOException e) {
                if (listener != null) {
                    listener.onFail(-2);
                }
            }
        }
        TokenOutPut token = getToken(url);
        if(token == null){
            // No unexpired token for this host: refresh the tokens, then try the lookup once more.
            getToonCloudToken(new RequestTokenCallBack() {
                @Override
                public void success() {
                    TokenOutPut token = getToken(url);
                    // Fails if the fetched tokens hold none for this URL's host or it has already
                    // expired.
                    if(token != null){
                        realDownloadFile(url, saveFile, token.stoken, listener);
                    }else{
                        fail();
                    }
                }

                @Override
                public void fail() {
                    if(listener != null){
                        listener.onFail(-1);
                    }
                }
            });
        }else{
            realDownloadFile(url, saveFile, token.stoken, listener);
        }
    }

    /**
     * Unlike getToken, this returns the raw stoken string without checking endDateTime. It returns
     * null for a malformed URL or an unknown host.
     */
    public String getTokenFromUrl(String urlString){
        String token = null;
        try {
            if(mTokenMap.isEmpty()){
                getTokenFromCache(SharedPreferencesUtil.getInstance().getScloudToken());
            }
            URL url = new URL(urlString);
            String urlDomain = url.getHost();
            TokenOutPut outPut = mTokenMap.get(urlDomain);
            token = outPut != null?outPut.stoken:null;
        } catch (MalformedURLException e) {
        }catch (Exception e){
        }
        return token;
    }

    // returns the cached token for the url's host, or null if missing or expired
    private TokenOutPut getToken(String urlString){
        TokenOutPut token = null;
        try {
            // The preferences are read only while the map is empty, so after a refresh has filled
            // the map the stored copy is not parsed again.
            if(mTokenMap.isEmpty()){
                getTokenFromCache(SharedPreferencesUtil.getInstance().getScloudToken());
            }
            URL url = new URL(urlString);
            String urlDomain = url.getHost();
            token = mTokenMap.get(urlDomain);
            // endDateTime is compared with System.currentTimeMillis, so it is in epoch
            // milliseconds. A token whose end equals the current time already counts as expired.
            if(token != null && (token.endDateTime > System.currentTimeMillis())){

            }else{
                token = null;
            }
        } catch (MalformedURLException e) {
        }catch (Exception e){
        }
        return token;
    }

    /**
     * GETs the URL with the stoken header and streams the body into saveFile in 4 KB chunks,
     * posting progress after each chunk and the file path on success.
     */
    private void realDownloadFile(final String url, final File saveFile,String token,final FileTransferListener listener){
        Request request = new Request.Builder().get().url(url).addHeader("stoken",token)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    // Posted to the main thread like the other callbacks.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(-1);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                byte[] buf = new byte[1024 * 4];
                int len;
                FileOutputStream outputStream = null;
                try {
                    // For a non-2xx status the body is closed unread and that status code is
                    // reported.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        if (listener != null) {
                            final int failCode = response.code();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFail(failCode);
                                }
                            });
                        }
                        return;
                    }
                    // OkHttp returns -1 when the length is unknown, and that -1 is passed
                    // unchanged to onProgress as the total.
                    long total = response.body().contentLength();
                    long current = 0;
                    inputStream = response.body().byteStream();
                    // FileOutputStream truncates the file, so content left from an earlier attempt
                    // is overwritten.
                    outputStream = new FileOutputStream(saveFile);
                    while ((len = inputStream.read(buf)) > 0) {
                        current += len;
                        outputStream.write(buf, 0, len);
                        final long tempCurrent = current;
                        if (listener != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(tempCurrent, total);
                                }
                            });
                        }
                    }
                    outputStream.flush();
                    if (listener != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(saveFile.getPath());
                            }
                        });
                    }
                } catch (IOException e) {
                    // An I/O error during streaming reports the HTTP status of a response that was
                    // already successful, so a broken 200 download arrives as onFail(200).
                    if(listener != null){
                        final int code = response.code();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail(code);
                            }
                        });
                    }
                } finally {
                    // Both streams are closed whether streaming finished, returned early or
                    // failed; an exception from close propagates out of onResponse.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            }
        });
    }

    public String getUrlFromUploadResult(DirectUploadResult result){
        String ret = null;
        if(result != null && result.stoid != null){
            ret = "https://" + mDomain + "/" + result.stoid;
        }
        return ret;
    }

    /**
     * True only when the host exactly matches one of the two fixed file hosts. The comparison is
     * case-sensitive and does not accept subdomains; a null or malformed URL gives false.
     */
    public static boolean isSyswinUrl(String urlString){
        boolean ret = false;
        try {
            if(urlString != null){
                URL url = new URL(urlString);
                String domain = url.getHost();
                if(domain.equals("files.alpha.example") || domain.equals("files.beta.example")){
                    ret = true;
                }
            }

        } catch (MalformedURLException e) {

        }
        return ret;
    }

    /**
     * Returns the URL unchanged when its host has an unexpired token. Otherwise it starts a token
     * refresh, returns null, and leaves the caller to retry from tokenCallBack.
     */
    public String getSysUrl(String url,RequestTokenCallBack tokenCallBack){
        String ret = url;
        TokenOutPut token = getToken(url);
        if(token == null || TextUtils.isEmpty(token.stoken)){
            getToonCloudToken(tokenCallBack);
            ret = null;
        }
        return ret;
    }

    /**
     * Adds the top-level entry and its tokenList entries to the map and makes the top-level domain
     * the upload host. Gson returns null for null or empty input, so nothing changes then; a parse
     * error is swallowed and leaves the map as it was.
     */
    private void getTokenFromCache(String result) {
        try {
            Gson gson = new Gson();
            TokenOutPut outPut = gson.fromJson(result, TokenOutPut.class);
            if (outPut != null) {
               mDomain = outPut.domain;
               mTokenMap.put(outPut.domain,outPut);
               if(outPut.tokenList != null){
                   for(TokenOutPut top : outPut.tokenList){
                       mTokenMap.put(top.domain,top);
                   }
               }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Posts a writable token request for appId. The response payload is turned into a string,
     * stored, and parsed into the map before the callback's success or fail runs.
     */
    private void getToonCloudToken(final RequestTokenCallBack requestTokenCallBack) {
        TokenInPut tokenInPut = new TokenInPut();
        tokenInPut.isWriteAble = "1";
        tokenInPut.appType = appId;
        Subscription subscription = ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.new.groupchat.syvero.com",GET_TOKEN_PATH,tokenInPut)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanStringPair) {
                        String result = metaBeanStringPair.second.toString();
                        return new Pair<>(metaBeanStringPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> pair) {
                        return TrendsModelUtil.toObservable(pair);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(requestTokenCallBack != null){
                            requestTokenCallBack.fail();
                        }
                    }

                    @Override
                    public void onNext(String data) {
                        // The raw JSON is saved first, so a later empty map can be rebuilt from
                        // preferences.
                        SharedPreferencesUtil.getInstance().putScloudToken(data);
                        // Clearing before parsing drops hosts that the new response no longer
                        // lists.
                        mTokenMap.clear();
                        getTokenFromCache(data);
                        if(requestTokenCallBack != null){
                            requestTokenCallBack.success();
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Called on the main thread after a refresh. success only means the response was stored and
     * parsed; the caller must still look up its own host's token.
     */
    public interface RequestTokenCallBack{
        void fail();
        void success();
    }
}
