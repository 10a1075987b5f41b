/*
 * Holds the call operation names and the operate-message catalog ids the call screens exchange;
 * the two helpers classify an operation string by its enum name.
 */
package com.syvero.toon.message.chat.call;

/**
 * Constants of the voice and video call screens.
 */
public class ConstantCall {

    /** What a call screen is opened for (the "operation" extra, as the enum's name). */
    public enum CallOperation {
        INITIATE_VIDEO_CALL,
        INITIATE_AUDIO_CALL,
        RECEIVE_VIDEO_CALL,
        RECEIVE_AUDIO_CALL
    }

    /**
     * Catalog ids of the call operations sent to the talker through the message connection (operate messages,
     * type 62): the invitation to a video or a voice call, and the hang-up.
     */
    public static final int OPERATE_INVITE_VIDEO = 101;
    public static final int OPERATE_INVITE_AUDIO = 102;
    public static final int OPERATE_HANG_UP = 103;

    /** Whether the operation is a video (not only voice) call. */
    public static boolean isVideo(String operation) {
        // Matched on the name text: INITIATE_VIDEO_CALL and RECEIVE_VIDEO_CALL are video; the
        // audio names and null are not.
        return operation != null && operation.contains("VIDEO");
    }

    /** Whether this side started the call. */
    public static boolean isInitiate(String operation) {
        // A null operation counts as initiating, so a screen opened without the extra places a
        // voice call and sends the invite.
        return operation == null || operation.startsWith("INITIATE");
    }
}
