package com.syvero.toon.business.basicmodule.card.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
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
 * An event of the card's person info page opens the card's events page, the app and address that the activities
 * service answers with the card's events.
 */
@RunWith(RobolectricTestRunner.class)
public class CardEventsJobTest {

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
    public void anEventOpensItsPage() throws Exception {
        JsonObject card = new JsonObject();
        card.addProperty("feedId", "c_1");
        card.addProperty("title", "Carol");
        server.store().add("card", card);
        JsonObject event = new JsonObject();
        event.addProperty("fid", "c_1");
        event.addProperty("title", "周末徒步");
        event.addProperty("appId", "a_9");
        event.addProperty("url", "http://events.example/list?fid=c_1");
        server.store().add("activity", event);

        Activity frame = Robolectric.buildActivity(Activity.class).setup().get();
        new OpenCardAssist().openCardMoreInfoActivity(frame, "c_1", null, "");
        CardPersonInfoActivity page = Robolectric.buildActivity(CardPersonInfoActivity.class,
                shadowOf(frame).getNextStartedActivity()).setup().get();
        AdapterView<?> events = page.findViewById(R.id.lv_card_preview_event);
        for (int i = 0; i < 50 && events.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        events.performItemClick(null, 0, 0);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(AppDisplayActivity.class.getName(), opened.getComponent().getClassName());
        OpenAppInfo info = (OpenAppInfo) opened.getSerializableExtra("openAppInfo");
        assertEquals("http://events.example/list?fid=c_1", info.url);
        assertEquals("a_9", info.appId);
    }
}
