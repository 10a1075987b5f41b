/*
 * Lists life-service search results, drawing each item as a title-and-image row when its view type
 * is 0 and as a placeholder row otherwise. The adapter holds the caller's list, which setList
 * replaces, getList returns and clearList empties in place. Three view types are declared, so
 * items may report 0, 1 or 2, and both non-zero values go to the same placeholder builder.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.bean.SearchServiceResponse;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

/**
 * 顶部搜索后列表,生活服务搜索
 */
public class ServeSearchListAdapter extends BaseAdapter {

    public static final int DATA_TYPE_SEARCH = 3;

    private List<SearchServiceResponse.DocsBean> roundData;

    private Context context;
    private ToonDisplayImageConfig mOptions;

    /**
     * Must exceed every view type an item reports, since the list uses this count to size its
     * recycle pools.
     */
    private final int VIEW_TYPE_COUNT = 3;

    /**
     * 判断路餐信息列表类型
     */
    private final int VIEW_TYPE_DATA = 0;

    public ServeSearchListAdapter(Context context, List<SearchServiceResponse.DocsBean> roundData) {
        this.context = context;
        this.roundData = roundData;
        mOptions = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.default_gray)
            .showImageOnLoading(R.drawable.default_gray)
            .showImageOnFail(R.drawable.default_gray)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true).build();
    }

    public void setList(List<SearchServiceResponse.DocsBean> roundData) {
        this.roundData = roundData;
        notifyDataSetChanged();
    }

    public List<SearchServiceResponse.DocsBean> getList() {
        return roundData;
    }

    public void clearList() {
        if (roundData != null && roundData.size() > 0) {
            roundData.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        SearchServiceResponse.DocsBean item = getItem(position);
        // The item supplies its own view type, so the data decides between a result row and a
        // placeholder.
        return item.getViewType();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return roundData == null ? 0 : roundData.size();
    }

    /**
     * 搜索服务的Item
     */
    @Override
    public SearchServiceResponse.DocsBean getItem(int position) {
        // Returns null for out-of-range positions or a null list.
        return roundData != null && position >= 0 && position < roundData.size() ? roundData.get(position) : null;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        return viewType == VIEW_TYPE_DATA ? getViewData(position, convertView) : getViewEmpty(position, convertView);
    }

    private View getViewEmpty(int position, View convertView) {
        // The placeholder is inflated fresh on every call instead of reusing convertView, so its
        // icon and text start from the layout defaults each time.
        View root = LayoutInflater.from(context).inflate(R.layout.item_custom_homepageround_empty, null);
        SearchServiceResponse.DocsBean item = getItem(position);
        TextView tag = (TextView) ViewHolder.get(root, R.id.tv_empty);
        ImageView icon = (ImageView) ViewHolder.get(root, R.id.img_empty);
        // "openNet" selects the no-network icon and "emptyData" the no-data icon; any other name
        // keeps the layout's icon. The message is set only when the address is non-empty.
        if (!TextUtils.isEmpty(item.getName()) && item.getName().equals("openNet")) {
            icon.setImageResource(R.drawable.icon_empty_non_net);
        }
        if (!TextUtils.isEmpty(item.getName()) && item.getName().equals("emptyData")) {
            icon.setImageResource(R.drawable.not_data);
        }
        if (item != null && !TextUtils.isEmpty(item.getAddress())) {
            tag.setText(item.getAddress());
        }
        return root;
    }

    public View getViewData(int position, View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_custom_data, null);
        }
        TextView name = (TextView) ViewHolder.get(convertView, R.id.name);
        ImageView icon = (ImageView) ViewHolder.get(convertView, R.id.icon);


        SearchServiceResponse.DocsBean item = getItem(position);
        // Rows show the item's title and load picture_url, using the gray placeholder for an
        // empty, loading or failed image.
        name.setText(item.getTitle());


        ToonImageLoader.getInstance().displayImage(item.getPicture_url(), icon, mOptions);
        return convertView;
    }

}
