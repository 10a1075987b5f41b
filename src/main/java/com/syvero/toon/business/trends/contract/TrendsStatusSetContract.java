/*
 * Declares the MVP contract for a screen that edits visibility and recommendation settings for
 * trends. The Model exposes each server call as an RxJava Observable: status updates per feed,
 * group or card, a status fetch, and add, delete and get on a follow list chosen by an int type.
 * The Presenter is started with init(Intent), reacts to onActivityResult, and has save and
 * updateAllNickname. The View shows and dismisses a loading dialog, renders the list with a
 * nickname, gives access to its Activity and takes an OnTrendsStatusSetListener.
 */
package com.syvero.toon.business.trends.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.syvero.toon.business.trends.bean.AddFeedNotAllowFollowInput;
import com.syvero.toon.business.trends.bean.AllowFollowBean;
import com.syvero.toon.business.trends.bean.DeleteFeedNotALlowFollowInput;
import com.syvero.toon.business.trends.bean.GetFeedNotAllowFollowBean;
import com.syvero.toon.business.trends.bean.GetFeedNotAllowFollowInput;
import com.syvero.toon.business.trends.bean.GetTrendsStatusBean;
import com.syvero.toon.business.trends.bean.GetTrendsStatusInput;
import com.syvero.toon.business.trends.bean.UpdateCardNotRecomendStatusInput;
import com.syvero.toon.business.trends.bean.UpdateCardTrendsStatusBean;
import com.syvero.toon.business.trends.bean.UpdateFeedNotAllowStatusInput;
import com.syvero.toon.business.trends.bean.UpdateGroupNotRecommendStatusInput;
import com.syvero.toon.business.trends.listener.OnTrendsStatusSetListener;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface TrendsStatusSetContract {

    interface View extends IBaseExtraView<Presenter> {
        void showLoadDialog();
        void dismissLoadDialog();

        /**
         * Receives the allow-follow entries together with a single nickname string.
         */
        void updateList(List<AllowFollowBean> content, String nickName);

        /**
         * Gives the presenter the hosting Activity without the presenter holding one itself.
         */
        Activity getCurrentActivity();

        /**
         * 更新别名
         */
        void updateNickname();

        /**
         * 绑定activity回调方法
         * @param listener
         */
        void setListener(OnTrendsStatusSetListener listener);
    }

    interface Presenter extends IBasePresenter {
        void onActivityResult(int requestCode, int resultCode, Intent data);
        void init(Intent intent);
        void save();
        void updateAllNickname(LinearLayoutManager linearLayoutManager);
    }

    interface Model {
        Observable<UpdateCardTrendsStatusBean> updateFeedNotAllowStatus(UpdateFeedNotAllowStatusInput input);
        Observable<UpdateCardTrendsStatusBean> updateGroupNotRecommendStatus(UpdateGroupNotRecommendStatusInput input);
        Observable<UpdateCardTrendsStatusBean> updateCardNotRecomendStatus(UpdateCardNotRecomendStatusInput input);
        /**
         * The extra type argument on the three follow-list calls selects which list is read or
         * changed. This interface does not constrain its values.
         */
        Observable<UpdateCardTrendsStatusBean> addAllowFollow(AddFeedNotAllowFollowInput input, final int type);
        Observable<UpdateCardTrendsStatusBean> deleteAllowFollow(DeleteFeedNotALlowFollowInput input,final int type);
        Observable<GetFeedNotAllowFollowBean> getAllowFollow(GetFeedNotAllowFollowInput input,final int type);
        Observable<GetTrendsStatusBean> getTrendsStatus(GetTrendsStatusInput input);
    }
}
