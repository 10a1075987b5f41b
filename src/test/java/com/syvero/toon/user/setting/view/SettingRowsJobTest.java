/*
 * Drives the settings screen end to end under Robolectric. A logged-in user is put in shared
 * preferences, and the setting provider's openSetting starts a SingleFragmentActivity from a bare
 * activity. The test then builds that started intent into a live activity. After the main looper
 * runs, the first row of the setting list must read 帐户设置, and a click on it must start
 * AccountSettingActivity.
 */
package com.syvero.toon.user.setting.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.user.setting.interfaces.ISettingProvider;
import com.syvero.user.setting.view.AccountSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The settings screen as the workbench's 设置 row opens it: tapping its 帐户设置 row opens the account settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingRowsJobTest {

    @Test
    public void theAccountRowOpensAccountSettings() {
        // The user id and the login flag are written before the provider is called, so the screen
        // opens in a logged-in state.
        SharedPreferencesUtil.getInstance().putUserId("u_1");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PublicProviderUtils.getProvider(ISettingProvider.class).openSetting(from, true, "");
        Activity setting = Robolectric.buildActivity(SingleFragmentActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // Idling runs whatever work the screen posted to the main looper during setup, so the
        // list's rows exist before getChildAt(0) is read.
        ShadowLooper.idleMainLooper();

        RecyclerView list = (RecyclerView) setting.findViewById(R.id.setting_list);
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("帐户设置", name.getText().toString());
        // The click goes to the row view itself, not to its text. The started intent is then read
        // from the settings activity's shadow, not from the activity that opened it.
        list.getChildAt(0).performClick();
        assertEquals(AccountSettingActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
