package cn.org.bjca.signet.helper.protocol;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): the request that replaces the user's seal image.
 */
public class UpdateUserSealRequest {

    private String accessToken;
    private String image;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
