/*
 * Seeds one org_card in the store, opens MCComMoreInfoActivity through OpenFrameAssist and builds
 * the screen from the recorded intent. It runs the main looper until the name view shows the
 * display name, then checks the phone row. It then clicks the logo and the trends row and checks
 * the intent each starts, taking each intent off Robolectric's queue right after its click.
 */
package com.syvero.toon.business.company.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.frame.mutual.OpenFrameAssist;
import com.syvero.toon.business.myfocusandshare.view.CirclePhotoPreviewActivity;
import com.syvero.toon.business.trends.view.PersonalTrendsActivity;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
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
 * A company's more-info page, opened the way a company frame opens it, shows the company card as the company
 * service keeps it: its name and its phone field; its logo and its trends open.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyMoreInfoJobTest {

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

    @Test
    public void theFrameOpensTheCompanysInfo() throws InterruptedException {
        JsonObject org = new JsonObject();
        org.addProperty("feedId", "o_5");
        org.addProperty("displayName", "Acme");
        org.addProperty("cardNo", "100");
        // fieldList is a JSON string; its one field's value must appear within the phone text.
        org.addProperty("fieldList", "[{\"fieldId\":58,\"fieldValue\":\"010-12345\"}]");
        org.addProperty("logo", "http://files.cloud.example/logo1");
        server.store().add("org_card", org);

        Activity frame = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the company's feed id is passed; the page's data then comes from the seeded
        // org_card.
        new OpenFrameAssist().openCompanyMoreInfoActivitty(frame, "o_5");
        Intent opened = shadowOf(frame).getNextStartedActivity();
        assertEquals(MCComMoreInfoActivity.class.getName(), opened.getComponent().getClassName());

        MCComMoreInfoActivity screen = Robolectric.buildActivity(MCComMoreInfoActivity.class, opened).setup().get();
        TextView name = screen.findViewById(R.id.org_name);
        // The name fills in asynchronously; up to 50 rounds of a 100 ms sleep and a looper drain
        // wait for it.
        for (int i = 0; i < 50 && !"Acme".contentEquals(name.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Acme", name.getText().toString());
        TextView phone = screen.findViewById(R.id.org_contact_phone);
        // The check uses contains rather than equals, so the phone row may show more than the bare
        // value.
        assertTrue(phone.getText().toString().contains("010-12345"));

        // its logo opens large, alone in the picture preview, and its 动态 row the company's trends
        screen.findViewById(R.id.siv_head).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(CirclePhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets an ImageUrlListBean extra holding exactly one entry, the logo's URL.
        ImageUrlListBean pictures = (ImageUrlListBean) preview.getSerializableExtra("photo_uri_list_bean");
        assertEquals(1, pictures.getImageUrlBeans().size());
        assertEquals("http://files.cloud.example/logo1", pictures.getImageUrlBeans().get(0).getHttpUrl());
        screen.findViewById(R.id.rl_org_trends).performClick();
        Intent trends = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonalTrendsActivity.class.getName(), trends.getComponent().getClassName());
        // The trends page is keyed by visited_feedId, here the company's o_5; the card person info
        // test checks the same extra.
        assertEquals("o_5", trends.getStringExtra("visited_feedId"));
    }
}
