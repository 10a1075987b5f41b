/*
 * Shows an auto-scrolling image carousel with a title and a row of page dots. bindData builds a
 * NewsBannerAdapter, which maps a large virtual page range onto the item list by modulo, and
 * places the pager far from page 0. It also draws one dot per item and starts a two-second timer
 * the first time there are at least two items. The index field is shared: the page listener writes
 * the selected page into it, and the timer reads it and moves it forward. Tapping an image opens
 * that item's link through InteractUtil.
 */
package com.syvero.toon.business.interact.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.interact.util.InteractUtil;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends LinearLayout {

    private ViewPager mViewPager;
    private TextView mTextView;
    private LinearLayout mPointParent;

    private List<? extends IBannerImageItem> mDataList;

    private Context mContext;

    /**
     * A one-shot flag that is never set back to true, so repeated bindData calls never post a
     * second timer loop on the same view.
     */
    private boolean isTimer = true;
    /**
     * Holds a virtual page number, not a list index. It runs from size*10 upward and is reduced
     * modulo the item count only when a dot or an item is picked.
     */
    private int index = 0;

    private IBannerImageClick imageClick;

    public void setImageClick(IBannerImageClick imageClick) {
        this.imageClick = imageClick;
    }

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @SuppressLint("NewApi")
    public BannerView(Context context, AttributeSet attrs, int defStyle,
                      int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    /**
     * Inflates the banner layout and adds it as this view's only child, then caches the pager,
     * title and dot container.
     */
    private void init(Context context) {
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.interact_topic_banner, null, true);
        mViewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        mTextView = (TextView) contentView.findViewById(R.id.title);
        mPointParent = (LinearLayout) contentView.findViewById(R.id.points);
        addView(contentView);
    }

    public void bindData(List<? extends IBannerImageItem> dataList, String title) {
        // A null or empty list is replaced by an empty one, so the adapter reports 0 pages and no
        // dots are drawn.
        if (dataList != null && dataList.size() > 0) {
            mDataList = dataList;
        } else {
            mDataList = new ArrayList<IBannerImageItem>();
        }
        NewsBannerAdapter adapter = new NewsBannerAdapter(mDataList, mContext);
        mViewPager.setAdapter(adapter);
        mViewPager.setVisibility(View.VISIBLE);
        mTextView.setText(title);
        int size = mDataList.size();
        mPointParent.removeAllViews();
        final ImageView[] dotViews = getDotsView(size, mPointParent);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                index = position;
                // Maps the virtual page to its dot. With 3 items, page 31 gives 31 % 3 = 1, which
                // highlights the second dot.
                setImageBackground(dotViews, position % dotViews.length);
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // start in the middle of the virtual page range so the banner can scroll both ways
        index = mDataList.size() * 10;
        // With 3 items, index becomes 30, and 30 % 3 = 0, so the first image and the first dot,
        // which getDotsView draws white, line up from the start.
        mViewPager.setCurrentItem(index);
        // A single item does not auto-scroll, because getCount reports exactly one page for it.
        if (mDataList.size() > 1 && isTimer) {
            isTimer = false;
            timer();
        }
    }

    protected ImageView[] getDotsView(int size, LinearLayout parent) {
        int dotSize = ScreenUtil.dp2px(5);
        // A single dot is hidden. An empty list leaves the dot row visible but with no children.
        if (size == 1) {
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(View.VISIBLE);
        }
        ImageView[] dotViews = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(mContext);
            LayoutParams layoutParams = new LayoutParams(dotSize, dotSize);
            layoutParams.rightMargin = ScreenUtil.dp2px(4);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            dotViews[i] = imageView;
            // The first dot starts white to match the initial page, which always maps to item 0.
            if (i == 0) {
                dotViews[i]
                        .setImageResource(R.drawable.icon_interact_news_banner_white_dot);
            } else {
                dotViews[i]
                        .setImageResource(R.drawable.icon_interact_news_banner_gray_dot);
            }
            parent.addView(dotViews[i]);
        }
        return dotViews;
    }

    protected void setImageBackground(ImageView[] dotViews, int selectItems) {
        for (int i = 0; i < dotViews.length; i++) {
            if (i == selectItems) {
                dotViews[i]
                        .setImageResource(R.drawable.icon_interact_news_banner_white_dot);
            } else {
                dotViews[i]
                        .setImageResource(R.drawable.icon_interact_news_banner_gray_dot);
            }
        }
    }

    /**
     * Each run moves to index, adds one to it and posts itself again. With index at 30 after
     * bindData, the first run asks for page 30, which is already showing, and moves index to 31.
     * The second run shows page 31, its onPageSelected sets index to 31, and the increment makes
     * it 32. After that the banner moves one page every two seconds.
     */
    private void timer() {
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(index, true);
                index++;
                timer();
            }
        }, 2000);
    }

    class NewsBannerAdapter extends PagerAdapter {
        private int mSize = 0;
        /**
         * Images are cached in memory and on disk, decoded as RGB_565 with power-of-two
         * downsampling, and replaced by the same default image while loading, for an empty URL and
         * on failure.
         */
        private ToonDisplayImageConfig mConfig = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.icon_mycircle_default_img)
                .showImageForEmptyUri(R.drawable.icon_mycircle_default_img)
                .showImageOnFail(R.drawable.icon_mycircle_default_img).build();
        private String mDefaultCard = "";
        private List<? extends IBannerImageItem> mDataList;
        private Context mContext;

        public NewsBannerAdapter(List<? extends IBannerImageItem> mDataList, Context context) {
            // Applies the same null-or-empty rule as bindData, and mSize is fixed at construction
            // for the modulo mapping.
            if (mDataList != null && mDataList.size() > 0) {
                this.mDataList = mDataList;
            } else {
                this.mDataList = new ArrayList<IBannerImageItem>();
            }
            mSize = this.mDataList.size();
            this.mContext = context;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int newPosition = position;
            // The size check avoids a division by zero, although getCount reports no pages when
            // there are no items.
            if (mSize != 0) {
                // With 4 items, virtual page 41 becomes item 41 % 4 = 1.
                newPosition = position % mSize;
            }

            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_resid_banner_view, null);

            ImageView imageView = (ImageView) view
                    .findViewById(R.id.item_resid_banner_imageview);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            final IBannerImageItem item = mDataList
                    .get(newPosition);
            String url = item.getImageUrl();

            ToonImageLoader.getInstance().displayImage(url, imageView,
                    mConfig);

            // The tap opens the item's link URL, using its text as the title and "subjects" as the
            // last argument.
            imageView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View view) {
                    String url = item.getLinkUrl();
                    InteractUtil.openUrl(url, item.getText(), (Activity) mContext, null, "subjects");
                }
            });
            // The page view itself is returned as the key, which is what isViewFromObject and
            // destroyItem expect.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // No items give no pages, and one item gives exactly one page with no wraparound. Any
            // other size reports Integer.MAX_VALUE virtual pages.
            return mDataList.size() <= 1 ? mDataList.size() : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Supplies the image to show, the link opened on tap and the text passed along with that link.
     */
    public interface IBannerImageItem {
        String getImageUrl();

        String getLinkUrl();

        String getText();
    }

    public interface IBannerImageClick {
        void clickBannerImg(String url);
    }
}
