/*
 * Runs a portrait QR scanning screen: a live camera preview with a scan frame, an animated scan
 * line and a torch hint, and it hands decoded results to a presenter. Setup starts in onCreate,
 * which binds the views and registers the activity as the preview surface callback. The camera is
 * started by initCamera only once the surface exists and camera permission is held;
 * surfaceCreated, onResume and onPermissionGranted each check these conditions. initCamera opens a
 * CameraManager and builds the ScanActivityHandler, which reaches back through getCameraManager,
 * getHandler, handleDecode and bitmapBright. onPause and onDestroy tear the handler and camera
 * down, so that onResume or a new surface can rebuild them.
 */
package com.syvero.toon.business.qrcode.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.qrcode.contract.ScannerContract;
import com.syvero.toon.business.qrcode.presenter.ScannerPresenter;
import com.syvero.toon.common.base.BaseActivity;
import com.syvero.toon.common.base.ICommonProvider;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.qrcode.QrcodeScanner;
import com.syvero.toon.core.qrcode.Result;
import com.syvero.toon.core.qrcode.ScanActivityHandler;
import com.syvero.toon.core.qrcode.camera.CameraManager;
import com.syvero.toon.core.utils.ScreenUtil;

import java.io.IOException;
import java.util.List;

/**
 * Acts as the scanner host for ScanActivityHandler, as the view for ScannerPresenter, and as the
 * preview surface and button click listener, so callbacks from all of these meet in one set of
 * flags.
 */
