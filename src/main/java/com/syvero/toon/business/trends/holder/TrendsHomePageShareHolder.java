/*
 * Binds one shared-link item in the trends home list, a row showing an optional comment line above
 * a box with the shared page's icon and title. bindHolder lets the parent holder bind first, then
 * parses the item's RSS content JSON into a TrendsHomePageShareContent. It builds a
 * TrendsFeedManager for the header and fills the share box only when parsing produced an object.
 * It then attaches a TrendsLikeCommentManager and hides the footer for one source channel. Clicks
 * on the comment or the box go to the listener passed to the constructor.
 */
package com.syvero.toon.business.trends.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.bean.TrendsHomePageShareContent;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.business.trends.util.UrlUtils;
import com.syvero.toon.business.trends.view.LimitLinesTextView;
import com.syvero.toon.business.trends.view.TrendsFeedManager;
import com.syvero.toon.business.trends.view.TrendsLikeCommentManager;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.lang.reflect.Type;

/**
 *@Description 动态分享holder
 */
public class TrendsHomePageShareHolder extends TrendsHomePageHolder {

    private RelativeLayout mContentView;
    private LinearLayout mTitleParent;
    private LinearLayout mLineView;
    private LimitLinesTextView mContentViewTitle;
    private ImageView mContentViewIcon;
    private TextView mContentViewText;
    private View mPosition0View;
    private RelativeLayout footerView;

    /**
     * Replaced with a new manager on every bind, so it always belongs to the most recently bound
     * item.
     */
    private TrendsLikeCommentManager likeCommentManager;

    /**
     * Parsed share payload for the current item; null when the RSS content did not parse to an
     * object, in which case the share box is not refilled.
     */
    private TrendsHomePageShareContent mContent;


    public TrendsHomePageShareHolder(View itemView, Context context, String VisitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, VisitFeedId, listener);

        // All views are looked up once here and reused on each bind; the ids must exist in the
        // item layout, since the casts and later calls assume they are present.
        mContentView = (RelativeLayout) itemView.findViewById(R.id.trends_showtype_share_content);
        mTitleParent = (LinearLayout) itemView.findViewById(R.id.trends_showtype_share_content_title_parent);
        mLineView = (LinearLayout) itemView.findViewById(R.id.trends_showtype_head_line_share);
        mContentViewTitle = (LimitLinesTextView) itemView.findViewById(R.id.trends_showtype_share_content_title);
        mContentViewIcon = (ImageView) itemView.findViewById(R.id.trends_showtype_share_content_icon);
        mContentViewText = (TextView) itemView.findViewById(R.id.trends_showtype_share_content_text);
        mPosition0View = itemView.findViewById(R.id.trends_showtype_head_line_1);
        footerView = (RelativeLayout) itemView.findViewById(R.id.trends_feed_view_footer);

    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        // Must run first: everything below reads inherited state (mBean, mPosition,
        // mIsShowFeedInfo, mView) that this method expects the parent to have prepared for this
        // item.
        super.bindHolder(bean, position);
        Gson gson = new Gson();
        Type type = new TypeToken<TrendsHomePageShareContent>() {
        }.getType();
        // The RSS content string holds the share payload as JSON; Gson maps it to the content
        // object, and null or empty input gives a null result.
        mContent = gson.fromJson(mBean.getTrends().getRssContent(), type);
        TrendsFeedManager feedManager = new TrendsFeedManager(mView, mContext, mBean, mIsShowFeedInfo, mVisitFeedId, mListener);
        setHeadView(feedManager.getHeadView());
        // The position is handed to the feed manager after it is built, so it is set after
        // construction rather than passed in.
        feedManager.setmPosition(mPosition);
        // Guards setContentInfo, which dereferences mContent for the icon and title.
        if (mContent != null) {
            setContentInfo();
        }
        // Created after the content is bound so like and comment handling sees the same bean and
        // position as the rest of the row.
        likeCommentManager = new TrendsLikeCommentManager(mView, mContext, mBean, mPosition, true, mVisitFeedId, mListener);

        //来源渠道为1时，隐藏footer栏
        if (source_channel == 1 && footerView!=null) {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置内容
     */
    private void setContentInfo() {
        // With feed info shown the share separator is hidden; otherwise the separator shows and
        // the extra top line is hidden only for the first row, e.g. position 0 hides it and
        // position 3 shows it.
        if (mIsShowFeedInfo) {
            mLineView.setVisibility(View.GONE);
        } else {
            mLineView.setVisibility(View.VISIBLE);
            if (mPosition == 0) {
                mPosition0View.setVisibility(View.GONE);
            } else {
                mPosition0View.setVisibility(View.VISIBLE);
            }
        }
        //动态部分。
        if (TextUtils.isEmpty(mBean.getTrends().getCommentContent())) {
            // With no comment text the title view collapses, so the share box sits directly under
            // the header.
            mContentViewTitle.setVisibility(View.GONE);
        } else {
            mContentViewTitle.setText(mBean.getTrends().getCommentContent());
            mContentViewTitle.setVisibility(View.VISIBLE);
        }

        // The comment line and its parent container both open the same link body with identical
        // arguments, so a tap on either lands in one place.
        mContentViewTitle.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null) {
                    mListener.openLinkBody(mBean.getTrends().getRssId(), mVisitFeedId, mBean.getTrends().getTrendsId(),
                            mBean.getFeed(), mBean.getTrends().getAppId());
                }

            }
        });
        mTitleParent.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null) {
                    mListener.openLinkBody(mBean.getTrends().getRssId(), mVisitFeedId, mBean.getTrends().getTrendsId(),
                            mBean.getFeed(), mBean.getTrends().getAppId());
                }
            }
        });


        //分享部分
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(mContent.getIcon()), mContentViewIcon);
        // The icon URL is passed through UrlUtils.getHttpUrl before loading; the title is shown as
        // plain text.
        mContentViewText.setText(mContent.getTitle());


        mContentView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null) {
                    // The box opens the trend's link URL as HTML, passing the feed id and the
                    // numeric app id converted to a string with + "".
                    mListener.openHtml(mVisitFeedId, mBean.getTrends().getLinkUrl(), mBean.getFeed().getFeedId(), mBean.getTrends().getAppId() + "");
                }
            }
        });
    }

}
