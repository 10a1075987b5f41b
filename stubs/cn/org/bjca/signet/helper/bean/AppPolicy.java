package cn.org.bjca.signet.helper.bean;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): the app's signing policy, a list of certificate policies.
 */
public class AppPolicy {

    /**
     * Never null; it starts empty.
     */
    private List<CertPolicy> certPolicys = new ArrayList<>();

    public List<CertPolicy> getCertPolicys() {
        return certPolicys;
    }
}
