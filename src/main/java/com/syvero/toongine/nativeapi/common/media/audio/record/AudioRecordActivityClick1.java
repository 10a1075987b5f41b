package com.syvero.toongine.nativeapi.common.media.audio.record;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class AudioRecordActivityClick1 implements View.OnClickListener {
    private final AudioRecordActivity activity;

    private AudioRecordActivityClick1(AudioRecordActivity audioRecordActivity) {
        this.activity = audioRecordActivity;
    }

    public static View.OnClickListener create(AudioRecordActivity audioRecordActivity) {
        return new AudioRecordActivityClick1(audioRecordActivity);
    }

    @Override
    public void onClick(View view) {
        // Enter must come before the handler and exit after it, so the handler's work falls inside
        // the recorded click event.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        AudioRecordActivity.handleInitListenerClick0(this.activity, view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
