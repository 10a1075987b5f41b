/*
 * Carries one boolean result flag, which reads false until setSuccess is called.
 */
package com.syvero.toonlib.business.homepageround.bean;

/**
 * 是否领取成功得到兰卡
 */
public class VirtualCardSuccessBean {
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
