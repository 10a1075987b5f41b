/*
 * Gives the engine's audio package its own VoicePlayHelper name; it adds nothing and hands the
 * activity to the chat player.
 */
package com.syvero.toongine.nativeapi.common.media.audio.play;

import android.app.Activity;

/**
 * Plays a voice clip for the engine's voice views; the same player as the chat's (audio focus, one clip at a time).
 */
public class VoicePlayHelper extends com.syvero.toon.message.chat.utils.VoicePlayHelper {

    public VoicePlayHelper(Activity activity) {
        super(activity);
    }
}
