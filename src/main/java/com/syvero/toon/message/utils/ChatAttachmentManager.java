/*
 * Runs uploads and downloads of chat message attachments (images, voice, video, files, GIFs)
 * through SysCloudManager and keeps message bodies, send status and local cache files in step with
 * each transfer. uploadFile and downloadFile each build one FileTransferCallback per message and
 * keep it in mListeners, keyed by the message id's hash, until the transfer finishes, fails,
 * pauses or is cancelled. On finish, fail or cancel that callback updates the message; finish and
 * fail also submit a statistics record. Every event is then passed to registerCallback, which
 * relays it to the UI callbacks that registerListener stored under the message id hash plus the
 * transfer reference id. Downloads write into a temp directory and are renamed into the final
 * cache path only once the received size reaches the size recorded in the message body.
 */
package com.syvero.toon.message.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.network.tooncloud.response.SCUploadResult;
import com.syvero.network.tooncloud.utils.MD5Utils;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.chat.model.ChatBaseModel;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.MessageBody;
import com.solvotec.tnim.message.TNMessage;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide singleton reached through peekInstance. All listener maps and timing fields are
 * shared by every transfer it runs.
 */
public final class ChatAttachmentManager {

    /**
     * Passed as the data of onFinish when the target file already exists on disk, so no download
     * is started. UI listeners receive this string, while a caller's transferCallback receives the
     * local path instead.
     */
    public static final String AUTO_FINISH = "auto_finish";
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final ChatAttachmentManager sManager = new ChatAttachmentManager();
    private static final String TAG = ChatAttachmentManager.class.getSimpleName();
    /**
     * One active transfer callback per message, keyed by getMsgId().hashCode(). Entries are
     * removed on pause, finish, fail, detail fail and cancel, so a later call for the same message
     * builds a fresh callback.
     */
    private SparseArray<FileTransferCallback> mListeners = new SparseArray<>();

    /**
     * UI callbacks grouped by combined id (message id hash plus transfer reference id). The set
     * for an id is cleared after any event except start and progress.
     */
    private SparseArray<Set<FileTransferCallback>> mUiListeners =
            new SparseArray<>();
    /**
     * Reverse index from a UI callback to the one id it is currently registered under, so
     * registerListener can move it out of its old set.
     */
    private HashMap<FileTransferCallback, Integer> mCallbackToIdMap =
            new HashMap<>();
    /**
     * Fan-out target for every per-message callback. It looks up the UI listener set for the
     * combined id it is given and forwards the same event to each member.
     */
    private FileTransferCallback registerCallback = new FileTransferCallback() {
        @Override
        public void onStart(int referenceId) {
            Set<FileTransferCallback> callbacks = mUiListeners.get(referenceId);
            // A missing or empty set means no UI is watching this id, and the event is dropped.
            if (callbacks != null && callbacks.size() > 0) {
                for (FileTransferCallback uiCb : callbacks) {
                    uiCb.onStart(referenceId);
                }
            }
        }

        @Override
        public void onProgress(int referenceId, long current, long total) {
            Set<FileTransferCallback> callbacks = mUiListeners.get(referenceId);
            if (callbacks != null && callbacks.size() > 0) {
                for (FileTransferCallback uiCb : callbacks) {
                    uiCb.onProgress(referenceId, current, total);
                }
            }
        }

        @Override
        public void onFinish(int referenceId, String data) {
            Set<FileTransferCallback> callbacks = mUiListeners.get(referenceId);
            if (callbacks != null && callbacks.size() > 0) {
                for (FileTransferCallback uiCb : callbacks) {
                    uiCb.onFinish(referenceId, data);
                }
                // Terminal events empty the set, so a UI callback hears one outcome per
                // registration and must call registerListener again to follow a retry.
                callbacks.clear();
            }
            // Elapsed time since startTime, which only the upload onStart sets. The per-message
            // callbacks read durTime right after calling registerCallback so the statistics record
            // gets the fresh value.
            durTime = System.currentTimeMillis() - startTime;
        }

        @Override
        public void onCancel(int referenceId) {
            Set<FileTransferCallback> callbacks = mUiListeners.get(referenceId);
            if (callbacks != null && callbacks.size() > 0) {
                for (FileTransferCallback uiCb : callbacks) {
                    uiCb.onCancel(referenceId);
                }
                callbacks.clear();
            }
        }

        @Override
        public void onFail(int referenceId) {
            Set<FileTransferCallback> callbacks = mUiListeners.get(referenceId);
            if (callbacks != null && callbacks.size() > 0) {
                for (FileTransferCallback uiCb : callbacks) {
                    uiCb.onFail(referenceId);
                }
                callbacks.clear();
            }
            durTime = System.currentTimeMillis() - startTime;
        }

        @Override
        public void onDetailFail(int referenceId, int errCode, String errMsg) {
            Set<FileTransferCallback> callbacks = mUiListeners.get(referenceId);
            if (callbacks != null && callbacks.size() > 0) {
                for (FileTransferCallback uiCb : callbacks) {
                    uiCb.onDetailFail(referenceId, errCode, errMsg);
                }
                callbacks.clear();
            }
            durTime = System.currentTimeMillis() - startTime;
        }

        @Override
        public void onPause(int referenceId) {
            Set<FileTransferCallback> callbacks = mUiListeners.get(referenceId);
            if (callbacks != null && callbacks.size() > 0) {
                for (FileTransferCallback uiCb : callbacks) {
                    uiCb.onPause(referenceId);
                }
                // Pause also empties the set, so when a paused transfer resumes, its events reach
                // no UI callback until listeners register again.
                callbacks.clear();
            }
        }
    };
    /**
     * Shared across all transfers, so two overlapping uploads overwrite each other's start time.
     */
    private long startTime;
    private long durTime;
    /**
     * Receives updateAddition calls from doUpdateAddition after message bodies change.
     */
    private ChatBaseModel chatBaseModel = new ChatBaseModel();

