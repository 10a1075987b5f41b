/*
 * Builds hot-activity rows on the discovery home screen, each showing a picture, a title, a date
 * and a place, with small icons beside the date and the place. The clickable node of each row gets
 * the shared click listener from the constructor and is tagged with its position, so the listener
 * can find the activity by index. Inflating with the parent and false applies the parent's layout
 * parameters without attaching the row.
 */
package com.syvero.toon.business.discovery.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.discovery.bean.DiscoveryHotActivityBean;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;

public class MCDiscoveryViewHolderHotActivity extends DiscoveryViewHolderHotActivity {
    /**
     * 构造函数
     */
    public MCDiscoveryViewHolderHotActivity(Activity context, View.OnClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    public View buildView(int i, DiscoveryHotActivityBean data, ViewGroup parent, View convertView) {
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.item_home_discovery_hot_activity_view_mc, parent, false);
        }
        View hotActivityNode = convertView.findViewById(R.id.hotActivityNode);
        ShapeImageView headImage = (ShapeImageView) convertView.findViewById(R.id.headImage);

        TextView serviceTitle = (TextView) convertView.findViewById(R.id.titleTv);
        TextView serviceTime = (TextView) convertView.findViewById(R.id.time_tv);
        TextView serviceAddress = (TextView) convertView.findViewById(R.id.address_tv);
        hotActivityNode.setOnClickListener(mClickListener);
        // The tag is the row position as an Integer, not the bean.
        hotActivityNode.setTag(i);
        // Only position 0 gets a fixed 125×84 dp picture with a 10 dp left margin and a 15 dp
        // bottom margin. Other positions keep the size given by the layout.
        if (i == 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(125), ScreenUtil.dp2px(84));
            layoutParams.setMargins(ScreenUtil.dp2px(10), ScreenUtil.dp2px(0), 0, ScreenUtil.dp2px(15));
            headImage.setLayoutParams(layoutParams);
        }
        headImage.changeShapeType(2);
        Drawable timeLogo = mContext.getResources().getDrawable(R.drawable.icon_discovery_time);
        Drawable addressLogo = mContext.getResources().getDrawable(R.drawable.icon_discovery_address);
        // Bounds must be set because setCompoundDrawables draws each drawable using its own
        // bounds. The time icon is 13×13 dp and the address icon is 13×16 dp.
        if (timeLogo != null) {
            timeLogo.setBounds(0, 0, ScreenUtil.dp2px(13), ScreenUtil.dp2px(13));
        }
        if (addressLogo != null) {
            addressLogo.setBounds(0, 0, ScreenUtil.dp2px(13), ScreenUtil.dp2px(16));
        }
        serviceTime.setCompoundDrawables(timeLogo, null, null, null);
        serviceAddress.setCompoundDrawables(addressLogo, null, null, null);

        ImageLoader.getInstance().displayImage(data.getPicUrl(), headImage, options);
        serviceTitle.setText(data.getName());
        serviceTime.setText(data.getActDate());
        serviceAddress.setText(data.getActPlace());


        return convertView;
    }
}
