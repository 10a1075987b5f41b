/*
 * Turns a click on the audio recorder's done control into a call to
 * AudioRecordActivity.handleDoneClick with the activity it was made for. The constructor is
 * private, so create is the only way to get one.
 */
package com.syvero.toongine.nativeapi.common.media.audio.record;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class AudioRecordActivityDoneClick implements View.OnClickListener {
    /**
     * The activity handed to the handler on every click, fixed when the listener is created.
     */
    private final AudioRecordActivity activity;

    private AudioRecordActivityDoneClick(AudioRecordActivity audioRecordActivity) {
        this.activity = audioRecordActivity;
    }

    /**
     * Returns a plain View.OnClickListener, so callers never need to name this class.
     */
    public static View.OnClickListener create(AudioRecordActivity audioRecordActivity) {
        return new AudioRecordActivityDoneClick(audioRecordActivity);
    }

    @Override
    public void onClick(View view) {
        // Enter must come before the handler and exit after it, so the handler's work falls inside
        // the recorded click event.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // If the handler throws, onClickEventExit never runs.
        AudioRecordActivity.handleDoneClick(this.activity, view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
