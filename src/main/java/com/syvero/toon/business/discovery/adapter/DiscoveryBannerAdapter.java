/*
 * Backs a ViewPager with one ImageView per banner bean. instantiateItem creates the view, adds it
 * to the container at the size set by setImageSize, shows a placeholder and then loads the picture
 * through ImageLoader; destroyItem removes the view again. The view itself is the page key, which
 * is why isViewFromObject compares by identity. The list is stored by reference, so changes to it
 * need notifyDataSetChanged on this adapter.
 */
package com.syvero.toon.business.discovery.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.toon.core.utils.imageloader.core.DisplayImageOptions;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;
import com.syvero.toon.R;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeBannerBean;

import java.util.List;

/**
 * Pages of the discovery home's banner: one picture per banner; a tap goes to the shared click listener with the
 * banner in the page's tag.
 */
public class DiscoveryBannerAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<DiscoveryHomeBannerBean> mList;
    private final View.OnClickListener mClickListener;
    /**
     * One options object for all pages; pictures are cached in memory and on disk.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).build();
    /**
     * Both stay MATCH_PARENT until setImageSize is called, and only pages created after that call
     * use the new size.
     */
    private int imageWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int imageHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public DiscoveryBannerAdapter(Context context, List<DiscoveryHomeBannerBean> list, View.OnClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mClickListener = listener;
    }

    /**
     * The size (px) every banner picture is shown at.
     */
    public void setImageSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DiscoveryHomeBannerBean bean = mList.get(position);
        ImageView image = new ImageView(mContext);
        // Every page gets the same id, so the shared listener sees one id for all banners and
        // reads the bean from the tag.
        image.setId(R.id.agency_home_banner_view_id);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder stays until the loader replaces it with the downloaded picture.
        image.setImageResource(R.drawable.banner_placeholder);
        image.setTag(bean);
        image.setOnClickListener(mClickListener);
        container.addView(image, new ViewGroup.LayoutParams(imageWidth, imageHeight));
        ImageLoader.getInstance().displayImage(bean.getPicUrl(), image, options);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object returned by instantiateItem is the ImageView itself, so it can be removed
        // directly.
        container.removeView((View) object);
    }
}
