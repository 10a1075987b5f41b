/*
 * Defines the MVP contract for a rich content detail screen with likes, comments and read
 * receipts. The presenter is seeded by initData with the launching Intent. It then handles like
 * and cancel, delete, share, video, map, photo preview, comment paging, reply, add and delete, and
 * marking content as read with doRead. The view exposes several container ViewGroups and a header
 * ListView for the presenter to fill, and it receives feed, detail, count and read-receipt data.
 * The model returns one Observable per server call.
 */
package com.syvero.toon.business.trends.contract;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.myfocusandshare.bean.CommentResult;
import com.syvero.toon.business.myfocusandshare.bean.FavourResultBean;
import com.syvero.toon.business.myfocusandshare.bean.ImageItem;
import com.syvero.toon.business.myfocusandshare.input.CommentInput;
import com.syvero.toon.business.trends.bean.CommentDeleteInput;
import com.syvero.toon.business.trends.bean.CommentDeleteResult;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.bean.ReadReceiptInput;
import com.syvero.toon.business.trends.bean.ReadReceiptListResult;
import com.syvero.toon.business.trends.bean.ReadReceiptResult;
import com.syvero.toon.business.trends.bean.SaveReadInput;
import com.syvero.toon.business.trends.bean.SaveReadReceiptResult;
import com.syvero.toon.business.trends.bean.TrendsDeleteInput;
import com.syvero.toon.business.trends.bean.TrendsDeleteResult;
import com.syvero.toon.business.trends.bean.TrendsGetDetailInput;
import com.syvero.toon.business.trends.bean.TrendsGetDetailResult;
import com.syvero.toon.business.trends.bean.TrendsLikeInput;
import com.syvero.toon.business.trends.bean.TrendsLikeResult;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.dao.entity.Feed;

import java.util.List;

import rx.Observable;

public interface RichDetailContract {
    /**
     * Liking is split into doZan and cancelZan, in the same way that the model has separate doLike
     * and cancelLike calls.
     */
    interface Presenter extends IBasePresenter {
        void doZan();

        void cancelZan();

        void clickRightBtn();

        void clickBack();

        void openShare(android.view.View v);

        void delete();

        void openVideo(ContentBean bean);

        /**
         * Latitude and longitude arrive as strings, so parsing them into numbers is left to the
         * implementation.
         */
        void openMap(String latitude, String longitude);

        void clickCommentBtn();

        void loadDataMore(int page);

        void replyComment(CommentItemBean replyTo);

        void pressLongCommentItem(CommentItemBean item);

        /**
         * Comment text, a position string, the chosen images and the comment being answered all
         * travel in one call, and reply is an object reference that may be null.
         */
        void addComment(String content, String position, List<ImageItem> selImageList, CommentItemBean reply);

        void initData(Intent intent);

        void doRead();

        void openPhotoPreViewActivity(List<ContentBean> data,int position);

        void openFrame();

        /**
         * Takes only a comment id, while LinkBodyContract.deleteComment also takes a feed id.
         */
        void commentDelete(String commentId);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface View extends IBaseExtraView<Presenter> {
        /**
         * There are two overloads, and this one also takes cardId as a boxed Long, which may be
         * null.
         */
        void setFeedData(Feed tnpFeed, Long cardId);

        void setFeedData(Feed tnpFeed);

        /**
         * The get methods for the scroll header, feed, bottom toolbar container, fix header and
         * header hand raw ViewGroups to the caller, which can add its own child views to them.
         */
        ViewGroup getScrollHeaderView();

        ViewGroup getFeedView();

        ViewGroup getButtomToolBarContainer();

        void isShowDelBtn(boolean b);

        void setCreateTime(Long createTime);

        void setLocation(String name, String position);

        void setDetailData(List<ContentBean> inputs);

        void setFavourCount(int count);

        /**
         * This overload adds an int id next to the count, and the one above takes the count alone.
         */
        void setFavourCount(int count,int id);

        void setCommentCount(int count);

        void isFavourHave(boolean b);

        void setFavourData(List<FavourResultBean> data);

        void scrollToHeader();

        void resetZan(boolean isZan,boolean isChangeLine);

        void deleteItemComment();

        void setCommentData(List<CommentItemBean> data);

        /**
         * Takes a ready-made view to insert into the bottom toolbar area, and addFootView below
         * does the same for the footer.
         */
        void addButtomToolBar(android.view.View view);

        ListView getHeaderListView();

        void addFootView(android.view.View view);

        ViewGroup getFixHeaderView();

        ViewGroup getHeaderView();

        void openReplayCommentView(CommentItemBean replyTo);

        void setReadCount(int count);

        void onSendCommentState(boolean sendBefore);

        void registerOnItemClickListener(boolean b);


        /**
         * The percent arrives as a preformatted String, so the view displays it as given.
         */
        void setReadPercent(String percent);

        void setReadListVisible(boolean b);

        void setReadListData(List<ReadReceiptListResult> data);
        void setReadButtonVisible(boolean b);

        void setReadButtonChecked(boolean b);

        /**
         * Exposes the presenter from the view, so code that holds only the view can reach it.
         */
        Presenter getPresenter();
    }

    interface Model {
        /**
         * Like and cancel share the same input and result types, TrendsLikeInput and
         * TrendsLikeResult, and differ only by the method called.
         */
        Observable<TrendsLikeResult> doLike(TrendsLikeInput input);

        Observable<TrendsLikeResult> cancelLike(TrendsLikeInput input);

        Observable<TrendsDeleteResult> deleteTrends(TrendsDeleteInput input);

        Observable<TrendsGetDetailResult> getDetailContentById(TrendsGetDetailInput input);

        Observable<CommentResult> getCommentList(CommentInput input);

        Observable<CommentDeleteResult> deleteComment(CommentDeleteInput input);

        /**
         * Read-receipt list fetch and save are separate calls, each with its own input and result
         * bean.
         */
        Observable<ReadReceiptResult> getReadReceiptListByRssId(ReadReceiptInput input);

        Observable<SaveReadReceiptResult> saveReadReceipt(SaveReadInput input);
    }
}
