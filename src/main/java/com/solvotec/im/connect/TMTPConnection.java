/*
 * Socket-based Connection that owns one socket, one packet reader and one packet writer, creating
 * the reader and writer whenever either is missing at connect. connect opens a new socket while
 * not connected; initConnection then resets and starts the writer, its keep-alive, the reader, and
 * last sends the login info. Type 2 packets are also kept in a locked pending list until
 * removeSendingPacket drops them by message id, so writeSendingPackets can resend them and
 * checkSendingList can flag those older than 20 seconds.
 */
package com.solvotec.im.connect;

import com.solvotec.im.connect.packet.Packet;
import com.solvotec.im.connect.packet.PacketBaseMsg;
import com.solvotec.im.service.PushPacketModel;
import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TMTPConnection extends Connection {
    private static final String TAG = TMTPConnection.class.getSimpleName();

    private String mConnectId;

    private final Object object = new Object();

    /**
     * Every method that reads or changes this list holds the object lock.
     */
    private List<PacketBaseMsg> mSendingPacketList = new ArrayList<PacketBaseMsg>();

    private boolean isConnected = false;
    private boolean isLogged = false;

    TMTPSocket mSocket;
    PacketReader mPacketReader;
    PacketWriter mPacketWriter;

    static {
        try {
            // Forces ReconnectionMgr to load so its static block registers the creation listener
            // before connect notifies creation listeners.
            Class.forName(ReconnectionMgr.class.getName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public TMTPConnection(ConnectionConfiguration configuration) {
        super(configuration);
    }

    private void initWriterAndReader() {
        mPacketReader = new PacketReader(this);
        mPacketWriter = new PacketWriter(this);
    }

    /**
     * The writer is initialised before login because its listener only queues while the writer is
     * not done, and login itself requires isConnected.
     */
    void initConnection() {
        if (mPacketWriter != null) {
            mPacketWriter.resetWriter();
            mPacketWriter.init();
            mPacketWriter.startUp();
            mPacketWriter.startKeepAliveProcess();
        }

        if (mPacketReader != null) {
            mPacketReader.resetReader();
            mPacketReader.init();
            mPacketReader.startUp();
        }

        login();
    }

    @Override
    public void connect() {
        // Both are null on the first call or after disconnect; that is when creation listeners run
        // and ReconnectionMgr attaches itself.
        boolean isFirstInitialization = mPacketReader == null || mPacketWriter == null;
        if (isFirstInitialization) {
            initWriterAndReader();

            Collection<ConnectionCreationListener> connectionCreationListeners
                    = getConnectionCreationListeners();

            for (ConnectionCreationListener listener : connectionCreationListeners) {
                listener.connectionCreated(this);
            }
        }

        // Each call while not connected builds a new socket and replaces the mSocket reference.
        if (!isConnected) {
            String host = mConfiguration.getHost();
            int port = mConfiguration.getPort();

            mSocket = new TMTPSocket(this, host, port);
            mSocket.initSocketConnection();
        }
    }

    void shutDown() {
        // Flags are cleared first so the writer's listener stops queueing; reader and writer
        // objects are stopped but kept for reuse.
        isConnected = false;
        isLogged = false;

        if (mPacketWriter != null) {
            mPacketWriter.shutDown();
        }

        if (mPacketReader != null) {
            mPacketReader.shutDown();
        }

        if (mSocket != null) {
            mSocket.releaseSocketConnection();
            mSocket = null;
        }
    }

    @Override
    public void disconnect(int type) {
        // Does nothing unless both exist; unlike shutDown it also disables reconnection, clears
        // login info and drops reader and writer, so the next connect rebuilds them.
        if (mPacketReader != null && mPacketWriter != null) {

            shutDown();

            if (mConfiguration != null) {
                mConfiguration.setReconnectionAllowed(false);
                mConfiguration.clearLoginInfo();
            }

            mPacketWriter.cleanUp();
            mPacketWriter = null;

            mPacketReader.cleanUp();
            mPacketReader = null;
            mSocket = null;
        }
    }

    @Override
    void pushConnectStatusToClient(int connectStatus) {
        PushPacketModel.getInstance().receiveConnectStatus(mConnectId, connectStatus, 0);
    }

    @Override
    public String getConnectId() {
        return mConnectId;
    }

    public void setConnectId(String connectId) {
        this.mConnectId = connectId;
    }

    @Override
    public void setConnect(boolean isConnect) {
        this.isConnected = isConnect;
    }

    @Override
    public void setLogged(boolean isLogged) {
        this.isLogged = isLogged;
    }

    @Override
    public boolean isConnected() {
        return isConnected;
    }

    @Override
    void login() {
        // The login info goes through the writer's listeners like any other packet.
        if (isConnected && mConfiguration != null) {
            mPacketWriter.sendPacket(mConfiguration.getLoginInfo());
        }
    }

    @Override
    public boolean isLogged() {
        return isLogged;
    }

    @Override
    public void sendPacket(Packet packet) {
        if (packet == null) {
            IMLog.log_i(TAG + "." + mConnectId, "packet is null");
            return;
        }

        if (mPacketWriter != null) {
            int packetType = packet.getPacketType();

            // Type 2 packets enter the pending list before sending so they can be resent; nothing
            // is recorded when there is no writer.
            if (packetType == 2) {
                addSendingPacket((PacketBaseMsg) packet);
            }

            mPacketWriter.sendPacket(packet);
        }
    }

    /**
     * Adding here holds the same object lock that the other list methods use.
     */
    private void addSendingPacket(PacketBaseMsg packet) {
        if (packet != null) {
            synchronized (object) {
                mSendingPacketList.add(packet);
            }
        }
    }

    void removeSendingPacket(String msgId) {
        synchronized (object) {
            int size = mSendingPacketList.size();
            // Only the first entry whose id equals msgId is removed; the break stops the loop
            // before the shifted list is read with the old size.
            for (int i = 0; i < size; i++) {
                PacketBaseMsg packet = mSendingPacketList.get(i);
                if (packet.getMsgId().equals(msgId)) {
                    mSendingPacketList.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Resends every pending packet through the writer directly, so none is added to the list a
     * second time.
     */
    void writeSendingPackets() {
        synchronized (object) {
            int size = mSendingPacketList.size();
            for (int i = 0; i < size; i++) {
                if (mPacketWriter != null) {
                    mPacketWriter.sendPacket(mSendingPacketList.get(i));
                }
            }
        }
    }

    public void checkSendingList() {
        synchronized (object) {
            // Stamps are compared in seconds: a packet stamped 100 is handled at nowTime 120 and
            // restamped to 120, so it is handled again no earlier than 140.
            long nowTime = System.currentTimeMillis() / 1000;
            for (PacketBaseMsg packet : mSendingPacketList) {
                // 重新发送设置的时间
                if (nowTime - packet.getTimeStamp() >= 20) {
                    // 增加重试的次数
                    packet.incRetryTimes();
                    packet.setFlags(packet.getFlags() | 1L);// 增加标注位
                    packet.setTimeStamp(nowTime);
                }
            }
        }
    }
}
