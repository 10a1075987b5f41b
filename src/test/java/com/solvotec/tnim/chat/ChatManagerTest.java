package com.solvotec.tnim.chat;

import static com.solvotec.im.connect.MsgTypeConstant.TYPE_MSG_SINGLE_OPERATE;
import static com.solvotec.im.connect.MsgTypeConstant.TYPE_SINGLE_CHAT_MSG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.solvotec.im.aidl.MsgCenterAidlInterface;
import com.solvotec.im.aidl.PacketMsg;
import com.solvotec.im.connect.packet.PacketConnect;
import com.solvotec.im.service.MsgCenterService;
import com.solvotec.im.toon.BizMsg;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.listener.ChatCallback;
import com.solvotec.tnim.listener.MessageCallback;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.TNMessage;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import imserver.StandInMessageServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The chat engine sending and receiving through the stand-in message server. */
@RunWith(RobolectricTestRunner.class)
public class ChatManagerTest {

    private StandInMessageServer server;
    /**
     * Raw packets pushed to bob's connection, including offline batches.
     */
    private final LinkedBlockingQueue<PacketMsg> bobInbox = new LinkedBlockingQueue<>();
    /**
     * Messages the engine decoded and passed to alice's message callback.
     */
    private final LinkedBlockingQueue<CTNMessage> aliceInbox = new LinkedBlockingQueue<>();
    /**
     * Entries of the form "msgId:code", where code 0 means the send succeeded.
     */
    private final LinkedBlockingQueue<String> aliceAcks = new LinkedBlockingQueue<>();
    /**
     * Ids of messages named in operate responses, such as a withdrawal.
     */
    private final LinkedBlockingQueue<String> aliceOperations = new LinkedBlockingQueue<>();
    /** The engine's callbacks before this test's (the message docker's, set once a process), put back after it. */
    private final Object[] kept = new Object[2];

    @Before
    public void setUp() throws Exception {
        server = StandInMessageServer.start();
        // initialize reads these. The last test blanks the user id to show that the engine then
        // stays closed.
        SharedPreferencesUtil.getInstance().putUserId("alice");
        SharedPreferencesUtil.getInstance().putToken("token-a");
        // Read through reflection before replacing them, because the engine's originals must be
        // restored for later tests in the same process.
        kept[0] = callback("mChatCallback").get(ChatManager.getInstance());
        kept[1] = callback("mMessageCallback").get(ChatManager.getInstance());
        // No chat callback is installed; only the message callback is recorded.
        ChatManager.getInstance().setChatCallback(null, new MessageCallback() {
            public void onLogin(int code) {
            }

            public void onKickOut() {
            }

            public void onNetStatusChanged(int status) {
            }

            public void onMessageReceived(CTNMessage message) {
                aliceInbox.add(message);
            }

            public void onOperateMsgResp(String sessionId, String msgId, int operateType, boolean isOnline) {
                aliceOperations.add(msgId);
            }

            public void onOperateMsgResp(String s, String o, int c, int sc, String p) {
            }

            public void onOfflineMsgReceived(String sessionId, long minSeq, long maxSeq) {
            }

            public void onMsgSendResp(String sessionId, String msgId, long newMsgId, int code) {
                aliceAcks.add(msgId + ":" + code);
            }
        });
        // Called after the recorders are installed, so events raised by initialising reach them
        // rather than the kept callbacks.
        ChatManager.getInstance().initialize(RuntimeEnvironment.getApplication(), null);

        PacketConnect bob = new PacketConnect("bob", "bob", "token-b", 2, "device-b", "1.0", 1, 100);
        bob.setConnectId("test.bob");
        // Bob uses the same server address the engine connected to.
        bob.setIpAddress(ChatManager.getServerAddress());
        MsgCenterService.connect(bob, new MsgCenterAidlInterface() {
            public void receiveMessage(PacketMsg message) {
                bobInbox.add(message);
            }

            public void receiveOfflineMessage(List<PacketMsg> messages) {
                bobInbox.addAll(messages);
            }

            public void messageSendSuccess(String f, String t, String id, int type, long seq) {
            }

            public void messageSendFailure(String f, String t, String id, int type) {
            }
        });
    }

    @After
    public void tearDown() {
        ChatManager.getInstance().loginOut();
        ChatManager.getInstance().setChatCallback((ChatCallback) kept[0], (MessageCallback) kept[1]);
        MsgCenterService.logout("test.bob");
        server.stop();
    }

