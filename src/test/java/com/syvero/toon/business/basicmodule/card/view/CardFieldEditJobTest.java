/*
 * Drives the field editor that the card basic-info editor opens for its rows. setUp stores a card,
 * opens the editor through the card provider and waits until it shows the title. Each tap on a row
 * starts CardFieldEditActivity for a result. edit builds that screen from the request, types and
 * taps a button, then hands the answer back to the editor through receiveResult. The tests check
 * the school and interest that the save stores on the server, and the custom-field list as rows
 * are added, edited and deleted.
 */
package com.syvero.toon.business.basicmodule.card.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.router.ProviderRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/**
 * The card basic-info editor's rows open the field editor (toon://card/fieldEdit, /customField) and take back what
 * it hands in: a school and an interest, saved to the card service; a custom field added, edited and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CardFieldEditJobTest {

    private StandInServer server;
    /**
     * Built again in setUp for each test, so no test sees another's edits.
     */
    private CardBasicInfoNewActivity editor;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
        JsonObject card = new JsonObject();
        card.addProperty("feedId", "c_1");
        card.addProperty("title", "Team 7");
        card.addProperty("subtitle", "Room 302");
        card.addProperty("sex", "0");
        card.addProperty("birthday", "1990-05-01");
        card.addProperty("lbsStatus", 1);
        // A card record under feed c_1 for the editor to load and, in the first test, to save.
        server.store().add("card", card);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PublicProviderUtils.getProvider(ICardProvider.class).openCardBasicInfoNewActivity(from,
                new CardModel().getListCard("c_1").toBlocking().first().get(0), 1);
        editor = Robolectric.buildActivity(CardBasicInfoNewActivity.class,
                shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
        EditText title = editor.findViewById(R.id.setting_title);
        // The editor loads its fields asynchronously; "Team 7" in the title shows they are filled.
        for (int i = 0; i < 50 && !"Team 7".contentEquals(title.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void schoolAndInterestFromTheirEditorAreSaved() throws Exception {
        editor.findViewById(R.id.rl_school).performClick();
        edit(null, "North School", R.string.save);
        assertEquals("North School", ((EditText) editor.findViewById(R.id.setting_value_school)).getText().toString());

        editor.findViewById(R.id.rl_custom_interest).performClick();
        // The interest row is first answered with nothing typed; the second opening adds Chess.
        edit(null, null, R.string.save);
        editor.findViewById(R.id.rl_custom_interest).performClick();
        edit(null, "Chess", R.string.save);
        assertNotNull(withText(editor.getWindow().getDecorView(), "Chess"));

        withText(editor.getWindow().getDecorView(), editor.getString(R.string.save)).performClick();
        // The save goes through the server, so the loop waits until the editor finishes.
        for (int i = 0; i < 50 && !editor.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JsonObject stored = server.store().first("card", "feedId", "c_1");
        assertEquals("North School", stored.get("school").getAsString());
        // The single interest is stored as the plain string Chess.
        assertEquals("Chess", stored.get("interest").getAsString());
    }

    @Test
    public void customFieldIsAddedEditedAndDeleted() {
        ListView fields = editor.findViewById(R.id.lv_custom_field);
        // This row opens the custom-field form, which needs both a name and a value.
        editor.findViewById(R.id.rl_add_social_info).performClick();
        edit("Blog", "b.example", R.string.save);
        assertEquals(1, fields.getAdapter().getCount());
        assertNotNull(withText(fields, "b.example"));

        // Tapping the first row opens it for editing with its current name and value, so only the
        // value is typed.
        fields.performItemClick(fields.getChildAt(0), 0, 0);
        edit(null, "blog.example", R.string.save);
        assertNotNull(withText(fields, "blog.example"));
        // Editing the value keeps the field's name.
        assertNotNull(withText(fields, "Blog"));

        fields.performItemClick(fields.getChildAt(0), 0, 0);
        edit(null, null, R.string.delete);
        assertEquals(0, fields.getAdapter().getCount());
        // Once the last field is deleted, the list is hidden and not just left empty.
        assertEquals(View.GONE, fields.getVisibility());
    }

    /** In the field editor the editor opened: types NAME and VALUE (null: as they are), taps BUTTON, hands its answer back. */
    private void edit(String name, String value, int button) {
        // Takes the editor's next request for a result and consumes it, so each edit call needs
        // exactly one tap before it.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        CardFieldEditActivity screen = Robolectric.buildActivity(CardFieldEditActivity.class, request.intent).setup().get();
        if (name != null) {
            ((EditText) screen.findViewById(R.id.et_field_name)).setText(name);
        }
        if (value != null) {
            ((EditText) screen.findViewById(R.id.et_field_value)).setText(value);
        }
        withText(screen.getWindow().getDecorView(), screen.getString(button)).performClick();
        // The result goes back with the request's own intent so that the editor matches it to its
        // request code.
        shadowOf(editor).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Runs the tasks the editor posted while handling the result, so its views are up to date
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Package-private and the same depth-first search as in CardBasicInfoJobTest; the ViewGroup
     * test sits in the loop condition, so other views end the search at once.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
