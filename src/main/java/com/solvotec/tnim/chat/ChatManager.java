/*
 * Runs the signed-in user's chat as one shared instance. initialize opens the user's message
 * database, registers a receiver for connection-status broadcasts and connects to the message
 * center with a login packet, so it must run before sending. Outgoing messages are stored as
 * sending, wrapped as BizMsg JSON in a PacketMsg and handed to MsgCenterService; the send result
 * comes back through mClient and updates the stored status. Incoming packets reach mClient, are
 * reposted to the main thread, converted by toMessage, stored and reported through MessageCallback
 * and ChatCallback. Operate packets (types 62 and 63) delete or forward instead of storing, and
 * loginOut undoes initialize.
 */
package com.solvotec.tnim.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvotec.im.R;
import com.solvotec.im.aidl.MsgCenterAidlInterface;
import com.solvotec.im.aidl.PacketMsg;
import com.solvotec.im.connect.packet.PacketConnect;
import com.solvotec.im.service.MsgCenterService;
import com.solvotec.im.toon.BizMsg;
import com.solvotec.im.utils.IMContextUtils;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.listener.ChatCallback;
import com.solvotec.tnim.listener.MessageCallback;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.TNMessage;
import com.solvotec.tnim.util.ChatUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat engine of the signed-in user: connects to the message center (MsgCenterService) with the stored
 * user id and token, stores what is sent and received in the message database (ChatDBManager) and reports it
 * through the callbacks the app sets (MessageDocker). The message server's address is the setting
 * "toon.im.address" ("host:port").
 */
public final class ChatManager {

    private static final String TAG = ChatManager.class.getSimpleName();
    /** The setting naming the message server as host:port. */
    public static final String ADDRESS_PROPERTY = "toon.im.address";
    /**
     * Returned by getServerAddress when the setting is absent.
     */
    private static final String DEFAULT_ADDRESS = "127.0.0.1:18090";
    /** Send states of a message: sending, accepted by the server, failed. */
    public static final int SEND_STATUS_SENDING = 1;
    /**
     * SEND_STATUS_SUCCESS is also given to received messages that this user sent (see toMessage).
     */
    public static final int SEND_STATUS_SUCCESS = 2;
    public static final int SEND_STATUS_FAILED = 3;

    /**
     * Set once by getInstance under the class lock; volatile so the unlocked read in getInstance
     * never sees a half-built instance.
     */
    private static volatile ChatManager sInstance;
    /** Notice filters: catalog id to the sub catalog ids (null = all) and the broadcast they go to. */
    private static final Map<Integer, Object[]> sNoticeFilters = new HashMap<>();

    /**
     * Both callbacks may be null; every use checks first, so events are dropped until
     * setChatCallback runs.
     */
    private ChatCallback mChatCallback;
    private MessageCallback mMessageCallback;
    /**
     * The app's package name, set by initialize; it goes on every outgoing packet and is matched
     * against the PACKAGE extra of status broadcasts, so only this app's connection is handled.
     */
    private String mConnectId;
    /**
     * The signed-in user id from initialize; it is sent as the from-client id of outgoing content
     * and compared with a received message's from-client id to mark it as this user's own.
     */
    private String mUserId;
    /**
     * Non-null while registered; it guards against a second registration and is cleared by
     * loginOut.
     */
    private BroadcastReceiver mStatusReceiver;
    /**
     * All mClient callbacks post here, so receive, sendResult and the callbacks they fire run one
     * after another on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Serializes and parses the BizMsg JSON that forms a packet's content.
     */
    private final Gson mGson = new Gson();

    private ChatManager() {
    }

