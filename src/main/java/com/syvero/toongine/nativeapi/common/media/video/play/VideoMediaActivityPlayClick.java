/*
 * Holds one VideoMediaActivity and, on each click, passes it and the clicked view to the play
 * handler, which toggles between playing and paused. The constructor is private, so create is the
 * only way to get one.
 */
package com.syvero.toongine.nativeapi.common.media.video.play;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click bridge that forwards to VideoMediaActivity.handlePlayClick, wrapped in enter/exit
 * instrumentation calls so the click is recorded around the handler.
 */
@NBSInstrumented
final class VideoMediaActivityPlayClick implements View.OnClickListener {
    /**
     * The activity handed to the handler on every click, fixed when the listener is created.
     */
    private final VideoMediaActivity activity;

    private VideoMediaActivityPlayClick(VideoMediaActivity videoMediaActivity) {
        this.activity = videoMediaActivity;
    }

    /**
     * Returns a plain View.OnClickListener, so callers never need to name this class.
     */
    public static View.OnClickListener create(VideoMediaActivity videoMediaActivity) {
        return new VideoMediaActivityPlayClick(videoMediaActivity);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Runs between the enter and exit calls; an exception here skips onClickEventExit.
        VideoMediaActivity.handlePlayClick(this.activity, view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
