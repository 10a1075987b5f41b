package cn.org.bjca.signet.helper.protocol;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): the answer to logging a signing account in.
 */
public class UserAutoLoginResponse extends BaseResponse {

    /**
     * These stay null on the failure answer that HTTPUtils returns.
     */
    private String accessToken;
    private String userName;
    private String signImage;

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserName() {
        return userName;
    }

    public String getSignImage() {
        return signImage;
    }
}
