/*
 * Each call carries one result back to a client and may throw RemoteException, so whoever pushes
 * to a client must catch it.
 */
package com.solvotec.im.aidl;

import android.os.RemoteException;

import java.util.List;

/**
 * The client side of the message center: PushPacketModel hands it what the connection of its connect id received
 * and the results of what it sent.
 */
public interface MsgCenterAidlInterface {

    void receiveMessage(PacketMsg message) throws RemoteException;

    void receiveOfflineMessage(List<PacketMsg> messages) throws RemoteException;

    /**
     * A success carries the long seqId that the message got, and a failure carries none.
     */
    void messageSendSuccess(String fromId, String toId, String msgId, int type, long seqId) throws RemoteException;

    void messageSendFailure(String fromId, String toId, String msgId, int type) throws RemoteException;
}
