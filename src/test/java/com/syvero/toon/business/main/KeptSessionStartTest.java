/*
 * Starts the program again with a kept session, against a StandInServer for HTTP and a
 * StandInMessageServer for messages, and checks what the launcher's login tasks leave behind. The
 * test seeds two cards for u_kept, sets the kept sign-in state and calls start, then tears the
 * activity down at once before it asserts. start is public and static so other tests can reuse it:
 * it listens for the broadcast_notice_refresh broadcast, launches MainFunctionActivity on the
 * given tab, and idles the looper until that broadcast arrives. Both servers are stopped, and chat
 * is logged out, in a finally block.
 */
package com.syvero.toon.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import imserver.StandInMessageServer;
import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The program started again with the session an earlier sign-in kept: the launcher runs the login tasks, which
 * refresh the user's cards from the server and start the message center.
 */
@RunWith(RobolectricTestRunner.class)
public class KeptSessionStartTest {

    @Test
    public void theStartRefreshesTheCardsAndStartsTheMessageCenter() throws Exception {
        StandInServer http = StandInServer.start();
        StandInMessageServer im = StandInMessageServer.start();
        try {
            // Two cards, c_k1 and c_k2, go to both the card and feed stores; the count check below
            // expects exactly 2.
            for (String feedId : new String[]{"c_k1", "c_k2"}) {
                JsonObject card = new JsonObject();
                card.addProperty("feedId", feedId);
                card.addProperty("userId", "u_kept");
                card.addProperty("title", "名片" + feedId);
                http.store().add("card", card);
                card.remove("userId");
                http.store().add("feed", card);
            }
            SharedPreferencesUtil.getInstance().putUserId("u_kept");
            SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
            // The activity is destroyed before the checks, so they test only what the login tasks
            // already did.
            start(2).pause().stop().destroy();
            assertEquals(2, FeedCardProvider.getInstance().getCardCount(null, "1"));
            assertTrue(ChatDBManager.isOpen());
        } finally {
            ChatManager.getInstance().loginOut();
            im.stop();
            http.stop();
        }
    }

    /**
     * Starts the launcher with the kept session on the tab INDEX, as a device starts it; returns once its login tasks
     * have started the message center (they then tell the notices to refresh).
     */
    public static ActivityController<MainFunctionActivity> start(int index) throws InterruptedException {
        // A one-element array, because the anonymous receiver can only capture effectively final
        // locals.
        final boolean[] started = {false};
        Application app = RuntimeEnvironment.getApplication();
        // Registered before the activity is built so that a broadcast sent during setup is not
        // missed.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                started[0] = true;
            }
        }, new IntentFilter("broadcast_notice_refresh"), Context.RECEIVER_NOT_EXPORTED);
        ActivityController<MainFunctionActivity> main = Robolectric.buildActivity(MainFunctionActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                        .putExtra(MainFunctionActivity.INDEX_PAGE, index)).setup();
        // Up to 100 rounds of idling plus 50 ms sleeps, about 5 s.
        for (int i = 0; i < 100 && !started[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Unlike the other polls, this one fails the test when time runs out.
        assertTrue("the message center did not start", started[0]);
        return main;
    }
}
