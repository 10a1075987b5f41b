/*
 * Carries one IM message between processes as an Android Parcelable, on top of the PacketBaseMsg
 * packet fields. Callers build it with the no-arg constructor plus setters, or with the full
 * constructor. writeToParcel flattens it, and CREATOR rebuilds it through the Parcel constructor
 * and readFromParcel. Both sides share one fixed field order, which includes the base class's time
 * stamp and packet type, so the two methods must change together. The getters and setters only
 * hold values and check nothing.
 */
package com.solvotec.im.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvotec.im.connect.packet.PacketBaseMsg;

import java.util.ArrayList;

/**
 * Description:  IM通信包
 */
public class PacketMsg extends PacketBaseMsg implements Parcelable {

    /**
     * Local numeric id, separate from the string msgId; it is the first value written to the
     * Parcel.
     */
    private long id;
    private int type;/*消息类型*/
    private String toId;/*消息接受者的Id号*/
    private String fromId;/*消息发送者的Id号*/
    private String content;/*消息的内容*/
    private String msgId;/*消息的ID*/
    /**
     * The base class keeps its own time stamp through getTimeStamp/setTimeStamp; this field and
     * that one are parcelled as two separate longs.
     */
    private long timestamp;/*发送消息的时间*/
    /**
     * Defaults to true, so a message built with the no-arg constructor asks for push unless
     * setPush(false) is called.
     */
    private boolean isPush = true;/*消息是否需要推送*/
    private String pushInfo;/*推送的内容简介*/
    private String userId;
    private long seqId;/*消息序列号*/
    private long oldSeqId;
    private int priority = 0;//优先级
    /**
     * Never written to or read from the Parcel, so a copy rebuilt through CREATOR holds the
     * default 0 whatever the sender set.
     */
    private int sendStatus = 0;//发送状态
    private String connectId;//连接ID
    /**
     * Parcelled with writeStringList, so a null list comes back as null; the full constructor does
     * not set it.
     */
    private ArrayList<String> to_toon_type;
    /**
     * An int flag rather than a boolean; it is parcelled with writeInt and printed by toString.
     */
    private int isSendToApp;


    public int getIsSendToApp() {
        return isSendToApp;
    }

    public void setIsSendToApp(int isSendToApp) {
        this.isSendToApp = isSendToApp;
    }

    /**
     * 旧的消息序列号
     *
     * @return 获取旧的消息序列号
     */
    public long getOldSeqId() {
        return oldSeqId;
    }

    /**
     * 旧的消息序列号
     */
    public void setOldSeqId(long oldSeqId) {
        this.oldSeqId = oldSeqId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getLength() {
        return 0;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getMsgId() {
        return msgId;
    }

    @Override
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    public String getPushInfo() {
        return pushInfo;
    }

    public void setPushInfo(String pushInfo) {
        this.pushInfo = pushInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getConnectId() {
        return connectId;
    }

    public void setConnectId(String connectId) {
        this.connectId = connectId;
    }

    public void setTo_toon_type(ArrayList<String> to_toon_type) {
        this.to_toon_type = to_toon_type;
    }

    public ArrayList<String> getTo_toon_type() {
        return to_toon_type;
    }

    /**
     * Sets every field except sendStatus and to_toon_type. Unlike the no-arg constructor, it does
     * not call setPacketType, so it leaves the packet type untouched.
     */
    public PacketMsg(long id, int type, String toId, String fromId, String content, String msgId, long timestamp, boolean isPush, String pushInfo, String userId, long oldSeqId, long seqId,int priority,int isSendToApp,String connectId) {
        this.id = id;
        this.type = type;
        this.toId = toId;
        this.fromId = fromId;
        this.content = content;
        this.msgId = msgId;
        this.timestamp = timestamp;
        this.isPush = isPush;
        this.pushInfo = pushInfo;
        this.userId = userId;
        this.oldSeqId = oldSeqId;
        this.seqId = seqId;
        this.priority = priority;
        this.isSendToApp = isSendToApp;
        this.connectId = connectId;
    }

    @Override
    public byte[] packetEncode() {
        return new byte[0];
    }

    /**
     * Marks new messages with packet type 2 through the base class; the Parcel path instead
     * restores the type from the stream.
     */
    public PacketMsg() {
        setPacketType(2);
    }

    protected PacketMsg(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; a Parcel carries no field names,
     * so one mismatch shifts every later read.
     */
    private void readFromParcel(Parcel in) {
        this.id = in.readLong();
        setTimeStamp(in.readLong());
        setPacketType(in.readInt());
        this.type = in.readInt();
        this.toId = in.readString();
        this.fromId = in.readString();
        this.content = in.readString();
        this.msgId = in.readString();
        this.timestamp = in.readLong();
        // isPush travels as a one-element boolean array, so index 0 holds the flag from the
        // matching writeBooleanArray call.
        this.isPush = in.createBooleanArray()[0];
        this.pushInfo = in.readString();
        this.userId = in.readString();
        this.oldSeqId = in.readLong();
        this.seqId = in.readLong();
        this.priority = in.readInt();
        this.isSendToApp = in.readInt();
        this.connectId = in.readString();
        this.to_toon_type = in.createStringArrayList();
    }

    /**
     * Android rebuilds Parcelable objects through this static field named CREATOR;
     * createFromParcel delegates to the Parcel constructor, and newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<PacketMsg> CREATOR = new Parcelable.Creator<PacketMsg>() {
        @Override
        public PacketMsg createFromParcel(Parcel source) {
            return new PacketMsg(source);
        }

        @Override
        public PacketMsg[] newArray(int size) {
            return new PacketMsg[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the parcelled values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format that readFromParcel reads back: id, base time stamp,
        // packet type, then the message fields, ending with to_toon_type.
        dest.writeLong(id);
        dest.writeLong(getTimeStamp());
        dest.writeInt(getPacketType());
        dest.writeInt(type);
        dest.writeString(toId);
        dest.writeString(fromId);
        dest.writeString(content);
        dest.writeString(msgId);
        dest.writeLong(timestamp);
        dest.writeBooleanArray(new boolean[]{isPush});
        dest.writeString(pushInfo);
        dest.writeString(userId);
        dest.writeLong(oldSeqId);
        dest.writeLong(seqId);
        dest.writeInt(priority);
        dest.writeInt(isSendToApp);
        dest.writeString(connectId);
        dest.writeStringList(to_toon_type);
    }

    @Override
    public String toString() {
        // Appends the message fields to the base class text, one per line; id, msgId, timestamp,
        // sendStatus and to_toon_type are not appended here.
        return super.toString()
                + "\nseqId =" + getSeqId()
                + "\noldSeqId =" + getOldSeqId()
                + "\nfromId =" + getFromId()
                + "\ntoId =" + getToId()
                + "\ntype =" + getType()
                + "\nuserId =" + getUserId()
                + "\nisPush =" + isPush()
                + "\npushInfo =" + getPushInfo()
                + "\ncontent =" + getContent()
                + "\npriority=" + getPriority()
                + "\nisSendToApp=" + isSendToApp
                + "\nconnectId=" + connectId;
    }
}
