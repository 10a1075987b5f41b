/*
 * Holds a pay-channel listing result: an account flag string and a list of pay-method entries, set
 * and read through plain accessors.
 */
package com.syvero.toon.business.toonpay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取支付方式的实体类
 */

public class TNPGetListPayChannelsOutput implements Serializable {

	private String accountFlag;
	/**
	 * Starts null until set, and the getter returns the stored list itself, so changes made
	 * through it are seen by every holder of this object.
	 */
	private List<TNPGetListPayMethodOutput> channelList;

	public String getAccountFlag() {
		return accountFlag;
	}

	public void setAccountFlag(String accountFlag) {
		this.accountFlag = accountFlag;
	}

	public List<TNPGetListPayMethodOutput> getChannelList() {
		return channelList;
	}

	public void setChannelList(List<TNPGetListPayMethodOutput> channelList) {
		this.channelList = channelList;
	}

}
