/*
 * Drives a topic detail list whose rows are ITopicDetailBean items. Each bean's getType selects
 * one of seven holder classes in onCreateViewHolder, and every holder binds through
 * InteractTopicDetailBaseHolder.bindHolder. The activity, content id, reply-detail flag, unfold
 * flag and listener given at construction go to the question, comment and reload holders that use
 * them. update replaces the whole list and refreshes the view, while destroy releases the list and
 * the listener.
 */
package com.syvero.toon.business.interact.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toon.R;
import com.syvero.toon.business.interact.bean.ITopicDetailBean;
import com.syvero.toon.business.interact.holder.InteractTopicAddCommentHolder;
import com.syvero.toon.business.interact.holder.InteractTopicDetailBaseHolder;
import com.syvero.toon.business.interact.holder.InteractTopicDetailBodyHolder;
import com.syvero.toon.business.interact.holder.InteractTopicDetailQuestionHolder;
import com.syvero.toon.business.interact.holder.InteractTopicDetailQuestionReplayHolder;
import com.syvero.toon.business.interact.holder.InteractTopicNetErrReloadHolder;
import com.syvero.toon.business.interact.holder.InteractTopicReplayDetailCommentHeaderHolder;
import com.syvero.toon.business.interact.holder.InteractTopicReplayDetailCommentHolder;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays false unless the five-argument constructor is used.
     */
    private boolean isReplayDetail;
    private Activity activity;
    private String contentId;
    private List<ITopicDetailBean> mList;
    private OnHolderItemClickListener mListener;
    private boolean isUnfold = false;//内容区域是否展开

    /**
     *
     * @param activity          上下文
     * @param contentId         贴子ID
     * @param listener          事件响应
     * @param isUnfold          是否是展开的
     */
    public TopicDetailAdapter(Activity activity, String contentId, OnHolderItemClickListener listener, boolean isUnfold) {
        this.activity = activity;
        this.contentId = contentId;
        mList = new ArrayList<>();
        mListener = listener;
        this.isUnfold = isUnfold;
    }

    public TopicDetailAdapter(Activity activity, String contentId,boolean isReplayDetail, OnHolderItemClickListener listener, boolean isUnfold) {
        this(activity,contentId,listener,isUnfold);
        this.isReplayDetail = isReplayDetail;
    }

    /**
     * Clears the rows without notifying observers, so the caller has to refresh the view itself.
     */
    public void cleanSearchResult() {
        mList.clear();
    }

    /**
     * After this call mList is null, so update, getItemCount and binding must not be called on
     * this adapter again.
     */
    public void destroy() {
        if (mList != null) {
            mList.clear();
            mList = null;
        }
        mListener = null;
    }

    /**
     * Copies the given beans into the adapter's own list. A null argument leaves the list empty,
     * so update(null) shows no rows.
     */
    public void update(List<? extends ITopicDetailBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        InteractTopicDetailBaseHolder holder = null;
        // Types 2 and 3 inflate the same question layout but use different holders. The holders
        // for types 1, 5 and 7 receive only their view. Any other type returns null.
        switch (viewType) {
            case 1:
                holder = new InteractTopicDetailBodyHolder(getHolderView(R.layout.interact_holder_topic_detail_body, parent));
                break;
            case 2:
                holder = new InteractTopicDetailQuestionHolder(getHolderView(R.layout.interact_holder_topic_detail_question, parent),activity,contentId,isReplayDetail,mListener,isUnfold);
                break;
            case 3:
                holder = new InteractTopicDetailQuestionReplayHolder(getHolderView(R.layout.interact_holder_topic_detail_question, parent),activity,contentId,isReplayDetail,mListener,isUnfold);
                break;
            case 4:
                holder = new InteractTopicReplayDetailCommentHolder(getHolderView(R.layout.interact_holder_topic_detail_comment, parent), activity, contentId, mListener,isUnfold);
                break;
            case 5:
                holder = new InteractTopicReplayDetailCommentHeaderHolder(getHolderView(R.layout.interact_holder_topic_detail_comment_header, parent));
                break;
            case 6:
                holder = new InteractTopicNetErrReloadHolder(getHolderView(R.layout.interact_holder_topic_detail_reload, parent),mListener);
                break;
            case 7:
                holder = new InteractTopicAddCommentHolder(getHolderView(R.layout.interact_holder_topic_detail_add_comment, parent));
                break;

        }
        return holder;
    }

    private View getHolderView(int id, ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(id, parent, false);
    }

    @Override
    public int getItemViewType(int position) {

        // A bean's getType must return a value from 1 to 7 for onCreateViewHolder to create a
        // holder for it.
        return mList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InteractTopicDetailBaseHolder) {
            ((InteractTopicDetailBaseHolder) holder).bindHolder(mList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Combines the reply-click and reload-click callbacks, so one listener object can be given to
     * every holder that needs either of them.
     */
    public interface OnHolderItemClickListener extends InteractTopicDetailQuestionHolder.ITopicDetailReplayClickListener,
            InteractTopicNetErrReloadHolder.ITopicReloadClickListener {
    }
}
