/*
 * Lists message type codes in three ranges that do not overlap: internal protocol messages 0–4,
 * business messages 49–63 and group messages 1001–1008. Because the ranges are disjoint, a single
 * type field can tell the kinds apart. Most request and response pairs sit on adjacent numbers,
 * such as login 1→2, offline pull 57→58 and history 60→61.
 */
package com.solvotec.im.connect;

/**
 * 消息种类
 */
public interface MsgTypeConstant {

    /** *************内部使用的消息类型begin******************* **/
    /**
     * 探活协议
     */
    int TYPE_PING = 0;
    /**
     * 登陆请求-请求
     */
    int TYPE_LOGIN_REQ = 1;
    /**
     * 登陆请求-回應
     */
    int TYPE_LOGIN_RESP = 2;
    /**
     * 登出请求
     */
    int TYPE_LOGIN_OUT = 3;
    /**
     * 服务器下发，踢用户下线
     */
    int TYPE_KICK_OUT = 4;

    /** *************内部使用的消息类型end******************* **/

    /************* 群组使用的消息类型 begin******************* **/
    int TYPE_JOIN_GROUP_REQ = 1001;

    /**
     * In the group range each response code is its request code plus one: 1001→1002, 1003→1004,
     * 1005→1006 and 1007→1008. Requests are odd and responses are even.
     */
    int TYPE_JOIN_GROUP_RESP = 1002;

    int TYPE_LEAVE_GROUP_REQ = 1003;

    int TYPE_LEAVE_GROUP_RESP = 1004;

    int TYPE_MONITOR_REQ = 1005;

    int TYPE_MONITOR_RESP = 1006;

    int TYPE_CLIENT_SYNC_REQ = 1007;

    int TYPE_CLIENT_SYNC_RESP = 1008;
    /************* 群组使用的消息类型 end******************* **/


    /** *************业务的消息类型begin******************* **/
    /**
     * 对MSG的ack
     */
    int TYPE_MSG_ACK_RESP = 49;

    /**
     * 群通知
     */
    int TYPE_GROUP_NOTIFY = 50;

    /**
     * 通知（不需要被保存下来）
     * 包括上线下线，添加好友等等
     */
    int TYPE_NOTIFY_MSG = 51;
    /**
     * 单聊
     */
    int TYPE_SINGLE_CHAT_MSG = 52;
    /**
     * 群聊
     */
    int TYPE_GROUP_CHAT_MSG = 53;

    /**
     * 同步消息
     */
    int TYPE_SYNC_MSG = 54;
    /**
     * 自建群的广播消息
     */
    int TYPE_MOMENT_MSG = 55;
    /**
     * 全局拉取离线消息(第一次登陆成功后)
     */
    int TYPE_OFF_MSG_REQ = 57;

    /**
     * 全局离线消息拉取响应
     */
    int TYPE_OFF_MSG_RESP = 58;

    /**
     * 拉取到离线消息，返回响应给服务器
     */
    int TYPE_OFF_MSG_COUNT_ACK = 59;

    /**
     * 请求历史消息
     */
    int TYPE_HISTORY_MSG_REQ = 60;
    /**
     *
     * 响应历史消息的请求
     */
    int TYPE_HISTORY_MSG_RESP = 61;

    /**
     * 单个消息操作(删除，修改，撤回等)
     */
    int TYPE_MSG_SINGLE_OPERATE = 62;
    /**
     * 群消息操作(删除，修改，撤回等)
     */
    int TYPE_MSG_GROUP_OPERATE = 63;

    /** *************业务的消息类型end******************* **/

}
