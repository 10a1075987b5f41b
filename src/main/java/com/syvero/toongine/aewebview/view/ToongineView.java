/*
 * Stacks a SwipeRefreshLayout holding the AEWebView, with a footer laid over the bottom of the
 * same frame. The refresh layout's enabled state is the refresh switch and a plain flag is the
 * load-more switch. The footer's visibility marks a load in progress until hideFooterView.
 */
package com.syvero.toongine.aewebview.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvero.adapter.R;

/**
 * The engine screen's content: the page's web view under a pull-to-refresh, and a "loading more" footer shown when
 * the page is scrolled to its end. Both are off until the page turns them on (page.enableRefresh /
 * enableLoadMore); pulling or reaching the end tells the page (listener).
 */
public class ToongineView extends FrameLayout {

    /** Told when the user pulls to refresh or reaches the end of the page. */
    public interface Listener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout refreshLayout;
    private final AEWebView webView;
    private final TextView footer;
    private boolean loadMore;

    public ToongineView(Context context, final Listener listener) {
        super(context);
        webView = new AEWebView(context);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.addView(webView);
        refreshLayout.setEnabled(false);
        // Pulls go straight to listener.onRefresh; the spinner stays until setRefreshing(false).
        refreshLayout.setOnRefreshListener(listener::onRefresh);
        addView(refreshLayout);
        footer = new TextView(context);
        footer.setText(R.string.toongine_loading_more);
        footer.setGravity(Gravity.CENTER);
        footer.setBackgroundColor(0xFFF2F2F2);
        footer.setVisibility(GONE);
        // In a FrameLayout, Gravity.BOTTOM places the footer over the web view's lower edge rather
        // than below it.
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        webView.setOnScrollChangeListener((View v, int x, int y, int oldX, int oldY) -> {
            // canScrollVertically(1) is false once the page cannot scroll further down. A visible
            // footer means a load is already pending, so onLoadMore fires once per end reached
            // until hideFooterView hides it again.
            if (loadMore && footer.getVisibility() != VISIBLE && !webView.canScrollVertically(1)) {
                footer.setVisibility(VISIBLE);
                listener.onLoadMore();
            }
        });
    }

    public AEWebView getAeWebView() {
        return webView;
    }

    public void setEnableRefresh(boolean enable) {
        refreshLayout.setEnabled(enable);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public boolean isEnableRefresh() {
        return refreshLayout.isEnabled();
    }

    public void setEnableLoadMore(boolean enable) {
        loadMore = enable;
    }

    public void hideFooterView() {
        footer.setVisibility(GONE);
    }
}
