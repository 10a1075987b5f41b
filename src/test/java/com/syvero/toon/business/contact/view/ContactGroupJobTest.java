/*
 * Three flows start from ContactTendsGroupActivity built for all cards, each switching to its 我的群组
 * fragment first. The first goes from 创建 through CreateGroupRemindActivity to
 * GroupClassifyActivity, which creates a group on the server and passes RESULT_OK back along the
 * chain. The second seeds the discovery group page and checks its nearby row and the colour of its
 * ranked numbers. The third stores a joined group locally and opens its GroupFrameActivity. setUp
 * signs in user u1, marks the login as done and stores own card c_1 both as a feed and as a card,
 * and every test polls with idle() and finds views by their text with withText.
 */
package com.syvero.toon.business.contact.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.business.basicmodule.group.view.CreateGroupRemindActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupClassifyActivity;
import com.syvero.toon.business.discovery.view.MCDiscoveryGroupActivity;
import com.syvero.toon.business.frame.view.GroupFrameActivity;
import com.syvero.toon.common.dao.entity.ToonCard;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.ProviderRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import standin.StandInServer;

/**
 * 我的群组 (the contacts tab's groups): 创建 goes through the reminder to the new group's name and category and
 * creates it; the empty list opens the groups nearby; a group's row opens the group's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactGroupJobTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        SharedPreferencesUtil.getInstance().putUserId("u1");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
        TNPFeed mine = new TNPFeed();
        mine.setFeedId("c_1");
        mine.setTitle("Me");
        // The user's own card c_1 is stored both as a feed and in the my-cards table, so the
        // screens that list the user's cards have one to show.
        FeedProvider.getInstance().addOrUpdateFeed(mine);
        FeedCardProvider.getInstance().insertOrUpdateMyCardsByType(
                Collections.singletonList(new ToonCard(null, "c_1", "0", "1")), "0");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aGroupIsCreatedWithItsNameAndCategoryAndListed() throws Exception {
        JsonObject category = new JsonObject();
        category.addProperty("categoryName", "兴趣");
        // A single category is seeded, so the classify screen gets exactly one radio button, and
        // its name 兴趣 must come back as the new group's subtitle.
        server.store().add("group_category", category);
        // loaded and kept as the login tasks do (BackgroundTaskFactory's getCategory)
        PublicProviderUtils.getProvider(IGroupProvider.class).obtainGroupClassifyCategory();
        ContactTendsGroupActivity host = host();
        // The fragment's view is taken before leaving the host, so the new group can be looked for
        // in it after the creation flow returns.
        View groups = myGroups(host);
        withText(host.getWindow().getDecorView(), "创建").performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CreateGroupRemindActivity.class.getName(), opened.getComponent().getClassName());

        CreateGroupRemindActivity remind = Robolectric.buildActivity(CreateGroupRemindActivity.class, opened).setup().get();
        withText(remind.getWindow().getDecorView(), "下一步").performClick();
        ShadowActivity.IntentForResult classifyOpened = shadowOf(remind).getNextStartedActivityForResult();
        GroupClassifyActivity classify = Robolectric.buildActivity(GroupClassifyActivity.class, classifyOpened.intent)
                .setup().get();
        RadioGroup categories = (RadioGroup) classify.findViewById(R.id.rg_group_classify_category);
        // The radio buttons are added only after the categories load, so the test waits until at
        // least one child exists.
        for (int i = 0; i < 50 && categories.getChildCount() == 0; i++) {
            idle();
        }
        View create = withText(classify.getWindow().getDecorView(), "创建");
        create.performClick();
        // Without a name or a category, 创建 must not finish the screen.
        assertFalse(classify.isFinishing());

        ((TextView) classify.findViewById(R.id.et_group_classify_name)).setText("摄影");
        categories.check(categories.getChildAt(0).getId());
        // The same view reference is clicked again, now with a name and the first category
        // checked.
        create.performClick();
        for (int i = 0; i < 50 && !classify.isFinishing(); i++) {
            idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(classify).getResultCode());
        JsonObject group = server.store().first("feed", "title", "摄影");
        assertEquals("兴趣", group.get("subtitle").getAsString());
        // Exactly one groupCard row for u1 shows the group was created once, with a card of the
        // signed-in user.
        assertEquals(1, server.store().find("groupCard", "userId", "u1").size());
        // The result is handed to the reminder by hand, because screens built this way do not pass
        // results to each other. RESULT_OK with no data is enough for it to finish.
        shadowOf(remind).receiveResult(classifyOpened.intent, Activity.RESULT_OK, null);
        assertTrue(remind.isFinishing());
        // Polls the 我的群组 view captured earlier until the new group's title appears in it.
        for (int i = 0; i < 50 && withText(groups, "摄影") == null; i++) {
            idle();
        }
        assertNotNull(withText(groups, "摄影"));
    }

    @Test
    public void theEmptyListOpensTheGroupsNearby() throws Exception {
        JsonObject feed = new JsonObject();
        feed.addProperty("title", "跑步群");
        JsonObject nearby = new JsonObject();
        nearby.addProperty("section", "nearby");
        nearby.addProperty("feedId", "g_9");
        nearby.add("feed", feed);
        server.store().add("discovery_group_page", nearby);
        // Two ranked rows with activity values 99 and 77. Their texts are looked up later, so the
        // values must not occur anywhere else on the page.
        for (String active : new String[]{"99", "77"}) {
            JsonObject rank = new JsonObject();
            rank.addProperty("section", "rank");
            rank.addProperty("activeValue", active);
            server.store().add("discovery_group_page", rank);
        }
        ContactTendsGroupActivity host = host();
        View groups = myGroups(host);
        // With no groups joined, the fragment shows its empty text, and clicking it opens the
        // groups nearby.
        groups.findViewById(R.id.empty_text).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MCDiscoveryGroupActivity.class.getName(), opened.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(MCDiscoveryGroupActivity.class, opened).setup().get();
        for (int i = 0; i < 50 && withText(screen.getWindow().getDecorView(), "跑步群") == null; i++) {
            idle();
        }
        assertNotNull(withText(screen.getWindow().getDecorView(), "跑步群"));
        // the ranked rows' activity numbers read on the white row: a contrast of at least 3:1 against white
        for (String active : new String[]{"99", "77"}) {
            int colour = ((TextView) withText(screen.getWindow().getDecorView(), active)).getCurrentTextColor();
            // Checks the contrast against white. White's luminance is 1, so (1 + 0.05) / (L +
            // 0.05) ≥ 3 holds only while the text colour's luminance L is at most 0.3. For
            // example, L = 0.3 gives 1.05 / 0.35 = 3.0 exactly. The active value is passed as the
            // failure message.
            assertTrue(active, 1.05 / (Color.luminance(colour) + 0.05) >= 3);
        }
    }

    @Test
    public void aGroupRowOpensTheGroupPage() throws Exception {
        GroupFeed joined = new GroupFeed();
        joined.setFeedId("g_7");
        joined.setCardFeedId("c_1");
        // The joined group is filed under own card c_1, so it shows in the list of all cards.
        joined.setType("3");
        FeedGroupProvider.getInstance().addOrUpdateMyGroups(Collections.singletonList(joined));
        TNPFeed feed = new TNPFeed();
        feed.setFeedId("g_7");
        feed.setTitle("读书会");
        FeedProvider.getInstance().addOrUpdateFeed(feed);
        // Two member rows on the server for g_7 give the member count of 2 checked on the group
        // page.
        for (String member : new String[]{"c_1", "c_2"}) {
            JsonObject row = new JsonObject();
            row.addProperty("groupFeedId", "g_7");
            row.addProperty("feedId", member);
            server.store().add("group_member", row);
        }
        ContactTendsGroupActivity host = host();
        View groups = myGroups(host);
        View row = null;
        for (int i = 0; i < 50 && (row = withText(groups, "读书会")) == null; i++) {
            idle();
        }
        // The matched text view has no click listener itself, so the test climbs to the nearest
        // ancestor that has one, which is the row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(GroupFrameActivity.class.getName(), opened.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(GroupFrameActivity.class, opened).setup().get();
        TextView members = (TextView) page.findViewById(R.id.tv_group_frame_members);
        // The member count arrives after the page is built, so the test polls until that text is
        // filled.
        for (int i = 0; i < 50 && members.getText().length() == 0; i++) {
            idle();
        }
        assertEquals("读书会", ((TextView) page.findViewById(R.id.tv_group_frame_name)).getText().toString());
        // The page shows the feedId g_7 as 群号：g7, without the underscore.
        assertEquals("群号：g7", ((TextView) page.findViewById(R.id.tv_group_frame_number)).getText().toString());
        assertEquals("成员：2人", members.getText().toString());
    }

    /** The contacts tab's groups screen of all cards. */
    private static ContactTendsGroupActivity host() {
        // An empty feedId and source 3 select the view across all cards.
        return Robolectric.buildActivity(ContactTendsGroupActivity.class,
                new Intent().putExtra("feedId", "").putExtra("source", 3)).setup().get();
    }

    /** Switches to the 我的群组 tab; its fragment's view. */
    private static View myGroups(ContactTendsGroupActivity host) throws InterruptedException {
        // The tab click commits the fragment switch, and one idle() round lets it take effect
        // before the fragment is looked up in R.id.fragment.
        host.findViewById(R.id.ll_my_group).performClick();
        idle();
        return host.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
    }

    /**
     * Sleeps so background work can finish, then runs everything queued on the main looper.
     * Callers loop over it up to 50 times, about five seconds.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string, or null if none matches. contentEquals compares the characters, so styled text
     * matches too. The search also descends into view groups that are TextViews themselves.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
