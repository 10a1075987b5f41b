/*
 * Drives a step sensor reader and a daily alarm that saves a step baseline near midnight. The
 * constructor builds the reader only on devices with a step sensor. register starts listening and
 * schedules the alarm, and getCount returns today's steps or 0. The reader sits in a static field
 * shared with the broadcast receiver. On its alarm or a date change, the receiver stores a new day
 * baseline. On shutdown, it folds the sensor total into the saved running total.
 */
package com.syvero.toon.business.homepageround.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.Calendar;

public class PedometerManager {

    private Context context;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day between alarm repeats.
     */
    private final static int INTERVAL = 1000 * 60 * 60 * 24;//24小时执行一次
    /**
     * Static so the receiver, which the system creates without a manager, reaches the same reader;
     * each new manager on a supported device replaces it.
     */
    private static PedometerUtil pedometer;

    //请求广播值和请求码
    private static final int REQUEST_CODE = 0;
    private static final String REQUEST_ACTION = "com.app.bjt.requst";

    public PedometerManager(Context context) {
        this.context = context;
        if (PedometerUtil.isSupportStepCountSensor(context)) {
            pedometer = new PedometerUtil(context);
        }
    }

    /**
     * 注册监听
     */
    public void register() {
        if (pedometer != null) {
            pedometer.register();
            requestAlarm();
        }
    }

    /**
     * 注销监听
     */
    public void unRegister() {
        if (pedometer != null) {
            pedometer.unRegister();
        }
    }

    /**
     * 隔天次日更新 步数
     */
    public void requestAlarm() {
        Intent intent = new Intent(context, MyBroadcastReceiver.class);
        intent.setAction(REQUEST_ACTION);
        // FLAG_UPDATE_CURRENT with the fixed request code reuses one PendingIntent, so calling
        // register again replaces the alarm instead of adding another.
        PendingIntent sender = PendingIntent.getBroadcast(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 30);
        calendar.set(Calendar.MILLISECOND, 0);
        //每天执行一次(在23:59分保存当前步数)
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), INTERVAL, sender);
    }

    /**
     * 获得步数
     */
    public float getCount() {
        return pedometer == null ? 0 : pedometer.getStepCount();
    }

    /**
     * 广播接收
     */

    public static class MyBroadcastReceiver extends BroadcastReceiver {
        public MyBroadcastReceiver() {
        }

        @Override
        public void onReceive(final Context context, Intent intent) {

            // The reader is rebuilt only on SDK above 19, and only when no reader exists yet in
            // this process.
            if (pedometer == null && Build.VERSION.SDK_INT > 19) {
                if (PedometerUtil.isSupportStepCountSensor(context)) {
                    try {
                        pedometer = new PedometerUtil(context);
                        pedometer.register();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;
            switch (action) {
                case REQUEST_ACTION:
                case Intent.ACTION_DATE_CHANGED:
                    // One just built above has no sensor reading yet; its 0 makes no baseline.
                    if (pedometer != null && pedometer.getmAllCount() > 0) {
                        // Baseline = sensor total since boot + totals saved before earlier
                        // shutdowns; e.g. 4200 + 10000 saves 14200 for the new day.
                        int count = (int) (pedometer.getmAllCount() + SharedPreferencesUtil.getInstance().getAllStepCount());
                        SharedPreferencesUtil.getInstance().saveLast(PedometerDataUtil.getZeroDate(), count);
                    }
                    return;
                case Intent.ACTION_SHUTDOWN:
                    if (pedometer != null) {
                        // Adds the since-boot total into the saved running total before the sensor
                        // count restarts.
                        SharedPreferencesUtil.getInstance().saveAllStepCount((int) (pedometer.getmAllCount() + SharedPreferencesUtil.getInstance().getAllStepCount()));
                    }
                    break;
            }
        }

    }


}
