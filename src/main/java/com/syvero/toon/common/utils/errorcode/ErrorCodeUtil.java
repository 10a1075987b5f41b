/*
 * Maps numeric error codes to a Chinese message for the user and an English one for the log. A
 * static block fills the table once. getMessage reads it and never returns null: unknown codes get
 * a general failure pair.
 */
package com.syvero.toon.common.utils.errorcode;

import java.util.HashMap;
import java.util.Map;

/**
 * The messages of an error code of the servers or of the app: the one shown to the user and the inner one for
 * the log.
 */
public class ErrorCodeUtil {

    /** The two messages of an error code. */
    public static class ErrorMessage {
        public final int code;
        public final String userMessage;
        public final String innerMessage;

        public ErrorMessage(int code, String userMessage, String innerMessage) {
            this.code = code;
            this.userMessage = userMessage;
            this.innerMessage = innerMessage;
        }
    }

    /**
     * Filled only by the static block during class initialisation; getMessage only reads it.
     */
    private static final Map<Integer, ErrorMessage> MESSAGES = new HashMap<>();

    static {
        // The negative codes are app-side conditions (no answer, unreadable answer, timeout); the
        // positive ones are codes the servers send.
        put(-1, "网络异常，请检查网络连接", "no answer from the server");
        put(-2, "数据解析失败", "the answer could not be read");
        put(-3, "请求超时，请稍后重试", "the request timed out");
        put(101, "登录已过期，请重新登录", "the token is no longer valid");
        put(500, "服务器异常，请稍后重试", "the server failed");
        // the user's mistakes, as the servers answer them
        put(13001, "内容不能为空", "the content is empty");
        put(13021, "该内容已被删除", "the content was deleted");
        // 105003 and 124034 carry the same texts, so the user sees the same message while the code
        // field still tells them apart.
        put(105003, "验证码错误", "wrong verification code");
        put(105004, "密保答案错误", "wrong secret answer");
        put(105005, "邮箱未绑定", "the email is not bound");
        put(105101, "未实名认证", "the real name is not verified");
        put(105106, "原密码错误", "wrong old password");
        put(105107, "密码校验已失效", "the password check has expired");
        put(124030, "支付密码错误", "wrong pay password");
        put(124031, "两次支付密码不一致", "the pay passwords differ");
        put(124032, "余额不足", "the balance is too low");
        put(124034, "验证码错误", "wrong verification code");
        put(124035, "身份信息与绑定银行卡不符", "the identity does not match the card");
        put(124036, "银行卡号有误", "bad bank card number");
        put(124037, "未设置支付密码", "no pay password is set");
        put(124038, "支付密码已锁定", "the pay password is locked");
    }

    /**
     * A later put with the same code replaces the earlier entry, so each code keeps exactly one
     * pair.
     */
    private static void put(int code, String userMessage, String innerMessage) {
        MESSAGES.put(code, new ErrorMessage(code, userMessage, innerMessage));
    }

    /** The messages of code; a general failure text when the code is unknown. */
    public static ErrorMessage getMessage(int code) {
        ErrorMessage message = MESSAGES.get(code);
        // Known codes return the shared instance, while unknown ones get a fresh object on each
        // call; e.g. getMessage(42) gives the general failure text and the inner message "error
        // code 42".
        return message != null ? message : new ErrorMessage(code, "操作失败，请稍后重试", "error code " + code);
    }
}