    private ChatAttachmentManager() {
    }

    /**
     * Returns the eagerly built singleton; no lazy initialisation or locking is involved.
     */
    public static ChatAttachmentManager peekInstance() {
        return sManager;
    }

    /**
     * Download without a caller callback; events still reach the UI listeners through
     * registerCallback.
     */
    public void downloadFile(CTNMessage bean) {
        downloadFile(bean, null);
    }

    /**
     * Starts uploading the local attachment of a message. Outcomes change the message's send
     * status through MsgSendModel and are relayed to UI listeners under msgCode + referenceId.
     */
    public void uploadFile(TNMessage bean) {
        if (bean == null) {
            IMLog.log_d(TAG, "uploadFile --> bean is null");
            return;
        }
        // Hash of the message id, or 0 when the id is empty. It is added to every transfer
        // reference id before forwarding, so the same file uploaded for two messages reaches
        // different UI listener sets.
        final int msgCode = TextUtils.isEmpty(bean.getMsgId()) ? 0 : bean.getMsgId().hashCode();
        final TNMessage cbean = bean;
        // -1 for content types other than 3, 2, 10, 14 and 12. It is only used when the precheck
        // below fails before any transfer exists.
        int referenceId = getReferenceId(cbean);

        final int key = cbean.getMsgId().hashCode();
        // A key of -1 stops the call before any callback is created or any transfer is started.
        if (key == -1) {
            return;
        }
        // If a callback for this message is still registered, it is reused as is, and the new call
        // only starts another upload with it.
        FileTransferCallback callback = mListeners.get(key);
        if (callback == null) {
            callback = new FileTransferCallback() {

                @Override
                public void onStart(int referenceId) {
                    // Starts the shared upload timer that registerCallback uses to compute
                    // durTime.
                    startTime = System.currentTimeMillis();
                    if (registerCallback != null) {
                        // Example: msgCode 1000 and transfer reference id 5 are forwarded as 1005.
                        // That sum is the id a UI must pass to registerListener. The sum is plain
                        // int addition and wraps on overflow.
                        registerCallback.onStart(msgCode + referenceId);
                    }
                    // Adds the message to a new BusinessNoticeModel's session list once the upload
                    // actually starts.
                    addSession(cbean);
                }

                @Override
                public void onProgress(int referenceId, long current, long total) {
                    if (registerCallback != null) {
                        registerCallback.onProgress(msgCode + referenceId, current, total);
                    }
                }

                @Override
                public void onPause(int referenceId) {
                    IMLog.log_e(TAG, "uploadFile.onPause");
                    // Pause only drops the tracking entry and notifies listeners; the message's
                    // send status is left unchanged.
                    mListeners.remove(key);
                    if (registerCallback != null) {
                        registerCallback.onPause(msgCode + referenceId);
                    }
                }

                @Override
                public void onFinish(int referenceId, String data) {
                    mListeners.remove(key);
                    try {
                        Gson gson = new Gson();
                        // The upload result arrives as JSON. Malformed JSON or a null result goes
                        // to the catch block, which treats it as a failure.
                        SCUploadResult result = gson.fromJson(data, SCUploadResult.class);
                        if (result.getCode() == 0) {
                            // Replaces the raw JSON with the file URL that SysCloudManager derives
                            // from the result. onFinished and the UI listeners receive that URL,
                            // not the JSON.
                            data = SysCloudManager.getInstance().getUrlFromUploadResult(result);
                            onFinished(cbean, data, true);
                            if (registerCallback != null) {
                                registerCallback.onFinish(msgCode + referenceId, data);
                            }
                            // Upload records use type "1" and status "0" for success or "1" for
                            // failure; fileSize is always passed empty.
                            doToonStatistics(String.valueOf(durTime), getPathOrUrl(cbean, true),
                                    "upload success", "1", "", "0", String.valueOf(cbean.getContentType())
                                    , cbean.getMsgId());
                        } else {
                            // A non-zero result code is handled exactly like a transport failure:
                            // the message is marked failed and a fail statistic is submitted.
                            onFail(referenceId);
                        }
                    } catch (Exception e) {
                        IMLog.log_e(TAG, e, "upload finish failed:" + data);
                        // Calls this callback's own onFail, which removes the tracking entry again
                        // and adds msgCode once, so the forwarded id matches the other paths.
                        onFail(referenceId);
                    }
                }

                @Override
                public void onFail(int referenceId) {
                    mListeners.remove(key);
                    // Marks the message as failed (send status 3) through MsgSendModel.
                    onFailed(cbean, true);
                    if (registerCallback != null) {
                        registerCallback.onFail(msgCode + referenceId);
                    }
                    doToonStatistics(String.valueOf(durTime), getPathOrUrl(cbean, true),
                            "upload fail", "1", "", "1", String.valueOf(cbean.getContentType()),
                            cbean.getMsgId());
                }

                @Override
                public void onDetailFail(int referenceId, int errCode, String errMsg) {
                    IMLog.log_e(TAG, "uploadFile.onDetailFail:errCode" + errCode + ", msg:" +
                            errMsg);
                    mListeners.remove(key);
                    onFailed(cbean, true);
                    if (registerCallback != null) {
                        // Forwards as onDetailFail, not onFail, so UI listeners get the error code
                        // and message; the tracking entry and message status are handled like a
                        // plain failure.
                        registerCallback.onDetailFail(msgCode + referenceId, errCode, errMsg);
                    }
                    doToonStatistics(String.valueOf(durTime), getPathOrUrl(cbean, true),
                            "upload fail", "1", "", "1", String.valueOf(cbean.getContentType()),
                            cbean.getMsgId());
                }

                @Override
                public void onCancel(int referenceId) {
                    IMLog.log_e(TAG, "uploadFile.onCancel");
                    mListeners.remove(key);
                    // Sets send status 5 on the message and reports it to MsgSendModel.
                    onCanceled(cbean, true);
                    if (registerCallback != null) {
                        registerCallback.onCancel(msgCode + referenceId);
                    }
                }
            };
            // Registered before the file check below, so an immediate failure also removes this
            // entry in onFail.
            mListeners.put(key, callback);
        }
        String uploadPath = getPathOrUrl(cbean, true);
        // An empty path, missing file or zero-length file fails at once through the same onFail
        // path as a network failure, so the message still ends up marked failed.
        if ((TextUtils.isEmpty(uploadPath) || !(new File(uploadPath).exists()) || (new File(uploadPath).length() == 0)) && callback != null) {
            callback.onFail(referenceId);
            return;
        }
        // SysCloudManager drives the callback from here; every later outcome arrives through the
        // methods above.
        SysCloudManager.getInstance().uploadToonFile(uploadPath, callback);
    }

