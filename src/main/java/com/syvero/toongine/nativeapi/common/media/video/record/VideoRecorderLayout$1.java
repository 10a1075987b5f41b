package com.syvero.toongine.nativeapi.common.media.video.record;

import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.adapter.R;

import java.io.File;

@NBSInstrumented
class VideoRecorderLayout$1 implements View.OnClickListener {
    final VideoRecorderLayout this$0;

    VideoRecorderLayout$1(VideoRecorderLayout this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == this.this$0.closeBtn) {
            if (this.this$0.recordView != null) {
                this.this$0.recordView.onCloseRecord();
            }
        } else if (v == this.this$0.retryBtn) {
            // Retry throws away the last recording file before restarting preview.
            if (this.this$0.outputPath != null) {
                File file = new File(this.this$0.outputPath);
                if (file.exists()) {
                    file.delete();
                }
            }
            this.this$0.surfaceView.stopPlay();
            // Type 1 is video: the player view is stretched back to full screen before the camera
            // reopens.
            if (this.this$0.type == 1) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.this$0.surfaceView.getLayoutParams();
                lp.width = -1;
                lp.height = -1;
                lp.topMargin = 0;
                this.this$0.surfaceView.setLayoutParams(lp);
                if (this.this$0.recordOrient == 2 || this.this$0.recordOrient == 4) {
                    // Orients 2 and 4 reopen the camera on a later frame, after the new layout
                    // params take effect.
                    this.this$0.post(VideoRecorderLayout$1$$Lambda$1.lambdaFactory$(this));
                } else {
                    this.this$0.surfaceView.reopenCamera();
                }
            } else {
                this.this$0.surfaceView.getCamera().startPreview();
            }
            if (this.this$0.isOpenFlash) {
                this.this$0.surfaceView.openFlash(false);
            }
            this.this$0.initUIState();
        } else if (v == this.this$0.okBtn) {
            this.this$0.uploadingView.setVisibility(0);
            if (this.this$0.recordView != null) {
                int videoWidth = 0;
                int videoHeight = 0;
                if (this.this$0.type == 1) {
                    if (this.this$0.recordOrient == 1 || this.this$0.recordOrient == 3) {
                        // Orients 1 and 3 swap the recorder's width and height for the reported
                        // size.
                        videoWidth = VideoMediaRecorder.videoHeight;
                        videoHeight = VideoMediaRecorder.videoWidth;
                    } else {
                        videoWidth = VideoMediaRecorder.videoWidth;
                        videoHeight = VideoMediaRecorder.videoHeight;
                    }
                    this.this$0.surfaceView.stopPlay();
                }
                // Duration is whole seconds, truncated, e.g. 9800 ms reports 9.
                this.this$0.recordView.onFinished(this.this$0.type, this.this$0.outputPath, videoWidth, videoHeight, (int) (this.this$0.endTime - this.this$0.startTime) / 1000);
            }
        } else if (v == this.this$0.cameraSwitchBtn) {
            if (this.this$0.surfaceView != null) {
                // The flash button is hidden when switchCamera returns false.
                this.this$0.flashView.setVisibility(this.this$0.surfaceView.switchCamera() ? 0 : 8);
            }
        } else if (v == this.this$0.flashView) {
            this.this$0.isOpenFlash = !this.this$0.isOpenFlash;
            if (this.this$0.surfaceView != null) {
                if (this.this$0.isOpenFlash) {
                    this.this$0.surfaceView.openFlash(false);
                } else {
                    this.this$0.surfaceView.closeFlash();
                }
                this.this$0.flashView.setImageResource(this.this$0.isOpenFlash ? R.drawable.sv_flash_open : R.drawable.sv_flash_close);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    static void _lambda$onClick$0(VideoRecorderLayout$1 listener) {
        listener.this$0.surfaceView.reopenCamera();
    }
}
