/*
 * Holds at most one MediaPlayer in a field guarded by the object's lock: playVoice always calls
 * stop first, then builds, prepares and starts a new player, and keeps it only once it has
 * started.
 */
package com.syvero.toon.common.utils;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one sound at a time (a voice message, say); stop ends it.
 */
public class SoundManager {

    private static final SoundManager INSTANCE = new SoundManager();
    private MediaPlayer mPlayer;

    public static SoundManager getInstance() {
        return INSTANCE;
    }

    /** Plays the sound file at path, ending the one playing; false when it cannot be played. */
    public synchronized boolean playVoice(String path) {
        stop();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // prepare() is synchronous and blocks the caller until the file is ready.
            player.prepare();
            player.start();
            mPlayer = player;
            return true;
        } catch (IOException | RuntimeException e) {
            // Releasing frees the native player when setup fails, so a failed call leaves no
            // player behind.
            player.release();
            return false;
        }
    }

    public synchronized boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public synchronized void stop() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException e) {
                // already stopped
            }
            // Released even if stop threw, and the field cleared, so isPlaying reports false
            // afterwards.
            mPlayer.release();
            mPlayer = null;
        }
    }
}
