/*
 * Defines the MVP contract for a topic reply detail page. The Model loads comments by rss id, adds
 * and deletes comments with Boolean results, and offers two obtainFeedList overloads. The
 * Presenter loads and pages the list, handles likes and comments, and returns an Intent from
 * getResult. The View lists items, updates the comment count, starts a reply to a comment and ends
 * pull refreshes.
 */
package com.syvero.toon.business.interact.contract;

import android.content.Intent;

import com.syvero.toon.business.interact.bean.ITopicDetailBean;
import com.syvero.toon.business.interact.bean.TopicDetailInput;
import com.syvero.toon.business.interact.bean.TopicDetailQuestionListOutput;
import com.syvero.toon.business.interact.bean.TopicReplayDetailAddCommentInput;
import com.syvero.toon.business.interact.bean.TopicReplayDetailDelCommentInput;
import com.syvero.toon.business.interact.bean.TopicReplayDetailGetCommentListOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

import rx.Observable;

public interface TopicReplayDetailContract {

    interface Model {

        Observable<TopicReplayDetailGetCommentListOutput> getCommentListByRssId(TopicDetailInput input);

        Observable<TopicDetailQuestionListOutput> obtainFeedList(TopicDetailQuestionListOutput output);

        /**
         * The two obtainFeedList overloads differ only in parameter type, and each emits the type
         * it is given; Java picks one from the argument's static type at the call site.
         */
        Observable<TopicReplayDetailGetCommentListOutput> obtainFeedList(TopicReplayDetailGetCommentListOutput output);

        Observable<Boolean> addComment(TopicReplayDetailAddCommentInput input);

        Observable<Boolean> deleteComment(TopicReplayDetailDelCommentInput input);

    }

    interface Presenter extends IBasePresenter {

        void initData(Intent intent);

        void loadData();

        void clickItem(int position, ITopicDetailBean bean);

        void getPullUpList();

        Intent getResult();

        void pullDownList();

        /**
         * Same signature as doLike in TopicDetailContract: the clicked View, the feed id, the feed
         * type and the question output.
         */
        void doLike(android.view.View v, String feedId, int feedType, TopicDetailQuestionListOutput.QuestionOutput output);

        void addComment(String feedId, String content, TNPFeed mTNPFeed);

        void deleteComment(TopicReplayDetailAddCommentInput deleteInput);

    }

    interface View extends IBaseExtraView<Presenter> {

        void updateListView(List<ITopicDetailBean> list);

        void updateCommentCount(int commentCount);

        void replay(TopicReplayDetailGetCommentListOutput.CommentOutput output);

        void setDefaultEditView();

        void setSendBtnClick(boolean bool);

        void onPullDownRefreshComplete();

        void onPullUpRefreshComplete();
    }
}
