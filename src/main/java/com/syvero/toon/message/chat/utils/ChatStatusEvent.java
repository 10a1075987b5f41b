/*
 * Serializable data holder for one real-time voice or video call event in a chat. It carries the
 * session, message and party IDs, a status code, display text, time, a red-dot flag, the chosen
 * feed ID and screen orientation. Apart from its getters and setters it has no logic.
 * BROADCAST_NOTICE_FINISH_CHATACTIVITY is an action string kept alongside.
 */
package com.syvero.toon.message.chat.utils;

import java.io.Serializable;

public class ChatStatusEvent implements Serializable {

    /**
     * Fixed at 1, so serialized instances stay readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    // 跟对方有正在进行的实时聊天
    public final static int CHAT_CONNECT = 3;
    // 接收到对方已被占线
    public final static int TYPE_UNCONNECT_BUSY = 4;
    // 自己占线
    public final static int TYPE_CONNECT_WITH_OTHER_BUSY = 5;
    // 自己取消实时聊天
    public final static int TYPE_UNCONNECT_CANCEL_BY_USER = 1;
    // 自己拒绝实时聊天
    public final static int TYPE_UNCONNECT_REFUSE_BY_USER = 6;
    // 对方拒绝实时聊天
    public final static int TYPE_UNCONNECT_REFUSE_BY_OTHER = 2;
    // 超时 status
    public final static int TYPE_UNCONNECT_TIME_OUT_BY_OTHER = 3;
    // 对方取消实时聊天
    public final static int TYPE_UNCONNECT_CANCLE_BY_OTHER = 7;
    // 对方终止通话
    public final static int TYPE_CONNECT_DROP_BY_OTHER = 8;
    // 我终止通话
    public final static int TYPE_CONNECT_DROP_BY_USER = 9;
    // 网络问题导致通话中断
    public final static int TYPE_CONNECT_NET_FAILE = 10;

    private String sessionID;

    private String fromID;// 对方ID

    private String toID;// 我的ID

    private String msgID;

    /**
     * Stored as given; nothing in this class checks it against the status constants above.
     */
    private int chatStatus;

    /**
     * Read and written through getType and setType rather than through accessors named after the
     * field.
     */
    private int chatType;

    private String chatStatusTxt;

    private boolean isHasRedDot;

    private String chatTime;

    private String myFeedId;

    // true-视频实时 false-语音实时
    private boolean isVideoCall;

    // 0-竖屏 1-横屏
    private int orientation;

    private boolean isSave;

    /**
     * Action name for a broadcast; this class only defines the string and sends nothing itself.
     */
    public static final String BROADCAST_NOTICE_FINISH_CHATACTIVITY = "broadcastnoticefinishchatactivity";

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getFromID() {
        return fromID;
    }

    public void setFromID(String fromID) {
        this.fromID = fromID;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getToID() {
        return toID;
    }

    public void setToID(String toID) {
        this.toID = toID;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getTaker() {
        return taker;
    }

    public void setTaker(String taker) {
        this.taker = taker;
    }

    /**
     * Declared after its accessors; with no initial value, getTaker returns null until setTaker is
     * called.
     */
    private String taker;

    /**
     * Plain int constants; no field in this class stores them.
     */
    public final static int LEFT = 0;
    public final static int RIGHT = 1;


    /**
     * Returns chatType, not chatStatus; the two are separate ints.
     */
    public int getType() {
        return chatType;
    }

    public void setType(int chatType) {
        this.chatType = chatType;
    }


    public boolean isHasRedDot() {
        return isHasRedDot;
    }

    public void setHasRedDot(boolean isHasRedDot) {
        this.isHasRedDot = isHasRedDot;
    }

    public String getChatTime() {
        return chatTime;
    }

    public void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }

    public boolean isVideoCall() {
        return isVideoCall;
    }

    public void setVideoCall(boolean isVideoCall) {
        this.isVideoCall = isVideoCall;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }


    public int getChatStatus() {
        return chatStatus;
    }


    public void setChatStatus(int chatStatus) {
        this.chatStatus = chatStatus;
    }


    public String getChatStatusTxt() {
        return chatStatusTxt;
    }


    public void setChatStatusTxt(String chatStatusTxt) {
        this.chatStatusTxt = chatStatusTxt;
    }

}
