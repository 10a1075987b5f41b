/*
 * Sends a group packet through the real group send screen and opens it as three members, against a
 * StandInServer that holds one funded account, s1. openSendScreen opens the screen from a plain
 * activity, the way a group chat does. send switches the packet type, enters count and amount,
 * types the trade password on the pay popup's keypad, and reads the packet id from the screen's
 * result. openByThree then switches the stored user id before each open through LuckyMoneyModel,
 * so that each open is made as a different member. A second test checks that the amount line copes
 * with a lone decimal point.
 */
package com.syvero.toon.business.luckymoney.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.luckymoney.bean.TNPOpenRedPacketInput;
import com.syvero.toon.business.luckymoney.bean.TNPRedPacket;
import com.syvero.toon.business.luckymoney.bean.TNPRedPacketParam;
import com.syvero.toon.business.luckymoney.model.LuckyMoneyModel;
import com.syvero.toon.business.luckymoney.mutual.OpenLuckyMoneyAssist;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.ProviderRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/**
 * An ordinary group packet of 3 sent from the group send screen, then opened by three members: each takes the same
 * share.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyMoneyGroupShareJobTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
        // Account s1 has balance "1000" and trade password 123456, the same digits send types on
        // the keypad; tries starts at 0.
        JsonObject sender = new JsonObject();
        sender.addProperty("userId", "s1");
        sender.addProperty("avaBalance", "1000");
        sender.addProperty("password", "1");
        sender.addProperty("tradePassword", "123456");
        sender.addProperty("tries", 0);
        server.store().add("account", sender);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the group send screen the way the group chat does. */
    private LuckyMoneySendGroupRedPacketActivity openSendScreen() {
        // Must be s1 so that the send draws on the account stored in setUp.
        SharedPreferencesUtil.getInstance().putUserId("s1");
        TNPRedPacketParam params = new TNPRedPacketParam();
        params.setPacketType("2");
        params.setToId("gc_g1");
        params.setMemberNum("5");
        params.setFromId("f1");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        OpenLuckyMoneyAssist.getInstance().openLuckyMoneySendRedPacketActivity(chat, params, 1);
        // The assist starts the screen for result; building from this exact intent hands the
        // screen the params.
        Intent opened = shadowOf(chat).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(LuckyMoneySendGroupRedPacketActivity.class, opened).setup().get();
    }

    /** Sends an ordinary packet of 3, AMOUNT each, from the group chat's send screen. */
    private String send(String amount) throws Exception {
        LuckyMoneySendGroupRedPacketActivity screen = openSendScreen();
        // The type is toggled before count and per-packet amount are entered, and the amount goes
        // into ed_red_packet_account2.
        screen.findViewById(R.id.tv_change_red_packet_type).performClick();
        ((EditText) screen.findViewById(R.id.ed_red_packet_number)).setText("3");
        ((EditText) screen.findViewById(R.id.ed_red_packet_account2)).setText(amount);
        screen.findViewById(R.id.rv_create_red_packet).performClick();
        // payPopupView is private and is only set once the create click's work has run, so it is
        // read by reflection and polled up to 50 × 100 ms.
        Field popupField = LuckyMoneySendGroupRedPacketActivity.class.getDeclaredField("payPopupView");
        popupField.setAccessible(true);
        for (int i = 0; i < 50 && popupField.get(screen) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        GridView pad = ((PopupWindow) popupField.get(screen)).getContentView().findViewById(R.id.gv_keyboard);
        for (char d : "123456".toCharArray()) {
            // The grid index is d − '1', so '1' maps to position 0 and '6' to position 5;
            // positions 0 to 5 must therefore hold the digits 1 to 6 in order.
            pad.performItemClick(null, d - '1', d - '1');
        }
        // idle() runs queued main-thread work without moving the clock; finishing means the
        // payment went through and a result was set.
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The created packet comes back in the result extra resultPacketParam, and its id is what
        // members open.
        return ((TNPRedPacket) shadowOf(screen).getResultIntent().getSerializableExtra("resultPacketParam"))
                .getRedPacketId();
    }

    /** The shares three members take when they open the packet. */
    private static List<String> openByThree(String packetId) {
        List<String> shares = new ArrayList<>();
        for (String member : new String[]{"r1", "r2", "r3"}) {
            SharedPreferencesUtil.getInstance().putUserId(member);
            TNPOpenRedPacketInput input = new TNPOpenRedPacketInput();
            input.setRedPacketId(packetId);
            input.setRecvFeedId("f_" + member);
            // toBlocking().single() waits for the one emission, so the shares are collected in
            // order r1, r2, r3.
            shares.add(LuckyMoneyModel.getInstance().openRedPacket(input).toBlocking().single());
        }
        return shares;
    }

    @Test
    public void anOrdinaryPacketSharesEvenly() throws Exception {
        // 1.00 typed per packet comes back as "100" for each member, so the shares are in
        // hundredths of the typed amount and are all equal.
        assertEquals(Arrays.asList("100", "100", "100"), openByThree(send("1.00")));
    }

    @Test
    public void aLonePointLeftInTheAmountShowsNothing() {
        LuckyMoneySendGroupRedPacketActivity screen = openSendScreen();
        EditText amount = screen.findViewById(R.id.ed_red_packet_account1);
        // "1." with its first character deleted leaves a lone "."; the total line must still read
        // ￥0.00. This uses the other amount field, ed_red_packet_account1, without toggling the
        // type.
        amount.setText("1.");
        amount.getText().delete(0, 1);
        assertEquals("￥0.00", ((TextView) screen.findViewById(R.id.tv_red_packet_account)).getText().toString());
    }
}
