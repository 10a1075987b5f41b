package com.syvero.toon.business.toonpay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.syvero.toon.business.toonpay.bean.TNPGetListTradeOutput;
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

import standin.StandInServer;

/**
 * The trading records as the wallet opens them list the user's trades kept by the stand-in
 * server, grouped by month; a trade opens its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTradingJobTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        SharedPreferencesUtil.getInstance().putUserId("t1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tradesAreListedAndOpenTheirDetail() throws Exception {
        JsonObject account = new JsonObject();
        account.addProperty("userId", "t1");
        account.addProperty("avaBalance", "1000");
        account.addProperty("password", "1");
        account.addProperty("tradePassword", "123456");
        account.addProperty("tries", 0);
        server.store().add("account", account);
        // Blocking on the withdraw observable makes sure the trade exists on the server before the
        // list screen asks for it.
        WalletModel.getInstance().withdraw("t1", "123456", 250, "6222020200112233445").toBlocking().single();

        Activity wallet = Robolectric.buildActivity(Activity.class).setup().get();
        OpenWalletAssist.getInstance().openWalletTradingListActivity(wallet);
        WalletTradingListActivity list = Robolectric.buildActivity(WalletTradingListActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        Field field = WalletTradingListActivity.class.getDeclaredField("tradeAdapter");
        field.setAccessible(true);
        RecyclerView.Adapter<?> adapter = (RecyclerView.Adapter<?>) field.get(list);
        // The rows arrive asynchronously. Each round sleeps 50 ms and runs the main looper, for at
        // most 100 rounds (about 5 s), until two rows are present.
        for (int i = 0; i < 100 && adapter.getItemCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // a month's header and its one trade
        assertEquals(2, adapter.getItemCount());

        // The raw type lets the ViewHolder be passed back into onBindViewHolder, which the
        // wildcard type refuses. These are the unchecked calls the annotation covers.
        RecyclerView.Adapter rows = adapter;
        // Row 0 is the month header and row 1 the trade. The holder is created with row 1's view
        // type, so the row bound and clicked is a trade row. A FrameLayout on the list activity
        // serves as its parent.
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(new FrameLayout(list), rows.getItemViewType(1));
        rows.onBindViewHolder(row, 1);
        row.itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(WalletTradingDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The withdrawal of 250 reaches the detail page as an amount of -250.
        assertEquals("-250", ((TNPGetListTradeOutput) detail.getSerializableExtra("tradeOutput")).getAmount());
    }
}
