/*
 * Starts the main screen on one of its tabs, against a StandInServer that holds two interact tabs
 * and one news item, and checks what that tab shows and which screens it opens. setUp signs in
 * user u_1, stores the user's own feed and card c_1, and fills the server's interactTab and
 * interactContent stores. It then launches MainFunctionActivity with INDEX_PAGE 6 and waits until
 * the news title appears. Tests click through the views or call InteractAssist, then take the
 * started intents from Robolectric's shadow and build the target activities from them. They hand
 * results back with receiveResult. waitFor and shown are the polling and text lookup that every
 * test uses.
 */
package com.syvero.toon.business.interact.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.interact.mutual.InteractAssist;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.dao.entity.ToonCard;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.router.ProviderRegistry;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** The main screen's interact tab: its tabs and news, a photo published around, a thing's detail. */
@RunWith(RobolectricTestRunner.class)
public class InteractTabJobTest {

    /**
     * Started fresh in setUp and stopped in tearDown; its store is the data the screens load.
     */
    private StandInServer server;
    /**
     * Assigned only after the first content has shown, so every test starts from a loaded tab.
     */
    private MainFunctionActivity main;

    @Before
    public void setUp() throws Exception {
        // Started first so its store can be filled before the activity is built and begins
        // loading.
        server = StandInServer.start();
        // The kept sign-in state; MainStartTest shows that a launch without it finishes and goes
        // to the login screen.
        SharedPreferencesUtil.getInstance().putUserId("u_1");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
        // The user's own feed, titled Me; the publish test expects this title on
        // PublishAroundActivity.
        TNPFeed mine = new TNPFeed();
        mine.setFeedId("c_1");
        mine.setTitle("Me");
        FeedProvider.getInstance().addOrUpdateFeed(mine);
        FeedCardProvider.getInstance().insertOrUpdateMyCardsByType(
                Collections.singletonList(new ToonCard(null, "c_1", "0", "1")), "0");
        // Each row is tabCode, title and publish flag as a string; Boolean.parseBoolean turns
        // "true" into true for things and "false" into false for news. The two rows are why the
        // tab list expects a count of 2.
        for (String[] t : new String[][]{{"things", "身边事", "true"}, {"news", "新闻", "false"}}) {
            JsonObject tab = new JsonObject();
            tab.addProperty("tabCode", t[0]);
            tab.addProperty("title", t[1]);
            tab.addProperty("publish", Boolean.parseBoolean(t[2]));
            server.store().add("interactTab", tab);
        }
        // A single news item filed under the things tab; its rssContent is itself a JSON string,
        // and the title 今日新闻 inside it is what setUp and the tests look for.
        JsonObject news = new JsonObject();
        news.addProperty("contentId", "n1");
        news.addProperty("trendsId", 1);
        news.addProperty("showType", 10);
        news.addProperty("tabCode", "things");
        news.addProperty("rssContent", "{\"title\":\"今日新闻\",\"source\":\"本地\",\"type\":\"要闻\"}");
        server.store().add("interactContent", news);
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent, so the activity starts the way a device starts it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // on its tab, as MainProvider opens it: the home tab's delayed pull-down refresh would never end under
        // Robolectric's clock
        main = Robolectric.buildActivity(MainFunctionActivity.class, launch.putExtra(MainFunctionActivity.INDEX_PAGE, 6))
                .setup().get();
        // Blocks for up to about 5 s. waitFor does not fail on timeout, so if the title never
        // shows, the failure surfaces in a later assertion.
        waitFor(() -> shown("今日新闻"));
    }

    @After
    public void tearDown() {
        // Logs the chat session out before the server goes, so the next test signs in from
        // nothing.
        ChatManager.getInstance().loginOut();
        server.stop();
    }

