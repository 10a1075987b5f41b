package sdk.etc.com.etclibrary.d;

import java.util.Map;

import sdk.etc.com.etclibrary.a.DeviceState;

/*
 * Stand-in for the ETC door-lock library's packed class sdk.etc.com.etclibrary.d.CommandCodec (outside code): the
 * lock's wire protocol (handshake, time sync, password change, unlock, ack). That protocol is the device vendor's
 * and not to be had; the stand-in BleHelper never links to a lock, so these are never reached, and each refuses.
 */

/** The lock's wire protocol (not in the stand-in). */
public class CommandCodec {

    static byte[] none() {
        throw new UnsupportedOperationException("the door lock's protocol is not available");
    }

    public static byte[] buildRequest(String uniqueId, int index) {
        return none();
    }

    public static byte[] buildTimeSync(Map<String, String> params) {
        return none();
    }

    public static byte[] buildKey(String uniqueId) {
        return none();
    }

    public static DeviceState parseDeviceState(byte[] reply) {
        none();
        return null;
    }

    public static byte[] buildAck(int ackId) {
        return none();
    }

    public static byte[] buildChangePassword(Map<String, String> params) {
        return none();
    }

    public static byte[] buildUnlock(Map<String, String> params) {
        return none();
    }
}
