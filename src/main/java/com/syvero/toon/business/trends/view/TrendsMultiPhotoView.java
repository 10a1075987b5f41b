/*
 * Each method builds a view in code and fills it with thumbnails, loaded through ToonImageLoader
 * after UrlUtils.getHttpUrl. add then makes the whole view open the rich detail on tap and inserts
 * it into the parent. The row uses getThumbnail2 images and takes its hidden count from
 * getImgCount. The grid uses getThumbnail4 images and shows no count. Both size their cells from
 * the screen width through size.
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.business.trends.bean.ToonTrends;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.bean.TrendsHomePageSocialContent;
import com.syvero.toon.business.trends.bean.TrendsThumbnailBean;
import com.syvero.toon.business.trends.bean.TrendsThumbnailBeanItem;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.business.trends.util.UrlUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

/**
 * The pictures of a social post with several of them, added as the third child of the post's content
 * view: a row of up to three thumbnails with the count of the others, or a grid of up to nine. Tapping
 * them opens the post's detail.
 */
public class TrendsMultiPhotoView {

    /**
     * Pictures per row; it is also the grid's column count.
     */
    public static final int ROW_MAX = 3;
    public static final int GRID_MAX = 9;

    private final Context context;
    private final TrendsHomePageListItem bean;
    private final int position;
    private final OnTrendsItemClickListener listener;

    public TrendsMultiPhotoView(Context context, TrendsHomePageListItem bean, TrendsHomePageSocialContent content,
                                int position, OnTrendsItemClickListener listener) {
        this.context = context;
        this.bean = bean;
        this.position = position;
        this.listener = listener;
    }

    /** A row of up to three thumbnails; "+N" tells how many more there are. */
    public void getView(TrendsThumbnailBean thumbnail, RelativeLayout parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        List<TrendsThumbnailBeanItem> items = thumbnail.getImgList();
        // A null list shows no pictures, but "+N" still appears when getImgCount is above 0.
        int shown = items == null ? 0 : Math.min(items.size(), ROW_MAX);
        for (int i = 0; i < shown; i++) {
            // Width 0 with weight 1 shares the row equally among the shown pictures; the height is
            // size(3).
            row.addView(image(items.get(i).getThumbnail2()), new LinearLayout.LayoutParams(0, size(ROW_MAX), 1));
        }
        // For example, a count of 5 with 3 pictures in the list shows "+2". A count of 5 with a
        // list of 2 shows "+3".
        if (thumbnail.getImgCount() > shown) {
            TextView more = new TextView(context);
            more.setText("+" + (thumbnail.getImgCount() - shown));
            row.addView(more);
        }
        add(parent, row);
    }

    /** A grid of up to nine thumbnails, three to a line. */
    public void getNinesView(TrendsThumbnailBean thumbnail, RelativeLayout parent) {
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(ROW_MAX);
        List<TrendsThumbnailBeanItem> items = thumbnail.getImgList();
        int shown = items == null ? 0 : Math.min(items.size(), GRID_MAX);
        for (int i = 0; i < shown; i++) {
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Cells are fixed squares; on a 1080 px wide screen each is 1080 / 4 = 270 px, and
            // three per line take 810 px.
            params.width = size(ROW_MAX);
            params.height = size(ROW_MAX);
            grid.addView(image(items.get(i).getThumbnail4()), params);
        }
        add(parent, grid);
    }

    private int size(int perLine) {
        // Divides the screen width by one more than the number per line; for example, 1080 / (3 +
        // 1) = 270.
        return context.getResources().getDisplayMetrics().widthPixels / (perLine + 1);
    }

    private ImageView image(String url) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url), image);
        return image;
    }

    private void add(RelativeLayout parent, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToonTrends trends = bean.getTrends();
                if (listener != null && trends != null) {
                    // Passes the post's getTo() as the second argument, and a missing trends id as
                    // 0.
                    listener.toRichDetail(trends.getRssId(), trends.getTo(), trends.getFrom(), trends.getAppId(),
                            trends.getTrendsId() == null ? 0 : trends.getTrendsId(), position);
                }
            }
        });
        // Inserts at index 2 when the parent has at least two children, else appends (with one
        // child it goes at index 1). A later call also goes to index 2, pushing the earlier view
        // one place back.
        parent.addView(view, Math.min(2, parent.getChildCount()));
    }
}
