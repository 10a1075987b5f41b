/*
 * Opens the scanner screen for a result after recording a "Scanner" tracking event. The caller's
 * back title, message and handleResult flag are handed over as intent extras.
 */
package com.syvero.toon.business.qrcode.utils;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.qrcode.view.NewScannerActivity;
import com.syvero.toon.common.jump.ToonParamsAnnotation;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

/**
 * 调用扫码的方法封装类。
 */
public class ScanUtils {

    /**
     * The parameter annotations give each argument a name for the jump framework. Here they only
     * sit on the parameters; the values are used directly.
     */
    public void openScan(
            Activity context,
            @ToonParamsAnnotation(paramsName = "backTitle") String backTitle,
            @ToonParamsAnnotation(paramsName = "message") String message,
            @ToonParamsAnnotation(paramsName = "handleResult") int handleResult,
            @ToonParamsAnnotation(paramsName = "requestcode") int requestcode) {
        SensorsDataUtils.track("Scanner");
        Intent intent = new Intent();
        intent.setClass(context, NewScannerActivity.class);
        intent.putExtra("backTitle", backTitle);
        intent.putExtra("message", message);
        intent.putExtra("handleResult", handleResult);
        // The result comes back to the passed activity's onActivityResult with requestcode.
        context.startActivityForResult(intent, requestcode);

    }
}
