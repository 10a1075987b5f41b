/*
 * Builds a one-button notice dialog. The private constructor forces callers through Builder, whose
 * setters only store values and return the builder. build inflates the layout, applies the stored
 * values and makes the button dismiss the dialog. build does not show the dialog, so callers call
 * show themselves.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syvero.toonauth.R;

/**
 * A notice of the Beijing real-name screens: a title and one button that closes it, built with
 * its Builder.
 */
public class AuthErrorDialog extends Dialog {

    private AuthErrorDialog(Context context) {
        super(context, R.style.dialog_normal);
    }

    /**
     * Builds the notice: context, title (and its size in dip), button text.
     */
    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mButton;
        private int mTitleSizeDip;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setTitleStr(String title) {
            mTitle = title;
            return this;
        }

        public Builder setBtnStr(String button) {
            mButton = button;
            return this;
        }

        public Builder setTitleTextSizeForDip(int dip) {
            mTitleSizeDip = dip;
            return this;
        }

        /**
         * setContext must be called before build, because the dialog is created with mContext.
         */
        public AuthErrorDialog build() {
            final AuthErrorDialog dialog = new AuthErrorDialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.auth_error_dialog);
            TextView title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
            title.setText(mTitle);
            // A size of zero or less, the default when the setter is never called, keeps the
            // layout's own size; for example, 18 sets 18dip.
            if (mTitleSizeDip > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTitleSizeDip);
            }
            TextView button = (TextView) dialog.findViewById(R.id.tv_sure);
            // Without setBtnStr the button keeps the text its layout gives it.
            if (mButton != null) {
                button.setText(mButton);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
