/*
 * Runs search flows against a StandInServer whose store holds search types and posts made by card
 * c_2, while the user is logged in as owner of c_1. Each flow builds one screen, performs clicks
 * or an IME search action, then builds the next screen from the intent the previous one recorded.
 * What is on screen is read through texts, which collects the text of every visible TextView in
 * the window. settle gives background replies a fixed two seconds to land before anything is read.
 */
package com.syvero.toon.business.trends.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.business.search.view.SearchActivity;
import com.syvero.toon.business.search.view.SearchMoreTypeResultActivity;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.bean.TrendsAddContentInput;
import com.syvero.toon.business.trends.model.TrendsRichEditModel;
import com.syvero.toon.common.dao.entity.ToonCard;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.ProviderRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

/**
 * The trends tab's search bar opens the search in the trends scene, which finds the posts that hold the word; the
 * messages tab's 动态 search shows the posts that hold it, and its 更多动态 their list in place of the first results.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendsSearchJobTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
        SharedPreferencesUtil.getInstance().putUserId("u1");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        TNPFeed mine = new TNPFeed();
        mine.setFeedId("c_1");
        mine.setTitle("Me");
        FeedProvider.getInstance().addOrUpdateFeed(mine);
        FeedCardProvider.getInstance().insertOrUpdateMyCardsByType(
                Collections.singletonList(new ToonCard(null, "c_1", "0", "1")), "0");
    }

    @After
    public void tearDown() {
        ChatManager.getInstance().loginOut();
        server.stop();
    }

    /**
     * Publishes as c_2, not the user's card, and blocks until the service answers, so the posts
     * exist before any screen loads.
     */
    private static void post(String text) {
        ContentBean bean = new ContentBean();
        bean.setType(0);
        bean.setText(text);
        TrendsAddContentInput post = new TrendsAddContentInput();
        post.setFeedId("c_2");
        post.setDetailContent(Collections.singletonList(bean));
        post.setPermissionType(1);
        new TrendsRichEditModel().addTrendsContent(post).toBlocking().single();
    }

    /**
     * Unlike a polling wait, this always runs all 20 rounds of a 100 ms sleep plus a main-looper
     * idle. Each call costs about two seconds whether or not anything was pending.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void texts(View view, List<String> out) {
        // A view counts only when it and every ancestor are VISIBLE, because recursion stops at
        // any group that is not visible. Invisible and gone views are both left out.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup
                && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void theSearchFindsThePostsThatHoldTheWord() throws Exception {
        // Adds a search type with code trends for scene trendsHome; its name 动态 is later expected
        // among the result screen's texts.
        JsonObject type = new JsonObject();
        type.addProperty("code", "trends");
        type.addProperty("name", "动态");
        type.addProperty("scene", "trendsHome");
        server.store().add("search_type", type);
        post("周末去爬山");
        post("读书笔记");

        // the trends tab of the main screen, its search bar, the word typed and searched
        MainFunctionActivity main = Robolectric.buildActivity(MainFunctionActivity.class,
                new Intent().putExtra(MainFunctionActivity.INDEX_PAGE, 5)).setup().get();
        settle();
        // The click only records an intent. SearchActivity is built from that intent so that the
        // extras the tab put in it reach the search.
        main.findViewById(R.id.trends_home_page_search_parent).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
        settle();
        EditText keyword = (EditText) search.findViewById(R.id.keyword);
        keyword.setText("爬山");
        // The IME search action makes SearchActivity record a start of
        // SearchMoreTypeResultActivity, which is built from that intent on the next line.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity results = Robolectric.buildActivity(SearchMoreTypeResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        settle();

        List<String> shown = new ArrayList<>();
        texts(results.getWindow().getDecorView(), shown);
        // Putting the list in the message shows every collected text when the assertion fails.
        // 读书笔记 must be absent because it lacks the word.
        assertTrue(shown.toString(), shown.contains("动态") && shown.contains("周末去爬山") && !shown.contains("读书笔记"));
    }

    @Test
    public void backFromAPickedTypeSearchesAllTypesAgain() throws Exception {
        // Two types share the scene, so a search with no type picked is expected to send both
        // codes, joined by a comma in store order.
        for (String code : new String[]{"trends", "activity"}) {
            JsonObject type = new JsonObject();
            type.addProperty("code", code);
            type.addProperty("scene", "trendsHome");
            server.store().add("search_type", type);
        }
        Activity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("scene", "trendsHome")).setup().get();
        settle();
        // 动态 picked, then the back key returns to the type list
        ((ViewGroup) search.findViewById(R.id.searchType)).getChildAt(0).performClick();
        settle();
        search.onBackPressed();
        settle();
        EditText keyword = (EditText) search.findViewById(R.id.keyword);
        keyword.setText("爬山");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchMoreTypeResultActivity.class.getName(), opened.getComponent().getClassName());
        // Both codes, in store order, show that the earlier pick no longer narrows the search once
        // back has been pressed.
        assertEquals("trends,activity", opened.getStringExtra("type"));
    }

    @Test
    public void theMessagesTabsTrendsSearchShowsThePostsThenTheMoreList() throws Exception {
        // Four posts hold the word and one does not; the single list is later expected to hold
        // exactly the four.
        for (int i = 1; i <= 4; i++) {
            post("周末去爬山" + i);
        }
        post("读书笔记");
        // the messages tab, switched to 动态, and its search bar
        MainFunctionActivity main = Robolectric.buildActivity(MainFunctionActivity.class,
                new Intent().putExtra(MainFunctionActivity.INDEX_PAGE, 1)).setup().get();
        settle();
        // Switches the messages tab to its trends view first, which leads its search bar to open
        // TrendsSearchActivity.
        main.findViewById(R.id.tv_change_to_trend).performClick();
        main.findViewById(R.id.ll_search_container).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TrendsSearchActivity.class.getName(), opened.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(TrendsSearchActivity.class, opened).setup().get();
        List<String> shown = new ArrayList<>();
        // Before any search, neither more-link may show.
        texts(search.getWindow().getDecorView(), shown);
        assertFalse(shown.toString(), shown.contains("更多动态") || shown.contains("更多活动"));

        EditText keyword = (EditText) search.findViewById(R.id.trends_search_bar_edittext);
        keyword.setText("爬山");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        shown.clear();
        texts(search.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("周末去爬山1") && shown.contains("更多动态")
                && !shown.contains("更多活动") && !shown.contains("读书笔记"));

        // 更多动态: the posts in the single list, which takes the all-results list's place
        Thread.sleep(700);
        // The sleep before this click clears the app's 650 ms click throttle, so the click is not
        // dropped.
        search.findViewById(R.id.trends_search_all_trends_more).performClick();
        settle();
        shown.clear();
        texts(search.getWindow().getDecorView(), shown);
        // The more-link disappears once the single list takes the place of the all-results list.
        assertFalse(shown.toString(), shown.contains("更多动态"));
        RecyclerView single = ((PullToRefreshRecyclerView) search.findViewById(R.id.trends_search_single_list))
                .getRefreshableView();
        assertEquals(View.VISIBLE, search.findViewById(R.id.trends_search_single_parent).getVisibility());
        // Exactly 4: the single list holds only the posts with the word, never 读书笔记.
        assertEquals(4, single.getAdapter().getItemCount());
    }
}
