/*
 * Renders one browsing-history row. Each item is a Tag wrapping a DocsBean, and the row shows its
 * name, address, visit time and picture. The level and feature badges follow the same type-code
 * and excluded-value rules as the search list, and the bottom divider is hidden on the last row
 * only. The inherited mContext and mOptions supply the inflater and the image options, and
 * convertView is reused when the list passes one in.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;
import com.syvero.toon.business.homepageround.util.VeDate;
import com.syvero.toon.business.homepageround.widget.Tag;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

public class MCHistoryHomePageRoundListAdapter extends HistoryHomePageRoundListAdapter{

    /**
     * The only type code whose items can show the level and feature badges.
     */
    private String type = "090000";//医疗
    public MCHistoryHomePageRoundListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_homepageround_data_new, null);
        }
        TextView name = ViewHolder.get(convertView, R.id.name);
        TextView info = ViewHolder.get(convertView, R.id.info);
        TextView tag = ViewHolder.get(convertView, R.id.tag);
        ImageView icon = ViewHolder.get(convertView, R.id.icon);
        TextView level = ViewHolder.get(convertView, R.id.id_level);
        TextView feature = ViewHolder.get(convertView, R.id.id_feature);
        View linevie=ViewHolder.get(convertView, R.id.linevie);
        // Only the final row, getCount() - 1, hides the divider. The else branch restores it
        // because a recycled last-row view can reappear higher up in the list.
        if (position==getCount()-1){
            linevie.setVisibility(View.GONE);
        }else{
            linevie.setVisibility(View.VISIBLE);
        }
        // Every list item must be a Tag, or this cast throws. A null Tag or a null wrapped
        // DocsBean leaves the recycled view's contents as they were.
        Tag bean = (Tag) getItem(position);
        if(bean != null) {
            OpenSearchResponse.DocsBean item = bean.getDb();
            if(item != null) {
                name.setText(item.getName());
                info.setText(item.getAddress());
                // The time text comes from VeDate.TimeAction and is set only when a history time
                // exists; otherwise the tag view is not touched.
                if(!TextUtils.isEmpty(item.getHistoryTime())){
                    tag.setText(VeDate.TimeAction(item.getHistoryTime()));
                }
                String mLevel = item.getLevel();
                String mFeature = item.getFeature();
                // Items of any other type code hide both badges. For the matching code, each badge
                // is hidden when it is empty or holds one of its two excluded strings.
                if(type.equals(item.getTypeCode())) {
                    if(TextUtils.isEmpty(mLevel) || "未知".equals(mLevel) || "未评级".equals(mLevel)) {
                        level.setVisibility(View.GONE);
                    } else {
                        level.setText(mLevel);
                        level.setVisibility(View.VISIBLE);
                    }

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
        }
        return convertView;
    }
}
