/*
 * Fetches a storage token with GetStoken, then starts one SYCloudUtil upload per file, all at
 * once. Results arrive on OkHttp threads in any order. They are gathered under a lock into a url
 * array by position and posted to the listener on the main thread through MAIN. A non-empty list
 * gets at most one of onSuccess or onFail, or onError when the token fails. An empty list starts
 * no upload and gets no callback.
 */
package com.syvero.toon.business.trends.util;

import android.os.Handler;
import android.os.Looper;

import com.syvero.toon.business.trends.listener.OnTrendsUploadListener;
import com.syvero.toon.business.trends.util.sycloud.GetStoken;
import com.syvero.toon.business.trends.util.sycloud.bean.SCloudTokenOutput;
import com.syvero.toon.business.trends.util.sycloud.bean.UpLoadResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import rx.functions.Action1;

/**
 * Uploads a batch of files (the pictures of a comment) to the toon file cloud and tells the listener,
 * on the main thread, their public addresses in the batch's order once all are up; the first failure
 * ends the batch (onFail), as does failing to get the storage token (onError).
 */
public class TrendsUploadUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void upload(final List<String> files, final OnTrendsUploadListener listener) {
        // No schedulers are set here, so uploadAll runs on whichever thread the token is emitted
        // on; the uploads themselves are asynchronous.
        new GetStoken().getSCloudToken().subscribe(new Action1<SCloudTokenOutput>() {
            @Override
            public void call(SCloudTokenOutput token) {
                uploadAll(token, files, listener);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(final Throwable e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(e);
                    }
                });
            }
        });
    }

    private static void uploadAll(SCloudTokenOutput token, final List<String> files, final OnTrendsUploadListener listener) {
        // One slot per file, so the addresses keep the batch's order whatever order the uploads
        // end in.
        final String[] urls = new String[files.size()];
        // One-element arrays let the anonymous callbacks change the shared counter and flag; urls
        // also serves as their lock.
        final int[] left = {files.size()};
        final boolean[] failed = {false};
        for (int i = 0; i < files.size(); i++) {
            final int index = i;
            // The empty name and folder make SYCloudUtil use each file's own name and add no path;
            // true makes every file public.
            SYCloudUtil.upImgToCloudAsync(token.getScloudUrl(), token.getStoken(), files.get(i), new SYCloudUtil.ISYCloudBack() {
                @Override
                public void back(final UpLoadResponse response, Call call) {
                    // Callbacks run concurrently on OkHttp threads, so checking and updating
                    // failed and left must happen together.
                    synchronized (urls) {
                        // After the first failure, later results, successes included, are ignored;
                        // uploads already started keep running.
                        if (failed[0]) {
                            return;
                        }
                        // A non-empty code is how SYCloudUtil marks a failure, and the code is
                        // passed on as the message.
                        if (response.getCode() != null && !response.getCode().isEmpty()) {
                            failed[0] = true;
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFail(response.getCode());
                                }
                            });
                            return;
                        }
                        urls[index] = response.getPubUrl();
                        // With three files, left goes 3, 2, 1, 0, and only the callback that
                        // reaches 0 posts the list.
                        if (--left[0] == 0) {
                            // The list is copied while the lock is still held, from a urls array
                            // that is full by then.
                            final List<String> done = new ArrayList<>(Arrays.asList(urls));
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(done);
                                }
                            });
                        }
                    }
                }
            }, "", "", true);
        }
    }
}
