/*
 * Footer for the settings list that inflates its own layout, always shows the again-enter row and
 * the line above it, and hands any click listener set on it to that row alone.
 */
package com.syvero.toon.user.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.R;

public class SettingFooterView extends RelativeLayout{
    protected RelativeLayout againEnterItem;
    protected View exitTopLine;

    public SettingFooterView(Context context) {
        super(context);
        init(context);
    }

    public SettingFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettingFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated layout directly under the footer.
        View view = inflate(context, R.layout.activity_common_setting_footer, this);
        againEnterItem = (RelativeLayout) view.findViewById(R.id.rl_again_enter);
        exitTopLine = (View)view.findViewById(R.id.view_top_line);
        exitTopLine.setVisibility(VISIBLE);
        againEnterItem.setVisibility(VISIBLE);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is attached only to the again-enter row, so taps elsewhere on the footer
        // don't fire it.
        againEnterItem.setOnClickListener(l);
    }
}
