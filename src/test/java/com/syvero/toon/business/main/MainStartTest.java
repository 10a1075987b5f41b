/*
 * Starts MainFunctionActivity through the manifest's launcher intent and checks the tabs, the
 * login redirect, recreation and the config fetch. start signs in u1, checks that the Application
 * is ToonApplication and that the launcher intent names MainFunctionActivity, then builds the
 * activity on the requested tab. Every test stores its controller, and finish takes it through
 * pause, stop and destroy before logging the chat out. shownFragment finds the one fragment that
 * is not hidden. Several tests start on tab 7 rather than 0, so that the home tab's refresh does
 * not stall on Robolectric's clock.
 */
package com.syvero.toon.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.R;
import com.syvero.toon.business.main.provider.MainProvider;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.user.login.view.MCPhoneNumActivity;
import com.syvero.user.common.router.ConfigCenterRouter;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * The program starts as a device starts it: the manifest's Application, then its launcher activity with its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    /**
     * Every test must set this; finish dereferences it unconditionally.
     */
    private ActivityController<MainFunctionActivity> controller;

    @After
    public void finish() {
        controller.pause().stop().destroy();
        ChatManager.getInstance().loginOut();
    }

    /** Starts the launcher for a signed-in user (the session kept as login keeps it) on its first tab. */
    private MainFunctionActivity start() {
        return start(0);
    }

    /** As start(), on tab INDEX. */
    private MainFunctionActivity start(int index) {
        SharedPreferencesUtil.getInstance().putUserId("u1");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        Application app = RuntimeEnvironment.getApplication();
        // Confirms that the manifest's Application class was the one instantiated.
        assertTrue(app instanceof ToonApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainFunctionActivity.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainFunctionActivity.class,
                launch.putExtra(MainFunctionActivity.INDEX_PAGE, index)).setup();
        return controller.get();
    }

    @Test
    public void launcherStartsOnItsFirstTab() {
        MainFunctionActivity activity = start();
        // Once set up, MainProvider must report the main activity as existing.
        assertTrue(new MainProvider().isExistMainActivity());
        assertEquals(0, activity.getCurrentIndex());
        assertTrue(shownFragment(activity).isResumed());
    }

    @Test
    public void aNewUserStartsOnTheLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // No sign-in state is stored here, so the launcher finishes itself and starts the phone
        // number login screen.
        controller = Robolectric.buildActivity(MainFunctionActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        assertTrue(controller.get().isFinishing());
        Intent login = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MCPhoneNumActivity.class.getName(), login.getComponent().getClassName());
        MCPhoneNumActivity phone = Robolectric.buildActivity(MCPhoneNumActivity.class, login).setup().get();
        assertNotNull(phone.findViewById(R.id.et_phone_num));
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainFunctionActivity activity = start();
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.main_function_tabs);
        // Hidden tab views are skipped but still count in i, so a child's position must equal the
        // index getCurrentIndex reports.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).getVisibility() != View.VISIBLE) {
                continue;
            }
            tabs.getChildAt(i).performClick();
            // the switch alone: idling would run the home list's pull-down refresh, whose scroller waits on a clock
            // that Robolectric only moves by frames
            activity.getSupportFragmentManager().executePendingTransactions();
            assertEquals(i, activity.getCurrentIndex());
            assertTrue(tabs.getChildAt(i).isSelected());
            assertTrue(shownFragment(activity).isVisible());
        }
    }

    @Test
    public void aRecreatedMainScreenShowsOneTab() {
        // on the mine tab, as startFetchesTheConfigCenterSettings: the home tab's refresh waits on frames
        start(7);
        // Recreation restores the fragments from saved state; counting the ones not hidden catches
        // two tabs showing at once.
        controller.recreate();
        int shown = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            shown += fragment.isHidden() ? 0 : 1;
        }
        assertEquals(1, shown);
    }

    @Test
    public void startFetchesTheConfigCenterSettings() throws InterruptedException {
        StandInServer server = StandInServer.start();
        try {
            // One enabled config row for userAgreement; status and timestamp are passed as given.
            JsonObject row = new JsonObject();
            row.addProperty("key", "userAgreement");
            row.addProperty("value", "http://agreement.example/terms");
            row.addProperty("status", "1");
            row.addProperty("timestamp", 7);
            server.store().add("config", row);
            // on the mine tab: the home tab's refresh, answered by the server, runs a scroller on a clock that
            // Robolectric only moves by frames
            start(7);
            List<String> keys = Collections.singletonList("userAgreement");
            // Only sleeps, never idles the looper, up to 50 × 100 ms; the fetched value must reach
            // ConfigCenterRouter without the main looper's help.
            for (int i = 0; i < 50 && new ConfigCenterRouter().getControlConfigValue(keys).isEmpty(); i++) {
                Thread.sleep(100);
            }
            assertEquals("http://agreement.example/terms", new ConfigCenterRouter().getControlConfigValue(keys)
                    .get("userAgreement"));
        } finally {
            server.stop();
        }
    }

    /**
     * Returns the first fragment, in the manager's order, that is not hidden, and throws
     * AssertionError when all of them are hidden.
     */
    private static Fragment shownFragment(MainFunctionActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        throw new AssertionError("no tab shows");
    }
}
