package com.syvero.toon.business.luckymoney.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.luckymoney.bean.TNPCreateRedPacketInput;
import com.syvero.toon.business.luckymoney.bean.TNPGenRedPacketIdOutput;
import com.syvero.toon.business.luckymoney.model.LuckyMoneyModel;
import com.syvero.toon.business.luckymoney.mutual.OpenLuckyMoneyAssist;
import com.syvero.toon.common.jump.RouterEngine;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.ProviderRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * A red packet sent in a chat is opened the way the chat opens it (toon://luckymoney/unpack):
 * the packet screen shows, "拆" takes the share into the receiver's wallet on the stand-in server,
 * and the packet's detail page names the receiver; the user's red packet list shows this year's records and their
 * total, and a record opens that detail too.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyMoneyOpenJobTest {
    private StandInServer server;
    /**
     * Null until unpack builds the screen, so tearDown checks it before destroying.
     */
    private ActivityController<LuckyMoneyStayOpenActivity> packetScreen;

    @Before
    public void setUp() {
        server = StandInServer.start();
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // the packet screen marks the lucky money flow as shown until it is gone
        if (packetScreen != null) {
            packetScreen.destroy();
        }
        server.stop();
    }

    /**
     * Up to 100 rounds of 50 ms real sleep, with the looper idled between them, about 5 s in all;
     * the clock is not advanced. It returns quietly on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String sendPacket() {
        JsonObject sender = new JsonObject();
        sender.addProperty("userId", "s1");
        sender.addProperty("avaBalance", "1000");
        sender.addProperty("password", "1");
        sender.addProperty("tradePassword", "123456");
        sender.addProperty("tries", 0);
        server.store().add("account", sender);
        SharedPreferencesUtil.getInstance().putUserId("s1");
        // The generated id and token are paired: the token signs the create call for that same id.
        TNPGenRedPacketIdOutput id = LuckyMoneyModel.getInstance().genRedPacketId().toBlocking().single();
        TNPCreateRedPacketInput input = new TNPCreateRedPacketInput();
        input.setRedPacketId(id.getRedPacketId());
        input.setSign(id.getToken());
        input.setPassword("123456");
        // Amount 300 with count 1 sends the whole sum to one receiver: r1 ends at 300, s1 at 1000
        // − 300 = 700, and the detail shows 3.00元.
        input.setAmount("300");
        input.setCount("1");
        input.setPacketType("1");
        input.setRecvType("2");
        input.setRemark("hi");
        input.setFromFeedId("f1");
        LuckyMoneyModel.getInstance().createRedPacket(input).toBlocking().single();
        return id.getRedPacketId();
    }

    /** The receiver r1 (card f2) opens packet PACKETID from the chat's link and taps "拆"; the packet screen. */
    private LuckyMoneyStayOpenActivity unpack(String packetId) throws Exception {
        SharedPreferencesUtil.getInstance().putUserId("r1");
        // the receiver's card f2, as the card service keeps it (this device has not synced it)
        JsonObject card = new JsonObject();
        card.addProperty("feedId", "f2");
        card.addProperty("title", "李四");
        server.store().add("feed", card);

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // 0 is asserted as the router's success return. fromFeedId f1 matches the sender's card in
        // sendPacket, and operatorFeedId f2 is the receiver's card stored just above.
        assertEquals(0, RouterEngine.getInstance().openUri(chat, "toon://luckymoney/unpack?redPacketId=" + packetId
                + "&fromFeedId=f1&operatorFeedId=f2&remark=hi&recvType=2", false));
        // A plain start, not one for result; a wrong target fails on the class name check below.
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(LuckyMoneyStayOpenActivity.class.getName(), opened.getComponent().getClassName());

        packetScreen = Robolectric.buildActivity(LuckyMoneyStayOpenActivity.class, opened).setup();
        LuckyMoneyStayOpenActivity screen = packetScreen.get();
        Field popupField = LuckyMoneyStayOpenActivity.class.getDeclaredField("popupView");
        popupField.setAccessible(true);
        // get's checked IllegalAccessException cannot leave the lambda, so it is treated as not
        // yet shown and polling goes on.
        await(() -> {
            try {
                return popupField.get(screen) != null;
            } catch (IllegalAccessException e) {
                return false;
            }
        });
        PopupWindow popup = (PopupWindow) popupField.get(screen);
        assertNotNull("the packet was not shown", popup);
        ViewGroup packet = (ViewGroup) popup.getContentView().findViewById(R.id.luck_stay_open);
        // The open button is found as a Button child of luck_stay_open. If there are several, the
        // last one wins; if there are none, open stays null and the click throws.
        Button open = null;
        for (int i = 0; i < packet.getChildCount(); i++) {
            View child = packet.getChildAt(i);
            if (child instanceof Button) {
                open = (Button) child;
            }
        }
        open.performClick();

        // first returns null until r1's account exists, so it is checked before reading the
        // balance; the wait ends when the balance is "300".
        await(() -> "300".equals(server.store().first("account", "userId", "r1") == null ? null
                : server.store().first("account", "userId", "r1").get("avaBalance").getAsString()));
        return screen;
    }

    @Test
    public void chatLinkOpensThePacketAndTheShareReachesTheWallet() throws Exception {
        LuckyMoneyStayOpenActivity screen = unpack(sendPacket());
        assertEquals("300", server.store().first("account", "userId", "r1").get("avaBalance").getAsString());
        assertEquals("700", server.store().first("account", "userId", "s1").get("avaBalance").getAsString());

        // the packet's detail page follows and names the receiver
        LuckyMoneyReceiveAndSendDetailActivity detail = Robolectric.buildActivity(
                LuckyMoneyReceiveAndSendDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter; unwrapping it
        // counts data rows only, not headers.
        ListAdapter rows = ((HeaderViewListAdapter) ((PullToRefreshListView) detail.findViewById(R.id.ptrlv_receive_crowd))
                .getRefreshableView().getAdapter()).getWrappedAdapter();
        await(() -> rows.getCount() > 0);
        // 李四 comes from card f2 on the server, not from the device, and the share of 300 shows as
        // 3.00元.
        assertEquals("李四  3.00元", ((TextView) rows.getView(0, null, null)).getText().toString());
        // This waits out the full timeout unless a second row arrives; a duplicate that shows up
        // within about 5 s makes the count check fail.
        await(() -> rows.getCount() > 1);
        assertEquals("a receiver is listed again", 1, rows.getCount());
    }

    @Test
    public void thisYearsRecordsShowWithTheirTotalAndOpenTheirDetail() throws Exception {
        String packetId = sendPacket();
        unpack(packetId);
        // and one got last year, which neither this year's list nor its total holds
        JsonObject old = new JsonObject();
        old.addProperty("redPacketId", "last_year");
        old.addProperty("userId", "r1");
        old.addProperty("amount", "500");
        // 366L keeps the product a long: 366 × 24 × 3600 × 1000 = 31,622,400,000, which is past
        // the int range. Going 366 days back always lands in an earlier calendar year.
        old.addProperty("startTime", System.currentTimeMillis() - 366L * 24 * 3600 * 1000);
        server.store().add("grab", old);

        Activity wallet = Robolectric.buildActivity(Activity.class).setup().get();
        OpenLuckyMoneyAssist.getInstance().openLuckMoneyReceiveAndSendListActivity(wallet, -1);
        Activity records = Robolectric.buildActivity(LuckyMoneyReceiveAndSendListActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.pullToRefreshListView_receive)).getRefreshableView();
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        await(() -> rows.getCount() > 0);
        TextView total = records.findViewById(R.id.tv_total_amount);
        // 3.00 is the 300 from this year only; the 500 from last year must not be added in.
        await(() -> "3.00".contentEquals(total.getText()));
        assertEquals("3.00", total.getText().toString());
        assertEquals(1, rows.getCount());
        // Giving the list as the parent lets the row's click handler run just as it would in the
        // list.
        rows.getView(0, null, list).performClick();

        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(LuckyMoneyReceiveAndSendDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is opened for the record's packet, carried as the redPacketId extra.
        assertEquals(packetId, detail.getStringExtra("redPacketId"));
    }
}
