/*
 * Subclasses get the detail screen's view interface at construction and do their work in layout().
 * onActivityResult is optional and does nothing unless overridden.
 */
package com.syvero.toon.business.trends.view;

import android.content.Intent;

import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.trends.bean.NewsBean;
import com.syvero.toon.business.trends.contract.RichDetailContract;

import java.util.List;

/**
 * Fits the post detail screen to one kind of content (a news, a nearby thing): RichDetailActivity
 * calls layout() once its views exist, and hands on the results of the screens it starts. An operator
 * that shows more than a post does implements IExtraView.
 */
public abstract class DetailLayoutOperator {

    /** What an operator shows beyond the post itself. */
    public interface IExtraView {
        void setFavourCount(int count, int favourStatus);

        void setNewsList(List<NewsBean> list);

        void openReplayCommentView(CommentItemBean bean);

        void onSendCommentState(boolean isSuccess);

        void setLocation(String name, String position);
    }

    /**
     * The detail screen this operator rearranges, reached through the getters and setters of
     * RichDetailContract.View.
     */
    protected final RichDetailContract.View view;

    public DetailLayoutOperator(RichDetailContract.View view) {
        this.view = view;
    }

    /** Rearranges the detail screen's views for this kind of content. */
    public abstract void layout();

    /**
     * Empty by default, so operators that start no other screen need not override it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
