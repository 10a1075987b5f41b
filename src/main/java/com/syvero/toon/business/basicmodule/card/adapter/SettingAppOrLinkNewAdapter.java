/*
 * Binds a raw list that may mix two app output types into setting rows, each with an icon, a title
 * and a divider. getView reads the id, title and icon from whichever type the element is, and
 * shows a built-in append icon when the id is -1. It hides the divider on the last row and indents
 * it on the others. setPluginData swaps the list and refreshes.
 */
package com.syvero.toon.business.basicmodule.card.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppOutput;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

public class SettingAppOrLinkNewAdapter extends BaseAdapter {

    /**
     * Raw list whose elements may be TNPGetListRegisterAppOutput or TNPToonAppOutput; elements of
     * any other type render blank.
     */
    private List mTNPBizApp;
    private LayoutInflater mInflater;

    /**
     * Shared loader settings: a placeholder while loading or for an empty URI, with memory and
     * disk caching.
     */
    private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.default_app_iamge)
            .showImageForEmptyUri(R.drawable.default_app_iamge)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    public SettingAppOrLinkNewAdapter(Context context, List tnpBizApps) {
        this.mTNPBizApp = tnpBizApps;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mTNPBizApp != null ? mTNPBizApp.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mTNPBizApp != null ? mTNPBizApp.get(position): null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View tempView = convertView;
        if (tempView == null) {
            tempView = mInflater.inflate(R.layout.item_event_edit_view_for_setting, null);
        }
        TextView tvTitle = ViewHolder.get(tempView, R.id.tv_event_edit_item_name);
        ImageView icon = ViewHolder.get(tempView, R.id.tv_event_edit_item_icon);
        View divider = ViewHolder.get(tempView, R.id.tv_divider);
        divider.setVisibility(View.VISIBLE);
        // Defaults kept for elements of neither type: id 0 with a blank title and icon.
        long appId = 0;
        String appTitle, appIcon;
        appTitle = appIcon = "";

        if (mTNPBizApp.get(position) instanceof TNPGetListRegisterAppOutput) {
            TNPGetListRegisterAppOutput tnpBizApp = (TNPGetListRegisterAppOutput) mTNPBizApp.get(position);
            if (tnpBizApp != null) {
                appId = tnpBizApp.getAppId();
                // A null sf title becomes an empty string, so setText never gets null from this
                // branch.
                if (tnpBizApp.getSfTitle() != null)
                    appTitle = tnpBizApp.getSfTitle();
                else
                    appTitle = "";
                appIcon = tnpBizApp.getSfIcon();
            }
        } else if (mTNPBizApp.get(position) instanceof TNPToonAppOutput) {
            TNPToonAppOutput tnpToonAppOutput = (TNPToonAppOutput) mTNPBizApp.get(position);
            appId = tnpToonAppOutput.getAppId();
            appTitle = tnpToonAppOutput.getAppName();
            appIcon = tnpToonAppOutput.getAppIcon();
        }

        // String.valueOf of a long is never empty, so this picks the local append drawable exactly
        // when appId is -1. Any other id loads appIcon with the placeholder options.
        if (!TextUtils.isEmpty(String.valueOf(appId)) && TextUtils.equals(String.valueOf(appId), "-1"))
            ToonImageLoader.getInstance().displayImage("drawable://" + R.drawable.append_app, icon);
        else
            ToonImageLoader.getInstance().displayImage(appIcon, icon, options);
        tvTitle.setText(appTitle);
        // The divider must sit inside a RelativeLayout for this cast; its params are changed in
        // place below.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();

        // With four items, position 3 hides its divider while positions 0 to 2 get a 15 dp left
        // margin.
        if (position == mTNPBizApp.size() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            layoutParams.setMargins(ScreenUtil.dp2px(15), 0, 0, 0);
            divider.setVisibility(View.VISIBLE);
        }
        // Needed so a changed margin takes effect on a recycled row.
        divider.requestLayout();
        return tempView;
    }

    public void setPluginData(List tnpPluginInstances) {
        this.mTNPBizApp = tnpPluginInstances;
        notifyDataSetChanged();
    }
}
