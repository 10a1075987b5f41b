/*
 * Walks a phone recharge from the wallet's recharge screen to the cashier desk and pays it.
 * openRecharge opens the recharge screen as OpenWalletAssist does, types a number into its private
 * mobile field, and waits for at least three goods. openDesk clicks the second good and follows
 * the started intent to WalletCashiersActivity, then waits until its confirm button is enabled.
 * Private fields are read by reflection, and every wait is a bounded loop of PadKeys.idle, so a
 * screen that never reacts fails an assert instead of hanging.
 */
package com.syvero.toon.business.toonpay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.WalletPayResultBean;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.ProviderRegistry;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import standin.StandInServer;

/**
 * A phone recharge ordered as the wallet opens it (the number typed lists its goods, a good is
 * ordered) is paid at the cashier desk: with the wallet balance and the pay password (a wrong one
 * offers a retry, the third locks it), or through UnionPay, which pays nothing here.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletCashierJobTest {
    private StandInServer server;

    @Before
    public void setUp() {
        // A fresh server for each test, so password tries and the balance start from the account
        // put below.
        server = StandInServer.start();
        SharedPreferencesUtil.getInstance().putUserId("c1");
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
        JsonObject account = new JsonObject();
        account.addProperty("userId", "c1");
        account.addProperty("avaBalance", "10000");
        account.addProperty("password", "1");
        account.addProperty("tradePassword", "123456");
        // tries starts at 0, so the wrong-password test can count up to the lock.
        account.addProperty("tries", 0);
        server.store().add("account", account);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a field declared on the object's own class; an inherited field is not found, and
     * getDeclaredField throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The recharge screen as the wallet opens it, once a typed number has listed its goods. */
    private static WalletRechargingActivity openRecharge() throws Exception {
        Activity wallet = Robolectric.buildActivity(Activity.class).setup().get();
        OpenWalletAssist.getInstance().openWalletRechargingActivity(wallet);
        WalletRechargingActivity recharge = Robolectric.buildActivity(WalletRechargingActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        ((EditText) field(recharge, "mobile")).setText("13800000000");
        ListView goods = (ListView) field(recharge, "goods");
        // Waits up to 100 rounds for the list to hold at least three items, since position 1 is
        // read and clicked later.
        for (int i = 0; i < 100 && (goods.getAdapter() == null || goods.getAdapter().getCount() < 3); i++) {
            PadKeys.idle();
        }
        return recharge;
    }

    /** The recharge screen as the wallet opens it: a typed number lists its goods, the 50 yuan one is ordered. */
    private WalletCashiersActivity openDesk() throws Exception {
        WalletRechargingActivity recharge = openRecharge();
        ListView goods = (ListView) field(recharge, "goods");
        // Position 1 must be the 50 yuan talk good; paid from the balance it takes 5000 of the
        // 10000, as the balance test asserts.
        assertEquals("typing the number listed no goods", "50元话费", goods.getAdapter().getItem(1));
        goods.performItemClick(null, 1, 1);
        Intent desk = null;
        // The desk is started only after the order is placed, so the recorded start is polled.
        for (int i = 0; i < 100 && desk == null; i++) {
            PadKeys.idle();
            desk = shadowOf(recharge).getNextStartedActivity();
        }
        WalletCashiersActivity cashiers = Robolectric.buildActivity(WalletCashiersActivity.class, desk).setup().get();
        // Waits for the desk to enable confirm before anything is clicked.
        for (int i = 0; i < 100 && !cashiers.findViewById(R.id.btn_confirm).isEnabled(); i++) {
            PadKeys.idle();
        }
        return cashiers;
    }

    /** Confirms with the wallet balance and types PASSWORD on the password sheet. */
    private static void payWith(WalletCashiersActivity desk, String password) throws Exception {
        // popupView is read after confirm is clicked with the wallet balance as the method; null
        // means the sheet was not opened.
        PopupWindow sheet = (PopupWindow) field(desk, "popupView");
        assertNotNull("the wallet balance was not chosen", sheet);
        PadKeys.type(sheet.getContentView(), password);
    }

    @Test
    public void rechargeOrderIsPaidWithTheWalletBalance() throws Exception {
        WalletCashiersActivity desk = openDesk();
        desk.findViewById(R.id.btn_confirm).performClick();
        payWith(desk, "123456");

        Intent result = null;
        // Once paid, the desk starts the result page with a WalletPayResultBean under
        // wallet_result; status "1" is asserted, and the balance falls from 10000 to 5000.
        for (int i = 0; i < 100 && result == null; i++) {
            PadKeys.idle();
            result = shadowOf(desk).getNextStartedActivity();
        }
        assertNotNull("no result page", result);
        assertEquals("1", ((WalletPayResultBean) result.getSerializableExtra("wallet_result")).getStatus());
        assertEquals("5000", server.store().first("account", "userId", "c1").get("avaBalance").getAsString());
    }

    @Test
    public void wrongPasswordOffersARetryAndTheThirdLocksIt() throws Exception {
        WalletCashiersActivity desk = openDesk();
        desk.findViewById(R.id.btn_confirm).performClick();
        // Three wrong entries: the first two bring the error remark, and the third brings the lock
        // remark, since the server counts tries from 0.
        String[] prompts = {desk.getString(R.string.wallet_password_error_remark),
                desk.getString(R.string.wallet_password_error_remark), desk.getString(R.string.wallet_password_lock_remark)};
        for (String prompt : prompts) {
            payWith(desk, "111111");
            AlertDialog dialog = null;
            // Polls for the dialog, since it appears only after the server answers the check.
            for (int i = 0; i < 100 && dialog == null; i++) {
                PadKeys.idle();
                dialog = ShadowAlertDialog.getLatestAlertDialog();
            }
            assertEquals(prompt, shadowOf(dialog).getMessage().toString());
            // 重试 opens the password sheet again
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Clears the shadow's record of dialogs, so the next round waits for a new dialog
            // instead of finding this one.
            ShadowAlertDialog.reset();
        }
    }

    @Test
    public void aGoodTappedWhileTheDataGoodsLoadOrdersNothing() throws Exception {
        WalletRechargingActivity recharge = openRecharge();
        ListView goods = (ListView) field(recharge, "goods");
        // 充流量, and a talk good of the list still shown tapped before the data goods come
        for (int i = 0; i < ((ViewGroup) goods.getParent()).getChildCount(); i++) {
            View child = ((ViewGroup) goods.getParent()).getChildAt(i);
            if (child instanceof Button && "充流量".contentEquals(((Button) child).getText())) {
                child.performClick();
            }
        }
        // Clicked right after switching, before the looper has run, so position 1 is tapped before
        // the data goods come; the assert requires that no activity was started from it.
        goods.performItemClick(null, 1, 1);
        PadKeys.idle();
        // Only one idle runs, so this checks what the click did at once.
        assertNull(shadowOf(recharge).getNextStartedActivity());
    }

    @Test
    public void unionPayPaymentEndsUnpaid() throws Exception {
        WalletCashiersActivity desk = openDesk();
        ListView methods = (ListView) desk.findViewById(R.id.lv_pay_method);
        // Position 2 is the pay method whose confirm must start PayActivity, as asserted below.
        methods.performItemClick(null, 2, 2);
        Button confirm = (Button) desk.findViewById(R.id.btn_confirm);
        confirm.performClick();

        // (the recharge screen's start of the desk is in the same record of starts for a result)
        ShadowActivity.IntentForResult plugin = null;
        // Starts for a result are consumed one by one until the PayActivity one turns up, skipping
        // the desk's start recorded earlier.
        for (int i = 0; i < 100 && (plugin == null || !plugin.intent.getComponent().getClassName()
                .equals(PayActivity.class.getName())); i++) {
            PadKeys.idle();
            plugin = shadowOf(desk).getNextStartedActivityForResult();
        }
        assertEquals("the UnionPay plug-in was not started", PayActivity.class.getName(),
                plugin == null ? null : plugin.intent.getComponent().getClassName());
        // PayActivity is built and set up so that its result code and intent can be handed back to
        // the desk through receiveResult.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, plugin.intent).setup().get();
        shadowOf(desk).receiveResult(plugin.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        PadKeys.idle();
        // After the plug-in returns, confirm is enabled again with its pay hint, and the chinapay
        // order stays at status 0, so nothing was paid.
        assertTrue(confirm.isEnabled());
        assertEquals(desk.getString(R.string.wallet_confirm_pay_hint), confirm.getText().toString());
        assertEquals("0", server.store().first("payOrder", "channelCode", "chinapay").get("status").getAsString());
    }
}
