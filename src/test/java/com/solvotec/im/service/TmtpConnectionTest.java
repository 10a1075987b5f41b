/*
 * Drives MsgCenterService end to end against a message server that is started anew for each test.
 * Clients log in through connect with a PacketConnect, and messages go out through sendPacketMsg.
 * Each Client records what the service hands back in blocking queues, and the tests poll those
 * queues with timeouts. Teardown logs out both test connect ids before it stops the server. One
 * test checks the packet cache's content provider instead. Another places a relay socket between
 * one client and the server to rewrite a single reply frame.
 */
package com.solvotec.im.service;

import static com.solvotec.im.connect.MsgTypeConstant.TYPE_OFF_MSG_RESP;
import static com.solvotec.im.connect.MsgTypeConstant.TYPE_SINGLE_CHAT_MSG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.RemoteException;

import com.solvotec.im.aidl.MsgCenterAidlInterface;
import com.solvotec.im.aidl.PacketMsg;
import com.solvotec.im.connect.packet.PacketConnect;
import com.solvotec.im.connect.packet.PacketData;
import com.solvotec.im.toon.OffMsgCountResp;
import com.solvotec.im.utils.IMContextUtils;
import com.solvotec.im.utils.PacketDBCache;
import com.syvero.toon.message.utils.PacketCacheContentProvider;

import com.qq.taf.jce.JceOutputStream;

import imserver.StandInMessageServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The TMTP connection through the stand-in message server. */
@RunWith(RobolectricTestRunner.class)
public class TmtpConnectionTest {

    /**
     * Started in setUp and stopped in tearDown, so each test talks to its own server instance.
     */
    private StandInMessageServer server;

    /** A client of the message center that keeps what it is handed. */
    private static class Client implements MsgCenterAidlInterface {
        /**
         * The blocking queue lets a test wait with poll(timeout); it gets null when nothing
         * arrives in time.
         */
        final LinkedBlockingQueue<PacketMsg> received = new LinkedBlockingQueue<>();
        /**
         * Holds send outcomes as message ids, with failures prefixed by "failed:". An assertEquals
         * on the bare id therefore fails when the send was rejected.
         */
        final LinkedBlockingQueue<String> sent = new LinkedBlockingQueue<>();

        @Override
        public void receiveMessage(PacketMsg message) {
            received.add(message);
        }

        @Override
        public void receiveOfflineMessage(List<PacketMsg> messages) {
            // Offline messages join the same queue as live ones, so the tests check only that a
            // message arrived, not which path brought it.
            received.addAll(messages);
        }

        @Override
        public void messageSendSuccess(String fromId, String toId, String msgId, int type, long seqId) {
            sent.add(msgId);
        }

        @Override
        public void messageSendFailure(String fromId, String toId, String msgId, int type) throws RemoteException {
            sent.add("failed:" + msgId);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StandInMessageServer.start();
        IMContextUtils.setAppContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        MsgCenterService.logout("test.alice");
        MsgCenterService.logout("test.bob");
        server.stop();
    }

    /**
     * Uses userId for two login fields and for the device name. The server address is read from
     * the system property at call time, which lets the relay test reroute later logins.
     */
    private static Client connect(String connectId, String userId, String token) {
        PacketConnect login = new PacketConnect(userId, userId, token, 2, "device-" + userId, "1.0", 1, 100);
        login.setConnectId(connectId);
        login.setIpAddress(System.getProperty(StandInMessageServer.ADDRESS_PROPERTY));
        Client client = new Client();
        MsgCenterService.connect(login, client);
        return client;
    }

    /**
     * Every message is tagged with the "test.alice" connect id whatever its from id. Its user id
     * is built from the recipient.
     */
    private static PacketMsg chatMessage(String msgId, String from, String to, String content) {
        PacketMsg msg = new PacketMsg();
        msg.setConnectId("test.alice");
        msg.setMsgId(msgId);
        msg.setType(TYPE_SINGLE_CHAT_MSG);
        msg.setFromId(from);
        msg.setToId(to);
        msg.setUserId("100_" + to);
        msg.setTimestamp(System.currentTimeMillis());
        msg.setContent(content);
        return msg;
    }

