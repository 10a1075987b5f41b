/*
 * Defines the MVP contract for the interaction screen. The Model wraps like totals, comment
 * listing, comment adding and deleting, and tab loading, each returned as an RxJava Observable.
 * The Presenter covers photo taking, album opening, initial data and tab fetching. The View shows
 * tabs, the loading dialog and a network-error state.
 */
package com.syvero.toon.business.interact.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.interact.bean.AddCommentInput;
import com.syvero.toon.business.interact.bean.AddCommentResult;
import com.syvero.toon.business.interact.bean.FavourInput;
import com.syvero.toon.business.interact.bean.FavourResult;
import com.syvero.toon.business.interact.bean.InteractCommentInput;
import com.syvero.toon.business.interact.bean.InteractCommentResult;
import com.syvero.toon.business.interact.bean.InteractMainTabBean;
import com.syvero.toon.business.interact.bean.InteractMainTabInput;
import com.syvero.toon.business.trends.bean.CommentDeleteInput;
import com.syvero.toon.business.trends.bean.CommentDeleteResult;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import rx.Observable;

/**
 * 互动定义接口
 */
public interface InteractContract {
    interface Model {
        Observable<FavourResult> getLikeTotal(FavourInput favourInput);

        Observable<InteractCommentResult> getCommentList(InteractCommentInput commentInput);

        Observable<AddCommentResult> addComment(AddCommentInput addCommentInput);

        Observable<CommentDeleteResult> deleteComment(CommentDeleteInput interactCommentInput);

        Observable<InteractMainTabBean> getInteractTabs(InteractMainTabInput interactTabInput);
    }

    interface Presenter extends IBasePresenter {
        void takePhoto();

        void openAlbum();

        void initData();

        /**
         * Takes the same three arguments as Activity.onActivityResult, so the host can pass its
         * results straight through to the presenter.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void getTabs();
    }

    interface View extends IBaseExtraView<Presenter> {
        void showNeterrView();

        /**
         * Model.getInteractTabs emits the same InteractMainTabBean type that showTabs accepts, so
         * tab data can go from the Model to the View without conversion.
         */
        void showTabs(InteractMainTabBean tabBean);

        void dismissLoadDialog();

        void showLoadDialog();

        /**
         * Returns the hosting Activity, so presenter code that needs an Activity instance can get
         * it from the View.
         */
        Activity getCurrentActivity();

        void updateNewThings();
    }

}
