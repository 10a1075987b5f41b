/*
 * Uploads one local file as a multipart form POST and reports its progress and outcome through
 * mHandler. execute sends a fail event if the file is missing; otherwise it builds the request and
 * enqueues it. The streaming body sends a progress event after each chunk, and the async callback
 * turns the reply into a finish, a fail or a stopped event. pause and cancel set the state and
 * then cancel the in-flight call, which then arrives in onFailure.
 */
package com.syvero.toon.common.tooncloud;

import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

class SCUploadTask extends SCTask {
    private Call mRequestCall;

    public SCUploadTask(String url, String path, SCHandler handler) {
        super(url,path,handler,true);
    }

    @Override
    public void execute() {
        File file = new File(localPath);
        if(file.exists()) {
            realUploadFile(file);
        } else {
            mHandler.sendFailEvent(this);
        }
    }

    @Override
    public void pause() {
        // The state is set before the call is cancelled so that onFailure, through
        // sendStoppedEvent, reads PAUSE; if the call has not been created yet, only the state
        // changes.
        super.pause();
        if(mRequestCall != null) {
            mRequestCall.cancel();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if(mRequestCall != null) {
            mRequestCall.cancel();
        }
    }

    private RequestBody createRequestBody(final MediaType contentType, final File file) {
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    // The total comes from file.length(), and each read takes up to 4096 bytes, so
                    // a 10,000-byte file read in full chunks reports 4096, then 8192, then 10000.
                    long remaining = contentLength();
                    mTotalBytes = remaining;
                    long current = 0;
                    for (long readCount; (readCount = source.read(buf, 4096)) != -1; ) {
                        sink.write(buf, readCount);
                        current += readCount;
                        mCurrentBytes = current;
                        mHandler.sendProgressEvent(SCUploadTask.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (source != null) {
                        try {
                            source.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        };
        return requestBody;
    }

    private void realUploadFile(File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The form carries a fixed "pub" field set to "1" and a part named "file" that uses the
        // file's own name.
        builder.addFormDataPart("pub", "1");
        builder.addFormDataPart("file",file.getName(),createRequestBody(MediaType.parse("application/octet-stream"),file));
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(mUrl)
                .post(requestBody)
                .header("stoken", SharedPreferencesUtil.getInstance().getScloudToken())
                .build();
        mRequestCall = client.newCall(request);
        mRequestCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call comes from pause or cancel, so it is reported according to the
                // stored state rather than as a failure.
                if (call.isCanceled()) {
                    sendStoppedEvent();
                    return;
                }
                setState(State.FAILED);
                mHandler.sendFailEvent(SCUploadTask.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply outside the 2xx range has its body closed and fails the task; the body
                // text is kept as the result only on success.
                if (!response.isSuccessful()) {
                    response.body().close();
                    setState(State.FAILED);
                    mHandler.sendFailEvent(SCUploadTask.this);
                    return;
                }
                setState(State.FINISH);
                setResult(response.body().string());
                mHandler.sendFinishEvent(SCUploadTask.this);
            }
        });
    }
}