    /**
     * Downloads a message attachment into a temp file and renames it into the cache once complete.
     * If the final file already exists, it completes at once without network access. Events go
     * both to UI listeners and to the optional transferCallback, each with msgCode added to the
     * reference id.
     */
    public void downloadFile(CTNMessage bean, FileTransferCallback transferCallback) {
        IMLog.log_i(TAG, "downloadFile....");
        if (bean == null) {
            IMLog.log_e(TAG, "downloadFile --> bean is null");
            return;
        }
        // Same combined-id scheme as uploadFile: 0 for an empty message id, otherwise its hash,
        // added to the transfer reference id when forwarding.
        final int msgCode = TextUtils.isEmpty(bean.getMsgId()) ? 0
                : bean.getMsgId().hashCode();
        final CTNMessage cbean = bean;

        // The temp path is computed first; with isTemp true, getFilePath creates the directory but
        // does not touch the message body.
        String tempPath = getFilePath(cbean, true);
        IMLog.log_i(TAG, "\ndownload.temp.dir:" + tempPath);
        // With isTemp false, getFilePath also writes this final path into the message body (image
        // path or local path), so the body points at it even before the download finishes.
        String path = getFilePath(cbean, false);
        IMLog.log_i(TAG, "\ndownload.dir:" + path);

        // getFilePath returns an empty string for content types it has no cache directory for, and
        // such messages are not downloaded.
        if (TextUtils.isEmpty(tempPath)) {
            return;
        }
        final File tempFile = new File(tempPath);

        String url = getPathOrUrl(cbean, false);
        IMLog.log_e(TAG, "\ndownload.url:" + url);

        // The reference id comes from the URL and final path, so the same attachment downloaded
        // again maps to the same UI listener set.
        final int referenceId = SysCloudManager.getInstance().getDownloadReferenceId(
                url, path);

        final int key = cbean.getMsgId().hashCode();
        if (key == -1) {
            return;
        }
        // When a callback for this message is still active, it is reused, and this call's
        // transferCallback is never attached to it.
        FileTransferCallback callback = mListeners.get(key);
        if (callback == null) {
            callback = new FileTransferCallback() {

                @Override
                public void onStart(int referenceId) {
                    IMLog.log_i(TAG, "download.onStart");
                    if (registerCallback != null) {
                        registerCallback.onStart(msgCode + referenceId);
                    }
                    if (transferCallback != null) {
                        transferCallback.onStart(msgCode + referenceId);
                    }
                }

                @Override
                public void onProgress(int referenceId, long current, long total) {
                    if (registerCallback != null) {
                        registerCallback.onProgress(msgCode + referenceId, current, total);
                    }
                    if (transferCallback != null) {
                        transferCallback.onProgress(msgCode + referenceId, current, total);
                    }
                }

                @Override
                public void onFinish(int referenceId, String data) {
                    IMLog.log_e(TAG, "download.onFinish");
                    mListeners.remove(key);
                    // A finish event whose bytes fall short of the body's recorded size is turned
                    // into a failure, which deletes the temp file and clears the local path.
                    if (!isDownloadFull()) {
                        String network = NetWorkUtils.isMOBILE(AppContextUtils.getAppContext()) ? "mobile" : "wifi";
                        IMLog.log_e(TAG, "\ndownload.onFinish.failed:===下载失败，未下载完整===network:" + network);
                        onFail(referenceId);

                    } else {

                        // Sets status 2 for video and file bodies and moves the temp file onto the
                        // final path.
                        onFinished(cbean, path, false);
                        if (registerCallback != null) {
                            // UI listeners get the transfer's data when present, otherwise the
                            // final path. Data is AUTO_FINISH when the file already existed.
                            registerCallback.onFinish(msgCode + referenceId, TextUtils.isEmpty(data) ? path : data);
                        }
                        if (transferCallback != null) {
                            transferCallback.onFinish(msgCode + referenceId, path);
                        }
                        doToonStatistics(String.valueOf(durTime), getPathOrUrl(cbean, false),
                                "download success", "2", "",
                                "0", String.valueOf(cbean.getContentType()), cbean.getMsgId());

                        // After a successful download the app's external directory is queued for a
                        // media scan, so the new file can appear in gallery apps.
                        final String extAppDir = CommonFilePathConfig.DIR_APP_NAME;
                        scanDirAsync(AppContextUtils.getAppContext(), extAppDir);

                    }


                }

                // Asks the system media scanner to scan a directory by broadcast. Any exception,
                // such as a Uri the provider refuses, is printed and ignored, since the scan does
                // not affect the download result.
                private void scanDirAsync(Context ctx, String dir) {
                    try {
                        File targetFile = new File(dir);
                        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_DIR");
                        Uri contentUri = null;
                        // From Android N onward a content Uri from the app's ".fileProvider"
                        // authority is used with a read-grant flag; older versions get a plain
                        // file Uri.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // 指定flag
                            scanIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            contentUri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileProvider", targetFile);
                        } else {
                            contentUri = Uri.fromFile(targetFile);
                        }
                        scanIntent.setData(contentUri);
                        ctx.sendBroadcast(scanIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // Compares the bytes on disk with the size stored in the message body. Only voice
                // (2), video (10) and file (14) bodies give a size, and every other type has size
                // 0, so it always counts as complete.
                private boolean isDownloadFull() {
                    long downloadSize;
                    long size = 0;
                    MessageBody body = cbean.getMsgBody();
                    switch (cbean.getContentType()) {
                        case 2: {
                            if (body instanceof CommonBody.VoiceBody)
                                size = ((CommonBody.VoiceBody) body).getSize();
                            break;
                        }
                        case 10: {
                            if (body instanceof CommonBody.VideoBody)
                                size = ((CommonBody.VideoBody) body).getVideoNowSize();
                            break;
                        }
                        case 14: {
                            if (body instanceof CommonBody.FileBody)
                                size = ((CommonBody.FileBody) body).getSize();
                        }
                        break;
                    }
                    // The temp file is empty when the download was skipped because the final file
                    // already existed, so the final file's length is measured instead.
                    if (tempFile.length() == 0) {
                        downloadSize = new File(path).length();
                    } else {
                        downloadSize = tempFile.length();
                    }
                    IMLog.log_i(TAG, "\n===download.onFinish: [downloadSize:" + downloadSize + "],[size:" + size + "]===");
                    // Example: a file body with size 4096 and a temp file of 3000 bytes returns
                    // false; 4096 or more returns true.
                    return downloadSize >= size;
                }


                @Override
                public void onCancel(int referenceId) {
                    IMLog.log_e(TAG, "download.onCancel");
                    mListeners.remove(key);
                    onCanceled(cbean, false);
                    if (registerCallback != null) {
                        registerCallback.onCancel(msgCode + referenceId);
                    }
                    if (transferCallback != null) {
                        transferCallback.onCancel(msgCode + referenceId);
                    }

                }

                @Override
                public void onFail(int referenceId) {
                    IMLog.log_e(TAG, "download.onFail");
                    // Removed before onFailed so a retry from a UI callback builds a new callback
                    // instead of reusing this finished one.
                    mListeners.remove(key);
                    // For voice, video and file bodies it clears the local path, and video and
                    // file bodies get status 3. The temp file is then deleted and the message
                    // saved.
                    onFailed(cbean, false);
                    if (registerCallback != null) {
                        registerCallback.onFail(msgCode + referenceId);
                    }
                    if (transferCallback != null) {
                        transferCallback.onFail(msgCode + referenceId);
                    }
                    doToonStatistics(String.valueOf(durTime), getPathOrUrl(cbean, false),
                            "download fail", "2", "", "1",
                            String.valueOf(cbean.getContentType()), cbean.getMsgId());
                }

                @Override
                public void onPause(int referenceId) {
                    IMLog.log_e(TAG, "download.onPause");
                    mListeners.remove(key);
                    if (registerCallback != null) {
                        registerCallback.onPause(msgCode + referenceId);
                    }
                    if (transferCallback != null) {
                        transferCallback.onPause(msgCode + referenceId);
                    }

                }

            };
            mListeners.put(key, callback);
        }
        // An existing final file short-circuits to onFinish with AUTO_FINISH. It still runs the
        // size check, the rename and the statistics record, like a real download.
        if (new File(path).exists()) {
            callback.onFinish(referenceId, AUTO_FINISH);
        } else {
            // Downloads into the temp file; the rename into the final path happens only after a
            // complete onFinish.
            SysCloudManager.getInstance().downloadToonFile(getPathOrUrl(cbean, false), tempFile, callback);
        }
    }

    /**
     * Serialises one transfer outcome as a JSON map with module id "18" and the current network
     * type, then submits it through TNLLogger. Any exception is logged and swallowed so reporting
     * never disturbs the transfer flow.
     */
    private void doToonStatistics(String conTime, String resourceUrl, String result, String type,
                                  String fileSize, String status, String resourcetype, String messageId) {
        try {
            Map<String, String> jsonObject = new HashMap<>();
            jsonObject.put("conTime", conTime);
            jsonObject.put("moduleId", "18");
            jsonObject.put("resourceUrl", resourceUrl);
            jsonObject.put("result", result);
            jsonObject.put("type", type);
            jsonObject.put("fileSize", fileSize);
            jsonObject.put("status", status);
            jsonObject.put("resourcetype", resourcetype);
            // Any connection that is not mobile is reported as "wifi".
            String netType = NetWorkUtils.isMOBILE(AppContextUtils.getAppContext()) ? "mobile" : "wifi";
            jsonObject.put("networkingStates", netType);
            jsonObject.put("messageId", messageId);
            Gson gson = new Gson();
            String json = gson.toJson(jsonObject);
            // The JSON string goes to TNLLogger.OptInfoSubmit together with fixed category
            // arguments.
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),
                    "", "4", "", "18", json, "4");
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "toon statistics is failed");
        }
    }

    /**
     * Returns the recorded size for file messages (type 14) and -1 for every other content type.
     */
    private long getFileSize(CTNMessage cbean) {
        long size = -1;
        switch (cbean.getContentType()) {
            case 14: {
                CommonBody.FileBody body = (CommonBody.FileBody) cbean.getMsgBody();
                size = body.getSize();
                break;
            }
        }
        return size;
    }

    /**
     * Asks SysCloudManager for the upload reference id of the message's local path. All five
     * handled types use the same call, and any other type yields -1.
     */
    private int getReferenceId(TNMessage cbean) {
        int referenceId = -1;
        switch (cbean.getContentType()) {
            case 3:
                referenceId = SysCloudManager.getInstance()
                        .getUploadReferenceId(getPathOrUrl(cbean, true));
                break;
            case 2:
                referenceId = SysCloudManager.getInstance()
                        .getUploadReferenceId(getPathOrUrl(cbean, true));
                break;
            case 10:
                referenceId = SysCloudManager.getInstance()
                        .getUploadReferenceId(getPathOrUrl(cbean, true));
                break;
            case 14:
                referenceId = SysCloudManager.getInstance()
                        .getUploadReferenceId(getPathOrUrl(cbean, true));
                break;
            case 12:
                referenceId = SysCloudManager.getInstance()
                        .getUploadReferenceId(getPathOrUrl(cbean, true));
                break;
        }

        return referenceId;
    }

    /**
     * Uses a new BusinessNoticeModel for each call; nothing is kept between calls.
     */
    private void addSession(CTNMessage bean) {
        BusinessNoticeModel businessNoticeModel = new BusinessNoticeModel();
        businessNoticeModel.addSession(bean);
    }

    /**
     * @param isUpload true回去上传路径，false返回下载路径
     */
    private String getPathOrUrl(CTNMessage bean, boolean isUpload) {
        // Returns null when the body is null and for unhandled content types. Image and GIF
        // messages return an empty string for downloads, since only their local paths are known
        // here. Each cast assumes the body class matches the content type.
        String path = null;
        if (bean.getMsgBody() == null) {
            return null;
        }
        switch (bean.getContentType()) {
            case 3: {
                CommonBody.ImageBody body = (CommonBody.ImageBody) bean.getMsgBody();
                path = isUpload ? body.getBigImagePath() : "";
                break;
            }
            case 2: {
                CommonBody.VoiceBody body = (CommonBody.VoiceBody) bean.getMsgBody();
                path = isUpload ? body.getLocalPath() : body.getUrl();
                break;
            }
            case 10: {
                CommonBody.VideoBody body = (CommonBody.VideoBody) bean.getMsgBody();
                path = isUpload ? body.getVideoLocalPath() : body.getVideoUrl();
                break;
            }
            case 14: {
                CommonBody.FileBody body = (CommonBody.FileBody) bean.getMsgBody();
                path = isUpload ? body.getLocalPath() : body.getUrl();
                break;
            }
            case 12: {
                CommonBody.GifBody body = (CommonBody.GifBody) bean.getMsgBody();
                path = isUpload ? body.getLocalPath() : "";
                break;
            }
        }
        return path;
    }

    /**
     * Upload cancellation sets send status 5 and reports it to MsgSendModel. Download cancellation
     * changes only file bodies (status 4) and saves them; other types are left as they are.
     */
    private void onCanceled(CTNMessage cbean, boolean isUpload) {
        if (isUpload) {
            cbean.setSendStatus(5);
            TNMessage bean = new TNMessage.Builder(cbean).build();
            MsgSendModel.getInstance().handleSend(bean, 5);
        } else {
            switch (cbean.getContentType()) {
                case 14:
                    CommonBody.FileBody fileBody = (CommonBody.FileBody) cbean.getMsgBody();
                    fileBody.setStatus(4);
                    doUpdateAddition(cbean);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Upload failure reports send status 3. Download failure resets the body's local path so the
     * message no longer points at an incomplete file, deletes the temp file and saves the message.
     */
    private void onFailed(CTNMessage cbean, boolean isUpload) {
        if (isUpload) {
            TNMessage bean = new TNMessage.Builder(cbean).build();
            MsgSendModel.getInstance().handleSend(bean, 3);
        } else {
            switch (cbean.getContentType()) {
                case 2:
                    CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) cbean.getMsgBody();
                    voiceBody.setLocalPath(null);
                    break;
                case 10:
                    CommonBody.VideoBody videoBody = (CommonBody.VideoBody) cbean.getMsgBody();
                    videoBody.setStatus(3);
                    videoBody.setVideoLocalPath(null);
                    break;
                case 14:
                    CommonBody.FileBody fileBody = (CommonBody.FileBody) cbean.getMsgBody();
                    fileBody.setStatus(3);
                    fileBody.setLocalPath(null);
                    break;
                default:
                    break;
            }
            // The temp path is rebuilt from the message URL, so it matches the file downloadFile
            // wrote to.
            File file = new File(getFilePath(cbean, true));
            file.delete();
            doUpdateAddition(cbean);
        }
    }

    /**
     * Upload success writes the uploaded URL into the body, sets send status 1 and reports it. Any
     * exception while doing so reports status 3 instead. Download success updates the status and
     * renames the temp file. Both paths end by saving the message.
     */
    private void onFinished(CTNMessage cbean, String data, boolean isUpload) {
        if (isUpload) {
            try {
                cbean.setSendStatus(1);
                doUpdateUploadMessage(cbean, data);
                TNMessage bean = new TNMessage.Builder(cbean).build();
                // A null URL means the body could not be updated, so the message is reported as
                // failed (3) even though the upload itself succeeded.
                if (data != null) {
                    MsgSendModel.getInstance().handleSend(bean, 1);
                } else {
                    MsgSendModel.getInstance().handleSend(bean, 3);
                }
            } catch (Exception e) {
                MsgSendModel.getInstance().handleSend(
                        new TNMessage.Builder(cbean).build(), 3);
            }

        } else {
            doUpdateDownloadMessage(cbean, data);
        }
        doUpdateAddition(cbean);
    }

    /**
     * Rebuilds the message's send bean, then stores the body in chatBaseModel. Messages of content
     * type 2000 are not stored.
     */
    private void doUpdateAddition(CTNMessage bean) {
        MsgUtils.buildSendMessageBean(bean);
        if (chatBaseModel != null && bean != null &&
                bean.getContentType() != 2000) {
            chatBaseModel.updateAddition(bean);
        }
    }

    /**
     * Does nothing for an empty URL. Otherwise it adds the local file's extension to the upload
     * URL and stores it in the body. Images always get ".jpg" and a thumbnail URL.
     */
    private void doUpdateUploadMessage(CTNMessage bean, String url) {
        if (!TextUtils.isEmpty(url)) {//Success
            String suffix = ".jpg";
            switch (bean.getContentType()) {
                case 3:
                    CommonBody.ImageBody imageBody = (CommonBody.ImageBody) bean
                            .getMsgBody();
                    imageBody.setUrl(url + suffix);
                    imageBody.setThumbImageUrl(ChatUtils.getInstance().getImgThumbUrl(url));
                    break;
                case 2:
                    CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) bean.getMsgBody();
                    // The suffix runs from the last '.' of the local path to the end. Example:
                    // local path "/cache/voice.amr" and URL "abc" give "abc.amr". A path with no
                    // '.' gives an empty suffix, leaving the URL unchanged.
                    suffix = voiceBody.getLocalPath().substring(voiceBody.getLocalPath()
                            .lastIndexOf(".") != -1 ? voiceBody.getLocalPath().lastIndexOf(".") :
                            voiceBody.getLocalPath().length());
                    voiceBody.setUrl(url + suffix);
                    break;
                case 10:
                    CommonBody.VideoBody videoBody = (CommonBody.VideoBody) bean
                            .getMsgBody();
                    suffix = videoBody.getVideoLocalPath().substring(videoBody
                            .getVideoLocalPath().lastIndexOf(".") != -1 ? videoBody
                            .getVideoLocalPath().lastIndexOf(".") : videoBody
                            .getVideoLocalPath().length());
                    videoBody.setVideoUrl(url + suffix);
                    break;
                case 14:
                    CommonBody.FileBody fileBody = (CommonBody.FileBody) bean
                            .getMsgBody();
                    suffix = fileBody.getLocalPath().substring(
                            fileBody.getLocalPath().lastIndexOf(".") != -1 ? fileBody
                                    .getLocalPath().lastIndexOf(".") : fileBody
                                    .getLocalPath().length());
                    fileBody.setUrl(url + suffix);
                    break;
                case 12:
                    CommonBody.GifBody gifBody = (CommonBody.GifBody) bean
                            .getMsgBody();
                    suffix = gifBody.getLocalPath().substring(
                            gifBody.getLocalPath().lastIndexOf(".") != -1 ? gifBody
                                    .getLocalPath().lastIndexOf(".") : gifBody
                                    .getLocalPath().length());
                    gifBody.setUrl(url + suffix);
                    break;
            }
            // Rebuilds the send bean so it carries the updated URL before onFinished reports the
            // message.
            MsgUtils.buildSendMessageBean(bean);
        }
    }

    /**
     * Sets status 2 on video and file bodies, then renames the temp file onto the final path. The
     * rename is skipped when no temp file exists, for example after an AUTO_FINISH.
     */
    private void doUpdateDownloadMessage(CTNMessage bean, String path) {
        switch (bean.getContentType()) {
            case 10:
                CommonBody.VideoBody body = (CommonBody.VideoBody) bean
                        .getMsgBody();
                body.setStatus(2);
                break;
            case 14:
                CommonBody.FileBody file = (CommonBody.FileBody) bean.getMsgBody();
                file.setStatus(2);
                break;
        }
        try {
            File fileTmp = new File(getFilePath(bean, true));
            if (fileTmp.exists()) {
                // The final path was already written into the body by downloadFile, so after this
                // rename the body's local path points at the completed file.
                fileTmp.renameTo(new File(path));
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "file rename fail -- >" + e.toString());
        }
    }

    /**
     * Builds the cache path for a message's attachment under the type's cache directory, in a
     * "temp" subdirectory when isTemp is true. The directory is created if missing. The file name
     * comes from the attachment URL, and only the non-temp call writes the path into the body.
     */
    private String getFilePath(CTNMessage bean, boolean isTemp) {
        String path = isTemp ? "/temp/" : "/";
        String dirName = "";
        switch (bean.getContentType()) {
            case 3:
                dirName = CommonFilePathConfig.DIR_APP_CACHE_CAMERA + path;
                File dir = new File(dirName);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                CommonBody.ImageBody imageBody = (CommonBody.ImageBody) bean.getMsgBody();
                try {
                    // The name is MD5Utils.md5ReStr of the URL bytes, plus ".jpg" for images and
                    // ".mp4" for video; voice and file names have no extension. Example: a temp
                    // video path is DIR_APP_CACHE_VIDEO + "/temp/" + digest + ".mp4".
                    dirName += MD5Utils.md5ReStr(imageBody.getUrl().getBytes()) + ".jpg";
                } catch (NoSuchAlgorithmException e) {
                    // If MD5 is unavailable, the URL's String hashCode is used instead, so the
                    // same URL always maps to the same name.
                    dirName += imageBody.getUrl().hashCode() + ".jpg";
                }
                if (!isTemp) {
                    imageBody.setImagePath(dirName);
                }
                break;
            case 2:
                dirName = CommonFilePathConfig.DIR_APP_CACHE_VOICE + path;
                dir = new File(dirName);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) bean.getMsgBody();
                try {
                    dirName += MD5Utils.md5ReStr(voiceBody.getUrl().getBytes());
                } catch (NoSuchAlgorithmException e) {
                    dirName += voiceBody.getUrl().hashCode();
                }
                if (!isTemp) {
                    voiceBody.setLocalPath(dirName);
                }
                break;
            case 10:
                dirName = CommonFilePathConfig.DIR_APP_CACHE_VIDEO + path;
                dir = new File(dirName);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                CommonBody.VideoBody videoBody = (CommonBody.VideoBody) bean
                        .getMsgBody();

                try {
                    dirName += MD5Utils.md5ReStr(videoBody.getVideoUrl().getBytes()) + ".mp4";
                } catch (NoSuchAlgorithmException e) {
                    dirName += videoBody.getVideoUrl().hashCode() + ".mp4";
                }
                if (!isTemp) {
                    videoBody.setVideoLocalPath(dirName);
                }
                break;
            case 14:
                dirName = CommonFilePathConfig.DIR_APP_CACHE_FILE + path;
                dir = new File(dirName);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                CommonBody.FileBody fileBody = (CommonBody.FileBody) bean.getMsgBody();
                // File attachments use only the digest as the name; the original extension is not
                // kept in the cache path.
                String tilte = "";
                try {
                    tilte = MD5Utils.md5ReStr(fileBody.getUrl().getBytes());
                } catch (NoSuchAlgorithmException e) {
                    tilte = fileBody.getUrl().hashCode() + "";
                }
                dirName += tilte;
                if (!isTemp) {
                    fileBody.setLocalPath(dirName);
                }
                break;
        }
        // Unhandled content types return an empty string, and downloadFile stops when it sees one.
        return dirName;
    }

    /**
     * Subscribes a UI callback to one combined id. A callback is in at most one set at a time:
     * registering it under a new id first removes it from the set of its previous id. Registering
     * the same callback twice for one id has no extra effect because the set is a HashSet.
     */
    public void registerListener(int referenceId, FileTransferCallback callback) {
        Set<FileTransferCallback> callbackList = mUiListeners
                .get(referenceId);
        if (callbackList == null) {
            callbackList = new HashSet<>();
            mUiListeners.put(referenceId, callbackList);
        }
        // Finds the id this callback was last registered under, if any, so it can be removed from
        // that set before being added to the new one.
        Integer oldReferenceId = mCallbackToIdMap.get(callback);
        if (oldReferenceId != null) {
            Set<FileTransferCallback> tempList = mUiListeners
                    .get(oldReferenceId);
            if (tempList != null) {
                tempList.remove(callback);
            }
        }
        mCallbackToIdMap.put(callback, referenceId);
        callbackList.add(callback);
    }

    /**
     * Removes the callback's id record and removes it from the set for the given id. The set is
     * chosen by the argument, so passing a different id than the one registered leaves the
     * callback in its original set.
     */
    public void unRegisterListener(int referenceId, FileTransferCallback callback) {
        mCallbackToIdMap.remove(callback);
        Set<FileTransferCallback> callbackList = mUiListeners
                .get(referenceId);
        if (callbackList != null) {
            callbackList.remove(callback);
        }
    }

}
