/*
 * Exercises a shared item's pop-up menu and its forward screen against a StandInServer started for
 * each test, checking both what the screen shows and the records the server's store holds
 * afterwards. tapIcon builds a one-icon menu for item r7 of card c_1, fires
 * TNCPopScrollOneEvent.handleEvent and polls until its callback reports a close with true. forward
 * opens TNCTransmitActivity with the given feed id and taps send. Both poll through idle, which
 * sleeps and then drains the main looper, so replies from other threads reach the main thread
 * before assertions read views or the store.
 */
package com.syvero.toon.taf.contentSharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.taf.contentSharing.activities.registerview.TNCFunctionRegisterBean;
import com.syvero.toon.taf.contentSharing.activities.registerview.TNCPopIconBean;
import com.syvero.toon.taf.contentSharing.activities.registerview.TNCPopScrollOneEvent;
import com.syvero.toon.taf.contentSharing.activities.registerview.TNCScrollViewAdapter;
import com.syvero.toon.taf.contentSharing.circleOfFriends.activities.TNCTransmitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

/**
 * A shared page's menu: collecting the item puts it in the user's collection and marks the icon, a like marks its
 * icon liked; forwarding puts it on the card's trends, and without a card the forward is refused and the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentShareMenuTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        SharedPreferencesUtil.getInstance().putUserId("u1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the menu's icon LABEL for item r7 of card c_1, waits for the menu to close and returns the icon. */
    private static TNCPopIconBean tapIcon(String label) throws Exception {
        TNCPopIconBean icon = new TNCPopIconBean();
        icon.iconText = label;
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        TNCScrollViewAdapter menu = new TNCScrollViewAdapter(page, new ArrayList<>(Collections.singletonList(icon)));
        TNCFunctionRegisterBean item = new TNCFunctionRegisterBean();
        item.rssId = "r7";
        item.visitFeedId = "c_1";
        List<Boolean> closes = new ArrayList<>();

        // The callback keeps only the ok flag of each close, and the loop below waits for a true
        // one, so a close reporting false keeps it polling until the rounds run out.
        TNCPopScrollOneEvent.handleEvent(page, null, menu, item, 0, (ok, text) -> closes.add(ok));
        // At most 100 rounds of 50 ms, about five seconds; on timeout the icon is returned as it
        // then stands and the caller's assertion reports the unchanged label.
        for (int i = 0; i < 100 && !closes.contains(true); i++) {
            idle();
        }
        return icon;
    }

    @Test
    public void collectingAnItemMarksItCollected() throws Exception {
        // The assertion reads the same bean tapIcon handed to the menu, so it sees whatever label
        // the handler left on it.
        assertEquals("已收藏", tapIcon("收藏").iconText);
        List<JsonObject> kept = server.store().all("collection");
        assertEquals("r7", kept.get(0).get("objectId").getAsString());
    }

    @Test
    public void likingAnItemMarksItLiked() throws Exception {
        JsonObject post = new JsonObject();
        post.addProperty("rssId", "r7");
        // Stored before the tap so the post record for r7 already exists when the like is handled.
        server.store().add("post", post);
        assertEquals("取消", tapIcon("点赞").iconText);
    }

    @Test
    public void forwardingPutsTheItemOnTheTrendsButNotWithoutACard() throws Exception {
        // The feed id extra is put as null, an item with no card; the screen must stay open and no
        // share record may be written.
        TNCTransmitActivity noCard = forward(null);
        assertFalse(noCard.isFinishing());
        assertTrue(server.store().all("share").isEmpty());

        TNCTransmitActivity withCard = forward("c_1");
        assertTrue(withCard.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(withCard).getResultCode());
        assertEquals("r7", server.store().all("share").get(0).get("rssId").getAsString());
    }

    private static TNCTransmitActivity forward(String feedId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TNCTransmitActivity.class)
                .putExtra("rssId", "r7").putExtra("feedId", feedId);
        TNCTransmitActivity screen = Robolectric.buildActivity(TNCTransmitActivity.class, intent).setup().get();
        screen.findViewById(R.id.tnc_transmit_send).performClick();
        // Polls until the screen finishes or its send button is enabled, up to 100 rounds of 50
        // ms, so it serves both the refused and the accepted forward.
        for (int i = 0; i < 100 && !screen.isFinishing() && !screen.findViewById(R.id.tnc_transmit_send).isEnabled(); i++) {
            idle();
        }
        return screen;
    }

    private static void idle() throws InterruptedException {
        // The sleep comes first so work on other threads can post its result before the looper is
        // drained; draining first could miss a reply that arrives during the pause.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
