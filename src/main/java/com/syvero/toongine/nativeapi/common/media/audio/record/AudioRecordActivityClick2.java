package com.syvero.toongine.nativeapi.common.media.audio.record;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class AudioRecordActivityClick2 implements View.OnClickListener {
    private final AudioRecordActivity activity;

    private AudioRecordActivityClick2(AudioRecordActivity audioRecordActivity) {
        this.activity = audioRecordActivity;
    }

    public static View.OnClickListener create(AudioRecordActivity audioRecordActivity) {
        return new AudioRecordActivityClick2(audioRecordActivity);
    }

    @Override
    public void onClick(View view) {
        // Enter must come before the handler and exit after it, so the handler's work falls inside
        // the recorded click event.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        AudioRecordActivity.handleInitListenerClick1(this.activity, view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
