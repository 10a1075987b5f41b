/*
 * Wraps a lock device record from the lock library with two pieces of view state: whether an
 * unlock is in progress and an integer lock state.
 */
package com.syvero.toonlib.business.homepageround.bean;

import sdk.etc.com.etclibrary.admin.LockInfoBean;

public class DeviceBean {

    /**
     * The constructor only stores the device, so this starts false and lockState starts at 0 until
     * they are set.
     */
    private boolean isOpeningLock;//是否正在开锁
    private LockInfoBean device;
    private int lockState;

    public DeviceBean(LockInfoBean device) {
        this.device = device;
    }

    public boolean isOpeningLock() {
        return isOpeningLock;
    }

    public void setOpeningLock(boolean openingLock) {
        isOpeningLock = openingLock;
    }

    public LockInfoBean getDevice() {
        return device;
    }

    public void setDevice(LockInfoBean device) {
        this.device = device;
    }

    public int getLockState() {
        return lockState;
    }

    public void setLockState(int lockState) {
        this.lockState = lockState;
    }
}
