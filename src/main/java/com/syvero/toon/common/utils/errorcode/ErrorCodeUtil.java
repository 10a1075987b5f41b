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

    private static final Map<Integer, ErrorMessage> MESSAGES = new HashMap<>();

    static {
        put(-1, "网络异常，请检查网络连接", "no answer from the server");
        put(-2, "数据解析失败", "the answer could not be read");
        put(-3, "请求超时，请稍后重试", "the request timed out");
        put(101, "登录已过期，请重新登录", "the token is no longer valid");
        put(500, "服务器异常，请稍后重试", "the server failed");
    }

    private static void put(int code, String userMessage, String innerMessage) {
        MESSAGES.put(code, new ErrorMessage(code, userMessage, innerMessage));
    }

    /** The messages of code; a general failure text when the code is unknown. */
    public static ErrorMessage getMessage(int code) {
        ErrorMessage message = MESSAGES.get(code);
        return message != null ? message : new ErrorMessage(code, "操作失败，请稍后重试", "error code " + code);
    }
}
