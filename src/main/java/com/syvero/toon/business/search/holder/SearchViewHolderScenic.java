/*
 * Binds a scenic-spot search result into a row: a picture from the item's URL, the remark name or
 * else the name as title, and the address below. The constructor fixes the view references and the
 * image shape, and bindHolder only fills content. The image config falls back to one scenic icon
 * while loading, for an empty URL and on failure.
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
import com.syvero.toon.business.search.bean.SearchResultItemScenic;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

public class SearchViewHolderScenic extends SearchViewHolderBase {
    private ViewGroup node;
    private ShapeImageView headImage;
    private TextView titleTv;
    private TextView shortTitle;
    private TextView locationTv;
    /**
     * RGB_565 with EXACTLY scaling halves bitmap memory compared with ARGB_8888. Caching in memory
     * and on disk keeps scrolling from reloading each image.
     */
    private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
	        .showImageOnLoading(R.drawable.social_vicinity_resorts_ic)
	        .showImageForEmptyUri(R.drawable.social_vicinity_resorts_ic)
	        .showImageOnFail(R.drawable.social_vicinity_resorts_ic)
	        .imageScaleType(ToonImageScaleType.EXACTLY)
	        .bitmapConfig(Bitmap.Config.RGB_565)
	        .cacheInMemory(true)
	        .cacheOnDisk(true)
            .considerExifParams(true)
	        .build();
    public SearchViewHolderScenic(View convertView, boolean isOneType,
                                  SearchResultAdapter.OnSearchItemClickListener listener) {
        super(convertView, isOneType, listener);
        node = (ViewGroup) convertView.findViewById(R.id.socialVicinityNode);
        headImage = (ShapeImageView) convertView.findViewById(R.id.headImage);
        // Shape 2 is applied once, because bindHolder never changes the shape.
        headImage.changeShapeType(2);
        titleTv = (TextView) convertView.findViewById(R.id.titleTv);
        shortTitle = (TextView) convertView.findViewById(R.id.shortTitle);
        locationTv = (TextView) convertView.findViewById(R.id.locationTv);
    }

    @Override
    public void bindHolder(SearchResultItemBaseType item, int position) {
        super.bindHolder(item, position);

        // Relies on the adapter giving this holder only SearchResultItemScenic items; otherwise
        // the cast throws.
        final SearchResultItemScenic bean = (SearchResultItemScenic) item;
        ToonImageLoader.getInstance().displayImage(bean.getPictureUrl(), headImage,options);
        // A null or empty remark name both fall through to getName(), so the title is never left
        // blank because of a missing remark.
        if(TextUtils.isEmpty(bean.getRemarkName())){
            titleTv.setText(bean.getName());
        }else {
            titleTv.setText(bean.getRemarkName());
        }
        shortTitle.setText(bean.getAddress());
        // Reset to an empty string on each bind, so a reused row shows no leftover text here.
        locationTv.setText("");
    }
}
