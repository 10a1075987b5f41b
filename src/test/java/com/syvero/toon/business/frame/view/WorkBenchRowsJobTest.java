/*
 * Opens the main screen on its workbench tab as a logged-in user who has a real-name record, then
 * taps each personal row in turn. Each click must start the screen listed at the same index. Row
 * order and row count are both fixed by the screens array.
 */
package com.syvero.toon.business.frame.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.R;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.utils.RealNameAuthUtil;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The workbench tab's personal rows as the user meets them: each opens its screen (collections, the e-licence
 * page of the real-name record, door guard settings, settings).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkBenchRowsJobTest {

    @After
    public void tearDown() {
        // Logs the chat manager out after each test, so no chat login carries over into the next
        // one.
        ChatManager.getInstance().loginOut();
    }

    @Test
    public void eachRowOpensItsScreen() {
        // Stores user u_1 as logged in with token t_1 in the shared preferences before the main
        // screen is built.
        SharedPreferencesUtil.getInstance().putUserId("u_1");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        SharedPreferencesUtil.getInstance().putToken("t_1");
        // Saves a real-name record that carries an e-card address; the second row is expected to
        // open it in AppDisplayActivity.
        RealNameAuthUtil.getInstance().saveRealNameInfo(new Gson().fromJson("{\"data\":{\"statusCode\":\"L1\","
                + "\"myECardUrl\":\"http://ecard.example/u_1\"}}", TNPUserNewAuditInfo.class));
        // INDEX_PAGE 2 makes the main screen open on the workbench tab.
        Activity main = Robolectric.buildActivity(MainFunctionActivity.class,
                new Intent().putExtra(MainFunctionActivity.INDEX_PAGE, 2)).setup().get();
        // Runs the tab's pending main-thread work so the list is filled before it is read.
        ShadowLooper.idleMainLooper();
        ListView rows = (ListView) main.findViewById(R.id.workbench_list);
        String[] screens = {"com.syvero.toon.user.setting.view.MyNewCollectionsActivity",
                "com.syvero.toon.hybrid.apps.view.AppDisplayActivity",
                "com.syvero.toon.taf.beacon.activity.DoorGuardSettingActivity",
                "com.syvero.toon.common.base.SingleFragmentActivity"};
        // The tab must show exactly four rows, one for each expected screen.
        assertEquals(screens.length, rows.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // getChildAt(i) needs all four rows laid out, and i serves as both position and id.
            rows.performItemClick(rows.getChildAt(i), i, i);
            // getNextStartedActivity removes the intent it returns, so each turn reads the intent
            // its own click started.
            assertEquals(screens[i], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
