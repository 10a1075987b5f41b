/*
 * Full-screen pager over a list of pictures taken from the intent. onCreate turns each
 * ImageUrlBean into one string, preferring the local path over the http address, and the anonymous
 * adapter builds one tap-to-close ImageView per page from that shared list. The start page comes
 * from "current_index", clamped into range. When "picture_shownum" is set, the window title shows
 * the 1-based position out of the total, both at start and on every page change.
 */
package com.syvero.toon.business.myfocusandshare.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.toon.business.trends.util.UrlUtils;
import com.syvero.toon.common.disposal.models.bean.ImageUrlBean;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks at the pictures of a post one by one, full screen ("photo_uri_list_bean", starting at
 * "current_index"); with "picture_shownum" the title tells which picture of how many is shown. A
 * picture is read from its local path when it has one, else from its address.
 */
public class CirclePhotoPreviewActivity extends Activity {

    /**
     * Filled once in onCreate before the adapter is attached; getCount and the title read its
     * size, so it must not change afterwards without notifying the adapter.
     */
    private final List<String> urls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageUrlListBean list = (ImageUrlListBean) getIntent().getSerializableExtra("photo_uri_list_bean");
        // A missing extra or a bean without a list leaves urls empty, which gives a pager with no
        // pages.
        if (list != null && list.getImageUrlBeans() != null) {
            for (ImageUrlBean bean : list.getImageUrlBeans()) {
                // An empty local path (null or "") falls back to the http address.
                urls.add(!TextUtils.isEmpty(bean.getLocationUrl()) ? bean.getLocationUrl() : bean.getHttpUrl());
            }
        }
        final boolean showNum = getIntent().getBooleanExtra("picture_shownum", false);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(CirclePhotoPreviewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each page creates a fresh ImageView, and the chosen string goes through
                // UrlUtils.getHttpUrl before the image loader fetches it.
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(urls.get(position)), image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The adapter owns attaching its pages: the view is added here and removed again
                // in destroyItem.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (showNum) {
                    setTitle((position + 1) + "/" + urls.size());
                }
            }
        });
        setContentView(pager);
        // Clamps the requested index into 0..size-1. With 3 pictures, 7 becomes 2 and -4 becomes
        // 0; with no pictures, min gives -1 and max lifts it to 0.
        int current = Math.max(0, Math.min(getIntent().getIntExtra("current_index", 0), urls.size() - 1));
        pager.setCurrentItem(current);
        // The page listener reports only changes of page, so the starting page's title is set
        // here; the empty check avoids a title of "1/0".
        if (showNum && !urls.isEmpty()) {
            setTitle((current + 1) + "/" + urls.size());
        }
    }
}
