/*
 * Drives alice's chat with bob from end to end. setUp signs alice in through the kept-session
 * start, connects bob as his own client of StandInMessageServer, and opens alice's single chat
 * with him through the chat provider. Each test has bob send one packet of a given content type
 * through receive. receive polls the chat's list until the message shows and returns its first
 * row, whose text views the test reads. tearDown closes the main activity and logs both sides out
 * before stopping the server, so every test starts with an empty chat.
 */
package com.syvero.toon.message.chat.itemholder;

import static com.solvotec.im.connect.MsgTypeConstant.TYPE_SINGLE_CHAT_MSG;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvotec.im.R;
import com.solvotec.im.aidl.MsgCenterAidlInterface;
import com.solvotec.im.aidl.PacketMsg;
import com.solvotec.im.connect.packet.PacketConnect;
import com.solvotec.im.service.MsgCenterService;
import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.business.main.KeptSessionStartTest;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.provider.IChatProvider;
import com.syvero.toon.message.chat.view.ChatActivity;

import imserver.StandInMessageServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Messages from the talker, through the message server, show in the chat screen in the rows of their kinds. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageRowsTest {

    /**
     * Started before anything connects and stopped only after both sides have logged out.
     */
    private StandInMessageServer server;
    /**
     * alice's chat with bob, built from the intent the provider started; receive reads its message
     * list.
     */
    private ChatActivity chat;
    /**
     * Kept so tearDown can pause, stop and destroy the main activity that the kept-session start
     * built.
     */
    private ActivityController<MainFunctionActivity> main;

    @Before
    public void setUp() throws Exception {
        server = StandInMessageServer.start();
        // Stored before the kept-session start, so it begins with alice already signed in.
        SharedPreferencesUtil.getInstance().putUserId("alice");
        SharedPreferencesUtil.getInstance().putToken("token-a");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        // the program's start with the kept session: its login tasks start the message center
        main = KeptSessionStartTest.start(1);
        // Registers the chat provider by class name, so getProvider(IChatProvider.class) below can
        // find it.
        PublicProviderUtils.register("com.syvero.toon.message.chat.provider.ChatProvider");
        // bob logs in on his own connection with connect id test.bob; receive sends as him by
        // putting that id on each packet.
        PacketConnect bob = new PacketConnect("bob", "bob", "token-b", 2, "device-b", "1.0", 1, 100);
        bob.setConnectId("test.bob");
        // Points bob at the same server address the chat manager uses, so his packets can reach
        // alice.
        bob.setIpAddress(ChatManager.getServerAddress());
        // bob's callbacks do nothing: these tests only look at what alice shows, not at what bob
        // receives.
        MsgCenterService.connect(bob, new MsgCenterAidlInterface() {
            public void receiveMessage(PacketMsg message) {
            }

            public void receiveOfflineMessage(List<PacketMsg> messages) {
            }

            public void messageSendSuccess(String f, String t, String id, int type, long seq) {
            }

            public void messageSendFailure(String f, String t, String id, int type) {
            }
        });
        // A bare activity acts as the caller of openChatSingle. Robolectric records started
        // activities instead of launching them, so the chat screen is then built from the recorded
        // intent.
        Activity contacts = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the single chat between alice's card feed-a and bob's feed-b; receive sends from
        // feed-b to feed-a, so its packets land in this chat.
        PublicProviderUtils.getProvider(IChatProvider.class).openChatSingle(contacts, "feed-a", "feed-b");
        Intent opened = shadowOf(contacts).getNextStartedActivity();
        chat = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
    }

    @After
    public void tearDown() {
        // Teardown runs in reverse: the main activity goes first, then alice's and bob's sessions,
        // and the server only after both have logged out.
        main.pause().stop().destroy();
        ChatManager.getInstance().loginOut();
        MsgCenterService.logout("test.bob");
        server.stop();
    }

    /** bob sends a message of contentType with this body; returns its row once it is in alice's chat. */
    private View receive(String msgId, int contentType, String body) throws Exception {
        PacketMsg packet = new PacketMsg();
        packet.setConnectId("test.bob");
        packet.setMsgId(msgId);
        packet.setType(TYPE_SINGLE_CHAT_MSG);
        packet.setFromId("feed-b");
        packet.setToId("feed-a");
        // The user id is the receiver's (alice), not the sender's.
        packet.setUserId("alice");
        packet.setTimestamp(System.currentTimeMillis());
        // content_type picks the row kind and content carries that kind's own body as a string;
        // sender_name is sent as Bob.
        packet.setContent(new JSONObject().put("content_type", contentType).put("content", body)
                .put("sender_name", "Bob").toString());
        MsgCenterService.sendPacketMsg(packet);
        ListView list = chat.findViewById(R.id.chat_message_list);
        ListAdapter adapter = list.getAdapter();
        // Delivery is asynchronous, so the loop idles the main looper and sleeps up to 100 times
        // 50 ms (about five seconds). It stops as soon as the adapter holds a message.
        for (int i = 0; i < 100 && adapter.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Exactly one row is expected: a second row would be a duplicate or a message left over
        // from an earlier run of setUp.
        assertEquals(1, adapter.getCount());
        // Builds the row fresh, with no recycled view, so it reflects only this message.
        return adapter.getView(0, null, list);
    }

    @Test
    public void receivedFileShowsInTheFileRow() throws Exception {
        // Content type 14 with desc, size, format and url. The left-hand views are read because
        // the message comes from the other side.
        View row = receive("file-1", 14, new JSONObject().put("desc", "report.pdf").put("size", 1536)
                .put("format", "application/pdf").put("url", "http://files.example/report.pdf").toString());
        assertEquals("report.pdf", ((TextView) row.findViewById(R.id.txt_file_title_left)).getText().toString());
        // A file that has not been fetched yet shows the status text asserted here.
        assertEquals("未下载", ((TextView) row.findViewById(R.id.tv_file_download_status_left)).getText().toString());
    }

    @Test
    public void receivedRedPacketShowsInTheRedPacketRow() throws Exception {
        View row = receive("red-1", 11, new JSONObject().put("title", "Happy new year").put("subTitle", "Open it")
                .put("name", "Red packet").put("bgColor", "#F25B43").toString());
        assertEquals("Happy new year", ((TextView) row.findViewById(R.id.tv_left_title)).getText().toString());
        assertEquals("Red packet", ((TextView) row.findViewById(R.id.tv_red_pkg_type)).getText().toString());
    }

    @Test
    public void redPacketWithAnUnknownColourStillShows() throws Exception {
        // bgColor red1 is not a colour string; the row must still be built and show its title,
        // with no particular background required.
        View row = receive("red-2", 11, new JSONObject().put("title", "Happy new year").put("name", "Red packet")
                .put("bgColor", "red1").toString());
        assertEquals("Happy new year", ((TextView) row.findViewById(R.id.tv_left_title)).getText().toString());
    }

    @Test
    public void unreadableTextShowsAsNotSupported() throws Exception {
        // Content type 1 with a body that is not JSON: instead of failing, the text row shows the
        // chat_message_not_recognize string.
        View row = receive("text-1", 1, "not json");
        assertEquals(chat.getString(R.string.chat_message_not_recognize),
                ((TextView) row.findViewById(R.id.txt_chattext_left)).getText().toString());
    }
}
