package com.syvero.toon.business.frame.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.dao.entity.ToonCard;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.ProviderRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import standin.StandInServer;

/**
 * The workbench tab's card: its QR, settings, edit and add buttons show (with the head bar's add area) and each
 * opens its screen for the card shown.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkBenchCardButtonsJobTest {

    private final StandInServer server = StandInServer.start();

    @After
    public void tearDown() {
        ChatManager.getInstance().loginOut();
        server.stop();
    }

    @Test
    public void cardButtonsShowAndOpenTheirScreens() throws Exception {
        SharedPreferencesUtil.getInstance().putUserId("u_1");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        SharedPreferencesUtil.getInstance().putToken("t_1");
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
        for (String id : new String[]{"c_1", "c_2"}) {
            JsonObject card = new JsonObject();
            card.addProperty("feedId", id);
            card.addProperty("userId", "u_1");
            card.addProperty("title", "Card " + id);
            server.store().add("card", card);
            TNPFeed feed = new TNPFeed();
            feed.setFeedId(id);
            feed.setTitle("Card " + id);
            FeedProvider.getInstance().addOrUpdateFeed(feed);
        }
        FeedCardProvider.getInstance().insertOrUpdateMyCardsByType(Arrays.asList(
                new ToonCard(null, "c_1", "0", "1"), new ToonCard(null, "c_2", "0", "1")), "0");
        Activity main = Robolectric.buildActivity(MainFunctionActivity.class,
                new Intent().putExtra(MainFunctionActivity.INDEX_PAGE, 2)).setup().get();
        for (int i = 0; i < 20 && main.findViewById(R.id.iv_workbench_setting) == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(main.findViewById(R.id.viewAdd).getHeight() > 0);
        int[] buttons = {R.id.workbench_iv_rq, R.id.iv_workbench_setting, R.id.iv_workbench_table_edit,
                R.id.iv_workbench_table_add};
        String[] screens = {"com.syvero.toon.business.qrcode.view.ShowQRCodeActivity",
                "com.syvero.toon.business.basicmodule.card.view.CardSettingNewActivity",
                "com.syvero.toon.business.basicmodule.card.view.CardBasicInfoNewActivity",
                "com.syvero.toon.business.basicmodule.card.view.CardBasicInfoNewActivity"};
        for (int i = 0; i < buttons.length; i++) {
            View button = main.findViewById(buttons[i]);
            assertTrue(button.isShown() && button.getHeight() > 0);
            button.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(screens[i], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
