package com.syvero.toonlib.business.homepageround.models;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.bean.OpenSearchServiceInput;
import com.syvero.toon.business.homepageround.bean.SearchServiceResponse;
import com.syvero.toon.business.homepageround.view.ServeSearchActivity;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import standin.StandInServer;

/** The service search screen's query: the services whose title holds the words typed, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class ServeSearchModelTest {

    private StandInServer server;

    @Before
    public void setUp() {
        // A new server per test, stopped after it, so rows stored by one test never reach the
        // next.
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores a service row with just the two fields the search reads back and checks.
     */
    private void service(String appid, String title) {
        JsonObject row = new JsonObject();
        row.addProperty("appid", appid);
        row.addProperty("title", title);
        server.store().add("service", row);
    }

    @Test
    public void findsTheServicesWhoseTitleHoldsTheText() {
        service("11", "公积金查询");
        service("12", "社保查询");
        service("13", "交通违章");
        OpenSearchServiceInput input = new OpenSearchServiceInput();
        input.setTitle("查询");

        // toBlocking().single() waits for the one response and fails if none or several arrive.
        List<SearchServiceResponse.DocsBean> docs = new ServeSearchModel().openSearch(input).toBlocking().single().getDocs();

        // "交通违章" has no "查询" in its title, so only two of the three match, in the order they were
        // stored.
        assertEquals(2, docs.size());
        assertEquals("11", docs.get(0).getAppid());
        assertEquals("12", docs.get(1).getAppid());
    }

    @Test
    public void pullingUpAtTheEndOfTheResultsAddsTheNextPage() throws InterruptedException {
        // Twelve matching services with appids 20 to 31, more than one page of 10.
        for (int i = 0; i < 12; i++) {
            service(String.valueOf(20 + i), "查询" + i);
        }
        Activity search = Robolectric.buildActivity(ServeSearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.keyword);
        keyword.setText("查询");
        // Acts as the keyboard's search key, which starts the first query.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        PullToRefreshListView pull = search.findViewById(R.id.pullToRefreshListView);
        ListView list = pull.getRefreshableView();
        // Selecting the last row puts the list at its end, where a pull up asks for more.
        list.setSelection(list.getCount() - 1);
        settle();
        // Down at y=400 and up at y=100 with no move between them is the upward drag the
        // pull-to-refresh list reads.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
        settle();

        // Twelve rows means the second page was appended after the first; position 11 is the
        // twelfth service, appid 20 + 11 = 31.
        assertEquals(12, list.getCount());
        assertEquals("31", ((SearchServiceResponse.DocsBean) list.getItemAtPosition(11)).getAppid());
    }

    private static void settle() throws InterruptedException {
        // Ten rounds of 100 ms give the background replies about a second, idling the main looper
        // each time to deliver them.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }
}
