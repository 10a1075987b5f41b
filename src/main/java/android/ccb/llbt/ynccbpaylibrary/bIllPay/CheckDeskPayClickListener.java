/*
 * Starts payment when the pay view is clicked: it shows the payment library's loading dialog, then
 * asks the checkout activity to request the order string.
 */
package android.ccb.llbt.ynccbpaylibrary.bIllPay;

import android.view.View;

import com.ccb.ccbnetpay.util.CcbPayUtil;

class CheckDeskPayClickListener implements View.OnClickListener {
    private final CheckDeskActivity activity;
    CheckDeskPayClickListener(CheckDeskActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        CcbPayUtil.getInstance().showLoadingDialog();
        activity.getRequestOrderString();
    }
}
