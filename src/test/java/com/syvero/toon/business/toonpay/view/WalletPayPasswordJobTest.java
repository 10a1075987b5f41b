package com.syvero.toon.business.toonpay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.TNPCheckTradePasswordInput;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Setting the pay password the way the wallet asks for it (first entry, then the same again),
 * typed on the screens' number pad, against the stand-in server; a second entry that differs
 * sets nothing and starts over. A forgotten (locked) one is reset with the SMS code and pays again.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletPayPasswordJobTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        SharedPreferencesUtil.getInstance().putUserId("p1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls at most 100 rounds, running PadKeys.idle between reads, and returns the first p1
     * account that has a tradePassword. After the last round it returns whatever the store holds,
     * which may be null or lack the field; the caller's assertions then fail.
     */
    private static JsonObject account(StandInServer server) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            JsonObject account = server.store().first("account", "userId", "p1");
            if (account != null && account.has("tradePassword")) {
                return account;
            }
            PadKeys.idle();
        }
        return server.store().first("account", "userId", "p1");
    }

    private Intent secondStep(String first) {
        Activity wallet = Robolectric.buildActivity(Activity.class).setup().get();
        // Screens are not launched by themselves. The started intent is taken from the shadow and
        // built into an activity by hand, and the callers do the same for step two.
        OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(wallet, false);
        Intent one = shadowOf(wallet).getNextStartedActivity();
        WalletSetPasswordOneActivity stepOne = Robolectric.buildActivity(WalletSetPasswordOneActivity.class, one)
                .setup().get();
        // No polling follows the typing, so step one is expected to start step two at once.
        PadKeys.type(stepOne.getWindow().getDecorView(), first);
        Intent two = shadowOf(stepOne).getNextStartedActivity();
        assertEquals(WalletSetPasswordTwoActivity.class.getName(), two.getComponent().getClassName());
        return two;
    }

    @Test
    public void passwordTypedTwiceIsSet() throws InterruptedException {
        WalletSetPasswordTwoActivity stepTwo = Robolectric.buildActivity(WalletSetPasswordTwoActivity.class,
                secondStep("123456")).setup().get();
        PadKeys.type(stepTwo.getWindow().getDecorView(), "123456");

        JsonObject account = account(server);
        assertEquals("123456", account.get("tradePassword").getAsString());
        // No account was seeded in this test, so both fields come from what the set-password flow
        // wrote on the server. password is expected to read 1 next to the new tradePassword.
        assertEquals("1", account.get("password").getAsString());
    }

    @Test
    public void aLockedPasswordIsResetWithTheSmsCodeAndPaysAgain() throws InterruptedException {
        JsonObject account = new JsonObject();
        account.addProperty("userId", "p1");
        account.addProperty("password", "1");
        account.addProperty("tradePassword", "123456");
        // The account starts with tries at 3, the locked case this test covers. It also carries
        // the name and ID number that the form below repeats.
        account.addProperty("tries", 3);
        account.addProperty("certified", "1");
        account.addProperty("bindCardName", "张三");
        account.addProperty("bindCardIdNo", "110101199001011234");
        // account is rebound to the object that add returns. The loops below wait on fields of
        // that object rather than querying the store again.
        account = server.store().add("account", account);
        SharedPreferencesUtil.getInstance().putMobile("13800000000");

        Activity desk = Robolectric.buildActivity(Activity.class).setup().get();
        OpenWalletAssist.getInstance().openWalletCallBackPasswordOneActivity(desk);
        WalletCallBackPasswordOneActivity one = Robolectric.buildActivity(WalletCallBackPasswordOneActivity.class,
                shadowOf(desk).getNextStartedActivity()).setup().get();
        // Asking for the code puts a vcode field on the account. The loop waits up to 100 rounds
        // for it, and the form then enters that same code.
        one.findViewById(R.id.tv_test_code).performClick();
        for (int i = 0; i < 100 && !account.has("vcode"); i++) {
            PadKeys.idle();
        }
        ((EditText) one.findViewById(R.id.et_name)).setText("张三");
        ((EditText) one.findViewById(R.id.et_id_number)).setText("110101199001011234");
        ((EditText) one.findViewById(R.id.et_verify_code)).setText(account.get("vcode").getAsString());
        // Step two starts only after pending work runs, so its intent is polled for rather than
        // read once.
        one.findViewById(R.id.btn_comfire).performClick();
        Intent two = null;
        for (int i = 0; i < 100 && two == null; i++) {
            PadKeys.idle();
            two = shadowOf(one).getNextStartedActivity();
        }
        WalletCallBackPasswordTwoActivity stepTwo = Robolectric.buildActivity(WalletCallBackPasswordTwoActivity.class,
                two).setup().get();
        // Steps two and three take the same new password. The loop after step three waits up to
        // 100 rounds for the stored tradePassword to read 654321.
        PadKeys.type(stepTwo.getWindow().getDecorView(), "654321");
        WalletCallBackPasswordThreeActivity stepThree = Robolectric.buildActivity(WalletCallBackPasswordThreeActivity.class,
                shadowOf(stepTwo).getNextStartedActivity()).setup().get();
        PadKeys.type(stepThree.getWindow().getDecorView(), "654321");
        for (int i = 0; i < 100 && !"654321".equals(account.get("tradePassword").getAsString()); i++) {
            PadKeys.idle();
        }

        TNPCheckTradePasswordInput pay = new TNPCheckTradePasswordInput();
        pay.setPassWord("654321");
        pay.setUserId("p1");
        pay.setUserType("01");
        // Blocking on checkTradePassword returns the server's reply for the new password. The test
        // expects success after the reset, even though tries had stood at 3.
        assertEquals("success", WalletModel.getInstance().checkTradePassword(pay).toBlocking().single());
    }

    @Test
    public void aDifferentSecondEntrySetsNothingAndStartsOver() throws InterruptedException {
        WalletSetPasswordTwoActivity stepTwo = Robolectric.buildActivity(WalletSetPasswordTwoActivity.class,
                secondStep("123456")).setup().get();
        PadKeys.type(stepTwo.getWindow().getDecorView(), "654321");

        // On a differing entry, step two starts step one again at once instead of saving. Nothing
        // was seeded for p1, so the account may be absent; the null check keeps assertNull from
        // failing with a NullPointerException in that case.
        Intent again = shadowOf(stepTwo).getNextStartedActivity();
        assertEquals(WalletSetPasswordOneActivity.class.getName(), again.getComponent().getClassName());
        JsonObject account = server.store().first("account", "userId", "p1");
        assertNull(account == null ? null : account.get("tradePassword"));
    }
}
