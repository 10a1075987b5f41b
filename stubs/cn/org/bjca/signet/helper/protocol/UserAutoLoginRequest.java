package cn.org.bjca.signet.helper.protocol;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): the request that logs a signing account in.
 */
public class UserAutoLoginRequest {

    private String appId;
    private String msspID;
    private String deviceInfo;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
