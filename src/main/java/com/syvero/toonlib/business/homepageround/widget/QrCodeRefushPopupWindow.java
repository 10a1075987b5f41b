/*
 * Shows a two-button dialog styled with dialog_normal, where both buttons send their clicks to the
 * one listener given at construction. The listener must tell the two buttons apart itself, for
 * example by view id.
 */
package com.syvero.toonlib.business.homepageround.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.syvero.toonlib.R;

public class QrCodeRefushPopupWindow extends Dialog {

    private  Button AgainEnter;
    private  Button cancel;

    public QrCodeRefushPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context, R.style.dialog_normal);
        createDialog(itemsOnClick);
    }

    private void createDialog(View.OnClickListener itemsOnClick) {
        this.setContentView(R.layout.pop_window_refush_qr_code);
        AgainEnter = (Button) findViewById(R.id.rv_option_2);
        cancel = (Button) findViewById(R.id.rv_option_1);

        AgainEnter.setOnClickListener(itemsOnClick);
        cancel.setOnClickListener(itemsOnClick);
    }
}
