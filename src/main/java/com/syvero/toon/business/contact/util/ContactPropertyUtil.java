/*
 * Default contact feature switches: colleague and service entries and organization creation shown,
 * while the new remark field, remark initials and card blacklist stay off until a subclass
 * overrides them.
 */
package com.syvero.toon.business.contact.util;

/**
 * 联系人属性方法抽象
 */
public class ContactPropertyUtil {
    //判断是否显示同事和服务
    public boolean isShowColleagueAndService(){
        return true;
    }
    //判断是否显示创建组织入口
    public boolean isShowCreateOrg() {
        return true;
    }

    //TNP 中联系人备注属性新增字段
    public boolean isNewRemark() {
        return false;
    }

    //TNP 中联系人备注新增编辑首字缩写
    public boolean isSetRemarkPinYin() {
        return false;
    }

    /**
     * Off by default; MCContactPropertyUtil turns it on.
     */
    public boolean isSetBlackForCard(){
        return false;
    }
}
