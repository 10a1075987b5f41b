/*
 * A gson bean of three strings, adminAccount, authAdminKey and comId, each read from the key of
 * the same name.
 */
package com.syvero.toon.common.toontnp.company;

import java.io.Serializable;

/**
 * A org admin entity as the Toon services describe it (read and written with gson).
 */
public class OrgAdminEntity implements Serializable {

    /**
     * Each field stays null when the answer lacks its key, since gson leaves absent fields unset.
     */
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
