/*
 * Plays the chat's short send tone and its voice files from one lazily created singleton. It keeps
 * at most one ToneGenerator and one MediaPlayer, and each play call releases the previous one
 * before making a new one, so sounds never overlap and old native players are freed. The tone
 * plays only when the ringer is in normal mode. Voice playback prepares and starts in one call;
 * any failure is logged and the player is released through stop.
 */
package com.syvero.toon.message.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;

import com.solvotec.im.utils.log.IMLog;

/**
 * Plays the chat sounds: the short tone after a message is sent, and voice messages of notices.
 */
public class SoundManager {

    private static final String TAG = SoundManager.class.getSimpleName();
    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile SoundManager sInstance;
    private MediaPlayer mPlayer;
    private ToneGenerator mTone;

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both passed the outer one from each making an instance.
     */
    public static SoundManager getInstance() {
        if (sInstance == null) {
            synchronized (SoundManager.class) {
                if (sInstance == null) {
                    sInstance = new SoundManager();
                }
            }
        }
        return sInstance;
    }

    /** The tone after a message is sent, unless the phone is silent. */
    public void playPromitSendMsgVoice(Context context) {
        AudioManager audio = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate modes both skip the tone, as does a null context.
        if (audio == null || audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        try {
            if (mTone != null) {
                mTone.release();
                mTone = null;
            }
            // Volume 60 on the 0–100 scale, on the notification stream; the tone lasts 100 ms.
            mTone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 60);
            mTone.startTone(ToneGenerator.TONE_PROP_ACK, 100);
        } catch (RuntimeException e) {
            IMLog.log_w(TAG, "no tone: " + e.getMessage());
        }
    }

    /** Plays a voice file, stopping what played before. */
    public void playVoice(String path, MediaPlayer.OnCompletionListener listener) {
        stop();
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(path);
            mPlayer.setOnCompletionListener(listener);
            // prepare is synchronous, so the calling thread waits until the file is ready to play.
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "play voice failed");
            // Releases the half-set-up player so that the next call starts from nothing.
            stop();
        }
    }

    public void stop() {
        if (mPlayer != null) {
            try {
                // stop throws IllegalStateException in some player states; release still runs
                // afterwards.
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
                // not started
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}
