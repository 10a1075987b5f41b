/*
 * Seeds a user with a mobile number and a card tied to that user through userId u2. The test opens
 * the add-friend screen through OpenContactAssist and checks that searching with an empty field
 * starts nothing. It then enters the number, searches, and polls until a frame screen is started
 * for the matching card. The search result is checked only through the extra carried by the
 * started intent.
 */
package com.syvero.toon.business.contact.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.mutual.OpenContactAssist;
import com.syvero.toon.router.ProviderRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Adding a friend, as the contacts tab's + opens it: a user's mobile number finds the user's card, whose frame opens. */
@RunWith(RobolectricTestRunner.class)
public class ContactAddFriendJobTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
        JsonObject user = new JsonObject();
        user.addProperty("mobile", "13800000002");
        user.addProperty("userId", "u2");
        server.store().add("user", user);
        JsonObject card = new JsonObject();
        card.addProperty("feedId", "c_7");
        card.addProperty("title", "Bob");
        card.addProperty("cardNumber", "1007");
        // userId u2 ties the card to the user row above, so a search by the user's mobile number
        // can reach the card's feedId c_7.
        card.addProperty("userId", "u2");
        server.store().add("card", card);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aUserFoundByMobileNumberOpensHisCardFrame() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the add-friend screen for a result with request code 0; the intent is read back
        // from the caller's shadow.
        new OpenContactAssist().openAddFriendForResult(from, 0);
        Intent opened = shadowOf(from).getNextStartedActivity();
        ContactAddFriendActivity screen = Robolectric.buildActivity(ContactAddFriendActivity.class, opened).setup().get();
        // The search row is clicked first, as the user would, before the search control is used.
        screen.findViewById(R.id.rl_search_item).performClick();
        screen.findViewById(R.id.tv_add_friend_search).performClick();
        // With the field still empty, searching must start no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());

        ((EditText) screen.findViewById(R.id.et_add_friend_search)).setText("13800000002");
        screen.findViewById(R.id.tv_add_friend_search).performClick();
        Intent frame = null;
        // Polls up to 50 times at 100 ms, reading the next started intent after each idle, because
        // the lookup answers asynchronously.
        for (int i = 0; i < 50 && frame == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            frame = shadowOf(screen).getNextStartedActivity();
        }
        // beVisitFeedId c_7 is the card linked to the user whose mobile number was entered.
        assertEquals("c_7", frame.getStringExtra("beVisitFeedId"));
    }
}
