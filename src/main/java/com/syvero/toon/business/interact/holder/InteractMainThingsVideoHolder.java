/*
 * Binds one feed row that shows a video's cover image with a play button, an optional title, and
 * the shared feed and like/comment parts. bindHolder runs the base binding, then loads the first
 * mDataList entry's image as the cover. It adjusts the gap above the cover to match whether a
 * title is shown. Tapping the cover or the play button asks the listener to start the video.
 * Tapping elsewhere opens the detail screen.
 */
package com.syvero.toon.business.interact.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.interact.bean.ImageContentItem;
import com.syvero.toon.business.interact.util.StringCutUtil;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

/*所有物圈子 视频*/
public class InteractMainThingsVideoHolder extends InteractMainHolder {
    private ImageView mImageView;
    private ImageView mPlayView;
    private TextView mTitleView;
    /**
     * Container for the cover and play button. Its top margin changes with the title's presence.
     */
    private RelativeLayout mContentView;

    public InteractMainThingsVideoHolder(View itemView, Context context, String visitFeedId,
                                         OnTrendsItemClickListener trendsItemListener) {
        super(itemView, context, visitFeedId, trendsItemListener);

        mImageView = (ImageView) itemView.findViewById(R.id.interact_showtype_things_video_img);
        mPlayView = (ImageView) itemView.findViewById(R.id.interact_showtype_things_video_play);
        mTitleView = (TextView) itemView.findViewById(R.id.interact_showtype_things_video_title);
        mContentView = (RelativeLayout) itemView.findViewById(R.id.interact_showtype_things_video_view);
    }

    @Override
    public void bindHolder(final TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);

        if (mInteractContent != null) {
            //封面图
            if (mDataList != null && mDataList.size() > 0) {
                mImageView.setVisibility(View.VISIBLE);
                final String url = mDataList.get(0).getImageUrl();
                // The cover is loaded with the inherited mConfig and no completion listener, so
                // the view keeps its layout size.
                ToonImageLoader.getInstance().displayImage(url, mImageView, mConfig);
            } else {
                mImageView.setVisibility(View.GONE);
            }

            //标题
            if (TextUtils.isEmpty(mInteractContent.getTitle())) {
                mTitleView.setVisibility(View.GONE);
                // The same 12dp and 8dp top gaps as the single-picture row keep both row types
                // aligned.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
                params.topMargin = ScreenUtil.dp2px(12);
                mContentView.setLayoutParams(params);
            } else {
                mTitleView.setVisibility(View.VISIBLE);
                // The title width is the screen width minus 15dp on each side, passed to
                // StringCutUtil together with 5.
                int maxWidth = ScreenUtil.getScreenInfo()[0] - ScreenUtil.dp2px(15) * 2;
                mTitleView.setText(StringCutUtil.getNewListString(5,
                        maxWidth, mTitleView, mInteractContent.getTitle()));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
                params.topMargin = ScreenUtil.dp2px(8);
                mContentView.setLayoutParams(params);
            }

            //播放视频
            mImageView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    // List size and item are checked again at tap time, because mDataList may
                    // change after binding. The cover view is passed along with the video link and
                    // cover URL.
                    if (mInterListener != null && mDataList != null && mDataList.size() > 0) {
                        ImageContentItem item = mDataList.get(0);
                        if (item != null) {
                            mInterListener.clickToVideo(item.getLinkUrl(), item.getImageUrl(), mImageView);
                        }
                    }
                }
            });

            //播放按钮
            mPlayView.setOnClickListener(new OnClickListenerThrottle() {
                // The play button behaves exactly like tapping the cover.
                @Override
                public void onClickBack(View v) {
                    if (mInterListener != null && mDataList != null && mDataList.size() > 0) {
                        ImageContentItem item = mDataList.get(0);
                        if (item != null) {
                            mInterListener.clickToVideo(item.getLinkUrl(), item.getImageUrl(), mImageView);
                        }
                    }
                }
            });

            //点击item
            mView.setOnClickListener(new OnClickListenerThrottle() {
                // This row click is set only when mInteractContent exists. Otherwise, a recycled
                // row keeps whatever click handler it had before.
                @Override
                public void onClickBack(View v) {
                    if (mInterListener != null) {
                        mInterListener.toThingsDetail(mBean, mPosition, mUpdateLikeCommentNumListener);
                    }
                }
            });
        }

        // These run on every bind, even when there is no interact content.
        initFeed();
        initLikeComment();
    }
}
