/*
 * Declares one no-argument callback, stopAudio, for implementers to provide.
 */
package com.syvero.toon.business.trends.listener;

/**
 * stop正在播放的音频
 */
public interface OnStopAudioListener {
    public void stopAudio();
}
