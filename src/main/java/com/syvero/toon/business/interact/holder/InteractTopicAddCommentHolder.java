/*
 * Holds the add-comment row in a topic detail list. It binds nothing, and it declares the callback
 * interface for reload taps.
 */
package com.syvero.toon.business.interact.holder;

import android.view.View;

import com.syvero.toon.business.interact.bean.ITopicDetailBean;

/**
 * 交互的item 添加评论
 */
public class InteractTopicAddCommentHolder extends InteractTopicDetailBaseHolder {

    public InteractTopicAddCommentHolder(View itemView) {
        super(itemView);
    }

    /**
     * Left empty, so the row shows only what its layout inflates.
     */
    @Override
    public void bindHolder(ITopicDetailBean item, int position) {

    }

    //    重新加载被点击的监听
    public interface ITopicReloadClickListener {
        /**
         * Receives the bean of the row whose reload was tapped.
         */
        void clickReload(ITopicDetailBean bean);
    }
}
