/*
 * Defines the protocol constants as nested interfaces, whose fields are implicitly public static
 * final. The groups reuse small numbers: PacketType runs 0–3, ReconnectStatus 0–2, LoginCode 0–6
 * and OffLineMsgConstant 0, 1 and 6. A code therefore means something only together with the group
 * it is compared against. The socket codes 100–109 and the UI status codes 20–25 do not overlap,
 * so these two groups can be told apart by value alone.
 */
package com.solvotec.im.connect;

/**
 * tim封包协议常量
 */
public interface MsgConstant {
    /**
     * 固定的消息头长度
     */
    int TN_MESSAGE_HEAD_LENGTH = 6;

    /**
     * 消息包状态
     */
    interface  PacketSendStatus {
        /**
         * 发送成功
         */
        int SEND_STATUS_SUCCESS = 1;

        /**
         * 发送失败
         */
        int SEND_STATUS_FAILED = 2;

        /**
         * 正在发送中
         */
        int SEND_STATUS_ING = 3;
    }

    /**
     * 包类型
     */
    interface PacketType {
        /**
         * 登录包
         */

        int TYPE_LOGIN = 0;
        /**
         * 连接状态包
         */
        int TYPE_CONNECT_STATUS = 1;
        /**
         * IM消息包
         */
        int TYPE_MSG = 2;
        /**
         * IM消息数据
         */
        int TYPE_MSG_DATA = 3;
    }

    /**
     * 连接状态包类型(与UI交互)
     */
    interface PacketConnectStatus {
        /**
         * 网络正常
         */
        int STATUS_CONNECT_OK = 20;
        /**
         * 连接中
         */
        int STATUS_CONNECTING = 21;
        /**
         * 断线
         */
        int STATUS_CONNECT_FAILED = 22;

        /**
         * 登录中
         */
        int STATUS_LOGGING = 23;

        /**
         * 登录成功
         */
        int STATUS_LOGIN_SUCCESS = 24;

        /**
         * 登录失败
         */
        int STATUS_LOGIN_FAILED = 25;

    }

    /**
     * Socket-level events numbered 100 to 109. They sit apart from the UI-facing connection status
     * codes (20–25), so a value from one group cannot be mistaken for the other.
     */
    interface SocketConnectConstant {
        /**
         * 网络正常
         */
        int SOCKET_CONNECT_OK = 100;

        /**
         * 连接失败
         */
        int SOCKET_CONNECT_FAILED = 101;

        /**
         * 写入TIMPacket异常
         */
        int SOCKET_WRITE_EXCEPTION = 102;

        /**
         * 读取TIMPacket异常
         */
        int SOCKET_READ_EXCEPTION = 103;

        /**
         * 收到null数据
         */
        int SOCKET_READ_NULL_DATA = 104;

        /**
         * 长连接关闭
         */
        int SOCKET_CONNECT_CLOSE = 105;
        /**
         * 网络改变
         */
        int SOCKET_CONNECT_NET_CHANGE = 106;

        /**
         * 系统解锁
         */
        int SOCKET_CONNECT_UNLOCK = 107;

        /**
         * 发送包超时
         */
        int SOCKET_CONNECT_TIME_OUT = 108;

        /**
         * 重连失败
         */
        int SOCKET_RECONNECT_FAILED = 109;
    }

    /**
     * Passed to Connection.disconnect(int). The no-argument disconnect() sends NO_RECONNECT, which
     * is 0.
     */
    interface ReconnectStatus {
        /**
         * 不重连
         */
        int NO_RECONNECT = 0;

        /**
         * 立即重连
         */
        int IMMEDIATELY_RECONNECT = 1;

        /**
         * 无限制_重连
         */
        int UNLIMITED_RECONNECT = 2;
    }

    /**
     * Login result codes, where 0 is success and 1 to 6 are distinct failure kinds, including
     * being kicked out by a login elsewhere (5).
     */
    interface LoginCode {
        /**
         * 登录成功。
         */
        int LOGIN_RESULT_SUCCESS = 0;

        /**
         * 协议错误。
         */
        int LOGIN_RESULT_ERROR_PROTOCOL = 1;

        /**
         * 告知错误。
         */
        int LOGIN_RESULT_ERROR_INDICATE = 2;

        /**
         * 服务不可用。
         */
        int LOGIN_RESULT_SERVICE_UNAVAILABLE = 3;
        /**
         * 用户名或密码错误
         */
        int LOGIN_RESULT_ERROR_USERNAME_OR_PASSWORD = 4;
        /**
         * 其它终端登录(被T)
         */

        int LOGIN_RESULT_KICK_OUT = 5;

        /**
         * 其它
         */
        int LOGIN_RESULT_OTHER = 6;

    }

    /**
     * Declared as long, while the other top-level constants here are int.
     */
    long FLAG_BIT_IS_DUP = 0;


    /**
     * 离线消息拉取结果
     *
     */
    interface OffLineMsgConstant {
        /**
         * 离线消息拉取处理成功
         */
        int OFF_MSG_CODE_OK = 0;

        /**
         * 离线消息中有更多的消息
         */
        int OFF_MSG_CODE_MORE = 1;

        /**
         * 离线消息处理失败
         */
        int OFF_MSG_CODE_FAIL = 6;
    }

    int PACKET_SEND_FAILED_TIME = 30;

    /**
     * 重发时间
     */
    int PACKET_RESEND_TIME = 20;
    
}
