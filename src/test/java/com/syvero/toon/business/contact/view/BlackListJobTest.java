/*
 * Seeds the server with three blacklist rows for user 7 and a title row for each blocked card. The
 * test opens card c_1's settings through the card provider, follows its relation-status control to
 * BlackListActivity, and checks that the adapter shows only c_1's two entries, in the order they
 * were stored. Each screen is built from the intent the one before it recorded. setUp also sets
 * the signed-in user id, so the blacklist request is made for user 7.
 */
package com.syvero.toon.business.contact.view;

import static com.syvero.toon.business.basicmodule.card.view.RelationOfCardJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.card.view.CardSettingNewActivity;
import com.syvero.toon.business.contact.adapter.BlackListAdapter;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.ProviderRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The card settings' 黑名单 opens the card's blacklist (toon://contact/blackList): the cards that this card put
 * on the user's blacklist, not those of the user's other cards.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListJobTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // Registers providers with the application before the test looks up ICardProvider.
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
        SharedPreferencesUtil.getInstance().putUserId("7");
        // Each triple is the blocking card, the blocked card and that card's title. c_1 blocks c_5
        // and c_6, while c_9 blocks c_8, which must not appear in c_1's list.
        String[][] blocked = {{"c_1", "c_5", "Eve"}, {"c_1", "c_6", "Mallory"}, {"c_9", "c_8", "Trent"}};
        for (String[] b : blocked) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", "7");
            row.addProperty("activeFeedId", b[0]);
            // The "switch" row links the active card to the blocked card; a separate "feed" row
            // with the same feedId supplies the title the adapter shows.
            row.addProperty("feedId", b[1]);
            server.store().add("switch", row);
            JsonObject feed = new JsonObject();
            feed.addProperty("feedId", b[1]);
            feed.addProperty("title", b[2]);
            server.store().add("feed", feed);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCardSettingsOpenTheCardsBlacklist() throws Exception {
        // A bare activity serves as the caller, so the intent the provider starts can be read back
        // from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PublicProviderUtils.getProvider(ICardProvider.class).openNewCardSettingActivity(from, "c_1", null);
        Activity settings = Robolectric.buildActivity(CardSettingNewActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.setting_relation_status).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class, opened).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_black_list);
        // The adapter is set only once the list data has loaded, so the test waits for it before
        // casting.
        waitFor(() -> list.getAdapter() != null);
        BlackListAdapter adapter = (BlackListAdapter) list.getAdapter();
        // Two items, Eve then Mallory, show that the c_9 row is filtered out and that the stored
        // order is kept.
        assertEquals(2, adapter.getItemCount());
        assertEquals("Eve", adapter.getItem(0).getTitle());
        assertEquals("Mallory", adapter.getItem(1).getTitle());
    }
}
