package com.syvero.toonpaysdk.api;

import java.util.Map;

/**
 * Public mutable fields filled by the caller; the amount and time are passed as strings.
 */
public class PayParams {
	public PayReqParams.ChannelTypes channelType; //支付渠道类型
	public String parentMerNo; //父商户号
	public String merNo; //商户号
	public String tradeType; //交易类型
	public String mobile; //用户手机号
	public String txAmount; //订单支付金额
	public String txTime; //订单创建时间
	public String outOrderNo; //订单号
	public String subject; //商品标题
	public String body; //商品描述
	public String notifyUrl;
	public String extrInfo;
	/**
	 * Extra key-value parameters beyond the fixed fields.
	 */
	public Map<String,String> optional;
}
