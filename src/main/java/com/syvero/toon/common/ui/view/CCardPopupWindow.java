/*
 * Inflates the two-button layout, wires both buttons to the one listener given and the cancel view
 * to dismiss, then sizes the pop-up full width; the getters expose the buttons so callers can
 * change them after construction.
 */
package com.syvero.toon.common.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.syvero.toon.R;

/**
 * A pop-up at the bottom with two buttons (button 1, id accept; button 2, id reject) and a cancel. The buttons
 * go to the listener given, which tells them apart by id; cancel closes the pop-up.
 */
public class CCardPopupWindow extends BasePopWindow {

    private final Button mButton1;
    private final Button mButton2;

    public CCardPopupWindow(Activity activity, View.OnClickListener listener) {
        super(activity);
        // Inflated without a parent, so the root's own layout parameters are dropped and the width
        // and height set below decide the pop-up's size.
        View content = View.inflate(activity, R.layout.common_ccard_popup, null);
        mButton1 = (Button) content.findViewById(R.id.accept);
        mButton2 = (Button) content.findViewById(R.id.reject);
        mButton1.setOnClickListener(listener);
        mButton2.setOnClickListener(listener);
        content.findViewById(R.id.common_ccard_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is BasePopWindow's dismiss, so closing by cancel also resets any background
                // dimming.
                dismiss();
            }
        });
        setContentView(content);
        setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public Button getButton1() {
        return mButton1;
    }

    public Button getButton2() {
        return mButton2;
    }
}
