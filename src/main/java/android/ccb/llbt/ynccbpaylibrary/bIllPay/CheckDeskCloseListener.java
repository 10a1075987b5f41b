/*
 * Closes the checkout desk activity when the attached view is clicked, by finishing the activity
 * it was built with.
 */
package android.ccb.llbt.ynccbpaylibrary.bIllPay;

import android.view.View;

class CheckDeskCloseListener implements View.OnClickListener{
    private final CheckDeskActivity activity;
    CheckDeskCloseListener(CheckDeskActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
