/*
 * Reads raw bytes from the connection's socket on a daemon thread, buffers them until whole
 * length-prefixed frames are available, decodes each frame and passes it, together with locally
 * built status packets, to the connection's collectors and receive listeners. The constructor
 * registers this reader as one of those listeners, so every packet comes back into handlePacket
 * and is dispatched to connection-status or server-message handling. Offline messages are pulled
 * in batches after login, and online messages that arrive before the offline phase ends are parked
 * in a database cache and replayed with acks afterwards. Callers are expected to run resetReader,
 * then init, then startUp; shutDown and logout or kick handling set done to stop the loop.
 */
package com.solvotec.im.connect;

import android.support.v4.util.LongSparseArray;

import com.solvotec.im.aidl.PacketMsg;
import com.solvotec.im.connect.packet.Packet;
import com.solvotec.im.connect.packet.PacketConnectStatus;
import com.solvotec.im.connect.packet.PacketData;
import com.solvotec.im.service.PushPacketModel;
import com.solvotec.im.toon.ConnectResp;
import com.solvotec.im.toon.MsgAck;
import com.solvotec.im.toon.MsgReq;
import com.solvotec.im.toon.OffMsgCountItem;
import com.solvotec.im.toon.OffMsgCountResp;
import com.solvotec.im.toon.OffMsgItem;
import com.solvotec.im.toon.OffMsgResp;
import com.solvotec.im.utils.IMContextUtils;
import com.solvotec.im.utils.MsgUtil;
import com.solvotec.im.utils.PacketDBCache;
import com.solvotec.im.utils.TNByteQueue;
import com.solvotec.im.utils.log.IMLog;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

class PacketReader {

    private static final String TAG = PacketReader.class.getSimpleName();
    /**
     * Owning connection: source of the socket stream, the listener and collector lists, and the
     * packet writer used for replies and acks.
     */
    private TMTPConnection mConnection;
    /**
     * Thread currently allowed to read; receivePackets exits when its own thread is no longer this
     * one.
     */
    private Thread mReaderThread;
    private DataInputStream mReader;

    /**
     * Accumulates bytes across reads, because one read may hold part of a frame or several frames.
     */
    private final TNByteQueue mReceiveQueue = new TNByteQueue();

    /**
     * Stop flag for the read loop; it is checked only after each read returns.
     */
    private boolean done = false;
    /**
     * Set to true when the offline fetch ends with code 0 or 6, or handleOffMsg gets a null packet.
     * While false, online messages are cached instead of delivered, so their order after the
     * offline batch holds.
     */
    private boolean offLineIsDone = false;
    /**
     * Copied once from the connection and used to tag logs, status reports, cached packets and
     * acks.
     */
    private String mConnectId;

    /**
     * Read-side access to the cached online messages replayed by handleCacheNormalMsg.
     */
    private PacketDBCache mPacketDBCache;

    /**
     * Every packet passed through processPacket and accepted by the filter (non-null packet,
     * connection still set) reaches handlePacket through this listener.
     */
    PacketReader(TMTPConnection connection) {
        this.mConnection = connection;
        this.mConnectId = connection.getConnectId();
        if (mPacketDBCache == null) {
            mPacketDBCache = new PacketDBCache(IMContextUtils.getAppContext());
        }

        /* init packet data receiver */
        connection.addReceivePacketListener(new PacketListener() {
            public void processPacket(Packet packet) {
                handlePacket(packet);
            }
        }, new PacketFilter() {
            public boolean accept(Packet packet) {
                return packet != null && mConnection != null;
            }
        });
    }

    /**
     * Must run before the reader thread starts: if mReader is still null, the first read throws a
     * NullPointerException, which receivePackets turns into status 103.
     */
    void resetReader() {
        if (mConnection != null && mConnection.mSocket != null) {
            mReader = mConnection.mSocket.getReader();
        }
    }

    /**
     * Creates a fresh thread on each call and clears done; an older thread that is still blocked
     * in read exits after that read returns, because it is no longer mReaderThread.
     */
    void init() {
        done = false;
        mReaderThread = new Thread() {
            public void run() {
                receivePackets(this);
            }
        };
        mReaderThread.setName("packet reader (" + mConnection.mConnectionCounterValue + ")" + ",thread:" + mReaderThread.getId());
        mReaderThread.setDaemon(true);
    }

