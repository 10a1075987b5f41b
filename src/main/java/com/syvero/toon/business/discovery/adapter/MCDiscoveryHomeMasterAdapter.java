/*
 * Binds one master row per position: it inflates item_discovery_master_view_mc when nothing is
 * recycled, reads item i from the inherited mList, loads its picture with the inherited image
 * options and shows its name. No click listener is attached here.
 */
package com.syvero.toon.business.discovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.discovery.bean.DiscoveryMasterBean;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;

import java.util.List;

public class MCDiscoveryHomeMasterAdapter extends DiscoveryHomeMasterAdapter {

    public MCDiscoveryHomeMasterAdapter(Context context, List<DiscoveryMasterBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_discovery_master_view_mc, null);
        }
        ShapeImageView headImage = (ShapeImageView)view.findViewById(R.id.headImage);
        TextView titleTv = (TextView)view.findViewById(R.id.masterName);
        headImage.changeShapeType(2);
        ImageLoader.getInstance().displayImage(mList.get(i).getPicUrl(), headImage, options);
        titleTv.setText(mList.get(i).getName());

        return view;
    }

}
