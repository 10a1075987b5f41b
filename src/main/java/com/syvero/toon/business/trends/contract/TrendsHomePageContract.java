/*
 * Defines the MVP contract for the trends home page. The model reads and saves trends in a local
 * database and fetches the trends list, message count, recommendations and like and comment
 * counts. It also changes recommend, follow and hide settings, all as Observables. The presenter
 * sets up the card selector, RxBus and layout manager, pages the list, tracks message counts and
 * the red-dot state, and routes clicks to the search, editor, personal trends, group and activity
 * screens. The view receives list updates and shows dialogs, red points, header info and recommend
 * views.
 */
package com.syvero.toon.business.trends.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.business.trends.bean.DeleteFeedNotALlowFollowInput;
import com.syvero.toon.business.trends.bean.FeedNotFollowBean;
import com.syvero.toon.business.trends.bean.HideCardRecommendInput;
import com.syvero.toon.business.trends.bean.LikeCommentNumInput;
import com.syvero.toon.business.trends.bean.PraiseBean;
import com.syvero.toon.business.trends.bean.RecommendBean;
import com.syvero.toon.business.trends.bean.RecommendHideBean;
import com.syvero.toon.business.trends.bean.RecommendInput;
import com.syvero.toon.business.trends.bean.ToonTrends;
import com.syvero.toon.business.trends.bean.TrendsContentListBean;
import com.syvero.toon.business.trends.bean.TrendsContentListInput;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.bean.TrendsMessageCountBean;
import com.syvero.toon.business.trends.bean.TrendsMessageCountInput;
import com.syvero.toon.business.trends.bean.UpdateCardTrendsStatusBean;
import com.syvero.toon.business.trends.bean.UpdateGroupNotRecommendStatusInput;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

import rx.Observable;

public interface TrendsHomePageContract {
    interface Model {
        /**
         * Reads by a primitive long toonId, which cannot be null, and by an opTime string with a
         * count limit, while the save call below reports its outcome as an Observable of Boolean.
         */
        Observable<List<ToonTrends>> queryTrendsFromLocalDb(long toonId,String opTime,int count);
        Observable<Boolean> saveTrendsListToLocalDb(List<ToonTrends> toonTrendsList);
        Observable<TrendsContentListBean> getTrendsList(TrendsContentListInput trendsListInput);

        Observable<TrendsMessageCountBean> getMessageCount(TrendsMessageCountInput messageCountInput);

        Observable<UpdateCardTrendsStatusBean> updateGroupNotRecommendStatus(UpdateGroupNotRecommendStatusInput input);

        Observable<List<RecommendBean>> getRecommendList(RecommendInput input);

        Observable<List<PraiseBean>> getLikeCommentNumList(LikeCommentNumInput input);

        Observable<FeedNotFollowBean> feedNotFollow(DeleteFeedNotALlowFollowInput input);

        Observable<RecommendHideBean> hideRecommend(HideCardRecommendInput input);
    }

    interface Presenter extends IBasePresenter<View> {
        void initCardSelector();

        boolean isHasData();

        /**
         * Takes the LinearLayoutManager directly, and setLinearLayoutManager below can also give
         * the same kind of object to the presenter.
         */
        void updateAllNickname(LinearLayoutManager layoutManager);

        void initRxbusAndCard();

        void getPullUpList();

        void pullDownList();

        void updateMessageCount();

        void setLinearLayoutManager(LinearLayoutManager layoutManager);

        void clickToChangeCard(android.view.View view);

        OnTrendsItemClickListener getListener();

        void toSearchActivity();

        void clickToEditor();

        void toPersonTrends();

        void clickToGroup();

        void clickToActivity();

        String getVisitFeedId();

        void initDataList();

        /**
         * Returns a plain int, the same type that showRedPoint and updateMessage take.
         */
        int getAllMsgNum();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Takes the concrete MainFunctionActivity instead of the View, so callers need that
         * activity type.
         */
        void refreshRedState(MainFunctionActivity mainFunctionActivity);

        void hideRecommend();
    }

    interface View extends IBaseView<Presenter> {
        /**
         * There are two overloads, and islocal tells the view whether the list is local data,
         * while the other overload omits the flag.
         */
        void updateList(List<TrendsHomePageListItem> datas,boolean islocal);

        void updateList(List<TrendsHomePageListItem> data);

        void dismissLoadDialog();

        void showLoadDialog();

        void showEmtpyView();

        void hideEmptyView();

        void updateMessage(List<TrendsHomePageListItem> data, int count);

        void showRedPoint(int count);

        void hideRedPoint();

        void updateLikeComment(List<TrendsHomePageListItem> data);

        /**
         * Passes the updated list together with removePosition, so the view can act on that single
         * index instead of rebuilding everything.
         */
        void notifyPositionMoved(List<TrendsHomePageListItem> data, int removePosition);

        void updateNickname();

        void complete(boolean isGroup);

        void updateShowStatus(int status);

        void showHideRecommendView(int pos);

        void setFeedId(String feedId);

        void setHeadInfo(TNPFeed tnpFeed);

        Activity getCurrentActivity();

        void showActivityGroup();

        void setRefreshEnable(boolean isRefresh);

        /**
         * Returns a plain android.view.View, while ContentBoardContract's getListView returns a
         * RecyclerView.
         */
        android.view.View getListView();

        void hideTopView();

        void initLikeCommentViewList();

        /**
         * 更新点击动态的回复状态
         * @param freshList
         * @param commentStatusPosition
         */
        void updateReplyStatus(List<TrendsHomePageListItem> freshList, int commentStatusPosition);
    }
}
