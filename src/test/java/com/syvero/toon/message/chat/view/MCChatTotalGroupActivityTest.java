/*
 * Checks the screen that lists the user's group chats, opened the way the contacts screen opens it
 * through the group member provider. setUp starts an HTTP server whose store answers the program's
 * requests, starts the message server and stores a kept session for alice. It then starts the main
 * screen and registers the provider by class name. Each test seeds the "groupChat" store if
 * needed, then opens the list for a feed id. It idles the main looper with short sleeps while the
 * load runs, and finally checks the shown names and the empty page's visibility.
 */
package com.syvero.toon.message.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.R;
import com.syvero.toon.business.main.KeptSessionStartTest;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.provider.IGroupMemberProvider;

import imserver.StandInMessageServer;
import standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The group chat list as the contacts screen opens it, filled from the chat service. */
@RunWith(RobolectricTestRunner.class)
public class MCChatTotalGroupActivityTest {

    /**
     * Its store() holds the records the program fetches, seeded by each test.
     */
    private StandInServer http;
    private StandInMessageServer im;
    private ActivityController<MainFunctionActivity> main;

    @Before
    public void setUp() throws Exception {
        http = StandInServer.start();
        im = StandInMessageServer.start();
        SharedPreferencesUtil.getInstance().putUserId("alice");
        SharedPreferencesUtil.getInstance().putToken("token-a");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        // the program's start with the kept session: its login tasks start the message center
        main = KeptSessionStartTest.start(1);
        // Registered by class name so that getProvider(IGroupMemberProvider.class) in open() can
        // resolve it.
        PublicProviderUtils.register("com.syvero.toon.message.chat.provider.GroupMemberProvider");
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        ChatManager.getInstance().loginOut();
        im.stop();
        http.stop();
    }

    /**
     * True when the view or any descendant is a TextView whose text equals text exactly.
     * contentEquals compares against any CharSequence, so styled text also matches.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts the list from a bare FragmentActivity in place of the contacts screen. The provider's
     * plain startActivity is captured, and its intent is replayed so the screen gets the same
     * extras.
     */
    private MCChatTotalGroupActivity open(String feedId) {
        FragmentActivity contacts = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PublicProviderUtils.getProvider(IGroupMemberProvider.class).openTotalChatGroup(contacts, feedId);
        Intent opened = shadowOf(contacts).getNextStartedActivity();
        return Robolectric.buildActivity(MCChatTotalGroupActivity.class, opened).setup().get();
    }

    @Test
    public void listsTheGroupChatsTheUserIsIn() throws Exception {
        // This record carries myFeedId feed-a and userId alice, matching the logged-in session;
        // the list is then opened for feed id "-1".
        JsonObject group = new JsonObject();
        group.addProperty("groupId", "g-1");
        group.addProperty("groupName", "Hiking club");
        group.addProperty("myFeedId", "feed-a");
        group.addProperty("userId", "alice");
        http.store().add("groupChat", group);

        MCChatTotalGroupActivity list = open("-1");
        View root = list.findViewById(R.id.ll_total_chat_group);
        // Up to 50 rounds of 100 ms, stopping once the container is visible and shows the name,
        // because the groups arrive only after a network load.
        for (int i = 0; i < 50 && !(root.getVisibility() == View.VISIBLE && showsText(root, "Hiking club")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(showsText(root, "Hiking club"));
        assertEquals(View.GONE, list.findViewById(R.id.empty_chat_group).getVisibility());
    }

    @Test
    public void aGroupChatStaysUnderTheCardItWasMadeWith() throws Exception {
        // No myFeedId here. The link to card feed-a comes only from the local save below.
        JsonObject group = new JsonObject();
        group.addProperty("groupId", "g-2");
        group.addProperty("groupName", "Book circle");
        group.addProperty("userId", "alice");
        http.store().add("groupChat", group);
        // kept with card feed-a when it was made (ChatCreateGroupActivity)
        TNPFeedGroupChat made = new TNPFeedGroupChat();
        made.setGroupId("g-2");
        made.setGroupName("Book circle");
        // Keeps g-2 under feed-a locally, so that opening the list for feed-a finds it.
        new ChatGroupMemberModel().saveGroupChat(made, "feed-a");

        MCChatTotalGroupActivity list = open("feed-a");
        // A fixed ten rounds (about one second) instead of a condition, with the same check made
        // afterwards.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(showsText(list.findViewById(R.id.ll_total_chat_group), "Book circle"));
        assertEquals(View.GONE, list.findViewById(R.id.empty_chat_group).getVisibility());
    }

    @Test
    public void withNoGroupChatsTheEmptyPageShows() throws Exception {
        // Nothing is seeded, so the load finds no groups and the empty page must show.
        MCChatTotalGroupActivity list = open("-1");
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_chat_group).getVisibility());
    }
}
