/*
 * Binds one topic row with a cover image, a title and a combined "type · count" line. The row
 * click is set once in the constructor and reads mBean at tap time, so it always uses the item
 * bound most recently. bindHolder fills the cover from the first mDataList entry. It then shows
 * the type and discussion count in one of four combinations, depending on which values are
 * present.
 */
package com.syvero.toon.business.interact.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

/*话题*/
public class InteractMainTopicHolder extends InteractMainHolder {
    private ImageView mImageView;
    private TextView mTitleView;
    private TextView mTypeView;
    private TextView mNumView;

    public InteractMainTopicHolder(View itemView, Context context, String visitFeedId,
                                   OnTrendsItemClickListener trendsItemListener) {
        super(itemView, context, visitFeedId, trendsItemListener);

        mImageView = (ImageView) itemView.findViewById(R.id.interact_showtype_topic_img);
        mTitleView = (TextView) itemView.findViewById(R.id.interact_showtype_topic_title);
        mTypeView = (TextView) itemView.findViewById(R.id.interact_showtype_topic_type);
        mNumView = (TextView) itemView.findViewById(R.id.interact_showtype_topic_num);

        //点击item
        itemView.setOnClickListener(new OnClickListenerThrottle() {
            // The click reads mBean when tapped, not when the holder is built, so it stays correct
            // after the row is rebound.
            @Override
            public void onClickBack(View v) {
                if (mInterListener != null) {
                    mInterListener.toTopicDetail(mBean);
                }
            }
        });
    }

    @Override
    public void bindHolder(final TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);

        if (mInteractContent != null) {
            //封面图
            if (mDataList != null && mDataList.size() > 0) {
                mImageView.setVisibility(View.VISIBLE);
                final String url = mDataList.get(0).getImageUrl();
                // Only the first entry's image is used, loaded with the inherited mConfig.
                ToonImageLoader.getInstance().displayImage(url, mImageView, mConfig);
            } else {
                mImageView.setVisibility(View.GONE);
            }

            //标题
            mTitleView.setText(mInteractContent.getTitle());

            //讨论数和类型
            String numStr = mInteractContent.getNums();
            // A missing, non-numeric or negative count becomes 0, which hides the count text. For
            // example, "-3" and "abc" both give 0.
            int num = 0;
            try {
                if (!TextUtils.isEmpty(numStr)) {
                    num = Integer.parseInt(numStr);
                    if (num < 0) {
                        num = 0;
                    }
                }
            } catch (Exception e) {

            }
            String type = mInteractContent.getType();
            // With neither value present, both views are hidden. With both present, the type gets
            // a " · " separator. For example, type "News" and count "12" show "News · " then
            // "12讨论".
            if (num == 0 && TextUtils.isEmpty(type)) {
                mNumView.setVisibility(View.GONE);
                mTypeView.setVisibility(View.GONE);
            } else if (num > 0 && !TextUtils.isEmpty(type)) {
                mNumView.setText(num + "讨论");
                mTypeView.setText(type + " · ");
                mNumView.setVisibility(View.VISIBLE);
                mTypeView.setVisibility(View.VISIBLE);
            } else if (num > 0) {
                mNumView.setText(num + "讨论");
                mNumView.setVisibility(View.VISIBLE);
                mTypeView.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(type)) {
                // With a type but no count, the type is shown without the separator.
                mTypeView.setText(type);
                mNumView.setVisibility(View.GONE);
                mTypeView.setVisibility(View.VISIBLE);
            }
        }
    }
}
