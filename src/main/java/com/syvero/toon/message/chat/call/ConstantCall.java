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

    /** Whether the operation is a video (not only voice) call. */
    public static boolean isVideo(String operation) {
        return operation != null && operation.contains("VIDEO");
    }

    /** Whether this side started the call. */
    public static boolean isInitiate(String operation) {
        return operation == null || operation.startsWith("INITIATE");
    }
}
