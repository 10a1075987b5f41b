package com.syvero.toon.common.toontnp.company;

/**
 * Bean of the Toon services (gson): OrgAdminEntity.
 */
public class OrgAdminEntity {

    private String adminAccount;
    private String authAdminKey;
    private String comId;

    public String getAdminAccount() {
        return adminAccount;
    }

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    public String getAuthAdminKey() {
        return authAdminKey;
    }

    public void setAuthAdminKey(String authAdminKey) {
        this.authAdminKey = authAdminKey;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

}
