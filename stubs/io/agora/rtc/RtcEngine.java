package io.agora.rtc;

/*
 * STAND-IN for the Agora voice/video SDK (see IRtcEngineEventHandler): one engine at a time that keeps its handler
 * and carries no media.
 */

import android.content.Context;

/** The call engine; create makes the single instance, destroy drops it. */
public class RtcEngine {

    private static RtcEngine sInstance;
    final IRtcEngineEventHandler mHandler;

    protected RtcEngine(IRtcEngineEventHandler handler) {
        mHandler = handler;
    }

    /**
     * Context and appId are ignored and nothing is initialised. While an instance exists, a later
     * create returns it and keeps its first handler.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (sInstance == null) {
            sInstance = new RtcEngine(handler);
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        sInstance = null;
    }


    /** The engines in each channel of this process, and the uid each joined with. */
    private static final java.util.Map<String, java.util.Map<RtcEngine, Integer>> sChannels = new java.util.HashMap<>();
    private static int sNextUid = 1000;
    private String mChannel;

    /**
     * Joins channelName (uid 0: one is given); the handler hears onJoinChannelSuccess and, for each one already
     * there, onUserJoined, and they hear onUserJoined of this one. Leaves the channel it was in before. 0 on success.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        leaveChannel();
        int uid;
        java.util.Map<RtcEngine, Integer> others;
        synchronized (sChannels) {
            uid = optionalUid != 0 ? optionalUid : sNextUid++;
            java.util.Map<RtcEngine, Integer> members = sChannels.get(channelName);
            if (members == null) {
                members = new java.util.LinkedHashMap<>();
                sChannels.put(channelName, members);
            }
            others = new java.util.LinkedHashMap<>(members);
            members.put(this, uid);
            mChannel = channelName;
        }
        // The SDK calls these back on its own thread after joinChannel returns. Here they run on
        // the caller's thread before it returns.
        mHandler.onJoinChannelSuccess(channelName, uid, 0);
        for (java.util.Map.Entry<RtcEngine, Integer> other : others.entrySet()) {
            mHandler.onUserJoined(other.getValue(), 0);
            other.getKey().mHandler.onUserJoined(uid, 0);
        }
        return 0;
    }

    /** Leaves the channel; the others in it hear onUserOffline. 0 on success (also when in none). */
    public int leaveChannel() {
        Integer uid;
        java.util.Map<RtcEngine, Integer> others;
        synchronized (sChannels) {
            java.util.Map<RtcEngine, Integer> members = mChannel == null ? null : sChannels.get(mChannel);
            uid = members == null ? null : members.remove(this);
            if (members != null && members.isEmpty()) {
                sChannels.remove(mChannel);
            }
            others = members == null ? new java.util.HashMap<RtcEngine, Integer>() : new java.util.HashMap<>(members);
            mChannel = null;
        }
        if (uid != null) {
            for (RtcEngine other : others.keySet()) {
                other.mHandler.onUserOffline(uid, 0);
            }
        }
        return 0;
    }
}
