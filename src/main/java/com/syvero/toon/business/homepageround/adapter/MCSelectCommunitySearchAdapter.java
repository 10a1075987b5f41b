/*
 * Lists nearby community search results as rows with a name, an address, a tag and a picture. It
 * builds on NewHomePageRoundListAdapter and supplies rows through the getViewData hook. The
 * data_type passed in chooses how the tag is filled.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

/**
 * 搜索附近小区
 */
public class MCSelectCommunitySearchAdapter extends NewHomePageRoundListAdapter {

    /**
     * The data is given to the parent, and the same inherited fields are then set again here.
     * mOptions uses one default drawable for empty, loading and failed images and caches results
     * in memory and on disk.
     */
    public MCSelectCommunitySearchAdapter(Context context, List<OpenSearchResponse.DocsBean> roundData, int data_type) {
        super(context,roundData,data_type);
        this.data_type = data_type;
        this.context = context;
        this.roundData = roundData;
        this.mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_beijingtoon)
                .showImageOnLoading(R.drawable.default_beijingtoon)
                .showImageOnFail(R.drawable.default_beijingtoon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public View getViewData(int position, View convertView) {
        // A row is inflated only when none is recycled. ViewHolder.get then finds the child views
        // on whichever row is in use.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_beijing_community, null);
        }
        OpenSearchResponse.DocsBean item = getItem(position);
        TextView name = (TextView) ViewHolder.get(convertView, R.id.name);TextView info = (TextView) ViewHolder.get(convertView, R.id.info);
        TextView tag = (TextView) ViewHolder.get(convertView, R.id.tag);ImageView icon = (ImageView) ViewHolder.get(convertView, R.id.icon);
        name.setText(item.getName());
        info.setText(item.getAddress());
        // With type 2 the tag shows the distance, truncated to an int and then formatted by
        // handlerDistance: 1234.7 becomes 1234 before formatting. Type 1 leaves the tag's text and
        // visibility as they are. Every other type hides the tag.
        switch (data_type) {
        case 1:
            break;
        case 2:
            tag.setText(handlerDistance((int) item.getDistance()));
            break;
        default:
            tag.setVisibility(View.GONE);
            break;
        }
        // The loader shows the default drawable while loading and whenever the URL is empty or
        // fails.
        ToonImageLoader.getInstance().displayImage(item.getPictureUrl(), icon, mOptions);
        return convertView;
    }

}
