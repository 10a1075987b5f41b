/*
 * Checks card creation and the card sync against a local server that StandInServer starts. create
 * opens the create page through the card provider and submits a name from its fragment. It then
 * fills the card editor that opens next and saves through the editor's presenter, reached by
 * reflection, and feeds the editor's result back to the create page, which must open
 * MainFunctionActivity on the stored card's feed id. The tests then read the user's cards from
 * FeedCardProvider, once after two creations and once after an incremental sync of records already
 * on the server.
 */
package com.syvero.toon.business.basicmodule.card.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.IncrementProvider;
import com.syvero.toon.business.basicmodule.card.contract.CardBasicInfoNewContract;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.main.view.MainFunctionActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * Cards made on the workbench's create page (named there, filled in the card editor) are stored by the card
 * service and kept among the user's cards, which the workbench lists, and the main screen opens on the new card;
 * the user's cards come back from the card service when they are synced.
 */
@RunWith(RobolectricTestRunner.class)
public class CardCreateJobTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
        // The synced cards carry userId u1, so this user id must match them.
        SharedPreferencesUtil.getInstance().putUserId("u1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void twoNewCardsAreSavedAndListed() throws Exception {
        // The first subtitle here is refused and Dora is saved instead; the second card is saved
        // on its first try.
        create("Carol", "12345", "Dora");
        create("张三", "李四", null);

        // The cards are listed in the order they were created.
        assertEquals("[Carol, 张三]", titles(FeedCardProvider.getInstance().getMyCardsByType(FeedCardProvider.TYPE_CARD)));
        JsonObject stored = server.store().first("card", "title", "张三");
        assertEquals("李四", stored.get("subtitle").getAsString());
        // The editor was given 女, which is stored as sex code 1.
        assertEquals("1", stored.get("sex").getAsString());
    }

    @Test
    public void theUsersCardsComeFromTheCardService() throws Exception {
        for (String title : new String[]{"Carol", "Dora"}) {
            JsonObject card = new JsonObject();
            card.addProperty("feedId", "c_" + title);
            card.addProperty("title", title);
            card.addProperty("userId", "u1");
            server.store().add("card", card);
            // Each card goes into both the card and the feed collections; the test relies on the
            // sync reading both.
            server.store().add("feed", card);
        }
        // The sync runs asynchronously, so the loop polls until two cards are listed or about five
        // seconds pass.
        new IncrementProvider().incrementUpdateCardFeeds();
        for (int i = 0; i < 50 && FeedCardProvider.getInstance().getMyCardsByType(FeedCardProvider.TYPE_CARD).size() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[Carol, Dora]", titles(FeedCardProvider.getInstance().getMyCardsByType(FeedCardProvider.TYPE_CARD)));
    }

    /** Makes a card named NAME on the create page; the editor gets SUBTITLE, refused, then RETRY unless null. */
    private void create(String name, String subtitle, String retry) throws Exception {
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        PublicProviderUtils.getProvider(ICardProvider.class).openAgainCreateCard(workbench);
        MCCreateCardActivity page = Robolectric.buildActivity(MCCreateCardActivity.class,
                shadowOf(workbench).getNextStartedActivity()).setup().get();
        // The fragment is found by its tag; onComplete(null) then submits the typed name as if the
        // page's complete action were tapped.
        MCCreateCardFragment fragment = (MCCreateCardFragment) page.getSupportFragmentManager().findFragmentByTag("MCCreateCardFragment");
        ((EditText) fragment.getView().findViewById(R.id.et_create_card_name)).setText(name);
        fragment.onComplete(null);
        Intent edit = shadowOf(page).getNextStartedActivity();
        // The editor may open only after an asynchronous step and after other intents, so each
        // round takes the next started intent until one ends with CardBasicInfoNewActivity.
        for (int i = 0; i < 50 && (edit == null || !edit.getComponent().getClassName().endsWith("CardBasicInfoNewActivity")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            edit = shadowOf(page).getNextStartedActivity();
        }
        CardBasicInfoNewActivity editor = Robolectric.buildActivity(CardBasicInfoNewActivity.class, edit).setup().get();
        EditText title = editor.findViewById(R.id.setting_title);
        // Waits until the editor has filled its title with the name from the create page.
        for (int i = 0; i < 50 && !name.contentEquals(title.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(name, title.getText().toString());
        // what the sex and birthday pickers hand the editor
        Field field = CardBasicInfoNewActivity.class.getDeclaredField("mPresenter");
        field.setAccessible(true);
        CardBasicInfoNewContract.Presenter presenter = (CardBasicInfoNewContract.Presenter) field.get(editor);
        presenter.updateSex("女");
        presenter.updateBirthday("1990-05-01");
        ((EditText) editor.findViewById(R.id.setting_subtitle)).setText(subtitle);
        presenter.saveData();
        // With a retry, the first save must leave the editor open and show the mycard_617_006
        // toast; the retry subtitle is then saved.
        if (retry != null) {
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(editor.isFinishing());
            assertEquals(editor.getString(R.string.mycard_617_006), ShadowToast.getTextOfLatestToast());
            ((EditText) editor.findViewById(R.id.setting_subtitle)).setText(retry);
            presenter.saveData();
        }
        // The save goes through the server, so the loop polls until the editor finishes.
        for (int i = 0; i < 50 && !editor.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(editor.isFinishing());
        // the saved card goes back to the create page, which opens the main screen on it
        shadowOf(page).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The result must make the create page start MainFunctionActivity next.
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(MainFunctionActivity.class.getName(), main.getComponent().getClassName());
        // The main screen gets the feed id the server gave the new card, found again by its title.
        assertEquals(server.store().first("card", "title", name).get("feedId").getAsString(),
                main.getStringExtra(MainFunctionActivity.FEED_ID));
    }

    /**
     * Joins the titles with List.toString, which gives the bracketed, comma-separated form that
     * the asserts compare.
     */
    private static String titles(List<TNPFeed> feeds) {
        List<String> titles = new ArrayList<>();
        for (TNPFeed feed : feeds) {
            titles.add(feed.getTitle());
        }
        return titles.toString();
    }
}
