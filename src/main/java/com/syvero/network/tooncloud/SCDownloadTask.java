/*
 * Downloads a URL into an existing local file, using a Range header to ask only for the bytes
 * after the file's current length. On a 206 answer the body is appended at that position; on a 200
 * answer it overwrites the file from the start. Progress goes through SCHandler after each read.
 * pause and cancel cancel the call in flight, and the resulting failure is reported as a cancel or
 * a failure depending on the state.
 */
package com.syvero.network.tooncloud;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

class SCDownloadTask extends SCTask {

    private Call mRequestCall;
    private String mToken;

    public SCDownloadTask(String pubUrl, String localPath,String token, SCHandler handler){
        // Passing false makes the task id depend on the URL alone, so two downloads of one URL to
        // different paths get the same id.
        super(pubUrl, localPath, handler, false);
        mToken = token;
    }

    @Override
    public void execute(){
        if(mState != SCTask.State.CANCEL){
            File saveFile = new File(localPath);
            // The target file must already exist, and a missing file fails at once without
            // changing the state.
            if(saveFile.exists()){
                realDownloadFile(mUrl, saveFile);
            }else{
                mHandler.sendFailEvent(this);
            }
        }else {
            mHandler.sendCancelEvent(this);
        }
    }

    @Override
    public void pause(){
        super.pause();
        if(mRequestCall != null){
            mRequestCall.cancel();
        }
    }

    @Override
    public void cancel(){
        super.cancel();
        if(mRequestCall != null){
            mRequestCall.cancel();
        }
    }

    private void realDownloadFile(final String url, final File saveFile){
        // With no token the handler gets a detail failure with code -1, and the state is left
        // unchanged.
        if(mToken == null){
            mHandler.sendDetailFailEvent(SCDownloadTask.this,-1);
            return;
        }
        // Resume from the current length of the local file
        Request request = new Request.Builder()
                .get()
                .url(url)
                .addHeader("stoken", mToken)
                .addHeader("Range", "bytes=" + saveFile.length() + "-")
                .build();

        // An empty local file gives a range of bytes=0-, which asks for the whole body.
        mRequestCall = SCDownloadTask.client.newCall(request);
        mRequestCall.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if(mState == SCTask.State.CANCEL || call.isCanceled()) {
                    setState(SCTask.State.CANCEL);
                    mHandler.sendCancelEvent(SCDownloadTask.this);
                }else {
                    setState(SCTask.State.FAILED);
                    mHandler.sendFailEvent(SCDownloadTask.this);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                int code = response.code();
                // Any status other than 200 or 206, including other 2xx codes, fails and closes
                // the response.
                if (code != 200 && code != 206) {
                    setState(SCTask.State.FAILED);
                    mHandler.sendFailEvent(SCDownloadTask.this);
                    response.close();
                } else {
                    InputStream inputStream = null;
                    FileOutputStream outStream = null;
                    RandomAccessFile randomFile = null;
                    byte[] buffer = new byte[4096];
                    try {
                        // contentLength is the size of this response body only, and OkHttp reports
                        // -1 when the server sends no length.
                        mTotalBytes = response.body().contentLength();

                        long downloadedBytes = 0;
                        inputStream = response.body().byteStream();
                        // For a 10,000-byte file that receives 30,000 more bytes as a 206, writing
                        // starts at byte 10,000, progress counts up from 10,000 and the total
                        // becomes 40,000.
                        if (code == 206) {
                            // Partial content: append after the bytes already on disk
                            randomFile = new RandomAccessFile(saveFile, "rw");
                            downloadedBytes = saveFile.length();
                            mTotalBytes += downloadedBytes;
                            randomFile.seek(downloadedBytes);
                        } else {
                            // A 200 carries the whole body, so the file is truncated and rewritten
                            // from the start, and progress counts up from 0.
                            outStream = new FileOutputStream(saveFile);
                        }
                        int len;
                        // The loop stops at the first read that returns no bytes, and each pass
                        // writes the chunk to whichever stream was opened.
                        while ((len = inputStream.read(buffer)) > 0) {
                            downloadedBytes += len;
                            if (code == 206) {
                                randomFile.write(buffer, 0, len);
                            } else {
                                outStream.write(buffer, 0, len);
                            }
                            mCurrentBytes = downloadedBytes;
                            mHandler.sendProgressEvent(SCDownloadTask.this, mCurrentBytes);
                        }
                        setState(SCTask.State.FINISH);
                        mHandler.sendFinishEvent(SCDownloadTask.this);
                    } catch (IOException ex) {
                        // Cancelling the call during the read loop surfaces here as an
                        // IOException, and a CANCEL state or a Canceled message is reported as a
                        // cancel.
                        if(mState == SCTask.State.CANCEL
                                || "Canceled".equals(ex.getMessage())) {
                            setState(SCTask.State.CANCEL);
                            mHandler.sendCancelEvent(SCDownloadTask.this);
                        }else {
                            setState(SCTask.State.FAILED);
                            mHandler.sendFailEvent(SCDownloadTask.this);
                        }
                    } finally {
                        // The streams are closed whether the copy finished or threw, and only the
                        // ones that were opened are non-null.
                        if (inputStream != null){
                            inputStream.close();
                        }
                        if (outStream != null){
                            outStream.close();
                        }
                        if (randomFile != null){
                            randomFile.close();
                        }
                    }
                }
            }
        });
    }

}
