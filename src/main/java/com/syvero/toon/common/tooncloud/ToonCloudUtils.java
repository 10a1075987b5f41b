/*
 * Uploads and downloads files against a cloud file server over HttpURLConnection, gating each
 * transfer on a storage token cached in SharedPreferencesUtil. The public entry points
 * directDownLoad and directUpload first check the cached stoken and its expiry; if either is
 * missing or past, getToonCloudToken fetches and stores a new one and then starts the transfer
 * through a RequestTokenCallBack. Each transfer runs on an RxJava io thread, posts PROGRESS
 * messages to a Handler created on the caller's thread, and delivers the final result to the
 * caller's callback on the Android main thread. The executeDownLoadFile and executeUploadFile
 * helpers send the stoken header and return the response stream only for HTTP 200.
 */
package com.syvero.toon.common.tooncloud;

import android.os.Handler;
import android.os.Message;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonNetUtils;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.log.ToonLog;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ToonCloudUtils {

    private static final String TAG = "ToonCloudUtils";
    /**
     * Base URL that directUpload joins with directUploadFileUrl to form the upload endpoint.
     */
    private static final String serverIp = "http://files.cloud.example";
    /**
     * Lazily created single instance, shared by every caller of getInstance.
     */
    private static ToonCloudUtils mToonCloudUtils;
    private static final String directDownloadFileUrl = "directDownloadFile";
    private static final String directUploadFileUrl = "/uploadFile";//直接上传
    private static final String continueUploadFileUrl = "/continueUploadFile";//使用断点续传上传
    private static final String GET_TOKEN_PATH = "/user/obtainUserStoken";//获取token
    private int UPLOAD_BLOCK_SIZE = 1024 * 1024;// 断点续传，保存文件默认为1M
    private static final int appId = 1001;
    private static final String accessKeyId = "YOUR_ACCESS_KEY_ID";
    private static final String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    /**
     * Used both in the Content-Type header and as the delimiter between multipart body parts, so
     * the two must stay identical.
     */
    private static final String boundary = "--------httppost123";
    /**
     * Message.what value that the per-call Handlers recognise as a progress update carrying the
     * percentage in arg1.
     */
    private static final int PROGRESS = 0;
    /**
     * Holds the token-refresh subscriptions that getToonCloudToken creates.
     */
    private CompositeSubscription mSubscriptions;

    private ToonCloudUtils() {

        // A fresh instance never has a set yet, so this runs once per instance.
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }

    }

    public static ToonCloudUtils getInstance() {
        // Locking on the class keeps two threads from each building an instance on the first call.
        synchronized (ToonCloudUtils.class) {
            if (mToonCloudUtils == null) {
                mToonCloudUtils = new ToonCloudUtils();
            }
        }
        return mToonCloudUtils;
    }

    //直接下载

    /**
     * @param url          下载地址
     * @param appType      下载文件的来源
     * @param saveFile     保存目标文件
     * @param callBack     回调函数
     */
    public void directDownLoad(final String url, final String appType, final File saveFile, final ToonCloudDownloadCallBack callBack) {

        // Handler() binds to the Looper of the calling thread, so directDownLoad must be called
        // from a thread that has one. The io-thread copy loops below post PROGRESS messages here,
        // and they reach callBack.progress on that thread.
        Handler handler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if (msg.what == PROGRESS) {
                    if (callBack != null) {
                        callBack.progress(msg.arg1);
                    }
                }
            }
        };

        // An empty url returns before any callback fires, so the caller gets neither success nor
        // error.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // saveFile must be non-null. A creation failure is only logged, and the download still
        // goes ahead.
        if (!saveFile.exists()) {
            try {
                saveFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Runs the download once getToonCloudToken has stored a fresh stoken. executeDownLoadFile
        // reads the token from SharedPreferencesUtil, so it must be stored before this runs, which
        // onNext ensures.
        RequestTokenCallBack requestTokenCallBack = new RequestTokenCallBack() {
            @Override
            public void success() {

                Observable.just(url)
                        .map(new Func1<String, File>() {
                            @Override
                            public File call(String s) {

                                // A null stream (non-200 reply or connection error) returns
                                // saveFile as it is, leaving the success-or-error choice to the
                                // length check in the subscriber.
                                InputStream inputStream = executeDownLoadFile(url, saveFile);
                                byte[] by = new byte[1024];
                                int length = 0;
                                int count = 0;
                                if (inputStream == null) {
                                    return saveFile;
                                }
                                FileOutputStream fileOutputStream = null;
                                try {
                                    // available() is sampled once, before any bytes are read, and
                                    // reused as the total for every progress message.
                                    int total = inputStream.available();
                                    fileOutputStream = new FileOutputStream(saveFile);
                                    // read returns -1 at end of stream, which ends the loop. Only
                                    // the first length bytes of the buffer are valid, and the
                                    // partial write keeps just those.
                                    while ((length = inputStream.read(by)) > 0) {
                                        if (length == 1024) {
                                            fileOutputStream.write(by);
                                        } else {
                                            fileOutputStream.write(by, 0, length);
                                        }
                                        count += length;
                                        // available() may report 0 for network streams
                                        if (total > 0) {
                                            float present = count / total * 100;
                                            Message message = new Message();
                                            message.what = PROGRESS;
                                            message.arg1 = (int) present;
                                            handler.sendMessage(message);
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // Returning null sends a null File to the subscriber, which
                                    // reports error(url).
                                    return null;
                                } finally {
                                    // Both streams are closed on every path, including after a
                                    // read or write failure.
                                    closeQuietly(fileOutputStream);
                                    closeQuietly(inputStream);
                                }

                                return saveFile;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<File>() {
                            @Override
                            public void call(File file) {

                                // Runs on the main thread because of observeOn. A null or
                                // zero-length file maps to error(url), and anything else to
                                // success(file).
                                if (file != null && file.length() > 0) {
                                    if (callBack != null) {
                                        callBack.success(file);
                                    }
                                } else if (callBack != null) {
                                    callBack.error(url);
                                }

                            }
                        });
            }

            // Token refresh failed, so the download is never attempted and the caller gets
            // error(url).
            @Override
            public void fail() {
                if (callBack != null) {
                    callBack.error(url);
                }
            }
        };
        String stoken = SharedPreferencesUtil.getInstance().getScloudToken();
        long endDateTime = SharedPreferencesUtil.getInstance().getScloudTimeOutTime();
        // Expiry is compared with System.currentTimeMillis, so the stored end time is in epoch
        // milliseconds. A missing token, or an end time at or before now, forces a refresh before
        // the transfer.
        if (TextUtils.isEmpty(stoken) || endDateTime <= System.currentTimeMillis()) {
            //stoken有问题获取
            getToonCloudToken(appType, requestTokenCallBack);
        } else {
            // The cached token is still valid. This pipeline mirrors the one in
            // requestTokenCallBack.success, so edits belong in both places. It differs only in how
            // the progress denominator is taken.
            Observable.just(url)
                    .map(new Func1<String, File>() {
                        @Override
                        public File call(String s) {

                            InputStream inputStream = executeDownLoadFile(url, saveFile);
                            byte[] by = new byte[1024];
                            int length = 0;
                            int count = 0;
                            if (inputStream == null) {
                                return saveFile;
                            }
                            FileOutputStream fileOutputStream = null;
                            try {
                                fileOutputStream = new FileOutputStream(saveFile);
                                while ((length = inputStream.read(by)) > 0) {
                                    if (length == 1024) {
                                        fileOutputStream.write(by);
                                    } else {
                                        fileOutputStream.write(by, 0, length);
                                    }
                                    count += length;
                                    // available() is re-read after every chunk, so the denominator
                                    // is the number of bytes currently readable without blocking,
                                    // not the file size.
                                    int available = inputStream.available();
                                    // available() drops to 0 at the end of the stream
                                    if (available > 0) {
                                        float present = count / available * 100;
                                        Message message = new Message();
                                        message.what = PROGRESS;
                                        message.arg1 = (int) present;
                                        handler.sendMessage(message);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                return null;
                            } finally {
                                closeQuietly(fileOutputStream);
                                closeQuietly(inputStream);
                            }


                            return saveFile;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<File>() {
                        @Override
                        public void call(File file) {
                            if (file != null && file.length() > 0) {
                                if (callBack != null) {
                                    callBack.success(file);
                                }
                            } else if (callBack != null) {
                                callBack.error(url);
                            }

                        }
                    });
        }


    }

    /**
     * 直接上传
     *
     * @param file         要上传的文件
     * @param appType      上传文件的来源
     * @param callBack     回调函数
     */
    public void directUpload(final File file, final String appType, final ToonCloudUploadCallBack callBack) {

        // Same Looper rule as in directDownLoad. Progress is forwarded as onProgress(file,
        // percent) on the calling thread.
        Handler handler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if (msg.what == PROGRESS) {
                    if (callBack != null) {
                        callBack.onProgress(file, msg.arg1);
                    }
                }
            }
        };

        // A missing file returns silently, with no callback.
        if (!file.exists()) {
            return;
        }

        RequestTokenCallBack requestTokenCallBack = new RequestTokenCallBack() {
            @Override
            public void success() {

                Observable.just(file)
                        .map(new Func1<File, DirectUploadResult>() {
                            @Override
                            public DirectUploadResult call(File file) {

                                try {
                                    toByteArray2(file, 10L, (int) file.length());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                // output starts as a default instance. It is replaced, and its
                                // code forced to 200, only when executeUploadFile returned a
                                // response stream, so a non-200 reply or a thrown exception leaves
                                // the default code for the subscriber to check.
                                DirectUploadResult output = new DirectUploadResult();
                                try {

                                    // executeUploadFile also posts PROGRESS messages through
                                    // handler while it streams the file body.
                                    InputStream inputStream = executeUploadFile(handler, serverIp + directUploadFileUrl, file, callBack);
                                    if (inputStream != null) {
                                        String result = inputStream2String(inputStream);
                                        Gson gson = new Gson();
                                        output = gson.fromJson(result, DirectUploadResult.class);
                                        output.code = 200;
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return output;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<DirectUploadResult>() {
                            @Override
                            public void call(DirectUploadResult directUploadResult) {
                                if (callBack != null) {
                                    // Code 200 marks a parsed server reply. Any other value is
                                    // handed to onFail as the failure code.
                                    if (directUploadResult.code == 200) {
                                        callBack.onSuccess(file, directUploadResult);
                                    } else {
                                        callBack.onFail(file, directUploadResult.code);
                                    }
                                }
                            }
                        });
            }

            @Override
            public void fail() {
                if (callBack != null) {
                    // -1 tells onFail that the token refresh failed, as opposed to the upload
                    // itself.
                    callBack.onFail(file, -1);
                }
            }
        };

        String stoken = SharedPreferencesUtil.getInstance().getScloudToken();
        long endDateTime = SharedPreferencesUtil.getInstance().getScloudTimeOutTime();
        // Same expiry rule as in directDownLoad: an empty token or a past end time triggers a
        // refresh first.
        if (TextUtils.isEmpty(stoken) || endDateTime <= System.currentTimeMillis()) {
            //stoken有问题获取
            getToonCloudToken(appType, requestTokenCallBack);
        } else {

            // Valid token path. It mirrors the pipeline in requestTokenCallBack.success, so
            // changes must be made in both.
            Observable.just(file)
                    .map(new Func1<File, DirectUploadResult>() {
                        @Override
                        public DirectUploadResult call(File file) {

                            try {
                                toByteArray2(file, 10L, (int) file.length());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            DirectUploadResult output = new DirectUploadResult();
                            try {

                                InputStream inputStream = executeUploadFile(handler, serverIp + directUploadFileUrl, file, callBack);
                                if (inputStream != null) {
                                    String result = inputStream2String(inputStream);
                                    Gson gson = new Gson();
                                    output = gson.fromJson(result, DirectUploadResult.class);
                                    output.code = 200;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return output;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<DirectUploadResult>() {
                        @Override
                        public void call(DirectUploadResult directUploadResult) {
                            if (callBack != null) {
                                if (directUploadResult.code == 200) {
                                    callBack.onSuccess(file, directUploadResult);
                                } else {
                                    callBack.onFail(file, directUploadResult.code);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 下载文件 (conn 设置 http)
     *
     * @param urlPath
     * @return InputStream
     */
    private InputStream executeDownLoadFile(String urlPath, File saveFile) {

        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            // urlPath passes through ToonNetUtils.toBase before parsing. The request is a POST
            // with no body, and its credential is the stoken header, read from
            // SharedPreferencesUtil at call time.
            URL url = new URL(ToonNetUtils.toBase(urlPath));
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false); // Post 请求不能使用缓存
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "utf-8");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("stoken", SharedPreferencesUtil.getInstance().getScloudToken());

            // Only HTTP 200 yields a stream. Any other status, or any exception, returns null, and
            // the caller must close the stream it receives.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                inputStream = conn.getInputStream();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * 上传文件 (conn 设置http)
     *
     * @param handler  上传上传文件进度到界面
     * @param urlPath  上传地址
     * @param file     上传文件
     * @param callBack 上传的回调函数
     * @return InputStream
     * @throws IOException
     */
    private InputStream executeUploadFile(Handler handler, String urlPath, File file, ToonCloudUploadCallBack callBack) throws IOException {
        // Builds a multipart/form-data body by hand, with CRLF line ends and delimiter lines made
        // of two hyphens plus boundary.
        String end = "\r\n";
        String twoHyphens = "--";

        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        FileInputStream fis = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(ToonNetUtils.toBase(urlPath));
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false); // Post 请求不能使用缓存
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "utf-8");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setRequestProperty("stoken", SharedPreferencesUtil.getInstance().getScloudToken());

            dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes(twoHyphens + boundary + end);
            // The file name is URL-encoded because writeBytes keeps only the low byte of each
            // char, which would garble non-ASCII names.
            dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + URLEncoder.encode(file.getName()) + "\"" + end);
            dos.writeBytes("Content-Type: application/octet-stream" + end);
            // The blank line ends the part headers; the raw file bytes follow.
            dos.writeBytes(end);

            fis = new FileInputStream(file);
            byte[] buffer = new byte[1024]; // 1024
            int count = 0;
            int length = 0;
            while ((length = fis.read(buffer)) > 0) {

                if (length == 1024) {
                    dos.write(buffer);
                } else {
                    dos.write(buffer, 0, length);
                }
                count += length;
                // Float division gives the percentage. Example: after 524,288 bytes of a
                // 2,097,152-byte file, 524288 / 2097152 * 100 = 25, so arg1 is 25. An empty file
                // never enters the loop, so file.length() is never a zero divisor here.
                float precent = (float) count / (float) file.length() * 100;
                Message message = new Message();
                message.what = PROGRESS;
                message.arg1 = (int) precent;
                handler.sendMessage(message);
            }
            // CRLF ends the file part, and the boundary with two trailing hyphens closes the
            // multipart body.
            dos.writeBytes(end);
            dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
            dos.writeBytes(end);

            // The body must be finished before getResponseCode sends the request. Nulling dos
            // means the finally block closes it only when writing failed midway.
            dos.flush();
            dos.close();
            dos = null;

            int resultCode = conn.getResponseCode();
            if (resultCode == HttpURLConnection.HTTP_OK) {

                // The caller reads this stream with inputStream2String.
                inputStream = conn.getInputStream();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
            closeQuietly(dos);
        }

        return inputStream;
    }

    /**
     * Stream2String
     *
     * @param in
     * @return String
     * @throws IOException
     */
    private String inputStream2String(InputStream in) throws IOException {

        // A null stream yields an empty string rather than an exception.
        if (in != null) {
            StringBuilder tStringBuffer = new StringBuilder();

            String sTempOneLine;

            BufferedReader tBufferedReader = null;

            try {

                // InputStreamReader without a charset decodes with the platform default.
                tBufferedReader = new BufferedReader(new InputStreamReader(in));

                // readLine drops the line terminators, so lines are joined with nothing between
                // them.
                while ((sTempOneLine = tBufferedReader.readLine()) != null) {

                    tStringBuffer.append(sTempOneLine);

                }

                return tStringBuffer.toString();

            } catch (Exception e) {

                // A read error also yields an empty string. Closing the reader in finally closes
                // in as well.
                return "";

            } finally {
                if (tBufferedReader != null)
                    tBufferedReader.close();
            }
        } else {
            return "";
        }

    }

    /**
     * getToonCloudToken calls success only after the new token and expiry are stored, and calls
     * fail on any error in the request chain.
     */
    interface RequestTokenCallBack {
        void success();

        void fail();
    }

    /**
     * 获取上传文件所需要的token
     *
     * @param requestTokenCallBack
     */
    private void getToonCloudToken(final String appType, final RequestTokenCallBack requestTokenCallBack) {

        TokenInPut tokenInPut = new TokenInPut();
        tokenInPut.isWriteAble = "1";
        tokenInPut.appType = appType;
        Subscription subscription = ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest("api.groupchat.example",
                        GET_TOKEN_PATH, tokenInPut)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TokenOutPut>>() {
                    @Override
                    public Pair<MetaBean, TokenOutPut> call(Pair<MetaBean, Object> metaBeanTokenOutPutPair) {
                        Gson gson = new Gson();
                        // The payload arrives as Object and is turned back into JSON text with
                        // toString before Gson parses it into TokenOutPut. The MetaBean stays
                        // paired with it for the flatMap step.
                        String data = metaBeanTokenOutPutPair.second.toString();
                        TokenOutPut result = gson.fromJson(data, new TypeToken<TokenOutPut>() {
                        }.getType());
                        return new Pair<>(metaBeanTokenOutPutPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, TokenOutPut>, Observable<TokenOutPut>>() {
                    @Override
                    public Observable<TokenOutPut> call(Pair<MetaBean, TokenOutPut> metaBeanTokenOutPutPair) {
                        // What this observable emits reaches onNext, and any error it raises
                        // reaches onError.
                        return TrendsModelUtil.toObservable(metaBeanTokenOutPutPair);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TokenOutPut>() {

                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {


                        // Any failure in the request, parsing or flatMap ends here and reports
                        // fail to the transfer.
                        if (requestTokenCallBack != null) {
                            requestTokenCallBack.fail();
                        }

                    }

                    @Override
                    public void onNext(TokenOutPut tokenOutPut) {
                        ToonLog.log_d(TAG, "stoken refreshed");
                        // Token and expiry are stored before success() runs, because the transfer
                        // reads the stoken from SharedPreferencesUtil rather than receiving it as
                        // a value.
                        SharedPreferencesUtil.getInstance().putScloudToken(tokenOutPut.stoken);
                        SharedPreferencesUtil.getInstance().putScloudTimeOutTime(tokenOutPut.endDateTime);
                        if (requestTokenCallBack != null) {
                            requestTokenCallBack.success();
                        }

                    }
                });
        // Each refresh subscription is collected in mSubscriptions.
        if (subscription != null && mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }

    }

    /**
     * @param file   　读取的文件
     * @param offset 　开始的位置
     * @param size   　读取多长
     * @return
     * @throws IOException
     */
    private byte[] toByteArray2(File file, long offset, int size) throws IOException {
        FileChannel fc = null;
        FileInputStream fi = null;
        try {
            fi = new FileInputStream(file);
            // skip may move fewer bytes than offset, or past the end of the file. The channel then
            // reads from the stream's current position.
            fi.skip(offset);
            fc = fi.getChannel();
            ByteBuffer bb = ByteBuffer.allocate(size);
            int i = 0;
            // i counts read calls, not bytes. The loop stops once a read returns 0 or -1, which
            // happens when bb is full or the file has ended.
            while (fc.read(bb) > 0 && i < size) {
                i++;
            }
            // The whole backing array is returned, and any part left unread stays zero. Example:
            // offset 10 and size 5 on a 5-byte file reads nothing and returns five zero bytes.
            return bb.array();
        } catch (IOException e) {
            e.printStackTrace();
            // IOException is logged and then rethrown, so callers still see the failure.
            throw e;
        } finally {
            try {
                fc.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fi.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Null-safe. An IOException from close is printed, not thrown, so closing in a finally block
     * never replaces the outcome that came before it.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a query string from the map. Example: {a=1, b=2} gives "?a=1&b=2", in keySet order.
     * Values are appended as their string form without URL encoding, and a null map returns null.
     */
    private String combineParams(Map<String, Object> param) {
        if (param == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("?");

        for (String key : param.keySet()) {
            sb.append(key);
            sb.append("=");
            sb.append(param.get(key));
            sb.append("&");
        }
        // Always true because of the leading "?". It removes the trailing "&", or the "?" itself
        // when the map is empty, which gives "".
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

}
