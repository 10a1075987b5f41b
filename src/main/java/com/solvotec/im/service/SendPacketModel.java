/*
 * Keeps one TMTPConnection per package name and forwards commands to it. connectToServer builds,
 * registers and connects a connection on first call; later calls for the same name send
 * MsgUtil.productPacketByType(0) on the existing one instead. Send, history and logout calls act
 * on the named connection and do nothing when it is absent, while network, screen-unlock and
 * sending-list events go to every connection.
 */
package com.solvotec.im.service;

import android.accounts.NetworkErrorException;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.solvotec.im.aidl.PacketMsg;
import com.solvotec.im.connect.ConnectionConfiguration;
import com.solvotec.im.connect.TMTPConnection;
import com.solvotec.im.connect.packet.PacketConnect;
import com.solvotec.im.utils.MsgUtil;
import com.solvotec.im.utils.log.IMLog;

import java.net.SocketException;
import java.util.Iterator;
import java.util.Random;

class SendPacketModel {

    private static final String TAG = SendPacketModel.class.getSimpleName();

    /**
     * The entry is added before connect() runs, so a repeated connectToServer during connecting
     * takes the existing-connection branch.
     */
    private ArrayMap<String, TMTPConnection> mConnectionMap = new ArrayMap<String, TMTPConnection>();

    private static SendPacketModel instance;

    private SendPacketModel() {
    }

    public static SendPacketModel getInstance() {
        if (instance == null) {
            synchronized (SendPacketModel.class) {
                if (instance == null) {
                    instance = new SendPacketModel();
                }
            }
        }
        return instance;
    }


    /**
     * Null is ignored. getToonType fills the appType parameter and getAppType fills toonType, so
     * the appType < 0 check below tests the value from getToonType.
     */
    void connectToServer(PacketConnect packetConnect) {
        if (packetConnect != null) {
            connectServer(packetConnect.getConnectId(), packetConnect.getClientId(), packetConnect.getUserName(), packetConnect.getToken(), packetConnect.getDeviceId(), packetConnect.getIpAddress(), packetConnect.getToonType(), packetConnect.getAppType(), packetConnect.getDeviceType(), packetConnect.getVersion());
        }
    }

    private void connectServer(String packageName, String client, String userName, String token, String deviceId, String ipAddress, int appType, int toonType, int deviceType, String version) {

        // Any empty required field or a negative appType aborts silently; deviceType and toonType
        // are not checked.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(client) || TextUtils.isEmpty(token) || TextUtils.isEmpty(ipAddress) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(version) || appType < 0) {
            return;
        }

        TMTPConnection mTMTPConnection = mConnectionMap.get(packageName);
        if (mTMTPConnection == null) {
            IMLog.log_i(TAG + "." + packageName, "packageName:" + packageName + "\nipAddress:" + ipAddress +
                    "\nclient:" + client + "\nuserName:" + userName + "\ndeviceId:" + deviceId + "\ndeviceType:" + deviceType +
                    "\nappType:" + appType + "\ntoonType:" + toonType + "\nversion:" + version);

            // Expects "host:port"; Integer.valueOf throws NumberFormatException for a non-numeric
            // port, and a string without a colon has no address[1].
            String[] address = parseIpAddress(ipAddress);
            ConnectionConfiguration mConnectionConfiguration = new ConnectionConfiguration(address[0], Integer.valueOf(address[1]));
            mConnectionConfiguration.setLoginInfo(client, userName, token, deviceId, toonType, appType, version);
            mConnectionConfiguration.setReconnectionAllowed(true);
            mTMTPConnection = new TMTPConnection(mConnectionConfiguration);
            mTMTPConnection.setConnectId(packageName);
            mConnectionMap.put(packageName, mTMTPConnection);
            mTMTPConnection.connect();
        } else {
            // No new login happens here; the existing connection just receives the type-0 packet
            // built by MsgUtil.
            mTMTPConnection.sendPacket(MsgUtil.productPacketByType(0));
        }
    }

    /**
     * An unknown connect id drops the packet silently.
     */
    void sendPacketMsg(PacketMsg mPacketMsg) {
        if (mConnectionMap.get(mPacketMsg.getConnectId()) != null) {
            mConnectionMap.get(mPacketMsg.getConnectId()).sendPacket(mPacketMsg);
        }
    }


    /**
     * A non-positive count or an unknown package sends nothing.
     */
    void getHistoryMsg(String packageName, String fromId, String toId, int fromSeqId, int type, int msgCount) {
        if (msgCount > 0 && mConnectionMap.get(packageName) != null) {
            mConnectionMap.get(packageName).sendPacket(MsgUtil.productHistoryPacket(fromId, toId, fromSeqId, type, msgCount));
        }
    }


    void logoutTMTP(String packageName) {

        TMTPConnection mTMTPConnection = mConnectionMap.get(packageName);
        if (mTMTPConnection != null) {
            // The entry is removed before disconnecting, so a connectToServer during disconnect
            // builds a new connection.
            mConnectionMap.remove(packageName);
            mTMTPConnection.disconnect();
        }
    }

    /**
     * An address containing "10269" or "12345" anywhere is replaced by a fixed host joined with a
     * port picked at random from PORT; for example "host:10269" becomes HOST[0] followed by
     * ":20001" or ":20002". The result is then split on ":".
     */
    private String[] parseIpAddress(String ipAddress) {

        String[] PORT = {"20001", "20002"};
        String[] HOST = {"203.0.113.10"};

        int indexPort = (new Random()).nextInt(PORT.length);
        int indexHost = (new Random()).nextInt(HOST.length);

        if (ipAddress.contains("10269")) {
            ipAddress = HOST[indexHost] + ":" + PORT[indexPort];
        }

        if (ipAddress.contains("12345")) {
            ipAddress = "172.28.18.40" + ":" + PORT[indexPort];
        }

        return ipAddress.split(":");
    }


    /**
     * Each connection is marked not connected and then sent socket packet 106 carrying a
     * NetworkErrorException.
     */
    void netWorkChanged() {
        for (TMTPConnection mTMTPConnection : mConnectionMap.values()) {
            mTMTPConnection.setConnect(false);
            mTMTPConnection.sendPacket(MsgUtil.productSocketPacket(106, new NetworkErrorException("network is changed!")));
        }
    }


    /**
     * Unlike netWorkChanged, the connect flag is left unchanged; only packet 107 is sent.
     */
    void screenUnlock() {
        for (TMTPConnection mTMTPConnection : mConnectionMap.values()) {
            mTMTPConnection.sendPacket(MsgUtil.productSocketPacket(107, new SocketException("screen unlock change")));
        }
    }

    void checkSendingList() {
        for (TMTPConnection mTMTPConnection : mConnectionMap.values()) {
            mTMTPConnection.checkSendingList();
        }
    }

    void removeClient(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            TMTPConnection mTMTPConnection = mConnectionMap.get(packageName);
            if (mTMTPConnection != null) {
                mTMTPConnection.disconnect();
            }
            mConnectionMap.remove(packageName);
        }
    }

    /**
     * Every connection is disconnected and the map is empty afterwards.
     */
    void clearClient() {
        for (Iterator<String> iterator = mConnectionMap.keySet().iterator(); iterator.hasNext(); ) {
            String packageName = iterator.next();
            // disconnect here and let the iterator do the removal, so no entry is skipped
            TMTPConnection mTMTPConnection = mConnectionMap.get(packageName);
            if (mTMTPConnection != null) {
                mTMTPConnection.disconnect();
            }
            iterator.remove();
        }
    }
}
