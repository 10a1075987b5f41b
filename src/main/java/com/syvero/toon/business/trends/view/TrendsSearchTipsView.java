/*
 * Lays out search tip strings as tappable text items that wrap into rows, much like a flow layout
 * built from nested LinearLayouts. initViews inflates and measures each item and keeps a running
 * row width, checked against the screen width less side margins. It opens a new horizontal row
 * whenever the next item would overflow. A tap on any item reports that item's position in the
 * input to the supplied listener.
 */
package com.syvero.toon.business.trends.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.trends.listener.OnTrendsSearchTipsItemClick;

import java.util.List;

/**
 * 动态搜索提示的视图
 */
public class TrendsSearchTipsView extends LinearLayout {
    /**
     * Used to inflate rows and items; getScreenWidth casts it to Activity, so the view must be
     * created with an Activity context.
     */
    private Context context;

    public TrendsSearchTipsView(Context context) {
        super(context);
        this.context = context;
        // Vertical so that each horizontal row made by initViews stacks beneath the previous one.
        this.setOrientation(VERTICAL);
    }

    public TrendsSearchTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(VERTICAL);
    }

    public TrendsSearchTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.setOrientation(VERTICAL);
    }

    /**
     * 初始化这个view
     */
    public void initViews(String[] tipItems, final OnTrendsSearchTipsItemClick onTrendsSearchTipsItemClick) {
        // Rows are filled against this fixed width. Nothing removes existing children, so a
        // repeated call appends further rows.
        int maxScreenWidth = getScreenWidth();
        int curWidth = 0;
        LinearLayout curLinearLayout = null;
        View curView = null;
        // Starts true so the first item always gets a row.
        boolean needNewLine = true;
        for (int i = 0; i < tipItems.length; i++) {
            if (needNewLine) {
                curLinearLayout = new LinearLayout(context);
                curLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = 10;
                addView(curLinearLayout, layoutParams);
            }
            curView = LayoutInflater.from(context).inflate(R.layout.trends_search_item_textview, null);
            TextView itmTextView = (TextView) curView.findViewById(R.id.trends_search_item_text);
            itmTextView.setText(tipItems[i]);
            // Copy of the loop index for the listener. Because an overflowing item is retried by
            // stepping i back, j still matches the item's position in tipItems.
            final int j = i;
            itmTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (onTrendsSearchTipsItemClick != null) {
                        onTrendsSearchTipsItemClick.onClick(j);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            LayoutParams itemLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            itemLayoutParams.leftMargin = 10;
            // Each item costs its natural width plus the 10 pixel left margin. With 989 available,
            // items of 300, 300 and 350 total 310 + 310 + 360 = 980 and share a row, while a
            // fourth item of 100 would reach 1090 and go to a new row.
            curWidth += getViewWidth(curView) + 10;
            if (curWidth > maxScreenWidth) {//需要换行
                curWidth = 0;
                needNewLine = true;
                // An item wider than the whole row is placed alone on an empty row instead of
                // being retried forever. Since curWidth was reset, the next item then starts
                // another row.
                if (curLinearLayout.getChildCount() == 0) {//如果当前行还是为空,先添加再换行
                    curLinearLayout.addView(curView, itemLayoutParams);
                } else {
                    // Stepping back makes the loop handle the same item again, this time on the
                    // new row that needNewLine triggers; the view inflated here is discarded.
                    i--;//否则不添加直接换行
                }
            } else {//不需要换行
                needNewLine = false;
                curLinearLayout.addView(curView, itemLayoutParams);
            }
        }
    }

    /**
     * 初始化这个view
     */
    public void initViews(List<String> tipItems, final OnTrendsSearchTipsItemClick onTrendsSearchTipsItemClick) {
        // Indexes given to the listener are list positions, since the array keeps list order.
        String[] itmes = tipItems.toArray(new String[tipItems.size()]);
        initViews(itmes, onTrendsSearchTipsItemClick);
    }

    /**
     * 获取屏幕宽度(扣除左右边距)
     */
    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Subtracts 15dp per side, converted with density plus 0.5 before truncation. For example,
        // widthPixels 1080 and density 3.0 give 1080 - 2 * 45.5 = 989.
        return (int) (dm.widthPixels - 2.0 * (15.0f * dm.density + 0.5));
    }

    /**
     * 获取指定 view 所占用的宽度
     */
    private int getViewWidth(View view) {
        // UNSPECIFIED specs let the detached item report the natural width of its text, free of
        // any parent limit.
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }
}
