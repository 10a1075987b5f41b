/*
 * Renders one search result row from an OpenSearchResponse.DocsBean: name, address, distance with
 * a "km" suffix, and picture. The level and feature badges appear only when the item's type code
 * equals type. The inherited context, formateRate and mOptions supply the inflater, the distance
 * text and the image options, and convertView is reused when the list passes one in.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

public class MCANewHomePageRoundListAdapter extends ANewHomePageRoundListAdapter{
    /**
     * The only type code that can show the level and feature badges; every other code hides both.
     */
    private String type = "090000";//医疗

    @Override
    public View getViewData(int position, View convertView) {
        // Inflates only when no recycled row is given. Because rows are reused, each branch below
        // sets visibility explicitly so that badges from an earlier item do not carry over.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_homepageround_data_new, null);
        }
        TextView name = ViewHolder.get(convertView, R.id.name);
        TextView info = ViewHolder.get(convertView, R.id.info);
        TextView tag = ViewHolder.get(convertView, R.id.tag);
        TextView level = ViewHolder.get(convertView, R.id.id_level);
        TextView feature = ViewHolder.get(convertView, R.id.id_feature);
        ImageView icon = ViewHolder.get(convertView, R.id.icon);
        OpenSearchResponse.DocsBean item = (OpenSearchResponse.DocsBean) getItem(position);
        if(item != null) {
            name.setText(item.getName());
            info.setText(item.getAddress());
            // The numeric distance is turned into a string by concatenating it with "", formatted
            // by formateRate, and followed by "km".
            tag.setText(formateRate(""+item.getDistance()) + "km");
            String mLevel = item.getLevel();
            String mFeature = item.getFeature();
            if(type.equals(item.getTypeCode())) {
                // The level badge is hidden when the level is empty or equals either of the two
                // listed strings; any other value is shown as is.
                if(TextUtils.isEmpty(mLevel) || "未知".equals(mLevel) || "未评级".equals(mLevel)) {
                    level.setVisibility(View.GONE);
                } else {
                    level.setText(mLevel);
                    level.setVisibility(View.VISIBLE);
                }

                // The feature badge uses the same rule, with its own pair of excluded strings.
                if(TextUtils.isEmpty(mFeature) || "非医保".equals(mFeature) || "非医".equals(mFeature)) {
                    feature.setVisibility(View.GONE);
                } else {
                    feature.setText(mFeature);
                    feature.setVisibility(View.VISIBLE);
                }
            } else {
                level.setVisibility(View.GONE);
                feature.setVisibility(View.GONE);
            }
            ToonImageLoader.getInstance().displayImage(
                    item.getPictureUrl(),
                    icon, mOptions);
        }
        return convertView;
    }
}
