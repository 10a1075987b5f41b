/*
 * Checks that forwarding a chat message reaches a second user through the message server. setUp
 * starts the server and stores a logged-in session for alice. It then starts the main screen so
 * its login tasks bring up the message center, and opens a second connection for feed-c whose
 * received packets land in inbox. The test saves one message from feed-c so there is a recent
 * chat, forwards another message through openChatSendList, drives the started ChatRelayActivity,
 * and polls inbox for the delivered packet. tearDown releases everything in the reverse order of
 * setUp.
 */
package com.syvero.toon.message.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.solvotec.im.aidl.MsgCenterAidlInterface;
import com.solvotec.im.aidl.PacketMsg;
import com.solvotec.im.connect.packet.PacketConnect;
import com.solvotec.im.service.MsgCenterService;
import com.solvotec.im.toon.BizMsg;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.chat.ChatManager;
import com.solvotec.tnim.message.TNMessage;
import com.syvero.toon.business.main.KeptSessionStartTest;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.model.ChatModel;

import imserver.StandInMessageServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Forwarding a chat message (ChatModel.openChatSendList, as the chat screen's "forward" does) to a recent chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatRelayActivityTest {

    private StandInMessageServer server;
    /**
     * Filled by the feed-c connection's callbacks, which may run on another thread, so a blocking
     * queue is used and the test polls it with a timeout instead of reading it once.
     */
    private final LinkedBlockingQueue<PacketMsg> inbox = new LinkedBlockingQueue<>();
    private ActivityController<MainFunctionActivity> main;

    @Before
    public void setUp() throws Exception {
        server = StandInMessageServer.start();
        // All three preferences must be in place before KeptSessionStartTest.start, so that the
        // start finds a logged-in session to keep.
        SharedPreferencesUtil.getInstance().putUserId("alice");
        SharedPreferencesUtil.getInstance().putToken("token-a");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        // the program's start with the kept session: its login tasks start the message center
        main = KeptSessionStartTest.start(1);

        // The receiving side of the forward. tearDown logs it out by the connect id set here, and
        // its address comes from ChatManager so it reaches the same server the program connects
        // to.
        PacketConnect carol = new PacketConnect("feed-c", "feed-c", "token-c", 2, "device-c", "1.0", 1, 100);
        carol.setConnectId("test.carol");
        carol.setIpAddress(ChatManager.getServerAddress());
        MsgCenterService.connect(carol, new MsgCenterAidlInterface() {
            public void receiveMessage(PacketMsg message) {
                inbox.add(message);
            }

            public void receiveOfflineMessage(List<PacketMsg> messages) {
                inbox.addAll(messages);
            }

            // Send results are ignored; this connection only receives.
            public void messageSendSuccess(String f, String t, String id, int type, long seq) {
            }

            public void messageSendFailure(String f, String t, String id, int type) {
            }
        });
    }

    @After
    public void tearDown() {
        // Reverse of setUp: the main screen, then the program's chat login, then the extra
        // connection, and the server last.
        main.pause().stop().destroy();
        ChatManager.getInstance().loginOut();
        MsgCenterService.logout("test.carol");
        server.stop();
    }

    /**
     * Builds a text message as seen from feed-a, with the talker always set to the other party.
     * For example, text("feed-c", "feed-a", "hi") gets talker feed-c, and text("feed-a", "feed-b",
     * ...) would get talker feed-b. The to id is also passed as the builder's third argument.
     */
    private static TNMessage text(String from, String to, String text) {
        CommonBody.TextBody body = new CommonBody.TextBody();
        body.setText(text);
        TNMessage m = new TNMessage.Builder(from, to, to).content(body).push(true).build();
        m.setMyFeedId("feed-a");
        m.setTalker(from.equals("feed-a") ? to : from);
        return m;
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null when there is none.
     * This is how the relay screen's list is reached without knowing its id.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void forwardedMessageReachesTheChosenChat() throws Exception {
        // a recent chat with carol, and a message from bob to forward
        TNMessage fromCarol = text("feed-c", "feed-a", "hi");
        // The session id joins the own feed and the talker (feed-a_feed-c). Saving the message
        // under it creates the one recent chat that the relay list is expected to show.
        fromCarol.setSessionId("feed-a_feed-c");
        ChatDBManager.saveMessage(fromCarol, true);
        // Never saved; only its text body is forwarded.
        TNMessage fromBob = text("feed-b", "feed-a", "look at this");

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        new ChatModel().openChatSendList(chat, "feed-a", fromBob, false, 7);
        // openChatSendList starts the relay screen for a result, so it is read from the
        // started-for-result queue.
        Intent opened = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ChatRelayActivity.class.getName(), opened.getComponent().getClassName());
        // Built from the captured intent so that it gets the extras openChatSendList put there.
        ChatRelayActivity relay = Robolectric.buildActivity(ChatRelayActivity.class, opened).setup().get();

        ListView list = findList(relay.getWindow().getDecorView());
        // Exactly one row: the chat with feed-c saved above.
        assertEquals(1, list.getAdapter().getCount());
        // Clicking row 0 raises a confirmation dialog, and the send happens only when its positive
        // button is clicked.
        list.performItemClick(list, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Up to 100 rounds, each idling the main looper so posted work runs and then waiting up to
        // 100 ms on inbox, which is about ten seconds at most.
        PacketMsg atCarol = null;
        for (int i = 0; i < 100 && atCarol == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            atCarol = inbox.poll(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull("carol got nothing", atCarol);
        assertEquals("feed-a", atCarol.getFromId());
        // The packet content is JSON of a BizMsg whose content holds the serialized text body;
        // toBody parses it back so the forwarded text can be compared.
        BizMsg biz = new Gson().fromJson(atCarol.getContent(), BizMsg.class);
        assertEquals("look at this", new CommonBody.TextBody().toBody(biz.getContent(), null).getText());
        // After the send, the relay screen finishes with RESULT_OK for the screen that started it.
        assertTrue(relay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(relay).getResultCode());
    }
}
