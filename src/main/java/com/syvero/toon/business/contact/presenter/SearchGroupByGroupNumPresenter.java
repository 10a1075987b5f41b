/*
 * Searches for groups by a group number through the discovery provider, then asks the group
 * provider for member counts of the returned feeds and writes them into the same result list
 * before the view is told to show it. setSearchGroup's success callback stores the list in
 * mSearchListData and calls getGroupCount, so showSearchGroup is called only from the count
 * callbacks and never from the search callback. getList hands the stored list to the view.
 * onDestroyPresenter nulls the view and the list, and the callbacks check both for null, so
 * answers that arrive after teardown do nothing.
 */
package com.syvero.toon.business.contact.presenter;

import android.app.Activity;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.business.contact.contract.SearchGroupByGroupNumContract;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.business.discovery.provider.IDiscoveryVicinityProvider;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchGroupByGroupNumPresenter implements SearchGroupByGroupNumContract.Presenter {

    private SearchGroupByGroupNumContract.View mView;
    /**
     * Last search result, shared with the view through getList and changed in place when member
     * counts arrive; null before the first successful search and after destroy.
     */
    private List<DiscoveryListBean> mSearchListData;//feed+群人数

    public SearchGroupByGroupNumPresenter(SearchGroupByGroupNumContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void setSearchGroup(String searchContent) {
        IDiscoveryVicinityProvider provider = PublicProviderUtils.getProvider(IDiscoveryVicinityProvider.class);
        if (provider != null) {
            // The search always uses the fixed arguments 0 and 20, and no call here passes other
            // values.
            provider.getSearchGroupByGroupNum(searchContent, 0, 20, new ModelListener<List<DiscoveryListBean>>() {
                @Override
                public void onSuccess(List<DiscoveryListBean> result) {
                    if (result != null && mView != null) {
                        // Collects each feed id once so the count request has no duplicates; beans
                        // with feed ids A, B, A give the list [A, B].
                        List<String> feedIds = new ArrayList<>();
                        mSearchListData = result;
                        for (DiscoveryListBean discoveryListBean : mSearchListData) {
                            if (!feedIds.contains(discoveryListBean.getFeedId())) {
                                feedIds.add(discoveryListBean.getFeedId());
                            }
                        }
                        // Counts are fetched before the list is shown, so the list the view
                        // finally shows already carries them.
                        getGroupCount(feedIds);
                        // Passes false as soon as results arrive, before the count request
                        // answers.
                        mView.showOrHideSoft(false);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    // Every failure shows the user message mapped from the error code.
                    if (mView != null) {
                        mView.showToast(ErrorCodeUtil.getMessage(errorCode).userMessage);
                    }

                    // Error code -1 additionally switches to the empty view with the no-network
                    // icon and text.
                    if (errorCode == -1 && mView != null) {
                        mView.showEmptyView(true);
                        mView.setViewData(R.drawable.icon_empty_non_net, mView.getContext().getString(R.string.common_000_001));
                    }
                }
            });
        }
    }

    @Override
    public List<DiscoveryListBean> getList() {
        // Returns the same list the presenter fills, so counts set later show up through it; may
        // be null.
        return mSearchListData;
    }


    private void getGroupCount(List<String> feedId) {
        TNPGetGroupMemberCountInput input = new TNPGetGroupMemberCountInput();
        input.setList(feedId);
        IGroupProvider provider = PublicProviderUtils.getProvider(IGroupProvider.class);
        if (provider != null) {
            provider.getGroupMemberCount(input, new ToonModelListener<TNPGetGroupMemberCountOutput>() {
                @Override
                public void onSuccess(MetaBean meta, TNPGetGroupMemberCountOutput output) {
                    // presenter may already be destroyed
                    if (mView == null || mSearchListData == null) {
                        return;
                    }
                    // Counts are keyed by feed id, the same ids sent in the request.
                    Map<String, Integer> groupMemberCount = output.getUserListCounts();
                    for (DiscoveryListBean discoveryListBean : mSearchListData) {
                        // A bean whose feed id is missing from the map gets a null count; beans
                        // sharing a feed id get the same count.
                        Integer count = groupMemberCount.get(discoveryListBean.getFeedId());
                        discoveryListBean.setCounts(count);
                    }
                    mView.showSearchGroup();
                }

                @Override
                public void onFail(int errorCode) {
                    if (mView != null) {
                        // On failure the list is still shown, just without member counts.
                        mView.showSearchGroup();
                    }
                }
            });
        }
    }

    @Override
    public void openFrame(DiscoveryListBean item) {
        IFrameProvider frameProvider = PublicProviderUtils.getProvider(IFrameProvider.class);
        if (frameProvider != null) {
            // The view's context is cast to Activity, and the tapped item's feed id is opened with
            // "搜索" as the last argument.
            frameProvider.openFrame((Activity) mView.getContext(), null, item.getFeedId(), "搜索");
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mView != null) {
            // After this the pending callbacks see a null view and stop.
            mView = null;
        }

        if (mSearchListData != null) {
            // Clears and then drops the list, so a count answer arriving later fails its null
            // check and returns.
            mSearchListData.clear();
            mSearchListData = null;
        }
    }
}
