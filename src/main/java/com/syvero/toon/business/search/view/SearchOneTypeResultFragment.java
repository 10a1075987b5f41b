/*
 * Shows the paged result list for one search type, reading key, type, scene and myFeedId from the
 * hosting SearchOneTypeResultActivity. init builds a SearchResultPresenter bound to this fragment,
 * sets up a pull-to-refresh recycler view and starts the first search. Pull down repeats that
 * search and pull up asks the presenter for the next page. The presenter reports back through the
 * SearchResultContract.View methods, which update the adapter, end the pull indicators or pass
 * loading and empty states up to the activity.
 */
package com.syvero.toon.business.search.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.search.adapter.SearchResultAdapter;
import com.syvero.toon.business.search.bean.SearchResultItemBaseType;
import com.syvero.toon.business.search.contract.SearchResultContract;
import com.syvero.toon.business.search.presenter.SearchResultPresenter;
import com.syvero.toon.business.search.util.BuriedPointUtil;
import com.syvero.toon.business.search.util.SearchUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.PermissionFragment;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;

import java.util.List;

/**
 * see {@link SearchOneTypeResultActivity}
 */

public class SearchOneTypeResultFragment extends PermissionFragment implements SearchResultContract.View {

    private SearchResultAdapter adapter;
    private SearchResultContract.Presenter presenter;
    private LinearLayout emptyView;
    /**
     * Kept as a field, unlike in SearchMoreTypeResultFragment, because the refresh listener and
     * the pull-completion callbacks need it after init.
     */
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;

    private String key;
    private String type;
    private String scene;
    private String myFeedId;


    /**
     * The report includes type and must run before type and key are cleared below.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BuriedPointUtil.reportTimeOneTypeList(type, myFeedId, key, scene);
        if (null != adapter) {
            adapter.destroy();
            adapter = null;
        }
        if (null != presenter) {
            presenter.onDestroyPresenter();
            presenter = null;
        }
        if (null != pullToRefreshRecyclerView) {
            pullToRefreshRecyclerView = null;
        }
        key = null;
        type = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_fragment_result, container, false);
        init(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        BuriedPointUtil.reportTimeItem(myFeedId, key, scene);
    }

    private void init(View parentView) {
        // Fields are read first because the refresh listener and the isNoticeLocalSearch check
        // both use them.
        key = ((SearchOneTypeResultActivity) getActivity()).getKey();
        type = ((SearchOneTypeResultActivity) getActivity()).getType();
        scene = ((SearchOneTypeResultActivity) getActivity()).getScene();
        myFeedId = ((SearchOneTypeResultActivity)getActivity()).getMyFeedId();
        presenter = new SearchResultPresenter(this);
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) parentView.findViewById(R.id.discovery_search_list);
        emptyView = (LinearLayout) parentView.findViewById(R.id.emptyView);
        // When the presenter's isNoticeLocalSearch returns true for this type and scene, both pull
        // gestures are disabled and the list is loaded once; otherwise refresh and paging are both
        // on.
        if (presenter.isNoticeLocalSearch(type, scene)) {
            pullToRefreshRecyclerView.setPullRefreshEnabled(false);
            pullToRefreshRecyclerView.setPullLoadEnabled(false);
        } else {
            pullToRefreshRecyclerView.setPullRefreshEnabled(true);
            pullToRefreshRecyclerView.setPullLoadEnabled(true);
        }
        // The anonymous listener reads the fields at gesture time, so it always searches with the
        // current key, type, scene and myFeedId.
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull down restarts from the first page with the same search parameters.
                presenter.searchData(key, type, scene,myFeedId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull up asks the presenter for the following page.
                presenter.searchNextPage();
            }
        });
        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // Unlike the more-types page, the adapter gets true and the type name from
        // SearchUtil.getTypeName.
        adapter = new SearchResultAdapter(getActivity(), presenter, true, SearchUtil.getTypeName(type));
        recyclerView.setAdapter(adapter);

        // The first search runs only after the adapter and listener are in place.
        presenter.searchData(key, type, scene, myFeedId);

        // Pairs with reportTimeOneTypeList in onDestroy, bracketing the fragment's life.
        BuriedPointUtil.recordTimeOneTypeList();
    }

    /**
     * Ignored; the presenter built in init stays in use.
     */
    @Override
    public void setPresenter(SearchResultContract.Presenter presenter) {
        // do nothing
    }

    @Override
    public void showLoadingDialog(boolean cancelAble) {
        ((BaseTitleActivity) getActivity()).showLoadingDialog(cancelAble);
    }

    @Override
    public void dismissLoadingDialog() {
        ((BaseTitleActivity) getActivity()).dismissLoadingDialog();
    }

    @Override
    public void showNoDataView(int imgResId, String hintText, int intrinsicWidth, int intrinsicHeight) {
        ((SearchOneTypeResultActivity) getActivity()).showNoDataView(imgResId, hintText, intrinsicWidth, intrinsicHeight);
    }

    @Override
    public void dismissNoDataView() {
        ((SearchOneTypeResultActivity) getActivity()).dismissNoDataView();
    }

    @Override
    public void showSearchDataResult(List<? extends SearchResultItemBaseType> searchResultItemBaseTypeList) {
        adapter.update(searchResultItemBaseTypeList);
    }

    @Override
    public void updateSearchDataResultFeed() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Delegates clearing the list to the adapter.
     */
    @Override
    public void cleanSearchResult() {
        adapter.cleanSearchResult();
    }

    /**
     * Called by the presenter once a page load ends, so the pull-up indicator stops.
     */
    @Override
    public void onPullUpRefreshComplete() {
        pullToRefreshRecyclerView.onPullUpRefreshComplete();
    }

    /**
     * Called by the presenter when a pull-down search finishes, so the pull-down indicator stops.
     */
    @Override
    public void onPullDownRefreshComplete() {
        pullToRefreshRecyclerView.onPullDownRefreshComplete();
    }
}
