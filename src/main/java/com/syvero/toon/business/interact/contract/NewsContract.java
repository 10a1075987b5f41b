/*
 * Sets out the MVP contract for the news list. The Model fetches the interaction list, like and
 * comment counts, and a news detail by id, all as RxJava Observables. The Presenter starts from a
 * feed id and serves both pull-up and pull-down paging. The View receives list items, refresh
 * state, the loading dialog and empty-state toggles.
 */
package com.syvero.toon.business.interact.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.interact.bean.DoLikeBean;
import com.syvero.toon.business.interact.bean.GetLikeCommentInput;
import com.syvero.toon.business.interact.bean.InteractMainListInput;
import com.syvero.toon.business.interact.bean.NewsDetailInput;
import com.syvero.toon.business.interact.bean.NewsDetailResult;
import com.syvero.toon.business.trends.bean.TrendsContentListBean;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface NewsContract {
    interface Model {

        Observable<TrendsContentListBean> getInteractList(InteractMainListInput input);

        Observable<List<DoLikeBean>> getLikeCommentNumList(GetLikeCommentInput numInput);

        Observable<NewsDetailResult> getNewsDetailById(NewsDetailInput input);
    }

    interface Presenter extends IBasePresenter {

        void initData(String feedId);

        void getPullUpList();

        void pullDownList();

        /**
         * Uses the same parameter list as Activity.onActivityResult, so the host can forward its
         * results unchanged.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        OnTrendsItemClickListener getListener();
    }

    interface View extends IBaseExtraView<Presenter> {

        void dismissLoadDialog();

        void showLoadDialog();

        void setRefresh(boolean isPullRefresh, boolean isPullDownRefresh);

        Activity getCurrentActivity();

        /**
         * Of the two updateList overloads, only this one carries isPullDownRefresh, letting the
         * caller state which refresh direction produced the items; the single-argument form has no
         * such flag.
         */
        void updateList(List<TrendsHomePageListItem> listTempBeans,boolean isPullDownRefresh);

        void updateList(List<TrendsHomePageListItem> listTempBeans);

        void updateOnlyData(List<TrendsHomePageListItem> listTempBeans);

        void setPullDownNoDate();

        void showEmtpyView();

        void hideEmptyView();
    }
}
