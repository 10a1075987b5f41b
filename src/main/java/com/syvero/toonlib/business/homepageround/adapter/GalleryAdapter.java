/*
 * Feeds a Gallery with one square TextView per DeviceBean, showing the device's org name above a
 * state label from HpLockView.OPEN_LOCK_STATE. The list is held by reference, not copied, so
 * changes to it show up after notifyDataSetChanged.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.DeviceBean;
import com.syvero.toonlib.business.homepageround.widget.HpLockView;

import java.util.List;

/**
 * The locks of the door lock gallery: each lock's place name and its open state.
 */
@SuppressWarnings("deprecation")
public class GalleryAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<DeviceBean> mData;

    public GalleryAdapter(Context context, List<DeviceBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public DeviceBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; its size, background and text are
        // all set again below, so nothing from its previous position remains.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // 120 dp converted to pixels: at density 2.0 that is 240 px on each side, and the cast
        // drops any fraction.
        int size = (int) (120 * mContext.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new Gallery.LayoutParams(size, size));
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.lock_item);
        DeviceBean bean = getItem(position);
        // A bean without a device shows an empty name line.
        String name = bean.getDevice() == null ? "" : bean.getDevice().getOrgname();
        String[] states = HpLockView.OPEN_LOCK_STATE;
        int state = bean.getLockState();
        // lockState indexes the shared labels. A negative or too large state, or a missing label
        // array, gives an empty second line; for example, state 3 with three labels is out of
        // range.
        String stateText = states != null && state >= 0 && state < states.length ? states[state] : "";
        view.setText(name + "\n" + stateText);
        return view;
    }
}
