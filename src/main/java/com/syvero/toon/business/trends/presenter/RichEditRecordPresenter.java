/*
 * Records voice clips into the app's voice cache directory and plays them back, handing the work
 * to a VoiceRecordHelper and a VoicePlayHelper. Both helpers are created once in the constructor
 * from the view's context, which must be an Activity. beginRecord makes a new timestamped file and
 * starts recording into it, stopRecord ends the recording, and play and pause drive playback of a
 * given path.
 */
package com.syvero.toon.business.trends.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.toon.business.trends.contract.RichEditRecordContract;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.common.media.bean.VoiceResultBean;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.scould.QiNiuUploadMgr;
import com.syvero.toon.common.utils.scould.inteface.QiNiuUploadCallback;
import com.syvero.toon.message.chat.utils.VoicePlayHelper;
import com.syvero.toon.message.chat.utils.VoiceRecordHelper;

import java.io.File;
import java.io.IOException;

public class RichEditRecordPresenter implements RichEditRecordContract.Presenter {

    //语音组件
    private VoiceRecordHelper recordHelper;
    private VoicePlayHelper playHelper;
    private IBaseView view;

    public RichEditRecordPresenter(IBaseView view) {
        this.view = view;
        // The presenter registers itself with the view before the helpers are built.
        view.setPresenter(this);
        // This cast throws ClassCastException if the view's context is not an Activity.
        recordHelper = new VoiceRecordHelper((Activity) view.getContext());
        playHelper = new VoicePlayHelper((Activity) view.getContext());
    }


    @Override
    public void beginRecord() {
        final String voiceFileName = generateFileName();
        File file = new File(voiceFileName);
        // Recording starts only when the file does not exist yet and createNewFile succeeds. If a
        // file with the same millisecond name already exists, nothing happens. An IOException is
        // only printed and shows no prompt.
        if (!file.exists()) {
            try {
                boolean boo = file.createNewFile();
                if (boo) {
                    recordHelper.startVoiceRecord(voiceFileName);
                } else {
                    ToastUtil.showTextViewPrompt("录制失败！");
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String generateFileName() {
        // 生成语音文件名称：绝对路径
        long currentTime = System.currentTimeMillis();
        // The name is the current millisecond time; for example, 1000 gives DIR_APP_CACHE_VOICE +
        // "/r_1000.amr".
        return CommonFilePathConfig.DIR_APP_CACHE_VOICE + File.separator + "r_" + currentTime + ".amr";
    }

    @Override
    public void stopRecord() {
        // Guarded, so stopping without a recorder does nothing.
        if (recordHelper != null) {
            recordHelper.stopVoiceRecord(false, null);
        }
    }

    @Override
    public void play(String voicePath) {
        // The listener is registered on every call, even when the path turns out to be empty.
        playHelper.registerListener();
        // For a null or empty path, no playback starts.
        if (!TextUtils.isEmpty(voicePath)) {
            playHelper.setOnVoiceFinishListener(new VoicePlayHelper.OnVoiceFinishListener() {
                @Override
                public void onFinish() {
                }
            });
            playHelper.startVoice(voicePath);
        }
    }

    @Override
    public void pause() {
        playHelper.stopVoice();
    }

    @Override
    public void stop() {
    }

    private void uploadAudio(String vaoicePath) {
        // On success, a VoiceResultBean is built with the returned URL and the MIME type
        // "audio/amr" (the lower-cased "audio/AMR"). Failures are only logged.
        QiNiuUploadMgr.getInstance().uploadVoice("rss-content-20160923", vaoicePath, "audio/mpeg", new QiNiuUploadCallback() {
            @Override
            public void onSuccess(String fileUrl) {
                VoiceResultBean voiceResultBean = new VoiceResultBean();
                voiceResultBean.setUrl(fileUrl);
                voiceResultBean.setMime("audio/AMR".toLowerCase());
            }

            @Override
            public void onError(int errorCode, String msg) {
                Log.d("xx", "onError, code=" + errorCode + ", msg=" + msg);
            }
        });
    }

    @Override
    public void onDestroyPresenter() {

    }
}
