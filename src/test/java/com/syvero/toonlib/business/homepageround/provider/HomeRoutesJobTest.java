package com.syvero.toonlib.business.homepageround.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.apps.view.AppDisplayActivity;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toonlib.business.homepageround.view.LockManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The home page's routes as other modules reach them: toon://homeProvider opens a service page in the app display
 * screen, toon://toonflash opens the door lock screen (toon://customProvider's: BJWorkBenchDoorGuardJobTest).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRoutesJobTest {

    @Test
    public void homeProviderOpensAServicePageInTheAppDisplay() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", home);
        params.put("url", "http://service.example/bus");
        // isAuthentication goes into the map as a boxed Integer 0, not as a string or a boolean.
        params.put("isAuthentication", 0);
        params.put("title", "公交查询");
        AndroidRouter.open("toon", "homeProvider", "/jumpHtml", params).call();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AppDisplayActivity.class.getName(), opened.getComponent().getClassName());
        // The page arrives as one serializable OpenAppInfo extra under openAppInfo, so url and
        // title are read off that object rather than from separate extras.
        OpenAppInfo info = (OpenAppInfo) opened.getSerializableExtra("openAppInfo");
        assertEquals("http://service.example/bus", info.url);
        assertEquals("公交查询", info.title);
    }

    @Test
    public void toonflashOpensTheDoorLockScreen() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", home);
        // Only the host activity is put in the params; the lock screen is started with nothing
        // else.
        AndroidRouter.open("toon", "toonflash", "/jumpLock", params).call();
        assertEquals(LockManagerActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
