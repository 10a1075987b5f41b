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

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (sInstance == null) {
            sInstance = new RtcEngine(handler);
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        sInstance = null;
    }

}
