/*
 * Binds a school search result: the item's picture goes into a head image that keeps shape 2, the
 * title prefers the remark name over the name, and the address fills the second line. View lookups
 * happen once in the constructor and every bind reuses them. The config shows the school icon
 * while loading, for an empty URL and when loading fails.
 */
package com.syvero.toon.business.search.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.search.adapter.SearchResultAdapter;
import com.syvero.toon.business.search.bean.SearchResultItemBaseType;
import com.syvero.toon.business.search.bean.SearchResultItemSchool;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

public class SearchViewHolderSchool extends SearchViewHolderBase {
    private ViewGroup node;
    private ShapeImageView headImage;
    private TextView titleTv;
    private TextView shortTitle;
    private TextView locationTv;
    /**
     * Decoding in RGB_565 at EXACTLY scale uses two bytes per pixel. The memory and disk caches
     * let rows that scroll back show without another download.
     */
    private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.social_vicinity_school_ic)
            .showImageForEmptyUri(R.drawable.social_vicinity_school_ic)
            .showImageOnFail(R.drawable.social_vicinity_school_ic)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();
    public SearchViewHolderSchool(View convertView, boolean isOneType,
                                  SearchResultAdapter.OnSearchItemClickListener listener) {
        super(convertView, isOneType, listener);
        node = (ViewGroup) convertView.findViewById(R.id.socialVicinityNode);
        headImage = (ShapeImageView) convertView.findViewById(R.id.headImage);
        // Set once in the constructor; nothing later alters the shape.
        headImage.changeShapeType(2);
        titleTv = (TextView) convertView.findViewById(R.id.titleTv);
        shortTitle = (TextView) convertView.findViewById(R.id.shortTitle);
        locationTv = (TextView) convertView.findViewById(R.id.locationTv);
    }

    @Override
    public void bindHolder(SearchResultItemBaseType item, int position) {
        super.bindHolder(item, position);

        // The adapter must hand this holder only SearchResultItemSchool items, or this cast fails
        // at runtime.
        final SearchResultItemSchool bean = (SearchResultItemSchool) item;
        ToonImageLoader.getInstance().displayImage(bean.getPictureUrl(), headImage,options);
        // isEmpty covers both null and "", and in either case the name is shown instead of the
        // remark name.
        if(TextUtils.isEmpty(bean.getRemarkName())){
            titleTv.setText(bean.getName());
        }else {
            titleTv.setText(bean.getRemarkName());
        }
        shortTitle.setText(bean.getAddress());
        // Emptied on each bind so no stale text carries over when the row is recycled.
        locationTv.setText("");
    }
}
