/*
 * A clickable text span that draws its text in one color without an underline and passes clicks to
 * an OnTextSpanClickListener. The color defaults to an app resource read when the span is created.
 * setColor can replace it before the text is drawn.
 */
package com.syvero.content.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.content.R;
import com.syvero.content.detail.OnTextSpanClickListener;
import com.syvero.toon.common.utils.AppContextUtils;

@NBSInstrumented
public class TextClickSpanUtil extends ClickableSpan {

    private int color_2 = AppContextUtils.getAppContext().getResources().getColor(R.color.circle_title_color);
    private OnTextSpanClickListener mListener;

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With no listener set, a click does nothing beyond the instrumentation calls.
        if (mListener != null) {
            mListener.clickTextSpan();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color_2);
        ds.setUnderlineText(false); //去掉下划线显示
    }

    /**
     * 设置颜色
     *
     * @param color_2 颜色值
     */
    public void setColor(int color_2) {
        this.color_2 = color_2;
    }

    /**
     * 设置点击监听
     *
     * @param listener 监听接口
     */
    public void setOnTextSpanClickListener(OnTextSpanClickListener listener) {
        // Null is rejected, so once a listener is set it cannot be cleared through this method.
        if (listener == null) {
            throw new RuntimeException("param listener can not be null");
        }
        mListener = listener;
    }

}