    @Test
    public void messageSentOverOneConnectionArrivesAtAnother() throws Exception {
        Client alice = connect("test.alice", "alice", "t1");
        Client bob = connect("test.bob", "bob", "t2");

        // The "content" field is itself a JSON string and so is escaped twice here. The assertion
        // below parses one level and compares the inner string, so it checks that the inner text
        // arrives intact.
        MsgCenterService.sendPacketMsg(chatMessage("m-1", "alice", "bob",
                "{\"content_type\":1,\"content\":\"{\\\"text\\\":\\\"hello bob\\\"}\",\"sender_name\":\"Alice\"}"));

        // A ten-second poll bounds the wait; null means no delivery, and the assert message says
        // which side missed it.
        PacketMsg arrived = bob.received.poll(10, TimeUnit.SECONDS);
        assertNotNull("bob got nothing", arrived);
        assertEquals("m-1", arrived.getMsgId());
        assertEquals("alice", arrived.getFromId());
        assertEquals(TYPE_SINGLE_CHAT_MSG, arrived.getType());
        assertEquals("{\"text\":\"hello bob\"}",
                new org.json.JSONObject(arrived.getContent()).getString("content"));
        // the sender learns that the server took it
        assertEquals("m-1", alice.sent.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void messageToAnAbsentUserWaitsOnTheServerUntilItLogsIn() throws Exception {
        Client alice = connect("test.alice", "alice", "t1");
        // The sender's acknowledgement is awaited before the recipient logs in. This ensures the
        // message is on the server before the login, so delivery must come from the offline path.
        MsgCenterService.sendPacketMsg(chatMessage("m-2", "alice", "bob", "{\"content_type\":1}"));
        assertEquals("m-2", alice.sent.poll(10, TimeUnit.SECONDS));

        Client bob = connect("test.bob", "bob", "t2");
        PacketMsg arrived = bob.received.poll(10, TimeUnit.SECONDS);
        assertNotNull("offline message not delivered at login", arrived);
        assertEquals("m-2", arrived.getMsgId());
    }

    @Test
    public void deletingOneCachedPacketByItsRowKeepsTheOthers() throws Exception {
        // Inserts two rows through the provider and keeps the first row's uri, then deletes by
        // that uri. Exactly the second row must remain, so a delete that ignored the row id shows
        // up as an empty or null list.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri first = null;
        for (String msgId : new String[]{"c-1", "c-2"}) {
            ContentValues values = new ContentValues();
            values.put("MSG_ID", msgId);
            values.put("SEND_OR_PUSH_TYPE", 1);
            Uri row = resolver.insert(PacketCacheContentProvider.CONTENT_URI, values);
            // Only the first insert's uri is kept; later inserts leave first unchanged.
            first = first == null ? row : first;
        }
        resolver.delete(first, null, null);
        List<PacketMsg> left = new PacketDBCache(RuntimeEnvironment.getApplication())
                .getPacketsByClientIdAndType("test.alice", 1);
        assertNotNull("every cached packet was deleted", left);
        assertEquals(1, left.size());
        assertEquals("c-2", left.get(0).getMsgId());
    }

    @Test
    public void loginWithAnEmptyTokenDoesNotConnect() throws Exception {
        // With an empty token the send must produce neither a success nor a "failed:" entry within
        // one second.
        Client alice = connect("test.alice", "alice", "");
        MsgCenterService.sendPacketMsg(chatMessage("m-3", "alice", "bob", "{}"));
        assertNull(alice.sent.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void messageStillArrivesAfterTheServerFailsTheOfflineFetch() throws Exception {
        Client alice = connect("test.alice", "alice", "t1");
        // bob reaches the stand-in through a relay that turns its offline answer into code 6
        ServerSocket relay = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        CountDownLatch offlineFailed = new CountDownLatch(1);
        new Thread(() -> {
            try (Socket app = relay.accept(); Socket real = new Socket(relay.getInetAddress(), server.getPort())) {
                new Thread(() -> { try { app.getInputStream().transferTo(real.getOutputStream()); } catch (Exception e) { } }).start();
                DataInputStream in = new DataInputStream(real.getInputStream());
                while (true) {
                    // Reads the fixed-length header, then grows the array to the length the header
                    // declares and reads the rest into it. A frame split across reads is therefore
                    // whole before decoding.
                    byte[] frame = new byte[PacketData.HEADER_LENGTH];
                    in.readFully(frame);
                    frame = Arrays.copyOf(frame, PacketData.getPacketLen(frame));
                    in.readFully(frame, PacketData.HEADER_LENGTH, frame.length - PacketData.HEADER_LENGTH);
                    PacketData packet = new PacketData();
                    packet.packetDecode(frame);
                    // Only the offline-message response is altered: its payload becomes an
                    // OffMsgCountResp with code 6, serialized with Jce. Every other frame passes
                    // through decoded and re-encoded as is.
                    if (packet.getType() == TYPE_OFF_MSG_RESP) {
                        OffMsgCountResp failed = new OffMsgCountResp();
                        failed.setCode(6);
                        JceOutputStream out = new JceOutputStream();
                        failed.writeTo(out);
                        packet.setPayload(out.toByteArray());
                    }
                    app.getOutputStream().write(packet.packetEncode());
                    // The latch is released only after the altered frame is written, so the await
                    // below guarantees the client was sent the failed reply first.
                    if (packet.getType() == TYPE_OFF_MSG_RESP) {
                        offlineFailed.countDown();
                    }
                }
            } catch (Exception e) {
                // a side closed
            }
        }).start();
        // Changing the property after the first login routes only the second login through the
        // relay; the first client keeps its direct connection.
        System.setProperty(StandInMessageServer.ADDRESS_PROPERTY, "127.0.0.1:" + relay.getLocalPort());
        Client bob = connect("test.bob", "bob", "t2");
        assertTrue(offlineFailed.await(10, TimeUnit.SECONDS));

        // A message sent after the failed fetch must still be acknowledged and delivered live,
        // showing the connection survived it.
        MsgCenterService.sendPacketMsg(chatMessage("m-4", "alice", "bob", "{\"content_type\":1}"));
        assertEquals("m-4", alice.sent.poll(10, TimeUnit.SECONDS));
        PacketMsg arrived = bob.received.poll(10, TimeUnit.SECONDS);
        assertNotNull("message after a failed offline fetch not delivered", arrived);
        assertEquals("m-4", arrived.getMsgId());
        relay.close();
    }
}
