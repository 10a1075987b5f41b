/*
 * Builds a vertical stack of horizontal rows from a list of column beans. Each item is a cell with
 * an icon and a name, and taps are forwarded to a listener as the bean. Sizes, the row width and
 * the divider style must be set before createHomeMenu, because it reads them only while building.
 * setLineCountStyle only computes a row count for callers and does not change how the rows are
 * built.
 */
package com.syvero.toon.business.discovery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.core.utils.imageloader.core.ImageLoader;
import com.syvero.toon.R;
import com.syvero.toon.business.discovery.bean.DiscoveryColumnBean;

import java.util.List;

/**
 * The discovery home's app menu: icons with names in rows of at most {@link #setMaxSingleRowMenuSize} items; a tap
 * tells the {@link OnMenuClickListener} which item it was.
 */
public class DiscoveryMenuNodeView extends LinearLayout {

    /**
     * Icon size in pixels; when unset, the icon wraps its content.
     */
    private int imageWidth = LayoutParams.WRAP_CONTENT;
    private int imageHeight = LayoutParams.WRAP_CONTENT;
    /**
     * How many items go in one row; createHomeMenu starts a new row every maxRowSize items and
     * pads the last row up to this count.
     */
    private int maxRowSize = 4;
    /**
     * Divider height in pixels. At 0 the divider views are still added but take no space.
     */
    private int dividerHeight;
    private int dividerColor;
    /**
     * Starts at one row until setLineCountStyle computes a count.
     */
    private int lineCount = 1;

    public DiscoveryMenuNodeView(Context context) {
        this(context, null);
    }

    public DiscoveryMenuNodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setMenuImageSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
    }

    public void setMaxSingleRowMenuSize(int size) {
        // Clamped to at least 1, because createHomeMenu takes the item index modulo this value and
        // 0 would make that throw.
        this.maxRowSize = Math.max(1, size);
    }

    /**
     * The space (px) and colour between rows.
     */
    public void setDividerTheme(int height, int color) {
        this.dividerHeight = height;
        this.dividerColor = color;
    }

    /**
     * Works out how many rows menuSize items take at lineNum a row.
     */
    public void setLineCountStyle(int lineNum, int menuSize) {
        // A lineNum of 0 or less counts as 1 per row, which keeps the division defined.
        int perRow = Math.max(1, lineNum);
        // Ceiling division: 10 items at 4 a row give (10 + 3) / 4 = 3 rows, and 0 items give 0.
        this.lineCount = (menuSize + perRow - 1) / perRow;
    }

    public int getLineCount() {
        return lineCount;
    }

    /**
     * Builds the rows for these items, in order, in place of any shown before.
     */
    public void createHomeMenu(List<DiscoveryColumnBean> menuList, final OnMenuClickListener listener) {
        // Cleared first, so calling this again rebuilds the menu rather than appending to it. A
        // null list leaves the menu empty.
        removeAllViews();
        if (menuList == null) {
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < menuList.size(); i++) {
            // With maxRowSize 4, items 0, 4 and 8 each open a new row.
            if (i % maxRowSize == 0) {
                // A divider is added only between rows, never above the first one.
                if (row != null) {
                    View divider = new View(getContext());
                    divider.setBackgroundColor(dividerColor);
                    addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight));
                }
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final DiscoveryColumnBean bean = menuList.get(i);
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(getContext());
            // A fixed placeholder is shown until the loader below replaces it with the bean's
            // picture.
            icon.setImageResource(R.drawable.menu_icon);
            item.addView(icon, new LayoutParams(imageWidth, imageHeight));
            TextView name = new TextView(getContext());
            name.setText(bean.getName());
            name.setGravity(Gravity.CENTER);
            item.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // The bean is captured per cell, so each tap reports its own item.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMenuClick(bean);
                    }
                }
            });
            // A width of 0 with weight 1 gives every cell an equal share of the row.
            row.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            ImageLoader.getInstance().displayImage(bean.getPicUrl(), icon);
        }
        // Pads the last row so its items keep the width of a full row's.
        if (row != null) {
            // Example: 10 items at 4 a row leave 2 in the last row, so 2 invisible spacers of
            // weight 1 are added. Without them, the 2 cells would each stretch to half the width.
            for (int i = row.getChildCount(); i < maxRowSize; i++) {
                row.addView(new View(getContext()), new LayoutParams(0, 1, 1f));
            }
        }
    }

    /**
     * Told of a tap on a menu item.
     */
    public interface OnMenuClickListener {
        /**
         * Receives the tapped DiscoveryColumnBean, typed as Object.
         */
        void onMenuClick(Object menuItem);
    }
}
