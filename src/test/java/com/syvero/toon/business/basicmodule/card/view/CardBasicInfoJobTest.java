/*
 * Drives the card basic-info editor against a local server that StandInServer starts. The test
 * stores a card record, loads it through CardModel and opens the editor through the card
 * provider's openCardBasicInfoNewActivity. It then polls the main looper until the fields are
 * filled, edits the school and taps save, and checks that the editor finishes with RESULT_OK. It
 * also checks that the stored record has the new school and the untouched title. withText finds
 * the save button by its label, since the test does not look it up by id.
 */
package com.syvero.toon.business.basicmodule.card.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.utils.PublicProviderUtils;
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
 * The card basic-info editor, opened through the card provider with the card the card service keeps, shows the
 * card and saves an edited field back to the service (the others kept), answering RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class CardBasicInfoJobTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // The card provider is looked up through ProviderRegistry, so the registry must be set up
        // before it is used.
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void editedSchoolIsSavedToTheCardService() throws Exception {
        JsonObject card = new JsonObject();
        card.addProperty("feedId", "c_1");
        card.addProperty("title", "Team 7");
        card.addProperty("subtitle", "Room 302");
        card.addProperty("sex", "0");
        card.addProperty("birthday", "1990-05-01");
        card.addProperty("lbsStatus", 1);
        card.addProperty("school", "Old School");
        // This record is what the server returns for feed c_1, and it is also what the save must
        // update.
        server.store().add("card", card);
        // toBlocking().first() waits for the first emission of the load, and get(0) takes its only
        // card.
        TNPGetListCardResult loaded = new CardModel().getListCard("c_1").toBlocking().first().get(0);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PublicProviderUtils.getProvider(ICardProvider.class).openCardBasicInfoNewActivity(from, loaded, 1);
        // The provider starts the editor for a result; only its intent is needed to build the
        // editor.
        Intent opened = shadowOf(from).getNextStartedActivityForResult().intent;
        CardBasicInfoNewActivity editor = Robolectric.buildActivity(CardBasicInfoNewActivity.class, opened).setup().get();
        TextView sex = editor.findViewById(R.id.tv_value_sex);
        EditText school = editor.findViewById(R.id.setting_value_school);
        // The editor fills its fields asynchronously, so the loop polls up to 50 times at 100 ms,
        // running posted tasks each time, until the school appears.
        for (int i = 0; i < 50 && !"Old School".contentEquals(school.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Sex code 0 is shown as 男.
        assertEquals("男", sex.getText().toString());
        assertEquals("Team 7", ((EditText) editor.findViewById(R.id.setting_title)).getText().toString());

        school.setText("New School");
        withText(editor.getWindow().getDecorView(), editor.getString(R.string.save)).performClick();
        // Saving goes through the server, so the loop waits the same way until the editor
        // finishes.
        for (int i = 0; i < 50 && !editor.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        JsonObject stored = server.store().first("card", "feedId", "c_1");
        assertEquals("New School", stored.get("school").getAsString());
        // The title was not edited, so it must still be stored; the save keeps the fields it did
        // not change.
        assertEquals("Team 7", stored.get("title").getAsString());
    }

    /**
     * Searches depth-first for the first TextView whose text equals TEXT and returns null if there
     * is none. Buttons are TextViews, so this also finds the save button.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
