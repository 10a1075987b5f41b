package com.syvero.toon.business.toonpay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.TNPCreateRechargeOrderInput;
import com.syvero.toon.business.toonpay.bean.TNPCreateRechargeOrderOutput;
import com.syvero.toon.business.toonpay.bean.WalletPayResultBean;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.business.toonpay.utils.WalletUtils;
import com.syvero.toon.common.jump.UriParams;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.URLDecoder;

import standin.StandInServer;

/**
 * A phone recharge order paid at the cashier desk with the wallet balance: the order the recharge
 * gets from the stand-in server opens the desk, the balance is chosen, the pay password confirms
 * it, the balance pays and the result page says paid.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletCashierJobTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        SharedPreferencesUtil.getInstance().putUserId("c1");
        JsonObject account = new JsonObject();
        account.addProperty("userId", "c1");
        account.addProperty("avaBalance", "10000");
        account.addProperty("password", "1");
        account.addProperty("tradePassword", "123456");
        account.addProperty("tries", 0);
        server.store().add("account", account);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rechargeOrderIsPaidWithTheWalletBalance() throws Exception {
        TNPCreateRechargeOrderInput order = new TNPCreateRechargeOrderInput();
        order.setMobile("13800000000");
        order.setSaleId("1-50");
        TNPCreateRechargeOrderOutput out = WalletModel.getInstance().createRechargeOrder(order).toBlocking().single();
        String args = URLDecoder.decode(WalletUtils.getIntance().getDataByKey(out.getContent()), "utf-8");
        String buyParams = new UriParams(Uri.parse(args)).getString("args");

        Activity recharge = Robolectric.buildActivity(Activity.class).setup().get();
        OpenWalletAssist.getInstance().openWalletCashiersActivity(recharge, buyParams);
        WalletCashiersActivity desk = Robolectric.buildActivity(WalletCashiersActivity.class,
                shadowOf(recharge).getNextStartedActivity()).setup().get();
        View confirm = desk.findViewById(R.id.btn_confirm);
        for (int i = 0; i < 100 && !confirm.isEnabled(); i++) {
            PadKeys.idle();
        }
        confirm.performClick();
        Field field = WalletCashiersActivity.class.getDeclaredField("popupView");
        field.setAccessible(true);
        PopupWindow sheet = (PopupWindow) field.get(desk);
        assertNotNull("the wallet balance was not chosen", sheet);
        PadKeys.type(sheet.getContentView(), "123456");

        Intent result = null;
        for (int i = 0; i < 100 && result == null; i++) {
            PadKeys.idle();
            result = shadowOf(desk).getNextStartedActivity();
        }
        assertNotNull("no result page", result);
        assertEquals("1", ((WalletPayResultBean) result.getSerializableExtra("wallet_result")).getStatus());
        assertEquals("5000", server.store().first("account", "userId", "c1").get("avaBalance").getAsString());
    }
}
