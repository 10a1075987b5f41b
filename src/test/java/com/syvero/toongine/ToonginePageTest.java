/*
 * Opens an app in the engine through the router and drives its page module, checking the answer
 * codes (0 accepted, -1 refused) and the visible effect on the screen. open() starts the engine
 * activity the way the app does, and call() sends one page-module request and requires exactly one
 * answer back before returning it. One test reaches the web view's script bridge by reflection, to
 * check that a call made after the view has moved to a page outside the app does not change the
 * title. Another opens a picker dialog and confirms it by clicking into its layout.
 */
package com.syvero.toongine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An app in the engine driving its screen through the page module: its title, its pull-to-refresh and the share
 * it sets; a share without a link is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ToonginePageTest {

    @Test
    public void thePageSetsItsTitleAndTurnsOnPullToRefresh() {
        ToongineActivity app = open();
        // The title is passed as JSON data; the action bar shows it unchanged.
        assertEquals(0, call(app, "setNavigationBarTitle", "{\"title\":\"公交查询\"}").code);
        assertEquals("公交查询", app.getActionBar().getTitle().toString());

        assertEquals(0, call(app, "enableRefresh", "").code);
        assertTrue(app.getSwipeRefreshLayout().isEnableRefresh());
    }

    @Test
    public void anOutsidePageTheAppLinksToReachesNoModule() throws Exception {
        ToongineActivity app = open();
        WebView web = app.getToongineView().getAeWebView();
        // Runs the web view client's page-load callbacks before the bridge is looked up.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        Object bridge = shadowOf(web).getJavascriptInterface("toongine");
        // The bridge's call takes four strings: module, method, JSON data and a fourth value that
        // differs per call here.
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class, String.class);
        // Lets the reflective call through even if the bridge's class is not public.
        call.setAccessible(true);
        // a page of the app, then an outside page its link leads the web view to, each sets the title
        web.loadUrl("http://app.example/42/list");
        // Runs the work the load posted to the main looper, so the web view is on the app's page
        // when the call arrives.
        shadowOf(Looper.getMainLooper()).idle();
        call.invoke(bridge, "page", "setNavigationBarTitle", "{\"title\":\"列表\"}", "1");
        web.loadUrl("http://outside.example/");
        shadowOf(Looper.getMainLooper()).idle();
        call.invoke(bridge, "page", "setNavigationBarTitle", "{\"title\":\"外站\"}", "2");
        // The title set from the outside page was not applied, so the app's own title remains.
        assertEquals("列表", app.getActionBar().getTitle().toString());
    }

    @Test
    public void aShareWithoutALinkOrATitleWithoutTextIsRefused() {
        ToongineActivity app = open();
        // A share with a title but no url is refused; adding the url makes the same share
        // accepted.
        assertEquals(-1, call(app, "setShareInfo", "{\"title\":\"t\"}").code);
        assertEquals(0, call(app, "setShareInfo", "{\"title\":\"t\",\"url\":\"http://app.example/1\"}").code);
        // An empty JSON object has no title text, so the title is refused.
        assertEquals(-1, call(app, "setNavigationBarTitle", "{}").code);
    }

    @Test
    public void aLinkedPickerOfAnEmptyTreeShowsAndAnswersOnConfirm() {
        ToongineActivity app = open();
        List<CallbackObj> answers = new ArrayList<>();
        // Type 1 with an empty tree still shows the dialog; the answer arrives only after
        // confirmation.
        app.callModule("page", "showPicker", "{\"type\":1,\"jsonStr\":[]}", answers::add);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker != null && picker.isShowing());

        // Goes from the dialog's content frame to the picker layout; the third child of its first
        // row is clicked as the confirm button.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(1, answers.size());
        // One empty value per column, three columns, because the tree gave nothing to choose.
        assertEquals("[\"\",\"\",\"\"]", answers.get(0).data);
    }

    private static ToongineActivity open() {
        // A plain activity is the caller the router starts the engine from; its shadow keeps the
        // started intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OpenAppInfo info = new OpenAppInfo();
        info.appId = "42";
        info.url = "http://app.example/42";
        Map<String, Object> params = new HashMap<>();
        params.put("activity", from);
        params.put("info", info);
        AndroidRouter.open("toon", "toongineProvider", "/openAppAtToongine", params).call();
        // Builds the engine activity from that intent, so it is created with the app info passed
        // above.
        return Robolectric.buildActivity(ToongineActivity.class, shadowOf(from).getNextStartedActivity())
                .setup().get();
    }

    private static CallbackObj call(ToongineActivity app, String method, String data) {
        List<CallbackObj> answers = new ArrayList<>();
        // The answer is read right after the request, so this requires the page module to answer
        // synchronously and exactly once.
        app.callModule("page", method, data, answers::add);
        assertEquals(1, answers.size());
        return answers.get(0);
    }
}
