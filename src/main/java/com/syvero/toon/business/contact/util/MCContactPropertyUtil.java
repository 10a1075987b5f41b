/*
 * Switch variant that hides organization creation and turns on the new remark field, remark
 * initials and the card blacklist, while colleague and service display stays inherited as shown.
 */
package com.syvero.toon.business.contact.util;

/**
 * 联系人属性方法抽象
 */
public class MCContactPropertyUtil extends ContactPropertyUtil {

    @Override
    public boolean isShowCreateOrg() {
        return false;
    }

    @Override
    public boolean isNewRemark() {
        return true;
    }

    @Override
    public boolean isSetRemarkPinYin() {
        return true;
    }

    @Override
    public boolean isSetBlackForCard() {
        return true;
    }

}
