package com.syvero.toon.business.toonpay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoInput;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.business.toonpay.bean.WalletDetailBean;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import standin.StandInServer;

/**
 * Withdrawing to the bound card as the wallet opens it: an amount over the balance is refused on
 * the spot, a good one is confirmed with the pay password on the sheet's pad and taken from the
 * balance on the stand-in server, and the withdrawal's detail page follows; with no card, adding one asks for the
 * pay password first.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletWithdrawJobTest {
    /**
     * Cached as the bound card and later expected on the server's withdraw record.
     */
    private static final String CARD = "6222020200112233445";
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        SharedPreferencesUtil.getInstance().putUserId("w2");
        JsonObject account = new JsonObject();
        account.addProperty("userId", "w2");
        // The screen refuses 20 and takes 4 down to 600, so the balance is kept in hundredths of
        // the amount typed. Here 1000 is 10.00, and 4 removes 400.
        account.addProperty("avaBalance", "1000");
        account.addProperty("password", "1");
        account.addProperty("tradePassword", "123456");
        account.addProperty("certified", "1");
        account.addProperty("tries", 0);
        server.store().add("account", account);
        TNPGetListBindBankCardOutput card = new TNPGetListBindBankCardOutput();
        card.setBankName("测试银行");
        card.setCardNo(CARD);
        SharedPreferencesUtil.getInstance().putListBindBankCard(Collections.singletonList(card));
        // Position 0 picks the single cached card as the default.
        SharedPreferencesUtil.getInstance().putDefaultPosition(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the withdraw screen as the wallet home does, with w2's account. */
    private static WalletWithdrawActivity openWithdraw() {
        TNPGetAccountInfoInput input = new TNPGetAccountInfoInput();
        input.setUserId("w2");
        // Blocking here fetches w2's account from the server before the screen opens.
        TNPGetAccountInfoOutput info = WalletModel.getInstance().getAccountInfo(input).toBlocking().single();
        Activity wallet = Robolectric.buildActivity(Activity.class).setup().get();
        // The started intent is read back from the shadow and built into WalletWithdrawActivity by
        // hand.
        OpenWalletAssist.getInstance().openWalletWithdrawActivity(wallet, info, 10002);
        return Robolectric.buildActivity(WalletWithdrawActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
    }

    /**
     * getDeclaredField looks only at the runtime class itself. A field inherited from a superclass
     * is not found, and the call throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void withdrawalIsCheckedConfirmedAndTakenFromTheBalance() throws Exception {
        WalletWithdrawActivity withdraw = openWithdraw();
        EditText amount = (EditText) withdraw.findViewById(R.id.et_withdraw_money);

        amount.setText("20");
        withdraw.findViewById(R.id.btn_next_step).performClick();
        // 20 is over the 10.00 balance, so no sheet is made and popupView stays null.
        assertNull("an amount over the balance went on", field(withdraw, "popupView"));

        amount.setText("4");
        withdraw.findViewById(R.id.btn_next_step).performClick();
        PopupWindow sheet = (PopupWindow) field(withdraw, "popupView");
        assertNotNull(sheet);
        PadKeys.type(sheet.getContentView(), "123456");

        Intent detail = null;
        // The detail page starts only after pending work runs. Each of up to 100 rounds calls
        // PadKeys.idle and then checks for a started activity.
        for (int i = 0; i < 100 && detail == null; i++) {
            PadKeys.idle();
            detail = shadowOf(withdraw).getNextStartedActivity();
        }
        assertNotNull("no detail page", detail);
        WalletDetailBean bean = (WalletDetailBean) detail.getSerializableExtra("wallet_detail");
        assertEquals("1", bean.getType());
        assertEquals("1", bean.getStatus());
        // 1000 minus 400 leaves 600 on the server, and the withdraw record names the default card.
        assertEquals("600", server.store().first("account", "userId", "w2").get("avaBalance").getAsString());
        assertEquals(CARD, server.store().first("withdraw", "userId", "w2").get("cardNo").getAsString());
    }

    @Test
    public void anAmountWithCentsGoesOnWhereTheDeviceWritesADecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        // In this locale decimals are written with a comma, unlike the dot typed below. The
        // finally block restores the prior default so later tests keep their locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            WalletWithdrawActivity withdraw = openWithdraw();
            ((EditText) withdraw.findViewById(R.id.et_withdraw_money)).setText("4.5");
            withdraw.findViewById(R.id.btn_next_step).performClick();
            // 4.5 is under the 10.00 balance, so a missing sheet means the amount was turned away
            // under this locale.
            assertNotNull("4.5 did not reach the password sheet", field(withdraw, "popupView"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void withNoCardTheAddRowAsksForThePayPasswordFirst() throws Exception {
        // An empty cached card list puts the screen into its no-card state.
        SharedPreferencesUtil.getInstance().putListBindBankCard(new ArrayList<TNPGetListBindBankCardOutput>());
        // what the wallet home keeps of the account: a pay password is set
        SharedPreferencesUtil.getInstance().putWalletIsSetPassword("1");
        WalletWithdrawActivity withdraw = openWithdraw();

        withdraw.findViewById(R.id.rl_bank_add).performClick();
        // The check-password screen must be started at once, with no polling.
        assertEquals(WalletAddBankCardCheckPwdActivity.class.getName(),
                shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
    }
}
