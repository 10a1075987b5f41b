package cn.org.bjca.signet.helper.protocol;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): the error code ("0" = done) and message every answer of the signing service carries.
 */
public class BaseResponse {

    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
