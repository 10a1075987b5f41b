/*
 * Defines the view and presenter roles of the search-result screen. The presenter runs a keyword
 * search with a type, an access feed id and a scope, and pages onward with searchNextPage. The
 * view shows each page through showSearchDataResult, clears the list, and ends the pull-up or
 * pull-down refresh animations.
 */
package com.syvero.toon.business.search.contract;

import android.support.annotation.NonNull;

import com.syvero.toon.business.search.adapter.SearchResultAdapter;
import com.syvero.toon.business.search.bean.SearchResultItemBaseType;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface SearchResultContract {

    interface View extends IBaseExtraView<Presenter> {

        /**
         * 显示搜索数据集合,用于加载第一页数据,与加载更多使用
         *
         * @param list
         */
        void showSearchDataResult(List<? extends SearchResultItemBaseType> list);

        void updateSearchDataResultFeed();

        /**清空已显示的列表状态。*/
        void cleanSearchResult();

        /**
         * 结束加载更多动画
         */
        void onPullUpRefreshComplete();

        /**
         * 结束下拉刷新动画
         */
        void onPullDownRefreshComplete();
    }



    /**
     * Because the presenter extends the adapter's click listener, it can be handed straight to the
     * result holders as their listener.
     */
    interface Presenter extends IBasePresenter, SearchResultAdapter.OnSearchItemClickListener {

        /**
         * 搜索数据
         *
         * @param keyword    搜索关键字
         * @param searchType 搜索类型
         */
        void searchData(@NonNull String keyword, @NonNull String searchType, @NonNull String accFeedId, @NonNull String scope);


        /**
         * 加载下一页搜索结果
         */
        void searchNextPage();

        /**
         * 是否提示将要在本地搜索
         */
        boolean isNoticeLocalSearch(String keyword, String searchType);
    }



}
