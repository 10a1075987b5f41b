/*
 * Overrides the scan launcher with the same behaviour: it records a "Scanner" tracking event, then
 * starts the scanner screen for a result. The back title, message and handleResult value travel as
 * intent extras under the same keys, and the method is also tagged with route path "/scan" and
 * code 1.
 */
package com.syvero.toon.business.qrcode.utils;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.qrcode.view.NewScannerActivity;
import com.syvero.toon.common.jump.ToonParamsAnnotation;
import com.syvero.toon.common.jump.ToonPathAnnotation;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

public class MCScanUtils extends ScanUtils {

    @Override
    @ToonPathAnnotation(code = 1, path = "/scan")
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
        // The scanner's answer returns to the given activity's onActivityResult under requestcode,
        // so that activity must check the same code to pick it up.
        context.startActivityForResult(intent, requestcode);

    }
}
