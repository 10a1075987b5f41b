/*
 * A one-method callback that is handed each matching Packet.
 */
package com.solvotec.im.connect;

import com.solvotec.im.connect.packet.Packet;

/**
 * Gets each packet sent or received that passes its filter.
 */
public interface PacketListener {
    void processPacket(Packet packet);
}
