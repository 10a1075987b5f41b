/*
 * Drives a Bluetooth door-lock screen through the ETClient and ETOptions SDK: it refreshes
 * authorization, scans for locks and opens a chosen one. Scan results are added to lockInfos as
 * DeviceBean entries; selectOpenLock looks them up by position and reset clears them. Outcomes are
 * reported to the view's lock view. The view passed in is cast both to the contract view and to
 * Activity, so it must be both.
 */
package com.syvero.toonlib.business.homepageround.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonlib.business.homepageround.bean.DeviceBean;
import com.syvero.toonlib.business.homepageround.contract.LockManagerContract;
import com.syvero.toonlib.business.homepageround.util.MyLog;
import com.syvero.toonlib.business.homepageround.view.SafeCodeActivity;

import java.util.ArrayList;
import java.util.List;

import sdk.etc.com.etclibrary.admin.ETCallBack;
import sdk.etc.com.etclibrary.admin.ETClient;
import sdk.etc.com.etclibrary.admin.ETOptions;
import sdk.etc.com.etclibrary.admin.ETOptionsCallBack;
import sdk.etc.com.etclibrary.admin.ETScanCallBack;
import sdk.etc.com.etclibrary.admin.LockInfoBean;

public class LockManagerPresenter implements LockManagerContract.Presenter {
    protected LockManagerContract.View mView;
    /**
     * Grows with every successful scan, so reset must run before a new scan to avoid keeping locks
     * from earlier scans.
     */
    private List<DeviceBean> lockInfos;

    public LockManagerPresenter(IBaseView iBaseView) {
        this.mView = (LockManagerContract.View) iBaseView;
        mView.setPresenter(this);
    }

    @Override
    public void onDestroyPresenter() {

    }

    @Override
    public void getAuthToHttp() {
        ETClient.getInstance().getAuthToHttp(new ETCallBack() {
            @Override
            public void onSuccess() {
                MyLog.e("更新开门数据接口  success");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                MyLog.e("更新开门数据接口  fail");
                // On error code 701 it logs in again with the stored mobile number; other errors
                // are only logged.
                if (errorCode == 701) {
                    login(getMobile());
                }
            }

            @Override
            public void onProgress(int progress, String msg) {

            }
        });
    }

    /**
     * Opens SafeCodeActivity with fromType "code" and finishes the current activity.
     */
    private void toCodeActivity() {
        Intent intent = new Intent((Activity) mView, SafeCodeActivity.class);
        intent.putExtra("fromType", "code");
        ((Activity) mView).startActivity(intent);
        ((Activity) mView).finish();
    }

    @Override
    public void autoOpenLock() {
        // Opens a lock without choosing a device; both callbacks are empty, so the view gets no
        // result.
        ETOptions.getInstance().openLock(new ETOptionsCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }


    @Override
    public void scanLock() {
        // Without the SIM-card agreement no scan starts and the view shows the bind-error dialog
        // instead.
        if (!isSimcardAgreement()) {
            mView.showBindDeviceErrorDialog();
        } else {
            ETOptions.getInstance().scanLock(new ETScanCallBack() {
                @Override
                public void onSuccess(List<LockInfoBean> list) {
                    MyLog.e("扫描蓝牙门禁  success");
                    if (lockInfos == null) {
                        lockInfos = new ArrayList<>();
                    }
                    for (int i = 0; i < list.size(); i++) {
                        DeviceBean deviceBean = new DeviceBean(list.get(i));
                        lockInfos.add(deviceBean);
                    }
                    pairDeviceAndKey();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    MyLog.e("扫描蓝牙门禁  fail  " + errorCode);
                    // 512 leads to the code screen; 501 and 511 only report scan failure; any
                    // other code also toasts the SDK message first.
                    if (errorCode == 512) {//发送验证码
                        toCodeActivity();
                    } else if (errorCode == 501) {
                        mView.getLockView().onBleScanFail();

                    } else if (errorCode == 511) {
                        mView.getLockView().onBleScanFail();

                    } else {
                        ToastUtil.showErrorToast(errorMsg);
                        mView.getLockView().onBleScanFail();
                    }
                }
            });
        }
    }

    /**
     * A missing or empty list counts as scan failure. Otherwise the list goes to the view, and
     * when exactly one lock was found onOpenLock is also called at once, e.g. one result triggers
     * both onBleScanSuccess and onOpenLock.
     */
    private void pairDeviceAndKey() {
        MyLog.e("扫描门锁完成");
        if (lockInfos == null || lockInfos.size() <= 0) {
            mView.getLockView().onBleScanFail();
        } else {
            mView.getLockView().onBleScanSuccess(lockInfos);
            if (lockInfos.size() == 1) {
                mView.getLockView().onOpenLock();
            }
        }
    }

    @Override
    public void selectOpenLock(final int pos) {
        // pos must lie in [0, size): with two locks, pos 2 or -1 returns silently without calling
        // the SDK.
        if (lockInfos == null || lockInfos.size() == 0 || lockInfos.size() <= pos || pos < 0) return;
        ETOptions.getInstance().openLock(lockInfos.get(pos).getDevice(), new ETOptionsCallBack() {
            @Override
            public void onSuccess() {
                MyLog.e("open success");
                mView.getLockView().onUnLockSuccess();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                MyLog.e("open failed" + errorCode + "  " + errorMsg);
                mView.getLockView().onUnLockFail();
            }
        });
    }

    @Override
    public boolean isSimcardAgreement() {
        return ETClient.getInstance().isSimcardAgreement();
    }

    @Override
    public void reset() {
        if (lockInfos != null) {
            lockInfos.clear();
        }
    }

    @Override
    public void login(String mobile) {
        // An empty mobile number skips login; a failed login toasts the message and finishes the
        // activity.
        if(!TextUtils.isEmpty(mobile)) {
            ETClient.getInstance().login(mobile, new ETCallBack() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    ToastUtil.showErrorToast(errorMsg);
                    ((Activity) mView).finish();
                }

                @Override
                public void onProgress(int progress, String msg) {

                }
            });
        }
    }

    @Override
    public String getMobile() {
        return SharedPreferencesUtil.getInstance().getMobile();
    }
}
