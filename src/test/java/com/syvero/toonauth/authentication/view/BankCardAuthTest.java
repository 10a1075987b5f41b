/*
 * Runs the bank card step of authentication against the test server. setUp seeds user u9 and an L1
 * audit row that share one mobile. open launches AuthenticationBankCardActivity from a plain
 * activity and builds it live. sendCode enters the card number, taps get-code and reads the code
 * the server stored. submit types a code and taps submit. The right code must finish the screen,
 * start AuthSuccessActivity with the user name and set bankStatus 3 on the audit row. A wrong code
 * must leave the screen open with a toast and no bankStatus.
 */
package com.syvero.toonauth.authentication.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonauth.R;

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
 * The bank card authentication the Beijing levels screen opens (AuthenticationBankCardActivity.launch):
 * a code to the card's mobile, then the code back, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardAuthTest {

    /**
     * The server keeps the sent code under "bank:" plus this number, which is how sendCode finds
     * it.
     */
    private static final String CARD = "6222020000000001";
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        SharedPreferencesUtil.getInstance().putUserId("u9");
        JsonObject user = new JsonObject();
        user.addProperty("userId", "u9");
        user.addProperty("mobile", "13600000009");
        server.store().add("user", user);
        JsonObject audit = new JsonObject();
        audit.addProperty("mobile", "13600000009");
        audit.addProperty("userName", "赵六");
        audit.addProperty("toonNo", "9001");
        audit.addProperty("statusCode", "L1");
        server.store().add("audit", audit);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCodeSentForTheCardPassesTheBankLevel() {
        AuthenticationBankCardActivity screen = open();
        String code = sendCode(screen);
        submit(screen, code);

        // Finishing the screen marks the end of the submit round trip, so the started intent and
        // the audit row are only read after it.
        waitFor(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AuthSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("赵六", next.getStringExtra("userName"));
        assertEquals("3", server.store().first("audit", "toonNo", "9001").get("bankStatus").getAsString());
    }

    @Test
    public void aWrongCodeDoesNotPass() {
        AuthenticationBankCardActivity screen = open();
        String code = sendCode(screen);
        // The submitted code is 1111 if the server sent 0000 and 0000 otherwise, so the wrong code
        // can never equal the right one by chance.
        submit(screen, code.equals("0000") ? "1111" : "0000");

        // The wrong-code path has no screen change to wait for, so the test waits for any toast
        // without checking its text.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(screen.isFinishing());
        // setUp creates the audit row without bankStatus, so the field is present only if the
        // submission wrote it.
        assertFalse(server.store().first("audit", "toonNo", "9001").has("bankStatus"));
    }

    private static AuthenticationBankCardActivity open() {
        Activity levels = Robolectric.buildActivity(Activity.class).setup().get();
        // Of the values passed here, only the name 赵六 is checked later, on the success intent.
        AuthenticationBankCardActivity.launch(levels, 0, "赵六", "", "0");
        return Robolectric.buildActivity(AuthenticationBankCardActivity.class,
                shadowOf(levels).getNextStartedActivity()).setup().get();
    }

    private String sendCode(AuthenticationBankCardActivity screen) {
        ((EditText) screen.findViewById(R.id.et_bank_card)).setText(CARD);
        screen.findViewById(R.id.tv_get_code).performClick();
        // The test waits for the vcode row rather than for a screen change, because the code is
        // read straight from the server's store.
        waitFor(() -> server.store().first("vcode", "mobile", "bank:" + CARD) != null);
        return server.store().first("vcode", "mobile", "bank:" + CARD).get("code").getAsString();
    }

    private static void submit(AuthenticationBankCardActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.et_verify_code)).setText(code);
        screen.findViewById(R.id.btn_submit).performClick();
    }

    /**
     * Polls the condition for at most five seconds, idling the main looper and sleeping 20 ms each
     * round. The final assertion turns a timeout into a failure here, so callers never go on with
     * stale state.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored instead of dropped. Later sleeps then throw at
                // once, so the loop keeps polling without pause until the condition holds or the
                // deadline passes.
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
