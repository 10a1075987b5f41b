/*
 * Opens an H5 app through IAppProvider.openAppDisplay from a plain activity, replays the recorded
 * Intent into AppDisplayActivity, and uses its title-bar menu twice. The menu item at position 0
 * sends a collect request, which the StandInServer stores under collection. The item at position 3
 * starts TNCTransmitActivity carrying the app id and the card id. openMenu clicks the right header
 * button and returns the first menu row; idle lets background work and main-looper tasks move on.
 */
package com.syvero.toon.hybrid.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.hybrid.apps.view.AppDisplayActivity;
import com.syvero.toon.mwap.TNBToonBrowser;
import com.syvero.toon.taf.contentSharing.circleOfFriends.activities.TNCTransmitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * An H5 app opened from a card (IAppProvider.openAppDisplay) shows in the app's web view, and the title bar's
 * content-sharing menu collects the app's page and forwards it to the card's trends.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBrowserTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // A user id is put in shared preferences before any screen starts.
        SharedPreferencesUtil.getInstance().putUserId("u1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theAppShowsInTheWebViewAndItsMenuCollectsAndForwards() throws Exception {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        OpenAppInfo info = new OpenAppInfo();
        info.url = "http://bus.example/index";
        info.appId = "42";
        info.feedId = "c_1";
        PublicProviderUtils.getProvider(IAppProvider.class).openAppDisplay(card, info);
        AppDisplayActivity browser = Robolectric.buildActivity(AppDisplayActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        // The browser registers its own web view as the current one in TNBToonBrowser; it is the
        // same instance.
        assertSame(browser.getWebView(), TNBToonBrowser.getInstance().getCurrentwebview());
        // The URL from OpenAppInfo reaches the web view unchanged.
        assertEquals("http://bus.example/index", shadowOf(browser.getWebView()).getLastLoadedUrl());

        GridView first = openMenu(browser);
        first.performItemClick(null, 0, 0);
        // Polls up to 100 rounds of 50 ms until the server has stored a collection row; if none
        // arrives, get(0) below throws.
        for (int i = 0; i < 100 && server.store().all("collection").isEmpty(); i++) {
            idle();
        }
        // The collected object's id is the app id, 42, taken from OpenAppInfo.
        assertEquals("42", server.store().all("collection").get(0).get("objectId").getAsString());

        // A fresh menu dialog is opened, and its item at position 3 starts the forward screen.
        openMenu(browser).performItemClick(null, 3, 3);
        Intent forward = shadowOf(browser).getNextStartedActivity();
        assertEquals(TNCTransmitActivity.class.getName(), forward.getComponent().getClassName());
        // The app id travels as rssId, and the card's feedId keeps its name.
        assertEquals("42", forward.getStringExtra("rssId"));
        assertEquals("c_1", forward.getStringExtra("feedId"));
    }

    private static GridView openMenu(AppDisplayActivity browser) {
        browser.getHeader().getRightButton().performClick();
        // getLatestDialog returns the most recently shown dialog, which is the menu this click
        // just opened.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // Only the first menu row is returned; the items used at positions 0 and 3 are both in it.
        return (GridView) menu.findViewById(R.id.mwap_menu_row_1);
    }

    private static void idle() throws InterruptedException {
        // The sleep lets background work advance; idle then runs everything queued on the main
        // looper.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
