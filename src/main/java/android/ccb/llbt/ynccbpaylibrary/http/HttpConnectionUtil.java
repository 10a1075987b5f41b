/*
 * A single shared instance sends form-encoded POST requests over HttpURLConnection after
 * ToonNetUtils.toBase has rewritten the URL. The blocking post returns the body decoded as UTF-8.
 * The callback form runs that same call on a new thread and posts the outcome to a main-thread
 * Handler. The Handler is created lazily and dropped by destoryHandle. Each request remembers the
 * Handler it started with and delivers only if that is still the current one, so a page that calls
 * destoryHandle gets no late answers, and later requests get a fresh Handler.
 */
package android.ccb.llbt.ynccbpaylibrary.http;

import android.os.Handler;
import android.os.Looper;

import com.syvero.toon.common.toontnp.common.ToonNetUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The bill pay pages' HTTP requests: posts a form body and gives back the answer's text, at once
 * or, in the background, to a callback on the main thread until the page lets go (destoryHandle).
 */
public class HttpConnectionUtil {
    private static final HttpConnectionUtil INSTANCE = new HttpConnectionUtil();
    /**
     * Holds the current main-thread Handler, or null after destoryHandle; it is read and written
     * only under this instance's lock.
     */
    private Handler handler;

    /**
     * Receives the answer of a background request, or its failure.
     */
    public interface Callback {
        void onResult(String text, IOException error);
    }

    public static HttpConnectionUtil getInstance() {
        return INSTANCE;
    }

    /** Posts in the background; CALLBACK runs on the main thread. */
    public synchronized void post(final String url, final String body, final Callback callback) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Captured so the worker can tell whether destoryHandle ran while the request was out,
        // either nulling the handler or letting a new one replace it.
        final Handler target = handler;
        new Thread(() -> {
            String text = null;
            IOException error = null;
            try {
                text = post(url, body);
            } catch (IOException e) {
                error = e;
            }
            final String result = text;
            final IOException failure = error;
            // The check and the post happen under the same lock as destoryHandle, so a reset
            // cannot slip between them. An answer queued before the reset is removed by
            // removeCallbacksAndMessages instead.
            synchronized (HttpConnectionUtil.this) {
                if (handler == target) {
                    // On success, result holds the text and failure is null. After an IOException,
                    // result is null and failure holds the exception.
                    target.post(() -> callback.onResult(result, failure));
                }
            }
        }).start();
    }

    /** Drops the answers still on their way to a page that is gone. */
    public synchronized void destoryHandle() {
        if (handler != null) {
            // A null token removes every pending callback on this Handler, including answers
            // already posted but not yet run.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ToonNetUtils.toBase(url)).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Loops until read reports end of stream with -1, and each pass appends only the n
            // bytes actually read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            // A status of 400 or above makes getInputStream throw an IOException, so error bodies
            // never come back from here. The finally block still disconnects.
            return text.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
