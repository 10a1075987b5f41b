/*
 * Fills a list row for one news entry with a single optional thumbnail, its title, a source and
 * type subtitle, and a relative time, all read after the base holder's own bind. Tapping the row
 * sends the bean to the listener's news-detail route and then applies the title colour again.
 * About 10 ms after each bind, the subtitle and time views get new top margins. setTypeView
 * decides whether the subtitle shows text or only keeps its space.
 */
package com.syvero.toon.business.interact.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

public class InteractMainNewsLessPicHolder extends InteractMainHolder {
    private ImageView mImageView;
    private TextView mTitleView;
    private TextView mTypeView;
    private TextView mTimeView;

    public InteractMainNewsLessPicHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        mImageView = (ImageView) itemView.findViewById(R.id.interact_showtype_news_lesspic_pic);
        mTitleView = (TextView) itemView.findViewById(R.id.interact_showtype_news_lesspic_title);
        mTypeView = (TextView) itemView.findViewById(R.id.interact_showtype_news_lesspic_subtitle);
        mTimeView = (TextView) itemView.findViewById(R.id.interact_showtype_news_lesspic_time);
    }

    @Override
    public void bindHolder(final TrendsHomePageListItem bean, int pos) {
        // Called first, so the inherited content, image list and bean read below belong to this
        // item, not to whatever the recycled row showed before.
        super.bindHolder(bean, pos);
        if (mInteractContent != null) {
            if (mDataList != null && mDataList.size() > 0) {
                mImageView.setVisibility(View.VISIBLE);
                // Only the first entry's image is used. A null or empty list sets the view to GONE
                // so the text can take its space.
                String url = mDataList.get(0).getImageUrl();
                ToonImageLoader.getInstance().displayImage(url, mImageView, mConfig);
            } else {
                mImageView.setVisibility(View.GONE);
            }
            mTitleView.setText(mInteractContent.getTitle());
            setTitleColor(mTitleView, bean.getTrends().getContentId());
            mTimeView.setText(DateUtil.getTime_Circle(mBean.getTrends().getCreateTime()));
            setTypeView();
            mView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View view) {
                    if (mInterListener != null) {
                        mInterListener.toNewsDetail(mBean);
                        // The colour is applied again after the detail call, using the same
                        // content id as at bind time.
                        setTitleColor(mTitleView, bean.getTrends().getContentId());
                    }
                }
            });
            // Posted on the title view, so the margins change on the UI thread after this bind has
            // returned, not during it.
            mTitleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    changeParams(mTypeView);
                    changeParams(mTimeView);
                }
            }, 10);
        }
    }

    /**
     * The top margin ends at 12 dp, or at 7 dp when the bottom margin is negative. For example, at
     * 2 px per dp that is 24 px, or 24 - 10 = 14 px. setLayoutParams makes the view lay out again
     * with the new value.
     */
    private void changeParams(TextView textView) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        params.topMargin = ScreenUtil.dp2px(12);
        if (params.bottomMargin < 0) {
            params.topMargin -= ScreenUtil.dp2px(5);
        } else {
            params.topMargin = ScreenUtil.dp2px(12);
        }
        textView.setLayoutParams(params);
    }

    private void setTypeView() {
        String source = mInteractContent.getSource();
        String type = mInteractContent.getType();
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(source)) {
            // For example, source "A" and type "B" display as "A · B".
            mTypeView.setText(source + " · " + type);
            mTypeView.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(type) && TextUtils.isEmpty(source)) {
                // INVISIBLE, unlike GONE, keeps the subtitle's height in the row, and leaves its
                // earlier text hidden rather than cleared.
                mTypeView.setVisibility(View.INVISIBLE);
            } else {
                // At this point exactly one of the two values is empty, so whichever is present is
                // shown on its own.
                if (TextUtils.isEmpty(source)) {
                    mTypeView.setText(type);
                    mTypeView.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(type)) {
                    mTypeView.setText(source);
                    mTypeView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
