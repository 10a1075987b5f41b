package com.syvero.toon.business.contact.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.contact.adapter.ContactLetterAdapter;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.business.contact.presenter.ContactListPresenter;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.dao.entity.ToonCard;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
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
import java.util.Arrays;
import java.util.Collections;

/**
 * The main screen's contacts tab opens the user's friends (MC list screen): the friends kept on this device
 * show by initial, a remark in place of the name, a company card (a service) not among them. Its title's card
 * choice lists the user's company cards too.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactListJobTest {

    private ActivityController<MainFunctionActivity> mainController;

    @After
    public void finish() {
        mainController.pause().stop().destroy();
        ChatManager.getInstance().loginOut();
    }

    private static ContactFeed contact(String myFeedId, String feedId, String title, String remark) {
        JsonObject o = new JsonObject();
        o.addProperty("myFeedId", myFeedId);
        o.addProperty("feedId", feedId);
        o.addProperty("title", title);
        o.addProperty("remarkName", remark);
        return new Gson().fromJson(o, ContactFeed.class);
    }

    @Test
    public void contactsTabShowsFriendsByInitial() throws Exception {
        SharedPreferencesUtil.getInstance().putUserId("u1");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        new ContactFriendDBModel().addOrUpdateContactFeeds(Arrays.asList(
                contact("c_1", "c_2", "Zhou", null), contact("c_1", "c_3", "Wang", "Anna"),
                contact("c_1", "o_4", "Shop", null)));

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mainController = Robolectric.buildActivity(MainFunctionActivity.class,
                launch.putExtra(MainFunctionActivity.INDEX_PAGE, 4)).setup();
        MainFunctionActivity main = mainController.get();
        shadowOf(Looper.getMainLooper()).idle();
        MCContactMainFragment tab = (MCContactMainFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.main_function_container);
        tab.getView().findViewById(R.id.rl_contact_main_friend_item).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MCContactListActivity.class.getName(), opened.getComponent().getClassName());

        MCContactListActivity screen = Robolectric.buildActivity(MCContactListActivity.class, opened).setup().get();
        RecyclerView list = ((ClassifyRecyclerView) screen.findViewById(R.id.lv_contact_list_contact)).getRecyclerView();
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ContactLetterAdapter adapter = letterAdapter(screen);
        assertEquals(2, adapter.getItemCount());
        assertEquals("Anna", ContactLetterAdapter.nameOf(adapter.getItem(0)));
        assertEquals("Zhou", ContactLetterAdapter.nameOf(adapter.getItem(1)));
    }

    @Test
    public void contactsTitleSwitchesToACompanyCard() throws Exception {
        SharedPreferencesUtil.getInstance().putUserId("u1");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        for (String[] card : new String[][]{{"c_1", "Me", "0"}, {"o_5", "Acme", "2"}}) {
            TNPFeed feed = new TNPFeed();
            feed.setFeedId(card[0]);
            feed.setTitle(card[1]);
            FeedProvider.getInstance().addOrUpdateFeed(feed);
            FeedCardProvider.getInstance().insertOrUpdateMyCardsByType(
                    Collections.singletonList(new ToonCard(null, card[0], card[2], "1")), card[2]);
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mainController = Robolectric.buildActivity(MainFunctionActivity.class,
                launch.putExtra(MainFunctionActivity.INDEX_PAGE, 4)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = mainController.get().getSupportFragmentManager().findFragmentById(R.id.main_function_container).getView();
        assertEquals("通讯录", ((TextView) tab.findViewById(R.id.tv_contact_main_title)).getText().toString());

        tab.findViewById(R.id.tv_contact_all_card).performClick();
        ListView cards = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(3, cards.getCount());
        assertEquals("o_5", ((TNPFeed) cards.getItemAtPosition(2)).getFeedId());
        cards.performItemClick(null, 2, 2);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_contact_card).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_contact_main_colleague).getVisibility());
    }

    private static ContactLetterAdapter letterAdapter(MCContactListActivity screen) throws Exception {
        Field adapter = ContactListPresenter.class.getDeclaredField("mAdapter");
        adapter.setAccessible(true);
        Field presenter = ContactListActivity.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        return (ContactLetterAdapter) adapter.get(presenter.get(screen));
    }
}
