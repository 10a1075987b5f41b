/*
 * Shows a list of cards to choose from, with the card whose id came in the fragment arguments
 * marked as selected. onCreateContentView creates the presenter, reads the feedId argument, sets
 * up the list and asks the presenter to load. The presenter replies through showCardData, which
 * builds the adapter, and through itemSelect, which moves the selection mark. Item taps are
 * forwarded to the presenter, and onDestroy tells it to release its resources before the fragment
 * goes away.
 */
package com.syvero.toon.business.qrcode.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.qrcode.adapter.ChangeCardAdapter;
import com.syvero.toon.business.qrcode.contract.ChangeCardContract;
import com.syvero.toon.business.qrcode.presenter.ChangeCardPresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class ChangeCardFragment extends BaseFragment implements ChangeCardContract.View, AdapterView.OnItemClickListener {

    private PullToRefreshListView mListView;
    private ChangeCardAdapter mAdapter;
    /**
     * Stays null if there are no arguments or no "feedId" key; in that case the adapter gets null
     * as its selected id.
     */
    private String feedId;

    private ChangeCardContract.Presenter mPresenter;


    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(getActivity(), rootView);
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        builder.setTitle(R.string.change_card_title);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new ChangeCardPresenter(this);
        // The argument is read before initData so feedId is already set when the presenter
        // delivers data to showCardData.
        getBundleData();
        View view = View.inflate(getActivity(), R.layout.change_card_listview, null);
        mListView = (PullToRefreshListView) view.findViewById(R.id.common_listview);
        // Disabled mode turns off pull-to-refresh in both directions, so the list is loaded once.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnItemClickListener(this);
        initData();
        return view;
    }

    private void getBundleData() {
        Bundle data = getArguments();
        if (data != null) {
            feedId = data.getString("feedId");
        }
    }


    /**
     * 初始化 数据
     */
    private void initData() {
        mPresenter.loadData();
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showCardData(List<TNPFeed> personalCardInfo) {
        //适配器
        mAdapter = new ChangeCardAdapter(getActivity(), personalCardInfo);
        // Each call replaces the adapter and marks the id from the arguments, not a later
        // itemSelect choice.
        mAdapter.setSelectFeedId(feedId);
        mListView.setAdapter(mAdapter);
    }

    /**
     * The parameter shadows the field: only the adapter's mark changes, and the field keeps the
     * argument's id.
     */
    @Override
    public void itemSelect(String feedId) {
        // A selection that arrives before showCardData has built the adapter is ignored.
        if (mAdapter != null) {
            mAdapter.setSelectFeedId(feedId);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the fragment's own teardown, so it stops using this
        // view first.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The raw list position is passed along with the parent, so the presenter can look up the
        // tapped item itself.
        mPresenter.onItemClick(parent, position);
        NBSEventTraceEngine.onItemClickExit();
    }
}
