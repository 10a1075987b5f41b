/*
 * Checks whether the device supports Bluetooth LE, whether Bluetooth is on, whether coarse
 * location is granted and whether a location provider is on, and reports the outcome through a
 * BleCheckCallback. checkBlePermission is the entry point: it stores the callback and the
 * needClose flag in the singleton, then reads a 0/1/2 state from checkBleState. Depending on that
 * state it finishes the activity, shows a router dialog, or moves on to the permission and
 * location checks. The dialog handlers read the stored callback only when the user answers, so a
 * later checkBlePermission call replaces the callback that an open dialog will report to.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.view.DoorGuardBleCheckActivity;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 判断蓝牙功能是否开启
 */

public class BleUtil {


    /**
     * Checked on API 23 and up before checkOk; only the entries not yet granted are passed to
     * checkPermission.
     */
    public static String[] locationPermission = {Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Shared by every caller of the singleton; each checkBlePermission call overwrites it, and the
     * dialog callbacks read it again when the user answers.
     */
    private BleCheckCallback listener = null;

    /**
     * This class never requests permissions itself; it only hands the list of missing ones to
     * checkPermission.
     */
    public interface BleCheckCallback {
        void checkOk();

        void checkFail(String msg);

        void checkPermission(String... permissions);
    }

    /**
     * Holder class: the JVM creates INSTANCE on the first access to BleHelper, which is the first
     * getInstance call, without explicit locking.
     */
    private static class BleHelper {
        public static BleUtil INSTANCE = new BleUtil();
    }

    public static BleUtil getInstance() {
        return BleHelper.INSTANCE;
    }


    //检查是否支持蓝牙
    public boolean checkBleSupport(Context context) {
        // Only the LE feature is checked, so a device with classic Bluetooth but no LE gives false
        // here and state 0 in checkBleState.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * 判断蓝牙功能开启
     * 0 手机不支持
     * 1 未开启蓝牙
     * 2 已开启蓝牙
     */
    public int checkBleState(Context context) {
        // Stays 0 when LE is unsupported or when no adapter is found, for example when getAdapter
        // returns null.
        int result = 0;
        if (checkBleSupport(context)) {
            BluetoothAdapter bluetooth_adapter;
            // BluetoothManager exists from API 18; older versions fall back to the default
            // adapter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                final BluetoothManager bluetoothManager =
                        (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                bluetooth_adapter = bluetoothManager.getAdapter();
            } else {
                bluetooth_adapter = BluetoothAdapter.getDefaultAdapter();
            }

            // Checks if Bluetooth is supported on the device.
            if (bluetooth_adapter == null) {
                MyLog.e("Bluetooth is not supported on this hardware platform");
            } else if (!bluetooth_adapter.isEnabled()) {
                MyLog.e("Bluetooth is NOT switched on");
                result = 1;
            } else {
                MyLog.e("Bluetooth is switched on");
                result = 2;
            }
        }
        return result;
    }


    /**
     * Read by the Bluetooth dialog callback: when this is true, declining also finishes the
     * activity.
     */
    private boolean needClose = false;


    /**
     * needClose also changes how state 1 is handled: with true the user is sent to
     * DoorGuardBleCheckActivity and this activity finishes; with false a dialog is shown in place.
     */
    public void checkBlePermission(Activity activity, final String targetPageClassName, boolean needClose, BleCheckCallback listener) {
        setListener(listener);
        setNeedClose(needClose);
        int state = checkBleState(activity);
        switch (state) {
            // No LE support: the toast is shown and the activity finishes whatever needClose is.
            case 0:
                ToastUtil.showTextViewPrompt(activity.getResources().getString(R.string.dg_ble_not_support));
                activity.finish();
                break;
            case 1:
                if (needClose) {
                    toSwitchOnBleDeviceByPage(activity, targetPageClassName);
                    activity.finish();
                } else {
                    chooseOpenBleFunc(activity);
                }
                break;
            case 2:
                // Below API 23 there are no runtime permissions, so an enabled adapter alone leads
                // to checkOk.
                if (Build.VERSION.SDK_INT >= 23) {
                    //6.0以上权限检查
                    List<String> deniedList = new ArrayList<String>();
                    for (String permission : locationPermission) {
                        int checkRout = ContextCompat.checkSelfPermission(activity, permission);
                        if (checkRout != PackageManager.PERMISSION_GRANTED) {
                            MyLog.e("权限未授权" + permission);
                            deniedList.add(permission);
                        }
                    }
                    // Permissions are reported before location is checked, so the check must run
                    // again after they are granted to reach the GPS step.
                    if (deniedList.size() > 0) {
                        //获取授权
                        MyLog.e("获取定位授权");
                        listener.checkPermission(deniedList.toArray(new String[deniedList.size()]));
                    } else {
                        //gps判断
                        if (!checkGPSEnabled(activity)) {
                            //GPS未打开
                            MyLog.e("GPS未打开");
                            chooseOpenGpsFunc(activity);
                        } else {
                            //开始正常工作
                            MyLog.e("万事俱备，开始正常工作!!!");
                            listener.checkOk();
                        }
                    }
                } else {
                    listener.checkOk();
                }
                break;
        }
    }


    public void toSwitchOnBleDeviceByPage(Context context, String targetPageClassName) {
        Intent intent = new Intent(context, DoorGuardBleCheckActivity.class);
        // The target page name travels as the "targetPageClassName" extra to the launched
        // activity.
        intent.putExtra("targetPageClassName", targetPageClassName);
        context.startActivity(intent);
    }

    public void toOpenBleSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);  //直接进入手机中的蓝牙设置界面
        // Request code 1012 marks the return from Bluetooth settings; 1013 below marks the return
        // from location settings.
        activity.startActivityForResult(intent, 1012);
    }

