/*
 * Declares the model-view-presenter contract for a search screen. The Model returns RxJava
 * Observables of search results for all categories, or for further pages of activities or trends.
 * The View shows the history, empty, result and extra-result states. The Presenter takes the key,
 * pages with searchNextPage and opens detail or frame pages.
 */
package com.syvero.toon.business.trends.contract;

import android.content.Intent;

import com.syvero.toon.business.trends.bean.TrendsSearchListInput;
import com.syvero.toon.business.trends.bean.TrendsSearchListOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

import rx.Observable;

public interface TrendsSearchContract {

    /**
     * Arguments for Presenter.back(int).
     */
    public static final int BACK = 0;//返回上一页
    public static final int CANCEL = 1;//关闭搜索页面

    /**
     * Values for Presenter.setViewType(int); by name they line up with the Model's searchAll,
     * searchMoreActivity and searchMoreTrends.
     */
    public static final int VIEWTYPE_ALL = 0;
    public static final int VIEWTYPE_ACTIVITY = 1;
    public static final int VIEWTYPE_TRENDS = 2;

    interface Model {
        Observable<TrendsSearchListOutput> searchAll(TrendsSearchListInput input);
        Observable<TrendsSearchListOutput> searchMoreActivity(TrendsSearchListInput input);
        Observable<TrendsSearchListOutput> searchMoreTrends(TrendsSearchListInput input);
    }

    interface View extends IBaseExtraView<Presenter> {
        void showEmpty();
        void showHistoryView();
        void showSearchResultView(TrendsSearchListOutput mResultData);
        void showMoreSearchResultView(List<TrendsSearchListOutput.SearchOutput> outputList,int position);
        void updateMoreSearchResultView();
        void hideMoreSearchResultView();
        void cleanSearchKey();
        void onPullUpRefreshComplete();
        void updateSearchResultFeed(TrendsSearchListOutput mResultTemp);
    }

    interface Presenter extends IBasePresenter {
        void initDataFromFront(Intent it);
        void search(String key);
        void searchNextPage();
        void setViewType(int type);
        void back(int type);
        void openDetail(TrendsSearchListOutput.SearchOutput item);
        List<String> getHistoryTips();
        void openFrame(TNPFeed tnpFeed);
        String getCurrentKey();
    }

}