public class NewScannerActivity extends BaseActivity implements QrcodeScanner, ScannerContract.View, SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Non-null only while a decoding pipeline is running; onResume and onPermissionGranted treat
     * null as meaning the camera is not started yet.
     */
    private ScanActivityHandler mHandler;

    private ScanFrameView mScanFrameView;
    private SurfaceHolder mHolder;
    private CameraManager mCameraManager;

    private LinearLayout operaLinearLayout;
    private ImageView scanLineImg;
    private TextView noticeTv;
    private TranslateAnimation translateAnimation;

    /**
     * Passed unchanged to the presenter with every decode result; it stays null when the launching
     * intent has no non-empty "message" extra.
     */
    private String message;
    /**
     * Set at the start of initCamera and cleared on open failure, in surfaceDestroyed and in
     * onDestroy, so only one start runs per surface.
     */
    private boolean isInitCamera = false;
    /**
     * Layout positioning and the scan line animation happen once per activity instance. The flag
     * is set even when no framing rect is available, and in that case positioning is not retried.
     */
    private boolean isAdjustView = false;
    /**
     * On devices at API 22 and below, onResume shows the permission dialog only while this is
     * true. judgePermission clears it and onPause sets it back.
     */
    private boolean isFirstShowDialog = true;

    private ScannerContract.Presenter mPresenter;

    //记录预览Surface是否已创建
    private boolean isCameraSurfaceCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("message")))
            message = getIntent().getStringExtra("message");
        // Orientation and keep-screen-on are set before super.onCreate, so the window is created
        // portrait from the start.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.scann_activity_new, null);
        setContentView(view);
        // Called with the application context before initCamera builds its own CameraManager
        // instances.
        CameraManager.init(getApplication());
        SurfaceView camera_surfaceview = (SurfaceView) findViewById(R.id.camera_surfaceview);
        mHolder = camera_surfaceview.getHolder();
        mScanFrameView = (ScanFrameView) findViewById(R.id.scan_frame_view);
        operaLinearLayout = (LinearLayout) findViewById(R.id.linearlayout);
        scanLineImg = (ImageView) findViewById(R.id.scan_line);
        noticeTv = (TextView) findViewById(R.id.notice_tv);
        tvFlashShow = (TextView) findViewById(R.id.scan_flash);
        llFlashShow = (LinearLayout) findViewById(R.id.ll_flash_show);
        ivFlash = (ImageView) findViewById(R.id.iv_flash);

        //绑定底部按钮点击监听
        findViewById(R.id.my_qr_ll).setOnClickListener(this);
        findViewById(R.id.flashlight_ll).setOnClickListener(this);
        findViewById(R.id.photo_ll).setOnClickListener(this);
        findViewById(R.id.back_bt).setOnClickListener(this);
        llFlashShow.setOnClickListener(this);

        // The presenter and all views are assigned before the callback is added, because
        // surfaceCreated reads them.
        mPresenter = new ScannerPresenter(this);
        mHolder.addCallback(this);
    }

    /**
     * 这个方法进行一次检测摄像头权限,并返回是否可用
     * 但是存在一个BUG,检查权限的时候同时在找占用
     */
    public boolean cameraIsCanUse() {
        // Probes access by actually opening the camera and writing its parameters back. Any
        // exception means the camera is unusable, and a camera that did open is released right
        // away so the real start can open it again.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            mCamera = null;
            isCanUse = false;
        }

        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCanUse;
    }

    /**
     * true 显示 ,false 隐藏
     */
    private void showView(boolean isShow) {
        // Toggles the button row, the notice text and the scan line together; the scan frame view
        // is handled separately by callers.
        operaLinearLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        noticeTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        scanLineImg.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void showOpenPermissionDialog() {
        // Either button finishes the activity. The right button first opens system settings
        // through the common provider, but only when one is registered.
        DialogUtils.getInstance().dialogExistTitleTwoBtnHaveCallBack(this,
                getResources().getString(R.string.permission_title), getResources().getString(R.string.camera_permission_prompt),
                getResources().getString(R.string.cancel), getResources().getString(R.string.permission_setting), new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        ICommonProvider provider = PublicProviderUtils.getProvider(ICommonProvider.class);
                        if (provider != null) {
                            provider.openSystemSetting(NewScannerActivity.this);
                        }
                        finish();
                    }

                    @Override
                    public void btnLeftCancel() {
                        finish();
                    }
                });
    }

    private void initCamera() {
        // This is set before the camera is opened, so a repeated surfaceCreated or permission
        // callback does not call this method again; it is cleared again if opening fails.
        isInitCamera = true;
        // A fresh manager is built on every start, and both open calls use the current display
        // rotation from getRotationDegrees.
        mCameraManager = new CameraManager(getApplication());
        if (!mCameraManager.isOpen()) {
            mCameraManager.closeDriver();
            try {
                mCameraManager.openDriver(mHolder,getRotationDegrees());
                mCameraManager.setCameraDisplayOrientation(getRotationDegrees(), 0);
                // The handler is created only when none exists, so repeated starts do not stack
                // decoders.
                if (mHandler == null) {
                    mHandler = new ScanActivityHandler(this,null,"utf-8",mCameraManager);
                }

                // Positions the overlay and starts the scan line only on the first successful open
                // in this activity.
                if (!isAdjustView) {
                    showView(true);
                    adjustViewForCamera();
                }
            } catch (IOException ioe) {
                onCameraOpenFailed();
            } catch (RuntimeException e) {
                onCameraOpenFailed();
            }
        }
    }

    private void onCameraOpenFailed() {
        isInitCamera = false;
        showView(false);
        showOpenPermissionDialog();
    }

    private void judgePermission() {
        // From API 23 a runtime request is made, and its answer arrives in onPermissionGranted or
        // onPermissionDenied. Older versions cannot ask, so the camera is probed directly and the
        // scan UI is hidden if the probe fails.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestPermissions(Manifest.permission.CAMERA);
        } else if (!cameraIsCanUse()) {
            isFirstShowDialog = false;
            if (translateAnimation != null) {
                translateAnimation.cancel();
            }
            mScanFrameView.setVisibility(View.GONE);
            showView(false);
            showOpenPermissionDialog();
        }
    }

    /**
     * 调整view
     */
    private void adjustViewForCamera() {
        // Set before the null checks, so a missing manager or framing rect still marks the
        // adjustment as done.
        isAdjustView = true;
        if (mCameraManager == null) return;
        Rect rect = mCameraManager.getFramingRect();
        if (rect == null) return;

        //设置扫描框位置
        mScanFrameView.setCameraFrame(rect);

        //设置扫描线位置
        FrameLayout.LayoutParams scanLineImgLayoutParams = (FrameLayout.LayoutParams) scanLineImg.getLayoutParams();
        // The scan line starts at the frame's top-left corner and spans the frame width.
        scanLineImgLayoutParams.topMargin = mScanFrameView.getFrameTop();
        scanLineImgLayoutParams.leftMargin = mScanFrameView.getFrameLeft();
        scanLineImgLayoutParams.width = rect.width();

        FrameLayout.LayoutParams operatLayoutParams = (FrameLayout.LayoutParams) operaLinearLayout.getLayoutParams();
        // The controls and notice sit below the frame bottom and the torch hint sits above it. For
        // example, with the frame bottom at 900 px and 1 dp equal to 3 px, the controls are placed
        // at 1080, the notice at 960 and the hint at 660.
        operatLayoutParams.topMargin = mScanFrameView.getFrameButtom() + ScreenUtil.dp2px(60);

        FrameLayout.LayoutParams noticTvParams = (FrameLayout.LayoutParams) noticeTv.getLayoutParams();
        noticTvParams.topMargin = mScanFrameView.getFrameButtom() + ScreenUtil.dp2px(20);

        FrameLayout.LayoutParams flashShowParams = (FrameLayout.LayoutParams) llFlashShow.getLayoutParams();
        flashShowParams.topMargin = mScanFrameView.getFrameButtom() - ScreenUtil.dp2px(80);

        scanLineStartAnim();
    }

    /**
     * 扫描线启动动画
     */
    private void scanLineStartAnim() {
        // The Y travel ends at the frame height minus 10 dp. The sweep takes 2000 ms at a constant
        // speed and repeats until it is cancelled.
        translateAnimation = new TranslateAnimation(scanLineImg.getX(), scanLineImg.getX(), scanLineImg.getY(),
                mScanFrameView.getFrameHight() - ScreenUtil.dp2px(10));
        translateAnimation.setDuration(2000);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setRepeatCount(Animation.INFINITE);
        scanLineImg.startAnimation(translateAnimation);
    }

    /**
     * Maps the display rotation constant to degrees; an unrecognised value falls through and gives
     * 0.
     */
    private int getRotationDegrees() {
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        return degrees;
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        // Starts the camera only when the grant includes CAMERA, nothing is running or starting
        // yet, and the preview surface already exists; otherwise surfaceCreated will start it
        // later.
        if (permissions.contains(Manifest.permission.CAMERA) && mHandler == null && !isInitCamera && isCameraSurfaceCreate) {
            initCamera();
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        if (permissions.contains(Manifest.permission.CAMERA)) {
            showOpenPermissionDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A torch left on is switched off and its hint hidden whenever the screen comes back.
        if (flashState) {
            llFlashShow.setVisibility(View.GONE);
            flashState = false;
            setOpenLight(flashState);
            isFirstShowAlpha = flashState;
        }
        // Resets all three bottom icons to their unpressed drawables.
        showImage(false, false, false);
        // The "handleResult" extra defaults to 0 when it is absent.
        mPresenter.setHandleResult(getIntent().getIntExtra("handleResult", 0));
        if (hasPermission(Manifest.permission.CAMERA)) {
            //在6.0以下版本中,快速点击进入之后进行判断权限
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 && !cameraIsCanUse() && isFirstShowDialog) {
                //检测到相机不可用时隐藏扫描界面,并提示去设置中开启权限
                if (translateAnimation != null) {
                    translateAnimation.cancel();
                }
                mScanFrameView.setVisibility(View.GONE);
                showView(false);
                dealCamera(false);
                showOpenPermissionDialog();
            } else if (mHandler == null) {
                // If the surface already exists, the camera restarts directly; otherwise the
                // callback removed in onPause is added again and surfaceCreated will do the start.
                if (isCameraSurfaceCreate) {
                    initCamera();
                } else {
                    mHolder.addCallback(this);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (flashState) {
            llFlashShow.setVisibility(View.GONE);
            flashState = false;
            setOpenLight(flashState);
            isFirstShowAlpha = flashState;
        }
        // The handler is stopped before the camera driver is closed. Nulling both lets onResume
        // see that a rebuild is needed.
        if (mHandler != null) {
            mHandler.quitSynchronously();
            mHandler = null;
        }
        if (mCameraManager != null) {
            mCameraManager.closeDriver();
        }
        mCameraManager = null;

        // The callback is kept while a surface exists, so its destruction still reaches
        // surfaceDestroyed.
        if (!isCameraSurfaceCreate) {
            mHolder.removeCallback(this);
        }
        isFirstShowDialog = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens opened by the presenter, such as picking a local image, go back to
        // the presenter.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    public CameraManager getCameraManager() {
        return mCameraManager;
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void handleDecode(Result rawText) {
        mPresenter.dealResult(rawText, message);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag is set before the permission checks, so a later grant can start the camera
        // through onPermissionGranted.
        isCameraSurfaceCreate = true;
        if (!hasPermission(Manifest.permission.CAMERA)) {
            judgePermission();
        } else {
            if (!isInitCamera) {
                initCamera();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing both flags lets the next surfaceCreated or onResume run initCamera again.
        isCameraSurfaceCreate = false;
        isInitCamera = false;
    }

    /**
     * 显示KEY对应提示窗
     */
    @Override
    public void showDialog(String title, String btnString) {
        // Either button resumes the scan line through dealCamera(false).
        DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(this, title, "", "", btnString, new DialogViewListener() {
            @Override
            public void btnRightConfirm() {
                dealCamera(false);
            }

            @Override
            public void btnLeftCancel() {
                dealCamera(false);
            }
        });
    }

    @Override
    public void dealCamera(boolean isShow) {
        // true hides and stops the scan line and false shows and restarts it. Nothing happens if
        // the animation was never created, that is, before the first successful camera open.
        if (translateAnimation != null) {
            if (isShow) {
                scanLineImg.setVisibility(View.GONE);
                translateAnimation.cancel();
            } else {
                scanLineImg.setVisibility(View.VISIBLE);
                translateAnimation.start();
            }
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit trace calls bracket the handling of every click, whichever branch
        // runs.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.back_bt:
                this.finish();
                break;
            case R.id.my_qr_ll:
                mPresenter.openMyFeedList();
                break;
            // This row opens the app QR code through the presenter; the torch is toggled from the
            // ll_flash_show hint.
            case R.id.flashlight_ll:
                mPresenter.openAppQRCode();
                break;
            case R.id.photo_ll:
                mPresenter.openLocalImage();
                break;
            case R.id.ll_flash_show:
                mPresenter.openLight();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showImage(boolean myQRCode, boolean light, boolean localPic) {
        // Each icon gets its pressed drawable when its flag is true and its normal drawable
        // otherwise.
        findViewById(R.id.qr_my_qr).setBackgroundDrawable(getClickDrawable(myQRCode, R.drawable.qr_my_qr_press, R.drawable.qr_my_qr));
        findViewById(R.id.qr_light).setBackgroundDrawable(getClickDrawable(light, R.drawable.qr_app_press, R.drawable.qr_app));
        findViewById(R.id.qr_local_pic).setBackgroundDrawable(getClickDrawable(localPic, R.drawable.qr_photo_select_new, R.drawable.qr_photo_new));
    }

    private Drawable getClickDrawable(boolean click, int pressed, int normal) {
        return click ? getResources().getDrawable(pressed) : getResources().getDrawable(normal);
    }

    private LinearLayout llFlashShow;
    /**
     * Mirrors the torch state last applied through setOpenLight.
     */
    private boolean flashState = false;

    @Override
    public void setOpenLight(boolean light) {
        // Does nothing when no camera is open, and in that case flashState is left unchanged as
        // well.
        if (mCameraManager != null) {
            flashState = light;
            mCameraManager.setTorch(light);
            if (light) {
                // Keeps the hint visible while the torch is on, because bitmapBright will not hide
                // it while this and flashState are set.
                isFirstShowAlpha = true;
                llFlashShow.setVisibility(View.VISIBLE);
                ivFlash.setBackgroundResource(R.drawable.qr_flashlight_open);
                tvFlashShow.setTextColor(getResources().getColor(R.color.c1));
                tvFlashShow.setText(getString(R.string.scan_close_flash));
            } else {
                isFirstShowAlpha = false;
                llFlashShow.setVisibility(View.GONE);
                ivFlash.setBackgroundResource(R.drawable.qr_flashlight_close);
                tvFlashShow.setTextColor(getResources().getColor(R.color.c4));
                tvFlashShow.setText(getString(R.string.scan_open_flash));
            }
        }
    }

    private TextView tvFlashShow;
    private ImageView ivFlash;
    /**
     * Once true, bitmapBright does not show or animate the hint again until a bright frame with
     * the torch off clears it.
     */
    private boolean isFirstShowAlpha = false;

    private AlphaAnimation mAppearAnimation;

    @Override
    protected void onDestroy() {
        // Stops the handler before closing the camera, then clears the flags so a new instance
        // starts from scratch.
        super.onDestroy();
        if (mHandler != null)
            mHandler.quitSynchronously();
        mHandler = null;
        if (mScanFrameView != null)
            mScanFrameView.onDestory();
        mScanFrameView = null;
        if (mPresenter != null)
            mPresenter.onDestroyPresenter();
        mPresenter = null;
        if (translateAnimation != null) {
            translateAnimation.cancel();
        }
        if (mCameraManager != null) {
            mCameraManager.closeDriver();
        }
        mCameraManager = null;
        if (mHolder != null) {
            mHolder.removeCallback(this);
        }
        isInitCamera = false;
        isAdjustView = false;
    }

    /**
     * 闪光灯图标渐入动画
     */
    private void startFlashAnimation() {
        // Fades the torch icon from invisible to opaque in 800 ms. A repeat count of 2 gives three
        // passes, about 2.4 s in all, and fill-after leaves it opaque.
        mAppearAnimation = new AlphaAnimation(0.0f, 1.0f);
        mAppearAnimation.setDuration(800);
        mAppearAnimation.setRepeatCount(2);
        mAppearAnimation.setFillAfter(true);
        ivFlash.startAnimation(mAppearAnimation);
    }

    /**
     * 如果亮度不大于50，则显示闪光灯提示。否则如果打开了闪光灯，不能关闭提示窗。
     * 关闭了闪光灯可以关闭提示窗
     */
    @Override
    public void bitmapBright(int bright) {
        // Brightness 50 or below shows the hint once: for example, a value of 30 with the hint
        // hidden and the flag clear shows and animates it. At 80 with the torch on the hint stays
        // up; with the torch off a visible hint is hidden and its animation dropped.
        if (bright <= 50) {
            if (llFlashShow.getVisibility() != View.VISIBLE && !isFirstShowAlpha) {
                isFirstShowAlpha = true;
                llFlashShow.setVisibility(View.VISIBLE);
                startFlashAnimation();
            }
        } else {
            if (flashState) {
                isFirstShowAlpha = true;
            } else {
                if (llFlashShow.getVisibility() == View.VISIBLE) {
                    isFirstShowAlpha = false;
                    llFlashShow.setVisibility(View.GONE);
                    if (mAppearAnimation != null) {
                        mAppearAnimation.cancel();
                    }
                    mAppearAnimation = null;
                }
            }
        }
    }
}
