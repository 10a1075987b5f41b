/*
 * Checks the search bar on the main screen's messages tab from start to end. The test does its own
 * setup: it starts the message server, keeps a session for alice and starts the main screen. It
 * then connects bob through ChatActivityTest.connect and sends a single-chat message from feed-b
 * to feed-a, waiting until it is stored under feed-a_feed-b. It clicks the search container,
 * launches the started NoticeCommonSearchActivity and types the sender's name to get one result
 * that opens ChatActivity. Finally it types a different name and checks the empty state. tearDown
 * closes what the test opened.
 */
package com.syvero.toon.message.notification.fragment;

import static com.solvotec.im.connect.MsgTypeConstant.TYPE_SINGLE_CHAT_MSG;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvotec.im.aidl.PacketMsg;
import com.solvotec.im.service.MsgCenterService;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.R;
import com.syvero.toon.business.main.KeptSessionStartTest;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.view.ChatActivity;
import com.syvero.toon.message.chat.view.ChatActivityTest;
import com.syvero.toon.message.notification.activity.NoticeCommonSearchActivity;

import imserver.StandInMessageServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.LinkedBlockingQueue;

/** The messages tab's search bar opens the notice search: a chat's title word finds it and opens it, another word nothing. */
@RunWith(RobolectricTestRunner.class)
public class NoticeSearchFromTabTest {

    private StandInMessageServer server;
    private ActivityController<MainFunctionActivity> main;

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        ChatManager.getInstance().loginOut();
        MsgCenterService.logout("test.bob");
        server.stop();
    }

    @Test
    public void theSearchBarFindsTheChatByItsTitle() throws Exception {
        server = StandInMessageServer.start();
        SharedPreferencesUtil.getInstance().putUserId("alice");
        SharedPreferencesUtil.getInstance().putToken("token-a");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        main = KeptSessionStartTest.start(1);
        // The queue is not kept; bob's connection is only used to send.
        ChatActivityTest.connect("bob", new LinkedBlockingQueue<PacketMsg>());
        // The sender_name value is the text searched for later. The message text sits inside
        // content as a serialized JSON string.
        ChatActivityTest.send("bob", TYPE_SINGLE_CHAT_MSG, "feed-b", "feed-a", "alice", new JSONObject().put("content_type", 1)
                .put("sender_name", "李四").put("content", new JSONObject().put("text", "你好").toString()).toString());
        // At most 100 rounds of 50 ms, checking that the database is open before reading it.
        for (int i = 0; i < 100 && (!ChatDBManager.isOpen() || ChatDBManager.getMessages("feed-a_feed-b", 10).isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        main.get().findViewById(R.id.ll_search_container).performClick();
        // The tab's click starts the search screen, and that intent is replayed so the screen gets
        // its extras.
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        NoticeCommonSearchActivity search = Robolectric.buildActivity(NoticeCommonSearchActivity.class, opened).setup().get();
        EditText input = search.findViewById(R.id.et_notice_search_input);
        RecyclerView list = search.findViewById(R.id.lv_notice_search_list);
        // Setting the text starts the search; idling the main looper lets the results post before
        // the count is read.
        input.setText("李四");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // Clicking the first row view opens the matching chat.
        list.getChildAt(0).performClick();
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the other party, feed-b, as talker.
        assertEquals("feed-b", chat.getStringExtra("talker"));

        // A name that appears in no chat: the list is hidden and the empty background shows its
        // no-result text.
        input.setText("王五");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("无搜索结果", ((TextView) search.findViewById(R.id.tv_base_empty_bg)).getText().toString());
    }
}
