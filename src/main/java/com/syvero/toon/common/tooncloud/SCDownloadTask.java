/*
 * Downloads a URL into an existing local file over OkHttp, asking the server for the bytes from
 * the file's current length onward. A 200 reply rewrites the file from the start, while a 206
 * reply appends at its end through RandomAccessFile. Progress, finish and failure are reported
 * through mHandler from OkHttp's callback thread. pause and cancel cancel the pending call, so its
 * failure path reports a stop instead of a failure.
 */
package com.syvero.toon.common.tooncloud;

import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件任务
 */
class SCDownloadTask extends SCTask {
    private Call mRequestCall;

    public SCDownloadTask(String url, String localPath, SCHandler scHandler) {
        super(url, localPath, scHandler, false);
    }

    @Override
    public void execute() { //执行
        File file = new File(localPath);//本地文件路径
        // A missing path sends a fail event at once, without calling setState.
        if (file.exists()) {//判断本地是否有这个文件
            realDownloadFile(mUrl, file);//调用下载的方法
        } else {
            mHandler.sendFailEvent(this);
        }
    }

    @Override
    public void pause() { //暂停
        super.pause();
        if (mRequestCall != null) {
            mRequestCall.cancel();
        }
    }

    @Override
    public void cancel() { //取消
        super.cancel();
        if (mRequestCall != null) {
            mRequestCall.cancel();
        }
    }

    /**
     * 下载文件，支持断点续传
     *
     * @param url      下载链接
     * @param saveFile 本地文件路径
     */
    void realDownloadFile(String url, File saveFile) {//下载文件的方法，有判断是正常下载还是断点续传
        String userToken = SharedPreferencesUtil.getInstance().getScloudToken();
        // The Range header starts at the local file length: a 1,000-byte file requests
        // bytes=1000-, and an empty file requests bytes=0-.
        Request request = new Request.Builder().get().url(url).addHeader("stoken", userToken).addHeader("Range", "bytes=" + saveFile.length() + "-").build();
        mRequestCall = client.newCall(request);
        mRequestCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancel from pause or cancel is reported as a stop, not as a failure.
                if (call.isCanceled()) {
                    sendStoppedEvent();
                    return;
                }
                setState(State.FAILED);
                mHandler.sendFailEvent(SCDownloadTask.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                // Any other status fails and closes the response.
                if (responseCode == 200 || responseCode == 206) {//调用成功
                    InputStream is = null;
                    byte[] buffer = new byte[4096];
                    int len = 0;
                    FileOutputStream fos = null;
                    RandomAccessFile accessFile = null;
                    try {
                        long current = 0;//当前下载进度
                        // For a 206 reply this is only the remaining length; the local size is
                        // added to it below.
                        long total = response.body().contentLength();//总大小
                        // contentLength is -1 when the server sends no length, and that value then
                        // goes into mTotalBytes.
                        mTotalBytes = total;
                        is = response.body().byteStream();//将服务器的返回值以流的形式返回
                        // A 200 reply carries the whole body, so the file is overwritten from byte
                        // 0 and progress starts at 0.
                        if (responseCode != 206) {//正常下载
                            fos = new FileOutputStream(saveFile);//设置存放文件路径
                        } else {//断点下载
                            // Example: with 1,000 bytes on disk and a contentLength of 4,000,
                            // mTotalBytes becomes 5,000 and writing starts at offset 1,000.
                            accessFile = new RandomAccessFile(saveFile, "rw");//访问外存中的文件
                            current = saveFile.length();//获取现在文件的大小
                            mTotalBytes = total + current;
                            accessFile.seek(current);//从那个位置开始写
                        }
                        // Each read writes up to 4,096 bytes and posts a progress event, so
                        // listeners get one update per buffer.
                        while ((len = is.read(buffer)) > 0) {
                            current += len;

                            if (responseCode == 206) {
                                accessFile.write(buffer, 0, len);//像文件中写数据
                            } else {
                                fos.write(buffer, 0, len);//像文件中写数据
                            }

                            mCurrentBytes = current;
                            mHandler.sendProgressEvent(SCDownloadTask.this);
                        }
                        // Reaching the end of the stream counts as finished; the byte count is not
                        // compared with mTotalBytes.
                        setState(State.FINISH);
                        mHandler.sendFinishEvent(SCDownloadTask.this);
                    } catch (IOException e) {
                        // A read ended by pause or cancel is told as onFailure tells it.
                        onFailure(call, e);
                    } finally {
                        // The streams are closed in the finally block whether the copy ended
                        // normally or failed.
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                        if (accessFile != null) {
                            accessFile.close();
                        }
                    }
                } else {
                    setState(State.FAILED);
                    mHandler.sendFailEvent(SCDownloadTask.this);
                    response.close();
                }
            }
        });
    }

}
