/*
 * Binds the footer part of one trends list item: creation time, like icon and count, comment
 * count, and click handlers for like, comment, share and the footer area. The constructor looks up
 * the views, stores the bean, position and callbacks, then calls setLikeCommentInfo once; the bean
 * must carry a non-null trends object. Taps are forwarded to OnTrendsItemClickListener. The
 * comment and footer taps then stop audio when an OnStopAudioListener was given.
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.bean.ToonTrends;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.listener.OnStopAudioListener;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

public class TrendsLikeCommentManager {

    private RelativeLayout mLikeCommentView;
    private TextView mTimeView;

    private LinearLayout mPraiseView;
    private ImageView mPraiseIcon;
    private TextView mPraiseNum;

    private LinearLayout mCommentView;
    private TextView mCommentNum;

    private LinearLayout mShareView;
    private TextView mShareNum;


    private Context mContext;
    private TrendsHomePageListItem mBean;
    private boolean mIsShowLikeComment;
    private String mVisitFeedId;
    private OnTrendsItemClickListener mListener;
    /**
     * Set once at construction, unlike the header manager, which receives its position later
     * through a setter.
     */
    private int mPosition;
    private OnStopAudioListener mOnStopAudioListener;

    public TrendsLikeCommentManager(View itemView, Context context
            , TrendsHomePageListItem bean, int position, boolean isShowLikeComment, String visitFeedId, OnTrendsItemClickListener listener) {

        mLikeCommentView = (RelativeLayout) itemView.findViewById(R.id.trends_feed_view_footer);
        mTimeView = (TextView) itemView.findViewById(R.id.trends_footer_time);

        mPraiseView = (LinearLayout) itemView.findViewById(R.id.trends_footer_praise);
        mPraiseIcon = (ImageView) itemView.findViewById(R.id.trends_footer_praise_img);
        mPraiseNum = (TextView) itemView.findViewById(R.id.trends_footer_praise_num);

        mCommentView = (LinearLayout) itemView.findViewById(R.id.trends_footer_comment);
        mCommentNum = (TextView) itemView.findViewById(R.id.trends_footer_comment_num);

        mShareView = (LinearLayout) itemView.findViewById(R.id.trends_footer_share);
        mShareNum = (TextView) itemView.findViewById(R.id.trends_footer_share_num);


        mContext = context;
        mBean = bean;
        mIsShowLikeComment = isShowLikeComment;
        mVisitFeedId = visitFeedId;
        mListener = listener;
        mPosition = position;

        setLikeCommentInfo();
    }


    public TrendsLikeCommentManager(View itemView, Context context
            , TrendsHomePageListItem bean, int position, boolean isShowLikeComment,
                                    String visitFeedId, OnTrendsItemClickListener listener, OnStopAudioListener onStopAudioListener) {
        this(itemView, context, bean, position, isShowLikeComment,
                visitFeedId, listener);
        // This is assigned after the handlers are attached; they read it only on tap, so it still
        // takes effect.
        mOnStopAudioListener = onStopAudioListener;

    }
    private void setLikeCommentInfo() {

        // Captured as final for the click handlers, which read the like status, comment count and
        // rss id from this object at tap time, so later changes to it are seen.
        final ToonTrends trends = mBean.getTrends();

        mTimeView.setText(DateUtil.getTime_Circle(trends.getCreateTime()));

        // A null like status or count leaves the icon or text as it was. Status 0 shows the
        // not-liked icon and any other value shows the liked icon.
        if (trends.getLikeStatus() != null) {
            if (trends.getLikeStatus() == 0) {
                mPraiseIcon.setBackgroundResource(R.drawable.icon_trends_praise_undone);
            } else {
                mPraiseIcon.setBackgroundResource(R.drawable.icon_circle_zan_done);
            }
        }
        if (trends.getLikeCount() != null) {
            mPraiseNum.setText(DateUtil.getLikeNum(trends.getLikeCount()));
        }

        if(trends.getCommentCount() != null ){
            mCommentNum.setText(DateUtil.getCommentNum(trends.getCommentCount()));
        }


        mPraiseView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {

                TNBLogUtil.info("点击的position= " + mPosition);

                if (mListener != null) {
                    // Passes the like status as read at tap time, not as it was at binding time.
                    mListener.doLikeAndCancel(trends.getRssId(), mVisitFeedId,trends.getLikeStatus());
                }

                //防止重复点赞，3秒后恢复可点击
                mPraiseView.setClickable(false);
                // After each tap the view stays unclickable for 3000 ms, even when no listener is
                // set, and the delayed runnable then restores it.
                mPraiseView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPraiseView.setClickable(true);
                    }
                }, 3000);
            }
        });
        mCommentView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null) {
                    // Both count TextViews are handed over with the rss id and the current comment
                    // count, so the listener receives the views that show the like and comment
                    // numbers.
                    mListener.toComment(mPraiseNum, mCommentNum, trends.getRssId(), trends.getCommentCount(), mVisitFeedId, mBean.getTrends().getShowType(), mBean.getTrends().getTrendsId(),
                            mBean.getFeed(), mBean.getTrends().getAppId());

                    if(mOnStopAudioListener != null){
                        mOnStopAudioListener.stopAudio();
                    }
                }
            }
        });
        mShareView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null) {
                    // Share passes the share view itself, and no audio is stopped for this tap.
                    mListener.share(trends.getRssId(), mVisitFeedId, mShareView);
                }
            }
        });

        //底部点击
        mLikeCommentView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Same routing as the header: 1 opens the rich detail, 3 and 4 open the link body,
                // and other show types are ignored.
                switch (mBean.getTrends().getShowType()) {
                    case 1:
//进入详情
                        if (mListener != null) {
                            // Starts empty, so a missing feed sends "" as the feed id instead of
                            // null.
                            String feedid = "";
                            TNPFeed feed = mBean.getFeed();
                            if (feed != null) {
                                feedid = feed.getFeedId();
                            }
                            mListener.toRichDetail(mBean.getTrends().getRssId(),
                                    mVisitFeedId, feedid, mBean.getTrends().getAppId(),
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

}
