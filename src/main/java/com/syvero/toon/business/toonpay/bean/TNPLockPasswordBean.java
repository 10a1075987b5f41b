/*
 * Holds the lock state of a password check: a lock flag and a lock time, plus a failure count and
 * the time failures began, all read and written through plain accessors.
 */
package com.syvero.toon.business.toonpay.bean;

import java.io.Serializable;

public class TNPLockPasswordBean implements Serializable {
	//是否锁定  true锁定    false不锁定
	private boolean isLock;
	//锁定时间
	private long lockTime;
	//失败次数
	private int failCount;
	//失败开始时间
	private long failStartTime;

	public boolean isLock() {
		return isLock;
	}

	/**
	 * The boolean field isLock gets the bean-style pair isLock and setLock. A new object starts
	 * unlocked, with a count of 0 and both times at 0.
	 */
	public void setLock(boolean lock) {
		isLock = lock;
	}

	public long getLockTime() {
		return lockTime;
	}

	public void setLockTime(long lockTime) {
		this.lockTime = lockTime;
	}

	public int getFailCount() {
		return failCount;
	}

	public void setFailCount(int failCount) {
		this.failCount = failCount;
	}

	public long getFailStartTime() {
		return failStartTime;
	}

	public void setFailStartTime(long failStartTime) {
		this.failStartTime = failStartTime;
	}
}
