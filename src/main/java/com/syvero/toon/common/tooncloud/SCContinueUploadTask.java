/*
 * Uploads one local file in chunks over OkHttp so the transfer can resume. Each execute call reads
 * the next chunk through getUploadBlock and posts it as a multipart form in realUploadFile. A
 * successful reply with no pubUrl or stoid and an offset below the file size saves the new offset
 * and uuid to the ContinueTaskRecord and calls execute again. Progress is held in mCurrentBytes
 * and in mBean, and the record saved under taskId lets a new task start from the stored offset.
 * Results reach the listener only as mHandler events.
 */
package com.syvero.toon.common.tooncloud;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.syvero.toon.common.tooncloud.base.ContinueTaskRecord;
import com.syvero.toon.common.tooncloud.request.SCContinueUploadBean;
import com.syvero.toon.common.tooncloud.response.SCUploadResult;
import com.syvero.toon.common.tooncloud.utils.FileUtils;
import com.syvero.toon.common.tooncloud.utils.MD5Utils;
import com.syvero.toon.common.tooncloud.utils.Sha256Utils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

/**
 * 断点续传上传任务
 */
public class SCContinueUploadTask extends SCTask {

    /**
     * The call for the chunk in flight; it is replaced for every chunk and is cancelled by pause
     * and cancel, so its callback sees a cancelled call.
     */
    Call mRequestCall = null;
    File mFile;
    /**
     * Saved progress record for this taskId; it stays null until getUploadBlock creates one when
     * none was stored.
     */
    ContinueTaskRecord mBean = null;

    public SCContinueUploadTask(String url, String localPath, SCHandler scHandler) {
        super(url, localPath, scHandler, true);
        mBean = ContinueTaskRecord.getContinueRecord(taskId);
        mFile = new File(localPath);
        mTotalBytes = mFile.length();
        // A saved record resumes at its stored offset in PAUSE; a new task starts at 0 in INIT.
        mCurrentBytes = mBean != null ? mBean.getOffset() : 0;
        mState = mBean != null ? State.PAUSE : State.INIT;
    }

    @Override
    public void execute() { //执行
        // getUploadBlock returns null when the chunk cannot be read, and the task then fails.
        SCContinueUploadBean bean = getUploadBlock();
        if (bean == null) {
            setState(State.FAILED);
            mHandler.sendFailEvent(this);
            return;
        }
        realUploadFile(bean);
    }

    @Override
    public void pause() { //暂停
        super.pause();
        // Cancelling the pending call makes onFailure see isCanceled and call sendStoppedEvent
        // instead of reporting a failure.
        if(mRequestCall != null) {
            mRequestCall.cancel();
        }
    }

    @Override
    public void cancel() { //取消
        super.cancel();
        if(mRequestCall != null) {
            mRequestCall.cancel();
        }
    }

