/*
 * Opens the wallet through AndroidRouter with the same toon URI parts the workbench uses, passing
 * the calling activity in the params map. The recorded start is followed to WalletHomeNewActivity.
 * The account row is put in the server's store before opening, the balance view is polled until it
 * has text, and each row's first child is read for its label.
 */
package com.syvero.toon.business.toonpay.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.ProviderRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

/**
 * The wallet opened the way the workbench opens it (toon://toonPayProvider/openWalletActivityNew)
 * shows the user's balance and bank cards as the stand-in server keeps them, each under its word.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletHomeJobTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        SharedPreferencesUtil.getInstance().putUserId("w1");
        // Providers must be registered before AndroidRouter.open can reach toonPayProvider.
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void workbenchOpensTheWalletWithItsBalance() throws InterruptedException {
        JsonObject account = new JsonObject();
        account.addProperty("userId", "w1");
        // The stored 12345 is asserted below to show as 123.45, the stored value divided by 100.
        account.addProperty("avaBalance", "12345");
        account.addProperty("password", "1");
        account.addProperty("certified", "0");
        account.addProperty("tries", 0);
        server.store().add("account", account);

        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        // The caller goes under the activity key, and the wallet's start is then read from
        // workbench's record.
        params.put("activity", workbench);
        AndroidRouter.open("toon", "toonPayProvider", "/openWalletActivityNew", params).call();
        Intent opened = shadowOf(workbench).getNextStartedActivity();
        assertEquals(WalletHomeNewActivity.class.getName(), opened.getComponent().getClassName());

        WalletHomeNewActivity wallet = Robolectric.buildActivity(WalletHomeNewActivity.class, opened).setup().get();
        TextView balance = (TextView) wallet.findViewById(R.id.wallet_balance);
        // Polls up to 100 times at 50 ms, since the balance text is empty until it is loaded and
        // set through the main looper.
        for (int i = 0; i < 100 && balance.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("123.45", balance.getText().toString());
        // each figure under its word
        assertEquals("钱包余额", label(wallet, R.id.ll_wallet_balance));
        assertEquals("我的银行卡", label(wallet, R.id.ll_wallet_bank_card));
    }

    /** The first text of the row ROW. */
    private static String label(Activity screen, int row) {
        // Expects the row to be a ViewGroup whose first child is a TextView; otherwise the casts
        // throw ClassCastException.
        return ((TextView) ((ViewGroup) screen.findViewById(row)).getChildAt(0)).getText().toString();
    }
}
