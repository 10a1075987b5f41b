/*
 * Defines the MVP contract for one person's trends feed. The presenter initialises data, pages
 * with pull-down and pull-up, handles clicks on the header and the create button, and reports
 * whether new trends exist. The model returns Observables for the trends list, for frame URLs
 * given fuids and a position, and for like and comment counts. The view receives the list, the
 * counts, the header title, the share number and an image-loading indicator with its count.
 */
package com.syvero.toon.business.trends.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.trends.bean.LikeCommentNumInput;
import com.syvero.toon.business.trends.bean.PersonTrendsInput;
import com.syvero.toon.business.trends.bean.PraiseBean;
import com.syvero.toon.business.trends.bean.TrendsContentListBean;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.dao.entity.Feed;

import java.util.List;

import rx.Observable;

public interface PersonalTrendsContract {

    interface Presenter extends IBasePresenter<View> {

        void clickMyFeedHeader();

        void clickToCreateTrends();

        boolean getIsHasNewTrends();

        void initData();

        void updateNickname();

        OnTrendsItemClickListener getListener();

        void getPullUpList();

        /**
         * The name is spelled getPullDonwList, and implementers and callers must use exactly that
         * spelling.
         */
        void getPullDonwList();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface View extends IBaseView<Presenter> {

        void setFeedHead(String feedHead, Feed tnpFeed);

        void setHeadTitle(String title);

        void setFeedShareNum(String num);

        void showCreateBtn();

        void hideCreateBtn();

        /**
         * The boolean isRefresh comes with each list update, while ContentBoardContract's
         * updateList has no such flag.
         */
        void updateList(List<TrendsHomePageListItem> datas, boolean isRefresh);

        void updateLikeComment(List<TrendsHomePageListItem> datas);

        void showLoadDialog();

        void dismissLoadDialog();

        void showEmptyView();

        void hideEmptyView();

        void showLoadingImageView();

        /**
         * Used together with showLoadingImageView and dismissLoadingImageView, and the int count
         * updates the indicator while it is shown.
         */
        void updateImageCountStatus(int count);

        void dismissLoadingImageView();

        void scrollToFirst();

        Activity getCurrentActivity();
    }

    interface Model {
        Observable<TrendsContentListBean> getTrendsList(PersonTrendsInput personalTrendsInput);

        /**
         * fuids and position are passed as bare strings, while the other two model calls take an
         * input bean.
         */
        Observable<TrendsForFrameBean> getTrendsUrlListForFrame( String fuids, String position);

        Observable<List<PraiseBean>> getLikeCommentNumList(LikeCommentNumInput likeCommentNumInput);
    }
}
