/*
 * Opens the company creation screen the way a user with no colleagues reaches it: from the
 * colleague list, whose detail link starts MCComCreateActivity. Fields are typed, and the header's
 * finish button is tapped after waiting out the click throttle. The store's org_card collection
 * and the screen's result are then checked. idle is one 100 ms sleep plus a drain of the main
 * looper, and every wait loop here is built from it.
 */
package com.syvero.toon.business.company.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.mutual.OpenContactAssist;
import com.syvero.toon.business.contact.view.MCContactListColleagueActivity;
import com.syvero.toon.router.ProviderRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;

/**
 * Creating a company from the empty colleague list: the company service keeps the company and its card, and the
 * new card goes back to the opener; a company without a name is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyCreateJobTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MCComCreateActivity openFromColleagues() throws InterruptedException {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Nothing is seeded. The loop below waits, for at most 30 rounds, until the list shows its
        // colleague detail link.
        new OpenContactAssist().openColleagueList(home, "");
        MCContactListColleagueActivity colleagues = Robolectric.buildActivity(MCContactListColleagueActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 30 && !colleagues.findViewById(R.id.tv_contact_main_detail_colleague).isShown(); i++) {
            idle();
        }
        colleagues.findViewById(R.id.tv_contact_main_detail_colleague).performClick();
        Intent opened = shadowOf(colleagues).getNextStartedActivity();
        // The link must start the creation screen itself; the screen is then built from that
        // intent.
        assertEquals(MCComCreateActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(MCComCreateActivity.class, opened).setup().get();
    }

    /** The finish button lets one tap through every 650 ms (the app's throttle, shared by all its buttons). */
    private static void tapFinish(MCComCreateActivity screen) throws InterruptedException {
        // Sleeping 700 ms, just over the 650 ms throttle, lets a tap through even right after the
        // screen was built.
        Thread.sleep(700);
        screen.getHeader().getRightButton().performClick();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void createsCompanyWithItsCard() throws InterruptedException {
        MCComCreateActivity screen = openFromColleagues();
        type(screen, R.id.et_create_company_name, "Acme Ltd");
        type(screen, R.id.et_create_company_address, "1 Mill Road");
        type(screen, R.id.et_create_company_telephone, "01012345");
        // company_name_et holds the short display name and et_create_company_name the full company
        // name; the store keeps them as displayName and comName.
        type(screen, R.id.company_name_et, "Acme");
        type(screen, R.id.company_introduction_et, "Tools and parts");
        tapFinish(screen);
        // Creation is asynchronous; up to 50 idle rounds wait for the screen to finish after the
        // server call.
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            idle();
        }

        List<JsonObject> cards = server.store().all("org_card");
        assertEquals(1, cards.size());
        assertEquals("Acme Ltd", cards.get(0).get("comName").getAsString());
        assertEquals("Acme", cards.get(0).get("displayName").getAsString());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The opener learns the new card through the feedId extra, which must equal the feedId the
        // store gave the card.
        assertEquals(cards.get(0).get("feedId").getAsString(), shadowOf(screen).getResultIntent().getStringExtra("feedId"));
    }

    @Test
    public void companyWithoutNameIsRefused() throws InterruptedException {
        // Built without an opening intent. Only the display name is filled, leaving the full
        // company name empty.
        MCComCreateActivity screen = Robolectric.buildActivity(MCComCreateActivity.class).setup().get();
        type(screen, R.id.company_name_et, "Acme");
        tapFinish(screen);
        idle();

        assertTrue(ShadowToast.showedToast(screen.getString(R.string.company_empty_hint_company_name_mc)));
        // The extra 300 ms gives any request that did go out time to reach the store, so the empty
        // org_card check means something.
        Thread.sleep(300);
        assertTrue(server.store().all("org_card").isEmpty());
        assertTrue(!screen.isFinishing());
    }
}
