package sdk.etc.com.etclibrary.entity;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.entity.DeviceState (outside code):
 * a.DeviceState under the names ETOneOptionsService calls.
 */

/** What a lock reports after the handshake. */
public class DeviceState extends sdk.etc.com.etclibrary.a.DeviceState {

    public DeviceState(String connectId, String devVersion, int pwdVersion) {
        super(connectId, devVersion, pwdVersion);
    }

    public String getFirmwareVersion() {
        return getDevVersion();
    }

    public int getPasswordVersion() {
        return getPwdVersion();
    }
}
