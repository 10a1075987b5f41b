/*
 * The Android service that hosts the message center. onBind returns null, so clients call the
 * static methods directly in the same process rather than through a binder. connect registers the
 * client before it connects, so results arriving on the new connection already find it. logout
 * undoes both steps.
 */
package com.solvotec.im.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.solvotec.im.aidl.MsgCenterAidlInterface;
import com.solvotec.im.aidl.PacketMsg;
import com.solvotec.im.connect.packet.PacketConnect;
import com.solvotec.im.utils.IMContextUtils;

/**
 * The message center (the "IM box service"): keeps the TMTP connections of the app's clients (SendPacketModel) and
 * routes what they receive to the registered client interface (PushPacketModel). The static methods are the
 * client's entry; the service itself keeps the process alive.
 */
public class MsgCenterService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // Stores the service as the app context before any other code reads it from
        // IMContextUtils.
        IMContextUtils.setAppContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // each start (boot, connectivity or camera broadcasts through StaticBroadCastReceiver) checks what waits
        SendPacketModel.getInstance().checkSendingList();
        // START_STICKY has Android recreate the service after it is killed, with a null intent.
        // This method never reads the intent, so the null is harmless.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it only keeps the process alive for the static entry
        // points.
        return null;
    }

    /** Registers the client of this connect id and connects it (or pings its live connection). */
    public static void connect(PacketConnect packetConnect, MsgCenterAidlInterface client) {
        PushPacketModel.getInstance().addMsgCenterAidlInterface(packetConnect.getConnectId(), client);
        SendPacketModel.getInstance().connectToServer(packetConnect);
    }

    /** Sends a message over the connection named by its connect id. */
    public static void sendPacketMsg(PacketMsg packetMsg) {
        SendPacketModel.getInstance().sendPacketMsg(packetMsg);
    }

    /** Asks the server for stored messages between two ids. */
    public static void getHistoryMsg(String connectId, String fromId, String toId, int fromSeqId, int type, int count) {
        SendPacketModel.getInstance().getHistoryMsg(connectId, fromId, toId, fromSeqId, type, count);
    }

    /** Closes the connection of this connect id and forgets its client. */
    public static void logout(String connectId) {
        // The reverse of connect: the connection is closed first, then the client's registration
        // is removed.
        SendPacketModel.getInstance().logoutTMTP(connectId);
        PushPacketModel.getInstance().removeClient(connectId);
    }
}
