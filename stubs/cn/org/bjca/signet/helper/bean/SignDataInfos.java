package cn.org.bjca.signet.helper.bean;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): one item of a grouped sign job and, once signed, its signature.
 */
public class SignDataInfos {

    private String signDataId;
    private String data;
    private String signature;

    public String getSignDataId() {
        return signDataId;
    }

    public void setSignDataId(String signDataId) {
        this.signDataId = signDataId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
