/*
 * Defines the MVP contract for a topic detail page. The Model loads the subject content and the
 * question list for a TopicDetailInput, and posts a question with a Boolean result. The Presenter
 * loads and pages the list, handles item clicks and likes, and tracks like and comment counts. The
 * View shows the list and counts and ends pull refreshes.
 */
package com.syvero.toon.business.interact.contract;

import android.content.Intent;

import com.syvero.toon.business.interact.bean.ITopicDetailBean;
import com.syvero.toon.business.interact.bean.TopicDetailInput;
import com.syvero.toon.business.interact.bean.TopicDetailQuestionListOutput;
import com.syvero.toon.business.interact.bean.TopicDetailSubjectContentOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface TopicDetailContract {

    interface Model {

        Observable<TopicDetailSubjectContentOutput> getSubjectContent(TopicDetailInput input);

        Observable<TopicDetailQuestionListOutput> getQuestionList(TopicDetailInput input);

        /**
         * Takes an already built question list output rather than a request input, and emits the
         * same type.
         */
        Observable<TopicDetailQuestionListOutput> obtainFeedList(TopicDetailQuestionListOutput output);

        Observable<Boolean> addQuestion(TopicDetailInput input);

    }

    interface Presenter extends IBasePresenter {

        void initData(Intent intent);

        void loadData();

        void clickItem(int position, ITopicDetailBean bean);

        void addQuestion(TopicDetailInput addQuestionInput);

        void doLike(android.view.View v, String feedId, int feedType, TopicDetailQuestionListOutput.QuestionOutput output);

        void getLikeCommentNum(String feedId);

        /**
         * Has the same signature as View.updateLikeComment, so the presenter can pass the feed id
         * and all three counts through unchanged.
         */
        void updateLikeComment(String feedId, int commentCount, int favourCount, int isFavour);

        void getPullUpList();

        void pullDownList();
    }

    interface View extends IBaseExtraView<Presenter> {

        void updateListView(List<ITopicDetailBean> list);

        void updateCommentCount(int commentCount);

        void updateLikeComment(String feedId, int commentCount, int favourCount, int isFavour);

        void setDefaultEditView();

        void setSendBtnClick(boolean bool);

        void onPullDownRefreshComplete();

        void onPullUpRefreshComplete();
    }
}
