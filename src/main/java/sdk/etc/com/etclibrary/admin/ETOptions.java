/*
 * Starts background services that open or scan Bluetooth locks, and returns their results to the
 * caller's callbacks through a receiver registered for ACTION_UPDATE_OPEN. openLock and scanLock
 * first require the stored login flag and an accepted SIM number. They then store the callback in
 * a field, make sure the receiver is registered, and start the service. When a result broadcast
 * arrives, the receiver picks the stored callback according to the extras it carries. The static
 * flags isOpen, time and isScan allow one pending operation of each kind and are reset when a
 * result arrives. init must run before any other call.
 */
package sdk.etc.com.etclibrary.admin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import java.util.List;

import sdk.etc.com.etclibrary.d.ErrorCodes;
import sdk.etc.com.etclibrary.d.SimcardUtils;
import sdk.etc.com.etclibrary.service.ETOneOptionsService;
import sdk.etc.com.etclibrary.service.ETOptionsService;
import sdk.etc.com.etclibrary.service.ETScanBLEService;

/**
 * 电子锁操作
 */

public class ETOptions {
    /**
     * The receiver's filter copies this value when the receiver is registered, so changing it
     * later does not affect a receiver that is already registered.
     */
    public  static String ACTION_UPDATE_OPEN = "action.UpdateETOptions";

    public static final String TAG = "ETOptions";

    private Context mContext;
    /**
     * Null before the first registration and again after unregisterReceiver;
     * registerUpdateUIBroadcastReceiver uses null to decide whether to register again.
     */
    private UpdateETOptionsBroadcastReceiver broadcastReceiver;//广播接收器

    //操作锁的回调,只给开锁使用
    ETOptionsCallBack myETOptionsCallBack;
    //扫描的回调,只给扫描锁使用
    ETScanCallBack myETScanCallBack;
    /**************单例模式*******************/

    private static ETOptions instance = null;

    public static ETOptions getInstance() {
        if (instance == null) {
            instance = new ETOptions();
        }
        return instance;
    }

    /**
     * 初始化，给SDK使用
     *
     * @param applicationContext 上下文环境
     */
    public void init(Context applicationContext) {
        mContext = applicationContext;
        // Each call registers a new receiver and overwrites the field with it.
        registerBroadcastReceiver();
    }

