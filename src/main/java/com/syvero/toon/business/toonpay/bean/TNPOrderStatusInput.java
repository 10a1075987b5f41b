/*
 * Carries the single transaction flow number that serves as the input for an order status query.
 */
package com.syvero.toon.business.toonpay.bean;

import java.io.Serializable;

/**
 * 查询订单状态的实体类
 */

public class TNPOrderStatusInput implements Serializable {

	private String txFlowNo;

	public String getTxFlowNo() {
		return txFlowNo;
	}

	public void setTxFlowNo(String txFlowNo) {
		this.txFlowNo = txFlowNo;
	}
}
