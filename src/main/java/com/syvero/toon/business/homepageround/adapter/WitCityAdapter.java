/*
 * Lays out FirstPageInfo icons as two columns, loading each non-empty icon into a rounded image
 * view with the loader's default options. Padding alternates with the position's parity so that
 * each pair of neighbours leaves a gap only on its inner sides.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.view.RoundedImageView;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

public class WitCityAdapter extends ArrayListAdapter<FirstPageInfo> {
    private int width=0;
    public WitCityAdapter(Context context) {
        super(context);
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        // Reuses convertView when given, and otherwise inflates the smart-city item layout.
        if(convertView==null){
            convertView=LayoutInflater.from(mContext).inflate(R.layout.adapter_mc_smartcity,null);
        }
        RelativeLayout layout = ViewHolder.get(convertView,R.id.layout);
        RoundedImageView roundimageView = ViewHolder.get(convertView,R.id.roundimageView);
        FirstPageInfo bean = (FirstPageInfo) getItem(position);
        // A null entry or an empty icon URL skips loading, leaving whatever image the view already
        // shows.
        if(bean!=null&&!TextUtils.isEmpty(bean.getAppIcon())){
            ToonImageLoader.getInstance().displayImage(bean.getAppIcon(),roundimageView);
        }
        // Padding values are in pixels, with 20 on top and bottom in every case. Position 4 gives
        // 4 % 2 = 0, so the left side is 0 and the right is 20; position 5 gives 1, so the left is
        // 20 and the right is 0.
        switch (position%2){
            case 0:
                layout.setPadding(0,20,20,20);
                break;
            case 1:
                layout.setPadding(20,20,0,20);
                break;
        }
        return convertView;
    }

    private void setLine(final int position,View views,View viewl){
        int i = getList().size() % 4;
        if((position+i+1 )> getList().size() ){
            views.setVisibility(View.GONE);
            viewl.setVisibility(View.GONE);
        }
    }
}
