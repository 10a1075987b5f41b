/*
 * Drives the main screen's contacts tab under Robolectric, against rows seeded on a StandInServer,
 * and follows it into the friends list. Each test starts the server, signs in u1 through
 * SharedPreferencesUtil and seeds rows with row(). It then builds MainFunctionActivity on page
 * index 4 and polls the main looper until asynchronous loads land. openFriends() is the path
 * shared by the first two tests: it asserts the group count and returns the intent the friends
 * item starts, which each test builds into a different list screen. finish() uses server and
 * mainController, so every test must assign both.
 */
package com.syvero.toon.business.contact.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.contact.adapter.ContactLetterAdapter;
import com.syvero.toon.business.contact.presenter.ContactListPresenter;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import standin.StandInServer;

/**
 * The main screen's contacts tab, after the login tasks fetched the user's card, friends and groups: it counts the
 * card's groups and opens the friends (MC list screen), by initial, a remark in place of the name, a company card
 * (a service) not among them. Its title's card choice lists the user's company cards too.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactListJobTest {

    /**
     * Set by each test so that finish() can drive the main screen through pause, stop and destroy.
     */
    private ActivityController<MainFunctionActivity> mainController;
    /**
     * Started inside each test. Rows go into its store(), and finish() stops it.
     */
    private StandInServer server;

    @After
    public void finish() {
        // The activity's teardown runs first, while the chat login and the server it started with
        // are still up.
        mainController.pause().stop().destroy();
        // ChatManager is a shared instance that outlives one test, so its login is ended here.
        ChatManager.getInstance().loginOut();
        server.stop();
    }

    /** A row of TABLE on the stand-in server, of the user u1. */
    private void row(String table, String... fields) {
        // FIELDS alternate between name and value, and every row also gets userId u1. For example,
        // row("card", "feedId", "c_1", "title", "Me") stores {userId:u1, feedId:c_1, title:Me}.
        JsonObject row = new JsonObject();
        row.addProperty("userId", "u1");
        // With an odd number of FIELDS, fields[i + 1] throws ArrayIndexOutOfBoundsException for
        // the last name.
        for (int i = 0; i < fields.length; i += 2) {
            row.addProperty(fields[i], fields[i + 1]);
        }
        server.store().add(table, row);
    }

    @Test
    public void contactsTabShowsFriendsByInitial() throws Exception {
        // openFriends() has already checked the group count and clicked the friends item. Here
        // only the class of the started screen is checked.
        Intent opened = openFriends();
        assertEquals(MCContactListActivity.class.getName(), opened.getComponent().getClassName());

        // setup() runs create, start and resume, but the list's adapter arrives later, so the loop
        // below polls for it.
        MCContactListActivity screen = Robolectric.buildActivity(MCContactListActivity.class, opened).setup().get();
        RecyclerView list = ((ClassifyRecyclerView) screen.findViewById(R.id.lv_contact_list_contact)).getRecyclerView();
        // Polls up to 50 rounds, each with 100 ms of real sleep and then draining the main looper,
        // so about 5 s in all. The sleep gives work off the main thread time to post its result.
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The adapter is read through letterAdapter(), which reaches the presenter's private
        // mAdapter.
        ContactLetterAdapter adapter = letterAdapter(screen);
        // Three contactFeed rows were seeded but only 2 items are expected: the o_4 row is not
        // listed as a friend.
        assertEquals(2, adapter.getItemCount());
        // nameOf gives the shown name, which for c_3 is its remarkName Anna rather than its title
        // Wang. That is why Anna comes before Zhou.
        assertEquals("Anna", ContactLetterAdapter.nameOf(adapter.getItem(0)));
        assertEquals("Zhou", ContactLetterAdapter.nameOf(adapter.getItem(1)));
    }

    @Test
    public void theBaseFriendsListShowsItsCount() throws Exception {
        Intent opened = openFriends();
        // a build without its own edition of the list opens the base screen with the same extras
        ContactListActivity screen = Robolectric.buildActivity(ContactListActivity.class,
                new Intent(opened).setClass(RuntimeEnvironment.getApplication(), ContactListActivity.class)).setup().get();
        // Polls until the footer is shown or 50 rounds have passed. The assertion below then
        // reports a timeout.
        for (int i = 0; i < 50 && !screen.footerView.isShown(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.footerView.isShown());
        // The footer joins the friend count 2 with the text 位联系人. The o_4 row does not add to that
        // count.
        assertEquals("2位联系人", screen.footerView.getNumberText().getText().toString());
    }

    /** The user's card with two friends, a service and two groups; the contacts tab counts the groups and 好友 starts its screen. */
    private Intent openFriends() throws Exception {
        server = StandInServer.start();
        // Uses the same user id, u1, that row() stamps on every seeded row.
        SharedPreferencesUtil.getInstance().putUserId("u1");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        // the user's card, its friends, a group it made and one it joined, as the services keep them
        row("card", "feedId", "c_1", "title", "Me");
        row("feed", "feedId", "c_1", "title", "Me");
        // contactFeed rows link the user's card c_1 (as myFeedId) to each contact. c_3 also
        // carries a remarkName, and o_4 is the row the tests expect not to see among the friends.
        row("contactFeed", "myFeedId", "c_1", "feedId", "c_2", "title", "Zhou");
        row("contactFeed", "myFeedId", "c_1", "feedId", "c_3", "title", "Wang", "remarkName", "Anna");
        row("contactFeed", "myFeedId", "c_1", "feedId", "o_4", "title", "Shop");
        // One groupCard row and one groupJoin row for c_1 make up the group count of 2 asserted
        // below.
        row("groupCard", "groupFeedId", "g_1", "cardFeedId", "c_1");
        row("groupJoin", "groupFeedId", "g_2", "cardFeedId", "c_1");

        Application app = RuntimeEnvironment.getApplication();
        // Starts from the package's launch intent, as a launcher would. INDEX_PAGE 4 picks the
        // contacts tab.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mainController = Robolectric.buildActivity(MainFunctionActivity.class,
                launch.putExtra(MainFunctionActivity.INDEX_PAGE, 4)).setup();
        MainFunctionActivity main = mainController.get();
        // Drains the work that setup() posted before the fragment is looked up in the container.
        shadowOf(Looper.getMainLooper()).idle();
        MCContactMainFragment tab = (MCContactMainFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.main_function_container);
        TextView groups = tab.getView().findViewById(R.id.tv_contact_main_group_num);
        // contentEquals compares the CharSequence directly. The loop ends once the count reads 2,
        // or after 50 rounds.
        for (int i = 0; i < 50 && !"2".contentEquals(groups.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2", groups.getText().toString());
        // The click starts the friends screen. getNextStartedActivity returns that intent and
        // removes it from the shadow's queue.
        tab.getView().findViewById(R.id.rl_contact_main_friend_item).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void contactsTitleSwitchesToACompanyCard() throws Exception {
        server = StandInServer.start();
        SharedPreferencesUtil.getInstance().putUserId("u1");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        row("card", "feedId", "c_1", "title", "Me");
        row("feed", "feedId", "c_1", "title", "Me");
        // An org_card row gives u1 the company card o_5 besides c_1. A feed row with the same
        // feedId carries its title.
        row("org_card", "feedId", "o_5", "displayName", "Acme");
        row("feed", "feedId", "o_5", "title", "Acme");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mainController = Robolectric.buildActivity(MainFunctionActivity.class,
                launch.putExtra(MainFunctionActivity.INDEX_PAGE, 4)).setup();
        // Polls until getMyCardsByType(null) returns at least 2 cards, which here means c_1 and
        // o_5.
        for (int i = 0; i < 50 && FeedCardProvider.getInstance().getMyCardsByType(null).size() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View tab = mainController.get().getSupportFragmentManager().findFragmentById(R.id.main_function_container).getView();
        assertEquals("通讯录", ((TextView) tab.findViewById(R.id.tv_contact_main_title)).getText().toString());

        // Tapping the card choice shows a popup whose content view is the ListView of cards.
        // Robolectric records it as the latest popup window.
        tab.findViewById(R.id.tv_contact_all_card).performClick();
        ListView cards = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // Expects 3 entries, with the company card o_5 at position 2.
        assertEquals(3, cards.getCount());
        assertEquals("o_5", ((TNPFeed) cards.getItemAtPosition(2)).getFeedId());
        // Clicks position 2 with id 2 and no view, which chooses o_5. The card icon and the
        // colleague section must then be visible.
        cards.performItemClick(null, 2, 2);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_contact_card).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_contact_main_colleague).getVisibility());
    }

    /**
     * mPresenter is declared on ContactListActivity and read from an MCContactListActivity, so the
     * screen must be a subclass of it. The presenter's private mAdapter is then read from that
     * value.
     */
    private static ContactLetterAdapter letterAdapter(MCContactListActivity screen) throws Exception {
        Field adapter = ContactListPresenter.class.getDeclaredField("mAdapter");
        adapter.setAccessible(true);
        Field presenter = ContactListActivity.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        return (ContactLetterAdapter) adapter.get(presenter.get(screen));
    }
}
