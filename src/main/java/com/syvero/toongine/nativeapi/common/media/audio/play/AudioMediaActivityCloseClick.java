/*
 * A click listener holding one AudioMediaActivity that passes the close button's clicks to its
 * static handleCloseClick, wrapped in NBSActionInstrumentation's enter and exit calls. Instances
 * come only from create, since the constructor is private.
 */
package com.syvero.toongine.nativeapi.common.media.audio.play;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class AudioMediaActivityCloseClick implements View.OnClickListener {
    /**
     * The screen whose handler every click calls.
     */
    private final AudioMediaActivity activity;

    private AudioMediaActivityCloseClick(AudioMediaActivity audioMediaActivity) {
        this.activity = audioMediaActivity;
    }

    /**
     * Returns the interface type, so callers see only an OnClickListener.
     */
    public static View.OnClickListener create(AudioMediaActivity audioMediaActivity) {
        return new AudioMediaActivityCloseClick(audioMediaActivity);
    }

    @Override
    public void onClick(View view) {
        // Enter must come before the handler and exit after it, so the handler's work falls inside
        // the recorded click event.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        AudioMediaActivity.handleCloseClick(this.activity, view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
