package sdk.etc.com.etclibrary.a;

/*
 * Stand-in for the ETC door-lock library's packed class sdk.etc.com.etclibrary.a.DeviceState (outside code):
 * the state a lock reports after the handshake.
 */

/** What a lock reports after the handshake: connection id, firmware and password versions. */
public class DeviceState {

    private final String connectId;
    private final String devVersion;
    private final int pwdVersion;

    public DeviceState(String connectId, String devVersion, int pwdVersion) {
        this.connectId = connectId;
        this.devVersion = devVersion;
        this.pwdVersion = pwdVersion;
    }

    public String getConnectId() {
        return connectId;
    }

    public String getDevVersion() {
        return devVersion;
    }

    public int getPwdVersion() {
        return pwdVersion;
    }
}
