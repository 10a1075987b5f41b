/*
 * Defines the MVP contract for a detail screen of shared link content, with its favour and comment
 * lists. The presenter is seeded from the launching Intent through initDataFromFront. It then
 * reacts to clicks for like, comment, share, delete, images, location and back, and it pages
 * comments with loadDataMore. It also implements IOpenFrame. The view receives the feed, summary,
 * counts and list data. The model returns Observables for loading shared content, deleting it and
 * deleting comments.
 */
package com.syvero.toon.business.trends.contract;

import android.content.Intent;

import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.myfocusandshare.bean.FavourResultBean;
import com.syvero.toon.business.myfocusandshare.contract.IOpenFrame;
import com.syvero.toon.business.trends.bean.CommentDeleteInput;
import com.syvero.toon.business.trends.bean.CommentDeleteResult;
import com.syvero.toon.business.trends.bean.DeleteShareContentInput;
import com.syvero.toon.business.trends.bean.DeleteShareContentOutput;
import com.syvero.toon.business.trends.bean.TrendsShareContentInput;
import com.syvero.toon.business.trends.bean.TrendsShareContentOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

import rx.Observable;

public interface LinkBodyContract {

    /**
     * Extends the raw IBasePresenter, unlike ContentBoardContract, so the base interface does not
     * tie the presenter to this View type.
     */
    interface Presenter extends IBasePresenter,IOpenFrame {

        void loadDataMore(int page);

        void initDataFromFront(Intent intent);

        void openH5Link();

        /**
         * This no-argument overload sits beside the IOpenFrame override that takes a link URL.
         */
        void openFrame();

        @Override
        void openFrame(String linkUrl);

        void clickZanBtn(android.view.View view);

        void clickCommentBtn();

        void clickShare(android.view.View view);

        void clickRightBtn();

        /**
         * Deletion is split into clickDelBtn and clickDelDialogSureBtn, and the view offers
         * showDelDialog between them for the confirming click.
         */
        void clickDelBtn();

        void clickDelDialogSureBtn();

        void clickImage(int position);

        void clickLocation();

        void replyComment(CommentItemBean replyTo);

        void pressLongCommentItem(CommentItemBean item);

        /**
         * Takes the feed id as well as the comment id, while RichDetailContract.commentDelete
         * takes only a comment id.
         */
        void deleteComment(String commentId,String feedId);

        void clickBack();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }


    interface View extends IBaseExtraView<Presenter> {


        void setFeedInfo(TNPFeed tnpFeed, String remarkName);


        /**
         * userIdentity is a boxed Long, so implementations must handle a null value.
         */
        void setSummaryData(String divides, String name, String logo, Long userIdentity);


        void showDelDialog();


        void isShowRightBtn(boolean isShow);


        void setFavourCount(int count);


        void setCommentCount(int count);


        void isFavourHave(boolean isHave);


        void scrollToHeader();


        void refreshFavourData(List<FavourResultBean> data);


        /**
         * topCount arrives as a String, while setFavourCount and setCommentCount take ints.
         */
        void refreshCommentData(List<CommentItemBean> data, String topCount);


        /**
         * Takes no argument, so the view's own state decides which comment to remove.
         */
        void deleteItemComment();

        void showOrHideTab(boolean show);
    }


    interface Model {
        Observable<TrendsShareContentOutput> getShareContentById(TrendsShareContentInput input);

        Observable<DeleteShareContentOutput> deleteShareContent(DeleteShareContentInput input);

        Observable<CommentDeleteResult> deleteComment(CommentDeleteInput input);
    }
}
