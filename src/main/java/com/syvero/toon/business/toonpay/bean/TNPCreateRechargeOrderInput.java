/*
 * Holds the two string inputs for creating a recharge order, a mobile number and a sale id, in a
 * serializable holder with no checks.
 */
package com.syvero.toon.business.toonpay.bean;

import java.io.Serializable;

public class TNPCreateRechargeOrderInput implements Serializable {

	private String mobile;
	private String saleId;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSaleId() {
		return saleId;
	}

	public void setSaleId(String saleId) {
		this.saleId = saleId;
	}
}
