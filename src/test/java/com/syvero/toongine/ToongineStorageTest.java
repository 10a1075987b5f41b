/*
 * Uses the engine's storage module as an app page does, through ToongineActivity.callModule with
 * module name storage. open starts an app with a given appId through the engine route, and call
 * collects exactly one CallbackObj. Values set by app 42 come back on get, are absent for app 43
 * and vanish after clearStorage. Three cases are refused with code -1: a key without data, an
 * unknown method and an appId that is not a number.
 */
package com.syvero.toongine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An app opened in the engine (toon://toongineProvider/openAppAtToongine) keeping its data through the storage
 * module, each app in its own file.
 */
@RunWith(RobolectricTestRunner.class)
public class ToongineStorageTest {

    @Test
    public void anAppKeepsWhatItStoresAndClearsIt() {
        ToongineActivity app = open("42");
        assertEquals(0, call(app, "setStorage", "{\"key\":\"city\",\"data\":\"北京\"}").code);
        assertEquals("北京", call(app, "getStorage", "{\"key\":\"city\"}").data);
        // App 43 reads the same key and gets an empty string, so storage is kept per app id, and a
        // missing key answers "" rather than failing.
        assertEquals("", call(open("43"), "getStorage", "{\"key\":\"city\"}").data);

        // clearStorage takes no data and still answers 0. Afterwards the earlier key reads as
        // empty.
        assertEquals(0, call(app, "clearStorage", "").code);
        assertEquals("", call(app, "getStorage", "{\"key\":\"city\"}").data);
    }

    @Test
    public void anAppIdThatIsNoNumberOrACallWithoutDataIsRefused() {
        // An appId with path characters is refused even though the key and data are valid.
        CallbackObj refused = call(open("../x"), "setStorage", "{\"key\":\"k\",\"data\":\"v\"}");
        assertEquals(-1, refused.code);
        // A key with no data field is refused rather than stored as an empty value.
        assertEquals(-1, call(open("42"), "setStorage", "{\"key\":\"k\"}").code);
        assertEquals(-1, call(open("42"), "noSuchMethod", "{}").code);
    }

    private static ToongineActivity open(String appId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OpenAppInfo info = new OpenAppInfo();
        info.appId = appId;
        // The url is built from the appId, so each opened app has its own page address.
        info.url = "http://app.example/" + appId;
        Map<String, Object> params = new HashMap<>();
        params.put("activity", from);
        params.put("info", info);
        AndroidRouter.open("toon", "toongineProvider", "/openAppAtToongine", params).call();
        return Robolectric.buildActivity(ToongineActivity.class, shadowOf(from).getNextStartedActivity())
                .setup().get();
    }

    private static CallbackObj call(ToongineActivity app, String method, String data) {
        List<CallbackObj> answers = new ArrayList<>();
        app.callModule("storage", method, data, answers::add);
        assertEquals(1, answers.size());
        return answers.get(0);
    }
}
