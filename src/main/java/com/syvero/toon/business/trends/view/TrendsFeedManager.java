/*
 * Binds the header part of one trends list item: the publishing feed's avatar, title and subtitle,
 * the down arrow, the read-receipt icon and the image count badge. The constructor looks up all
 * views and keeps the item bean and callbacks. It then runs setFeed and setArrowInfo, which fill
 * in content and attach click handlers. Those handlers read mBean, mPosition and
 * mOnStopAudioListener only when tapped, so values set after construction by setmPosition or the
 * longer constructor still reach the listener. The caller invokes setReplyRead and
 * setImageCountStatus separately.
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.listener.OnStopAudioListener;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.business.trends.util.GetRemarkNameUtil;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

public class TrendsFeedManager {

    private RelativeLayout mFeedView;

    private RelativeLayout mFrameView;
    private ShapeImageView mFeedViewHeaderIcon;
    private TextView mFeedViewTitle;
    private TextView mFeedViewOccupation;
    private TextView mFeedViewSubTitle;

    private LinearLayout mNumParent;
    private TextView mNumText;
    private RelativeLayout mArrawDown;//箭头

    private ImageView mReplyReadView;//回执图标

    private Context mContext;
    private TrendsHomePageListItem mBean;
    /**
     * When false, the whole header root is hidden, but its content and click handlers are still
     * set.
     */
    private boolean mIsShowFeedInfo;
    protected OnTrendsItemClickListener mListener;
    /**
     * Id of the feed viewing the list; it is forwarded to every listener call and used to resolve
     * the title name.
     */
    private String mVisitFeedId;
    /**
     * Stays 0 until setmPosition is called; click handlers read it at tap time.
     */
    private int mPosition;//item的位置
    /**
     * Optional; audio is stopped only after a click has been passed to mListener, and never when
     * mListener is null.
     */
    private OnStopAudioListener mOnStopAudioListener;

    public TrendsFeedManager(View itemView, Context context, TrendsHomePageListItem bean
            , boolean isShowFeedInfo, String visitFeedId, OnTrendsItemClickListener listener) {
        mFeedView = (RelativeLayout) itemView.findViewById(R.id.trends_feed_view_head);//feed根布局

        mFrameView = (RelativeLayout) itemView.findViewById(R.id.trends_feed_frame);//框架

        mFeedViewHeaderIcon = (ShapeImageView) itemView.findViewById(R.id.trends_feed_head);
        mFeedViewTitle = (TextView) itemView.findViewById(R.id.trends_feed_title);
        mFeedViewOccupation = (TextView) itemView.findViewById(R.id.trends_feed_title_occupation);
        mFeedViewSubTitle = (TextView) itemView.findViewById(R.id.trends_feed_subtitle);

        mNumParent = (LinearLayout) itemView.findViewById(R.id.trends_feed_image_num_parent);
        mNumText = (TextView) itemView.findViewById(R.id.trends_feed_image_num);
        mArrawDown = (RelativeLayout) itemView.findViewById(R.id.trends_feed_title_arrow_down);

        mReplyReadView = (ImageView) itemView.findViewById(R.id.trends_feed_reply_readed);

        mContext = context;
        mBean = bean;
        mIsShowFeedInfo = isShowFeedInfo;
        mListener = listener;
        mVisitFeedId = visitFeedId;

        // setArrowInfo runs last, so the image count badge always starts hidden after
        // construction.
        setFeed();
        setArrowInfo();
    }


    public TrendsFeedManager(View itemView, Context context, TrendsHomePageListItem bean
            , boolean isShowFeedInfo, String visitFeedId, OnTrendsItemClickListener listener, OnStopAudioListener onStopAudioListener) {
        this(itemView, context, bean, isShowFeedInfo, visitFeedId, listener);
        // This is assigned after the delegated constructor has attached the click handlers, which
        // works because they read the field only when tapped.
        mOnStopAudioListener = onStopAudioListener;

    }

    /**
     * view的位置，用于点击事件
     */
    public void setmPosition(int position) {
        mPosition = position;
    }

    /**
     * 回执状态设置，0:没有收到回执
     * 1:未回复
     * 2:已回复
     */
    public void setReplyRead() {
        // The icon is hidden first, so it stays hidden for a missing bean, an empty or non-numeric
        // status, or a value outside 0 to 2.
        mReplyReadView.setVisibility(View.GONE);
        if (mBean != null && mBean.getTrends() != null) {
            String status = mBean.getTrends().getReadReceiptStatus();
            if (!TextUtils.isEmpty(status)) {
                try {
                    // A parse failure is swallowed below; for example "2" shows the read icon,
                    // while "abc" keeps it hidden.
                    int sta = Integer.parseInt(status);
                    setReplyRead(sta);
                } catch (Exception e) {
                }
            }
        }
    }
    private void setReplyRead(int status) {
        switch (status) {
            case 0://显示正常流程
                mReplyReadView.setVisibility(View.GONE);
                break;
            case 1:
                mReplyReadView.setBackgroundResource(R.drawable.icon_trends_to_reply);
                mReplyReadView.setVisibility(View.VISIBLE);
                break;
            case 2:
                mReplyReadView.setBackgroundResource(R.drawable.icon_trends_readed);
                mReplyReadView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 显示箭头，隐藏图片数量
     */
    private void setArrowInfo() {

        // The arrow starts shown and the count badge hidden; setImageCountStatus may show the
        // badge later.
        mArrawDown.setVisibility(View.VISIBLE);
        mNumParent.setVisibility(View.GONE);


        mArrawDown.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null) {
                    mListener.clickArrow(mBean, mPosition,mArrawDown);
                }
            }
        });

    }

    private void setFeed() {

        if (mIsShowFeedInfo) {
            // Only the header root's visibility follows the flag; the avatar, text and click
            // handlers below are set either way.
            mFeedView.setVisibility(View.VISIBLE);
        } else {
            mFeedView.setVisibility(View.GONE);
        }

        //头像处理
        if (mBean.getFeed() != null) {
            // With a feed, its avatar id decides the image: an empty id falls back to the default
            // person drawable, otherwise AvatarUtils loads it using the card type derived from the
            // trends item's source.
            mFeedViewHeaderIcon.setVisibility(View.VISIBLE);
            mFeedViewHeaderIcon.changeShapeType(1);
            String url = mBean.getFeed().getAvatarId();
            if(TextUtils.isEmpty(url)){
                mFeedViewHeaderIcon.setImageDrawable(null);
                mFeedViewHeaderIcon.setImageResource(R.drawable.default_head_person132);
            }else{
                AvatarUtils.showAvatar(mContext,
                        FeedUtils.getCardType(mBean.getTrends().getFrom()),
                        url,
                        mFeedViewHeaderIcon);
            }
        } else {
            // Without a feed, the same circular shape is applied and the default person image is
            // shown, so the avatar slot always shows an image.
            mFeedViewHeaderIcon.changeShapeType(1);
            mFeedViewHeaderIcon.setImageDrawable(null);
            mFeedViewHeaderIcon.setImageResource(R.drawable.default_head_person132);
            mFeedViewHeaderIcon.setVisibility(View.VISIBLE);
        }

        //Title
        if (mBean != null && mBean.getFeed() != null) {
            TNPFeed feed = mBean.getFeed();
            // The displayed name comes from GetRemarkNameUtil, using the feed title, the visiting
            // feed id and this feed's id, rather than the raw title.
            mFeedViewTitle.setText(GetRemarkNameUtil.getName(mBean.getFeed().getTitle(), mVisitFeedId, feed.getFeedId()));
        } else {
            mFeedViewTitle.setText("");
        }

        // The occupation line is always made visible; no text is set for it here.
        mFeedViewOccupation.setVisibility(View.VISIBLE);
        if (mBean != null && mBean.getFeed() != null) {
            mFeedViewSubTitle.setText(mBean.getFeed().getSubtitle());
        } else {
            mFeedViewSubTitle.setText("");
        }


        //头像点击
        mFeedViewHeaderIcon.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null) {
                    // Opens the personal frame of the trends item's source; audio is stopped only
                    // when a listener exists.
                    mListener.toPersonalFrame(mBean.getTrends().getFrom());
                    if(mOnStopAudioListener != null){
                        mOnStopAudioListener.stopAudio();
                    }
                }
            }
        });
        mFeedViewTitle.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Routes by show type: 1 opens the rich detail, 3 and 4 open the linked body, and
                // any other type does nothing. The frame handler below repeats this routing.
                switch (mBean.getTrends().getShowType()) {
                    case 1:
//进入详情
                        if (mListener != null) {
                            // For rich detail the third argument is the trends item's source,
                            // whereas the footer manager passes the feed's id in this slot.
                            mListener.toRichDetail(mBean.getTrends().getRssId(),
                                    mVisitFeedId, mBean.getTrends().getFrom(), mBean.getTrends().getAppId(), mBean.getTrends().getTrendsId(), mPosition);
                            if(mOnStopAudioListener != null){
                                mOnStopAudioListener.stopAudio();
                            }
                        }
                        break;
                    case 3:
                    case 4:
//打开链接
                        if (mListener != null) {
                            mListener.openLinkBody(mBean.getTrends().getRssId(), mVisitFeedId, mBean.getTrends().getTrendsId(),
                                    mBean.getFeed(), mBean.getTrends().getAppId());

                        if(mOnStopAudioListener != null){
                            mOnStopAudioListener.stopAudio();
                        }
                        }

                        break;
                }

            }
        });

        //框架点击
        mFrameView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Same routing as the title tap, so tapping the frame or the title leads to the
                // same screen.
                switch (mBean.getTrends().getShowType()) {
                    case 1:
//进入详情
                        if (mListener != null) {
                            mListener.toRichDetail(mBean.getTrends().getRssId(),
                                    mVisitFeedId, mBean.getTrends().getFrom(), mBean.getTrends().getAppId(),
                                    mBean.getTrends().getTrendsId(), mPosition);
                            if(mOnStopAudioListener != null){
                                mOnStopAudioListener.stopAudio();
                            }
                        }
                        break;
                    case 3:
                    case 4:
//打开链接
                        if (mListener != null) {
                            mListener.openLinkBody(mBean.getTrends().getRssId(), mVisitFeedId, mBean.getTrends().getTrendsId(),
                                    mBean.getFeed(), mBean.getTrends().getAppId());

                            if(mOnStopAudioListener != null){
                                mOnStopAudioListener.stopAudio();
                            }
                        }
                        break;
                }

            }
        });
    }

    /**
     * Status 0, or a count of 0 or less, hides the badge. Status 1 with a positive count shows the
     * number, e.g. (5, 1) shows "5". Any other status leaves visibility as it was. Nothing happens
     * when either badge view is absent from the layout.
     */
    public void setImageCountStatus(int count, int status) {
        if (mNumParent != null && mNumText != null) {
            if (status == 0 || count <= 0) {
                mNumParent.setVisibility(View.GONE);
                return;
            }

            if (status == 1) {
                mNumParent.setVisibility(View.VISIBLE);
                mNumText.setText(count + "");
            }
        }
    }

    /**
     * Collects the ids of the user's own cards, type "1" cards first and then type "0" cards.
     * Duplicates are kept, and a null or empty list from the provider adds nothing.
     */
    private List<String> getAllFeedIdList() {
        List<TNPFeed> PERSON = FeedCardProvider.getInstance().getMyCardsByType("0");
        List<TNPFeed> STAFF = FeedCardProvider.getInstance().getMyCardsByType("1");
        List<String> feedIds = new ArrayList<>();
        if(STAFF != null && STAFF.size() >0){
            for (TNPFeed feed:STAFF){
                feedIds.add(feed.getFeedId());
            }
        }
        if(PERSON != null && PERSON.size() >0){
            for (TNPFeed feed:PERSON){
                feedIds.add(feed.getFeedId());
            }
        }


        return feedIds;
    }

    /**
     * Root of the header, the same view whose visibility follows isShowFeedInfo.
     */
    public RelativeLayout getHeadView() {
        return mFeedView;
    }

}
