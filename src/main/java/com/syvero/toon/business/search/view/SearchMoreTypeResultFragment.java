/*
 * Shows the full result list for one search in the "more types" page, reading key, type, scene and
 * feed id from the hosting SearchMoreTypeResultActivity. init builds a SearchResultPresenter bound
 * to this fragment, wires a SearchResultAdapter into the recycler view and starts the search. The
 * presenter then calls back through the SearchResultContract.View methods, which fill the adapter
 * or hand loading and empty states up to the activity. Pull gestures are disabled, so the list is
 * loaded once and the pull-completion callbacks do nothing.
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
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.PermissionFragment;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;

import java.util.List;

/**
 * see {@link SearchMoreTypeResultActivity}
 */

public class SearchMoreTypeResultFragment extends PermissionFragment implements SearchResultContract.View {

    /**
     * Adapter and presenter are created together in init and both released in onDestroy; the
     * adapter also receives the presenter.
     */
    private SearchResultAdapter adapter;
    private SearchResultContract.Presenter presenter;
    private LinearLayout emptyView;

    private String key;
    private String type;
    private String scene;
    private String myFeedId;


    /**
     * The report call must run before key is cleared, because it sends key, scene and myFeedId.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BuriedPointUtil.reportTimeMoreTypeList(myFeedId, key, scene);
        if (null != adapter) {
            adapter.destroy();
            adapter = null;
        }
        if (null != presenter) {
            presenter.onDestroyPresenter();
            presenter = null;
        }
        key = null;
        type = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is shared with SearchOneTypeResultFragment; init needs its
        // discovery_search_list and emptyView ids.
        View view = inflater.inflate(R.layout.search_fragment_result, container, false);
        init(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports on every resume, not only the first, with the values read in init.
        BuriedPointUtil.reportTimeItem(myFeedId, key, scene);
    }

    private void init(View parentView) {
        // The presenter is built here rather than injected, which is why setPresenter ignores its
        // argument.
        presenter = new SearchResultPresenter(this);
        PullToRefreshRecyclerView pullToRefreshRecyclerView = (PullToRefreshRecyclerView) parentView.findViewById(R.id.discovery_search_list);
        emptyView = (LinearLayout)parentView.findViewById(R.id.emptyView);
        // Both pull directions are off, so onPullDownRefreshComplete and onPullUpRefreshComplete
        // are never needed.
        pullToRefreshRecyclerView.setPullRefreshEnabled(false);
        pullToRefreshRecyclerView.setPullLoadEnabled(false);
        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new SearchResultAdapter(getActivity(), presenter);
        recyclerView.setAdapter(adapter);

        // These casts require the host to be SearchMoreTypeResultActivity; any other host throws
        // ClassCastException.
        key = ((SearchMoreTypeResultActivity) getActivity()).getKey();
        type = ((SearchMoreTypeResultActivity) getActivity()).getType();
        scene = ((SearchMoreTypeResultActivity) getActivity()).getScene();
        myFeedId = ((SearchMoreTypeResultActivity) getActivity()).getMyFeedId();
        // Runs only after the adapter is attached, so results delivered through
        // showSearchDataResult have a list to land in.
        presenter.searchData(key, type, scene, myFeedId);

        // Pairs with the report call in onDestroy, bracketing the fragment's life.
        BuriedPointUtil.recordTimeMoreTypeList();
    }

    /**
     * Ignored; the presenter from init stays in use.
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

    /**
     * Empty state is drawn by the activity, not by this fragment's own emptyView.
     */
    @Override
    public void showNoDataView(int imgResId, String hintText, int intrinsicWidth, int intrinsicHeight) {
        ((SearchMoreTypeResultActivity) getActivity()).showNoDataView(imgResId, hintText, intrinsicWidth, intrinsicHeight);
    }

    @Override
    public void dismissNoDataView() {
        ((SearchMoreTypeResultActivity) getActivity()).dismissNoDataView();
    }

    @Override
    public void showSearchDataResult(List<? extends SearchResultItemBaseType> searchResultItemBaseTypeList) {
        // Hands the whole list to the adapter's update method; the adapter decides how items
        // render.
        adapter.update(searchResultItemBaseTypeList);
    }

    @Override
    public void updateSearchDataResultFeed() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Left empty: this page never clears its results between searches.
     */
    @Override
    public void cleanSearchResult() {
    }

    @Override
    public void onPullUpRefreshComplete() {
    }

    @Override
    public void onPullDownRefreshComplete() {
    }
}
