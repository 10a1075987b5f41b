package com.syvero.toon.business.company.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
 * A company's more-info page opens its logo large (the picture preview with the logo alone) and, from its 动态 row,
 * the company's trends.
 */
@RunWith(RobolectricTestRunner.class)
public class ComMoreInfoOpensJobTest {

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
    public void theLogoAndTheTrendsOpen() throws InterruptedException {
        JsonObject org = new JsonObject();
        org.addProperty("feedId", "o_5");
        org.addProperty("displayName", "Acme");
        org.addProperty("logo", "http://files.cloud.example/logo1");
        server.store().add("org_card", org);
        Activity frame = Robolectric.buildActivity(Activity.class).setup().get();
        new OpenFrameAssist().openCompanyMoreInfoActivitty(frame, "o_5");
        MCComMoreInfoActivity page = Robolectric.buildActivity(MCComMoreInfoActivity.class,
                shadowOf(frame).getNextStartedActivity()).setup().get();
        Intent preview = null;
        for (int i = 0; i < 50 && preview == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            page.findViewById(R.id.siv_head).performClick();
            preview = shadowOf(page).getNextStartedActivity();
        }
        assertEquals(CirclePhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        ImageUrlListBean pictures = (ImageUrlListBean) preview.getSerializableExtra("photo_uri_list_bean");
        assertEquals(1, pictures.getImageUrlBeans().size());
        assertEquals("http://files.cloud.example/logo1", pictures.getImageUrlBeans().get(0).getHttpUrl());

        page.findViewById(R.id.rl_org_trends).performClick();
        Intent trends = shadowOf(page).getNextStartedActivity();
        assertEquals(PersonalTrendsActivity.class.getName(), trends.getComponent().getClassName());
        assertEquals("o_5", trends.getStringExtra("visited_feedId"));
    }
}
