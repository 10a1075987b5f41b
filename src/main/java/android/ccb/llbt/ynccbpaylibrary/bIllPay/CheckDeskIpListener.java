/*
 * Receives the phone IP lookup result and stores a successful IP directly in the checkout
 * activity's public Ip field.
 */
package android.ccb.llbt.ynccbpaylibrary.bIllPay;

import com.ccb.ccbnetpay.util.IPUtil;

class CheckDeskIpListener implements IPUtil.GetPhoneIPListener {
    private final CheckDeskActivity activity;
    CheckDeskIpListener(CheckDeskActivity activity){
        this.activity = activity;
    }
    @Override
    public void success(String ip) {
        activity.Ip = ip;
    }

    /**
     * A failed lookup is ignored, so Ip keeps whatever value it already had.
     */
    @Override
    public void failed(String failedMessage) {

    }
}
