/*
 * Binds a service search result: the title and summary go into two text views, and the picture URL
 * is loaded into an ImageView. Unlike the other holders here, it loads through ImageLoader and
 * DisplayImageOptions rather than ToonImageLoader, and it does not call the base bindHolder.
 */
package com.syvero.toon.business.search.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.search.adapter.SearchResultAdapter;
import com.syvero.toon.business.search.bean.SearchResultItemBaseType;
import com.syvero.toon.business.search.bean.SearchResultItemService;
import com.syvero.toon.core.utils.imageloader.core.DisplayImageOptions;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;
import com.syvero.toon.core.utils.imageloader.core.assist.ImageScaleType;

public class SearchViewHolderService extends SearchViewHolderBase {
    private ImageView img;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    /**
     * One drawable covers loading, an empty URL and failure; EXACTLY scaling with RGB_565 and both
     * caches keep memory and reloads down.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.communication_pic_load_fail)
            .showImageForEmptyUri(R.drawable.communication_pic_load_fail)
            .showImageOnFail(R.drawable.communication_pic_load_fail)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();
    public SearchViewHolderService(View convertView, boolean isOneType,
    		                       SearchResultAdapter.OnSearchItemClickListener listener) {
        super(convertView, isOneType, listener);
        img = (ImageView) convertView.findViewById(R.id.img);
        // The field names do not follow the ids: tv1 is the locationTv view and tv2 is the titleTv
        // view.
        tv1 = (TextView) convertView.findViewById(R.id.locationTv);
        tv2 = (TextView) convertView.findViewById(R.id.titleTv);
        tv3 = (TextView) convertView.findViewById(R.id.shortTitle);
    }

    @Override
    public void bindHolder(SearchResultItemBaseType item, int position) {
        final SearchResultItemService service = (SearchResultItemService) item;
        // A null or empty title writes "", which clears text a recycled row may still show.
        if(TextUtils.isEmpty(service.getTitle())){
        	tv1.setText("");
        }else{
        	tv1.setText(service.getTitle());
        }
        
        // The summary follows the same rule: an empty or null value becomes "" rather than leaving
        // the old text.
        if(TextUtils.isEmpty(service.getSummary())){
        	tv2.setText("");
        }else{
        	tv2.setText(service.getSummary());
        }
        
        ImageLoader.getInstance().displayImage(service.getPicture_url(), img, options);
    }
}
