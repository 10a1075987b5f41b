/*
 * Header row of the trends home list. On each bind it shows or collapses a new-message banner,
 * based on the bound item's message count. When the count is positive, it sizes the banner and
 * fills in the count text and the sender avatar. A click then hands the message to the listener
 * and collapses the banner. Otherwise the banner collapses at once. How it collapses depends on
 * AppConfig.APP_NUMBER: when that equals 2 the whole row gets height 0, and otherwise only the
 * banner's height and top margin drop to 0.
 */
package com.syvero.toon.business.trends.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.bean.TrendsMessageCountBean;
import com.syvero.toon.business.trends.config.AppConfig;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

public class TrendsHomePageHeadHolder extends TrendsHomePageHolder {

    private ShapeImageView mMessageIcon;
    private TextView mMessageCount;
    private RelativeLayout mMessageParent;

    public TrendsHomePageHeadHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        mMessageParent = (RelativeLayout) mView.findViewById(R.id.trends_home_page_ac_group_message_parent);
        mMessageIcon = (ShapeImageView) mView.findViewById(R.id.trends_home_page_ac_group_message_icon);
        mMessageCount = (TextView) mView.findViewById(R.id.trends_home_page_ac_group_message_content);
    }

    /**
     * The base bind must run first, because showMessage reads mBean, which the base method
     * assigns.
     */
    @Override
    public void bindHolder(final TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);
        showMessage();
    }

    private void showMessage() {
        final TrendsMessageCountBean message = mBean.getMessage();
        TNBLogUtil.info("message==null?" + (message == null));
        TNBLogUtil.info("message.count=" + ((message == null) ? "message==null" : message.getMsgCount()));
        // A null message, or a count of 0 or less, takes the collapse branch below.
        if (message != null && message.getMsgCount() > 0) {
            mMessageParent.setVisibility(View.VISIBLE);
            // Restores the row to wrap-content width-filling size, since an earlier bind of this
            // recycled holder may have set its height to 0.
            ViewGroup.LayoutParams paramsParent = mView.getLayoutParams();
            paramsParent.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            paramsParent.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mView.setLayoutParams(paramsParent);
            // Resets the banner to 180×40 dp with a 10 dp top margin. This undoes any zeroed
            // height or margin left by a previous bind.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMessageParent.getLayoutParams();
            params.height = ScreenUtil.dp2px(40);
            params.width = ScreenUtil.dp2px(180);
            params.topMargin = ScreenUtil.dp2px(10);
            mMessageParent.setLayoutParams(params);
            // For a count of 3 the text reads "3条新消息".
            mMessageCount.setText(message.getMsgCount() + "条新消息");
            TNPFeed feed = message.getFeed();
            TNBLogUtil.info("feed==null?" + (feed == null));
            if (feed != null) {
                String url = feed.getAvatarId();
                // The card type comes from the last sender's feed id, while the avatar id comes
                // from the attached feed. With no feed, the icon is left unchanged.
                AvatarUtils.showAvatar(mContext, FeedUtils.getCardType(message.getLastSendFeedId()), url, mMessageIcon);
            }
            // Throttled click handler. Navigation and collapse happen only when mListener is set,
            // so with no listener a click does nothing.
            mMessageParent.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mListener != null) {
                        mListener.toMessageList(message);
                        // Same collapse rule as the no-message branch, applied right after handing
                        // off to the message list.
                        if (AppConfig.APP_NUMBER == 2) {
                            ViewGroup.LayoutParams params1 = mView.getLayoutParams();
                            params1.height = 0;
                            mView.setLayoutParams(params1);
                        } else {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMessageParent.getLayoutParams();
                            params.height = 0;
                            params.topMargin = 0;
                            mMessageParent.setLayoutParams(params);
                        }
                    }
                }
            });
        } else {
            // Collapses by size rather than removing the view, so the row keeps its slot in the
            // RecyclerView but takes no space.
            if (AppConfig.APP_NUMBER == 2) {
                ViewGroup.LayoutParams params = mView.getLayoutParams();
                params.height = 0;
                mView.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMessageParent.getLayoutParams();
                params.height = 0;
                params.topMargin = 0;
                mMessageParent.setLayoutParams(params);
            }
        }
    }
}
