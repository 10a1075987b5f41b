package cn.org.bjca.signet.helper.protocol;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): a sign job: its id, the data to sign, the data type, algorithm policy and sign type.
 */
public class UserGetSignDataResponse extends BaseResponse {

    /**
     * DialogUtils uses getSignDataJobID for its E0001 answer.
     */
    private String signDataJobID;
    private String data;
    private String dataType;
    private String algoPolicy;
    private String signType;

    public String getSignDataJobID() {
        return signDataJobID;
    }

    public String getData() {
        return data;
    }

    public String getDataType() {
        return dataType;
    }

    public String getAlgoPolicy() {
        return algoPolicy;
    }

    public String getSignType() {
        return signType;
    }
}
