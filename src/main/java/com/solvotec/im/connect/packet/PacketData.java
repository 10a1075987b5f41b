/*
 * Frames and unframes socket packets. getPacketLen tells a reader, from a partly filled buffer,
 * whether a whole frame has arrived. packetDecode fills the fields from one frame, and
 * packetEncode builds a frame from type and payload. Multi-byte fields are big-endian, which is
 * the ByteBuffer default.
 */
package com.solvotec.im.connect.packet;

import java.nio.ByteBuffer;

/**
 * One frame on the TMTP socket (packet type 3): an 8-byte header (the mark "TM", the payload length as an int and
 * the message type as a short) followed by the Jce-encoded payload.
 */
public class PacketData extends Packet {

    /** Bytes before the payload. */
    public static final int HEADER_LENGTH = 8;
    private static final short MARK = 0x544D;
    /**
     * The largest payload accepted, 4 MiB (4194304 bytes). A header that declares more is treated
     * as no frame.
     */
    private static final int MAX_PAYLOAD = 4 * 1024 * 1024;

    private int length;
    private int type;
    private byte[] payload;
    private String msgId;

    public PacketData() {
        setPacketType(3);
    }

    /**
     * The length of the whole packet starting at the head of the buffer: 0 while the header is not complete, -1
     * when the bytes are no TMTP header.
     */
    public static int getPacketLen(byte[] buffer) {
        if (buffer == null || buffer.length < HEADER_LENGTH) {
            return 0;
        }
        ByteBuffer b = ByteBuffer.wrap(buffer);
        // Absolute reads leave the buffer position alone. The length occupies offsets 2 to 5,
        // after the two-byte mark.
        int len = b.getInt(2);
        if (b.getShort(0) != MARK || len < 0 || len > MAX_PAYLOAD) {
            return -1;
        }
        // For example, a header declaring 20 payload bytes gives 28, so the reader waits until 28
        // bytes are buffered.
        return HEADER_LENGTH + len;
    }

    @Override
    public byte[] packetEncode() {
        // A null payload encodes as a bare 8-byte header with length 0.
        int len = payload == null ? 0 : payload.length;
        ByteBuffer b = ByteBuffer.allocate(HEADER_LENGTH + len);
        // The type is cast to short, so only its low 16 bits are written.
        b.putShort(MARK).putInt(len).putShort((short) type);
        if (payload != null) {
            b.put(payload);
        }
        return b.array();
    }

    /** Fills this packet from one whole frame. */
    public void packetDecode(byte[] bytes) {
        ByteBuffer b = ByteBuffer.wrap(bytes);
        length = b.getInt(2);
        // getShort is signed, so a wire type above 32767 reads back as a negative number.
        type = b.getShort(6);
        // Clamped to the bytes present. A 28-byte frame declaring 20 gives 20 bytes, a 20-byte
        // frame declaring 20 gives 12, and a negative length gives none. The length field still
        // keeps the declared value.
        payload = new byte[Math.max(0, Math.min(length, bytes.length - HEADER_LENGTH))];
        b.position(HEADER_LENGTH);
        b.get(payload);
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public String toString() {
        return super.toString() + "\ntype =" + type + "\nlength =" + length + "\nmsgId =" + msgId;
    }
}
