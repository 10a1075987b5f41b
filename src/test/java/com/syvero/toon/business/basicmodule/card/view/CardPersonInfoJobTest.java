/*
 * Drives the person info page end to end under Robolectric. A card, one trends post and one event
 * are seeded in the server's store. The card frame is opened through FrameProvider and its
 * more-info view is clicked, and the intent that click starts is used to build
 * CardPersonInfoActivity. The test then runs the main looper until the fields layout, trends grid
 * and events list are filled, and checks what they hold. Finally it clicks the first item of each
 * list and checks the intent the page starts. The server is started before and stopped after each
 * test, so each test sees only its own seeded rows.
 */
package com.syvero.toon.business.basicmodule.card.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.frame.presenter.FrameProvider;
import com.syvero.toon.business.trends.view.PersonalTrendsActivity;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.hybrid.apps.view.AppDisplayActivity;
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
 * The card's person info page, opened from the card frame's 更多资料, shows the card's own fields, its trends'
 * pictures and its events, as the card, trends and activities services keep them; its trends and events open as the
 * card frame opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPersonInfoJobTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // Initialised against the Robolectric application before each test, ahead of every
        // provider call the test makes.
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePageShowsTheCardsFieldsTrendsAndEvents() throws Exception {
        JsonObject card = new JsonObject();
        card.addProperty("feedId", "c_1");
        card.addProperty("title", "Carol");
        // fieldList is a JSON string, not an array. One entry has only a fieldId with a value and
        // the other a fieldName with a value. The asserts below expect only the named one to show,
        // as 母校:北京大学, so the page holds exactly one child.
        card.addProperty("fieldList", "[{\"fieldId\":4,\"fieldValue\":\"13800000001\"},"
                + "{\"fieldName\":\"母校\",\"fieldValue\":\"北京大学\"}]");
        server.store().add("card", card);
        JsonObject post = new JsonObject();
        post.addProperty("rssId", "r1");
        post.addProperty("trendsId", 1);
        post.addProperty("feedId", "c_1");
        post.addProperty("showType", 1);
        // rssContent is itself a JSON string holding a list with one picture item, which is why
        // the trends grid below counts exactly 1.
        post.addProperty("rssContent", "{\"list\":[{\"type\":1,\"imageUrl\":\"http://files.cloud.example/sto1\"}]}");
        server.store().add("post", post);
        JsonObject event = new JsonObject();
        event.addProperty("fid", "c_1");
        event.addProperty("title", "周末徒步");
        event.addProperty("appId", "a_9");
        event.addProperty("url", "http://events.example/list?fid=c_1");
        server.store().add("activity", event);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Both ids are c_1, the card seeded above.
        new FrameProvider().openFrame(from, "c_1", "c_1", "");
        // Robolectric records a started intent instead of launching it, so the frame is built by
        // hand from that intent; the same pattern takes the test from the frame to the page.
        Activity frame = Robolectric.buildActivity(SingleFragmentActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        frame.findViewById(R.id.v_more_info).performClick();
        Intent opened = shadowOf(frame).getNextStartedActivity();
        CardPersonInfoActivity page = Robolectric.buildActivity(CardPersonInfoActivity.class, opened).setup().get();
        AdapterView<?> trends = page.findViewById(R.id.gv_card_preview_dynamic);
        AdapterView<?> events = page.findViewById(R.id.lv_card_preview_event);
        ViewGroup fields = page.findViewById(R.id.ll_person_info_show);
        // Loading is asynchronous. Each round sleeps 100 ms and drains the main looper, for at
        // most 50 rounds, until all three views are populated. If time runs out, the checks below
        // fail rather than the loop.
        for (int i = 0; i < 50 && (fields.getChildCount() == 0 || trends.getAdapter() == null
                || events.getAdapter() == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, fields.getChildCount());
        assertEquals("母校:北京大学", ((TextView) fields.getChildAt(0)).getText().toString());
        assertEquals(1, trends.getAdapter().getCount());
        assertEquals(1, events.getAdapter().getCount());

        // a trends picture opens the card's trends, an event the events page, as the card frame opens them
        trends.performItemClick(null, 0, 0);
        // getNextStartedActivity takes the intent off Robolectric's queue, so each click's intent
        // is read right after that click and the two do not mix.
        Intent trendsList = shadowOf(page).getNextStartedActivity();
        assertEquals(PersonalTrendsActivity.class.getName(), trendsList.getComponent().getClassName());
        assertEquals("c_1", trendsList.getStringExtra("visited_feedId"));
        events.performItemClick(null, 0, 0);
        Intent eventsPage = shadowOf(page).getNextStartedActivity();
        assertEquals(AppDisplayActivity.class.getName(), eventsPage.getComponent().getClassName());
        // The events page gets an OpenAppInfo as a serializable extra, carrying the event's url
        // and appId exactly as stored.
        OpenAppInfo info = (OpenAppInfo) eventsPage.getSerializableExtra("openAppInfo");
        assertEquals("http://events.example/list?fid=c_1", info.url);
        assertEquals("a_9", info.appId);
    }
}
