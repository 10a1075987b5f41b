/*
 * Binds a list of recommended feeds to RecyclerView rows, each showing an avatar, a title, an
 * optional recommendation reason and a relation button. update swaps in the list, and setMyFeedId
 * supplies the viewer's own feed id. onBindViewHolder pairs that id with each item's feed id in
 * BasicProvider.getAspect to pick the button's style. Clicks go to the OnTrendsItemClickListener:
 * a row click calls toFrame. An exchange click calls changeFriend with a callback that, on
 * success, restyles the same holder's button on the UI thread.
 */
package com.syvero.toon.business.trends.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.bean.TrendsHomePageRecommendContentItem;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.listener.OnRecommendUpdateListener;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed推荐
 */
public class RecommendRecyclerAdapter extends RecyclerView.Adapter<RecommendRecyclerAdapter.RecommendHolder> {

    /**
     * Used to inflate rows and read resources; the exchange success callback casts it to Activity,
     * so it must be an Activity by then.
     */
    private Context mContext;
    /**
     * Stays null until setMyFeedId is called, and that null is what getAspect receives for rows
     * bound earlier.
     */
    private String mMyFeedId;
    private List<TrendsHomePageRecommendContentItem> mList;
    /**
     * May be null; each click handler checks it before forwarding.
     */
    private OnTrendsItemClickListener mListener;

    public RecommendRecyclerAdapter(Context context, OnTrendsItemClickListener listener) {
        mContext = context;
        mList = new ArrayList<>();
        mListener = listener;
    }

    public void setMyFeedId(String feedId) {
        mMyFeedId = feedId;
    }

    public void update(List<TrendsHomePageRecommendContentItem> list) {
        // A null argument becomes an empty list, so getItemCount and onBindViewHolder never
        // dereference null; a non-null list is kept by reference.
        mList = list == null ? new ArrayList<TrendsHomePageRecommendContentItem>() : list;
        notifyDataSetChanged();
    }

    @Override
    public RecommendHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false applies its layout params while leaving the
        // RecyclerView to add the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.trends_item_recommend, viewGroup, false);
        return new RecommendHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendHolder viewHolder, int i) {
        final TrendsHomePageRecommendContentItem item = mList.get(i);
        // The feed may be null; setHeadView hides the avatar and the title falls back to an empty
        // string in that case.
        final TNPFeed feed = item.getFeed();
        // 头像
        setHeadView(feed, viewHolder.headView);
        // 昵称
        viewHolder.nameView.setText(feed == null ? "" : feed.getTitle());
        // 性别
        viewHolder.sexView.setVisibility(View.GONE);
        // 推荐理由
        if (TrendsConfig.mFlagRecommend) {
            // While TrendsConfig.mFlagRecommend is true the reason text is hidden; otherwise it is
            // shown with item.getReason().
            viewHolder.reasonView.setVisibility(View.GONE);
        } else {
            viewHolder.reasonView.setVisibility(View.VISIBLE);
            viewHolder.reasonView.setText(item.getReason());
        }

        // 跳转到名片首页
        viewHolder.view.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                if (mListener != null) {
                    // Row clicks pass the item's feed id; the OnClickListenerThrottle base
                    // delivers the click through onClickBack.
                    mListener.toFrame(item.getFeedId());
                }
            }
        });

        // 交换名片
        int relationType = BasicProvider.getInstance().getAspect(mMyFeedId, item.getFeedId());
        // Only aspect 1 (offer exchange) and 2 (already exchanged) restyle the button; any other
        // value hides the button and drops its listener, since holders are recycled.
        viewHolder.friend.setVisibility(View.VISIBLE);
        switch (relationType) {
            case 1:
                viewHolder.changeView.setBackgroundResource(R.drawable.contact_btn_label_blue);
                viewHolder.changeView.setText("交换名片");
                viewHolder.changeView.setTextColor(mContext.getResources().getColor(R.color.c1));
                // Clickability is restored here because a recycled holder may come from case 2,
                // which turned it off.
                viewHolder.friend.setClickable(true);

                viewHolder.friend.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View view) {
                        if (mListener != null) {
                            // The feed object, not just its id, goes to changeFriend; onSuccess
                            // later restyles this holder's button to the exchanged look.
                            mListener.changeFriend(feed, new OnRecommendUpdateListener() {
                                @Override
                                public void onSuccess() {
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Runs through runOnUiThread so the view changes
                                            // happen on the main thread whatever thread calls
                                            // onSuccess.
                                            viewHolder.changeView.setBackgroundResource(R.drawable.contact_btn_label_gray);
                                            viewHolder.changeView.setText("已交换");
                                            viewHolder.changeView.setTextColor(mContext.getResources().getColor(R.color.c27));
                                            viewHolder.friend.setClickable(false);
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
                break;
            case 2:
                // Exchanged state: gray label, c27 text and a button that no longer takes clicks.
                viewHolder.changeView.setBackgroundResource(R.drawable.contact_btn_label_gray);
                viewHolder.changeView.setText("已交换");
                viewHolder.changeView.setTextColor(mContext.getResources().getColor(R.color.c27));
                viewHolder.friend.setClickable(false);
                break;
            default:
                viewHolder.friend.setOnClickListener(null);
                viewHolder.friend.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts the current list, which update keeps non-null.
        return mList.size();
    }

    /**
     * 设置头像
     */
    private void setHeadView(TNPFeed feed, ShapeImageView headView) {
        // A null feed makes the avatar INVISIBLE rather than GONE, so the row keeps its layout
        // space.
        if (feed != null) {
            headView.setVisibility(View.VISIBLE);
            headView.changeShapeType(4);
            String url = feed.getAvatarId();
            // The card type passed to AvatarUtils is derived from the feed id through
            // FeedUtils.getCardType.
            AvatarUtils.showAvatar(mContext, FeedUtils.getCardType(feed.getFeedId()), url, headView);
        } else {
            headView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Caches the row's child views once per inflated row so binding does no lookups.
     */
    class RecommendHolder extends RecyclerView.ViewHolder {
        View view;
        ShapeImageView headView;
        TextView nameView;
        ImageView sexView;
        TextView reasonView;
        RelativeLayout friend;
        TextView changeView;

        public RecommendHolder(View view) {
            super(view);
            this.view = view;
            this.headView = (ShapeImageView) view.findViewById(R.id.trends_item_recommend_feed_icon);
            this.nameView = (TextView) view.findViewById(R.id.trends_item_recommend_feed_title);
            this.sexView = (ImageView) view.findViewById(R.id.trends_item_recommend_feed_sex);
            this.reasonView = (TextView) view.findViewById(R.id.trends_item_recommend_reason);

            // friend is the clickable container whose visibility and listener change per relation;
            // changeView is the label inside it that gets restyled.
            friend = (RelativeLayout) view.findViewById(R.id.trends_item_recommend_frend);
            changeView = (TextView) view
                    .findViewById(R.id.trends_item_recommend_frend_change);
        }
    }
}
