package com.syvero.toon.message.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.solvotec.im.R;
import com.solvotec.im.aidl.MsgCenterAidlInterface;
import com.solvotec.im.aidl.PacketMsg;
import com.solvotec.im.connect.packet.PacketConnect;
import com.solvotec.im.service.MsgCenterService;
import com.solvotec.im.toon.BizMsg;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.provider.IChatProvider;
import com.syvero.toon.message.dispatch.MsgServiceManager;

import imserver.StandInMessageServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The chat screen as other modules open it (IChatProvider.openChatSingle), sending through the message server. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private StandInMessageServer server;
    private final LinkedBlockingQueue<PacketMsg> bobInbox = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = StandInMessageServer.start();
        SharedPreferencesUtil.getInstance().putUserId("alice");
        SharedPreferencesUtil.getInstance().putToken("token-a");
        // the program's start after sign-in (BackgroundTaskHelper)
        MsgServiceManager.getInstance().startCenterService();
        PublicProviderUtils.register("com.syvero.toon.message.chat.provider.ChatProvider");

        PacketConnect bob = new PacketConnect("bob", "bob", "token-b", 2, "device-b", "1.0", 1, 100);
        bob.setConnectId("test.bob");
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
        MsgCenterService.logout("test.bob");
        server.stop();
    }

    private ChatActivity openChatWithBob() {
        Activity contacts = Robolectric.buildActivity(Activity.class).setup().get();
        PublicProviderUtils.getProvider(IChatProvider.class).openChatSingle(contacts, "feed-a", "feed-b");
        Intent opened = shadowOf(contacts).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        opened.putExtra("talkerUserId", "bob");
        return Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
    }

    @Test
    public void typedTextIsSentToTheTalker() throws Exception {
        ChatActivity chat = openChatWithBob();
        ((EditText) chat.findViewById(R.id.chat_input)).setText("hello bob");
        chat.findViewById(R.id.chat_send).performClick();

        PacketMsg atBob = null;
        for (int i = 0; i < 100 && atBob == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            atBob = bobInbox.poll(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull("bob got nothing", atBob);
        assertEquals("feed-a", atBob.getFromId());
        BizMsg biz = new Gson().fromJson(atBob.getContent(), BizMsg.class);
        assertEquals("hello bob", new CommonBody.TextBody().toBody(biz.getContent(), null).getText());
        assertEquals(1, ((ListView) chat.findViewById(R.id.chat_message_list)).getAdapter().getCount());
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        ChatActivity chat = openChatWithBob();
        ((EditText) chat.findViewById(R.id.chat_input)).setText("   ");
        chat.findViewById(R.id.chat_send).performClick();

        assertEquals(chat.getString(R.string.chat_input_empty), ShadowToast.getTextOfLatestToast());
        assertNull(bobInbox.poll(1, TimeUnit.SECONDS));
        assertEquals(0, ((ListView) chat.findViewById(R.id.chat_message_list)).getAdapter().getCount());
    }
}