    /**
     * 传入文件
     *
     * @param contentType
     * @param bytes       文件内容
     * @return 请求体
     */
    private RequestBody createRequestBody(final MediaType contentType, final byte[] bytes) {
        // Writes the whole chunk in one call and only then adds its length to mCurrentBytes, so
        // progress moves one chunk at a time.
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return bytes != null ? bytes.length : 0;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(bytes);
                long readCount = bytes.length;
                mCurrentBytes += readCount;
                mHandler.sendProgressEvent(SCContinueUploadTask.this);
            }
        };
    }


    /**
     * 上传文件总方法
     */

    private void realUploadFile(SCContinueUploadBean bean) {

        MultipartBody.Builder mbody = new MultipartBody.Builder();
        //以表单的方式提交
        mbody.setType(MultipartBody.FORM);
        try {
            // Every field of the bean except the bytes becomes a text part; an IOException from
            // toGetMap leaves those parts out and the request is still sent.
            Map<String, Object> mapBody = bean.toGetMap();
            Iterator<String> keys = mapBody.keySet().iterator();
            while (keys.hasNext()){
                String key = keys.next();
                mbody.addFormDataPart(key, mapBody.get(key).toString());
            }
        } catch (IOException e) {
        }

        // The chunk bytes go last, as the part named file, with the local file name and a binary
        // content type.
        mbody.addFormDataPart("file", mFile.getName(), createRequestBody(MediaType.parse("application/octet-stream"), bean.getBytes()));

        RequestBody requestBody = mbody.build();

        // The stored cloud token is sent as the stoken header on every chunk request.
        String userToken = SharedPreferencesUtil.getInstance().getScloudToken();

        Request request = new Request.Builder().url(mUrl).post(requestBody).header("stoken",userToken).build();

        mRequestCall = client.newCall(request);

        // enqueue runs asynchronously, so realUploadFile returns at once and the next chunk is
        // started from this callback.
        mRequestCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancel from pause or cancel ends here and is reported as a stop; finishTask is
                // not called, so the saved record remains for resuming.
                if (call.isCanceled()) {
                    sendStoppedEvent();
                    return;
                }
                setState(State.FAILED);
                mHandler.sendFailEvent(SCContinueUploadTask.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole reply as text; a body that does not parse as SCUploadResult
                // leaves result null and is treated as a failure.
                String resStr = response.body().string();
                Gson gson = new Gson();
                SCUploadResult result = null;
                try {
                    result = gson.fromJson(resStr, SCUploadResult.class);
                } catch (JsonParseException e) {
                }
                boolean isSuc = false;//上传服务器是否成功了
                if (result != null && result.getCode() == 0) {
                    isSuc = true;
                }
                // A chunk counts as mid-file when code is 0, both pubUrl and stoid are empty and
                // the server's offset is below the file size. Example: with a 5,000,000-byte file,
                // a reply with offset 1 makes the next chunk 1,048,576 bytes starting at byte 1.
                if (isSuc && ((result.getPubUrl() == null || result.getPubUrl().length() == 0) && (result.getStoid() == null || result.getStoid().length() == 0)) && result.getOffset() < mTotalBytes) {
                    // The server's offset, not the local byte count, sets where the next chunk
                    // starts, and the uuid links later chunks to the same transaction. Saving
                    // before the next chunk lets a new task resume from here.
                    mBean.setOffset(result.getOffset());
                    mBean.setUuid(result.getUuid());
                    ContinueTaskRecord.saveContinueRecord(mBean);
                    // Recursing through execute reads and posts the next chunk on this callback
                    // thread.
                    execute();
                } else {
                    // Every other reply ends the task and clears the saved record: a final reply
                    // with pubUrl or stoid, an offset at or past the size, a nonzero code or a
                    // body that could not be parsed. Only a code-0 reply counts as finished, and
                    // the raw JSON becomes the result.
                    ContinueTaskRecord.finishTask(taskId);
                    if (isSuc) {
                        setResult(resStr);
                        setState(State.FINISH);
                        mHandler.sendFinishEvent(SCContinueUploadTask.this);
                    } else {
                        setState(State.FAILED);
                        mHandler.sendFailEvent(SCContinueUploadTask.this);
                    }
                    return;
                }
            }
        });
        return;
    }

    /**
     * 获取文件上传的块,主要包含内容
     * pub sha256 currentMD5 suffix length offset currentSize isCommit uuid trace_reserve_mark
     */
    private SCContinueUploadBean getUploadBlock() {
        String pub = "1";
        File localFile = new File(localPath);
        String fileName = localFile.getName();
        String hash = "";
        long fileSize = localFile.length();
        long offset = 0;
        // With no saved record, a new one is created at offset 0 with a SHA-256 of the whole file
        // and saved before the first chunk. If hashing throws, the record stays in memory, unsaved
        // and without a hash. A resumed task reuses the stored offset and hash.
        if (mBean == null) {
            mBean = new ContinueTaskRecord();
            mBean.setOffset(0l);
            mBean.setTaskId(taskId);
            mBean.setTrace_reserve_mark(UUID.randomUUID().toString());
            try {
                InputStream inputStream = new FileInputStream(localFile);
                hash = Sha256Utils.sha256ReStr(inputStream, 1024, 0, localFile.length());
                mBean.setSha256(hash);
                ContinueTaskRecord.saveContinueRecord(mBean);
            } catch (Exception e) {

            }
        } else {
            offset = mBean.getOffset();
        }
        SCContinueUploadBean uploadBean = new SCContinueUploadBean();
        int currentSize = Constant.UPLOAD_BLOCK_SIZE; //当前块的大小
        // The first chunk is a single byte, and every later chunk is UPLOAD_BLOCK_SIZE.
        if (offset == 0) {
            currentSize = 1; //第一块只有1字节
        }

        // A chunk that would reach or pass the end is cut to the bytes that remain and marked as
        // the commit. Example: for a 3,000,000-byte file at offset 2,097,153, 2,097,153 +
        // 1,048,576 = 3,145,729 is not below the size, so currentSize becomes 902,847 and commit
        // is true. An empty file asks for a zero-byte committed chunk.
        if (offset + currentSize < fileSize) { //还没有传在完
            uploadBean.setCommit(false);
        } else { //已经传完了
            uploadBean.setCommit(true);
            currentSize = (int) (fileSize - offset);
        }

        try {
            // Any error while reading or hashing the chunk returns null, which execute turns into
            // FAILED and a fail event.
            byte[] bytesArr = FileUtils.toByteArray2(localPath, offset, currentSize);
            String currentMD5 = MD5Utils.md5ReStr(bytesArr);
            uploadBean.setCurrentMD5(currentMD5);
            uploadBean.setBytes(bytesArr);
        } catch (Exception e) {
            return null;
        }

        uploadBean.setPub(pub);
        // A file name without a dot gets an empty suffix.
        int dotIndex = fileName.lastIndexOf(".");
        // The suffix keeps its dot; report.pdf gives .pdf.
        uploadBean.setSuffix(dotIndex >= 0 ? fileName.substring(dotIndex, fileName.length()) : "");
        // Each chunk request gets a new random trace_reserve_mark, separate from the one stored on
        // the record.
        String trace_reserve_mark = UUID.randomUUID().toString();
        uploadBean.setTrace_reserve_mark(trace_reserve_mark);
        uploadBean.setLength(fileSize);
        uploadBean.setOffset(offset);
        uploadBean.setCurrentSize(currentSize);
        // The uuid is set on the record only from a saved mid-file reply and is passed on
        // unchanged.
        uploadBean.setUuid(mBean.getUuid());
        uploadBean.setSha256(mBean.getSha256());
        return uploadBean;
    }
}
