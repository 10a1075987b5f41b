package com.syvero.toon.business.authentication.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.cloudwalk.libproject.LiveStartActivity;
import standin.StandInServer;

/**
 * The advanced real-name authentication from the level screen: the card check passes on the
 * stand-in server, then the face liveness check, which this build cannot make, is reported as
 * failed and the advanced level is not granted.
 */
@RunWith(RobolectricTestRunner.class)
public class HighAuthenticationTest {

    private static final String MOBILE = "13800000003";
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        SharedPreferencesUtil.getInstance().putMobile(MOBILE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFaceCheckThatCannotBeMadeIsNotPassed() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AuthenticationLevelActivity.startActivity(home, 2);
        AuthenticationLevelActivity level = Robolectric.buildActivity(AuthenticationLevelActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        level.findViewById(R.id.rl_highlevel).performClick();
        HighAuthenticationActivity high = Robolectric.buildActivity(HighAuthenticationActivity.class,
                shadowOf(level).getNextStartedActivity()).setup().get();

        ((EditText) high.findViewById(R.id.et_real_name)).setText("王五");
        ((EditText) high.findViewById(R.id.et_identity_card)).setText("11010519491231002X");
        ((EditText) high.findViewById(R.id.et_password)).setText("135790");
        ((EditText) high.findViewById(R.id.et_password_again)).setText("135790");
        high.findViewById(R.id.tv_next).performClick();
        Intent live = null;
        long end = System.currentTimeMillis() + 5000;
        while (live == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            live = shadowOf(high).getNextStartedActivity();
        }
        assertEquals(LiveStartActivity.class.getName(), live.getComponent().getClassName());
        Robolectric.buildActivity(LiveStartActivity.class, live).create();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AuthenticationResponseDialog);
        assertTrue(dialog.isShowing());
        JsonObject audit = server.store().first("audit", "mobile", MOBILE);
        assertEquals("1", audit.get("advanceStatus").getAsString());
    }
}
