/*
 * The abstract root of all packets. packetType is set in each subclass constructor and tells the
 * connection how to handle the packet. getType, getLength and packetEncode describe its wire form.
 */
package com.solvotec.im.connect.packet;

/**
 * Base of everything that goes through a connection. The packet type tells the writer what it is: 0 login
 * (PacketConnect), 1 connection status (PacketConnectStatus), 2 chat message (PacketMsg), 3 raw data (PacketData).
 */
public abstract class Packet {

    private int packetType;

    public int getPacketType() {
        return packetType;
    }

    public void setPacketType(int packetType) {
        this.packetType = packetType;
    }

    /** The message type carried (the TMTP type code). */
    public abstract int getType();

    /** The length of the payload in bytes. */
    public abstract int getLength();

    /** The bytes written to the socket for this packet. */
    public abstract byte[] packetEncode();

    @Override
    public String toString() {
        // Subclasses append their own fields to this text.
        return "packetType =" + packetType;
    }
}