    //接收开锁结果和扫描结果的广播
    private class UpdateETOptionsBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();
            if (b == null) {
                return;
            }
            // The extras are checked in the order "OprCode", "msg", "scan". A broadcast carrying
            // both OprCode and msg is therefore handled only as an open result.
            if (b.containsKey("OprCode")) {
                // Clearing the pending state here lets the next openLock go ahead immediately,
                // without waiting out the 3-second window.
                isOpen=true;
                time=0;
                int oprCode = intent.getExtras().getInt("OprCode");
                // OprCode 2 means success, 3 maps to ETErrorBTOpenFail, and any other value maps
                // to ETErrorBTAdminTimeLock.
                if (oprCode == 2) {
                    // Calls the callback stored by the most recent openLock, whichever lock that
                    // call targeted.
                    myETOptionsCallBack.onSuccess();
                } else if (oprCode == 3) {
                    myETOptionsCallBack.onError(ETError.ETErrorBTOpenFail, ErrorCodes.OPEN_FAILED);
                } else {
                    myETOptionsCallBack.onError(ETError.ETErrorBTAdminTimeLock, ErrorCodes.TIME_OUT_LOCK);
                }

            } else if (b.containsKey("msg")) {
                myETOptionsCallBack.onError(intent.getExtras().getInt("errCode"), intent.getExtras().getString("msg"));
                isOpen=true;
                time=0;
            } else if (b.containsKey("scan")) {
                int errCode = intent.getExtras().getInt("errCode");
                // On 200 the found locks are read from "lockInfos". Otherwise the code and the
                // "scan" string are passed on as the error.
                if (errCode == 200) {
                    myETScanCallBack.onSuccess((List<LockInfoBean>) intent.getExtras().getSerializable("lockInfos"));
                } else {
                    myETScanCallBack.onError(errCode, intent.getExtras().getString("scan"));
                }
                // Reset after both success and failure so that a new scan can start.
                isScan=true;
            }
        }
    }

    private void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_UPDATE_OPEN);
        broadcastReceiver = new UpdateETOptionsBroadcastReceiver();
        // From TIRAMISU on, the receiver is registered as not exported, so only broadcasts sent
        // from within the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(broadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(broadcastReceiver, myIntentFilter);
        }
    }

    /**
     * 注册广播接收器
     */
    private void registerUpdateUIBroadcastReceiver() {
        // Registers again only when unregisterReceiver has cleared the field, for example after
        // logout.
        if (broadcastReceiver == null) {
            registerBroadcastReceiver();
        }
    }

    private void startETOneOptionsService(String uniqueIdentiy) {
        Intent mServiceIntent = new Intent(mContext, ETOneOptionsService.class);
        Bundle bundle = new Bundle();
        // The lock's identifier goes to ETOneOptionsService under the key "uniqueIdentiy".
        bundle.putString("uniqueIdentiy", uniqueIdentiy);
        mServiceIntent.putExtras(bundle);
        mContext.startService(mServiceIntent);
    }

    private void startETOptionsService() {
        Intent mServiceIntent = new Intent(mContext, ETOptionsService.class);
        mContext.startService(mServiceIntent);
    }

    private void startETScanBLEService() {
        Intent mServiceIntent = new Intent(mContext, ETScanBLEService.class);
        mContext.startService(mServiceIntent);
    }

     /**
      * isOpen is false while an open is pending, and time holds its start in milliseconds. Both
      * are static, so they are shared by every caller.
      */
     static boolean isOpen=true;
     static long time=0;
    /**
     * 开锁成功或者失败时的回调
     *
     * @param myETOptionsCallBack 开锁后操作，成功或者失败
     */
    public void openLock(ETOptionsCallBack myETOptionsCallBack) {
        if(isCanOpen(myETOptionsCallBack)) {
            // A new open is rejected only when one is pending and started less than 3000 ms ago.
            // For example, with a start at 10000 ms, a request at 12500 gives 2500, which is below
            // 3000, so it gets ETErrorBTOpening. A request at 13100 gives 3100 and proceeds even
            // though no result has arrived.
            if(!isOpen && System.currentTimeMillis()-time<3*1000){
                myETOptionsCallBack.onError(ETError.ETErrorBTOpening, ErrorCodes.OPENING);
            }else{
                // The callback is stored before the service starts, so the receiver already has it
                // when the result arrives.
                this.myETOptionsCallBack = myETOptionsCallBack;
                registerUpdateUIBroadcastReceiver();
                System.out.println("start Service");
                startETOptionsService();
                isOpen=false;
                time=System.currentTimeMillis();
            }
        }
    }

    /**
     * 指定锁
     *
     * @param myETOptionsCallBack 回调
     * @param lockInfo 要打开的锁信息类
     */
    public void openLock(LockInfoBean lockInfo,ETOptionsCallBack myETOptionsCallBack) {
        // Same rules as the other openLock, but it starts the single-lock service with lockInfo's
        // identifier; lockInfo must not be null.
        if(isCanOpen(myETOptionsCallBack)) {
            if(!isOpen && System.currentTimeMillis()-time<3*1000){
                myETOptionsCallBack.onError(ETError.ETErrorBTOpening, ErrorCodes.OPENING);
            }else{
                this.myETOptionsCallBack = myETOptionsCallBack;
                registerUpdateUIBroadcastReceiver();
                startETOneOptionsService(lockInfo.getUniqueIdentiy());
                isOpen=false;
                time=System.currentTimeMillis();
            }
        }
    }

    /**
     * Reports ETErrorNotLogin when the stored login flag is false. Otherwise it checks the stored
     * simcardno: a result of 2 and a result of 0 each report their own SIM error, and any other
     * result passes. It returns true only when no error was reported.
     */
    private boolean isCanOpen(ETOptionsCallBack myETOptionsCallBack){
        boolean flag=false;
        SharedPreferences share = mContext.getSharedPreferences("UserLogin", Activity.MODE_PRIVATE);
        boolean isLogin = share.getBoolean("isLogin", false);
        if(!isLogin){
            myETOptionsCallBack.onError(ETError.ETErrorNotLogin, ErrorCodes.NOT_LOGIN);
        }else{
            String simcardno = share.getString("simcardno", "");
            int simcard = SimcardUtils.checkSimcardno(mContext, simcardno);
            if(simcard==2){
                myETOptionsCallBack.onError(ETError.ETErrorBTSimcardnoAtypism, ErrorCodes.SIMCARDNO_ATYPISM);
            }else if(simcard==0){
                myETOptionsCallBack.onError(ETError.ETErrorBTNoSimcardno, ErrorCodes.NO_SIMCARDNO);
            }else {
                flag=true;
            }
        }
        return flag;
    }
     /**
      * False while a scan is pending. Unlike an open, there is no time limit, so only a scan
      * result broadcast sets it back to true.
      */
     static boolean isScan=true;
    /**
     * 扫描成功，和失败的回调
     *
     * @param myETScanCallBack 扫描回调，成功或者失败
     */
    public void scanLock(ETScanCallBack myETScanCallBack) {
        if(isCanOpen(myETScanCallBack)) {
            // While the flag is false, every new scan gets ETErrorBTScaning, however long ago the
            // pending scan started.
            if(!isScan){
                myETScanCallBack.onError(ETError.ETErrorBTScaning, ErrorCodes.SCANNING);
            }else {
                this.myETScanCallBack = myETScanCallBack;
                registerUpdateUIBroadcastReceiver();
                startETScanBLEService();
                isScan=false;
            }

        }
    }
    /**
     * Same checks as the options-callback version, with errors reported to the scan callback.
     */
    private boolean isCanOpen(ETScanCallBack myETScanCallBack){
        boolean flag=false;
        SharedPreferences share = mContext.getSharedPreferences("UserLogin", Activity.MODE_PRIVATE);
        boolean isLogin = share.getBoolean("isLogin", false);
        if(!isLogin){
            myETScanCallBack.onError(ETError.ETErrorNotLogin, ErrorCodes.NOT_LOGIN);
        }else{
            String simcardno = share.getString("simcardno", "");
            int simcard = SimcardUtils.checkSimcardno(mContext, simcardno);
            if(simcard==2){
                myETScanCallBack.onError(ETError.ETErrorBTSimcardnoAtypism, ErrorCodes.SIMCARDNO_ATYPISM);
            }else if(simcard==0){
                myETScanCallBack.onError(ETError.ETErrorBTNoSimcardno, ErrorCodes.NO_SIMCARDNO);
            }else {
                flag=true;
            }
        }
        return flag;
    }
    /**
     * Clearing the field stops a second unregister call from reaching the context and lets a later
     * open or scan register the receiver again.
     */
    public void unregisterReceiver() {
        if (broadcastReceiver != null) {
            mContext.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }
}
