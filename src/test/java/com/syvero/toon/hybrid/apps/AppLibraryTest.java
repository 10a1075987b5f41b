/*
 * Opens MyAppLibraryActivity through IAppProvider.enterNewPluginAppLibraryActivity, seeded with
 * apps written straight into the StandInServer's store, and follows what a click on a row starts.
 * A row of appType 1 opens either an app screen or the add screen, depending on its URL. A row of
 * appType 2 carries an infoList and opens a second library with those apps. Loading is
 * asynchronous, so each step waits with waitFor, which runs the main looper until a condition
 * holds or five seconds pass.
 */
package com.syvero.toon.hybrid.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.hybrid.apps.view.AddRecommendAppActivity;
import com.syvero.toon.hybrid.apps.view.AppDisplayActivity;
import com.syvero.toon.hybrid.apps.view.MyAppLibraryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The app library a card's settings open (IAppProvider.enterNewPluginAppLibraryActivity), listing the apps the
 * plugin service holds and opening one, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLibraryTest {

    /**
     * Set to null in the empty-library test after it is stopped, which is why tearDown checks for
     * null.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Builds one app row in the shape the server's store holds; a null url is still added, as a
     * JSON null property.
     */
    private JsonObject app(long id, String name, String type, String url) {
        JsonObject row = new JsonObject();
        row.addProperty("appId", id);
        row.addProperty("appName", name);
        row.addProperty("appType", type);
        row.addProperty("appUrl", url);
        return row;
    }

    @Test
    public void theLibraryListsTheStoredAppsAndOpensOneWithItsKey() {
        server.store().add("app", app(7, "停车", "1", "http://park.example/index"));
        MyAppLibraryActivity library = open();
        ListView list = (ListView) library.findViewById(R.id.lvs_added_plugin_app_list);
        // The adapter can be missing until the response arrives, so the wait checks for it before
        // counting rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        list.performItemClick(null, 0, 0);

        Intent display = shadowOf(library).getNextStartedActivity();
        assertEquals(AppDisplayActivity.class.getName(), display.getComponent().getClassName());
        OpenAppInfo info = (OpenAppInfo) display.getSerializableExtra("openAppInfo");
        // The opened URL is the stored appUrl with a key query parameter appended, and the app id
        // is passed on as a string.
        assertTrue(info.url, info.url.startsWith("http://park.example/index?key="));
        assertEquals("7", info.appId);
    }

    @Test
    public void aGroupOfAppsOpensANestedLibraryWithItsOwnApps() {
        JsonObject group = app(9, "政务", "2", null);
        JsonArray inner = new JsonArray();
        inner.add(app(10, "社保", "1", "http://social.example/"));
        inner.add(app(11, "公积金", "1", "http://fund.example/"));
        // The nested apps sit in the group row's infoList, not as separate rows in the store.
        group.add("infoList", inner);
        server.store().add("app", group);
        MyAppLibraryActivity library = open();
        ListView list = (ListView) library.findViewById(R.id.lvs_added_plugin_app_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        list.performItemClick(null, 0, 0);

        Intent nested = shadowOf(library).getNextStartedActivity();
        MyAppLibraryActivity second = Robolectric.buildActivity(MyAppLibraryActivity.class, nested).setup().get();
        ListView secondList = (ListView) second.findViewById(R.id.lvs_added_plugin_app_list);
        // The nested library is built from the recorded Intent and lists the group's two apps
        // right after setup, with no wait.
        assertEquals(2, secondList.getAdapter().getCount());
    }

    @Test
    public void anEmptyLibraryShowsNoListAndAFailedOneSaysSo() {
        MyAppLibraryActivity library = open();
        // With nothing stored, the screen shows the common empty hint.
        waitFor(() -> emptyShown(library));
        // The list's root layout is hidden while the library is empty.
        assertEquals(View.GONE, library.findViewById(R.id.ll_root).getVisibility());

        // With the server gone the request fails, so the next screen must show both the empty hint
        // and a toast with the network-failure text.
        server.stop();
        // Setting null keeps tearDown from stopping the server a second time.
        server = null;
        MyAppLibraryActivity offline = open();
        waitFor(() -> ShadowToast.getLatestToast() != null && emptyShown(offline));
        assertEquals(offline.getString(R.string.app_get_fail_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAddItemListsTheCardsRecommendedAppsAndAddsTheOneChosen() {
        // A row whose appUrl is the addRecommendApp toon address acts as the add item and opens
        // AddRecommendAppActivity.
        server.store().add("app", app(8, "添加", "1", "toon://addNativeApplication/addRecommendApp"));
        for (String name : new String[]{"公交", "天气"}) {
            // nextId gives each recommended app a fresh id; the name's hash only makes the host
            // names distinct.
            JsonObject recommended = app(server.store().nextId(), name, "1", "http://" + name.hashCode() + ".example/");
            // Both recommended apps belong to card c_1, the card the library is opened for.
            recommended.addProperty("feedId", "c_1");
            server.store().add("toonApp", recommended);
        }
        MyAppLibraryActivity library = open();
        ListView list = (ListView) library.findViewById(R.id.lvs_added_plugin_app_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        list.performItemClick(null, 0, 0);

        AddRecommendAppActivity add = Robolectric.buildActivity(AddRecommendAppActivity.class,
                shadowOf(library).getNextStartedActivity()).setup().get();
        ListView apps = (ListView) add.findViewById(R.id.app_add_recommend_list);
        waitFor(() -> apps.getAdapter().getCount() == 2);
        // Row 1 is the second recommended app, and the assertions below show that it is the one
        // stored as added.
        apps.performItemClick(null, 1, 1);
        // The add screen finishes after the choice; only then is the store checked.
        waitFor(add::isFinishing);
        // The chosen app is stored under registerApp for feedId c_1, with its name as sfTitle.
        JsonObject added = server.store().find("registerApp", "feedId", "c_1").get(0);
        assertEquals("天气", added.get("sfTitle").getAsString());
    }

    private static boolean emptyShown(Activity screen) {
        android.widget.TextView hint = (android.widget.TextView) screen.findViewById(R.id.tv_base_empty_bg);
        // True only when the empty hint exists, is actually on screen, and shows the common empty
        // text.
        return hint != null && hint.isShown() && screen.getString(R.string.common_000_022).contentEquals(hint.getText());
    }

    private static MyAppLibraryActivity open() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        IAppProvider provider = PublicProviderUtils.getProvider(IAppProvider.class);
        assertNotNull(provider);
        // Both card ids are c_1, matching the feedId the recommended apps are stored with.
        provider.enterNewPluginAppLibraryActivity(settings, "c_1", "c_1", null, null, "", "1", 1112);
        // The library screen is created from the Intent the provider started, so it gets whatever
        // the provider put in that Intent.
        return Robolectric.buildActivity(MyAppLibraryActivity.class, shadowOf(settings).getNextStartedActivity())
                .setup().get();
    }

    private static void waitFor(BooleanSupplier done) {
        // The deadline is five seconds of wall-clock time and is checked on each round.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling runs any main-looper work already queued; the sleep then gives background
            // work time before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the loop goes on until the condition holds
                // or time runs out.
                Thread.currentThread().interrupt();
            }
        }
        // Asserting after the loop makes a timeout fail the test right here, not later on a
        // missing list.
        assertTrue(done.getAsBoolean());
    }
}
