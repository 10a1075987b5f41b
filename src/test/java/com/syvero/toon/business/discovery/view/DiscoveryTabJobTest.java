/*
 * Before each test it sets the user id, login flag and token. Each test seeds discovery_module,
 * search_type or search_item rows and calls openTab, which builds the main screen on page index 3
 * and settles. texts() collects the visible text depth-first, so the assertions check both what
 * the user sees and its order, and find() locates a view by its text. Clicks are followed through
 * Robolectric's recorded intents. "More" and an activity item both lead to AppDisplayActivity with
 * an OpenAppInfo url, and the search goes from DiscoverySearchActivity to
 * SearchMoreTypeResultActivity and then SearchOneTypeResultActivity, which pages further on a
 * pull-up.
 */
package com.syvero.toon.business.discovery.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.R;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.business.search.view.SearchMoreTypeResultActivity;
import com.syvero.toon.business.search.view.SearchOneTypeResultActivity;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.hybrid.apps.view.AppDisplayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The discovery tab as the user meets it: the seeded modules show in the order of the layout module (fxmk), and
 * its search bar finds the seeded apps and groups that hold the word typed, and one type's whole list a page at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTabJobTest {

    private StandInServer server;
    /**
     * Set by openTab; the tests read started intents from it.
     */
    private Activity main;

    @Before
    public void setUp() {
        server = StandInServer.start();
        SharedPreferencesUtil.getInstance().putUserId("u_1");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        SharedPreferencesUtil.getInstance().putToken("t_1");
    }

    @After
    public void tearDown() {
        // The chat session is logged out after each test, before the server stops.
        ChatManager.getInstance().loginOut();
        server.stop();
    }

    /**
     * Unlike the contacts tests, no userId is added; a row holds only the pairs it is given, so an
     * odd count throws.
     */
    private void row(String table, String... fields) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            row.addProperty(fields[i], fields[i + 1]);
        }
        server.store().add(table, row);
    }

    /**
     * Waits a fixed 20 rounds of 100 ms, about two seconds, and checks no condition, so a slower
     * load is simply missed.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree. Children are visited
     * in index order, so the list follows the screen's view order.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private Activity openTab() throws InterruptedException {
        main = Robolectric.buildActivity(MainFunctionActivity.class,
                new Intent().putExtra(MainFunctionActivity.INDEX_PAGE, 3)).setup().get();
        settle();
        return main;
    }

    @Test
    public void theSeededModulesShow() throws InterruptedException {
        // fxqz has order 1 and fxhd has order 2, although the fxhd row is stored first. So "推荐群组"
        // is expected first, and its groups before "热门活动".
        row("discovery_module", "module", "fxmk", "code", "fxhd", "name", "热门活动", "order", "2");
        row("discovery_module", "module", "fxmk", "code", "fxqz", "name", "推荐群组", "order", "1");
        // Rows whose module is fxqz or fxhd fill the module with that code in the fxmk rows.
        row("discovery_module", "module", "fxqz", "groupName", "摄影群", "groupNum", "12");
        row("discovery_module", "module", "fxqz", "groupName", "书法群", "groupNum", "30");
        row("discovery_module", "module", "fxhd", "name", "登山活动", "actPlace", "香山");
        row("discovery_module", "module", "fxhd", "name", "读书会", "actPlace", "图书馆");

        List<String> shown = new ArrayList<>();
        texts(openTab().findViewById(R.id.recommend_data), shown);

        assertEquals("推荐群组", shown.get(0));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("摄影群", "书法群", "热门活动", "登山活动", "读书会")));
        assertTrue(shown.indexOf("书法群") < shown.indexOf("热门活动"));
    }

    @Test
    public void moreAndAnActivityOpenTheirAppPages() throws InterruptedException {
        // The fxmk row carries the "more" url and appId; the fxhd item below carries its own
        // redirectTarget.
        row("discovery_module", "module", "fxmk", "code", "fxhd", "name", "热门活动", "order", "1",
                "moreUrl", "http://act.example/all", "appId", "a_more");
        row("discovery_module", "module", "fxhd", "name", "登山活动", "redirectTarget", "http://act.example/1");
        openTab();

        // 更多 goes through the router to the app module (toon://appProvider/openAppDisplay)
        main.findViewById(R.id.moreView).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(AppDisplayActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("http://act.example/all", ((OpenAppInfo) more.getSerializableExtra("openAppInfo")).url);
        // an item, once the listener's half second against double taps is over
        Thread.sleep(600);
        main.findViewById(R.id.hotActivityNode).performClick();
        Intent item = shadowOf(main).getNextStartedActivity();
        assertEquals("http://act.example/1", ((OpenAppInfo) item.getSerializableExtra("openAppInfo")).url);
    }

    @Test
    public void searchFindsTheSeededAppsAndGroups() throws InterruptedException {
        for (String type : new String[]{"app", "group"}) {
            // Two search types in the findHome scene: app named 应用 and group named 群组.
            row("search_type", "code", type, "name", "app".equals(type) ? "应用" : "群组", "scene", "findHome");
        }
        row("search_item", "type", "app", "appid", "a1", "title", "摄影课堂");
        row("search_item", "type", "app", "appid", "a2", "title", "摄影大赛");
        // Twelve groups contain 摄影 and 书法群 does not, so the search should find 12 groups, more
        // than one page of ten.
        for (int i = 1; i <= 12; i++) {
            row("search_item", "type", "group", "feedId", "g_p" + i, "title", "摄影群" + i);
        }
        row("search_item", "type", "group", "feedId", "g_2", "title", "书法群");
        openTab().findViewById(R.id.searchNode).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(DiscoverySearchActivity.class, opened).setup().get();
        settle();
        EditText word = (EditText) search.findViewById(R.id.keyword);
        word.setText("摄影");
        // The search starts from the keyboard's search action and opens the results screen as a
        // new activity.
        word.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        opened = shadowOf(search).getNextStartedActivity();
        Activity results = Robolectric.buildActivity(SearchMoreTypeResultActivity.class, opened).setup().get();
        settle();

        List<String> shown = new ArrayList<>();
        texts(results.findViewById(R.id.discovery_search_list), shown);
        // The first five texts are the app header, both apps, "查看更多应用" and the group header.
        assertEquals(java.util.Arrays.asList("应用", "摄影课堂", "摄影大赛", "查看更多应用", "群组"), shown.subList(0, 5));
        RecyclerView found = ((PullToRefreshRecyclerView) results.findViewById(R.id.discovery_search_list)).getRefreshableView();
        // Scrolling to the last item makes the RecyclerView bind the tail rows; texts() sees only
        // attached children.
        found.scrollToPosition(found.getAdapter().getItemCount() - 1);
        settle();
        shown.clear();
        texts(results.findViewById(R.id.discovery_search_list), shown);
        assertTrue(shown.toString(), shown.contains("查看更多群组") && !shown.contains("书法群"));

        // 查看更多群组: the groups a page of ten at a time, the next from a pull up at the list's end
        Thread.sleep(700);
        // find returns the TextView itself, but the click listener sits on an ancestor, so the
        // loop walks up the parents until it reaches one that has a listener.
        View more = find(results.findViewById(R.id.discovery_search_list), "查看更多群组");
        while (!more.hasOnClickListeners()) {
            more = (View) more.getParent();
        }
        more.performClick();
        Activity groups = Robolectric.buildActivity(SearchOneTypeResultActivity.class,
                shadowOf(results).getNextStartedActivity()).setup().get();
        settle();
        PullToRefreshRecyclerView list = groups.findViewById(R.id.discovery_search_list);
        RecyclerView rows = list.getRefreshableView();
        assertEquals(1 + 10, rows.getAdapter().getItemCount()); // the type's head, then the rows
        // Position 10 is the last of the head plus ten rows, so the list rests at its end before
        // the pull.
        rows.scrollToPosition(10);
        settle();
        long now = SystemClock.uptimeMillis();
        // A synthetic upward drag from y 400 to y 100 over 100 ms, with no move events in between,
        // is the pull-up at the list's end that is expected to load the next page.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        settle();
        // The second page adds the last two of the twelve groups.
        assertEquals(1 + 12, rows.getAdapter().getItemCount());
    }

    /** The view under VIEW that shows TEXT, or null. */
    private static View find(View view, String text) {
        // A depth-first search that returns the first match. Unlike texts(), it does not skip
        // hidden views.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
