/*
 * Starts a StandInServer for each test and builds ShareToTrendsActivity from an intent that
 * carries a post's rssId and an optional feedId. Each test taps the header's right button, then
 * reads what reached the server's store. setUp waits out the click throttle once, so every test
 * can tap right away. A test that expects the screen to close polls the main looper until the
 * activity finishes or its attempts run out.
 */
package com.syvero.toon.business.trends.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syvero.toon.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import standin.StandInServer;
import standin.Store;

/** Sharing a post to one's trends, with the intent TrendsProvider.openShareToTrendsActivity_rss builds. */
@RunWith(RobolectricTestRunner.class)
public class ShareToTrendsActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = StandInServer.start();
        // the send button lets one tap through every 650 ms (the app's throttle, shared by all its buttons)
        Thread.sleep(700);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fills every extra the activity reads. A null myFeedId leaves the feedId extra null, which is
     * the no-card case the second test relies on.
     */
    private ShareToTrendsActivity open(String myFeedId) {
        Intent intent = new Intent();
        intent.putExtra("iconUrl", "");
        intent.putExtra("textContent", "一条动态");
        intent.putExtra("feedId", myFeedId);
        intent.putExtra("rssId", "r100");
        intent.putExtra("from_trends", true);
        return Robolectric.buildActivity(ShareToTrendsActivity.class, intent).setup().get();
    }

    private void waitFor(Activity activity) throws InterruptedException {
        // Polls at most 50 times, 100 ms apart, so it gives up after about five seconds without
        // failing. Idling the main looper each round runs the work the activity has posted to the
        // main thread, so a finish triggered there can show up.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void thePostIsSharedWithTheCommentAndTheScreenCloses() throws Exception {
        ShareToTrendsActivity activity = open("f1");
        ((EditText) activity.findViewById(R.id.share_to_trends_comment)).setText("值得一看");

        activity.getHeader().getRightButton().performClick();
        waitFor(activity);

        // Looks shares up by the rssId that open puts in the intent, so exactly one stored share
        // shows that the click sent one request.
        List<JsonObject> shares = server.store().find("share", "rssId", "r100");
        assertEquals(1, shares.size());
        assertEquals("f1", Store.text(shares.get(0).get("feedId")));
        assertEquals("值得一看", Store.text(shares.get(0).get("commentContent")));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutACardNothingIsSent() throws Exception {
        ShareToTrendsActivity activity = open(null);

        activity.getHeader().getRightButton().performClick();
        // A fixed pause replaces waitFor here: the activity is expected to stay open, so polling
        // isFinishing would only use up the full five seconds.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        assertTrue(server.store().all("share").isEmpty());
        assertTrue(!activity.isFinishing());
    }
}