    private static Field callback(String name) throws NoSuchFieldException {
        Field field = ChatManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Each of up to 100 rounds idles the main looper, then polls for 100 ms, so it gives up with
     * null after about 10 seconds.
     */
    private static <T> T await(LinkedBlockingQueue<T> queue) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T item = queue.poll(100, TimeUnit.MILLISECONDS);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void textSentByOneUserReachesTheOtherAndTheReplyComesBack() throws Exception {
        CommonBody.TextBody body = new CommonBody.TextBody();
        body.setText("hello bob");
        TNMessage message = new TNMessage.Builder("feed-a", "feed-b", "bob").content(body).senderName("Alice").build();
        ChatManager.getInstance().sendMessage(message);

        PacketMsg atBob = await(bobInbox);
        assertNotNull("bob got nothing", atBob);
        // The wire content is a BizMsg JSON. A content_type of 1 is a text body, which toBody
        // parses back out of the BizMsg content.
        BizMsg biz = new Gson().fromJson(atBob.getContent(), BizMsg.class);
        assertEquals(1, biz.getContent_type());
        assertEquals("hello bob", new CommonBody.TextBody().toBody(biz.getContent(), null).getText());
        assertEquals(message.getMsgId() + ":0", await(aliceAcks));
        // The acknowledgement must also have been written to the stored message, not only passed
        // to the callback.
        assertEquals(ChatManager.SEND_STATUS_SUCCESS, ChatDBManager.getMessage(message.getMsgId()).getSendStatus());

        PacketMsg reply = new PacketMsg();
        reply.setConnectId("test.bob");
        reply.setMsgId("reply-1");
        reply.setType(TYPE_SINGLE_CHAT_MSG);
        reply.setFromId("feed-b");
        reply.setToId("feed-a");
        // Addressed to alice's user id, with the feed ids reversed. The reply therefore falls into
        // the same session as the sent message, which is asserted below.
        reply.setUserId("alice");
        reply.setTimestamp(System.currentTimeMillis());
        reply.setContent("{\"content_type\":1,\"content\":\"{\\\"text\\\":\\\"hi alice\\\"}\",\"sender_name\":\"Bob\"}");
        MsgCenterService.sendPacketMsg(reply);

        CTNMessage atAlice = await(aliceInbox);
        assertNotNull("alice got nothing", atAlice);
        assertEquals("hi alice", ((CommonBody.TextBody) atAlice.getMsgBody()).getText());
        assertEquals("feed-b", atAlice.getTalker());
        String sessionId = atAlice.getSessionId();
        assertEquals(sessionId, message.getSessionId());
        // Only the received reply counts as unread; alice's own sent message does not.
        assertEquals(1, ChatDBManager.getSession(sessionId).getUnreadCount());
        // The session holds the sent message and the reply, read with a limit of 10.
        assertEquals(2, DataProvider.getMessages(sessionId, 10).size());
    }

    @Test
    public void withdrawnMessageIsRemovedFromTheConversation() throws Exception {
        CommonBody.TextBody body = new CommonBody.TextBody();
        body.setText("oops");
        TNMessage message = new TNMessage.Builder("feed-a", "feed-b", "bob").content(body).build();
        ChatManager.getInstance().sendMessage(message);
        assertNotNull(await(bobInbox));

        PacketMsg withdraw = new PacketMsg();
        withdraw.setConnectId("test.bob");
        withdraw.setMsgId("op-1");
        withdraw.setType(TYPE_MSG_SINGLE_OPERATE);
        withdraw.setFromId("feed-b");
        withdraw.setToId("feed-a");
        withdraw.setUserId("alice");
        // The operate content names catalog 1 and the id of alice's sent message as the one to act
        // on.
        withdraw.setContent("{\"catalogId\":1,\"msgId\":\"" + message.getMsgId()
                + "\",\"operatorFeedId\":\"feed-a\",\"operatorName\":\"Alice\"}");
        MsgCenterService.sendPacketMsg(withdraw);

        assertEquals(message.getMsgId(), await(aliceOperations));
        // The withdrawn message is gone from the database, not just marked.
        assertTrue(ChatDBManager.getMessage(message.getMsgId()) == null);
    }

    @Test
    public void withNoSignedInUserTheEngineStaysClosed() {
        // Ends setUp's session before blanking the user id and initialising again.
        ChatManager.getInstance().loginOut();
        SharedPreferencesUtil.getInstance().putUserId("");
        ChatManager.getInstance().initialize(RuntimeEnvironment.getApplication(), null);
        assertTrue(!ChatDBManager.isOpen());
        // When the database is closed, queries give null rather than an empty list.
        assertTrue(DataProvider.getMessagesBetween("any", 0, Long.MAX_VALUE) == null);
    }
}