    /**
     * A thread can be started only once, so init must run again before any later startUp.
     */
    void startUp() {
        if (mReaderThread != null) {
            mReaderThread.start();
        }
    }

    /**
     * Listeners hear connectionClosed(false) only on the first call while the loop is still
     * active; repeat calls just keep done set.
     */
    void shutDown() {
        if (!done && mConnection != null) {
            for (ConnectionListener listener : mConnection.getConnectionListeners()) {
                listener.connectionClosed(false);
            }
        }
        done = true;
    }

    void cleanUp() {
        if (mConnection != null) {
            mConnection.getReceivePacketListeners().clear();
            mConnection.getPacketCollectors().clear();
        }
    }

    /**
     * Reads up to 10240 bytes at a time. Empty or end-of-stream reads back off: consecutive
     * empties sleep 100, 200, 300 and 400 ms, and from the fifth onward each one emits status 104
     * without sleeping. A non-empty read resets the count.
     */
    private void receivePackets(Thread thisThread) {
        byte[] receiveBytes = new byte[10240];
        try {
            int nullCount = 0;
            while (true) {
                int receiveLength = mReader.read(receiveBytes);
                IMLog.log_i(TAG + "." + mConnectId, "receivePackets packet size:" + receiveLength);
                if (receiveLength <= 0) {
                    if (nullCount <= 3) {
                        nullCount++;
                        Thread.sleep(nullCount * 100);
                    } else {
                        processPacket(MsgUtil.productSocketPacket(104,
                                new SocketException("receive null data")));
                    }
                } else {
                    nullCount = 0;
                    /* cache all data */
                    mReceiveQueue.push(receiveBytes, receiveLength);

                    /* decoder of packet */
                    while (hasCompletePacket()) {
                        parsePacket(getCompletePacket());
                    }
                }

                /* break while */
                if (done || thisThread != mReaderThread) {
                    break;
                }
            }
        } catch (IOException | NullPointerException | InterruptedException e) {
            processPacket(MsgUtil.productSocketPacket(103, e));
        }
    }

    /**
     * Reads the frame length from the queue's array. Example: 30 bytes buffered and a header of 50
     * gives false, so it waits; a header of 20 gives true. A negative length also passes the
     * check, which lets getCompletePacket discard the buffer.
     */
    private boolean hasCompletePacket() {
        boolean hasComplete = false;
        if (mReceiveQueue.getSize() > 0) {
            byte[] bytesTemp = mReceiveQueue.getArray();
            int packetLen = PacketData.getPacketLen(bytesTemp);
            if (packetLen != 0 && packetLen <= mReceiveQueue.getSize()) {
                hasComplete = true;
            }
        }
        return hasComplete;
    }

    /**
     * Pops exactly one frame. On a negative length it clears the queue and returns null, which
     * parsePacket ignores, and the next hasCompletePacket then sees an empty queue and ends the
     * drain loop.
     */
    private byte[] getCompletePacket() {
        if (mReceiveQueue.getSize() > 0) {
            byte[] bytesTemp = mReceiveQueue.getArray();
            int packetLen = PacketData.getPacketLen(bytesTemp);
            if (packetLen < 0) {
                /* invalid length, drop the buffered data */
                mReceiveQueue.clear();
            } else if (packetLen > 0 && packetLen <= mReceiveQueue.getSize()) {
                return mReceiveQueue.pop(packetLen);
            }
        }
        return null;
    }

    /**
     * Decoded frames take the same path through processPacket as the status packets built in this
     * class.
     */
    private void parsePacket(byte[] packetByte) {
        if (packetByte != null && packetByte.length > 0) {
            PacketData packet = new PacketData();
            packet.packetDecode(packetByte);
            processPacket(packet);
        }
    }

    /**
     * Type 1 carries connection status and type 3 carries server data; the casts in the two
     * handlers rely on that pairing, and other types are dropped.
     */
    private void handlePacket(Packet packet) {
        switch (packet.getPacketType()) {
            case 1:
                handleConnectStatusPacket(packet);
                break;
            case 3:
                handleServerPacket(packet);
                break;
            default:
                break;
        }
    }

