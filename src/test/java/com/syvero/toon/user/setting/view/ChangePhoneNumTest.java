/*
 * Drives the change-of-number screen and the code check in the account settings against a
 * StandInServer, reading the codes the server stored under vcode for a mobile so each test can
 * type the real code or one certain to differ from it. setUp stores user u1 with the old number,
 * which both the preference assertions and the account lookups by userId rely on.
 * submitTheCodeSentToTheNewNumber chains open, the code request and the submit, and leaves waiting
 * on the outcome to its caller. waitFor is the polling point for the tests that wait, failing the
 * test if its condition is still false after five seconds. The settings-based tests build each
 * next screen from the intent the previous one started, since Robolectric only records that
 * intent.
 */
package com.syvero.toon.user.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.user.setting.view.AccountSettingActivity;
import com.syvero.user.setting.view.SetBirthdayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Changing the account's mobile number, opened the way OpenSettingAssist.openChangePhoneNum opens
 * it after the verification: a code is sent to the new number and the number changes once the code
 * comes back; a wrong code on the check before it says so. The birthday, reached through the same
 * check, saves with the check's secret only.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneNumTest {

    private static final String OLD = "13900000001";
    private static final String NEW = "13900000002";
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        SharedPreferencesUtil.getInstance().putUserId("u1");
        // The old number lets the tests tell a completed change (NEW) from a refused one (still
        // OLD), and it is the number the settings code check sends its code to, as the waits on
        // vcode for OLD show.
        SharedPreferencesUtil.getInstance().putMobile(OLD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCodeSentToTheNewNumberMovesTheAccount() {
        ChangePhoneNumActivity screen = submitTheCodeSentToTheNewNumber();
        // Finishing is the signal that the change went through; the preferences and the server's
        // account record for u1 are read only after it.
        waitFor(screen::isFinishing);

        assertEquals(NEW, SharedPreferencesUtil.getInstance().getMobile());
        assertEquals(NEW, server.store().first("account", "userId", "u1").get("mobile").getAsString());
    }

    @Test
    public void aBasicAuditUnderReviewKeepsTheNumber() {
        JsonObject audit = new JsonObject();
        audit.addProperty("mobile", OLD);
        audit.addProperty("statusCode", "L0");
        audit.addProperty("basicStatus", "2");
        audit.addProperty("cardCheckNum", 3);
        audit.addProperty("faceCheckNum", 3);
        // Stored before the submit, keyed by the old number, so the record is already there when
        // the change is attempted.
        server.store().add("audit", audit);
        ChangePhoneNumActivity screen = submitTheCodeSentToTheNewNumber();
        // No finish is expected in this case, so the wait is for the toast instead.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(screen.getString(R.string.authentication_hint_wait_update_phone), ShadowToast.getTextOfLatestToast());
        assertEquals(OLD, SharedPreferencesUtil.getInstance().getMobile());
        // An empty account collection shows no change was written on the server.
        assertTrue(server.store().all("account").isEmpty());
    }

    @Test
    public void aWrongCodeLeavesTheNumber() {
        ChangePhoneNumActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_phone_num)).setText(NEW);
        screen.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> server.store().first("vcode", "mobile", NEW) != null);
        String code = server.store().first("vcode", "mobile", NEW).get("code").getAsString();

        ((EditText) screen.findViewById(R.id.et_verify_code)).setText(code.equals("0000") ? "1111" : "0000");
        // The code typed just above cannot match: if the sent code is 0000 it types 1111,
        // otherwise 0000, so for example a sent 4821 gets 0000.
        screen.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertFalse(screen.isFinishing());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(OLD, SharedPreferencesUtil.getInstance().getMobile());
    }

    @Test
    public void aWrongCodeOnTheCheckBeforeTheChangeSaysSo() {
        // 更换手机号 in the account settings first checks a code sent to the current number
        Activity settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_item_2).performClick();
        // The settings screen only records the intent it started, so the check screen is built
        // from that intent here.
        SafeCodeActivity check = Robolectric.buildActivity(SafeCodeActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        waitFor(() -> server.store().first("vcode", "mobile", OLD) != null);
        // Each of the four single-digit fields gets the same digit, giving 1111 when the sent code
        // is 0000 and 0000 otherwise, so the whole entry never equals the sent code.
        String wrong = server.store().first("vcode", "mobile", OLD).get("code").getAsString().equals("0000") ? "1" : "0";
        // No submit tap follows; the test relies on filling the four fields alone to run the
        // check, and waits for its dialog below.
        for (int id : new int[]{R.id.et_1, R.id.et_2, R.id.et_3, R.id.et_4}) {
            ((EditText) check.findViewById(id)).setText(wrong);
        }
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("验证码错误", ((TextView) ShadowAlertDialog.getLatestAlertDialog()
                .findViewById(android.R.id.message)).getText().toString());
        assertFalse(check.isFinishing());
    }

    @Test
    public void theBirthdaySavesWithTheSecretOfTheCodeCheck() {
        // 设置生日 in the account settings checks a code sent to the current number, then opens the birthday
        Activity settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_item_5).performClick();
        SafeCodeActivity check = Robolectric.buildActivity(SafeCodeActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        waitFor(() -> server.store().first("vcode", "mobile", OLD) != null);
        String code = server.store().first("vcode", "mobile", OLD).get("code").getAsString();
        int[] fields = {R.id.et_1, R.id.et_2, R.id.et_3, R.id.et_4};
        // Splits the sent code one character per field in the order et_1 to et_4, so a sent 5307
        // becomes 5, 3, 0 and 7.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) check.findViewById(fields[i])).setText(code.substring(i, i + 1));
        }
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with getNextStartedActivity.
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(SetBirthdayActivity.class.getName(), next.getComponent().getClassName());

        SetBirthdayActivity birthday = Robolectric.buildActivity(SetBirthdayActivity.class, next).setup().get();
        ((DatePicker) birthday.findViewById(R.id.dp_birthday)).updateDate(1990, 4, 6);
        birthday.findViewById(R.id.btn_submit).performClick();
        waitFor(birthday::isFinishing);

        // The expected 1990-05-06 follows from updateDate(1990, 4, 6) above, since DatePicker
        // months count from zero and 4 is May.
        assertEquals("1990-05-06", server.store().first("account", "userId", "u1").get("birthday").getAsString());
    }

    @Test
    public void aBirthdayWithoutTheSecretOfACodeCheckIsRefused() {
        // The birthday screen is opened with its own intent instead of through the code check, so
        // it carries no secret handed on by a passed check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetBirthdayActivity.class);
        intent.putExtra("successSecret", "");
        SetBirthdayActivity birthday = Robolectric.buildActivity(SetBirthdayActivity.class, intent).setup().get();
        ((DatePicker) birthday.findViewById(R.id.dp_birthday)).updateDate(1990, 4, 6);
        birthday.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("验证已失效，请重新验证", ShadowToast.getTextOfLatestToast());
        assertFalse(birthday.isFinishing());
        assertTrue(server.store().all("account").isEmpty());
    }

    @Test
    public void theCurrentNumberOrAMissingCodeIsNotSent() {
        ChangePhoneNumActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_phone_num)).setText(NEW);
        screen.findViewById(R.id.btn_submit).performClick();
        // The missing code is reported through the field's hint rather than a toast, and is
        // asserted straight after the click without waiting on any reply.
        assertEquals(screen.getString(R.string.verify_code_empty),
                ((EditText) screen.findViewById(R.id.et_verify_code)).getHint().toString());

        ((EditText) screen.findViewById(R.id.et_phone_num)).setText(OLD);
        ((EditText) screen.findViewById(R.id.et_verify_code)).setText("1234");
        screen.findViewById(R.id.btn_submit).performClick();
        // Typing the current number with a code is refused with the phone_error toast, again
        // asserted at once, and the account store stays empty after both attempts.
        assertEquals(screen.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().all("account").isEmpty());
    }

    /** Opens the screen, asks a code for the new number and submits the code it was sent. */
    private ChangePhoneNumActivity submitTheCodeSentToTheNewNumber() {
        ChangePhoneNumActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_phone_num)).setText(NEW);
        screen.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> server.store().first("vcode", "mobile", NEW) != null);
        // The code comes from the server's vcode record for the new number, which is why the wait
        // above has to pass first.
        String code = server.store().first("vcode", "mobile", NEW).get("code").getAsString();

        ((EditText) screen.findViewById(R.id.et_verify_code)).setText(code);
        screen.findViewById(R.id.btn_submit).performClick();
        return screen;
    }

    private ChangePhoneNumActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePhoneNumActivity.class);
        // Carries a successSecret so the screen opens as it would after a passed check.
        intent.putExtra("successSecret", "s1");
        return Robolectric.buildActivity(ChangePhoneNumActivity.class, intent).setup().get();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        // A deadline of 5000 ms from now; each round drains the main looper and sleeps 20 ms, so
        // about 250 rounds at most.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt restores the flag and polling goes on until the deadline; with the
                // flag set, later sleeps throw at once, so the remaining rounds run without
                // pausing.
                Thread.currentThread().interrupt();
            }
        }
        // Checks once more after the loop so a condition met on the final round still passes, and
        // fails the test if the deadline ran out first.
        assertTrue(done.getAsBoolean());
    }
}
