package com.syvero.toon.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.syvero.toon.business.main.provider.MainProvider;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.base.ToonApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The program starts as a device starts it: the manifest's Application, then its launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    @Test
    public void launcherStartsOnItsFirstTab() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ToonApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainFunctionActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<MainFunctionActivity> controller =
                Robolectric.buildActivity(MainFunctionActivity.class, launch).setup();
        MainFunctionActivity activity = controller.get();
        assertTrue(new MainProvider().isExistMainActivity());
        assertEquals(0, activity.getCurrentIndex());
    }
}
