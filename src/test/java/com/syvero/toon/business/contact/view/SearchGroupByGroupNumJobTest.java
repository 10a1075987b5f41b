/*
 * Stores one group g_5 both as a discovery_group row and as a feed, then opens
 * ContactTendsGroupActivity and clicks its search view. It checks that the recorded intent targets
 * SearchGroupByGroupNumActivity and builds that screen. The screen is searched twice through the
 * keyboard search action: first 9009, which should show the empty view and its message, then 5005,
 * which should hide that message and list the group by name. Each wait polls the main looper
 * through idle().
 */
package com.syvero.toon.business.contact.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.ProviderRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Finding a group by its number from the contacts tab's group search: a miss says so, a later find lists it only. */
@RunWith(RobolectricTestRunner.class)
public class SearchGroupByGroupNumJobTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // The user id and ProviderRegistry are set before each test, ahead of building any screen.
        SharedPreferencesUtil.getInstance().putUserId("u1");
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aGroupFoundByNumberShowsItsNameAfterAMiss() throws Exception {
        JsonObject group = new JsonObject();
        group.addProperty("feedId", "g_5");
        group.addProperty("groupNo", "g5005");
        group.addProperty("title", "登山群");
        server.store().add("discovery_group", group);
        // The same JsonObject goes into both tables, so the group's number and its title share one
        // feedId.
        server.store().add("feed", group);
        ContactTendsGroupActivity host = Robolectric.buildActivity(ContactTendsGroupActivity.class,
                new Intent().putExtra("feedId", "")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.ll_search_view).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchGroupByGroupNumActivity.class.getName(), opened.getComponent().getClassName());

        SearchGroupByGroupNumActivity screen = Robolectric.buildActivity(SearchGroupByGroupNumActivity.class, opened)
                .setup().get();
        View empty = screen.findViewById(R.id.ll_search_group_empty_view);
        ListView list = (ListView) screen.findViewById(R.id.group_list);
        search(screen, "9009");
        // Waits until the miss makes the empty view visible, at most 50 idle() rounds.
        for (int i = 0; i < 50 && empty.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        assertEquals("没有找到该群组", ((TextView) screen.findViewById(R.id.tv_empty)).getText().toString());

        search(screen, "5005");
        // After the miss the list still has no adapter, so a non-null adapter marks the arrival of
        // the found result.
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
            idle();
        }
        // isShown is false once the empty message is hidden, or when any of its parents is hidden.
        assertFalse(screen.findViewById(R.id.tv_empty).isShown());
        // getView with a null convertView inflates row 0 directly, so the row can be read without
        // a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("登山群", ((TextView) row.findViewById(R.id.nameTv)).getText().toString());
    }

    private static void search(SearchGroupByGroupNumActivity screen, String number) {
        TextView field = (TextView) screen.findViewById(R.id.et_search_group);
        field.setText(number);
        // IME_ACTION_SEARCH goes to the field's editor-action listener, the same path as the
        // keyboard's search key; setText alone is not expected to start a search.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Sleeps first so background work can finish, then runs whatever it posted to the main looper.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
