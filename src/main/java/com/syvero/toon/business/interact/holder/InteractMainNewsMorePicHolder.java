/*
 * Binds a news entry shown with a strip of three thumbnails, plus its title, a source and type
 * subtitle, and a relative time, all read from state the base holder exposes after its bind. The
 * picture strip appears only when the image list has at least three entries. A tap routes the bean
 * to the listener's news-detail call and then applies the title colour again. setTypeView picks
 * the subtitle text, or hides it while keeping its space.
 */
package com.syvero.toon.business.interact.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

public class InteractMainNewsMorePicHolder extends InteractMainHolder {
    private LinearLayout mPicParent;
    private ImageView mImageView1;
    private ImageView mImageView2;
    private ImageView mImageView3;
    private TextView mTitleView;
    private TextView mTypeView;
    private TextView mTimeView;

    public InteractMainNewsMorePicHolder(View itemView, Context context, String visitFeedId,OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId,listener);
        mPicParent = (LinearLayout) itemView.findViewById(R.id.interact_showtype_news_morepic_picparent);
        mImageView1 = (ImageView) itemView.findViewById(R.id.interact_showtype_news_morepic_pic_1);
        mImageView2 = (ImageView) itemView.findViewById(R.id.interact_showtype_news_morepic_pic_2);
        mImageView3 = (ImageView) itemView.findViewById(R.id.interact_showtype_news_morepic_pic_3);
        mTitleView = (TextView) itemView.findViewById(R.id.interact_showtype_news_morepic_title);
        mTypeView = (TextView) itemView.findViewById(R.id.interact_showtype_news_morepic_subtitle);
        mTimeView = (TextView) itemView.findViewById(R.id.interact_showtype_news_morepic_time);
    }

    @Override
    public void bindHolder(final TrendsHomePageListItem bean, int pos) {
        // Must run before the inherited content and image list are read, so a recycled row takes
        // on this item's data.
        super.bindHolder(bean, pos);
        // When there is no content, nothing below runs and the row keeps the views from its
        // previous bind.
        if (mInteractContent != null) {
            // All three slots must be filled, so a list of one or two images hides the whole strip
            // with GONE. A list of five shows entries 0, 1 and 2 and ignores the rest.
            if (mDataList != null && mDataList.size() >= 3) {
                mPicParent.setVisibility(View.VISIBLE);
                String url1 = mDataList.get(0).getImageUrl();
                ToonImageLoader.getInstance().displayImage(url1, mImageView1, mConfig);
                String url2 = mDataList.get(1).getImageUrl();
                ToonImageLoader.getInstance().displayImage(url2, mImageView2, mConfig);
                String url3 = mDataList.get(2).getImageUrl();
                ToonImageLoader.getInstance().displayImage(url3, mImageView3, mConfig);
            } else {
                mPicParent.setVisibility(View.GONE);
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
                        // The colour is applied again after the detail call, with the same content
                        // id used during the bind.
                        setTitleColor(mTitleView, bean.getTrends().getContentId());
                    }
                }
            });
        }
    }

    private void setTypeView() {
        String source = mInteractContent.getSource();
        String type = mInteractContent.getType();
        // Both present gives "source · type", for example "A · B".
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(source)) {
            mTypeView.setText(source + " · " + type);
            mTypeView.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(type) && TextUtils.isEmpty(source)) {
                // INVISIBLE keeps the subtitle's space so the row height does not change, and any
                // earlier text stays set but hidden.
                mTypeView.setVisibility(View.INVISIBLE);
            } else {
                // Here exactly one of the two is empty, so the other is shown alone.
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
