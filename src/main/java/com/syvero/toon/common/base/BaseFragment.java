package com.syvero.toon.common.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.dialog.LoadingDialog;
import com.syvero.toon.common.utils.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's fragments (the main tabs among them): the view is a title bar built by onCreateHeader above
 * the page built by onCreateContentView. onShow is called each time the fragment comes into sight (resumed or
 * unhidden), onTabClick / onTabClickAgain when its bottom tab is tapped, loadStyle to apply the skin; it also asks
 * for runtime permissions (requestPermissions, answered through onPermissionGranted / onPermissionDenied).
 */
public abstract class BaseFragment extends Fragment {

    private static final int REQUEST_CODE_PERMISSIONS = 0x7f02;

    protected Header mHeader;
    protected RelativeLayout mHeaderContainer;
    protected View mContentView;
    private FrameLayout mContentContainer;
    private ProgressBar mLoadingView;
    private LoadingDialog mLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new RelativeLayout(getActivity());
        root.addView(mHeaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeader = onCreateHeader(mHeaderContainer);
        mContentView = onCreateContentView();
        FrameLayout content = new FrameLayout(getActivity());
        mContentContainer = content;
        if (mContentView != null) {
            if (mContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            content.addView(mContentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        loadStyle();
        return root;
    }

    /** Builds the title bar into container and returns it; null for a page without one. */
    protected Header onCreateHeader(RelativeLayout container) {
        return null;
    }

    /** Builds the page below the title bar. */
    protected abstract View onCreateContentView();

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onShow();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onShow();
        }
    }

    /** Called each time the fragment comes into sight. */
    protected void onShow() {
    }

    /** Called when the fragment's bottom tab is tapped while another tab shows. */
    public void onTabClick() {
    }

    /** Called when the fragment's bottom tab is tapped while it already shows. */
    public void onTabClickAgain() {
    }

    /** Applies the current skin to the fragment's views; subclasses colour their own views. */
    public void loadStyle() {
    }

    /** Handles back for the host screen; true when handled here (by default it is not). */
    public boolean onBackPress() {
        return false;
    }

    /** Colours the status bar like the title bar (the skin's title colour). */
    public void refreshStatusBar() {
        Activity activity = getActivity();
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ThemeUtil.getTitleBgColor());
        }
    }

    /** Shows a spinner in place of the page while its data loads, or takes it away. */
    public void showLoadingNoData(boolean show) {
        if (mContentContainer == null) {
            return;
        }
        if (mLoadingView == null) {
            mLoadingView = new ProgressBar(getActivity());
            mContentContainer.addView(mLoadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (mContentView != null) {
            mContentView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Asks for the permissions not yet granted; those already granted are reported at once through
     * onPermissionGranted, the others after the user answers.
     */
    public void requestPermissions(String... permissions) {
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        if (!granted.isEmpty()) {
            onPermissionGranted(granted);
        }
        if (!missing.isEmpty()) {
            requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSIONS) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            onPermissionGranted(granted);
        }
        if (!denied.isEmpty()) {
            onPermissionDenied(denied);
        }
    }

    /** Called with the permissions granted. */
    public void onPermissionGranted(List<String> permissions) {
    }

    /** Called with the permissions refused. */
    public void onPermissionDenied(List<String> permissions) {
    }

    public void showLoadingDialog(boolean isCanCancel) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog(isCanCancel);
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.show(isCanCancel);
    }

    public void dismissLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.close();
        }
    }

    @Override
    public void onDestroy() {
        if (mLoadingDialog != null) {
            mLoadingDialog.close();
        }
        super.onDestroy();
    }
}
