/*
 * Carries one message's addressing, ordering and payload, and serializes them with Jce. writeTo
 * and readFrom walk the eleven fields in the same tag order, 0 to 10. The content bytes hold a
 * further Jce-encoded structure, which the caller encodes or decodes itself. Changing a tag here
 * changes the wire format for every peer.
 */
package com.solvotec.im.toon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One message on the wire: addressing, sequence id and the Jce-encoded content.
 */
public class MsgReq extends JceStruct {

    private String msg_id;
    private long seq_id;
    private long timestamp;
    private String from;
    private String to;
    private int priority;
    private String to_client_id;
    private String pushinfo;
    private long flags;
    /**
     * Raw encoded payload: this class never looks inside it and only copies the bytes under tag 9.
     */
    private byte[] content;
    private ArrayList<String> to_toon_type;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public long getSeq_id() {
        return seq_id;
    }

    public void setSeq_id(long seq_id) {
        this.seq_id = seq_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getTo_client_id() {
        return to_client_id;
    }

    public void setTo_client_id(String to_client_id) {
        this.to_client_id = to_client_id;
    }

    public String getPushinfo() {
        return pushinfo;
    }

    public void setPushinfo(String pushinfo) {
        this.pushinfo = pushinfo;
    }

    public long getFlags() {
        return flags;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public ArrayList<String> getTo_toon_type() {
        return to_toon_type;
    }

    public void setTo_toon_type(ArrayList<String> to_toon_type) {
        this.to_toon_type = to_toon_type;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(msg_id, 0);
        os.write(seq_id, 1);
        os.write(timestamp, 2);
        os.write(from, 3);
        os.write(to, 4);
        os.write(priority, 5);
        os.write(to_client_id, 6);
        os.write(pushinfo, 7);
        os.write(flags, 8);
        os.write(content, 9);
        os.write(to_toon_type, 10);
    }

    @Override
    public void readFrom(JceInputStream is) {
        msg_id = is.readString(0, false);
        // The primitive reads pass the field's current value as the default, so an absent optional
        // tag leaves it unchanged, which is 0 on a fresh object.
        seq_id = is.read(seq_id, 1, false);
        timestamp = is.read(timestamp, 2, false);
        from = is.readString(3, false);
        to = is.readString(4, false);
        priority = is.read(priority, 5, false);
        to_client_id = is.readString(6, false);
        pushinfo = is.readString(7, false);
        flags = is.read(flags, 8, false);
        // The null byte array only selects the byte-array overload of read and carries no data.
        content = is.read((byte[]) null, 9, false);
        // The one-element list of an empty string is only a type sample, telling the reader that
        // the list holds strings.
        to_toon_type = is.read(Collections.singletonList(""), 10, false);
    }
}
