package cn.org.bjca.signet.helper.bean;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): how a certificate signs: its algorithm, sign type and whether a PIN is asked (USE_PIN / NO_PIN).
 */
public class CertPolicy {

    /**
     * There are no setters, so these stay null unless filled by reflection.
     */
    private String algoPolicy;
    private String signType;
    private String usePINPolicy;

    public String getAlgoPolicy() {
        return algoPolicy;
    }

    public String getSignType() {
        return signType;
    }

    public String getUsePINPolicy() {
        return usePINPolicy;
    }
}
