/*
 * Declares how to open the scanner and the QR code screen, the latter keyed either by a second
 * card id or by a finish flag.
 */
package com.syvero.toon.business.qrcode.provider;

import android.app.Activity;
import android.content.Context;

public interface IScannerProvider {
    void openScan(Activity activity, String backTitle, String message, int handleResult, int requestCode);

    void openQRCodeActivity(Context activity, String feedId, String currentId);

    void openQRCodeActivity(Context activity, String feedId, boolean isFinish);
}
