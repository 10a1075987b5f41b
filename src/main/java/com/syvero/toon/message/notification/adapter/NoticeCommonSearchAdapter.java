/*
 * Binds each search hit to a row of item_notice_common_search: the title goes to a
 * HighlightTextView together with the hit's keyword, and a second label names the kind of hit,
 * chosen from its chat type.
 */
package com.syvero.toon.message.notification.adapter;

import android.content.Context;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;
import com.syvero.toon.message.notification.view.HighlightTextView;

/**
 * Rows of the message search: each hit's title with the matched keyword highlighted, and what kind of hit it is.
 */
public class NoticeCommonSearchAdapter extends BaseRecyclerAdapter<NoticeCommonSearchBean> {

    public NoticeCommonSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        // The layout must hold tv_notice_search_title as a HighlightTextView and
        // tv_notice_search_kind as a TextView, because binding casts both.
        return R.layout.item_notice_common_search;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        NoticeCommonSearchBean bean = getItem(position);
        HighlightTextView title = holder.get(R.id.tv_notice_search_title);
        title.setText(bean.getTitle(), bean.getKeyword());
        // Type 53 picks the group label and 52 the chat label; any other type, such as 0, gets the
        // notice label.
        int kind = bean.getChatType() == 53 ? R.string.notice_search_kind_group
                : bean.getChatType() == 52 ? R.string.notice_search_kind_chat : R.string.notice_search_kind_notice;
        ((android.widget.TextView) holder.get(R.id.tv_notice_search_kind)).setText(kind);
    }
}
