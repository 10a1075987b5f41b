/*
 * Binds a place search result: an image loaded from the item's picture URL, a title that uses the
 * remark name when set and the name otherwise, and the address as the second line. View references
 * are found once in the constructor and reused on every bind. One placeholder drawable covers
 * loading, an empty URL and failure.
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
import com.syvero.toon.business.search.bean.SearchResultItemPlace;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

public class SearchViewHolderPlace extends SearchViewHolderBase {
    private ViewGroup node;
    private ShapeImageView headImage;
    private TextView titleTv;
    private TextView shortTitle;
    private TextView locationTv;
    /**
     * EXACTLY scaling with RGB_565 decodes two bytes per pixel instead of four. Memory and disk
     * caching avoid refetching when rows scroll back into view.
     */
    private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
	        .showImageOnLoading(R.drawable.search_restut_icon_default)
	        .showImageForEmptyUri(R.drawable.search_restut_icon_default)
	        .showImageOnFail(R.drawable.search_restut_icon_default)
	        .imageScaleType(ToonImageScaleType.EXACTLY)
	        .bitmapConfig(Bitmap.Config.RGB_565)
	        .cacheInMemory(true)
	        .cacheOnDisk(true)
            .considerExifParams(true)
	        .build();
    public SearchViewHolderPlace(View convertView, boolean isOneType,
                                 SearchResultAdapter.OnSearchItemClickListener listener) {
        super(convertView, isOneType, listener);
        node = (ViewGroup) convertView.findViewById(R.id.socialVicinityNode);
        headImage = (ShapeImageView) convertView.findViewById(R.id.headImage);
        // Shape is set only once here, since no bind changes it afterwards.
        headImage.changeShapeType(2);
        titleTv = (TextView) convertView.findViewById(R.id.titleTv);
        shortTitle = (TextView) convertView.findViewById(R.id.shortTitle);
        locationTv = (TextView) convertView.findViewById(R.id.locationTv);
    }

    @Override
    public void bindHolder(SearchResultItemBaseType item, int position) {
        super.bindHolder(item, position);

        // Cast assumes the adapter only pairs this holder with SearchResultItemPlace items; any
        // other type throws ClassCastException.
        final SearchResultItemPlace bean = (SearchResultItemPlace) item;
        ToonImageLoader.getInstance().displayImage(bean.getPictureUrl(), headImage,options);
        // TextUtils.isEmpty treats null and "" alike, so a missing remark name falls back to the
        // plain name.
        if(TextUtils.isEmpty(bean.getRemarkName())){
            titleTv.setText(bean.getName());
        }else {
            titleTv.setText(bean.getRemarkName());
        }
        shortTitle.setText(bean.getAddress());
        // Cleared on every bind, so text from an earlier item in a recycled row does not remain.
        locationTv.setText("");
    }
}
