/*
 * Shows apps in a grid in one of two modes set by showBG. In edit mode each cell shows a selection
 * badge on a background, and tapping an unselected app hands it with the classify name to the
 * AddDataInterface callback and marks it selected. In normal mode taps and long presses go to the
 * OnItemClickAPP listener. updateItemData changes one app's selection and badge directly in the
 * grid, so setGridView must be called before it, setOperationApp before an edit-mode tap and
 * setAppItemClick before a normal-mode long press.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.listener.AddDataInterface;
import com.syvero.toon.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

public class AppItemManagerAdapter extends ArrayListAdapter<FirstPageInfo> {
    /**
     * Gray placeholder for an empty address, while loading and on failure, with memory and disk
     * caching; built in the initializer below, which runs before the constructor body.
     */
    private ToonDisplayImageConfig mOptions;
    private boolean isShowBG;
    private OnItemClickAPP appitemclick;
    private AddDataInterface callback;
    private String classifyName;
    private NoScrollGridView gradview;

    {
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnLoading(R.drawable.default_gray)
                .showImageOnFail(R.drawable.default_gray).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }

    public void setGridView(NoScrollGridView gradview) {
        this.gradview = gradview;
    }

    public void showBG(boolean isShowBG) {
        this.isShowBG = isShowBG;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setOperationApp(AddDataInterface callback) {
        this.callback = callback;
    }

    public void setAppItemClick(OnItemClickAPP appitemclick) {
        this.appitemclick = appitemclick;
    }

    public AppItemManagerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_type_a, null);
        }
        TextView appName = (TextView) ViewHolder.get(convertView, R.id.appName);
        ImageView appicon = (ImageView) ViewHolder.get(convertView, R.id.appicon);
        ImageView appstatus = (ImageView) ViewHolder.get(convertView, R.id.appstatus);
        FirstPageInfo fpi = getList().get(position);
        if (fpi != null) {
            // An empty title leaves whatever text a recycled cell already had.
            if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                appName.setText(fpi.getAppTitle());
            }

            // A null selection flag counts as not selected.
            if (fpi.getIsSelect() != null && fpi.getIsSelect()) {
                appstatus.setImageResource(R.drawable.pitchon_app);
            } else {
                appstatus.setImageResource(R.drawable.append_app);
            }
            String iconUrl = "";
            iconUrl = fpi.getAppIcon();
            // A null icon address is passed as an empty string so the empty-address placeholder is
            // shown.
            ToonImageLoader.getInstance().displayImage(TextUtils.isEmpty(iconUrl) ? "" : iconUrl, appicon, mOptions);
        }
        if (isShowBG) {
            appstatus.setVisibility(View.VISIBLE);
            convertView.setBackgroundResource(R.drawable.app_bg);
        } else {
            appstatus.setVisibility(View.GONE);
            convertView.setBackgroundResource(0);
        }
        // New listeners are made on every bind so they hold this cell's current position and
        // badge.
        convertView.setOnClickListener(new itemClick(position, appstatus));
        convertView.setOnLongClickListener(new itemLongClick(position));
        return convertView;
    }

    /**
     * Finds the first app with this id and uses its list index as the grid child index, so it
     * relies on the grid's children lining up with list positions; the flag changes on the stored
     * object and the badge is set at once without a full redraw.
     */
    public void updateItemData(long id, boolean isselect) {
        for (int i = 0; i < getList().size(); i++) {
            if (id == getList().get(i).getId()) {
                View childview = gradview.getChildAt(i);
                ImageView appstatus = (ImageView) childview.findViewById(R.id.appstatus);
                FirstPageInfo fpi = getList().get(i);
                fpi.setIsSelect(isselect);
                getList().set(i, fpi);
                if (isselect) {
                    appstatus.setImageResource(R.drawable.pitchon_app);
                } else {
                    appstatus.setImageResource(R.drawable.append_app);
                }
                break;
            } else {
                continue;
            }
        }
    }


    private class itemClick implements View.OnClickListener {
        private int position;
        private ImageView appstatus;

        public itemClick(int position, ImageView appstatus) {
            this.position = position;
            this.appstatus = appstatus;

        }

        @Override
        public void onClick(View v) {
            // Enter and exit calls pair around the click; the early return below makes its own
            // exit call.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            FirstPageInfo fip = getList().get(position);
            if (isShowBG) {
                // Selected apps are ignored in edit mode, so an app reaches the callback at most
                // once while its flag stays true.
                if (fip.getIsSelect() != null && fip.getIsSelect()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // After the callback the flag becomes true and notifyDataSetChanged rebinds the
                // cells, so getView then shows the selected badge instead of the one set here.
                appstatus.setImageResource(R.drawable.append_app);
                callback.addData(getList().get(position), classifyName);
                fip.setIsSelect(true);
                getList().set(position, fip);
                notifyDataSetChanged();
            } else {
                if (appitemclick != null && fip != null) {
                    appitemclick.onitemClick(fip);
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    private class itemLongClick implements View.OnLongClickListener {
        private int position;

        public itemLongClick(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            // Long presses are passed on only in normal mode; returning false reports the press as
            // not consumed.
            if (!isShowBG) {
                appitemclick.onitemLongClick();
            }
            return false;
        }

    }

}
