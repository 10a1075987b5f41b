/*
 * Each test makes feeds from JSON through Gson and adds them to FeedProvider, then stores groups
 * in FeedGroupProvider or colleagues through ContactColleagueDBModel. It opens the screen through
 * OpenContactAssist from a blank Activity and builds the next screen from the intent Robolectric
 * recorded. search() runs the contact search opened from a screen's search click and counts the
 * rows it finds. waitFor() is the polling loop every wait here uses. setUp starts the server and
 * initializes ProviderRegistry before each test, and tearDown stops the server.
 */
package com.syvero.toon.business.contact.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.business.contact.model.ContactColleagueDBModel;
import com.syvero.toon.business.contact.mutual.OpenContactAssist;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;
import com.syvero.toon.router.ProviderRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.StandInServer;

/**
 * The contacts tab's "my groups" and colleagues, opened as the tab opens them, list the user's groups and the
 * staff of the user's company, and their search boxes find them by name.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsSearchJobTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // ProviderRegistry.init receives the application before any screen is opened.
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * For example, feed(GroupFeed.class, "g_1", "Club Chess", "cardFeedId", "c_1", "type", "2")
     * builds {feedId: g_1, title: Club Chess, cardFeedId: c_1, type: "2"}. Gson maps it onto
     * GroupFeed by field name and by default skips keys the class lacks. The feed is also added to
     * FeedProvider.
     */
    private static <T extends TNPFeed> T feed(Class<T> type, String feedId, String title, String... more) {
        JsonObject o = new JsonObject();
        o.addProperty("feedId", feedId);
        o.addProperty("title", title);
        for (int i = 0; i < more.length; i += 2) {
            o.addProperty(more[i], more[i + 1]);
        }
        T feed = new Gson().fromJson(o, type);
        FeedProvider.getInstance().addOrUpdateFeed(feed);
        return feed;
    }

    @Test
    public void myGroupsListAndFindTheGroups() throws Exception {
        // Two groups under card c_1 with type 2 and type 3; both titles contain "Club".
        FeedGroupProvider.getInstance().addOrUpdateMyGroups(Arrays.asList(
                feed(GroupFeed.class, "g_1", "Club Chess", "cardFeedId", "c_1", "type", "2"),
                feed(GroupFeed.class, "g_2", "Club Tea", "cardFeedId", "c_1", "type", "3")));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new OpenContactAssist().openCardHolderGroup(from, "", 3, 0, "", 0);
        // openCardHolderGroup starts the group screen for a result, so the intent is read from the
        // for-result record.
        Intent opened = shadowOf(from).getNextStartedActivityForResult().intent;
        Activity groups = Robolectric.buildActivity(ContactTendsGroupActivity.class, opened).setup().get();
        // Clicking ll_my_group switches the screen to the user's groups before the list is read.
        groups.findViewById(R.id.ll_my_group).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = groups.findViewById(R.id.lv_contact);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals(3, list.getAdapter().getItemCount()); // the two groups and the footer

        groups.findViewById(R.id.search_text).performClick();
        // "Club" matches both group titles, so two results are expected.
        assertEquals(2, search(shadowOf(groups).getNextStartedActivity(), "Club"));
    }

    @Test
    public void colleaguesListAndFindTheStaff() throws Exception {
        // The user's own card s_1; the two staff rows below name it through myFeedId.
        feed(TNPFeed.class, "s_1", "Me", "subtitle", "Acme");
        new ContactColleagueDBModel().insertColleagueInfo(Arrays.asList(
                feed(TNPStaffCardItem.class, "s_2", "Li Lei", "myFeedId", "s_1", "useStatus", "1"),
                feed(TNPStaffCardItem.class, "s_3", "Han Mei", "myFeedId", "s_1", "useStatus", "1")));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new OpenContactAssist().openColleagueList(from, "");
        Activity colleagues = Robolectric.buildActivity(MCContactListColleagueActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ListView list = colleagues.findViewById(R.id.lv_contact_list_contact);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The list starts with a single row. Clicking row 0 is expected to bring the count to
        // three with the two staff stored.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(3, list.getAdapter().getCount());

        colleagues.findViewById(R.id.ll_contact_colleague_search).performClick();
        // "Li" occurs in "Li Lei" but not in "Han Mei", so exactly one row is expected.
        assertEquals(1, search(shadowOf(colleagues).getNextStartedActivity(), "Li"));
    }

    /** Types KEY into the contact search opened by INTENT; the number of rows it finds. */
    private static int search(Intent intent, String key) throws Exception {
        // Only setText is called and no editor action is sent, so typing the key must start the
        // search by itself.
        ContactListSearchActivity search = Robolectric.buildActivity(ContactListSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_contact_main_search)).setText(key);
        RecyclerView results = search.findViewById(R.id.rcv_result);
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        // waitFor ends quietly after about five seconds; if no adapter was ever set, this returns
        // 0 and the caller's assertion fails.
        return results.getAdapter() == null ? 0 : results.getAdapter().getItemCount();
    }

    /**
     * A one-method interface, so the tests can pass lambdas to waitFor.
     */
    private interface Check {
        boolean ok();
    }

    /**
     * The check runs before each sleep, so a condition that is already true costs nothing. After
     * 50 rounds of 100 ms it returns without failing and leaves the verdict to the caller's
     * assertion.
     */
    private static void waitFor(Check check) throws InterruptedException {
        for (int i = 0; i < 50 && !check.ok(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