    /**
     * Double-checked locking: the unlocked check skips the lock after the first call, and the
     * second check inside stops two threads that both saw null from each building an instance.
     */
    public static ChatManager getInstance() {
        if (sInstance == null) {
            synchronized (ChatManager.class) {
                if (sInstance == null) {
                    sInstance = new ChatManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces both callbacks together; passing null silences that kind of event.
     */
    public void setChatCallback(ChatCallback chatCallback, MessageCallback messageCallback) {
        this.mChatCallback = chatCallback;
        this.mMessageCallback = messageCallback;
    }

    /** Routes notices of this catalog (and sub catalogs; null for all) to the given broadcast. */
    public static void addNoticeFilter(int catalogId, int[] subCatalogIds, String broadcast) {
        // Locked because receive reads the map under the same lock; a later call for the same
        // catalog replaces the earlier filter.
        synchronized (sNoticeFilters) {
            // Index 0 holds the sub-catalog ids and index 1 the broadcast, the order in which
            // receive casts them back.
            sNoticeFilters.put(catalogId, new Object[]{subCatalogIds, broadcast});
        }
    }

    /** The message server's "host:port" from the setting. */
    public static String getServerAddress() {
        // This is a JVM system property, not a stored preference.
        return System.getProperty(ADDRESS_PROPERTY, DEFAULT_ADDRESS);
    }

    /**
     * Opens the user's message database when needed and connects to the message server as the signed-in user;
     * feedIds are the user's own cards.
     */
    public void initialize(Context context, String[] feedIds) {
        // The context is stored first because getAppContext then supplies it for the database, the
        // package name and the receiver.
        IMContextUtils.setAppContext(context);
        Context app = IMContextUtils.getAppContext();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        mUserId = prefs.getUserId();
        // Without a user id nothing is opened, registered or connected.
        if (TextUtils.isEmpty(mUserId)) {
            IMLog.log_i(TAG, "no signed-in user, not connecting");
            return;
        }
        // Skipped when a database is already open, so loginOut, which closes it, must run before
        // initialize for another user.
        if (!ChatDBManager.isOpen()) {
            ChatDBManager.open(app, mUserId);
        }
        // The package name identifies this client to the message center and filters the status
        // broadcasts.
        mConnectId = app.getPackageName();
        // Registered before connecting, so status broadcasts for this connection are already
        // received.
        registerStatusReceiver(app);
        // The user id fills both of the first two fields; the token and device id come from the
        // stored preferences.
        PacketConnect login = new PacketConnect(mUserId, mUserId, prefs.getToken(), 2, prefs.getDeviceId(),
                "1.0", 1, 100);
        login.setConnectId(mConnectId);
        login.setIpAddress(getServerAddress());
        // Packets for this user are delivered back to mClient.
        MsgCenterService.connect(login, mClient);
    }

    private void registerStatusReceiver(Context app) {
        // Keeps a single registration however often initialize runs.
        if (mStatusReceiver != null) {
            return;
        }
        mStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts about other packages' connections, and any that arrive before a
                // MessageCallback is set, are ignored.
                if (!TextUtils.equals(mConnectId, intent.getStringExtra("PACKAGE")) || mMessageCallback == null) {
                    return;
                }
                // Status 24 reports net status 4 and passes RC on to onLogin; status 22 with RC 5
                // reports net status 1 and a kick-out; anything else, including missing extras
                // read as 0, reports net status 1.
                int status = intent.getIntExtra("STATUS", 0);
                int rc = intent.getIntExtra("RC", 0);
                if (status == 24) {
                    mMessageCallback.onNetStatusChanged(4);
                    mMessageCallback.onLogin(rc);
                } else if (status == 22 && rc == 5) {
                    mMessageCallback.onNetStatusChanged(1);
                    mMessageCallback.onKickOut();
                } else {
                    mMessageCallback.onNetStatusChanged(1);
                }
            }
        };
        // The action is read from the im_connect_status string resource.
        app.registerReceiver(mStatusReceiver, new IntentFilter(app.getString(R.string.im_connect_status)));
    }

    /** Stores the message as sending and sends it; the result comes back through onMsgSendResp. */
    public void sendMessage(TNMessage message) {
        // A zero timestamp counts as unset; the current time is filled in, and the same value goes
        // on the packet.
        if (message.getTimestamp() == 0) {
            message.setTimestamp(System.currentTimeMillis());
        }
        // The receiver's card, used as the default talker and to build the session id.
        String talker = message.getTo();
        // A missing own card or talker is taken from from and to, e.g. a message from A to B gets
        // myFeedId A and talker B.
        if (TextUtils.isEmpty(message.getMyFeedId())) {
            message.setMyFeedId(message.getFrom());
        }
        if (TextUtils.isEmpty(message.getTalker())) {
            message.setTalker(talker);
        }
        // Built from the type, the own card and the to id rather than getTalker.
        message.setSessionId(ChatUtil.getSession(message.getType(), message.getMyFeedId(), talker));
        // Stored before sending so sendResult can find it by msgId when the server answers; with
        // no open database it is sent unstored, and sendResult then reports a null session.
        if (ChatDBManager.isOpen()) {
            // receive passes true here only for messages of others; sent ones pass false.
            ChatDBManager.saveMessage(message, false);
        }
        // The business part travels as JSON in the packet content, with this user's id as
        // from-client id; toMessage reads it back the same way.
        BizMsg biz = new BizMsg();
        biz.setContent_type(message.getContentType());
        biz.setContent(message.getContent());
        biz.setAddition(message.getAddition());
        biz.setSender_name(message.getSenderName());
        biz.setFrom_client_id(mUserId);
        biz.setAt_type(message.getAtType());
        biz.setAt_feeds(message.getAtFeedsJson());

        PacketMsg packet = new PacketMsg();
        packet.setConnectId(mConnectId);
        packet.setMsgId(message.getMsgId());
        packet.setType(message.getType());
        packet.setFromId(message.getFrom());
        packet.setToId(message.getTo());
        // The packet's user id carries the receiver's client id.
        packet.setUserId(message.getToClientId());
        packet.setPriority(message.getPriority());
        packet.setPushInfo(message.getPushInfo());
        packet.setTimestamp(message.getTimestamp());
        packet.setContent(mGson.toJson(biz));
        // Returns without waiting; messageSendSuccess or messageSendFailure of mClient later
        // settles the stored status.
        MsgCenterService.sendPacketMsg(packet);
    }

    /**
     * Sends an operation (type 62 one-to-one, 63 group; operate: the JSON of its catalogId, msgId, operatorFeedId
     * and operatorName) from the own card to a talker; it is not stored.
     */
    public void sendOperateMessage(int type, String from, String to, String toClientId, String operate) {
        // A fresh random UUID becomes the msg id, and the content is the operate JSON as given,
        // not wrapped in BizMsg; receive parses exactly this JSON for types 62 and 63.
        PacketMsg packet = new PacketMsg();
        packet.setConnectId(mConnectId);
        packet.setMsgId(java.util.UUID.randomUUID().toString());
        packet.setType(type);
        packet.setFromId(from);
        packet.setToId(to);
        packet.setUserId(toClientId);
        packet.setTimestamp(System.currentTimeMillis());
        packet.setContent(operate);
        MsgCenterService.sendPacketMsg(packet);
    }

    /** Asks for the unread state of this feed's sessions again. */
    public void reqSyncSessionStatus(String myFeedId) {
        // Fires noticeEvent 6 once per stored session of the feed, with the session type as
        // message type; nothing happens without a callback or an open database.
        if (mChatCallback != null && ChatDBManager.isOpen()) {
            for (com.solvotec.tnim.session.CTNSession session : ChatDBManager.getSessionList(myFeedId)) {
                mChatCallback.noticeEvent(6, session.getType(), session.getSessionId());
            }
        }
    }

    /** Leaves the message server and closes the database. */
    public void loginOut() {
        // Null when initialize never got past the user check.
        if (mConnectId != null) {
            MsgCenterService.logout(mConnectId);
        }
        Context app = IMContextUtils.getAppContext();
        // Unregistered and cleared so a later initialize registers a fresh receiver.
        if (mStatusReceiver != null && app != null) {
            app.unregisterReceiver(mStatusReceiver);
            mStatusReceiver = null;
        }
        // After this, sendMessage and receive skip storage and DataProvider returns null.
        ChatDBManager.close();
    }

    /** Turns a received packet into a message of this user's database. */
    CTNMessage toMessage(PacketMsg packet) {
        // Copies the wire fields first, then the business fields from the JSON content; content
        // that fails to parse is logged and leaves those fields unset.
        CTNMessage msg = new CTNMessage();
        msg.setMsgId(packet.getMsgId());
        msg.setType(packet.getType());
        msg.setFrom(packet.getFromId());
        msg.setTo(packet.getToId());
        msg.setToClientId(packet.getUserId());
        msg.setSeqId(packet.getSeqId());
        msg.setTimestamp(packet.getTimestamp());
        msg.setPushInfo(packet.getPushInfo());
        msg.setPriority(packet.getPriority());
        BizMsg biz = null;
        try {
            // Gson returns null for null content, which also skips the business fields.
            biz = mGson.fromJson(packet.getContent(), BizMsg.class);
        } catch (RuntimeException e) {
            IMLog.log_e(TAG, e, "bad message content");
        }
        if (biz != null) {
            msg.setContentType(biz.getContent_type());
            msg.setContent(biz.getContent());
            msg.setAddition(biz.getAddition());
            msg.setSenderName(biz.getSender_name());
            msg.setFromClientId(biz.getFrom_client_id());
            msg.setAtType(biz.getAt_type());
            msg.setAtFeeds(biz.getAt_feeds());
        }
        // A message counts as this user's own when its from-client id equals the signed-in user
        // id; own messages are marked sent successfully, and others get status 0.
        boolean mine = TextUtils.equals(mUserId, msg.getFromClientId());
        msg.setMyMsg(mine ? 1 : 0);
        msg.setSendStatus(mine ? SEND_STATUS_SUCCESS : 0);
        // For type 53 (group in BaseMessage) only the talker is set, to the to id; otherwise own
        // card and talker follow direction, e.g. a message from B to own card A gets myFeedId A
        // and talker B.
        if (packet.getType() == 53) {
            msg.setTalker(packet.getToId());
        } else {
            msg.setMyFeedId(mine ? packet.getFromId() : packet.getToId());
            msg.setTalker(mine ? packet.getToId() : packet.getFromId());
        }
        // Uses the same session helper as sendMessage.
        msg.setSessionId(ChatUtil.getSession(msg.getType(), msg.getMyFeedId(), msg.getTalker()));
        return msg;
    }

    /** Handles one received packet; true when it was a chat message stored for the list. */
    private void receive(PacketMsg packet, boolean online, List<CTNMessage> stored) {
        // Types 62 and 63 carry an operate JSON instead of a chat message and are never stored or
        // added to stored.
        if (packet.getType() == 62 || packet.getType() == 63) {
            try {
                // A missing msgId or catalogId throws a JSONException, caught below, so such a
                // packet is only logged.
                JSONObject op = new JSONObject(packet.getContent());
                String msgId = op.getString("msgId");
                CTNMessage target = ChatDBManager.isOpen() ? ChatDBManager.getMessage(msgId) : null;
                String sessionId = target == null ? null : target.getSessionId();
                // A missing target without an operator feed id falls through, so the delete and
                // the onOperateMsgResp below still run with a null session id.
                if (target == null && !TextUtils.isEmpty(op.optString("operatorFeedId"))) {
                    // no message of this user: an operation of the session (a call's invitation or hang-up),
                    // handed on while online with its content and the own card it is addressed to as param
                    if (online && mMessageCallback != null) {
                        op.put("toFeedId", packet.getToId());
                        // The session uses type 53 for a 63 packet and 52 otherwise, with the to
                        // id as own card and the from id as talker; the sub catalog is always 0.
                        mMessageCallback.onOperateMsgResp(ChatUtil.getSession(packet.getType() == 63 ? 53 : 52,
                                packet.getToId(), packet.getFromId()), op.getString("operatorFeedId"),
                                op.getInt("catalogId"), 0, op.toString());
                    }
                    // When offline, such session operations are dropped.
                    return;
                }
                if (ChatDBManager.isOpen()) {
                    // The targeted message is removed, and the callback gets its former session
                    // id, or null if it was not stored.
                    ChatDBManager.deleteMessage(msgId);
                }
                if (mMessageCallback != null) {
                    mMessageCallback.onOperateMsgResp(sessionId, msgId, op.getInt("catalogId"), online);
                }
            } catch (Exception e) {
                IMLog.log_e(TAG, e, "bad operate message");
            }
            return;
        }
        // Every other type is stored and added to the caller's list whether online or not; only
        // online messages are reported one by one, and offline ones are summed up per session by
        // receiveOfflineMessage.
        CTNMessage msg = toMessage(packet);
        if (ChatDBManager.isOpen()) {
            // The flag is true only for messages from others.
            ChatDBManager.saveMessage(msg, msg.isMyMsg() != 1);
        }
        stored.add(msg);
        if (online && mMessageCallback != null) {
            mMessageCallback.onMessageReceived(msg);
        }
        // The content is parsed a second time for its catalog ids; a failure here is silent
        // because toMessage already logged it.
        BizMsg biz = null;
        try {
            biz = mGson.fromJson(packet.getContent(), BizMsg.class);
        } catch (RuntimeException ignored) {
            // not a business message
        }
        if (biz != null && mChatCallback != null) {
            Object[] filter;
            synchronized (sNoticeFilters) {
                // Filters are looked up by catalog id; with none registered for it, no notice is
                // sent.
                filter = sNoticeFilters.get(biz.getCatalog_id());
            }
            // The sub catalog must be in the filter's list, or the list must be null; onlineState
            // is 1 for online packets and 0 for offline ones.
            if (filter != null && accepts((int[]) filter[0], biz.getSub_catalog_id())) {
                mChatCallback.onFilterNoticeMsg(biz.getCatalog_id(), biz.getSub_catalog_id(), msg,
                        (String) filter[1], online ? 1 : 0);
            }
        }
    }

    /**
     * A null list accepts every sub catalog and an empty array accepts none; e.g. ids {2, 5}
     * accept 5 and reject 3.
     */
    private static boolean accepts(int[] subIds, int subId) {
        if (subIds == null) {
            return true;
        }
        for (int id : subIds) {
            if (id == subId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fires event 4 (session changed) and then 6 (its unread count changed) with message type 0,
     * following the ChatCallback event list.
     */
    private void sessionChanged(final String sessionId) {
        if (mChatCallback != null) {
            mChatCallback.noticeEvent(4, 0, sessionId);
            mChatCallback.noticeEvent(6, 0, sessionId);
        }
    }

    /**
     * Marks the stored message sent or failed together with the server's seqId (0 on failure); the
     * callback gets code 0 for success or 1 for failure, and a null session when the database is
     * closed or the update returns nothing.
     */
    private void sendResult(String msgId, long seqId, boolean ok) {
        CTNMessage msg = ChatDBManager.isOpen()
                ? ChatDBManager.updateSendStatus(msgId, seqId, ok ? SEND_STATUS_SUCCESS : SEND_STATUS_FAILED) : null;
        if (mMessageCallback != null) {
            mMessageCallback.onMsgSendResp(msg == null ? null : msg.getSessionId(), msgId, seqId, ok ? 0 : 1);
        }
    }

    /** The client that the message center hands this user's packets to; callbacks run on the main thread. */
    private final MsgCenterAidlInterface mClient = new MsgCenterAidlInterface() {
        @Override
        public void receiveMessage(final PacketMsg message) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    List<CTNMessage> stored = new ArrayList<>(1);
                    receive(message, true, stored);
                    if (!stored.isEmpty()) {
                        sessionChanged(stored.get(0).getSessionId());
                    }
                }
            });
        }

        @Override
        public void receiveOfflineMessage(final List<PacketMsg> messages) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    List<CTNMessage> stored = new ArrayList<>();
                    for (PacketMsg packet : messages) {
                        receive(packet, false, stored);
                    }
                    Map<String, long[]> ranges = new HashMap<>();
                    for (CTNMessage m : stored) {
                        long[] r = ranges.get(m.getSessionId());
                        // The first message of a session starts its range at its own seq id.
                        if (r == null) {
                            ranges.put(m.getSessionId(), new long[]{m.getSeqId(), m.getSeqId()});
                        } else {
                            r[0] = Math.min(r[0], m.getSeqId());
                            r[1] = Math.max(r[1], m.getSeqId());
                        }
                    }
                    for (Map.Entry<String, long[]> e : ranges.entrySet()) {
                        if (mMessageCallback != null) {
                            mMessageCallback.onOfflineMsgReceived(e.getKey(), e.getValue()[0], e.getValue()[1]);
                        }
                        sessionChanged(e.getKey());
                    }
                }
            });
        }

        @Override
        public void messageSendSuccess(String fromId, String toId, final String msgId, int type, final long seqId) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendResult(msgId, seqId, true);
                }
            });
        }

        @Override
        public void messageSendFailure(String fromId, String toId, final String msgId, int type) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendResult(msgId, 0, false);
                }
            });
        }
    };
}
