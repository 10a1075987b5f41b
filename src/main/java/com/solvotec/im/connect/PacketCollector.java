/*
 * Lets a caller wait for a reply. Packets that pass the filter are queued by processPacket on the
 * receiving side and taken out by nextResult on the waiting side, through an unbounded blocking
 * queue. cancel detaches the collector from its connection.
 */
package com.solvotec.im.connect;

import com.solvotec.im.connect.packet.Packet;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Collects the received packets that pass its filter, so a caller can wait for an answer.
 */
public class PacketCollector {

    private final Connection mConnection;
    private final PacketFilter mPacketFilter;
    /**
     * The queue is unbounded, so offer never blocks the receiving thread and never drops a packet.
     */
    private final LinkedBlockingQueue<Packet> mResultQueue = new LinkedBlockingQueue<>();

    /**
     * Only code in this package creates collectors; a null filter accepts every packet.
     */
    PacketCollector(Connection connection, PacketFilter packetFilter) {
        this.mConnection = connection;
        this.mPacketFilter = packetFilter;
    }

    void processPacket(Packet packet) {
        if (packet != null && (mPacketFilter == null || mPacketFilter.accept(packet))) {
            mResultQueue.offer(packet);
        }
    }

    /** The next collected packet, waiting at most timeout milliseconds; null when none came. */
    public Packet nextResult(long timeout) {
        try {
            return mResultQueue.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interrupt ends the wait and is reported as no result, the same as a timeout.
            return null;
        }
    }

    public void cancel() {
        mConnection.removePacketCollector(this);
    }
}
