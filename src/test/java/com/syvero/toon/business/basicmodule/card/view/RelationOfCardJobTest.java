/*
 * Seeds four cards and two contacts in the server's store, then checks two ways into
 * RelationOfCardActivity. The first opens the frame of c_1 looking at c_2 and clicks exchange. It
 * builds the screen from the for-result intent, sends a message, then checks the stored contact
 * row and the local contacts. The second calls the discovery router directly and checks only the
 * intent it starts. waitFor runs the main looper between steps and is public and static.
 */
package com.syvero.toon.business.basicmodule.card.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.discovery.router.CardModuleRouter;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.business.frame.presenter.FrameProvider;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.ProviderRegistry;
import com.syvero.toon.router.provider.card.RelationOfCardBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * 交换名片 on a card frame opens the exchange of cards (toon://card/relationOfCard) for result; the other card
 * asks to apply, so the message goes with the exchange; the friend then joins the two seeded ones in the
 * contacts. The discovery router's toon://cardProvider/openRelationOfCard opens the same screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationOfCardJobTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
        // User id 7 owns c_1; c_2 belongs to user 8, and c_3 and c_4 to user 9.
        SharedPreferencesUtil.getInstance().putUserId("7");
        card("c_1", "Me", "7", 1);
        // c_2 is the only card seeded with joinMethod 2; the other three get 1.
        card("c_2", "Carol", "8", 2);
        for (String friend : new String[]{"c_3", "c_4"}) {
            card(friend, "Friend " + friend, "9", 1);
            JsonObject contact = new JsonObject();
            contact.addProperty("userId", "7");
            contact.addProperty("myFeedId", "c_1");
            contact.addProperty("feedId", friend);
            // The two contactFeed rows link c_1 to c_3 and c_4. After the exchange, both must
            // still be found in the local contacts alongside c_2.
            server.store().add("contactFeed", contact);
        }
    }

    /**
     * Adds one card object to both the card and the feed collections, with status 1 and the given
     * owner and joinMethod.
     */
    private void card(String feedId, String title, String userId, int joinMethod) {
        JsonObject card = new JsonObject();
        card.addProperty("feedId", feedId);
        card.addProperty("title", title);
        card.addProperty("userId", userId);
        card.addProperty("status", 1);
        card.addProperty("joinMethod", joinMethod);
        server.store().add("card", card);
        server.store().add("feed", card);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFrameExchangeStoresTheFriend() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new FrameProvider().openFrame(from, "c_1", "c_2", "");
        Activity frame = Robolectric.buildActivity(SingleFragmentActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        waitFor(() -> "Carol".contentEquals(((TextView) frame.findViewById(R.id.tv_title)).getText()));
        frame.findViewById(R.id.tv_exchange).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(frame).getNextStartedActivityForResult();
        // The frame starts the exchange with request code 12315, and the test pins that value.
        assertEquals(12315, opened.requestCode);

        RelationOfCardActivity screen = Robolectric.buildActivity(RelationOfCardActivity.class, opened.intent).setup().get();
        // The other card's title loads asynchronously, so the message is typed only after it
        // shows.
        waitFor(() -> "Carol".contentEquals(((TextView) screen.findViewById(R.id.tv_relation_other)).getText()));
        ((EditText) screen.findViewById(R.id.et_relation_message)).setText("Hi Carol");
        screen.findViewById(R.id.bt_relation_send).performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The message is read back from the stored contact row found by friendFeedId c_2.
        assertEquals("Hi Carol", server.store().first("contact", "friendFeedId", "c_2").get("message").getAsString());
        ContactFriendDBModel contacts = new ContactFriendDBModel();
        // The local contacts fill in after the screen finishes, so the test waits for the new
        // friend before checking the two seeded ones.
        waitFor(() -> contacts.getContact("c_1", "c_2") != null);
        assertNotNull(contacts.getContact("c_1", "c_3"));
        assertNotNull(contacts.getContact("c_1", "c_4"));
    }

    @Test
    public void theDiscoveryRouterOpensTheExchange() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RelationOfCardBean bean = new RelationOfCardBean();
        bean.setFeedId("c_2");
        // Request code 5 is the caller's choice; only the target class and the toFeedId extra are
        // checked.
        CardModuleRouter.openRelationOfCardWithRequestCode(from, bean, 5);
        ShadowActivity.IntentForResult opened = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(RelationOfCardActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("c_2", opened.intent.getStringExtra("toFeedId"));
    }

    /** Waits (running the main looper) until DONE holds, at most five seconds. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Checks the condition first, so one already met costs no sleep. After that, each round
        // sleeps 100 ms, drains the looper and checks again.
        boolean met = done.call();
        for (int i = 0; i < 50 && !met; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            met = done.call();
        }
        assertEquals(true, met);
    }
}
