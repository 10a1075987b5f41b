/*
 * Starts the app's box service, when it is not already running, in response to boot-completed,
 * new-picture, new-video and connectivity-change broadcasts; every received action is logged, and
 * other actions do nothing more.
 */
package com.solvotec.im.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solvotec.im.R;
import com.solvotec.im.utils.IMContextUtils;
import com.solvotec.im.utils.log.IMLog;

public class StaticBroadCastReceiver extends BroadcastReceiver {

    private static final String TAG = StaticBroadCastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        IMLog.log_d(TAG + "." + context.getPackageName(), "onReceive: " + intent.getAction());
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_BOOT_COMPLETED) || TextUtils.equals(intent.getAction(), "android.hardware.action.NEW_PICTURE") || TextUtils.equals(intent.getAction(), "android.hardware.action.NEW_VIDEO") || TextUtils.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")) {
            // The service name and start action come from string resources; setPackage limits the
            // start intent to this app, as Android 5.0 and later reject implicit service intents.
            if (!IMContextUtils.isServiceRunning(context, context.getResources().getString(R.string.toon_im_box_service))) {
                Intent service = new Intent(context.getResources().getString(R.string.start_box_service_action));
                service.setPackage(context.getPackageName());
                context.startService(service);
            }
        }
    }
}
