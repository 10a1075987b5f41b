/*
 * Routes packets and send-status reports coming from server connections to the remote callback
 * registered for each connect id, and stores them in a per-client PacketDBCache when no callback
 * is registered or the remote call throws RemoteException. When addMsgCenterAidlInterface
 * registers a callback, a background thread drains that client's stored packets and hands them to
 * a main-looper Handler, which makes the actual remote calls. Two maps are shared: callbacks,
 * written under the instance lock, and caches, always touched under their own lock. A
 * RemoteException on any path drops the client from both maps. Connection status changes are
 * rebroadcast inside the app's own package.
 */
package com.solvotec.im.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.solvotec.im.R;
import com.solvotec.im.aidl.MsgCenterAidlInterface;
import com.solvotec.im.aidl.PacketMsg;
import com.solvotec.im.utils.IMContextUtils;
import com.solvotec.im.utils.PacketDBCache;
import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PushPacketModel {

    private static final String TAG = PushPacketModel.class.getSimpleName();


    /**
     * Per-client packet caches keyed by connect id (the package name); every access goes through a
     * synchronized block on this map, so creation in cacheOf and removal elsewhere cannot
     * interleave.
     */
    private ArrayMap<String, PacketDBCache> mPacketDBCacheMap = new ArrayMap<String, PacketDBCache>();

    /**
     * Remote callbacks keyed by package name; puts and removes happen under the instance lock,
     * while the receive methods and the handler only read it.
     */
    private ArrayMap<String, MsgCenterAidlInterface> mMsgCenterAidlInterfaceMap = new ArrayMap<String, MsgCenterAidlInterface>();

    /**
     * Distinct msg.what codes for callBackUIhHandler; they are only compared for equality.
     */
    private static final int STATUS_SUCCESS = 0X01;
    private static final int STATUS_FAILED = 0X10;
    private static final int STATUS_OFFLINE = 0X11;


    /**
     * Runs on the main thread; each message carries "packageName" plus either "packet" or
     * "packets". The callback is looked up at handling time, so a client removed after the message
     * was posted gets nothing and the message is simply dropped.
     */
    private Handler callBackUIhHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();
            String packageName = bundle.getString("packageName");

            try {
                PacketMsg attachMsg;
                switch (msg.what) {
                    case STATUS_OFFLINE:
                        ArrayList<PacketMsg> mAttachMsgList = bundle.getParcelableArrayList("packets");
                        if (mAttachMsgList != null && mAttachMsgList.size() > 0) {
                            if (mMsgCenterAidlInterfaceMap.get(packageName) != null) {
                                mMsgCenterAidlInterfaceMap.get(packageName).receiveOfflineMessage(mAttachMsgList);
                            }
                        }
                        break;
                    case STATUS_FAILED:
                        attachMsg = bundle.getParcelable("packet");
                        if (attachMsg != null) {
                            if (mMsgCenterAidlInterfaceMap.get(packageName) != null) {
                                mMsgCenterAidlInterfaceMap.get(packageName).messageSendFailure(attachMsg.getFromId(), attachMsg.getToId(), attachMsg.getMsgId(), attachMsg.getType());
                            }
                        }
                        break;
                    case STATUS_SUCCESS:
                        attachMsg = bundle.getParcelable("packet");
                        if (attachMsg != null) {
                            if (mMsgCenterAidlInterfaceMap.get(packageName) != null) {
                                // Only the success callback receives seqId; the failure call above
                                // sends the four ids and the type alone.
                                mMsgCenterAidlInterfaceMap.get(packageName).messageSendSuccess(attachMsg.getFromId(), attachMsg.getToId(), attachMsg.getMsgId(), attachMsg.getType(), attachMsg.getSeqId());

                            }
                        }
                        break;

                }
            } catch (RemoteException e) {
                // A dead binder drops both the callback and the cache entry; the next cacheOf call
                // for this name builds a fresh PacketDBCache.
                removeClient(packageName);
                IMLog.log_e(TAG + "." + packageName, "set msg center aidl interface is failed:" + e.getMessage());
            }
        }
    };


    /**
     * Every status is broadcast with extras PACKAGE, STATUS and RC, limited to this app's package;
     * rc 5 additionally forgets the client's cache and callback first, so later packets for it are
     * stored rather than delivered.
     */
    public void receiveConnectStatus(final String connectId, int status, int rc) {
        if (rc == 5) {
            synchronized (mPacketDBCacheMap) {
                mPacketDBCacheMap.remove(connectId);
            }
            // Locking on this matches the lock taken by the synchronized methods that write the
            // callback map.
            synchronized (this) {
                mMsgCenterAidlInterfaceMap.remove(connectId);
            }
        }
        Context mContext = IMContextUtils.getAppContext();
        Intent intent = new Intent();
        intent.setAction(mContext.getString(R.string.im_connect_status));
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("PACKAGE", connectId);
        intent.putExtra("STATUS", status);
        intent.putExtra("RC", rc);
        mContext.sendBroadcast(intent);
    }


    private static PushPacketModel instance;

    /**
     * Lazily builds the shared instance; the second null check inside the class lock keeps two
     * racing first callers from both constructing one.
     */
    public static PushPacketModel getInstance() {
        if (instance == null) {
            synchronized (PushPacketModel.class) {
                if (instance == null) {
                    instance = new PushPacketModel();
                }
            }
        }
        return instance;
    }


    /**
     * A null message or one with an empty connect id is dropped. Otherwise it goes live to the
     * callback, or is stored with status 1 (also after removing a client whose call failed), which
     * is the value the drain in addMsgCenterAidlInterface queries, so it is replayed on the next
     * registration.
     */
    public void receiveOnLinePacket(PacketMsg message) {

        if (message != null) {
            String connectId = message.getConnectId();
            if (!TextUtils.isEmpty(connectId)) {
                try {
                    if (mMsgCenterAidlInterfaceMap.get(connectId) != null) {
                        mMsgCenterAidlInterfaceMap.get(connectId).receiveMessage(message);
                    } else {
                        addPacketToDB(connectId, 1, message, null);
                    }
                } catch (RemoteException e) {
                    IMLog.log_e(TAG + "." + connectId, "receive onLine packet is failed:" + e.getMessage());
                    removeClient(connectId);
                    addPacketToDB(connectId, 1, message, null);
                }
            }
        }
    }


    /**
     * Null, empty list or empty connect id is ignored. The -1 passed to addPacketToDB has no
     * effect here, because a list is always stored with status 1.
     */
    public void receiveOffLinePacketList(String connectId, List<PacketMsg> mAttachMsgList) {
        if (mAttachMsgList != null && mAttachMsgList.size() != 0) {
            if (!TextUtils.isEmpty(connectId)) {
                try {
                    if (mMsgCenterAidlInterfaceMap.get(connectId) != null) {
                        mMsgCenterAidlInterfaceMap.get(connectId).receiveOfflineMessage(mAttachMsgList);
                    } else {
                        addPacketToDB(connectId, -1, null, mAttachMsgList);
                    }
                } catch (RemoteException e) {
                    IMLog.log_e(TAG + "." + connectId, "receive offLine packet list is failed:" + e.getMessage());
                    removeClient(connectId);
                    addPacketToDB(connectId, -1, null, mAttachMsgList);
                }
            }
        }
    }


    /**
     * status 1 means success and any other value failure. With no callback, or when the call
     * fails, buildPacketStatus stores a stub: for example, status 0 with no callback gives a stub
     * with send status 2, later replayed as messageSendFailure.
     */
    public void receivePacketStatus(String connectId, int status, String fromId, String toId, String msgId, long seqId, int type) {
        MsgCenterAidlInterface mMsgCenterAidlInterface = mMsgCenterAidlInterfaceMap.get(connectId);
        if (mMsgCenterAidlInterface != null) {
            try {
                if (status == 1) {
                    mMsgCenterAidlInterface.messageSendSuccess(fromId, toId, msgId, type, seqId);
                } else {
                    mMsgCenterAidlInterface.messageSendFailure(fromId, toId, msgId, type);
                }
            } catch (RemoteException e) {
                removeClient(connectId);
                buildPacketStatus(connectId, status, fromId, toId, msgId, seqId, type, e);
            }
        } else {
            buildPacketStatus(connectId, status, fromId, toId, msgId, seqId, type, new IllegalArgumentException("msg center aidl Interface is null"));
        }
    }


    /**
     * The callback is put into the map before the drain thread starts, so packets arriving from
     * now on go live; stored ones reach the client through the handler afterwards. A null callback
     * is still stored, which makes lookups return null and leaves packets cached, and the drain is
     * skipped.
     */
    synchronized void addMsgCenterAidlInterface(final String packageName, final MsgCenterAidlInterface msgCenterAidlInterface) {
        mMsgCenterAidlInterfaceMap.put(packageName, msgCenterAidlInterface);

        new Thread() {
            @Override
            public void run() {
                super.run();

                // cacheOf creates the cache if absent, so the thread always has one to query.
                PacketDBCache mPacketDBCache = cacheOf(packageName);

                if (msgCenterAidlInterface != null) {
                    // Queries with 1, the status under which every addPacketToDB path in this
                    // class stores packets.
                    List<PacketMsg> mPacketList = mPacketDBCache.getPacketsByClientIdAndType(packageName, 1);
                    ArrayList<PacketMsg> mAttachMsgList = new ArrayList<PacketMsg>();

                    if (mPacketList != null && mPacketList.size() > 0) {
                        for (Iterator<PacketMsg> iterator = mPacketList.iterator(); iterator.hasNext(); ) {
                            PacketMsg packet = iterator.next();
                            Message msg = callBackUIhHandler.obtainMessage();
                            Bundle bundle = new Bundle();
                            bundle.putString("packageName", packageName);
                            bundle.putParcelable("packet", packet);
                            msg.setData(bundle);
                            // Send status 1 replays a success callback and 2 a failure; any other
                            // status is an ordinary message and is collected for one batched
                            // offline delivery.
                            if (packet.getSendStatus() == 1) {
                                msg.what = STATUS_SUCCESS;
                                callBackUIhHandler.sendMessage(msg);
                            } else if (packet.getSendStatus() == 2) {
                                msg.what = STATUS_FAILED;
                                callBackUIhHandler.sendMessage(msg);
                            } else {
                                mAttachMsgList.add(packet);
                            }
                            // Each packet is deleted from the cache as soon as it is queued, so a
                            // second registration does not replay it again.
                            iterator.remove();
                            mPacketDBCache.removePacketMsg(packet.getConnectId(), packet.getMsgId());
                        }
                        // The batch is posted after all status messages, so on the main thread the
                        // client sees the replayed statuses before the offline list.
                        if (mAttachMsgList.size() > 0) {
                            Message msg = callBackUIhHandler.obtainMessage();
                            Bundle bundle = new Bundle();
                            bundle.putString("packageName", packageName);
                            bundle.putParcelableArrayList("packets", mAttachMsgList);
                            msg.setData(bundle);
                            msg.what = STATUS_OFFLINE;
                            callBackUIhHandler.sendMessage(msg);
                        }
                    }
                }
            }
        }.start();

    }

    /** The client's packet cache, made on first use; the map is locked as everywhere else. */
    private PacketDBCache cacheOf(String clientId) {
        synchronized (mPacketDBCacheMap) {
            PacketDBCache cache = mPacketDBCacheMap.get(clientId);
            if (cache == null) {
                cache = new PacketDBCache(IMContextUtils.getAppContext());
                mPacketDBCacheMap.put(clientId, cache);
            }
            return cache;
        }
    }

    /**
     * Locks are taken in the order instance then cache map, the same as in removeClient;
     * receiveConnectStatus takes them one after the other, never nested.
     */
    synchronized void clearClient() {
        mMsgCenterAidlInterfaceMap.clear();
        synchronized (mPacketDBCacheMap) {
            mPacketDBCacheMap.clear();
        }
    }

    /**
     * An empty name is ignored.
     */
    synchronized void removeClient(final String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            mMsgCenterAidlInterfaceMap.remove(packageName);
            synchronized (mPacketDBCacheMap) {
                mPacketDBCacheMap.remove(packageName);
            }
        }
    }


    /**
     * Empty connect id stores nothing. A single packet is stored with the given status, while a
     * list is always stored with 1; both may be given in one call.
     */
    public void addPacketToDB(String connectId, int status, PacketMsg packet, List<PacketMsg> mPackets) {

        if (!TextUtils.isEmpty(connectId)) {
            if (packet != null) {
                PacketDBCache mPacketDBCache = cacheOf(connectId);
                mPacketDBCache.addPacketMsg(packet, status);
            }

            if (mPackets != null && mPackets.size() > 0) {
                PacketDBCache mPacketDBCache = cacheOf(connectId);
                mPacketDBCache.addPacketMsgList(mPackets, 1);
            }
        }
    }

    /**
     * The stub holds only ids, seqId, type and connect id. Status 1 maps to send status 1 and
     * anything else to 2, the two codes the drain turns into success and failure callbacks. Stored
     * with 1 so the drain query finds it.
     */
    private void buildPacketStatus(String connectId, int status, String fromId, String toId, String msgId, long seqId, int type, Exception e) {
        PacketMsg mPacketMsg = new PacketMsg();
        mPacketMsg.setMsgId(msgId);
        mPacketMsg.setSeqId(seqId);
        mPacketMsg.setType(type);
        mPacketMsg.setFromId(fromId);
        mPacketMsg.setToId(toId);
        mPacketMsg.setConnectId(connectId);
        if (status == 1) {
            mPacketMsg.setSendStatus(1);
        } else {
            mPacketMsg.setSendStatus(2);
        }
        addPacketToDB(connectId, 1, mPacketMsg, null);
        IMLog.log_e(TAG + "." + connectId, "receive packet status is failed:" + e.getMessage());
    }

}
