package cn.org.bjca.signet.helper.protocol;

import cn.org.bjca.signet.helper.bean.SignDataInfos;

import java.util.List;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): a grouped sign job: its items, data type, algorithm policy and sign type.
 */
public class AddSignDataJobResponse extends BaseResponse {

    /**
     * Getters only; a new object answers null for all four.
     */
    private List<SignDataInfos> signDataInfos;
    private String dataType;
    private String algoPolicy;
    private String signType;

    public List<SignDataInfos> getSignDataInfos() {
        return signDataInfos;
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
