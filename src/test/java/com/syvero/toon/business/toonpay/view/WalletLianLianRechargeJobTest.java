package com.syvero.toon.business.toonpay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.business.toonpay.bean.WalletDetailBean;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.yintong.llservice.PayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;

import standin.StandInServer;

/**
 * A recharge from the bank card: the pay password gets the server's order, the LianLian payer hands it to the
 * SDK's pay service off the main thread, and its answer (here paid, as this test sets it) opens the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletLianLianRechargeJobTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        SharedPreferencesUtil.getInstance().putUserId("r1");
        JsonObject account = new JsonObject();
        account.addProperty("userId", "r1");
        account.addProperty("password", "1");
        account.addProperty("tradePassword", "123456");
        account.addProperty("tries", 0);
        server.store().add("account", account);
        JsonObject card = new JsonObject();
        card.addProperty("userId", "r1");
        card.addProperty("cardNo", "6222020000001234");
        server.store().add("card", card);
        // The same card number also goes into the locally cached bound-card list, so the server's
        // card record and the local list agree on the card.
        TNPGetListBindBankCardOutput shown = new TNPGetListBindBankCardOutput();
        shown.setBankName("工商银行");
        shown.setCardNo("6222020000001234");
        SharedPreferencesUtil.getInstance().putListBindBankCard(Collections.singletonList(shown));
        // Fixes the answer PayService gives for this test; tearDown sets it back to null so a
        // later test does not inherit it.
        PayService.setAnswer("{\"ret_code\":\"0000\",\"ret_msg\":\"交易成功\"}");
    }

    @After
    public void tearDown() {
        PayService.setAnswer(null);
        server.stop();
    }

    @Test
    public void aRechargePaidThroughLianLianOpensThePaidResult() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The account info passed is empty. The pay screen is not launched by itself: the next
        // line takes the intent this call started from the shadow of home and builds the activity
        // by hand.
        OpenWalletAssist.getInstance().openWalletPayActivity(home, new TNPGetAccountInfoOutput(), 1);
        WalletPayActivity pay = Robolectric.buildActivity(WalletPayActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) pay.findViewById(R.id.et_pay_money)).setText("10");
        pay.findViewById(R.id.btn_next_step).performClick();
        // popupView is private, so it is read by reflection. It holds the password sheet that the
        // next-step click opened, and the pad is typed on that sheet's content view.
        Field field = WalletPayActivity.class.getDeclaredField("popupView");
        field.setAccessible(true);
        PadKeys.type(((PopupWindow) field.get(pay)).getContentView(), "123456");

        Intent result = null;
        // The answer arrives only after pending work runs, so the test polls. Each round calls
        // PadKeys.idle and checks for a started activity. After 100 rounds it stops, and the
        // assertion below fails.
        for (int i = 0; i < 100 && result == null; i++) {
            PadKeys.idle();
            result = shadowOf(pay).getNextStartedActivity();
        }
        assertNotNull("no result page", result);
        assertEquals("1", ((WalletDetailBean) result.getSerializableExtra("wallet_detail")).getStatus());
        // The no_order inside the JSON string last given to PayService must equal the one in the
        // server's order record for r1.
        JsonObject order = server.store().first("order", "user_id", "r1");
        assertEquals(order.get("no_order").getAsString(),
                JsonParser.parseString(PayService.getLastOrder()).getAsJsonObject().get("no_order").getAsString());
    }
}
