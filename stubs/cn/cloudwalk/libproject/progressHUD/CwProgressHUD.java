package cn.cloudwalk.libproject.progressHUD;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/*
 * Stand-in for the CloudWalk SDK's progress overlay (outside code, not served by any registry): a
 * plain dialog holding a spinning progress bar.
 */
public class CwProgressHUD {

    /**
     * The look of the overlay; the stand-in has only the spinner.
     */
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Dialog mDialog;
    private float mDimAmount;

    private CwProgressHUD(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(new ProgressBar(context));
    }

    public static CwProgressHUD create(Context context) {
        return new CwProgressHUD(context);
    }

    /**
     * setStyle and setAnimationSpeed ignore their arguments.
     */
    public CwProgressHUD setStyle(Style style) {
        return this;
    }

    public CwProgressHUD setCancellable(boolean cancellable) {
        mDialog.setCancelable(cancellable);
        return this;
    }

    public CwProgressHUD setAnimationSpeed(int speed) {
        return this;
    }

    public CwProgressHUD setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public CwProgressHUD show() {
        if (!isShowing()) {
            mDialog.show();
            if (mDialog.getWindow() != null) {
                // The dim amount is applied after show, once the window exists.
                mDialog.getWindow().setDimAmount(mDimAmount);
            }
        }
        return this;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
