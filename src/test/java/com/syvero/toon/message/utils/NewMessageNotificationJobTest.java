/*
 * Checks the system notifications posted for incoming messages while the main screen is up. setUp
 * starts the HTTP and message servers, keeps a logged-in session for alice, starts the main screen
 * and connects bob so tests can send packets with ChatActivityTest.send. posted() polls the
 * notification manager's shadow, idling the main looper, until a notification with the given title
 * and text appears. The first test spaces three messages more than two seconds apart, because the
 * class comment's docker notifies at most once per two seconds. The second sends a friend notice
 * and checks its notification and the red point.
 */
package com.syvero.toon.message.utils;

import static com.solvotec.im.connect.MsgTypeConstant.TYPE_NOTIFY_MSG;
import static com.solvotec.im.connect.MsgTypeConstant.TYPE_SINGLE_CHAT_MSG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solvotec.im.aidl.PacketMsg;
import com.solvotec.im.service.MsgCenterService;
import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.R;
import com.syvero.toon.business.main.KeptSessionStartTest;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.view.ChatActivity;
import com.syvero.toon.message.chat.view.ChatActivityTest;
import com.syvero.toon.user.setting.view.NewMessageSetActivity;

import imserver.StandInMessageServer;
import standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The new-message notifications while alice is on the main screen: a message from bob, and a new friend's notice
 * (which also sets the contacts tab's red point), each from its own connection to the stand-in message server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMessageNotificationJobTest {

    private StandInServer http;
    private StandInMessageServer server;
    private ActivityController<MainFunctionActivity> main;
    /**
     * Used for the notification service and for resource strings compared with posted text.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        http = StandInServer.start();
        server = StandInMessageServer.start();
        SharedPreferencesUtil.getInstance().putUserId("alice");
        SharedPreferencesUtil.getInstance().putToken("token-a");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        main = KeptSessionStartTest.start(1);
        ChatActivityTest.connect("bob", new LinkedBlockingQueue<PacketMsg>());
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        ChatManager.getInstance().loginOut();
        MsgCenterService.logout("test.bob");
        server.stop();
        http.stop();
    }

    /** The notification titled title once it is posted with text (null: any text). */
    private Notification posted(String title, String text) throws InterruptedException {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if (title.equals(shadowOf(n).getContentTitle().toString())
                        && (text == null || text.equals(shadowOf(n).getContentText().toString()))) {
                    return n;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * The wrapper's sender_name ("Bob") becomes the notification title checked by posted(). The
     * text sits inside content as a serialized JSON string.
     */
    private static String fromBob(String text) throws Exception {
        return new JSONObject().put("content_type", 1).put("sender_name", "Bob").put("from_client_id", "bob")
                .put("content", new JSONObject().put("text", text).toString()).toString();
    }

    @Test
    public void bobsMessageIsPostedAndOpensTheChatWithoutTextWhenDetailsAreOff() throws Exception {
        // the docker's two-second window may still run from a message of an earlier test
        Thread.sleep(2100);
        ChatActivityTest.send("bob", TYPE_SINGLE_CHAT_MSG, "feed-b", "feed-a", "alice", fromBob("hi alice"));
        Notification n = posted("Bob", "hi alice");
        assertNotNull("no notification of bob's message", n);
        // contentIntent is a PendingIntent; its shadow returns the intent it would deliver on a
        // tap.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("feed-b", tap.getStringExtra("talker"));
        // The tap opens the chat with feed-b as talker, on alice's receiving card feed-a.
        assertEquals("feed-a", tap.getStringExtra("myFeedId"));

        // a text message the chat can't read is posted as not recognized
        Thread.sleep(2100);
        // Here content is a plain string rather than JSON. The text body can't be read, and the
        // notification is expected to show chat_message_not_recognize instead.
        ChatActivityTest.send("bob", TYPE_SINGLE_CHAT_MSG, "feed-b", "feed-a", "alice", new JSONObject().put("content_type", 1)
                .put("sender_name", "Bob").put("from_client_id", "bob").put("content", "not json").toString());
        assertNotNull("no notice of the unreadable message", posted("Bob", app.getString(R.string.chat_message_not_recognize)));

        // 详情 off in the new-message settings; the docker notifies at most once in two seconds
        Robolectric.buildActivity(NewMessageSetActivity.class).setup().get()
                .findViewById(R.id.switch_icon_information).performClick();
        // With the details switch off, another wait clears the two-second window, and the posted
        // text must be push_msg_hidden instead of the message text.
        Thread.sleep(2100);
        ChatActivityTest.send("bob", TYPE_SINGLE_CHAT_MSG, "feed-b", "feed-a", "alice", fromBob("secret"));
        assertNotNull("the text was shown", posted("Bob", app.getString(R.string.push_msg_hidden)));
    }

    @Test
    public void newFriendNoticeSetsTheContactsPointAndIsPosted() throws Exception {
        // The notice body's summary is expected as the notification text.
        String notice = new JSONObject().put("initiativeFlag", "1").put("summary", "Bob 请求加你为朋友").toString();
        // The wrapper also carries catalog_id and sub_catalog_id. With these values the
        // notification is expected under the new-friend title checked below.
        ChatActivityTest.send("bob", TYPE_NOTIFY_MSG, "svc-friend", "feed-a", "alice", new JSONObject().put("content_type", 6)
                .put("catalog_id", 82).put("sub_catalog_id", 3).put("content", notice).toString());

        assertNotNull("no new-friend notification",
                posted(app.getString(R.string.relationship_friend_new_de), "Bob 请求加你为朋友"));
        // Index 4 is the red point the class comment ties to the contacts tab.
        assertTrue(main.get().hasRedPoint(4));
    }
}
