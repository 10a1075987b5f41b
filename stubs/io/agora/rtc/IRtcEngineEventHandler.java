package io.agora.rtc;

/*
 * STAND-IN for the Agora voice/video SDK's io.agora.rtc API. A registry serves the SDK (io.agora.rtc:full-sdk), but
 * with another API (io.agora.rtc2) and native libraries only, which cannot run here. A plain stand-in that lets the
 * call screens run: no media engine, no network; the callbacks are the ones the app overrides.
 */

/** Callbacks of the call engine; each does nothing unless overridden. */
public abstract class IRtcEngineEventHandler {

    /** Statistics of the running call. */
    public static class RtcStats {
        /**
         * The SDK's RtcStats carries many more counters, but this stub keeps four. No code in
         * these stubs calls onRtcStats, so nothing fills them.
         */
        public int totalDuration;
        public int txBytes;
        public int rxBytes;
        public int users;
    }

    /** The volume of one speaker. */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onError(int err) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onUserEnableVideo(int uid, boolean enabled) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
    }

    public void onConnectionLost() {
    }

    public void onAudioRouteChanged(int routing) {
    }
}
