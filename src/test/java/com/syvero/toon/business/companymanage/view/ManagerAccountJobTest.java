/*
 * Seeds an org_card owned by the signed-in user, waits for MCQuickLoginActivity to list it, and
 * checks that picking it asks for the settings screen with the card's feedId. The settings
 * screen's create-account control leads to MCCreateAccountActivity, where account, password and
 * confirmation are entered and submitted. Each screen is built by hand from the intent the
 * previous one recorded. The test ends by checking that the server's copy of the card now carries
 * the new admin account and that the create screen has finished.
 */
package com.syvero.toon.business.companymanage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Company management lists the company the user manages; from its settings the manager account is made, which
 * the company service keeps on the company card.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerAccountJobTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sleeps first so background work can finish, then runs everything queued on the main looper.
     * Callers loop over it to bound their waits at 50 rounds, about five seconds.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void managerAccountIsMadeFromTheManagedCompany() throws InterruptedException {
        JsonObject org = new JsonObject();
        org.addProperty("feedId", "o_9");
        org.addProperty("comId", "c_9");
        org.addProperty("displayName", "Acme");
        // The userId is read from the same preferences the app reads, so the seeded card belongs
        // to whoever is signed in and shows up in that user's list.
        org.addProperty("userId", SharedPreferencesUtil.getInstance().getUserId());
        server.store().add("org_card", org);

        MCQuickLoginActivity companies = Robolectric.buildActivity(MCQuickLoginActivity.class).setup().get();
        ListView list = companies.findViewById(R.id.lv_company);
        // Polls until the adapter exists and holds at least one row, because the list is filled
        // only after its data arrives.
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            idle();
        }
        // The adapter's first item is the card's displayName as a plain value, so it compares
        // directly with "Acme".
        assertEquals("Acme", list.getAdapter().getItem(0));
        list.performItemClick(list, 0, 0);
        Intent settings = shadowOf(companies).getNextStartedActivity();
        // The settings intent carries the picked card's feedId, o_9.
        assertEquals("o_9", settings.getStringExtra("feedId"));

        Activity setting = Robolectric.buildActivity(MCManagerSettingActivity.class, settings).setup().get();
        setting.findViewById(R.id.tv_create_account).performClick();
        MCCreateAccountActivity create = Robolectric.buildActivity(MCCreateAccountActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        ((EditText) create.findViewById(R.id.et_admin_account)).setText("acme-admin");
        ((EditText) create.findViewById(R.id.et_admin_password)).setText("s3cret");
        ((EditText) create.findViewById(R.id.et_admin_password_confirm)).setText("s3cret");
        // Password and confirmation are identical here, so the submit goes ahead and the create
        // screen can finish.
        create.getHeader().getRightButton().performClick();
        for (int i = 0; i < 50 && !create.isFinishing(); i++) {
            idle();
        }

        // Reads the card back by feedId. adminAccount must hold the entered account name, which
        // shows the server kept it on the same card.
        JsonObject card = server.store().first("org_card", "feedId", "o_9");
        assertEquals("acme-admin", card.get("adminAccount").getAsString());
        assertTrue(create.isFinishing());
    }
}
