/*
 * Checks group creation from the messages tab's menu. setUp starts StandInServer and initialises
 * ProviderRegistry. The test stores two friends of card c_1 locally and on the server, opens the
 * create screen through TNAAOpenActivity, then chooses friends and confirms. With one friend
 * chosen the screen stays open; with two, the server's store gets a groupChat record and the
 * screen starts the chat for its groupId.
 */
package com.syvero.toon.message.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.router.ProviderRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.StandInServer;

/** 创建群聊 from the messages tab's menu: two friends chosen make a group chat on the chat service, whose chat opens. */
@RunWith(RobolectricTestRunner.class)
public class ChatCreateGroupJobTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // Registers the providers on the application before any screen that looks one up is built.
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Makes one friend of card c_1. The local contact has no userId, while the server's card copy
     * adds one, so the members' user ids can only come from the server.
     */
    private ContactFeed friend(String feedId, String title, String userId) {
        JsonObject o = new JsonObject();
        o.addProperty("myFeedId", "c_1");
        o.addProperty("feedId", feedId);
        o.addProperty("title", title);
        // deepCopy keeps the userId off the object that becomes the local contact.
        JsonObject card = o.deepCopy();
        card.addProperty("userId", userId);
        server.store().add("card", card);
        return new Gson().fromJson(o, ContactFeed.class);
    }

    @Test
    public void twoFriendsMakeAGroupChatThatOpens() throws Exception {
        new ContactFriendDBModel().addOrUpdateContactFeeds(Arrays.asList(friend("c_2", "Bob", "u2"),
                friend("c_3", "Carol", "u3")));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TNAAOpenActivity.getInstance().enterCreateNewGroupChat(from, "返回", "c_1");
        Intent opened = shadowOf(from).getNextStartedActivity();
        ChatCreateGroupActivity screen = Robolectric.buildActivity(ChatCreateGroupActivity.class, opened).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_choose_people);
        // Only the first friend is chosen; confirming with one friend leaves the screen open.
        list.performItemClick(null, 0, 0);
        screen.getHeader().getRightButton().performClick();
        assertFalse(screen.isFinishing());

        // Choosing the second friend makes two, and confirming now creates the group.
        list.performItemClick(null, 1, 1);
        screen.getHeader().getRightButton().performClick();
        Intent chat = null;
        // Creation goes over HTTP, so up to 50 rounds of 100 ms wait for the chat screen to be
        // started.
        for (int i = 0; i < 50 && chat == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            chat = shadowOf(screen).getNextStartedActivity();
        }
        JsonObject group = server.store().all("groupChat").get(0);
        // The name joins the friends' titles in the order chosen with 、: Bob and Carol give
        // Bob、Carol.
        assertEquals("Bob、Carol", group.get("groupName").getAsString());
        // The members are u2 and u3, the user ids stored with the server's cards.
        assertEquals("[\"u2\",\"u3\"]", group.get("members").toString());
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with talker set to the id found in the stored group record.
        assertEquals(group.get("groupId").getAsString(), chat.getStringExtra("talker"));
    }
}
