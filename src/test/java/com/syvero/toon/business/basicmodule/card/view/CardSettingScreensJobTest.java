/*
 * Seeds two cards with their feeds in the server store, then builds the settings screen for card
 * c_1 from the intent the card provider starts. Each test clicks a row and builds the screen that
 * row started for result from the recorded intent. It acts on that screen, then feeds the result
 * code and intent back with receiveResult. Assertions check both the server store and what the
 * settings screen shows afterwards. The await helper covers asynchronous work by idling the main
 * looper between short sleeps until a condition holds.
 */
package com.syvero.toon.business.basicmodule.card.view;

import static com.syvero.toon.business.basicmodule.card.view.CardFieldEditJobTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.common.dao.entity.ToonCard;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * The card settings' rows that open a screen of their own: the exchange mode and the location, saved on the card
 * and shown when the screen hands back, and the deletion of a card with groups, after which the settings close;
 * a system back during the header back's countdown closes them too.
 */
@RunWith(RobolectricTestRunner.class)
public class CardSettingScreensJobTest {

    private StandInServer server;
    /**
     * Kept beside the activity so a test can drive its lifecycle, as the back-countdown test does
     * with pause, stop and destroy.
     */
    private ActivityController<CardSettingNewActivity> controller;
    private CardSettingNewActivity settings;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        SharedPreferencesUtil.getInstance().putUserId("u_1");
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
        // Each seeded object goes into both the card and feed collections. Its joinMethod of 2 and
        // lbsStatus of 2 are the starting values that the exchange-mode and location tests see
        // change.
        for (String id : new String[]{"c_1", "c_2"}) {
            JsonObject card = new JsonObject();
            card.addProperty("feedId", id);
            card.addProperty("userId", "u_1");
            card.addProperty("title", "Card " + id);
            card.addProperty("joinMethod", 2);
            card.addProperty("lbsStatus", 2);
            server.store().add("card", card);
            server.store().add("feed", card);
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening through the provider and building from the intent it started gives the screen
        // the same extras the app would.
        PublicProviderUtils.getProvider(ICardProvider.class).openNewCardSettingActivity(from, "c_1", null);
        controller = Robolectric.buildActivity(CardSettingNewActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        settings = controller.get();
        // The title appearing shows the card's data has loaded before any test touches a row.
        await(() -> withText(settings.getWindow().getDecorView(), "Card c_1") != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void exchangeModeIsSavedAndShown() throws Exception {
        settings.findViewById(R.id.setting_join_type).performClick();
        // receiveResult is later passed request.intent, which lets the shadow match the result to
        // this request's code.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(CardExchangeModeActivity.class, request.intent).setup().get();
        ((RadioButton) screen.findViewById(R.id.rb_exchange_privacy)).performClick();
        // Tapping the radio button alone saves and finishes the screen; the store then holds
        // joinMethod 3.
        await(screen::isFinishing);
        assertEquals(3, server.store().first("card", "feedId", "c_1").get("joinMethod").getAsInt());
        shadowOf(settings).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        String privacy = settings.getString(R.string.exchange_mode_privacy);
        await(() -> withText(settings.findViewById(R.id.setting_join_type), privacy) != null);
    }

    @Test
    public void locationFoundIsSavedAndShown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With the permission granted and the network provider enabled but no fix yet, saving
        // shows the location_none toast and the screen stays open.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        settings.findViewById(R.id.setting_location).performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(CardLocationActivity.class, request.intent).setup().get();
        ((RadioButton) screen.findViewById(R.id.rb_location_show)).performClick();
        withText(screen.getWindow().getDecorView(), screen.getString(R.string.save)).performClick();
        assertEquals(screen.getString(R.string.location_none), ShadowToast.getTextOfLatestToast());

        // The simulated fix is shown as "latitude, longitude". It is stored once in that form as
        // locationDetail and once as "longitude,latitude" without a space as locationCoordinate.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        shadowOf(locations).simulateLocation(here);
        TextView place = (TextView) screen.findViewById(R.id.tv_location_place);
        await(() -> place.getText().length() > 0);
        assertEquals("30.27, 120.15", ((TextView) screen.findViewById(R.id.tv_location_place)).getText().toString());
        withText(screen.getWindow().getDecorView(), screen.getString(R.string.save)).performClick();
        await(screen::isFinishing);
        JsonObject stored = server.store().first("card", "feedId", "c_1");
        // lbsStatus moves from the seeded 2 to 0 after choosing to show the location.
        assertEquals(0, stored.get("lbsStatus").getAsInt());
        assertEquals("30.27, 120.15", stored.get("locationDetail").getAsString());
        assertEquals("120.15,30.27", stored.get("locationCoordinate").getAsString());
        shadowOf(settings).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("30.27, 120.15", ((TextView) settings.findViewById(R.id.setting_location).findViewById(R.id.tv_arrow_value)).getText().toString());
    }

    @Test
    public void cardWithGroupsIsDeletedAndSettingsClose() throws Exception {
        // Cards, feeds and the group are written to the local database as well as to the server.
        // The deletion must then clear the server's card and groupCard entries and the local group
        // lookup for c_1.
        FeedCardProvider.getInstance().insertOrUpdateMyCardsByType(Arrays.asList(
                new ToonCard(null, "c_1", "0", "1"), new ToonCard(null, "c_2", "0", "1")), "0");
        for (String id : new String[]{"c_1", "c_2"}) {
            TNPFeed mine = new TNPFeed();
            mine.setFeedId(id);
            mine.setTitle("Card " + id);
            FeedProvider.getInstance().addOrUpdateFeed(mine);
        }
        GroupFeed group = new GroupFeed();
        group.setFeedId("g_1");
        group.setCardFeedId("c_1");
        group.setType("2");
        FeedGroupProvider.getInstance().addOrUpdateMyGroups(Collections.singletonList(group));
        JsonObject made = new JsonObject();
        made.addProperty("userId", "u_1");
        made.addProperty("groupFeedId", "g_1");
        made.addProperty("cardFeedId", "c_1");
        server.store().add("groupCard", made);

        settings.findViewById(R.id.tv_delete_card).performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(CardDeleteActivity.class, request.intent).setup().get();
        await(() -> withText(screen.getWindow().getDecorView(), "Card c_1") != null);
        screen.findViewById(R.id.btn_card_delete).performClick();
        // The delete button only asks for confirmation; pressing the latest dialog's positive
        // button carries the deletion out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(screen::isFinishing);
        // The RESULT_OK handed back is what makes the settings screen finish once it receives the
        // result.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertNull(server.store().first("card", "feedId", "c_1"));
        assertTrue(server.store().find("groupCard", "cardFeedId", "c_1").isEmpty());
        assertTrue(FeedGroupProvider.getInstance().getMyGroupBySearch("c_1", "2", "").isEmpty());
        shadowOf(settings).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void addAppRowShowsItsIcon() throws Exception {
        await(() -> withText(settings.findViewById(R.id.sl_card_app_data), "添加应用") != null);
        // The label's parent is taken as the row, since the icon view sits inside it beside the
        // label.
        View row = (View) withText(settings.findViewById(R.id.sl_card_app_data), "添加应用").getParent();
        ImageView icon = row.findViewById(R.id.tv_event_edit_item_icon);
        // The icon is awaited rather than checked once, since the drawable can be set after the
        // row is shown.
        await(() -> icon.getDrawable() != null);
    }

    @Test
    public void systemBackDuringTheHeaderBackCountdownCloses() {
        // The header back starts a countdown. A system back during it, followed by tearing down
        // the lifecycle, must still leave the screen finishing after a simulated second.
        settings.getHeader().getBackButton().performClick();
        settings.onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(settings.isFinishing());
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Makes up to 50 checks 100 ms apart, about five seconds, idling the main looper after
        // each sleep so posted callbacks run. The final call is asserted, so a timeout fails the
        // test.
        for (int i = 0; i < 50 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
