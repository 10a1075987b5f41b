/*
 * Hosts the lock gallery view and hands work to a presenter through LockManagerContract. Content
 * setup creates the SDK, the presenter and HpLockView, and initDataForActivity then fetches
 * authorization and starts the Bluetooth checks. BleUtil answers through checkOk, checkFail and
 * checkPermission. The lock view reports scan requests, timeouts and unlock taps through its
 * listener methods, which this class turns into presenter calls. The presenter reaches back
 * through getLockView and showBindDeviceErrorDialog.
 */
package com.syvero.toonlib.business.homepageround.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.contract.LockManagerContract;
import com.syvero.toonlib.business.homepageround.presenter.LockManagerPresenter;
import com.syvero.toonlib.business.homepageround.util.BleUtil;
import com.syvero.toonlib.business.homepageround.widget.HpLockView;

import sdk.etc.com.etclibrary.admin.ETClient;
import sdk.etc.com.etclibrary.admin.ETOptions;

/**
 * The door lock ("门禁") screen: checks Bluetooth, location permission and GPS, then scans for the locks around and
 * shows them in the lock gallery; tapping a lock opens it.
 */
public class LockManagerActivity extends BaseTitleActivity implements LockManagerContract.View,
        BleUtil.BleCheckCallback, HpLockView.OnBleOpenLockListener {

    private LockManagerContract.Presenter mPresenter;
    private HpLockView mLockView;
    /** The application the door-lock SDK was set up with (its lock operations answer through a receiver there). */
    private static Context sLockSdkContext;

    /** Sets up the door-lock SDK (account calls and lock operations) with the application's context, once. */
    static void initLockSdk(Context context) {
        Context app = context.getApplicationContext();
        // ETClient is initialised on every call, but ETOptions only when the application context
        // differs from the one stored, so screens opened later skip the option setup.
        ETClient.getInstance().init(app);
        if (sLockSdkContext != app) {
            ETOptions.getInstance().init(app);
            sLockSdkContext = app;
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(getString(R.string.door_guard));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        initLockSdk(this);
        // The new presenter is not kept here: mPresenter is set only through setPresenter, and
        // initDataForActivity and the listener methods need it set by then.
        new LockManagerPresenter(this);
        mLockView = new HpLockView(this);
        View view = mLockView.createView();
        mLockView.setOpenListener(this);
        mLockView.init();
        return view;
    }

    @Override
    public void initDataForActivity() {
        // The authorization request and the Bluetooth check start together; nothing here waits for
        // the request to finish, and scanning starts only from checkOk or onScan.
        mPresenter.getAuthToHttp();
        // The first check passes true; after a permission answer, the check runs again with false.
        BleUtil.getInstance().checkBlePermission(this, LockManagerActivity.class.getName(), true, this);
    }

    @Override
    public void checkOk() {
        // The view is put into its scanning state before the presenter starts scanning.
        mLockView.onBleScanBegin();
        mPresenter.scanLock();
    }

    @Override
    public void checkFail(String msg) {
        showToast(msg);
    }

    @Override
    public void checkPermission(String... permissions) {
        // Request code 1 is not checked when the answer comes back; any permission result reruns
        // the Bluetooth check.
        requestPermissions(permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BleUtil.getInstance().checkBlePermission(this, LockManagerActivity.class.getName(), false, this);
    }

    @Override
    public void onScan() {
        mPresenter.scanLock();
    }

    @Override
    public void onTimeout() {
        // A timeout only updates the view; a new scan starts again through onScan.
        mLockView.onBleScanFail();
    }

    @Override
    public void onUnLock() {
        // The lock to open is the one the gallery currently shows, passed by its index.
        mPresenter.selectOpenLock(mLockView.getCurrentLockIndex());
    }

    @Override
    public HpLockView getLockView() {
        return mLockView;
    }

    @Override
    public void showBindDeviceErrorDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.door_guard_bind_error)
                .setPositiveButton(R.string.door_guard_ok, null)
                .show();
    }

    @Override
    public void setPresenter(LockManagerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released only if setPresenter ever ran, and this happens before
        // super.onDestroy.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        super.onDestroy();
    }
}
