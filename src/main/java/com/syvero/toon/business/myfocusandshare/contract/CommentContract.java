/*
 * Declares the comment model as three steps. getDataList fetches a page; getFeedInfos and
 * getToFeedInfos each take that list, set cards on its items, and report it back through a
 * ModelListener.
 */
package com.syvero.toon.business.myfocusandshare.contract;

import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.myfocusandshare.input.CommentInput;
import com.syvero.toon.common.toontnp.common.ModelListener;

import java.util.List;

import rx.Observable;

/**
 * The comments of a post: one page of them, then the cards of their authors and of the cards they
 * answer, filled in on the same comment objects.
 */
public interface CommentContract {

    interface Model {
        Observable<List<CommentItemBean>> getDataList(CommentInput input);

        void getFeedInfos(List<CommentItemBean> comments, ModelListener<List<CommentItemBean>> listener);

        void getToFeedInfos(List<CommentItemBean> comments, ModelListener<List<CommentItemBean>> listener);
    }
}
