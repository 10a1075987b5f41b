/*
 * Same one-flag shape as the success bean: a boolean that stays false until it is set.
 */
package com.syvero.toonlib.business.homepageround.bean;

/**
 * 是否已经领取过虚拟卡
 */
public class VirtualCardUserBean {
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
