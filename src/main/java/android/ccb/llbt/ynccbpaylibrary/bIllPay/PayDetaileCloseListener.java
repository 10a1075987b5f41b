/*
 * Closes the payment detail activity when the attached view is clicked, by finishing the activity
 * passed in.
 */
package android.ccb.llbt.ynccbpaylibrary.bIllPay;

import android.view.View;

class PayDetaileCloseListener implements View.OnClickListener{
    private final PayDetaileActivity activity;
    PayDetaileCloseListener(PayDetaileActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
