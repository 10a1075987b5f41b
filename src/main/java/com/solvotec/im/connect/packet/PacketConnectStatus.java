/*
 * An immutable status event: a code plus an optional cause. The code doubles as the type, so a
 * handler can branch on getType alone.
 */
package com.solvotec.im.connect.packet;

/**
 * A connection status change (packet type 1) handed from the socket side to the reader: 100 connected, 101 to 103
 * write or read failures, 104 empty reads, 105 closed, 106 network changed, 107 screen unlocked, 109 reconnection
 * failed. It is never written to the socket.
 */
public class PacketConnectStatus extends Packet {

    private final int code;
    /**
     * Null when there is no cause, as with the connected status. TMTPSocket passes the connect
     * exception along with 103.
     */
    private final Throwable throwable;

    public PacketConnectStatus(int code, Throwable throwable) {
        this.code = code;
        this.throwable = throwable;
        setPacketType(1);
    }

    public int getCode() {
        return code;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public int getType() {
        return code;
    }

    @Override
    public int getLength() {
        return 0;
    }

    @Override
    public byte[] packetEncode() {
        return new byte[0];
    }
}
