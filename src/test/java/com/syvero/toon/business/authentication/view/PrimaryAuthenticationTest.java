/*
 * Opens the primary real-name screen the way the app does: from a blank activity, through the
 * level screen's primary row. It then fills in the name and ID number and submits. Each test
 * checks both the next screen started and what the server store recorded under the mobile saved in
 * preferences. One test first registers a card under a second mobile, then tries the same card
 * under the default one. The last test opens the senior result page and checks that its button
 * returns promptly and starts the main screen once the looper has run.
 */
package com.syvero.toon.business.authentication.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.StandInServer;

/**
 * The primary real-name authentication, opened the way the home page opens it
 * (AuthenticationLevelActivity.startActivity), against the stand-in server; and the senior result page.
 */
@RunWith(RobolectricTestRunner.class)
public class PrimaryAuthenticationTest {

    /**
     * Saved as the current mobile before each test; audit records are looked up by it.
     */
    private static final String MOBILE = "13800000001";
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        SharedPreferencesUtil.getInstance().putMobile(MOBILE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nameAndIdCardPassThePrimaryCheck() {
        PrimaryAuthenticationActivity primary = openPrimary();
        submit(primary, "张三", "11010519491231002X");

        // getNextStartedActivity consumes started intents in order, so this is the first screen
        // the submit opened.
        Intent result = shadowOf(primary).getNextStartedActivity();
        assertEquals(JuniorRealNameAuthResult.class.getName(), result.getComponent().getClassName());
        JsonObject audit = server.store().first("audit", "mobile", MOBILE);
        assertEquals("L1", audit.get("statusCode").getAsString());
        assertEquals("张三", audit.get("userName").getAsString());
    }

    @Test
    public void aWrongCardNumberNeverReachesTheServer() {
        PrimaryAuthenticationActivity primary = openPrimary();
        // This number differs from the accepted one in a single digit. Neither a screen nor an
        // audit record may follow, so the check must happen before any request.
        submit(primary, "张三", "11010519491231003X");

        assertNull(shadowOf(primary).getNextStartedActivity());
        assertNull(server.store().first("audit", "mobile", MOBILE));
    }

    @Test
    public void aCardTakenByAnotherMobileIsNotAuthenticatedAgain() {
        // The first submission runs under another mobile, so the card number is already held when
        // the default mobile tries it.
        SharedPreferencesUtil.getInstance().putMobile("13800000002");
        submit(openPrimary(), "李四", "440301199003071230");
        assertNotNull(server.store().first("audit", "certificateNo", "440301199003071230"));
        SharedPreferencesUtil.getInstance().putMobile(MOBILE);

        PrimaryAuthenticationActivity primary = openPrimary();
        submit(primary, "李四", "440301199003071230");

        assertNull(shadowOf(primary).getNextStartedActivity());
        assertNull(server.store().first("audit", "mobile", MOBILE));
    }

    @Test
    public void backOnTheSeniorSuccessPageOpensTheMainScreenWithoutFreezingIt() {
        // The high authentication opens its result page this way on a face match.
        Activity home = home();
        SeniorRealNameAuthResult.startActivity(home, SeniorRealNameAuthResult.SUCCESS);
        Activity result = Robolectric.buildActivity(SeniorRealNameAuthResult.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The click must return within one second of wall time. The main screen is expected only
        // after idling the looper for a simulated second, which runs posts delayed up to then.
        long start = System.currentTimeMillis();
        result.findViewById(R.id.tv_go_next).performClick();
        assertTrue(System.currentTimeMillis() - start < 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainFunctionActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    /** The home page's activity, with the screens opened before it drained. */
    private Activity home() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Each call pops one started intent and the loop stops at null. Later
        // getNextStartedActivity calls therefore see only what the test triggers.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the screens opened before this one
        }
        return home;
    }

    private PrimaryAuthenticationActivity openPrimary() {
        // The home page opens the level screen from its own activity.
        Activity home = home();
        AuthenticationLevelActivity.startActivity(home, 2);
        Intent open = shadowOf(home).getNextStartedActivity();
        AuthenticationLevelActivity level = Robolectric.buildActivity(AuthenticationLevelActivity.class, open)
                .setup().get();
        // Clicking the primary row must start a screen; assertNotNull fails here rather than
        // building an activity from a null intent.
        level.findViewById(R.id.rl_primarylevel).performClick();
        Intent next = shadowOf(level).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(PrimaryAuthenticationActivity.class, next).setup().get();
    }

    private void submit(PrimaryAuthenticationActivity primary, String name, String idCard) {
        ((EditText) primary.findViewById(R.id.et_real_name)).setText(name);
        ((EditText) primary.findViewById(R.id.et_identity_card)).setText(idCard);
        primary.findViewById(R.id.tv_submit).performClick();
        // Polls for up to five seconds, idling the main looper every 20 ms so that work posted
        // back to the main thread gets run. The loop ends early once the screen finishes. On
        // timeout it returns quietly, which the rejection tests rely on.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && !primary.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the interruption is not lost; polling continues
                // until the deadline or the finish.
                Thread.currentThread().interrupt();
            }
        }
    }
}
