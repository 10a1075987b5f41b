/*
 * Owns at most one MediaPlayer at a time: startVoice releases any earlier player without notifying
 * anyone, then prepares and starts a new one for the path. Every way a playback ends goes through
 * stopVoice: reaching the end, failing to start, a permanent loss of audio focus, or an explicit
 * call. stopVoice releases the player, gives the focus back and calls the listener once.
 * registerListener belongs before startVoice, since stopVoice always abandons the focus.
 */
package com.syvero.toon.message.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.solvotec.im.utils.log.IMLog;

/**
 * Plays one voice recording at a time, with pause and resume, and tells a listener when it finishes. While
 * registered it holds the audio focus so other sounds pause.
 */
public class VoicePlayHelper {

    private static final String TAG = VoicePlayHelper.class.getSimpleName();

    /** Told when a recording played to its end or was stopped. */
    public interface OnVoiceFinishListener {
        void onFinish();
    }

    /**
     * Checked for null before every focus call.
     */
    private final AudioManager mAudioManager;
    private MediaPlayer mPlayer;
    private OnVoiceFinishListener mListener;
    private final AudioManager.OnAudioFocusChangeListener mFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Only a permanent loss stops playback; transient losses leave it running.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                stopVoice();
            }
        }
    };

    public VoicePlayHelper(Activity activity) {
        mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setOnVoiceFinishListener(OnVoiceFinishListener listener) {
        mListener = listener;
    }

    /** Takes the audio focus for playing. */
    @SuppressWarnings("deprecation")
    public void registerListener() {
        if (mAudioManager != null) {
            mAudioManager.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    public void startVoice(String path) {
        // The earlier player is released through stopPlayer, not stopVoice, so replacing a
        // recording neither calls the listener nor drops the focus.
        stopPlayer();
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(path);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopVoice();
                }
            });
            // prepare is the synchronous variant, so a remote url is loaded on the calling thread
            // before start.
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "play voice failed");
            // The half-built player is still set, so stopVoice releases it and the listener hears
            // onFinish even though nothing played.
            stopVoice();
        }
    }

    public void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void resume() {
        // After completion or stop the player is null, so resume cannot restart a finished
        // recording.
        if (mPlayer != null && !mPlayer.isPlaying()) {
            mPlayer.start();
        }
    }

    /** Stops playing, gives the audio focus back and tells the listener. */
    @SuppressWarnings("deprecation")
    public void stopVoice() {
        // Notes whether a player existed before it is released. Calling stopVoice on an idle
        // helper still abandons the focus but does not notify the listener.
        boolean wasPlaying = mPlayer != null;
        stopPlayer();
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(mFocusListener);
        }
        if (wasPlaying && mListener != null) {
            mListener.onFinish();
        }
    }

    private void stopPlayer() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}
