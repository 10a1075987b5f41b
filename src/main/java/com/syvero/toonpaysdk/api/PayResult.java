/*
 * Holds a payment outcome that is set once in the constructor and never changed: a result status,
 * an error code and message, and detail text.
 */
package com.syvero.toonpaysdk.api;

public class PayResult {
	//支付结果
    private String result;
    //错误码
    private Integer errCode;
    //错误信息
    private String errMsg;
    //结果详情
    private String detailInfo;
    
    //支付状态：成功，失败，处理中
    public final static String RESULT_SUCCESS = "SUCCESS";
    public final static String RESULT_FAIL = "FAIL";
    public final static String RESULT_PROCESSING = "PROCESSING";
    //用户中断支付操作
    public final static String RESULT_CANCEL = "CANCEL";

    /**
     * errCode is a boxed Integer, so it may be null.
     */
    public PayResult(String result, Integer errCode, String errMsg, String detailInfo) {
        this.result = result;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.detailInfo = detailInfo;
    }

    public String getResult() {
        return result;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
    
    public String getDetailInfo() {
        return detailInfo;
    }
}
