/*
 * Shows a list of FirstPageInfo apps in one of two layouts, chosen by cols for the whole adapter.
 * When cols is 2, each cell is a rounded image, padded toward its neighbour in the pair. For any
 * other cols value, each cell shows the app title with an icon, and the icon is forced to 132 by
 * 132 when groupType is 5. refreshData replaces the list and asks the view to redraw.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.view.RoundedImageView;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

public class MCHomeGroupAdapter extends BaseAdapter {
    /**
     * COLS_1 is the view type returned when cols equals 2, and COLS_2 is returned for any other
     * cols value.
     */
    final int COLS_1 = 0;
    final int COLS_2 = 1;
    private Context mContext;
    private List<FirstPageInfo> appsBeen;
    /**
     * Fixed at construction. Because of this, every position in one adapter shares the same view
     * type.
     */
    private int cols;
    /**
     * Only the value 5 changes anything: it resizes the icon in the COLS_2 layout.
     */
    private int groupType;
    private ToonDisplayImageConfig mOptions;

    public MCHomeGroupAdapter(Context context, List<FirstPageInfo> appsBeen, int cols, int groupType) {
        mContext = context;
        this.appsBeen = appsBeen;
        mContext = context;
        this.cols = cols;
        this.groupType = groupType;
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_app_iamge)
                .showImageForEmptyUri(R.drawable.default_app_iamge)
                .showImageOnFail(R.drawable.default_app_iamge)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public int getCount() {
        return appsBeen != null ? appsBeen.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return cols == 2 ? COLS_1 : COLS_2;
    }

    @Override
    public Object getItem(int position) {
        // With a null list getCount is 0, so the new Object fallback is only reached when a caller
        // asks for an item outside getCount.
        return appsBeen != null ? appsBeen.get(position) : new Object();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Declaring two types keeps recycled views matched to the layout they were inflated from.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = convertView;
        switch (type) {
            case COLS_1:
                if (convertView == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.adapter_mc_smartcity, null);
                }
                RelativeLayout layout = (RelativeLayout) ViewHolder.get(view, R.id.layout);
                RoundedImageView roundimageView = (RoundedImageView) ViewHolder.get(view, R.id.roundimageView);
                FirstPageInfo beans = (FirstPageInfo) getItem(position);
                // The image is loaded without mOptions, so this path uses the loader's default
                // display settings.
                if (beans != null && !TextUtils.isEmpty(beans.getAppIcon())) {
                    ToonImageLoader.getInstance().displayImage(beans.getAppIcon(), roundimageView);
                }
                // Even positions are padded on top, right and bottom, and odd positions on left,
                // top and bottom, so the gap lies between the two cells of a pair. For example,
                // position 3 gets a left padding of 20 and a right padding of 0.
                switch (position % 2) {
                    case 0:
                        layout.setPadding(0, 20, 20, 20);
                        break;
                    case 1:
                        layout.setPadding(20, 20, 0, 20);
                        break;
                }
                break;
            case COLS_2:
                if (convertView == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.adapter_mc_serveyou, null);
                }
                TextView textView = (TextView) ViewHolder.get(view, R.id.name);
                ImageView imageView = (ImageView) ViewHolder.get(view, R.id.imageView);
                FirstPageInfo bean = (FirstPageInfo) getItem(position);
                if (bean != null) {
                    String appName = bean.getAppTitle();
                    // An empty title leaves the recycled TextView's previous text in place.
                    if (!TextUtils.isEmpty(appName)) {
                        textView.setText(appName);
                    }

                    // The size is set in pixels, 132 by 132, on the existing layout params. In
                    // other groups the size from the layout is kept.
                    if (groupType == 5) {
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.height = 132;
                        layoutParams.width = 132;
                        imageView.setLayoutParams(layoutParams);
                    }

                    if (!TextUtils.isEmpty(bean.getAppIcon())) {
                        ToonImageLoader.getInstance().displayImage(bean.getAppIcon(), imageView, mOptions);
                    }
                }
                break;
        }
        return view;
    }

    /**
     * Keeps the passed list itself rather than a copy. A null list makes getCount return 0.
     */
    public void refreshData(List<FirstPageInfo> appsBean) {
        this.appsBeen = appsBean;
        notifyDataSetChanged();
    }
}