    public boolean checkBleEnabled(Context context) {
        // True only for state 2, which means LE is supported and an adapter is present and
        // enabled.
        if (checkBleState(context) == 2) {
            return true;
        }
        return false;
    }

    //打开Gps
    public void toOpenGPSSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivityForResult(intent, 1013);
    }

    public boolean checkGPSEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider is enough: GPS off with network location on still returns true.
        return gpsEnabled || networkEnabled;
    }

    public void chooseOpenBleFunc(final Activity activity) {
        // Without a callback no dialog is shown, because the answer would have nowhere to go.
        if (getListener() != null) {
            HashMap<String, Object> maps = new HashMap<>();
            maps.put("context", activity);
            maps.put("title", activity.getResources().getString(R.string.dg_ble_alert_title));
            maps.put("message", activity.getResources().getString(R.string.dg_ble_func_alert_content));
            maps.put("btnLeftContent", activity.getResources().getString(R.string.dg_ble_alert_cancel));
            maps.put("btnRightContent", activity.getResources().getString(R.string.dg_ble_alert_confirm));
            maps.put("isNotCancel", true);
            AndroidRouter.open("toon", "viewProvider", "/dialogUtils", maps).call(new Resolve<Integer>() {
                @Override
                public void call(Integer obj) {
                    // Result 1 opens Bluetooth settings; 2 reports failure and finishes the
                    // activity if needClose is set; any other value does nothing.
                    if (obj == 1) {
                        toOpenBleSetting(activity);
                    } else if (obj == 2) {
                        getListener().checkFail(activity.getResources().getString(R.string.dg_ble_func_alert));
                        if (isNeedClose()) {
                            activity.finish();
                        }
                    }
                }
            });
        }
    }

    public void chooseOpenGpsFunc(final Activity activity) {
        // Both conditions must hold; below API 23 or with no callback, nothing is shown and
        // nothing is reported.
        if (Build.VERSION.SDK_INT >= 23 && getListener() != null) {
            HashMap<String, Object> maps = new HashMap<>();
            maps.put("context", activity);
            maps.put("title", activity.getResources().getString(R.string.dg_ble_alert_title));
            maps.put("message", activity.getResources().getString(R.string.dg_gps_func_alert_content));
            maps.put("btnLeftContent", activity.getResources().getString(R.string.dg_ble_alert_cancel));
            maps.put("btnRightContent", activity.getResources().getString(R.string.dg_ble_alert_confirm));
            maps.put("isNotCancel", true);
            AndroidRouter.open("toon", "viewProvider", "/dialogUtils", maps).call(new Resolve<Integer>() {
                @Override
                public void call(Integer obj) {
                    if (obj == 1) {
                        toOpenGPSSetting(activity);
                    } else if (obj == 2) {
                        // Unlike the Bluetooth dialog, declining here does not finish the
                        // activity, whatever needClose is.
                        getListener().checkFail(activity.getResources().getString(R.string.dg_gps_func_alert));
                    }
                }
            });
        }
    }

    /**
     * Explains the location request before it is made; checkBlePermission does not call this and
     * goes straight to checkPermission.
     */
    public void checkPermissionFunc(final Activity activity, final String... permissions) {
        if (Build.VERSION.SDK_INT >= 23 && getListener() != null) {
            HashMap<String, Object> maps = new HashMap<>();
            maps.put("context", activity);
            maps.put("title", activity.getResources().getString(R.string.dg_ble_alert_title));
            maps.put("message", activity.getResources().getString(R.string.dg_gps_permission_alert_content));
            maps.put("btnLeftContent", activity.getResources().getString(R.string.dg_ble_alert_cancel));
            maps.put("btnRightContent", activity.getResources().getString(R.string.dg_ble_alert_confirm));
            maps.put("isNotCancel", true);
            AndroidRouter.open("toon", "viewProvider", "/dialogUtils", maps).call(new Resolve<Integer>() {
                @Override
                public void call(Integer obj) {
                    if (obj == 1) {
                        // Confirming passes the same permissions back to the callback unchanged.
                        getListener().checkPermission(permissions);
                    } else if (obj == 2) {
                        getListener().checkFail(activity.getResources().getString(R.string.dg_gps_permission_alert));
                    }
                }
            });
        }
    }

    public BleCheckCallback getListener() {
        return listener;
    }

    public void setListener(BleCheckCallback listener) {
        this.listener = listener;
    }

    public boolean isNeedClose() {
        return needClose;
    }

    public void setNeedClose(boolean needClose) {
        this.needClose = needClose;
    }
}
