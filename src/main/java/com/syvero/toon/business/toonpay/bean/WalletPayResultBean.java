/*
 * Holds the values shown for a wallet payment result: status, order detail, trade order, order
 * time, money and channel code, all kept as strings with plain accessors and no validation.
 */
package com.syvero.toon.business.toonpay.bean;

import java.io.Serializable;

public class WalletPayResultBean implements Serializable {

	private String status;
	private String orderDetail;
	private String tradeOrder;
	/**
	 * orderTime and tradeMoney are strings, so no date or number parsing happens here and callers
	 * decide their format.
	 */
	private String orderTime;
	private String tradeMoney;
	/**
	 * channelCode is stored as given, and nothing here maps it to a display name.
	 */
	private String channelCode;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrderDetail() {
		return orderDetail;
	}

	public void setOrderDetail(String orderDetail) {
		this.orderDetail = orderDetail;
	}

	public String getTradeOrder() {
		return tradeOrder;
	}

	public void setTradeOrder(String tradeOrder) {
		this.tradeOrder = tradeOrder;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getTradeMoney() {
		return tradeMoney;
	}

	public void setTradeMoney(String tradeMoney) {
		this.tradeMoney = tradeMoney;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
}
