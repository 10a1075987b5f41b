/*
 * Binds an app-type search result row. It loads the item's picture into a shape image using one
 * fixed set of load options, and shows the remark name, falling back to the title when the remark
 * name is empty.
 */
package com.syvero.toon.business.search.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.search.adapter.SearchResultAdapter;
import com.syvero.toon.business.search.bean.SearchResultItemApp;
import com.syvero.toon.business.search.bean.SearchResultItemBaseType;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

public class SearchViewHolderApp extends SearchViewHolderBase {

    private ShapeImageView headImage;
    private TextView titleTv;
    private ToonDisplayImageConfig options;

    {
        // Runs once per holder. The same placeholder drawable covers loading, an empty URI and
        // failure, and images are scaled exactly, decoded as RGB_565 and cached in memory and on
        // disk.
        ToonDisplayImageConfig.Builder builder = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.communication_pic_load_fail)
                .showImageForEmptyUri(R.drawable.communication_pic_load_fail)
                .showImageOnFail(R.drawable.communication_pic_load_fail)
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true);
        options = builder.build();

    }

    public SearchViewHolderApp(View convertView, boolean isOneType, SearchResultAdapter.OnSearchItemClickListener listener) {
        super(convertView, isOneType, listener);
        headImage = (ShapeImageView) convertView.findViewById(R.id.headImage);
        // The shape type is set once here because bindHolder never changes it.
        headImage.changeShapeType(2);
        titleTv = (TextView) convertView.findViewById(R.id.titleTv);
    }

    @Override
    public void bindHolder(SearchResultItemBaseType item, int position) {
        super.bindHolder(item, position);
        SearchResultItemApp bean = (SearchResultItemApp) item;
        ToonImageLoader.getInstance().displayImage(bean.getPicture_url(), headImage, options);
        // TextUtils.isEmpty treats both null and "" as empty, so either case shows the title
        // instead.
        if (TextUtils.isEmpty(bean.getRemarkName())) {
            titleTv.setText(bean.getTitle());
        } else {
            titleTv.setText(bean.getRemarkName());
        }
    }
}
