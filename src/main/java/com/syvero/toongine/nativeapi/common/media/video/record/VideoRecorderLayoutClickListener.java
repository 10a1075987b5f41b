/*
 * Acts as the one click listener for the recorder layout's buttons: close, retry, ok, camera
 * switch and flash. It tells them apart by comparing the clicked view with the layout's fields.
 * Every branch reads or changes the layout's shared state (type, recordOrient, outputPath, the
 * start and end times, isOpenFlash) and drives its surfaceView. The static reopenCamera lets code
 * that holds only the listener reopen the camera of its layout.
 */
package com.syvero.toongine.nativeapi.common.media.video.record;

import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.adapter.R;

import java.io.File;

@NBSInstrumented
class VideoRecorderLayoutClickListener implements View.OnClickListener {
    /**
     * The layout whose fields decide which branch runs and hold the state each branch changes.
     */
    final VideoRecorderLayout layout;

    VideoRecorderLayoutClickListener(VideoRecorderLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // These are identity checks, so only these exact view instances act. A view that matches
        // none of them gets only the instrumentation calls.
        if (v == this.layout.closeBtn) {
            // When recordView is null, close does nothing.
            if (this.layout.recordView != null) {
                this.layout.recordView.onCloseRecord();
            }
        } else if (v == this.layout.retryBtn) {
            // Retry throws away the last recording file before restarting preview.
            if (this.layout.outputPath != null) {
                File file = new File(this.layout.outputPath);
                if (file.exists()) {
                    file.delete();
                }
            }
            // Playback of the recorded clip stops before the camera or its preview is brought
            // back.
            this.layout.surfaceView.stopPlay();
            // Type 1 is video: the player view is stretched back to full screen before the camera
            // reopens.
            if (this.layout.type == 1) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.layout.surfaceView.getLayoutParams();
                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                lp.topMargin = 0;
                this.layout.surfaceView.setLayoutParams(lp);
                if (this.layout.recordOrient == 2 || this.layout.recordOrient == 4) {
                    // Orients 2 and 4 reopen the camera on a later frame, after the new layout
                    // params take effect.
                    this.layout.post(VideoRecorderLayoutReopenCamera.create(this));
                } else {
                    this.layout.surfaceView.reopenCamera();
                }
            } else {
                // For any type other than 1, the camera stays open and only its preview is
                // restarted.
                this.layout.surfaceView.getCamera().startPreview();
            }
            // If the flash flag was on, the flash is switched on again, with false, for the
            // restarted preview.
            if (this.layout.isOpenFlash) {
                this.layout.surfaceView.openFlash(false);
            }
            // initUIState runs last, after the camera and flash have been handled.
            this.layout.initUIState();
        } else if (v == this.layout.okBtn) {
            // The uploading view is shown even when recordView is null, and in that case nothing
            // else happens.
            this.layout.uploadingView.setVisibility(View.VISIBLE);
            if (this.layout.recordView != null) {
                // Width and height are reported as 0 for any type other than 1.
                int videoWidth = 0;
                int videoHeight = 0;
                if (this.layout.type == 1) {
                    // Example: a recorder size of 1280x720 in orient 1 is reported as 720 wide and
                    // 1280 high, while orient 2 reports 1280x720.
                    if (this.layout.recordOrient == 1 || this.layout.recordOrient == 3) {
                        // Orients 1 and 3 swap the recorder's width and height for the reported
                        // size.
                        videoWidth = VideoMediaRecorder.videoHeight;
                        videoHeight = VideoMediaRecorder.videoWidth;
                    } else {
                        videoWidth = VideoMediaRecorder.videoWidth;
                        videoHeight = VideoMediaRecorder.videoHeight;
                    }
                    // For video, playback of the clip stops before the result is passed on.
                    this.layout.surfaceView.stopPlay();
                }
                // Duration is whole seconds, truncated, e.g. 9800 ms reports 9.
                this.layout.recordView.onFinished(this.layout.type, this.layout.outputPath, videoWidth, videoHeight, (int) (this.layout.endTime - this.layout.startTime) / 1000);
            }
        } else if (v == this.layout.cameraSwitchBtn) {
            if (this.layout.surfaceView != null) {
                // The flash button is hidden when switchCamera returns false.
                this.layout.flashView.setVisibility(this.layout.surfaceView.switchCamera() ? View.VISIBLE : View.GONE);
            }
        } else if (v == this.layout.flashView) {
            // The flag flips even when surfaceView is null. Only the flash hardware and the icon
            // depend on surfaceView.
            this.layout.isOpenFlash = !this.layout.isOpenFlash;
            if (this.layout.surfaceView != null) {
                if (this.layout.isOpenFlash) {
                    this.layout.surfaceView.openFlash(false);
                } else {
                    this.layout.surfaceView.closeFlash();
                }
                // The icon shows the flag's new value.
                this.layout.flashView.setImageResource(this.layout.isOpenFlash ? R.drawable.sv_flash_open : R.drawable.sv_flash_close);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reopens the camera through the given listener's layout, for callers that hold only the
     * listener.
     */
    static void reopenCamera(VideoRecorderLayoutClickListener listener) {
        listener.layout.surfaceView.reopenCamera();
    }
}
