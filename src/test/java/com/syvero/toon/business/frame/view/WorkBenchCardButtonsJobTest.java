/*
 * Exercises the main screen's workbench tab under Robolectric, with cards seeded both on a
 * StandInServer and in the app's local providers. openWorkbench() signs in u_1 and stores each
 * card on the server, in FeedProvider and through FeedCardProvider, then builds
 * MainFunctionActivity on page 2. One test clicks the four card buttons in turn and checks which
 * activity each starts. The other two seed app rows for a personal or a company card and check
 * that a title tap folds the expanded app panel quickly. The server is a field initialiser, so
 * every test instance starts its own, and tearDown() stops it.
 */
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The workbench tab's card: its QR, settings, edit and add buttons show (with the head bar's add area) and each
 * opens its screen for the card shown.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkBenchCardButtonsJobTest {

    /**
     * JUnit creates a new instance for each test, so this starts one server per test.
     */
    private final StandInServer server = StandInServer.start();

    @After
    public void tearDown() {
        // The chat login is ended before the server goes down.
        ChatManager.getInstance().loginOut();
        server.stop();
    }

    @Test
    public void cardButtonsShowAndOpenTheirScreens() throws Exception {
        Activity main = openWorkbench("c_1", "c_2");
        // Polls up to 20 rounds of 100 ms until the setting button exists in the layout.
        for (int i = 0; i < 20 && main.findViewById(R.id.iv_workbench_setting) == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // A positive height shows the head bar's add area was laid out, not merely present.
        assertTrue(main.findViewById(R.id.viewAdd).getHeight() > 0);
        // buttons and screens are parallel arrays: button i must start screens[i]. Edit and add
        // both open CardBasicInfoNewActivity.
        int[] buttons = {R.id.workbench_iv_rq, R.id.iv_workbench_setting, R.id.iv_workbench_table_edit,
                R.id.iv_workbench_table_add};
        String[] screens = {"com.syvero.toon.business.qrcode.view.ShowQRCodeActivity",
                "com.syvero.toon.business.basicmodule.card.view.CardSettingNewActivity",
                "com.syvero.toon.business.basicmodule.card.view.CardBasicInfoNewActivity",
                "com.syvero.toon.business.basicmodule.card.view.CardBasicInfoNewActivity"};
        for (int i = 0; i < buttons.length; i++) {
            View button = main.findViewById(buttons[i]);
            // isShown needs the view and all its ancestors to be visible, and a height above 0
            // rules out a collapsed view.
            assertTrue(button.isShown() && button.getHeight() > 0);
            button.performClick();
            ShadowLooper.idleMainLooper();
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // intent its own click started.
            assertEquals(screens[i], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void tappingTheTitleFoldsAPersonalCardsAppPanelWithoutFreezing() throws Exception {
        for (int i = 1; i <= 3; i++) {
            // Three registerApp rows for c_1, named through sfTitle. The company test uses toonApp
            // rows named through appName.
            row("registerApp", "c_1", i, "sfTitle");
        }
        foldTheAppPanelByTheTitle("c_1");
    }

    @Test
    public void tappingTheTitleFoldsACompanyCardsAppPanelWithoutFreezing() throws Exception {
        JsonObject org = new JsonObject();
        // The company card o_1 goes in as an org_card row here. openWorkbench also stores it as a
        // card and feed.
        org.addProperty("feedId", "o_1");
        org.addProperty("comId", "1");
        org.addProperty("displayName", "Acme");
        server.store().add("org_card", org);
        for (int i = 1; i <= 4; i++) {
            // Four toonApp rows for o_1.
            row("toonApp", "o_1", i, "appName");
        }
        foldTheAppPanelByTheTitle("o_1");
    }

    private void row(String table, String feedId, int appId, String nameField) {
        // For example, row("registerApp", "c_1", 2, "sfTitle") stores {feedId:c_1, appId:2,
        // sfTitle:"App 2"}.
        JsonObject app = new JsonObject();
        app.addProperty("feedId", feedId);
        app.addProperty("appId", appId);
        app.addProperty(nameField, "App " + appId);
        server.store().add(table, app);
    }

    /** Opens the workbench on the card, expands its app panel by the arrows and folds it by the title. */
    private void foldTheAppPanelByTheTitle(String feedId) throws Exception {
        Activity main = openWorkbench(feedId);
        // Waits until the arrows exist and are shown, for up to 20 rounds. The test takes this as
        // the app panel being ready.
        for (int i = 0; i < 20 && (main.findViewById(R.id.iv_workbench_arrows) == null
                || !main.findViewById(R.id.iv_workbench_arrows).isShown()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        View arrows = main.findViewById(R.id.iv_workbench_arrows);
        assertTrue(arrows.isShown());
        // Clicking the arrows expands the panel before the title is tapped.
        arrows.performClick();
        View title = main.findViewById(R.id.work_bench_title_value);
        assertTrue(title.isShown());
        // Times the click handler on the wall clock: it must return within 500 ms, so a stall on
        // the main thread fails here.
        long start = System.currentTimeMillis();
        title.performClick();
        assertTrue(System.currentTimeMillis() - start < 500);
        // Advances the looper clock by 500 ms so that work the fold posted with a delay runs.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Once folded, the horizontal app list is the view expected to be shown.
        assertTrue(main.findViewById(R.id.lv_horizontal_app).isShown());
    }

    /** Signs u_1 in with these personal cards and opens the main screen on its workbench tab. */
    private Activity openWorkbench(String... feedIds) {
        // User id, login flag and token t_1 together give the signed-in state the main screen
        // starts with.
        SharedPreferencesUtil.getInstance().putUserId("u_1");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        SharedPreferencesUtil.getInstance().putToken("t_1");
        // Initialised before the main screen is built and asks for providers.
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
        List<ToonCard> cards = new ArrayList<>();
        for (String id : feedIds) {
            JsonObject card = new JsonObject();
            card.addProperty("feedId", id);
            card.addProperty("userId", "u_1");
            card.addProperty("title", "Card " + id);
            server.store().add("card", card);
            TNPFeed feed = new TNPFeed();
            feed.setFeedId(id);
            feed.setTitle("Card " + id);
            FeedProvider.getInstance().addOrUpdateFeed(feed);
            // Every card is added with the same arguments apart from its id, and all of them go in
            // with type "0" below.
            cards.add(new ToonCard(null, id, "0", "1"));
        }
        FeedCardProvider.getInstance().insertOrUpdateMyCardsByType(cards, "0");
        // A bare Intent is enough here. INDEX_PAGE 2 opens the workbench tab.
        return Robolectric.buildActivity(MainFunctionActivity.class,
                new Intent().putExtra(MainFunctionActivity.INDEX_PAGE, 2)).setup().get();
    }
}
