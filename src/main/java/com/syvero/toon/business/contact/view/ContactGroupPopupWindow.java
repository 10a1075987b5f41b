/*
 * Full-screen popup that reuses a yes/no layout as a single label-management action plus cancel.
 * The manage button logs an operation event, opens label management through OpenContactAssist with
 * an empty argument, and dismisses. The cancel button and any touch on the content area outside
 * the buttons also dismiss. The popup fills the screen with a transparent background while the
 * base class darkens the window behind it, so tapping anywhere on the dimmed area closes it.
 */
package com.syvero.toon.business.contact.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.mutual.OpenContactAssist;
import com.syvero.toon.common.ui.view.BasePopWindow;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.log.TNLLogger;

public class ContactGroupPopupWindow extends BasePopWindow {

    @SuppressWarnings("deprecation")
    public ContactGroupPopupWindow(final Activity context) {
        super(context);
        final View contentView = View.inflate(context, R.layout.select_yes_or_no_popwindow, null);
        Button manager = (Button) contentView.findViewById(R.id.accept);
        Button create = (Button) contentView.findViewById(R.id.reject);
        // Hides the reject button and turns the accept button into the manage-labels button.
        create.setVisibility(View.GONE);
        manager.setTextColor(context.getResources().getColor(R.color.c1));
        manager.setBackgroundResource(R.drawable.rect);
        manager.setText(R.string.contact_group_label_manager);
        manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The event is logged before the label screen opens.
                TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), "", "1", "TXL0009", null, null, "3");
                OpenContactAssist assist = new OpenContactAssist();
                assist.openManagerLabel(context,"");
                // Dismisses after starting label management, so the popup does not stay over the
                // opened screen.
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        Button cancel = (Button) contentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Matching the parent in both directions lets the content view cover the whole screen,
        // which is what makes tapping blank space dismiss it.
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes key input, letting the back key close it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        // All zero, so the colour is fully transparent and only the darkened window shows through.
        ColorDrawable dw = new ColorDrawable(0x0000000000);
        this.setBackgroundDrawable(dw);
        // Asks the base class to darken what lies behind the popup with the factor 0.4f.
        darkenBackGround(0.4f);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //点空白区域可以关闭popup
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Buttons handle their own touches, so only touches on the content area outside
                // them get here and close the popup.
                dismiss();
                // Returning true consumes the touch after dismissing.
                return true;
            }
        });
        this.setContentView(contentView);
    }
}
