/*
 * Builds a PullToRefreshListView with a three-row adapter and scroll loading turned on, then calls
 * checkLoadMore directly to drive the load-more path. The pulls counters show how many times each
 * refresh callback fired.
 */
package com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * Reaching the list's end loads more once until the load completes, and no more once there is no more data.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    @Test
    public void endOfListLoadsMoreOnceAtATime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView view = new PullToRefreshListView(activity);
        activity.setContentView(view);
        view.getRefreshableView().setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
        view.setScrollLoadEnabled(true);
        // pulls[0] counts pull-down refreshes and pulls[1] counts pull-up loads; an array lets the
        // anonymous listener change them.
        final int[] pulls = new int[2];
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pulls[0]++;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pulls[1]++;
            }
        });
        // Lets the main looper run what the setup queued, so the list has settled before
        // checkLoadMore looks at its end.
        ShadowLooper.idleMainLooper();

        view.checkLoadMore();
        // A second call while the first load is still open is ignored, so the count stays at 1.
        view.checkLoadMore();
        assertEquals(1, pulls[1]);
        // Completing the load allows the next checkLoadMore to start another one.
        view.onPullUpRefreshComplete();
        view.checkLoadMore();
        assertEquals(2, pulls[1]);
        view.onPullUpRefreshComplete();
        // With no more data, checkLoadMore starts nothing, so the count stays at 2.
        view.setHasMoreData(false);
        view.checkLoadMore();
        assertEquals(2, pulls[1]);
        // The load-more path never fires the pull-down callback.
        assertEquals(0, pulls[0]);
    }
}
