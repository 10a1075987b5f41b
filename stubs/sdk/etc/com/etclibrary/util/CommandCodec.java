package sdk.etc.com.etclibrary.util;

import java.util.Map;

import sdk.etc.com.etclibrary.entity.DeviceState;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.util.CommandCodec (outside code):
 * d.CommandCodec under the names ETOneOptionsService calls (the protocol is not available either).
 */

/** The lock's wire protocol (not in the stand-in). */
public class CommandCodec extends sdk.etc.com.etclibrary.d.CommandCodec {

    public static byte[] buildHandshakeMessage(String uniqueId, int index) {
        return buildRequest(uniqueId, index);
    }

    public static byte[] buildTimeSyncMessage(Map<String, String> params) {
        return buildTimeSync(params);
    }

    public static byte[] deriveKey(String uniqueId) {
        return buildKey(uniqueId);
    }

    public static DeviceState parseDeviceState(byte[] reply) {
        sdk.etc.com.etclibrary.d.CommandCodec.parseDeviceState(reply);
        return null;
    }

    public static byte[] buildChangePasswordMessage(Map<String, String> params) {
        return buildChangePassword(params);
    }

    public static byte[] buildUnlockMessage(Map<String, String> params) {
        return buildUnlock(params);
    }
}
