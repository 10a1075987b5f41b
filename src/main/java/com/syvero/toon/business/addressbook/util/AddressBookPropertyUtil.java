/*
 * Fixed address-book switches: the invite button is shown and the new version is off.
 */
package com.syvero.toon.business.addressbook.util;

public class AddressBookPropertyUtil {
    /**
     * 是否显示邀请按钮
     */
    public boolean isShowInvite() {
        return true;
    }

    /**
     * 是否为新版通讯录
     */
    public boolean isNewVersion() {
        return false;
    }
}
