/*
 * Serves as the base for search rows that show only a picture, a title and a subtitle. Subclasses
 * implement initUIData to copy those three values from the item into the shared fields. bindHolder
 * calls initUIData after the base frame is laid out, then writes the values into the views and
 * starts the image load.
 */
package com.syvero.toon.business.search.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.search.adapter.SearchResultAdapter;
import com.syvero.toon.business.search.bean.SearchResultItemBaseType;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.core.utils.imageloader.core.DisplayImageOptions;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;
import com.syvero.toon.core.utils.imageloader.core.assist.ImageScaleType;

public abstract class SearchViewHolderCommon extends SearchViewHolderBase {

    /**
     * Set by initUIData on each bind and read straight after it; a value that a subclass does not
     * set keeps whatever the previous item left.
     */
    String imgurl;
    String title;
    String subTitle;
    DisplayImageOptions options;

    {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.communication_pic_load_fail)
                .showImageForEmptyUri(R.drawable.communication_pic_load_fail)
                .showImageOnFail(R.drawable.communication_pic_load_fail)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true);
        options = builder.build();

    }

    ShapeImageView img;
    private TextView tv_title;
    private TextView tv_subTitle;

    public SearchViewHolderCommon(View convertView, boolean isOneType, SearchResultAdapter.OnSearchItemClickListener listener) {
        super(convertView, isOneType, listener);
        img = (ShapeImageView) convertView.findViewById(R.id.headImage);
        // The shape type is set once here because bindHolder never changes it.
        img.changeShapeType(2);
        tv_title = (TextView) convertView.findViewById(R.id.titleTv);
        tv_subTitle = (TextView) convertView.findViewById(R.id.shortTitle);
    }

    @Override
    public void bindHolder(SearchResultItemBaseType item, int position) {
        super.bindHolder(item, position);
        initUIData(item);
        // A null or empty title is written as "", so a recycled row never shows old text.
        if (TextUtils.isEmpty(title)) {
            tv_title.setText("");
        } else {
            tv_title.setText(title);
        }

        if (TextUtils.isEmpty(subTitle)) {
            tv_subTitle.setText("");
        } else {
            tv_subTitle.setText(subTitle);
        }

        // A null URL becomes "", which these loader options show as the same placeholder drawable
        // used for a failed load.
        if (imgurl == null) {
            imgurl = "";
        }
        ImageLoader.getInstance().displayImage(imgurl, img, options);
    }

    abstract void initUIData(SearchResultItemBaseType item);
}
