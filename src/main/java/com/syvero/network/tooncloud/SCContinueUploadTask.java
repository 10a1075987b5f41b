/*
 * Uploads a local file in blocks as multipart POSTs, resuming from an offset kept in a
 * ContinueTaskRecord looked up by task id. Each execute call builds the next block with
 * getUploadBlock and sends it in realUploadFile. The response callback then either saves the
 * server's new offset and uuid and calls execute again, or removes the record and reports finish
 * or failure through SCHandler. Progress accumulates in mCurrentBytes as block bytes are written
 * into the request. pause and cancel cancel the call in flight, which then ends in onFailure.
 */
package com.syvero.network.tooncloud;

import android.support.annotation.NonNull;
import android.util.Log;
import com.google.gson.JsonParseException;

import com.syvero.network.tooncloud.base.ContinueTaskRecord;
import com.syvero.network.tooncloud.request.SCContinueUploadBean;
import com.syvero.network.tooncloud.response.SCUploadResult;
import com.syvero.network.tooncloud.utils.FileUtils;
import com.syvero.network.tooncloud.utils.MD5Utils;
import com.syvero.network.tooncloud.utils.Sha256Utils;
import com.syvero.network.utils.JsonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;

public class SCContinueUploadTask extends SCTask{

    Call mRequestCall = null;
    File mFile;
    String mToken;
    ContinueTaskRecord mBean = null;

    /**
     * A stored record for this task id means an earlier run stopped part-way, so progress starts
     * at its offset and the state is PAUSE instead of INIT.
     */
    public SCContinueUploadTask(String webServicePath, String localPath,String token, SCHandler handler){
        super(webServicePath, localPath, handler, true);
        mBean = ContinueTaskRecord.getContinueRecord(taskId);
        mFile = new File(localPath);
        mTotalBytes = mFile.length();
        mCurrentBytes = mBean != null ? mBean.getOffset() : 0;
        mState = mBean != null ? SCTask.State.PAUSE : SCTask.State.INIT;
        mToken = token;
    }