    /**
     * Status 100 also discards leftover bytes from an earlier link before initConnection runs.
     */
    private void handleConnectStatusPacket(Packet packet) {
        if (packet != null) {
            PacketConnectStatus statusPacket = (PacketConnectStatus) packet;
            int status = statusPacket.getCode();
            switch (status) {
                case 100:
                    mReceiveQueue.clear();
                    notifyConnectionSuccess();
                    if (mConnection != null) {
                        mConnection.initConnection();
                    }
                    break;
                // Status 105 stops the read loop and reports a normal close, not a kick.
                case 105:
                    done = true;
                    mReceiveQueue.clear();
                    notifyConnectionClosed(false);
                    break;
                // These codes shut the connection down through notifyConnectionError and are also
                // reported with status 22 and the original code.
                case 101:
                case 102:
                case 103:
                case 109:
                    notifyConnectionError(statusPacket.getThrowable());
                    PushPacketModel.getInstance().receiveConnectStatus(
                            mConnectId, 22, statusPacket.getCode());
                    break;
                // These codes go through the reconnect path with -1 as the delay passed to
                // listeners.
                case 104:
                case 106:
                case 107:
                    notifyReconnectionInSeconds(-1);
                    break;
                default:
                    break;
            }
        }
    }

    private void handleServerPacket(Packet packet) {
        if (packet != null) {
            PacketData packetData = (PacketData) packet;
            // Type 0 is ignored, and any type not listed is handled as a normal message, the same
            // as the listed message types.
            switch (packetData.getType()) {
                case 0:
                    break;
                case 2:
                    handleLoginResponse(packetData.getPayload());
                    break;
                case 3:
                    handleLoginOut();
                    break;
                case 4:
                    handleKickOut();
                    break;
                case 49:
                    handleMsgAck(packetData.getPayload());
                    break;
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 62:
                case 63:
                    handleNormalMsg(packetData);
                    break;
                case 58:
                    handleOffMsg(packetData);
                    break;
                case 61:
                    handleHistoryMsg(packetData);
                    break;
                default:
                    handleNormalMsg(packetData);
                    break;
            }
        }
    }

    /**
     * Clears offLineIsDone first, so online messages arriving before the offline fetch finishes
     * are cached. Code 0 marks the connection logged in and sends a packet built for type 57;
     * codes 4 and 5 are treated as a kick; any other code changes nothing else.
     */
    private void handleLoginResponse(byte[] payload) {
        offLineIsDone = false;
        ConnectResp connectResp = new ConnectResp();
        MsgUtil.readInputStream(connectResp, payload);
        int loginCode = connectResp.getCode();
        switch (loginCode) {
            case 0:
                if (mConnection != null) {
                    mConnection.setLogged(true);
                    if (mConnection.mPacketWriter != null) {
                        mConnection.mPacketWriter.sendPacket(MsgUtil.productPacketByType(57));
                    }
                }
                PushPacketModel.getInstance().receiveConnectStatus(mConnectId, 24, loginCode);
                break;
            case 4:
            case 5:
                handleKickOut();
                break;
            default:
                break;
        }
    }

    /**
     * Replies with a type 3 packet and stops the read loop without notifying listeners.
     */
    private void handleLoginOut() {
        if (mConnection != null && mConnection.mPacketWriter != null) {
            mConnection.mPacketWriter.sendPacket(MsgUtil.productPacketByType(3));
        }
        done = true;
        offLineIsDone = false;
    }

    /**
     * Unlike code 105, this tells listeners the close was a kick and reports status 22 with code
     * 5.
     */
    private void handleKickOut() {
        done = true;
        offLineIsDone = false;
        notifyConnectionClosed(true);
        PushPacketModel.getInstance().receiveConnectStatus(mConnectId, 22, 5);
    }

