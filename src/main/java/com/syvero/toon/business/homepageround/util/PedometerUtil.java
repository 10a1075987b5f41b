/*
 * Listens to the step counter and step detector sensors and turns the counter's since-boot total
 * into today's steps. Each counter event stores the raw total. It then compares that total, plus
 * the running total saved across shutdowns, with a day baseline kept in shared preferences. A new
 * baseline is written when none exists or when the saved one is from another day. Detector events
 * only increase a separate tally.
 */
package com.syvero.toon.business.homepageround.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.Map;
import java.util.Random;

/**
 * 记步功能
 */
public class PedometerUtil implements SensorEventListener {

    private SensorManager mSensorManager;
    // 计步传感器，返回自开机以来的累计步数
    private Sensor mStepCount;
    private float mCount = 0;
    private float mAllCount = 0;
    private static int sensorTypeC = 19;

    // 单步检测传感器，每检测到一步返回 1.0
    private Sensor mStepDetector;
    private float mDetector;
    private static int sensorTypeD = 18;

    public PedometerUtil(Context context) {
        mSensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mStepCount = mSensorManager.getDefaultSensor(sensorTypeC);
            mStepDetector = mSensorManager.getDefaultSensor(sensorTypeD);
        }
    }

    /**
     * 注册监听
     */
    public void register() {
        // Both sensors report to this one listener at the fastest rate, and unRegister drops both
        // at once.
        register(mStepCount, SensorManager.SENSOR_DELAY_FASTEST);
        register(mStepDetector, SensorManager.SENSOR_DELAY_FASTEST);
    }

    /**
     * 注销监听
     */
    public void unRegister() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    /**
     * 注册监听
     */
    private void register(Sensor sensor, int rateUs) {

        if (mSensorManager != null) {
            mSensorManager.registerListener(this, sensor, rateUs);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (event.sensor.getType() == sensorTypeC) {
            mAllCount = event.values[0]; // 这个值自开机才归0
            setStepCount(event.values[0]);
        }

        if (event.sensor.getType() == sensorTypeD) {
            // Only events whose value is exactly 1.0 count, one step each.
            if (event.values[0] == 1.0) {
                mDetector++;
            }

        }
    }

    /**
     * 获取在onSensorChanged中保存的当前步数
     */
    public float getStepCount() {
        return mCount;
    }

    public float getmAllCount() {
        return mAllCount;
    }

    /**
     * 方法描述：将当前步数处理成今天步数
     */
    private void setStepCount(float count) {
        // Stays 0 unless a baseline from today exists, so the event that writes a new baseline
        // reports 0 steps.
        float c = 0;
        // 获取上次总步数的值
        float allS = SharedPreferencesUtil.getInstance().getAllStepCount();

        Map<String, Object> mapLast = SharedPreferencesUtil.getInstance().getLast();
        //第一次保存为0
        if (mapLast != null) {
            if (PedometerDataUtil.isTime((String) mapLast.get("time"))) {
                double lastS = (double) mapLast.get("count");
                // Today's steps = current total + saved running total − day baseline; e.g. 500 +
                // 3000 − 3200 gives 300, and a negative result is clamped to 0.
                c = (float) (count + allS - lastS);
                if (c < 0) {
                    c = 0;
                }
            } else {
                //最后一次同步的时间非今天
                int oldCount = (int) (SharedPreferencesUtil.getInstance().getAllStepCount() + count);
                // Above 1000 the new baseline is lowered by a random 200 to 999, so today's count
                // starts at that amount; e.g. 5000 minus 350 saves 4650, and the next event with
                // the same readings gives 350.
                if (oldCount > 1000) {
                    int countR = new Random().nextInt(800) + 200;
                    oldCount = oldCount - countR;
                }
                //如果超过1000，则随机减掉200-999之间的随机数
                SharedPreferencesUtil.getInstance().saveLast(PedometerDataUtil.getZeroDate(), oldCount);
            }
        } else {
            // With no saved baseline, the current combined total becomes today's baseline.
            SharedPreferencesUtil.getInstance().saveLast(PedometerDataUtil.getZeroDate(), (int) (SharedPreferencesUtil.getInstance().getAllStepCount() + count));
        }

        mCount = c;
    }

    public float getmDetector() {
        return mDetector;
    }

    /**
     * 判断设备是否支持记步
     */
    @TargetApi(19)
    public static boolean isSupportStepCountSensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor countSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor detectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        // True when at least one of the two step sensors is present.
        return countSensor != null || detectorSensor != null;
    }
}
