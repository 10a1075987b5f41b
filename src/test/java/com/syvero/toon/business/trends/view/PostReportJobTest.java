package com.syvero.toon.business.trends.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.trends.bean.TrendsReportBean;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.message.chat.view.ChatReportActivity;
import com.syvero.toon.router.ProviderRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * 举报 in a post's menu opens the report screen; the reason picked sends the report of the post (reporter, the
 * reported card, the post's ids), which the service keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class PostReportJobTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aReportOfThePostIsKept() throws InterruptedException {
        TrendsReportBean report = new TrendsReportBean();
        report.setRssId("r7");
        report.setTrendsId("77");
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        // In the kept report, c_1 comes back as myFeedId, c_2 as talker, and "5" as the integer
        // chatType 5.
        PublicProviderUtils.getProvider(IFrameProvider.class).openReportActivity(feed, "c_1", "c_2", "5", report);
        Intent opened = shadowOf(feed).getNextStartedActivity();
        ChatReportActivity screen = Robolectric.buildActivity(ChatReportActivity.class, opened).setup().get();
        ListView reasons = listIn(screen.getWindow().getDecorView());
        // Only round 0 clicks the first reason. After that, each round sleeps 100 ms and runs the
        // main looper, for up to 50 rounds (about 5 s), stopping once the screen is finishing.
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            if (i == 0) {
                // The item click passes no view, position 0 and id 0.
                reasons.performItemClick(null, 0, 0);
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JsonObject kept = server.store().first("chatReport", "rssId", "r7");
        assertEquals("77", kept.get("trendsId").getAsString());
        assertEquals("c_1", kept.get("myFeedId").getAsString());
        assertEquals("c_2", kept.get("talker").getAsString());
        assertEquals(5, kept.get("chatType").getAsInt());
    }

    private static ListView listIn(View view) {
        // Searches depth-first in child order. The loop never runs for a non-ViewGroup or for a
        // ListView, so a ListView returns itself and any other leaf returns null.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof ListView) && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof ListView ? (ListView) view : null;
    }
}
