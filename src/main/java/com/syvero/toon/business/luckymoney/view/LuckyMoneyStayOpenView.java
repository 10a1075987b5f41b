/*
 * Builds the unopened packet screen in code as a vertical, centred LinearLayout and passes its
 * three taps to an ILuckyStayOpenListener. setViewData fills the sender and greeting lines from a
 * TNPLuckyMoneyInput. showLuckyNothing switches the view to its all-taken state. Until
 * setViewListener is called, taps do nothing.
 */
package com.syvero.toon.business.luckymoney.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.business.luckymoney.bean.TNPLuckyMoneyInput;
import com.syvero.toon.business.luckymoney.interfaces.ILuckyStayOpenListener;

/**
 * The unopened red packet: who sent it and the greeting, the "拆" button, "查看大家的手气" and the
 * close mark; when the packet is all taken it says so instead of offering to open it.
 */
public class LuckyMoneyStayOpenView extends LinearLayout {
    private final TextView close;
    private final TextView sender;
    private final TextView remark;
    private final Button open;
    private final TextView look;
    private ILuckyStayOpenListener listener;

    public LuckyMoneyStayOpenView(Context context) {
        this(context, null);
    }

    public LuckyMoneyStayOpenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The order of the add calls is the order of the rows on screen, top to bottom.
        close = add(new TextView(context), "X");
        sender = add(new TextView(context), "");
        remark = add(new TextView(context), "");
        open = add(new Button(context), "拆");
        look = add(new TextView(context), "查看大家的手气");
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.close();
            }
        });
        open.setOnClickListener(v -> {
            if (listener != null) {
                listener.openLuck();
            }
        });
        look.setOnClickListener(v -> {
            if (listener != null) {
                listener.lookLuck();
            }
        });
    }

    /**
     * Sets the text, centres it and appends the view as the next row. Returning the same view,
     * typed T, lets a Button come back as a Button.
     */
    private <T extends TextView> T add(T view, String text) {
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setViewListener(ILuckyStayOpenListener listener) {
        this.listener = listener;
    }

    public void setViewData(TNPLuckyMoneyInput input) {
        // A null input leaves the current texts as they are.
        if (input == null) {
            return;
        }
        // The suffix is added only when fromTitle has text, so no packet shows a bare "的红包".
        sender.setText(TextUtils.isEmpty(input.getFromTitle()) ? "" : input.getFromTitle() + "的红包");
        remark.setText(TextUtils.isEmpty(input.getRemark()) ? "恭喜发财，大吉大利" : input.getRemark());
    }

    /**
     * The packet is all taken: no "拆" button, the others' luck can still be looked at.
     */
    public void showLuckyNothing() {
        remark.setText("手慢了，红包派完了");
        open.setVisibility(View.GONE);
        // look is set visible explicitly, so this state always offers it, whatever its visibility
        // was before.
        look.setVisibility(View.VISIBLE);
    }
}
