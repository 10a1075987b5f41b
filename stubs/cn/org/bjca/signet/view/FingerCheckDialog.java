package cn.org.bjca.signet.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): the fingerprint check dialog. The stand-in cannot read a fingerprint; it offers only a
 * close button, which also ends the hosting screen (FingerCheckDialogCloseListener).
 */
public class FingerCheckDialog extends Dialog {

    public FingerCheckDialog(Context context) {
        super(context);
    }

    /**
     * Builds the dialog for a screen.
     */
    public static class Builder {
        public Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public FingerCheckDialog create() {
            FingerCheckDialog dialog = new FingerCheckDialog(mContext);
            Button close = new Button(mContext);
            close.setText("关闭");
            close.setOnClickListener(new FingerCheckDialogCloseListener(this, dialog));
            dialog.setContentView(close);
            return dialog;
        }
    }
}
