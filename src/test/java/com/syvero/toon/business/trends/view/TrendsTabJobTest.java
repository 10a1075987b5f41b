/*
 * Checks that the trends tab fills its list with the posts the service holds, once normally and
 * once with the new-posts prompt failing. The second test installs a failing handler and then runs
 * the first test's body, so that body sets up its own login and cards and needs from setUp only
 * the server and the registry. The main activity's controller is kept in a field so tearDown can
 * take it through pause, stop and destroy.
 */
package com.syvero.toon.business.trends.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.business.trends.adapter.TrendsHomePageAdapter;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.bean.TrendsAddContentInput;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.model.TrendsRichEditModel;
import com.syvero.toon.common.dao.entity.ToonCard;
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
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

/** The main screen's trends tab lists, for the user's card, the posts the trends service holds. */
@RunWith(RobolectricTestRunner.class)
public class TrendsTabJobTest {

    private StandInServer server;
    /**
     * Assigned only in trendsTabListsThePosts, and tearDown uses it unconditionally, so every test
     * must reach that assignment.
     */
    private ActivityController<MainFunctionActivity> mainController;

    @Before
    public void setUp() {
        server = StandInServer.start();
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        mainController.pause().stop().destroy();
        ChatManager.getInstance().loginOut();
        server.stop();
    }

    @Test
    public void trendsTabListsThePosts() throws Exception {
        // Login and the user's card c_1 are set here rather than in setUp, so the failing-prompt
        // test, which calls this method, gets the same state.
        SharedPreferencesUtil.getInstance().putUserId("u1");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        TNPFeed mine = new TNPFeed();
        mine.setFeedId("c_1");
        mine.setTitle("Me");
        FeedProvider.getInstance().addOrUpdateFeed(mine);
        FeedCardProvider.getInstance().insertOrUpdateMyCardsByType(
                Collections.singletonList(new ToonCard(null, "c_1", "0", "1")), "0");
        ContentBean text = new ContentBean();
        text.setType(0);
        text.setText("Hello trends");
        TrendsAddContentInput post = new TrendsAddContentInput();
        // The post belongs to card c_2, not the user's c_1, yet it is expected in the list.
        post.setFeedId("c_2");
        post.setDetailContent(Collections.singletonList(text));
        post.setPermissionType(1);
        String rssId = new TrendsRichEditModel().addTrendsContent(post).toBlocking().single().getRssId();

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // INDEX_PAGE 5 on the launch intent opens the main screen on the trends tab.
        mainController = Robolectric.buildActivity(MainFunctionActivity.class,
                launch.putExtra(MainFunctionActivity.INDEX_PAGE, 5)).setup();
        MainFunctionActivity main = mainController.get();
        TrendsMainFragment tab = (TrendsMainFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.main_function_container);
        List<String> shown = new ArrayList<>();
        // Polls up to 50 times, 100 ms apart, until the post's id appears. The assert then
        // requires it to be the only id, so an extra or duplicated row fails.
        for (int i = 0; i < 50 && !shown.contains(rssId); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            shown = rssIds(tab);
        }
        assertEquals(Collections.singletonList(rssId), shown);
    }

    @Test
    public void trendsTabListsThePostsWhenTheNewPostsPromptFails() throws Exception {
        // Every getNewTrendsPrompting request now fails with status 500 before the shared body
        // runs. The list is still expected to hold the post.
        server.on("api.feed.example", "/user/getNewTrendsPrompting", req -> {
            throw new StandInServer.Failure(500, "prompting down");
        });
        trendsTabListsThePosts();
    }

    /** The post ids the tab's list holds. */
    private static List<String> rssIds(TrendsMainFragment tab) throws Exception {
        // Reads the private mAdapter and mList by reflection. Items without an rssId are left out,
        // so only post ids are compared.
        Field adapter = TrendsMainFragment.class.getDeclaredField("mAdapter");
        adapter.setAccessible(true);
        Field items = TrendsHomePageAdapter.class.getDeclaredField("mList");
        items.setAccessible(true);
        List<String> ids = new ArrayList<>();
        Object a = adapter.get(tab);
        if (a != null) {
            for (Object item : (List<?>) items.get(a)) {
                String id = ((TrendsHomePageListItem) item).getTrends().getRssId();
                if (id != null) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }
}
