/*
 * Follows a share from an engine page to the trends screen and back. The app is opened with feedId
 * c_1 through the engine route. page.openShare must start ShareToTrendsActivity without answering
 * yet. That screen is built from the started intent, and its header's right button sends the share
 * to the test server. The stored row must carry the page's url and c_1. Only after the result is
 * handed back to the engine activity with receiveResult does the page get its single answer, with
 * code 0.
 */
package com.syvero.toongine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.toon.business.trends.view.ShareToTrendsActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/**
 * An engine page's share (page.openShare) goes to the share to the trends as the card that opened the app; once it
 * is sent the page gets its answer (event 302).
 */
@RunWith(RobolectricTestRunner.class)
public class ToongineShareTest {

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

    @Test
    public void theSharedPageReachesTheTrendsAndThePageIsAnswered() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OpenAppInfo info = new OpenAppInfo();
        info.appId = "42";
        // This feedId is what the stored share must carry, which ties the share to the card that
        // opened the app.
        info.feedId = "c_1";
        info.url = "http://app.example/42";
        Map<String, Object> params = new HashMap<>();
        params.put("activity", from);
        params.put("info", info);
        AndroidRouter.open("toon", "toongineProvider", "/openAppAtToongine", params).call();
        ToongineActivity app = Robolectric.buildActivity(ToongineActivity.class, shadowOf(from).getNextStartedActivity())
                .setup().get();
        List<CallbackObj> answers = new ArrayList<>();

        app.callModule("page", "openShare", "{\"title\":\"公交\",\"url\":\"http://app.example/42/bus\"}", answers::add);
        Intent shareIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareToTrendsActivity.class.getName(), shareIntent.getComponent().getClassName());
        // The page is answered from the activity result, not when the share screen starts.
        assertTrue(answers.isEmpty());

        ShareToTrendsActivity share = Robolectric.buildActivity(ShareToTrendsActivity.class, shareIntent).setup().get();
        share.getHeader().getRightButton().performClick();
        // Polls for about five seconds. The 50 ms sleep lets the send on another thread finish,
        // and the looper idle handles its result. The screen finishing marks the send as done.
        for (int i = 0; i < 100 && !share.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // get(0) throws if the poll ran out before any share row was stored.
        JsonObject kept = server.store().all("share").get(0);
        assertEquals("http://app.example/42/bus", kept.get("linkUrl").getAsString());
        assertEquals("c_1", kept.get("feedId").getAsString());

        // The share screen's own result code is delivered to the engine activity by hand, because
        // the two activities are built separately and Robolectric does not pass results between
        // them. No result data is passed.
        shadowOf(app).receiveResult(shareIntent, shadowOf(share).getResultCode(), null);
        assertEquals(1, answers.size());
        // Code 0 follows from the result code that the share screen set after its send.
        assertEquals(0, answers.get(0).code);
    }
}
