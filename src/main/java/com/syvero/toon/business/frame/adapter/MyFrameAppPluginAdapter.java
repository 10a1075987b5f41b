/*
 * A grid adapter over a mixed list of registered app outputs and Toon app outputs, as
 * CardFrameBean.getShowApps builds it. Each cell is a vertical layout with an icon and a
 * single-line name, reused through convertView. A registered app whose id equals
 * FrameConfig.APP_ADD_ID becomes the fixed add cell. A registered app's name turns red when its
 * prompting id is in the bubble map or it reports unread items. The bubble map is held, not
 * copied, so changes the caller makes to it show on the next redraw.
 */
package com.syvero.toon.business.frame.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.frame.config.FrameConfig;
import com.syvero.toon.common.dao.entity.BubbleDetail;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppOutput;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app grid of a frame or workbench card: each app's icon and name (a registered app or a recommended Toon
 * app), a dot on an app with unread bubbles, and the trailing "add" item.
 */
public class MyFrameAppPluginAdapter extends BaseAdapter {

    private final Context context;
    private final List<Object> data = new ArrayList<>();
    /**
     * Keyed by prompting id; it may be null, and getView checks for that.
     */
    private final HashMap<Long, BubbleDetail> bubbles;
    private final int columns;
    private final boolean movable;

    public MyFrameAppPluginAdapter(Context context, List<?> apps, HashMap<Long, BubbleDetail> bubbles, int columns) {
        // The four-argument form builds a non-movable adapter.
        this(context, apps, bubbles, columns, false);
    }

    /** MOVABLE: the apps may be reordered by a long press (the card's own workbench). */
    public MyFrameAppPluginAdapter(Context context, List<?> apps, HashMap<Long, BubbleDetail> bubbles, int columns,
                                   boolean movable) {
        this.context = context;
        this.bubbles = bubbles;
        this.columns = columns;
        this.movable = movable;
        notifyData(apps);
    }

    public void notifyData(List<?> apps) {
        // Copies the given list in place of the old contents; null leaves the grid empty.
        data.clear();
        if (apps != null) {
            data.addAll(apps);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /** The unread bubbles by prompting id (null when the frame has none). */
    public HashMap<Long, BubbleDetail> getBubbleList() {
        // Returns the same map the adapter reads, not a copy.
        return bubbles;
    }

    public boolean isMovable() {
        return movable;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        ImageView icon;
        TextView name;
        // Reuse relies on the cell layout built below: child 0 is the icon and child 1 is the
        // name.
        if (convertView instanceof LinearLayout) {
            cell = (LinearLayout) convertView;
            icon = (ImageView) cell.getChildAt(0);
            name = (TextView) cell.getChildAt(1);
        } else {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            // Padding and the 96 px icon are raw pixels, not scaled for screen density.
            cell.setPadding(8, 16, 8, 16);
            icon = new ImageView(context);
            name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setSingleLine(true);
            cell.addView(icon, new LinearLayout.LayoutParams(96, 96));
            cell.addView(name);
        }
        Object item = data.get(position);
        String title = null;
        String iconUrl = null;
        boolean unread = false;
        if (item instanceof TNPGetListRegisterAppOutput) {
            TNPGetListRegisterAppOutput app = (TNPGetListRegisterAppOutput) item;
            // The add cell shows a fixed icon and label and returns before the colour and
            // icon-loading steps below.
            if (FrameConfig.APP_ADD_ID.equals(app.getAppId())) {
                icon.setImageResource(R.drawable.append_app);
                name.setText(R.string.frame_app_add);
                return cell;
            }
            title = app.getSfTitle();
            iconUrl = app.getSfIcon();
            // && binds tighter than ||, so the name is unread when the bubble map contains the
            // app's prompting id, or when its unread count is above 0. For example, with no bubble
            // map and an unread count of 2, the result is true.
            unread = bubbles != null && bubbles.containsKey(app.getPromptingId()) || app.getUnReadNum() > 0;
        } else if (item instanceof TNPToonAppOutput) {
            TNPToonAppOutput app = (TNPToonAppOutput) item;
            title = app.getAppName();
            iconUrl = app.getAppIcon();
        }
        // An item of any other type leaves title and iconUrl null, so the cell shows an empty name
        // and no icon.
        name.setText(title);
        // Red marks unread; otherwise the name is dark grey.
        name.setTextColor(unread ? Color.rgb(0xE5, 0x39, 0x35) : Color.rgb(0x33, 0x33, 0x33));
        // Clearing the icon first stops a recycled cell from showing the previous app's icon while
        // loading, or when there is no URL.
        icon.setImageDrawable(null);
        if (iconUrl != null) {
            ToonImageLoader.getInstance().displayImage(iconUrl, icon);
        }
        return cell;
    }
}
