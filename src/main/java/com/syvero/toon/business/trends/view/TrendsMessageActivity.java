/*
 * Reads feedId and count from the intent, gives feedId to the adapter and both values to a new
 * TrendsMessagePresenter, and leaves all loading to the presenter. initDataForActivity asks for
 * the unread messages and clickMore asks for the history. The presenter answers through
 * updateList, which passes rows to the adapter, and showMoreView, which turns on the adapter's
 * footer. The adapter calls back into this activity for "more" and for item taps, and each is
 * passed straight to the presenter.
 */
package com.syvero.toon.business.trends.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.adapter.TrendsMessageAdapter;
import com.syvero.toon.business.trends.bean.TrendsMessageUnreadListItem;
import com.syvero.toon.business.trends.contract.TrendsMessageContract;
import com.syvero.toon.business.trends.presenter.TrendsMessagePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

/**
 * The messages about the posts of one of the user's cards ("feedId"): the "count" unread ones first,
 * then "more" at the end loads the earlier ones. A message opens the post or share it is about.
 */
public class TrendsMessageActivity extends BaseTitleActivity implements TrendsMessageContract.View,
        TrendsMessageAdapter.ClickMoreListener {

    private TrendsMessagePresenter presenter;
    private TrendsMessageAdapter adapter;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle("消息");
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                finish();
            }
        });
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_trends_message, null);
        String feedId = getIntent().getStringExtra("feedId");
        RecyclerView list = (RecyclerView) view.findViewById(R.id.trends_message_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TrendsMessageAdapter(this, this);
        adapter.setVisitFeedId(feedId);
        list.setAdapter(adapter);
        // count defaults to 0 when the intent does not carry it.
        presenter = new TrendsMessagePresenter(this, feedId, getIntent().getIntExtra("count", 0));
        return view;
    }

    @Override
    public void initDataForActivity() {
        // The presenter is created in onCreateContentView, so this must run after the content view
        // is built.
        presenter.loadUnread();
    }

    @Override
    public void setPresenter(TrendsMessageContract.Presenter presenter) {
        // The cast accepts only a TrendsMessagePresenter; any other Presenter throws
        // ClassCastException.
        this.presenter = (TrendsMessagePresenter) presenter;
    }

    @Override
    public void updateList(List<TrendsMessageUnreadListItem> data, String minRssId) {
        adapter.update(data);
    }

    @Override
    public void showMoreView() {
        adapter.showFooter();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showToast(String error) {
        ToastUtil.showTextViewPrompt(error);
    }

    @Override
    public void clickMore() {
        presenter.getHistoryList();
    }

    @Override
    public void openLinkBody(TrendsMessageUnreadListItem bean) {
        presenter.openLinkBody(bean);
    }

    @Override
    public void toRichDetail(TrendsMessageUnreadListItem bean) {
        presenter.toRichDetail(bean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds once the activity is going away.
        presenter.onDestroyPresenter();
    }
}
