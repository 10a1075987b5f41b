/*
 * Runs a local long-poll endpoint over HTTP on 6780 and HTTPS on 6781. A POST to /getResult
 * carries a form field params whose JSON flagId names the request, and that response is held open
 * in sResponses until app code calls send or sendCancel with the same flagId. A result sent before
 * its request arrives is kept as a Task in sSendTasks and runs when the matching request comes in,
 * or is dropped after one minute. The single lazily built instance registers activity callbacks so
 * the servers start on any activity resume and stop once the app leaves the foreground. Replies go
 * out on ThreadPool inside a fixed JSON envelope.
 */
package com.syvero.toon.hybrid.mwap.browserhttpserver.server;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.body.UrlEncodedFormBody;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.common.interfaces.SimpleActivityLifecycleCallbacks;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.core.utils.log.ToonLog;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.ListIterator;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalServer {

    private static final String TAG = "LocalServer";

    /**
     * Cap on held responses; reaching it force-cancels the oldest one.
     */
    private final int MAX_CONN = 5;

    private AsyncHttpServer sHttpServer;
    private AsyncHttpServer sHttpsServer;

    /**
     * Held responses, newest at index 0 and oldest at the end; an entity leaves the list when its
     * reply is sent.
     */
    private ArrayList<Entity> sResponses = new ArrayList<>();
    /**
     * Results that arrived before their request, matched later by flagId.
     */
    private ArrayList<Task> sSendTasks = new ArrayList<>();

    private static volatile LocalServer mInstance;

    /**
     * Runs on a lowest-priority background thread and is used only to expire pending tasks.
     */
    private Handler removeHandler;

    private HttpServerRequestCallback mServerRequestCallback = new HttpServerRequestCallback() {

        @Override
        public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
            putResponseIfNeeded(request, response);
        }
    };

    private CompletedCallback mErrorCallback = new CompletedCallback() {

        @Override
        public void onCompleted(Exception ex) {
            ex.printStackTrace();
        }
    };

    /**
     * 单例Lazy模式
     */
    private LocalServer() {
        // Guards against a second construction; getInstance is the only caller.
        if (mInstance != null) {
            throw new IllegalStateException("Already initialized.");
        }

        initActivityLifecycleCallbacks();

        HandlerThread handlerThread = new HandlerThread("LocalServer", Process.THREAD_PRIORITY_LOWEST);
        handlerThread.start();
        removeHandler = new Handler(handlerThread.getLooper());
    }

    private void initActivityLifecycleCallbacks() {
        Application app = (Application) AppContextUtils.getAppContext();

        app.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {

            @Override
            public void onActivityResumed(Activity activity) {
                // Repeated resumes don't open extra listeners, because each server is created only
                // while its field is null.
                start();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Stopping an activity shuts the servers down only when the app as a whole is no
                // longer in the foreground.
                if (!AppContextUtils.isAppOnForeground()) {
                    stop();
                }
            }
        });
    }

    public static LocalServer getInstance() {
        // 防止并发下多次初始化
        LocalServer result = mInstance;
        if (result == null) {
            synchronized (LocalServer.class) {
                result = mInstance;
                if (result == null) {
                    result = new LocalServer();
                    mInstance = result;
                }
            }
        }

        return result;
    }

    public synchronized void start() {
        startHttpServer();
        startHttpsServer();
    }

    private void startHttpServer() {
        if (sHttpServer == null) {
            try {
                sHttpServer = new AsyncHttpServer();
                sHttpServer.post("/getResult", mServerRequestCallback);
                sHttpServer.setErrorCallback(mErrorCallback);
                // Serves only POST /getResult on 6780; exceptions while creating or binding are
                // logged.
                sHttpServer.listen(6780);
            } catch (Exception e) {
                ToonLog.log_e(TAG, "startHttpServer exception", e);
            }
        }
    }

    private void startHttpsServer() {
        if (sHttpsServer == null) {
            sHttpsServer = new AsyncHttpServer();
            sHttpsServer.post("/getResult", mServerRequestCallback);
            sHttpsServer.setErrorCallback(mErrorCallback);
            // The SSL context comes from the bundled mwap.bks asset via getSSLContext.
            sHttpsServer.listenSecure(6781, getSSLContext());
        }
    }

    private String putResponseIfNeeded(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        // Expects a URL-encoded form body with at least one params value; the first value is taken
        // as the JSON text.
        UrlEncodedFormBody urlEncodedFormBody = ((UrlEncodedFormBody) request.getBody());
        String json = urlEncodedFormBody.get().get("params").get(0);

        String flagId = null;

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
                // JSON without flagId gives a null id. putResponesToCache still runs the cap check
                // and the pending-task scan for it, but it stores nothing.
                flagId = parseToFlagId(jsonObject);
                putResponesToCache(flagId, response);
                ToonLog.log_d(TAG, "sResponses enqueue flagId : " + flagId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return flagId;
    }

    private static String parseToFlagId(JSONObject jsonObject) {
        if (jsonObject.has("flagId")) {
            try {
                Object value = jsonObject.get("flagId");
                // org.json yields Double for decimal or exponent numbers. Going through BigDecimal
                // turns 1.2345678901E10 into 12345678901 instead of the exponent form
                // Double.toString gives; integer ids and strings just use toString.
                if (value instanceof Double || value instanceof Float) {
                    BigDecimal db = new BigDecimal(value.toString());
                    value = db.toPlainString();
                }
                return value.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    private SSLContext getSSLContext() {
        SSLContext sslContext = null;
        InputStream in = null;

        try {
            // Loads BKS key material from assets. Any failure yields null, and the stream is
            // closed either way; no trust managers are given, so the platform defaults apply.
            sslContext = SSLContext.getInstance("SSL");
            KeyStore ks = KeyStore.getInstance("bks");

            in = AppContextUtils.getAppContext().getAssets().open("mwap.bks");

            ks.load(in, "KEYSTORE_PASSWORD".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "KEYSTORE_PASSWORD".toCharArray());
            sslContext.init(kmf.getKeyManagers(), null, null);
        } catch (Exception exception) {
            exception.printStackTrace();
            sslContext = null;
        } finally {
            close(in);
        }

        return sslContext;
    }

    private void sendResponseIfAble(final String flagId, JSONObject result) {
        sendResponseIfAble(flagId, false, result);
    }

    /**
     * The reply is built as a Runnable so it can either run now or be parked; force skips the
     * held-response check, which the cap path uses for an entity it already knows is held.
     */
    private synchronized void sendResponseIfAble(final String flagId, boolean force, JSONObject result) {
        final JSONObject data = result;

        Runnable task = new Runnable() {

            @Override
            public void run() {
                // Removing the held entity means a flagId is answered at most once; if nothing is
                // held, the task does nothing.
                Entity entity = getResponesFromCache(flagId);

                if (entity != null) {
                    try {
                        AsyncHttpServerResponse response = entity.response;

                        // Connection close plus an any-origin CORS header lets a page from another
                        // origin read the reply over a one-shot connection.
                        response.getHeaders().addLine("Connection:close");
                        response.getHeaders().addLine("Server:MWAP/2.0");
                        response.getHeaders().set("Content-Type", "text/html; charset=utf-8");
                        response.getHeaders().addLine("Access-Control-Allow-Origin:*");

                        String json;
                        JSONObject jsonObject = wrapperResponseJson(data);
                        if (!(jsonObject instanceof JSONObject)) {
                            json = jsonObject.toString();
                        } else {
                            json = NBSJSONObjectInstrumentation.toString(jsonObject);
                        }

                        // Content-Length is set from the character count of the final string.
                        response.getHeaders().set("Content-Length", Integer.toString(json.length()));

                        ToonLog.log_d(TAG, "start response : " + flagId + " (len=" + json.length() + ")");

                        response.send(json);
                    } catch (Exception e) {
                        ToonLog.log_e(TAG, "wrapperResponseJson exception", e);
                    }

                    ToonLog.log_d(TAG, "end response : " + flagId);
                }
            }
        };

        // With no held response, a non-empty flagId is parked; an empty or null flagId is dropped.
        if (force || hasRespones(flagId)) {
            ThreadPool.execute(task);
        } else if (!TextUtils.isEmpty(flagId)) {
            final Task removeableTask = new Task(flagId, task);
            sSendTasks.add(removeableTask);

            // 避免一直无请求时待发送任务堆积
            removeHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Removes this exact Task object, so it has no effect once the task has
                    // already run and been taken off the list.
                    sSendTasks.remove(removeableTask);
                }
            }, DateUtils.MINUTE_IN_MILLIS);
        }
    }

    private synchronized void putResponesToCache(String flagId, AsyncHttpServerResponse response) {
        // At the cap the last, oldest entry is cancelled with force on ThreadPool. Example: five
        // ids are held and a sixth request arrives, so the oldest gets a cancel envelope and the
        // new one goes to index 0.
        if (sResponses.size() >= MAX_CONN) {
            Entity entity = sResponses.get(sResponses.size() - 1);
            sendCancel(entity.flagId, true);
        }

        if (!TextUtils.isEmpty(flagId)) {
            sResponses.add(0, new Entity(flagId, response));
        }

        // Parked results for this flagId run now and leave sSendTasks; the lock is held and the
        // entity was added first, so they find it.
        if (sSendTasks.size() > 0) {
            ListIterator<Task> iterator = sSendTasks.listIterator();

            while (iterator.hasNext()) {
                Task task = iterator.next();

                if (!TextUtils.isEmpty(task.flagId) && task.flagId.equals(flagId)) {
                    ThreadPool.execute(task.runnable);
                    iterator.remove();
                }
            }
        }
    }

    private synchronized Entity getResponesFromCache(String flagId) {
        for (int i = 0; i < sResponses.size(); i++) {
            Entity entity = sResponses.get(i);
            // Takes and removes the first match, which is the newest one for a repeated flagId
            // since new entries go to index 0.
            if (entity.flagId.equals(flagId)) {
                return sResponses.remove(i);
            }
        }

        return null;
    }

    /**
     * Non-removing lookup that decides between sending now and parking.
     */
    private boolean hasRespones(String flagId) {
        boolean res = false;

        for (Entity entity : sResponses) {
            if (entity.flagId.equals(flagId)) {
                res = true;
                break;
            }
        }

        return res;
    }

    /**
     * The cancel reply is {"result":"cancel"} inside the envelope; with force false it is parked
     * like any result when no request is held.
     */
    public void sendCancel(String flagId, boolean force) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", "cancel");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendResponseIfAble(flagId, force, jsonObject);
    }

    public void sendCancel(String flagId) {
        sendCancel(flagId, false);
    }

    /**
     * Delivers data now if the flagId's request is held, otherwise parks it for up to one minute.
     */
    public void send(String flagId, JSONObject data) {
        sendResponseIfAble(flagId, data);
    }

    private JSONObject wrapperResponseJson(JSONObject data) throws JSONException {
        JSONObject result = new JSONObject();

        // Fixed envelope fields; data is left out when null. Example: sendCancel produces
        // client_id, platform Android, ver, ret true and data {"result":"cancel"}.
        result.put("client_id", "11111");
        result.put("platform", "Android");
        result.put("ver", "2.0");
        result.put("ret", "true");
        if (data != null) {
            result.put("data", data);
        }

        return result;
    }

    private void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops HTTPS then HTTP and clears the fields so the next start builds fresh servers; held
     * responses and pending tasks stay in place.
     */
    public synchronized void stop() {
        if (sHttpsServer != null) {
            sHttpsServer.stop();
            sHttpsServer = null;
        }

        if (sHttpServer != null) {
            sHttpServer.stop();
            sHttpServer = null;
        }
    }

    /**
     * A pending reply waiting for a request with its flagId.
     */
    private class Task {
        final String flagId;
        final Runnable runnable;

        Task(String flagId, Runnable runnable) {
            this.flagId = flagId;
            this.runnable = runnable;
        }
    }

    /**
     * A held response keyed by flagId; the id is never empty, because putResponesToCache skips
     * empty ids.
     */
    private class Entity {
        String flagId;
        AsyncHttpServerResponse response;

        public Entity(String flagId, AsyncHttpServerResponse response) {
            this.flagId = flagId;
            this.response = response;
        }
    }
}
