/*
 * Searches cities by keyword and returns the chosen one to the calling screen. Each search from
 * DiscoverySearchEditText is trimmed and sent to the presenter, and a progress indicator shows
 * while it runs. The presenter answers through showListViewData. Tapping a result puts the
 * SelectCity in the result intent under "city" and closes the screen.
 */
package com.syvero.toon.business.homepageround.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.discovery.view.DiscoverySearchEditText;
import com.syvero.toon.business.homepageround.adapter.SearchCityAdapter;
import com.syvero.toon.business.homepageround.contract.HomePageSearchCityContract;
import com.syvero.toon.business.homepageround.presenter.HomePageSearchCityPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dao.entity.SelectCity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HomePageSearchCityActivity extends BaseTitleActivity implements HomePageSearchCityContract.View, AdapterView.OnItemClickListener {

    private DiscoverySearchEditText mSearchNode;
    private HomePageSearchCityContract.Presenter presenter;
    private SearchCityAdapter adapter;
    private PullToRefreshListView pullToRefreshListView;
    private ListView mListView;
    private String searchKey = "";
    /**
     * Sent back as the result code of setResult, not as a request code.
     */
    private final int REQ_CODE_SEARCHCITY = 14;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        rootView.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        presenter = new HomePageSearchCityPresenter(this);
        adapter = new SearchCityAdapter(this);

        View view = View.inflate(this, R.layout.activity_homepage_searchcity, null);

        mSearchNode = (DiscoverySearchEditText) view.findViewById(R.id.searchNode);
        // Typing or submitting in the search box reaches onSearchListener below.
        mSearchNode.setOnSearchListener(onSearchListener); // 设置搜索事件监听
        view.findViewById(R.id.keyword);
        // 设置提示文字
        mSearchNode.setHideText(getString(R.string.inputcityname));

        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchNode.hideSoftInput();
                finish();
            }
        });

        view.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is passed to the search box's own handler first, and then any previous
                // results are cleared.
                mSearchNode.onClick(v);

                if (adapter != null && adapter.getCount() > 0) {
                    adapter.clear();
                }
            }
        });

        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
        //下拉刷新禁用
        pullToRefreshListView.setPullRefreshEnabled(false);
        //上拉加载禁用
        pullToRefreshListView.setPullLoadEnabled(false);
        //是否滚动到底自动加载可用
        pullToRefreshListView.setScrollLoadEnabled(false);

        mListView = pullToRefreshListView.getRefreshableView();
        mListView.setDividerHeight(0);
        mListView.setBackgroundColor(getResources().getColor(R.color.c20));
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //设置条目点击监听
        mListView.setOnItemClickListener(this);

        return view;
    }

    private DiscoverySearchEditText.OnSearchListener onSearchListener = new DiscoverySearchEditText.OnSearchListener() {

        @Override
        public void onSearch(String keyword) {
            // The keyword is trimmed before use, so a keyword of only spaces counts as empty: it
            // stops the progress indicator and sends no request.
            searchKey = keyword.trim();
            if (!TextUtils.isEmpty(searchKey)) {
                enterSearchState();
                presenter.SearchCityData(searchKey);
            } else {
                resetSearchState();
            }
        }
    };

    private void enterSearchState() {
        mSearchNode.showProgressBar();
    }

    private void resetSearchState() {
        mSearchNode.hideProgressBar();
    }

    @Override
    public void showListViewData(List<SelectCity> list) {
        if (list != null && list.size() > 0) {
            // The adapter is attached only on the first non-empty result. An empty or null result
            // leaves the earlier list on screen, and the progress indicator is stopped in every
            // case.
            adapter.setList((ArrayList<SelectCity>) list);
            mListView.setAdapter(adapter);
        }

        resetSearchState();
    }
    @Override
    public void setPresenter(HomePageSearchCityContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            SelectCity city = (SelectCity) adapter.getItem(position);
            // Rows without a city or without a name are ignored, and the screen stays open.
            if (city == null || TextUtils.isEmpty(city.getName())) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("city", city);
            // Returns the chosen city with result code 14, then closes.
            setResult(REQ_CODE_SEARCHCITY, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            // The presenter is released and the reference dropped, so later callbacks find it
            // null.
            presenter.onDestroyPresenter();
            presenter = null;
        }
    }
}
