package com.syvero.bjt.biz.virtualcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.bjt.biz.virtualcard.view.CardListActivity;
import com.syvero.toon.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The card wallet the e-card pages open and feed through the toon://ecard routes (CardListProvider), against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CardWalletTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theWalletListsTheTokensCardsAndKeepsACardAPageAdds() {
        JsonObject card = new JsonObject();
        card.addProperty("token", "t1");
        card.addProperty("cardId", "c1");
        card.addProperty("cardName", "公交卡");
        // Seeds one card under token t1, so the wallet opened with t1 lists exactly one card.
        server.store().add("ecard", card);
        CardListActivity wallet = openWallet("t1", "{\"silent\":1}");
        ListView list = (ListView) wallet.findViewById(R.id.lv_card_list);
        waitFor(() -> list.getAdapter().getCount() == 1);

        // The added card carries no token. It is expected to be stored under the open wallet's
        // token t1, as the last assertion checks.
        route("/addCard", "cardData", "{\"cardId\":\"c2\",\"cardName\":\"图书卡\"}");

        waitFor(() -> list.getAdapter().getCount() == 2);
        // The adapter's items are the card names, and a newly added card comes after the existing
        // one.
        assertEquals("图书卡", list.getAdapter().getItem(1));
        assertEquals("t1", server.store().first("ecard", "cardId", "c2").get("token").getAsString());
    }

    @Test
    public void aWalletOpenedWithoutATokenShowsTheFailure() {
        // With no token, the wallet is expected to report the failure as a toast.
        CardListActivity wallet = openWallet(null, null);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(wallet.getString(R.string.card_list_fail), ShadowToast.getTextOfLatestToast());
    }

    private static CardListActivity openWallet(String token, String showMask) {
        // A started activity is needed because the route takes it from its parameters to launch
        // the wallet.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", page);
        params.put("token", token);
        params.put("showMask", showMask);
        AndroidRouter.open("toon", "ecard", "/oauthCallback", params).call();
        // The wallet is launched from that activity, so its intent is read from the shadow and not
        // started for real.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertTrue(page.isFinishing());
        return Robolectric.buildActivity(CardListActivity.class, intent).setup().get();
    }

    private static void route(String path, String name, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", Robolectric.buildActivity(Activity.class).setup().get());
        params.put(name, value);
        AndroidRouter.open("toon", "ecard", path, params).call();
    }

    private static void waitFor(BooleanSupplier done) {
        // Gives the condition up to 5 seconds, idling the main looper and sleeping 20 ms between
        // checks.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the interruption is not lost.
                Thread.currentThread().interrupt();
            }
        }
        // Evaluated once more, so a condition that became true just as time ran out still passes.
        assertTrue(done.getAsBoolean());
    }
}
