/*
 * Feeds a ViewPager with banner images that loop without end when there are at least two of them.
 * Each page maps its pager position back onto the image list with a modulo and loads the image
 * with one shared cached config. A throttled click on the image opens the item's link through
 * InteractUtil, passing the optional tab code.
 */
package com.syvero.toon.business.interact.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.toon.R;
import com.syvero.toon.business.interact.bean.ImageContentItem;
import com.syvero.toon.business.interact.util.InteractUtil;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

import java.util.List;

public class NewsBannerAdapter extends PagerAdapter {

    /**
     * Fixed at construction, so later changes to the list do not change the page count.
     */
    private int mSize = 0;
    private Context mContext;
    private List<ImageContentItem> mDataList;
    private String mTabCode;
    /**
     * One config is shared by every page. Images are cached in memory and on disk, sampled down by
     * powers of 2 and decoded into RGB_565 bitmaps.
     */
    private ToonDisplayImageConfig mConfig = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Leaves mTabCode null, and that null value is what reaches openUrl on a click.
     */
    public NewsBannerAdapter(List<ImageContentItem> list, Context context) {
        mDataList = list;
        mContext = context;
        if (mDataList != null) {
            mSize = mDataList.size();
        }
    }

    public NewsBannerAdapter(List<ImageContentItem> list, Context context, String tabCode) {
        mDataList = list;
        mContext = context;
        mTabCode = tabCode;
        if (mDataList != null) {
            mSize = mDataList.size();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned as the key for this position.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With three images, pager position 7 maps to item 7 % 3 = 1.
        int newposition = position % mSize;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_resid_banner_view, null);
        ImageView imageView = (ImageView)view.findViewById(R.id.item_resid_banner_imageview);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final ImageContentItem item = mDataList.get(newposition);
        ToonImageLoader.getInstance().displayImage(item.getImageUrl(), imageView, mConfig);
        imageView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                String url = item.getLinkUrl();
                // mContext must be an Activity, because it is cast here for openUrl.
                InteractUtil.openUrl(url,item.getText(), (Activity) mContext,null,mTabCode);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // No images give no pages and a single image gives one page so it cannot be swiped;
        // any larger size gives Integer.MAX_VALUE so the pager can keep scrolling.
        return mSize <= 1 ? mSize : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

}
