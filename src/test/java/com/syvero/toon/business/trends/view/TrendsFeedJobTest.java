/*
 * Runs the trends tab of the main screen under Robolectric, together with the editor, detail,
 * share, link-body and recorder screens it leads to, against a StandInServer. setUp() signs in u_1
 * and registers card c_1 locally. Tests create posts with post(), open the tab with
 * openTrendsTab(), tap views with tap() and build each started screen with started(). Results flow
 * back through back(), which hands a finished screen's result code and intent to the main
 * activity, and the tests then poll rows() until the feed reflects them. The tab's adapter list
 * and the recorder's limit and timer are private, so they are read by reflection; renaming those
 * fields breaks these tests.
 */
package com.syvero.toon.business.trends.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.business.myfocusandshare.view.AddCommentActivity;
import com.syvero.toon.business.trends.adapter.TrendsHomePageAdapter;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.bean.TrendsAddContentInput;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.model.TrendsRichEditModel;
import com.syvero.toon.business.trends.provider.TrendsProvider;
import com.syvero.toon.common.dao.entity.ToonCard;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.router.ProviderRegistry;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.third.share.bean.ShareShowBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * The trends tab of the main screen with the screens it opens: the editor, a post's detail and a share's link body;
 * what they hand back shows in the feed without a manual refresh. Native graphics: the editor's first-publish tip
 * loops its view animations, which the legacy matrix shadow makes ever slower.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrendsFeedJobTest {

    /**
     * Started in setUp() and stopped in tearDown(). Tests add rows to its store().
     */
    private StandInServer server;
    /**
     * Set by openTrendsTab. back() and started() read the main screen's shadow through it.
     */
    private MainFunctionActivity main;
    /**
     * The trends fragment of main, which rows() reads and the tests tap into.
     */
    private TrendsMainFragment tab;

    @Before
    public void setUp() {
        server = StandInServer.start();
        SharedPreferencesUtil.getInstance().putUserId("u_1");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        // Initialised before the local providers are given the user's card c_1.
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
        TNPFeed mine = new TNPFeed();
        mine.setFeedId("c_1");
        mine.setTitle("Me");
        FeedProvider.getInstance().addOrUpdateFeed(mine);
        // c_1 is the only local card, so posts made by c_2 come from another card.
        FeedCardProvider.getInstance().insertOrUpdateMyCardsByType(
                Collections.singletonList(new ToonCard(null, "c_1", "0", "1")), "0");
    }

    @After
    public void tearDown() {
        ChatManager.getInstance().loginOut();
        server.stop();
    }

    private static String post(String feedId, String text) {
        // Builds a text-only post from one ContentBean of type 0 holding TEXT, with permission
        // type 1, for FEEDID.
        ContentBean bean = new ContentBean();
        bean.setType(0);
        bean.setText(text);
        TrendsAddContentInput post = new TrendsAddContentInput();
        post.setFeedId(feedId);
        post.setDetailContent(Collections.singletonList(bean));
        post.setPermissionType(1);
        // toBlocking().single() waits on the calling thread for the observable's one item and
        // returns its rssId. It throws if the observable emits no item or more than one.
        return new TrendsRichEditModel().addTrendsContent(post).toBlocking().single().getRssId();
    }

    /** Opens the main screen on its trends tab, as MainProvider opens it, and waits for N rows. */
    private void openTrendsTab(int rows) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // on its tab, as MainProvider opens it: the home tab's delayed pull-down refresh would never end under
        // Robolectric's clock
        main = Robolectric.buildActivity(MainFunctionActivity.class, launch.putExtra(MainFunctionActivity.INDEX_PAGE, 5))
                .setup().get();
        // The container holds the trends fragment because INDEX_PAGE 5 picked it.
        tab = (TrendsMainFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_function_container);
        // Waits for exactly ROWS rows. With any other count the loop runs all 50 rounds and
        // returns without failing, leaving the check to the caller.
        waitFor(() -> rows().size() == rows);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Each round sleeps 100 ms of real time and also advances the looper clock by 100 ms, so
        // delayed posts run. A timeout returns silently.
        for (int i = 0; i < 50 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The rows of the tab's list. */
    private List<TrendsHomePageListItem> rows() throws Exception {
        // A null adapter gives an empty list rather than an error.
        Field adapter = TrendsMainFragment.class.getDeclaredField("mAdapter");
        adapter.setAccessible(true);
        Field items = TrendsHomePageAdapter.class.getDeclaredField("mList");
        items.setAccessible(true);
        List<TrendsHomePageListItem> rows = new ArrayList<>();
        Object a = adapter.get(tab);
        if (a != null) {
            for (Object item : (List<?>) items.get(a)) {
                // Items without an rssId are skipped, so rows() holds only post rows, with the
                // newest at index 0.
                if (((TrendsHomePageListItem) item).getTrends().getRssId() != null) {
                    rows.add((TrendsHomePageListItem) item);
                }
            }
        }
        return rows;
    }

    /** Taps V once the app's 650 ms click throttle has passed. */
    private static void tap(View v) throws InterruptedException {
        // 700 ms leaves a 50 ms margin over the throttle since the previous tap. idle() then runs
        // what the click posted.
        Thread.sleep(700);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the screen the activity FROM started last, from its intent. */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // peekNext leaves the request queued, so back() can still take it from the main screen's
        // shadow afterwards.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result of the screen the main screen started last back to it. */
    private void back(Activity screen) {
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Replays the result the way the system would, with the code and data the closed screen
        // set.
        shadowOf(main).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The channels of the share panel the latest dialog shows, or null. */
    private static GridView sharePanel() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Walks from the content view to its first child and then that child's first child. Any
        // other shape yields null, so waitFor keeps polling.
        View panel = dialog == null ? null : ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        View grid = panel instanceof ViewGroup ? ((ViewGroup) panel).getChildAt(0) : null;
        return grid instanceof GridView ? (GridView) grid : null;
    }

    @Test
    public void aRowsShareButtonSharesThePostToTheTrendsThroughThePanel() throws Exception {
        // A post by c_2 gives the tab its one row before sharing.
        post("c_2", "分享给大家");
        openTrendsTab(1);
        tap(tab.getView().findViewById(R.id.trends_footer_share));
        waitFor(() -> sharePanel() != null);
        GridView channels = sharePanel();
        // The first channel, titled 动态, shares into trends.
        assertEquals("动态", ((ShareShowBean) channels.getAdapter().getItem(0)).getShareTitle());
        channels.performItemClick(null, 0, 0);
        ShareToTrendsActivity sharing = started(main, ShareToTrendsActivity.class);
        tap(sharing.getHeader().getRightButton());
        // Sharing ends when the share screen finishes itself.
        waitFor(sharing::isFinishing);

        // The main screen is finished and built again rather than refreshed, so both the original
        // and the share must come from the server: 2 rows.
        main.finish();
        openTrendsTab(2);
        // The newest row is the share, with show type 3, and it carries the original's text.
        assertEquals(3, (int) rows().get(0).getTrends().getShowType());
        assertTrue(rows().get(0).getTrends().getRssContent().contains("分享给大家"));
    }

    @Test
    public void aCommentMadeInTheDetailShowsInTheRow() throws Exception {
        String rssId = post("c_2", "Hello trends");
        openTrendsTab(1);
        // Tapping the content opens the post's detail.
        tap(tab.getView().findViewById(R.id.trends_showtype_circle_content_parent));
        RichDetailActivity detail = started(main, RichDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.tv_content) != null);
        assertEquals("Hello trends", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());

        // The comment goes straight into the server's table. The row shows it only after back()
        // delivers the detail's result.
        JsonObject comment = new JsonObject();
        comment.addProperty("rssId", rssId);
        comment.addProperty("feedId", "c_1");
        comment.addProperty("content", "不错");
        server.store().add("comment", comment);
        // The detail is closed first and its result is handed over afterwards, in the same order
        // the system uses.
        detail.finish();
        back(detail);
        waitFor(() -> rows().get(0).getTrends().getCommentCount() == 1);
        assertEquals(1, (int) rows().get(0).getTrends().getCommentCount());
    }

    @Test
    public void theEditorPublishesAndTheFeedShowsThePost() throws Exception {
        openTrendsTab(0);
        // Two rounds with different texts. Each must show as the newest row, giving 2 rows at the
        // end.
        for (String text : new String[]{"第一条", "第二条"}) {
            tap(tab.getView().findViewById(R.id.trends_home_page_create));
            RichEditActivity editor = started(main, RichEditActivity.class);
            // nothing written yet: the editor keeps its publish button off
            assertFalse(editor.getHeader().getRightButton().isEnabled());

            // The entry tagged "text" starts an input screen for a result. The test answers it
            // with param_text instead of building that screen.
            tap(editor.findViewById(R.id.ll_pop_container).findViewWithTag("text"));
            Intent input = shadowOf(editor).getNextStartedActivityForResult().intent;
            shadowOf(editor).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra("param_text", text));
            tap(editor.getHeader().getRightButton());
            waitFor(editor::isFinishing);
            // The publish result reaches the main screen, and the feed must show the text without
            // a manual refresh.
            back(editor);
            waitFor(() -> !rows().isEmpty() && rows().get(0).getTrends().getRssContent().contains(text));
            assertTrue(rows().get(0).getTrends().getRssContent().contains(text));
        }
        assertEquals(2, rows().size());
    }

    @Test
    public void theEditorACallerOpensOffersTheVideoItAllows() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the editor through TrendsProvider with "{\"count\":1}" and the flags given. The
        // check is that the video entry then starts RichInputMovieActivity.
        new TrendsProvider().openRichEditActivity(caller, null, "{}", null, null, null, "{\"count\":1}", null,
                false, true, false, 7);
        RichEditActivity editor = started(caller, RichEditActivity.class);
        tap(editor.findViewById(R.id.ll_pop_container).findViewWithTag("video"));
        Intent opened = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(RichInputMovieActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void theRecorderOpenedWithoutATimeLimitRecordsUpTo180Seconds() throws Exception {
        RichRecordActivity recorder = Robolectric.buildActivity(RichRecordActivity.class, new Intent()).setup().get();
        // With an empty Intent, the private record_time_max must be 180 * 1000 = 180000.
        Field limit = RichRecordActivity.class.getDeclaredField("record_time_max");
        limit.setAccessible(true);
        assertEquals(180 * 1000, limit.getInt(recorder));
    }

    /** Opens the recorder without a time limit and taps record; recording starts a second later. */
    private static ActivityController<RichRecordActivity> recording() throws InterruptedException {
        ActivityController<RichRecordActivity> screen = Robolectric.buildActivity(RichRecordActivity.class, new Intent())
                .setup();
        // The controller stays resumed, and the caller closes it with close().
        tap(screen.get().findViewById(R.id.btn_record));
        return screen;
    }

    /** Closes the recorder and lets its one second wait pass. */
    private static void close(ActivityController<RichRecordActivity> screen) {
        screen.pause().stop().destroy();
        // Moving the looper clock 2 s passes the one second wait, so any delayed start runs
        // against the destroyed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void theRecorderCancelledBeforeRecordingStartsStartsNoTimer() throws Exception {
        ActivityController<RichRecordActivity> screen = recording();
        // The header's left button cancels before that second has passed.
        tap(screen.get().getHeader().getLeftButton());
        close(screen);
        Field timer = RichRecordActivity.class.getDeclaredField("recordTimer");
        timer.setAccessible(true);
        // Asserts that the cancel left the private recordTimer unset.
        assertNull(timer.get(screen.get()));
    }

    @Test
    public void theRecorderClosedBeforePlaybackStartsDoesNotCrash() throws Exception {
        ActivityController<RichRecordActivity> screen = recording();
        // Moving the clock 3 s lets recording begin before stop and play are tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // stop, then play, each past the recorder's own 1.3 s click throttle
        for (int id : new int[]{R.id.fl_progress, R.id.ll_add_voice}) {
            Thread.sleep(700);
            tap(screen.get().findViewById(id));
        }
        // Closes the screen right after the play tap. The test passes if nothing throws.
        close(screen);
    }

    @Test
    public void aSharedPostShowsInTheFeedAndItsLinkBody() throws Exception {
        String rssId = post("c_2", "值得转发");
        // The extras give the sharing card c_1, the original rssId, from_trends true, the text and
        // an empty icon URL.
        Intent share = new Intent().putExtra("feedId", "c_1").putExtra("rssId", rssId).putExtra("from_trends", true)
                .putExtra("textContent", "值得转发").putExtra("iconUrl", "");
        ShareToTrendsActivity sharing = Robolectric.buildActivity(ShareToTrendsActivity.class, share).setup().get();
        tap(sharing.getHeader().getRightButton());
        waitFor(sharing::isFinishing);

        // Two rows are expected: the original by c_2, and the share, which comes first.
        openTrendsTab(2);
        TrendsHomePageListItem row = rows().get(0);
        assertEquals(3, (int) row.getTrends().getShowType());
        // two comments and two likes, from cards the stand-in knows
        String[][] people = {{"c_2", "Wang", "同意", "901"}, {"c_3", "Li", "好文", "902"}};
        // Each p is {feedId, title, comment text, commentId}, and the like id is "8" + commentId,
        // for example 8901.
        for (String[] p : people) {
            JsonObject card = new JsonObject();
            card.addProperty("feedId", p[0]);
            card.addProperty("title", p[1]);
            server.store().add("feed", card);
            JsonObject comment = new JsonObject();
            // Comments and likes attach to the share row's rssId, not to the original's.
            comment.addProperty("rssId", row.getTrends().getRssId());
            comment.addProperty("feedId", p[0]);
            comment.addProperty("content", p[2]);
            comment.addProperty("commentId", p[3]);
            server.store().add("comment", comment);
            JsonObject like = new JsonObject();
            like.addProperty("rssId", row.getTrends().getRssId());
            like.addProperty("feedId", p[0]);
            like.addProperty("likeId", "8" + p[3]);
            server.store().add("like", like);
        }
        // The share's title opens its link body.
        tap(tab.getView().findViewById(R.id.trends_showtype_share_content_title));
        LinkBodyActivity body = started(main, LinkBodyActivity.class);
        waitFor(() -> ((TextView) body.findViewById(R.id.tv_share_txt)).getText().length() > 0);
        assertTrue(((TextView) body.findViewById(R.id.tv_share_txt)).getText().toString().contains("值得转发"));
        // the tabs show their counts
        TextView comments = body.findViewById(R.id.btn_comment);
        TextView likes = body.findViewById(R.id.btn_favour);
        waitFor(() -> "评论 2".contentEquals(comments.getText()) && "赞 2".contentEquals(likes.getText()));
        assertEquals("评论 2", comments.getText().toString());
        assertEquals("赞 2", likes.getText().toString());

        // 评论 lists the comments, 赞 the likers
        tap(likes);
        // Likers have no content, so they show as a name and an empty text, such as Wang:.
        waitFor(() -> listRows(body).equals(Arrays.asList("Wang:", "Li:")));
        assertEquals(Arrays.asList("Wang:", "Li:"), listRows(body));
        tap(comments);
        waitFor(() -> listRows(body).equals(Arrays.asList("Wang:同意", "Li:好文")));
        assertEquals(Arrays.asList("Wang:同意", "Li:好文"), listRows(body));

        // a tap on a comment someone else made replies to it
        ListView list = listOf(body);
        // Waits out the click throttle before the item click, as tap() would.
        Thread.sleep(700);
        // Position headers + 1 is the second row under the header, Li's comment 902 from c_3. Its
        // id is passed as 0.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent reply = shadowOf(body).getNextStartedActivityForResult().intent;
        assertEquals(AddCommentActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("c_3", reply.getStringExtra("to_feed_id"));
        assertEquals("902", reply.getStringExtra("to_comment_id"));
    }

    /** The list under a link body. */
    private static ListView listOf(LinkBodyActivity body) {
        View view = body.findViewById(R.id.list_view);
        // The list id may belong to a plain ListView or to a PullToRefreshListView wrapping one.
        return view instanceof ListView ? (ListView) view : ((PullToRefreshListView) view).getRefreshableView();
    }

    /** The rows the link body's list shows below its header, each as "name:text". */
    private static List<String> listRows(LinkBodyActivity body) {
        ListView list = listOf(body);
        List<String> shown = new ArrayList<>();
        // Starts after the header views and skips rows that have no detail_item_name.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(R.id.detail_item_name);
            if (name != null) {
                shown.add(name.getText() + ":" + ((TextView) row.findViewById(R.id.detail_item_content)).getText());
            }
        }
        return shown;
    }
}
