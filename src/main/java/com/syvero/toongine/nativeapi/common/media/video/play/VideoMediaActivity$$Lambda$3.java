package com.syvero.toongine.nativeapi.common.media.video.play;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click bridge that forwards to VideoMediaActivity._lambda$setListener$2, wrapped in enter/exit
 * instrumentation calls so the click is recorded around the handler.
 */
@NBSInstrumented
final class VideoMediaActivity$$Lambda$3 implements View.OnClickListener {
    private final VideoMediaActivity activity;

    private VideoMediaActivity$$Lambda$3(VideoMediaActivity videoMediaActivity) {
        this.activity = videoMediaActivity;
    }

    public static View.OnClickListener lambdaFactory$(VideoMediaActivity videoMediaActivity) {
        return new VideoMediaActivity$$Lambda$3(videoMediaActivity);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Runs between the enter and exit calls; an exception here skips onClickEventExit.
        VideoMediaActivity._lambda$setListener$2(this.activity, view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
