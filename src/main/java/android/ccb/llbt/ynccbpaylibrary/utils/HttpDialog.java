/*
 * Builds its content in code: a text view for the error details above one button, set as the
 * dialog's content in the constructor. setMessage prints the code and trace id on two labelled
 * lines. setYesOnclickListener sets both the button text and what a tap runs; the button does not
 * dismiss the dialog by itself.
 */
package android.ccb.llbt.ynccbpaylibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bill pay pages' error notice: a title, the error code and trace id, and one button.
 */
public class HttpDialog extends Dialog {

    /**
     * Receives the tap on the dialog's button.
     */
    public interface onYesOnclickListener {
        void onYesClick();
    }

    private final TextView message;
    private final Button yes;

    public HttpDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(context);
        root.addView(message);
        yes = new Button(context);
        root.addView(yes);
        setContentView(root);
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    public void setMessage(String errCode, String traceId) {
        // String concatenation prints a null code or trace id as "null".
        message.setText("错误码：" + errCode + "\n流水号：" + traceId);
    }

    public void setYesOnclickListener(String text, final onYesOnclickListener listener) {
        yes.setText(text);
        yes.setOnClickListener(v -> {
            // A null listener leaves the button tappable but doing nothing.
            if (listener != null) {
                listener.onYesClick();
            }
        });
    }
}
