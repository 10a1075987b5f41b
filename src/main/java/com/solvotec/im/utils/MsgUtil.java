/*
 * Converts between the app's client-side packet objects (PacketConnect, PacketMsg) and the Jce
 * structs exchanged with the server, and wraps encoded structs into PacketData frames. Outgoing
 * paths fill a Jce struct, then pass it to writePacketOutputStream, which serializes it with UTF-8
 * encoding and records its length and packet type. Incoming paths run the other way:
 * readInputStream and productPacketByMsgReq decode bytes into structs and PacketMsg. Message
 * content is JSON on the client side and Jce bytes on the wire; types 62 and 63 carry MsgOperate
 * and every other type carries BizMsg, in both directions.
 */
package com.solvotec.im.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.solvotec.im.aidl.PacketMsg;
import com.solvotec.im.connect.packet.PacketConnect;
import com.solvotec.im.connect.packet.PacketConnectStatus;
import com.solvotec.im.connect.packet.PacketData;
import com.solvotec.im.toon.BizMsg;
import com.solvotec.im.toon.ConnectReq;
import com.solvotec.im.toon.MsgAck;
import com.solvotec.im.toon.MsgOperate;
import com.solvotec.im.toon.MsgReq;
import com.solvotec.im.toon.OffMsgCountACK;
import com.solvotec.im.toon.OffMsgReq;
import com.solvotec.im.utils.log.IMLog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgUtil {

    private static final String TAG = MsgUtil.class.getSimpleName();

    /**
     * 将连接请求包转换为PacketData
     *
     * @return PacketData
     */
    public static PacketData productPacketDataByPacketConnect(PacketConnect packet) {
        // The packet must be non-null because it is dereferenced at once; its token is carried in
        // the request's password field and the result is framed as packet type 1.
        ConnectReq connectReq = new ConnectReq();
        connectReq.setClient_id(packet.getClientId());
        connectReq.setUser_name(packet.getUserName());
        connectReq.setPassword(packet.getToken());//token
        connectReq.setDeviceId(packet.getDeviceId());//deviceId
        connectReq.setDevice_type(packet.getDeviceType());//deviceType
        connectReq.setApp_type(packet.getAppType());//app_type
        connectReq.setToon_type(packet.getToonType());//toon_type
        connectReq.setVersion(packet.getVersion());//version
        return writePacketOutputStream(connectReq, 1);
    }

    /**
     * 将客户端发的消息包转换为PacketData
     */
    public static PacketData productPacketDataByPacketMsg(PacketMsg packetMsg) {
        if (packetMsg == null) {
            return null;
        }

        // Bit value 2 is set only when isSendToApp is positive, so isSendToApp = 1 gives flags = 2
        // and isSendToApp = 0 leaves flags at 0.
        long flags = 0;
        if (packetMsg.getIsSendToApp() > 0) {
            flags |= 2L;
        }

        // The client type is passed through unchanged: it picks the content encoding and also
        // becomes the frame's packet type.
        int newType = packetMsg.getType();

        MsgReq msgReq = new MsgReq();
        msgReq.setMsg_id(packetMsg.getMsgId());
        msgReq.setTimestamp(packetMsg.getTimestamp());
        msgReq.setFrom(packetMsg.getFromId());
        msgReq.setTo(packetMsg.getToId());
        msgReq.setPriority(packetMsg.getPriority());
        // A recipient id such as "114_12345" is shortened to "12345" before it goes into
        // to_client_id.
        String user = rebuildUserId(packetMsg.getUserId());
        msgReq.setTo_client_id(user);
        msgReq.setPushinfo(packetMsg.getPushInfo());
        msgReq.setFlags(flags);

        // Content must be set before framing, because writePacketOutputStream serializes msgReq's
        // fields as they stand at that moment.
        writeOutputContentStream(msgReq, newType, packetMsg.getContent(), packetMsg.getConnectId());

        PacketData data = writePacketOutputStream(msgReq, newType);
        // The message id is also kept on the frame itself, outside the serialized payload.
        data.setMsgId(packetMsg.getMsgId());

        return data;
    }

    /**
     * Encodes the JSON content into Jce bytes on msgReq. Types 62 and 63 build a MsgOperate from
     * four required JSON keys; any other type maps the JSON to BizMsg through Gson. Null content
     * or a parse failure leaves the content bytes empty.
     */
    private static void writeOutputContentStream(MsgReq msgReq, int newType, String content, String connectId) {
        // The stream is created even for null content, so msgReq always gets a byte array,
        // possibly empty, and never a null one.
        JceOutputStream jos = new JceOutputStream();

        if (content != null) {
            try {
                JceStruct jceStruct = null;
                if (newType == 62 || newType == 63) {//操作类消息，内容为MsgOperate
                    jceStruct = new MsgOperate();

                    // Each getInt or getString throws JSONException when its key is missing; the
                    // catch below then drops the partly filled MsgOperate and the content stays
                    // empty.
                    JSONObject fileJson = new JSONObject(content);
                    ((MsgOperate) jceStruct).setCatalogId(fileJson.getInt("catalogId"));
                    ((MsgOperate) jceStruct).setMsgId(fileJson.getString("msgId"));
                    ((MsgOperate) jceStruct).setOperatorFeedId(fileJson.getString("operatorFeedId"));
                    ((MsgOperate) jceStruct).setOperatorName(fileJson.getString("operatorName"));
                } else {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BizMsg>() {
                    }.getType();
                    // Gson returns null for empty JSON input; the null check below then skips
                    // writing.
                    jceStruct = gson.fromJson(content, type);
                }

                // The encoding is set before writeTo so that string fields are written as UTF-8,
                // matching the decoding in readInputContentStream.
                jos.setServerEncoding("utf-8");
                if (jceStruct != null) {
                    jceStruct.writeTo(jos);
                }
            } catch (JSONException | JsonParseException e) {
                IMLog.log_e(TAG + "." + connectId, "build JceOutputStream is failed:" + e.getMessage());
            }
        }

        msgReq.setContent(jos.toByteArray());
    }

    /**
     * 将服务器发来的消息包转换为PacketMsg
     */
    public static PacketMsg productPacketByMsgReq(MsgReq msgReq, int packetType) {

        // Always returns a PacketMsg; a null msgReq yields one with default fields and no content.
        PacketMsg packetMsg = new PacketMsg();

        if (msgReq != null) {

            packetMsg.setPriority(msgReq.getPriority());
            packetMsg.setSeqId(msgReq.getSeq_id());
            packetMsg.setMsgId(msgReq.getMsg_id());
            packetMsg.setTimestamp(msgReq.getTimestamp());
            packetMsg.setPushInfo(msgReq.getPushinfo());
            packetMsg.setFromId(msgReq.getFrom());
            packetMsg.setToId(msgReq.getTo());
            packetMsg.setUserId(msgReq.getTo_client_id());
            // The type comes from the caller's frame type, not from any field of msgReq.
            packetMsg.setType(packetType);
            packetMsg.setFlags(msgReq.getFlags());
            packetMsg.setTo_toon_type(msgReq.getTo_toon_type());

            // Content is decoded last, so a decode failure still leaves every header field already
            // copied.
            readInputContentStream(packetMsg, packetType, msgReq.getContent());
        }

        return packetMsg;
    }

    /**
     * Reverses writeOutputContentStream: types 62 and 63 become a JSON object with catalogId,
     * msgId, operatorFeedId and operatorName, and any other type becomes BizMsg serialized to JSON
     * by Gson.
     */
    private static void readInputContentStream(PacketMsg packetMsg, int packetType, byte[] content) {
        try {
            if (content != null) {

                JceInputStream jis = new JceInputStream(content);
                jis.setServerEncoding("utf-8");

                if (packetType == 62 || packetType == 63) {//操作类消息，内容为MsgOperate
                    MsgOperate operate = new MsgOperate();
                    operate.readFrom(jis);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("catalogId", operate.getCatalogId());
                    jsonObject.put("msgId", operate.getMsgId());
                    jsonObject.put("operatorFeedId", operate.getOperatorFeedId());
                    jsonObject.put("operatorName", operate.getOperatorName());

                    packetMsg.setContent(jsonObject.toString());
                } else {
                    BizMsg bizMsg = new BizMsg();
                    bizMsg.readFrom(jis);

                    Gson gson = new Gson();
                    String json = gson.toJson(bizMsg);
                    packetMsg.setContent(json.toString());
                }
            }
        } catch (Exception je) {
            // Any exception, including JSON errors, is only logged, and the PacketMsg content
            // stays unset.
            je.printStackTrace();
            IMLog.log_i(TAG + "." + packetMsg.getConnectId(), "readInputContentStream is failed:" + je.getMessage());
        }
    }

    /**
     * 将PacketMsg转换为MsgAck
     */
    public static MsgAck productMsgAckByPacket(PacketMsg packetMsg) {
        // A null packet yields an ack with default fields; seq_id and msg_id are taken from the
        // packet so the server can match the ack to its message.
        MsgAck msgAck = new MsgAck();
        if (packetMsg != null) {
            msgAck.setPriority(packetMsg.getPriority());
            msgAck.setFrom(packetMsg.getFromId());
            msgAck.setTo(packetMsg.getToId());
            msgAck.setType(packetMsg.getType());
            msgAck.setMsg_id(packetMsg.getMsgId());
            msgAck.setSeq_id(packetMsg.getSeqId());
        }
        return msgAck;
    }

    /**
     * 将MsgReq转换为MsgAck
     */
    public static MsgAck productMsgAckByMsgReq(MsgReq msgReq, int packetType) {
        // The ack type comes from the argument, because MsgReq carries no type of its own here.
        MsgAck msgAck = new MsgAck();
        if (msgReq != null) {
            msgAck.setPriority(msgReq.getPriority());
            msgAck.setFrom(msgReq.getFrom());
            msgAck.setTo(msgReq.getTo());
            msgAck.setType(packetType);
            msgAck.setMsg_id(msgReq.getMsg_id());
            msgAck.setSeq_id(msgReq.getSeq_id());
        }
        return msgAck;
    }

    /**
     * msgAck打包消息
     */
    public static PacketData productMsgAckPacket(String connectId, MsgAck msgAck) {
        if (msgAck != null) {
            IMLog.log_i(TAG + "." + connectId, "send msg ack:" + msgAck.getMsg_id());
        }
        // Frames the ack as type 49; a null ack still returns a PacketData, but one with no
        // payload.
        return writePacketOutputStream(msgAck, 49);
    }

    /**
     * 将MsgAck列表打包消息，列表为空时返回null
     */
    public static PacketData productAckListPacket(String connectId, ArrayList<MsgAck> msgAckList) {
        PacketData packetdata = null;

        // Returns null for a null or empty list, so callers must check before sending.
        if (msgAckList != null && msgAckList.size() != 0) {
            IMLog.log_i(TAG + "." + connectId, "msg ack size = " + msgAckList.size());
            OffMsgCountACK countACK = new OffMsgCountACK();
            countACK.setAcks(msgAckList);
            // All acks go into one OffMsgCountACK struct, framed as type 59.
            packetdata = writePacketOutputStream(countACK, 59);
        } else {
            IMLog.log_i(TAG + "." + connectId, "msg ack list is empty; not need ack");
        }

        return packetdata;
    }

    /**
     * 将byte[]转换为JceStruct对象
     */
    public static JceStruct readInputStream(JceStruct jceStruct, byte[] bytes) {

        // The struct passed in is filled in place and returned; with null bytes it comes back
        // unchanged.
        if (bytes != null && jceStruct != null) {
            JceInputStream js = new JceInputStream(bytes);
            js.setServerEncoding("utf-8");

            jceStruct.readFrom(js);
        }

        return jceStruct;
    }

    /**
     * 打包消息
     */
    private static PacketData writePacketOutputStream(JceStruct jceStruct, int packetType) {
        //制作消息体发送到服务器
        PacketData mPacketData = new PacketData();
        // A null struct gives a PacketData with no type, length or payload set.
        if (jceStruct != null) {
            JceOutputStream jos = new JceOutputStream();
            jos.setServerEncoding("utf-8");
            jceStruct.writeTo(jos);
            // The length is the byte count of the encoded struct and matches the payload set two
            // lines below.
            mPacketData.setLength(jos.toByteArray().length);//消息内容长度
            mPacketData.setType(packetType);//消息类型
            mPacketData.setPayload(jos.toByteArray());//消息内容
        }
        return mPacketData;
    }

    /**
     * 生成只有类型、没有消息内容的packet
     */
    public static PacketData productPacketByType(int packetType) {
        // Builds a frame with only a type and length 0, with no payload.
        PacketData packetData = new PacketData();
        packetData.setType(packetType);
        packetData.setLength(0);//因为没有消息内容
        return packetData;
    }

    public static PacketData productHistoryPacket(String from, String to, long seqId, int type, int count) {
        // Builds an OffMsgReq from the given range parameters and frames it as type 60.
        OffMsgReq offMsgReq = new OffMsgReq();
        offMsgReq.setType(type);
        offMsgReq.setFrom(from);
        offMsgReq.setTo(to);
        offMsgReq.setSeq_id(seqId);
        offMsgReq.setCount(count);
        return writePacketOutputStream(offMsgReq, 60);
    }

    /**
     * 创建连接异常的消息对象
     */
    public static PacketConnectStatus productSocketPacket(int state, Throwable throwable) {
        return new PacketConnectStatus(state, throwable);
    }

    /**
     * 重组个人id 形如 114_12345 时取下划线后的部分 12345
     */
    private static String rebuildUserId(String userId) {
        // Only ids that split into exactly two parts change: "114_12345" gives "12345" and "_x"
        // gives "x"; "a_b_c" (three parts), "x_" (the trailing empty part is dropped, leaving one
        // part) and null or single-character ids are returned as they are.
        if (!TextUtils.isEmpty(userId) && userId.length() >= 2) {
            if (userId.contains("_")) {
                String[] userIdArray = userId.split("_");
                if (userIdArray.length == 2) {
                    userId = userIdArray[1];
                }
            }
        }
        return userId;
    }
}