    /**
     * Polls up to 50 times. Each miss sleeps 100 ms of real time, for work on other threads, then
     * moves the main looper's clock 100 ms so that posted and delayed tasks run. It returns
     * quietly after the last poll, which is why callers assert afterwards.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 50 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Whether a text view of the main screen shows TEXT. */
    private boolean shown(String text) {
        // FIND_VIEWS_WITH_TEXT matches by case-insensitive containment, so a view reading 今日新闻
        // also counts as showing 新闻.
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void theTabShowsItsTabsAndNews() throws Exception {
        RecyclerView tabs = (RecyclerView) main.findViewById(R.id.interact_main_tab_rv);
        // Exactly the two rows stored in setUp.
        assertEquals(2, tabs.getAdapter().getItemCount());
        // Because shown matches by containment, the 新闻 check passes on either the tab title or the
        // news title.
        assertTrue(shown("身边事") && shown("新闻") && shown("今日新闻"));
    }

    @Test
    public void anAlbumPhotoIsPublishedAroundAndShowsInTheTab() throws Exception {
        // A real 20 × 10 PNG on disk, whose path is handed back as the album's result.
        File photo = File.createTempFile("around", ".png");
        photo.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Thread.sleep(700);
        main.findViewById(R.id.interact_main_thing_edits).performClick();
        // The click opens a dialog whose menu list is the first child of the first child of its
        // content view.
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ListView menu = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // Position 1, the second entry, must be the one that starts an activity for result, since
        // the next line takes that request as the album pick.
        menu.performItemClick(null, 1, 1);
        // get removes the request from the queue; the answer below makes the main screen start
        // PublishAroundActivity.
        ShadowActivity.IntentForResult album = shadowOf(main).getNextStartedActivityForResult();
        ArrayList<String> photos = new ArrayList<>(Collections.singletonList(photo.getPath()));
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("PHOTOS", photos));

        // peek leaves the request queued, so the later get, after publishing, still finds it and
        // can deliver the publish screen's result to it.
        Intent open = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(PublishAroundActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric does not start the activity itself, so it is built from the captured intent.
        PublishAroundActivity around = Robolectric.buildActivity(PublishAroundActivity.class, open).setup().get();
        assertEquals("Me", ((TextView) around.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) around.findViewById(R.id.tv_content)).setText("楼下开了家面馆");
        Thread.sleep(700);
        // The header's right button publishes; the screen finishing is the sign that the publish
        // was accepted.
        around.getHeader().getRightButton().performClick();
        waitFor(around::isFinishing);
        // the list takes a new refresh 1.5 s after its last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Hands the publish screen's own result code and intent back to the main screen, as the
        // system would when it finishes.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(request.intent, shadowOf(around).getResultCode(), shadowOf(around).getResultIntent());
        waitFor(() -> shown("楼下开了家面馆"));
        // Needed after waitFor, which does not fail on its own.
        assertTrue(shown("楼下开了家面馆"));
    }

    /** A thing t1 of card c_1 whose detail reads 一件事. */
    private void storeThing() {
        // Object t1 belongs to card c_1; detailContent is a JSON array with one entry of type 0
        // and text 一件事, which the detail screen shows in tv_content.
        JsonObject thing = new JsonObject();
        thing.addProperty("objId", "t1");
        thing.addProperty("feedId", "c_1");
        thing.addProperty("detailContent", "[{\"type\":0,\"text\":\"一件事\"}]");
        server.store().add("interactContent", thing);
    }

    @Test
    public void aThingOpensItsDetail() throws Exception {
        storeThing();
        InteractAssist.openThingsDetail(main, "t1", 3);
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        MCRichDetailActivity detail = Robolectric.buildActivity(MCRichDetailActivity.class, open).setup().get();
        // tv_content may appear only after the detail has loaded, so the test waits for the view
        // to exist before reading it.
        waitFor(() -> detail.findViewById(R.id.tv_content) != null);
        assertEquals("一件事", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aNewsDetailAndAThingDetailCloseOnBack() throws Exception {
        storeThing();
        // Both calls queue a started intent; the loop takes them in order, the news detail first
        // and then the thing detail.
        InteractAssist.openNewsDetail(main, "n1", 3);
        InteractAssist.openThingsDetail(main, "t1", 3);
        for (int i = 0; i < 2; i++) {
            Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
            MCRichDetailActivity detail = Robolectric.buildActivity(MCRichDetailActivity.class, open).setup().get();
            waitFor(() -> detail.findViewById(R.id.tv_content) != null);
            // the stand-in's detail has no status
            detail.onBackPressed();
            // Finishing on back is the whole check; both detail kinds go through the same
            // MCRichDetailActivity.
            assertTrue(detail.isFinishing());
        }
    }
}
