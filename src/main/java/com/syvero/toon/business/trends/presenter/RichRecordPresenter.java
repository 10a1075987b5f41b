/*
 * Keeps at most one clip at a time: voicePath names the current file, and both starting a new
 * recording and resetting delete it first. The record helper writes into a new file created in the
 * voice cache, and the play helper plays it back. upload sends the clip and, on success, closes
 * the activity with the result. The recording flag lets teardown stop a capture that is still
 * running before it stops playback.
 */
package com.syvero.toon.business.trends.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.trends.contract.RichRecordContract;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.scould.QiNiuUploadMgr;
import com.syvero.toon.common.utils.scould.inteface.QiNiuUploadCallback;
import com.syvero.toon.message.chat.utils.VoicePlayHelper;
import com.syvero.toon.message.chat.utils.VoiceRecordHelper;

import java.io.File;
import java.io.IOException;

/**
 * The voice recorder of the rich editor: records a clip into the app's voice cache, plays it back,
 * and on save uploads it and hands the local file, its address and its length (seconds) back to the
 * editor ("local_file", "net_url", "duration").
 */
public class RichRecordPresenter implements RichRecordContract.Presenter {

    private final RichRecordContract.View view;
    private final VoiceRecordHelper recordHelper;
    private final VoicePlayHelper playHelper;
    private String voicePath;
    private boolean recording;

    public RichRecordPresenter(RichRecordContract.View view) {
        this.view = view;
        // The view's context must be an Activity; both helpers and the result set in upload depend
        // on this cast.
        recordHelper = new VoiceRecordHelper((Activity) view.getContext());
        playHelper = new VoicePlayHelper((Activity) view.getContext());
    }

    @Override
    public void startRecord() {
        // Recording again discards the previous clip, so earlier takes are not left in the cache.
        deleteClip();
        // The millisecond timestamp keeps file names from repeating between takes.
        String path = CommonFilePathConfig.DIR_APP_CACHE_VOICE + File.separator + "r_" + System.currentTimeMillis() + ".amr";
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // voicePath is set only once the file exists, and save stays disabled while recording.
            // If creating the file fails or throws, the path stays null and a toast is shown
            // instead.
            if (file.createNewFile()) {
                voicePath = path;
                recordHelper.startVoiceRecord(path);
                recording = true;
                view.saveEnable(false);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ToastUtil.showTextViewPrompt("录制失败！");
    }

    @Override
    public void stopRecord() {
        recordHelper.stopVoiceRecord(false, null);
        recording = false;
        // Save is enabled only when a clip path is set.
        view.saveEnable(voicePath != null);
    }

    @Override
    public void cancelRecord() {
        // Also stops playback and deletes the clip, so nothing of the take remains.
        recordHelper.stopVoiceRecord(false, null);
        recording = false;
        playHelper.stopVoice();
        deleteClip();
    }

    @Override
    public void upload() {
        // There is nothing to send without a clip.
        if (voicePath == null) {
            return;
        }
        // Captured so that a later reset, which clears voicePath, cannot change which file the
        // callback reports.
        final String local = voicePath;
        view.showLoadingDialog(true);
        QiNiuUploadMgr.getInstance().uploadVoice("rss-content-20160923", local, "audio/mpeg", new QiNiuUploadCallback() {
            @Override
            public void onSuccess(String fileUrl) {
                view.dismissLoadingDialog();
                Activity activity = (Activity) view.getContext();
                Intent data = new Intent();
                data.putExtra("local_file", local);
                data.putExtra("net_url", fileUrl);
                // The length comes from the view, not from the file.
                data.putExtra("duration", view.getDuration());
                // RESULT_OK and finish hand the three extras back to the editor that started this
                // screen.
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }

            @Override
            public void onError(int errorCode, String msg) {
                view.dismissLoadingDialog();
                // On failure the screen stays open and the clip stays in place, so the user can
                // try saving again.
                ToastUtil.showTextViewPrompt("上传失败！");
            }
        });
    }

    @Override
    public void play() {
        if (voicePath != null) {
            playHelper.registerListener();
            playHelper.startVoice(voicePath);
        }
    }

    @Override
    public void pause() {
        playHelper.pause();
    }

    @Override
    public void resume() {
        playHelper.resume();
    }

    @Override
    public void reset() {
        playHelper.stopVoice();
        deleteClip();
        // Save is turned off because there is no clip any more.
        view.saveEnable(false);
    }

    private void deleteClip() {
        if (voicePath != null) {
            new File(voicePath).delete();
            voicePath = null;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Only a capture that is still running is cancelled, which also deletes its file; a
        // finished clip that was never sent stays on disk.
        if (recording) {
            cancelRecord();
        }
        playHelper.stopVoice();
    }
}
