/*
 * Defines the MVP contract for a content board list screen. The view exposes its RecyclerView and
 * host Activity, and it receives item lists, loading-dialog toggles and empty-view toggles. The
 * presenter drives the first load, pull-down and pull-up paging, editor navigation and activity
 * results. The model returns RxJava Observables for the board list and for like and comment
 * counts, so the presenter subscribes to them and pushes results back through updateList and
 * updateLikeComment.
 */
package com.syvero.toon.business.trends.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.syvero.toon.business.trends.bean.ContentBoardListBean;
import com.syvero.toon.business.trends.bean.ContentBoardListInput;
import com.syvero.toon.business.trends.bean.ContentBoardListItem;
import com.syvero.toon.business.trends.bean.LikeCommentNumInput;
import com.syvero.toon.business.trends.bean.PraiseBean;
import com.syvero.toon.business.trends.listener.OnContentBoardClickListener;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

import rx.Observable;

public interface ContentBoardContract {

    interface Presenter extends IBasePresenter<View> {

        /**
         * Grid span count and margin come in as plain ints, so the layout geometry is supplied by
         * the caller instead of being read from the view.
         */
        void initData(int gridSpanCount, int margin);

        void initDataList();

        void pullDownList();

        void clickToEditor();

        void getPullUpList();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        OnContentBoardClickListener getListener();
    }

    interface View extends IBaseView<Presenter> {
        RecyclerView getListView();

        Activity getCurrentActivity();


        void updateList(List<ContentBoardListItem> datas);

        void showLoadDialog();

        void dismissLoadDialog();

        void showEmtpyView();

        void hideEmptyView();

        /**
         * Kept apart from updateList so that counts fetched through getLikeCommentNumList can be
         * pushed without a full list update.
         */
        void updateLikeComment(List<ContentBoardListItem> datas);
    }

    interface Model {
        /**
         * Takes a boolean islocation next to the input bean; the shown code does not fix what it
         * selects.
         */
        Observable<ContentBoardListBean> getContentBoardList(ContentBoardListInput input, boolean islocation);

        Observable<List<PraiseBean>> getLikeCommentNumList(LikeCommentNumInput input);
    }
}
