/*
 * Shows service apps in a four-column grid with divider lines between cells. getView binds each
 * cell's title and icon, picks one of three divider views by column, and then setLine hides all
 * dividers in the final rows. Each cell's height is set to a quarter of the screen width, read
 * once in the constructor.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

public class MCServiceAdapter extends ArrayListAdapter<FirstPageInfo> {

    private ToonDisplayImageConfig mOptions;
    private static final int government_item=1;
    /**
     * Screen width in pixels. Each cell's height is width/4, so a 1080-pixel screen gives cells
     * 270 pixels high.
     */
    private int width;

    public MCServiceAdapter(Context context) {
        super(context);
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnLoading(R.drawable.default_gray)
                .showImageOnFail(R.drawable.default_gray)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();//初始化后，这个值是不会变的

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_mc_serveyou, null);
        }
        TextView textView = (TextView) ViewHolder.get(convertView, R.id.name);
        ImageView imageView = (ImageView) ViewHolder.get(convertView, R.id.imageView);
        final View views =  ViewHolder.get(convertView, R.id.lines);
        final View viewl = ViewHolder.get(convertView, R.id.linel);
        final View viewr = ViewHolder.get(convertView, R.id.liner);

        FirstPageInfo bean = (FirstPageInfo) getItem(position);
        if (bean!=null){
            String appName = bean.getAppTitle();
            if (!TextUtils.isEmpty(appName)){
                textView.setText(bean.getAppTitle());
            }
            // For four fixed titles the icon is set to 132 by 132 pixels. Other titles keep the
            // size from the layout.
            if("区政府".equals(appName)||"区卫计委".equals(appName)
                    ||"区民政局".equals(appName)||"区旅游委".equals(appName)){
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = 132;
                layoutParams.width = 132;
                imageView.setLayoutParams(layoutParams);
            }

            // The icon loads only when there is a non-empty URL. Otherwise a recycled cell keeps
            // the image it showed before.
            if (!TextUtils.isEmpty(bean.getAppIcon())){
                ToonImageLoader.getInstance().displayImage(bean.getAppIcon(), imageView, mOptions);
            }
        }

        /**
         * 以下主要是修改右侧的分隔线
         */




        if (position%4 == 0){
            // Column 0 (position%4 == 0) shows lines, column 3 shows liner, and columns 1 and 2
            // show linel. For example, position 6 is in column 2, so it shows linel.
            views.setVisibility(View.VISIBLE);
            viewl.setVisibility(View.GONE);
            viewr.setVisibility(View.GONE);
        }else if (position%4 == 3){
            views.setVisibility(View.GONE);
            viewl.setVisibility(View.GONE);
            viewr.setVisibility(View.VISIBLE);
        }else {
            views.setVisibility(View.GONE);
            viewr.setVisibility(View.GONE);
            viewl.setVisibility(View.VISIBLE);
        }

        // setLine runs after the column choice so that it can override it and hide every divider
        // at the end of the list.
        setLine(position,views,viewl,viewr);
        // Each cell's height is width/4. AbsListView.LayoutParams is used because the cell sits
        // inside an adapter view.
        AbsListView.LayoutParams rl = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, width/4);
        convertView.setLayoutParams(rl);

        return convertView;
    }

    /**
     * With 4 or fewer items, every divider is hidden. When the count is a multiple of 4, the last
     * four positions hide theirs, so 8 items hide positions 4 to 7. Otherwise the last three
     * positions hide theirs, so 10 items hide positions 7, 8 and 9.
     */
    private void setLine(int position, View views, View viewl, View viewr) {
        int tt = getList().size();
        if (tt<=4){
            views.setVisibility(View.GONE);
            viewl.setVisibility(View.GONE);
            viewr.setVisibility(View.GONE);
        }else if (tt>4){
            if (tt%4 == 0){
                if ( tt-4 <= position && position < tt)
            {
                views.setVisibility(View.GONE);
                viewl.setVisibility(View.GONE);
                viewr.setVisibility(View.GONE);
            }
            }else{
                if ( tt-4+1 <= position && position < tt)
            {
                views.setVisibility(View.GONE);
                viewl.setVisibility(View.GONE);
                viewr.setVisibility(View.GONE);
            }

            }
        }
    }
}