    @Override
    public void execute() {
        // A cancelled task only reports the cancel and sends nothing.
        if(mState != SCTask.State.CANCEL){
            SCContinueUploadBean bean = getUploadBlock();
            // A null block means reading the file range or hashing it threw.
            if (bean == null) {
                setState(SCTask.State.FAILED);
                mHandler.sendFailEvent(this);
                return;
            }
            realUploadFile(bean);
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



    /**
     * Wraps an already read block in a body whose writeTo adds the block length to mCurrentBytes
     * and reports progress, so the count grows each time the body is written.
     */
    private RequestBody createRequestBody(final MediaType contentType, final byte[] bytes){
        return new RequestBody() {

            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return bytes == null ? 0 : bytes.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(bytes);
                mCurrentBytes += bytes.length;
                mHandler.sendProgressEvent(SCContinueUploadTask.this, mCurrentBytes);
            }
        };
    }

    private void realUploadFile(SCContinueUploadBean bean){
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        try {
            // Each field that toGetMap yields becomes a text form part, with toString called on
            // its value.
            Map<String, Object> params = bean.toGetMap();
            Set<String> keys = params.keySet();
            for (String key : keys) {
                builder.addFormDataPart(key, params.get(key).toString());
            }
        } catch (IOException ignored) {
        }
        // The block itself goes last, as a part named file that carries the file's name.
        RequestBody fileBody = createRequestBody(MediaType.parse("application/octet-stream"),bean.getBytes());
        builder.addFormDataPart("file", mFile.getName(), fileBody);
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(mUrl)
                .post(requestBody)
                .header("stoken", mToken)
                .build();

        mRequestCall = SCTask.client.newCall(request);
        mRequestCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                // Cancelling the call from pause or cancel ends it with an IOException. A message
                // of Canceled or a CANCEL state is reported as a cancel, so a paused task whose
                // call was cancelled also ends in CANCEL state.
                if("Canceled".equals(ex.getMessage()) || mState == SCTask.State.CANCEL) {
                    setState(SCTask.State.CANCEL);
                    mHandler.sendCancelEvent(SCContinueUploadTask.this);
                }else {
                    setState(SCTask.State.FAILED);
                    mHandler.sendFailEvent(SCContinueUploadTask.this);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseBody responseBody = response.body();
                String json = responseBody == null ? "" : responseBody.string();
                // Any status above 300 is a failure: the response text is kept as the result, the
                // record is removed so a later run starts from offset 0, and the status code goes
                // to the handler. A status of exactly 300 takes the JSON branch.
                if (response.code() > 300) {
                    setResult(json);
                    setState(SCTask.State.FAILED);
                    ContinueTaskRecord.finishTask(taskId);
                    mHandler.sendDetailFailEvent(SCContinueUploadTask.this, response.code());
                    Log.e("SCContinueUploadTask", json);
                } else {
                    SCUploadResult result = null;
                    try {
                        result = JsonUtil.gson().fromJson(json, SCUploadResult.class);
                    } catch (JsonParseException e) {
                    }
                    // A body that is not valid JSON leaves result null, which counts as a failure.
                    boolean isSuccess = result != null && result.getCode() == 0;
                    // No url and no stoid yet while the offset is short of the file size: upload the next block
                    if (isSuccess &&
                            (result.getPubUrl() == null || result.getPubUrl().length() == 0)
                            && (result.getStoid() == null || result.getStoid().length() == 0)
                            && result.getOffset() < mTotalBytes) {
                        // For example, if the server answers the 1-byte first block with offset 1,
                        // the record is saved with offset 1 and the returned uuid, and execute
                        // then sends the 1 MB block that starts at byte 1.
                        mBean.setOffset(result.getOffset());
                        mBean.setUuid(result.getUuid());
                        ContinueTaskRecord.saveContinueRecord(mBean);
                        execute();
                    } else {
                        // Both outcomes remove the record, so a later task for the same URL and
                        // path starts again from offset 0.
                        ContinueTaskRecord.finishTask(taskId);
                        if (isSuccess) {
                            setResult(json);
                            setState(SCTask.State.FINISH);
                            mHandler.sendFinishEvent(SCContinueUploadTask.this);
                        } else {
                            setState(SCTask.State.FAILED);
                            mHandler.sendFailEvent(SCContinueUploadTask.this);
                        }
                    }
                }
            }
        });

    }

    /**
     * Builds the bean for the block at the saved offset. On first use it creates and saves a
     * record with offset 0, a random trace mark and the SHA-256 of the whole file, and every later
     * block repeats that hash.
     */
    private SCContinueUploadBean getUploadBlock() {
        File file = new File(localPath);
        String pub = "1";
        String fileName = file.getName();
        long fileLength = file.length();
        long offset = 0;
        int currentSize = 1024;
        if (mBean == null) {
            mBean = new ContinueTaskRecord();
            mBean.setOffset(0);
            mBean.setTaskId(taskId);
            mBean.setTrace_reserve_mark(UUID.randomUUID().toString());
            try {
                InputStream is = new FileInputStream(file);

                mBean.setSha256(Sha256Utils.sha256ReStr(is, currentSize, 0, file.length()));
                ContinueTaskRecord.saveContinueRecord(mBean);
            } catch (Exception ignore) {
            }
        } else {
            offset = mBean.getOffset();
        }
        SCContinueUploadBean bean = new SCContinueUploadBean();
        // The first request sends a single byte, later ones send 1 MB blocks
        currentSize = offset == 0 ? 1 : 1024 * 1024;
        // For a 2,500,000-byte file at offset 2,097,153, adding 1,048,576 is not below the length,
        // so commit is set and the size shrinks to 402,847. A one-byte file commits on its first
        // request, and an empty file commits with size 0.
        if (offset + currentSize < fileLength) {
            bean.setCommit(false);
        } else {
            bean.setCommit(true);
            currentSize = (int) (fileLength - offset);
        }
        byte[] data;
        String currentMD5;
        try {
            // Reads currentSize bytes starting at offset, and the MD5 covers this block only.
            data = FileUtils.toByteArray2(localPath, offset, currentSize);
            //MD5校验
            currentMD5 = MD5Utils.md5ReStr(data);
            bean.setCurrentMD5(currentMD5);
            bean.setBytes(data);
        } catch (Exception e1) {
            return null;
        }

        bean.setPub(pub);
        // The suffix keeps its dot, so report.pdf gives .pdf, and a name with no dot gives an
        // empty suffix.
        bean.setSuffix(fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."), fileName.length()));
        // Each block gets a fresh trace mark, separate from the one stored in the record.
        String trace_reserve_mark = UUID.randomUUID().toString();
        bean.setTrace_reserve_mark(trace_reserve_mark);
        bean.setLength(fileLength);
        bean.setOffset(offset);
        bean.setCurrentSize(currentSize);
        // The uuid is whatever the record holds, which is set from the previous block's response.
        bean.setUuid(mBean.getUuid());
        bean.setSha256(mBean.getSha256());
        return bean;
    }
}
