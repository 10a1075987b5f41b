/*
 * Shows a two-button bottom sheet built from the refresh layout. Either button closes the sheet,
 * but only the confirming one also calls the registered callback.
 */
package com.syvero.bjt.biz.virtualcard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.Button;

import com.syvero.toon.R;

public class RefreshQRCodeDialog extends BottomSheetDialog {

    /**
     * Null until setCallback is called. It can be set after construction because the click
     * listener reads it only when a click happens.
     */
    private Callback callback;
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public RefreshQRCodeDialog(@NonNull Context context) {
        super(context);

        setContentView(R.layout.pop_window_refresh_qr_code);

        // The names are crossed: btn1 is bound to rv_option_2 and is the confirming button, while
        // btn2 on rv_option_1 only dismisses.
        Button btn1 = (Button) findViewById(R.id.rv_option_2);
        Button btn2 = (Button) findViewById(R.id.rv_option_1);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before onClickOK runs, so the callback sees it already
                // closing.
                dismiss();
                if (callback != null)
                    callback.onClickOK();
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface Callback {
        void onClickOK();
    }
}
