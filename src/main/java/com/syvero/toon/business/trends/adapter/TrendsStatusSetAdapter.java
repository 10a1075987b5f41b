/*
 * Shows a header row followed by a list of followable feeds, each with an avatar, a display name
 * and a delete button, for a trends status setting screen. The type of each AllowFollowBean picks
 * its row: 0 builds a header with an add button, and 1 builds a feed item. Taps on add, avatar and
 * delete go to the listener set through setListener. The listener is checked for null on each tap,
 * so it may be set after the adapter is built. The visit feed id is read at bind time to choose
 * the display name.
 */
package com.syvero.toon.business.trends.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.bean.AllowFollowBean;
import com.syvero.toon.business.trends.listener.OnTrendsStatusSetListener;
import com.syvero.toon.business.trends.util.GetRemarkNameUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.core.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class TrendsStatusSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference from updateList; position i in the RecyclerView is index i here.
     */
    private List<AllowFollowBean> mList;
    private Activity mContext;
    private OnTrendsStatusSetListener mListener;

    private String mVisitFeedId;

    public void setVisitFeedId(String mVisitFeedId) {
        this.mVisitFeedId = mVisitFeedId;
    }

    public TrendsStatusSetAdapter(Activity mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
    }

    public void setListener(OnTrendsStatusSetListener mListener) {
        this.mListener = mListener;
    }

    public void updateList(List<AllowFollowBean> list) {
        // Null becomes an empty list, so getItemCount and getItemViewType still work.
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (i) {
            case 0:
                // Inflated with no parent, so the layout_ attributes on the XML root are not
                // turned into layout params.
                viewHolder = new HeadHolder(LayoutInflater.from(mContext).inflate(R.layout.trends_status_set_head, null));
                break;
            case 1:
                viewHolder = new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.trends_status_set_item, null));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // Returns early for a null holder. Otherwise the bean is read first, because both row
        // kinds use it.
        if (viewHolder == null)
            return;
        final AllowFollowBean mBean = mList.get(i);
        if (viewHolder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) viewHolder;
            headHolder.mText.setText(mBean.getText());
            // The header only reports taps; the listener's clickAdd does the adding.
            headHolder.mAddView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mListener != null) {
                        mListener.clickAdd();
                    }
                }
            });
        } else if (viewHolder instanceof ItemHolder) {
            final ItemHolder itemHolder = (ItemHolder) viewHolder;

            // The last row's divider spans the full width, while the others are indented 15 dp;
            // with 4 entries, only index 3 gets margin 0. Both branches set the margin because
            // holders are recycled between positions. The cast requires the divider's parent to be
            // a LinearLayout.
            if (i == mList.size() - 1) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemHolder.lineView.getLayoutParams();
                params.leftMargin = 0;
                itemHolder.lineView.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemHolder.lineView.getLayoutParams();
                params.leftMargin = ScreenUtil.dp2px(15.0F);
                itemHolder.lineView.setLayoutParams(params);
            }

            //设置feed流数据
            if (mBean.getFeed() != null) {
                itemHolder.nameView.setText(GetRemarkNameUtil.
                        getName(mBean.getFeed().getTitle(),mVisitFeedId,mBean.getFeed().getFeedId()));
                itemHolder.imageView.setVisibility(View.VISIBLE);
                itemHolder.imageView.changeShapeType(1);
                String url = mBean.getFeed().getAvatarId();
                if (TextUtils.isEmpty(url)) {
                    itemHolder.imageView.setImageDrawable(null);
                    itemHolder.imageView.setImageResource(R.drawable.default_head_person132);
                } else {
                    AvatarUtils.showAvatar(mContext, FeedUtils.getCardType(mBean.getFeed().getFeedId()), url, itemHolder.imageView);
                }

            } else {
                // With no feed the row still shows, with a blank name and the default head.
                itemHolder.nameView.setText("");
                itemHolder.imageView.changeShapeType(1);
                itemHolder.imageView.setImageDrawable(null);
                itemHolder.imageView.setImageResource(R.drawable.default_head_person132);
                itemHolder.imageView.setVisibility(View.VISIBLE);
            }
            // Listeners are reattached on every bind so that they capture this row's bean.
            itemHolder.imageView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mListener != null) {
                        mListener.clickHead(mBean);
                    }
                }
            });

            itemHolder.deleteView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mListener != null) {
                        // Passes the bean together with the position captured when the row was
                        // bound.
                        mListener.clickDelete(mBean, i);
                    }
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type is the view type, matched against 0 and 1 in onCreateViewHolder.
        return mList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        TextView mText;
        LinearLayout mAddView;

        public HeadHolder(View view) {
            super(view);
            // With no view, the holder's fields stay null.
            if (view == null)
                return;
            mAddView = (LinearLayout) view.findViewById(R.id.trends_status_set_head_add);
            mText = (TextView) view.findViewById(R.id.trends_status_set_head_text);

        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        ShapeImageView imageView;
        TextView nameView;
        LinearLayout deleteView;
        View lineView;
        public ItemHolder(View view) {
            super(view);
            if (view == null)
                return;
            imageView = (ShapeImageView) view.findViewById(R.id.trends_status_set_item_head);
            nameView = (TextView) view.findViewById(R.id.trends_status_set_item_name);
            deleteView = (LinearLayout) view.findViewById(R.id.trends_status_set_item_delete);
            lineView = view.findViewById(R.id.trends_status_set_item_line);
        }
    }
}
