/*
 * STAND-IN for the LianLian (Yintong) secure-pay SDK's pay service (com.yintong.llservice.PayService, a packed
 * library that no registry serves; the SDK shows its pay page and asks the vendor's server). A plain stand-in:
 * no pay page, no server; every order is answered unpaid (ret_code 1006, the user left the pay page) unless a
 * test's own call set another answer.
 */
package com.yintong.llservice;

/**
 * The SDK's pay service: pay takes the order's JSON and answers the payment's JSON.
 */
public class PayService {
    private static final String UNPAID = "{\"ret_code\":\"1006\",\"ret_msg\":\"用户中途取消支付\"}";
    private static String answer = UNPAID;
    private static String lastOrder;

    /** For tests only: the JSON the next payments answer with (null: unpaid again). */
    public static void setAnswer(String json) {
        answer = json == null ? UNPAID : json;
    }

    /** For tests only: the order JSON of the last payment. */
    public static String getLastOrder() {
        return lastOrder;
    }

    /** Pays ORDER (the signed order's JSON) and answers the result's JSON. */
    public String pay(String order) {
        lastOrder = order;
        return answer;
    }
}