    /**
     * Drops the message from the connection's pending set by its id, then reports delivery status
     * 1 with the ack's sender, receiver, id, seq id and type.
     */
    private void handleMsgAck(byte[] payload) {
        MsgAck msgAck = new MsgAck();
        MsgUtil.readInputStream(msgAck, payload);
        String msgId = msgAck.getMsg_id();
        if (mConnection != null) {
            mConnection.removeSendingPacket(msgId);
        }
        PushPacketModel.getInstance().receivePacketStatus(mConnectId, 1,
                msgAck.getFrom(), msgAck.getTo(), msgId, msgAck.getSeq_id(), msgAck.getType());
        IMLog.log_i(TAG + "." + mConnectId, "receive msg ack,msgId=" + msgId);
    }

    /**
     * Code 1 means more offline messages remain: the batch is delivered and another type 58
     * request is sent. Codes 0 and 6 end the offline phase: cached online messages are replayed,
     * then writeSendingPackets is called. Other codes leave offLineIsDone false, so online
     * messages keep being cached.
     */
    private void handleOffMsg(PacketData packet) {
        if (packet == null) {
            offLineIsDone = true;
            handleCacheNormalMsg();
            return;
        }
        OffMsgCountResp offMsgCountResp = new OffMsgCountResp();
        MsgUtil.readInputStream(offMsgCountResp, packet.getPayload());
        int offMsgCode = offMsgCountResp.getCode();
        IMLog.log_i(TAG + "." + mConnectId, "receive offline msg,code=" + offMsgCode);
        switch (offMsgCode) {
            case 0:
                // The final batch goes out before the flag flips and the cache is replayed, so
                // offline messages precede the online ones cached meanwhile.
                handleOffMsgResp(offMsgCountResp);

                offLineIsDone = true;
                handleCacheNormalMsg();

                if (mConnection != null) {
                    mConnection.writeSendingPackets();
                }
                break;
            case 1:
                handleOffMsgResp(offMsgCountResp);
                //offline have more
                if (mConnection != null && mConnection.mPacketWriter != null) {
                    mConnection.mPacketWriter.sendPacket(MsgUtil.productPacketByType(58));
                }
                break;
            case 6:
                // No batch is delivered on this code, but the phase still ends so cached online
                // messages are not held indefinitely.
                IMLog.log_e(TAG + "." + mConnectId, "im server is error,get off msg is failed!");
                offLineIsDone = true;
                handleCacheNormalMsg();

                if (mConnection != null) {
                    mConnection.writeSendingPackets();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns without sending any ack when the response has no session items. Otherwise one
     * ack-list packet is sent after all items, even if no item had messages.
     */
    private void handleOffMsgResp(OffMsgCountResp offMsgCountResp) {
        ArrayList<MsgAck> offMsgAck = new ArrayList<>();
        ArrayList<OffMsgCountItem> offMsgCountItems = offMsgCountResp.getMsg_counts();
        if (offMsgCountItems == null || offMsgCountItems.size() == 0) {
            IMLog.log_i(TAG + "." + mConnectId, "receive sessions count=0,no offline msg");
            return;
        }
        int offlineMsgCount = 0;
        int offlineMsgSize = 0;
        for (int i = 0; i < offMsgCountItems.size(); i++) {
            OffMsgCountItem offMsgCountItem = offMsgCountItems.get(i);
            int type = offMsgCountItem.getType();
            long oldSeqId = offMsgCountItem.getSeq_id();
            ArrayList<MsgReq> msgReqs = offMsgCountItem.getMsgs();
            ArrayList<PacketMsg> itemArrayList;
            if (msgReqs == null || msgReqs.size() == 0) {
                IMLog.log_i(TAG + "." + mConnectId, "no offline msg of type = " + type);
            } else {
                offlineMsgCount = offlineMsgCount + msgReqs.size();
                // offlineMsgSize adds the item's own count field while offlineMsgCount adds the
                // number of messages actually received; both are used only in the log.
                offlineMsgSize = offlineMsgSize + offMsgCountItem.count;
                IMLog.log_i(TAG + "." + mConnectId, "msg type = " + type + " old seqId = " + oldSeqId + " offline msg count =" + msgReqs.size());
                itemArrayList = new ArrayList<>();
                long ackSeqId = -1;//normal msg max id
                long ackPrioritySeqId = -1;//priority msg max id
                LongSparseArray<PacketMsg> maxSeqIdMap = new LongSparseArray<>();
                /*
                * walk the msgs from the last one back,
                * remembering the max seqId of normal and priority msgs for the ack
                * */
                for (int j = msgReqs.size() - 1; j >= 0; j--) {
                    // Walking from the end leaves itemArrayList in reverse of the received order,
                    // with every message tagged with its item's seq id.
                    PacketMsg packet = MsgUtil.productPacketByMsgReq(msgReqs.get(j), type);
                    packet.setOldSeqId(oldSeqId);

                    // Priority 0 and priority above 0 are tracked separately. Example: seq ids 5
                    // (priority 0), 7 (priority 1) and 9 (priority 0) give ackSeqId 9 and
                    // ackPrioritySeqId 7, so this item yields two acks.
                    if (ackSeqId < packet.getSeqId() && packet.getPriority() == 0) {//normal msg || priority==0
                        ackSeqId = packet.getSeqId();
                        maxSeqIdMap.put(packet.getSeqId(), packet);
                    }
                    if (ackPrioritySeqId < packet.getSeqId() && packet.getPriority() > 0) {//priority msg
                        ackPrioritySeqId = packet.getSeqId();
                        maxSeqIdMap.put(packet.getSeqId(), packet);
                    }
                    itemArrayList.add(packet);
                }

                // -1 means no message of that kind was seen, so no ack is built for it.
                if (ackSeqId > -1) {
                    MsgAck msgAck = MsgUtil.productMsgAckByPacket(maxSeqIdMap.get(ackSeqId));
                    offMsgAck.add(msgAck);
                }
                if (ackPrioritySeqId > -1) {
                    MsgAck priorityMsgAck = MsgUtil.productMsgAckByPacket(maxSeqIdMap.get(ackPrioritySeqId));
                    offMsgAck.add(priorityMsgAck);
                }

                PushPacketModel.getInstance().receiveOffLinePacketList(mConnectId, itemArrayList);
                IMLog.log_i(TAG + "." + mConnectId, "msg type = " + type + " msg size = " + itemArrayList.size());
            }
        }
        //send msg ack
        if (mConnection != null && mConnection.mPacketWriter != null) {
            mConnection.mPacketWriter.sendPacket(MsgUtil.productAckListPacket(mConnectId, offMsgAck));
        }
        IMLog.log_i(TAG + "." + mConnectId, "offline msg size = " + offlineMsgSize + " msg count = " + offlineMsgCount);
    }

    /**
     * Codes 0 and 1 are converted alike, in reverse order and with old seq id 0; on code 6 or any
     * other code the list stays empty but is still passed on. No acks are sent for history
     * messages.
     */
    private void handleHistoryMsg(PacketData packet) {
        OffMsgResp offMsgResp = new OffMsgResp();
        MsgUtil.readInputStream(offMsgResp, packet.getPayload());
        ArrayList<PacketMsg> historyMsgList = new ArrayList<>();
        ArrayList<OffMsgItem> offMsgItems = offMsgResp.getMsgs();
        int offLineSize = offMsgItems.size();
        int offMsgCode = offMsgResp.getCode();
        IMLog.log_i(TAG + "." + mConnectId, "receive history msg,code=" + offMsgCode + " size=" + offLineSize);
        switch (offMsgCode) {
            case 0:
            case 1:
                for (int i = offLineSize - 1; i >= 0; i--) {
                    int itemType = offMsgItems.get(i).getType();
                    MsgReq offLine = offMsgItems.get(i).getItem();
                    PacketMsg offLineMsgReceive = MsgUtil.productPacketByMsgReq(offLine, itemType);
                    offLineMsgReceive.setOldSeqId(0L);
                    historyMsgList.add(offLineMsgReceive);
                }
                break;
            case 6:
                IMLog.log_e(TAG + "." + mConnectId, "im server is error,get history msg is failed!");
                break;
            default:
                break;
        }
        PushPacketModel.getInstance().receiveOffLinePacketList(mConnectId, historyMsgList);
    }

    /**
     * Messages are acked only when delivered; cached ones are acked later during replay in
     * handleCacheNormalMsg.
     */
    private void handleNormalMsg(PacketData packet) {
        MsgReq msgReq = new MsgReq();
        MsgUtil.readInputStream(msgReq, packet.getPayload());
        PacketMsg onLinePacket = MsgUtil.productPacketByMsgReq(msgReq, packet.getType());
        onLinePacket.setConnectId(mConnectId);
        if (offLineIsDone) {
            IMLog.log_i(TAG + "." + mConnectId, "online msg = " + onLinePacket.getMsgId());
            PushPacketModel.getInstance().receiveOnLinePacket(onLinePacket);
            MsgAck msgAck = MsgUtil.productMsgAckByMsgReq(msgReq, packet.getType());
            if (msgAck != null && mConnection != null && mConnection.mPacketWriter != null) {
                mConnection.mPacketWriter.sendPacket(MsgUtil.productMsgAckPacket(mConnectId, msgAck));
            }
        } else {
            IMLog.log_i(TAG + "." + mConnectId, "cache online msg = " + onLinePacket.toString());
            // Stored with type 2, the same type that handleCacheNormalMsg queries for this connect
            // id.
            PushPacketModel.getInstance().addPacketToDB(mConnectId, 2, onLinePacket, null);
        }
    }

    /**
     * Each cached message is delivered, acked, and then removed by its message id, so a later
     * replay does not repeat it.
     */
    private void handleCacheNormalMsg() {
        if (mPacketDBCache != null) {
            List<PacketMsg> cacheList = mPacketDBCache.getPacketsByClientIdAndType(mConnectId, 2);
            if (cacheList != null && cacheList.size() > 0) {
                IMLog.log_i(TAG + "." + mConnectId, "cache msg size = " + cacheList.size());
                for (PacketMsg packetMsg : cacheList) {
                    PushPacketModel.getInstance().receiveOnLinePacket(packetMsg);
                    MsgAck msgAck = MsgUtil.productMsgAckByPacket(packetMsg);
                    if (msgAck != null && mConnection != null && mConnection.mPacketWriter != null) {
                        mConnection.mPacketWriter.sendPacket(MsgUtil.productMsgAckPacket(mConnectId, msgAck));
                    }
                    mPacketDBCache.removePacketMsg(mConnectId, packetMsg.getMsgId());
                }
            }
        }
    }

    /**
     * Package-private so the connection side can also inject packets. Collectors see each packet
     * before the receive listeners fire.
     */
    void processPacket(Packet packet) {
        if (mConnection != null) {
            for (PacketCollector collector : mConnection.getPacketCollectors()) {
                collector.processPacket(packet);
            }
            mConnection.firePacketReceiveListeners(packet);
        }
    }

    /**
     * The connection is shut down before listeners hear connectionClosedOnError.
     */
    private void notifyConnectionError(Throwable e) {
        if (mConnection != null) {
            mConnection.shutDown();
            for (ConnectionListener listener : mConnection.getConnectionListeners()) {
                listener.connectionClosedOnError(e);
            }
        }
    }

    /**
     * Waits 500 ms and shuts the connection down before listeners are told. A null connection or
     * an interrupted sleep is only logged, and listeners then get no call.
     */
    private void notifyReconnectionInSeconds(int seconds) {
        try {
            Thread.sleep(500L);
            mConnection.shutDown();
            for (ConnectionListener listener : mConnection.getConnectionListeners()) {
                listener.reconnectingIn(seconds);
            }
        } catch (NullPointerException | InterruptedException e) {
            IMLog.log_i(TAG + "." + mConnectId, "notify reconnection failed");
        }
    }

    private void notifyConnectionSuccess() {
        if (mConnection != null) {
            for (ConnectionListener listener : mConnection.getConnectionListeners()) {
                listener.reconnectionSuccessful();
            }
        }
    }

    /**
     * isKick is true only from handleKickOut.
     */
    private void notifyConnectionClosed(boolean isKick) {
        if (mConnection != null) {
            for (ConnectionListener listener : mConnection.getConnectionListeners()) {
                listener.connectionClosed(isKick);
            }
        }
    }
}
