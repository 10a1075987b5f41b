/*
 * Runs ChangePasswordActivity under Robolectric against a StandInServer that holds one account,
 * u7, whose password is stored encrypted. Each test opens the screen with open(), fills the three
 * fields and clicks submit with submit(). It then checks whether the activity is finishing, its
 * result code or latest toast, and the password the server now stores. The server is started
 * before and stopped after every test, so each test begins from the same account. Checks that wait
 * on the server's reply go through waitFor.
 */
package com.syvero.user.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.user.login.util.LoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.StandInServer;
import syvero.com.user.R;

/**
 * Changing the login password on the screen the account settings open (startActivityForResult, as
 * OpenSettingAssist.openChangePassword does), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // Sets the logged-in id to u7, the same id as the account record below and the one the
        // assertions look up.
        SharedPreferencesUtil.getInstance().putUserId("u7");
        JsonObject account = new JsonObject();
        account.addProperty("userId", "u7");
        // The account holds the password in the form encryptPwd produces, and every assertion
        // compares against that same form, so the tests do not depend on how encryptPwd works.
        account.addProperty("password", new LoginUtils().encryptPwd("old123"));
        server.store().add("account", account);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theRightOldPasswordSetsTheNewOne() {
        ChangePasswordActivity screen = open();
        submit(screen, "old123", "new4567", "new4567");

        // Finishing the screen is taken as proof that the change went through; waitFor fails the
        // test if that has not happened within five seconds.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(new LoginUtils().encryptPwd("new4567"),
                server.store().first("account", "userId", "u7").get("password").getAsString());
    }

    @Test
    public void aWrongOldPasswordChangesNothing() {
        ChangePasswordActivity screen = open();
        submit(screen, "wrong1", "new4567", "new4567");

        // The rejection shows up as a toast. Once it appears, the screen must still be open and
        // the stored password unchanged.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(new LoginUtils().encryptPwd("old123"),
                server.store().first("account", "userId", "u7").get("password").getAsString());
    }

    @Test
    public void aNewPasswordTypedDifferentlyOrTooShortIsNotSent() {
        ChangePasswordActivity screen = open();
        // The toast is read straight after the click, with no waiting, so these checks must act
        // before anything reaches the server.
        submit(screen, "old123", "new4567", "new4568");
        assertEquals(screen.getString(R.string.password_not_same), ShadowToast.getTextOfLatestToast());
        submit(screen, "old123", "n1", "n1");
        assertEquals(screen.getString(R.string.password_length_error), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(new LoginUtils().encryptPwd("old123"),
                server.store().first("account", "userId", "u7").get("password").getAsString());
    }

    private static ChangePasswordActivity open() {
        Activity account = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is started for a result, as it is from the settings. Its intent is taken back
        // from the shadow and built into the real activity.
        account.startActivityForResult(new android.content.Intent(account, ChangePasswordActivity.class), 0);
        return Robolectric.buildActivity(ChangePasswordActivity.class, shadowOf(account).getNextStartedActivity())
                .setup().get();
    }

    private static void submit(ChangePasswordActivity screen, String old, String pwd, String again) {
        ((EditText) screen.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.et_new_password)).setText(pwd);
        ((EditText) screen.findViewById(R.id.et_new_password_again)).setText(again);
        screen.findViewById(R.id.btn_submit).performClick();
    }

    private static void waitFor(BooleanSupplier done) {
        // Each pass runs what is queued on the main looper, then sleeps 20 ms so work on other
        // threads can post back. The loop gives up after five seconds.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A condition still false at the deadline fails here rather than in a later assertion.
        assertTrue(done.getAsBoolean());
    }
}
