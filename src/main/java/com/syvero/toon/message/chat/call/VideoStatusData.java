/*
 * Per-user state for a call: uid, feed, video surface, volume and a status int. The status int
 * normally holds bit flags, with 1 for joined, 2 for video muted and 4 for audio muted. The join,
 * leave and mute methods set or clear a single bit and keep the rest. `STATUS_BUSY` is a whole
 * value rather than a flag: `busy()` overwrites every bit, and `isBusy` tests for exact equality.
 */
package com.syvero.toon.message.chat.call;

import android.view.SurfaceView;

import com.syvero.toon.router.provider.feed.TNPFeed;

public class VideoStatusData {

    public static final int DEFAULT_VOLUME = 0;

    private int uid;
    private TNPFeed feed;
    private SurfaceView view;
    public static final int STATUS_JOINED = 1;
    public static final int STATUS_VIDEO_MUTED = 1 << 1;
    public static final int STATUS_AUDIO_MUTED = 1 << 2;
    /**
     * New users start with only the video-muted bit set, so they count as neither joined nor
     * audio-muted.
     */
    public static final int STATUS_DEFAULT = STATUS_VIDEO_MUTED;
    /**
     * 100 is 1100100 in binary, so a busy status also reads as audio-muted (bit 4) but as neither
     * joined nor video-muted.
     */
    public static final int STATUS_BUSY = 100;

    private int status;
    private int volume;

    public VideoStatusData(int uid, TNPFeed feed, SurfaceView view, int status) {
        setUid(uid);
        setFeed(feed);
        setView(view);
        setStatus(status);
        setVolume(DEFAULT_VOLUME);
    }

    public void join() {
        // Calling `join()` on a busy status gives 101, which is no longer equal to 100, so
        // `isBusy` turns false.
        setStatus(getStatus() | STATUS_JOINED);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void busy() {
        // Replaces all flags; earlier joined or mute bits are lost.
        setStatus(STATUS_BUSY);
    }

    public void leave() {
        // Clears only the joined bit; mute bits survive, so a user who rejoins keeps their mute
        // state.
        setStatus(getStatus() & ~STATUS_JOINED);
    }

    public void muteAudio() {
        setStatus(getStatus() | STATUS_AUDIO_MUTED);
    }

    public void unMuteAudio() {
        setStatus(getStatus() & ~STATUS_AUDIO_MUTED);
    }

    public void muteVideo() {
        setStatus(getStatus() | STATUS_VIDEO_MUTED);
    }

    public void unMuteVideo() {
        setStatus(getStatus() & ~STATUS_VIDEO_MUTED);
    }

    public boolean isJoined() {
        return (getStatus() & STATUS_JOINED) != 0;
    }

    public boolean isBusy() {
        return getStatus() == STATUS_BUSY;
    }

    public boolean isAudioMuted() {
        return (getStatus() & STATUS_AUDIO_MUTED) != 0;
    }

    public boolean isVideoMuted() {
        return (getStatus() & STATUS_VIDEO_MUTED) != 0;
    }

    @Override
    public String toString() {
        // The uid is masked to an unsigned value for display, so uid -1 prints as 4294967295.
        return "VideoStatusData{" +
                "mUid=" + (getUid() & 0xFFFFFFFFL) +
                ", mView=" + getView() +
                ", status=" + getStatus() +
                ", volume=" + getVolume() +
                '}';
    }

    public int getUid() {
        return uid;
    }

    public SurfaceView getView() {
        return view;
    }

    public void setView(SurfaceView view) {
        this.view = view;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

}
