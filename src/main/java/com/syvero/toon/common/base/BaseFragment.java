/*
 * Builds each fragment's view in code as a vertical stack: a status-bar-high spacer, a container
 * the subclass fills with its title bar, a one-pixel divider, then a frame taking the remaining
 * height that layers the page, an empty-state view, a top shade and, once asked for, a spinner.
 * onCreateHeader and onCreateContentView are each called once, from onCreateView; the show and
 * hide methods only toggle these layers later, so they need the view built first. onResume and
 * onHiddenChanged together run onShow each time the page comes into sight. A BaseActivity host's
 * dialog is used before the fragment's own.
 */
package com.syvero.toon.common.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.dialog.LoadingDialog;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.user.skin.util.ToonResourcesManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's fragments (the main tabs among them): the view is a title bar built by onCreateHeader above
 * the page built by onCreateContentView. onShow is called each time the fragment comes into sight (resumed or
 * unhidden), onTabClick / onTabClickAgain when its bottom tab is tapped, loadStyle to apply the skin; it also asks
 * for runtime permissions (requestPermissions, answered through onPermissionGranted / onPermissionDenied).
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Kept apart from BaseActivity's request code so each answer is matched to the class that
     * asked.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 0x7f02;

    /** Status bar colours (statusBarColorMode): the title bar's colour. */
    public static final int STATUS_BAR_TITLE = 1;
    /** White, with dark icons. */
    public static final int STATUS_BAR_LIGHT = 2;
    /** Transparent: the page shows under it. */
    public static final int STATUS_BAR_TRANSPARENT = 3;
    /** Black. */
    public static final int STATUS_BAR_DARK = 4;

    /**
     * Whatever onCreateHeader returned; null when the page has no title bar.
     */
    protected Header mHeader;
    /**
     * Exists after onCreateView for every page, with or without a header, so setHeaderVisibility
     * can use it then.
     */
    protected RelativeLayout mHeaderContainer;
    /**
     * The page from onCreateContentView, possibly null; the empty-state and loading methods show
     * and hide it.
     */
    protected View mContentView;
    /** The status bar's height of space above the title bar (shown from KitKat on, by the pages that want it). */
    protected View mViewTop;
    /** The line under the title bar. */
    protected View mDivideLine;
    /**
     * A shade the status bar's height, pinned to the top of the content frame above the page.
     */
    private View mTopOverlay;
    /**
     * The frame that holds the page and its overlays; the spinner is added to it later.
     */
    private FrameLayout mContentContainer;
    /**
     * Empty-state view from base_empty_view, placed above the page in the frame.
     */
    private View mNoDataView;
    /**
     * Created on the first showLoadingNoData call.
     */
    private ProgressBar mLoadingView;
    /**
     * Used only when the host activity is not a BaseActivity.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole tree is built in code; only the empty-state view is inflated.
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // Hidden at first and sized to the status bar height, so when shown it keeps the title bar
        // below the status bar.
        mViewTop = new View(getActivity());
        mViewTop.setBackgroundColor(ThemeUtil.getTitleBgColor());
        mViewTop.setVisibility(View.GONE);
        root.addView(mViewTop, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.getStatusBarHeight()));
        mHeaderContainer = new RelativeLayout(getActivity());
        root.addView(mHeaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The subclass adds its own title views to the container; the returned header is kept and
        // decides whether the divider shows.
        mHeader = onCreateHeader(mHeaderContainer);
        mDivideLine = new View(getActivity());
        mDivideLine.setBackgroundColor(0xffe5e5e5);
        mDivideLine.setVisibility(mHeader == null ? View.GONE : View.VISIBLE);
        // The height 1 is in pixels, so the line stays one pixel thick on every screen.
        root.addView(mDivideLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // made before the page, which may show it (setTopOverlayVisibility) while it builds
        mTopOverlay = new View(getActivity());
        mTopOverlay.setBackgroundColor(0x33000000);
        mTopOverlay.setVisibility(View.GONE);
        // Called after the header exists, so the page may use mHeader while it builds.
        mContentView = onCreateContentView();
        FrameLayout content = new FrameLayout(getActivity());
        mContentContainer = content;
        if (mContentView != null) {
            // A view that already has a parent is detached first, since addView throws for a child
            // that has one.
            if (mContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            // The page fills the frame; the layers added after it draw on top of it.
            content.addView(mContentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Inflated with the frame as parent only for its layout params, not attached, then added
        // explicitly below.
        mNoDataView = inflater.inflate(R.layout.base_empty_view, content, false);
        mNoDataView.setVisibility(View.GONE);
        // Added after the page, so it draws over it when visible.
        content.addView(mNoDataView);
        // Added last so the shade lies over both the page and the empty view, only across the
        // status bar's height at the top.
        content.addView(mTopOverlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.getStatusBarHeight(), Gravity.TOP));
        // Height 0 with weight 1: the frame takes whatever height the spacer, the header and the
        // divider leave.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // The skin is applied once the whole tree exists, so overrides can reach every view.
        loadStyle();
        return root;
    }

    /** Builds the title bar into container and returns it; null for a page without one. */
    protected Header onCreateHeader(RelativeLayout container) {
        // The default has no title bar, which also keeps the divider hidden.
        return null;
    }

    /** Builds the page below the title bar (none by default). */
    protected View onCreateContentView() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment resumes with its activity but is not in sight, so it skips onShow here
        // and gets it from onHiddenChanged once unhidden.
        if (!isHidden()) {
            onShow();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unhiding while the activity is paused leaves onShow to onResume, so the two paths never
        // both fire for one appearance.
        if (!hidden && isResumed()) {
            onShow();
        }
    }

    /** Called each time the fragment comes into sight; the status bar takes the page's colour. */
    protected void onShow() {
        refreshStatusBar();
    }

    /** Reloads the page's data (the host screen asks for it). */
    public void onReFresh() {
    }

    /** Hands a new intent of the host screen on to the page. */
    public void onNewIntent(Intent intent) {
    }

    /** The status bar colour of this page: STATUS_BAR_TITLE (the default) to STATUS_BAR_DARK. */
    protected int statusBarColorMode() {
        return STATUS_BAR_TITLE;
    }

    /**
     * The title container and the divider change together; the status bar spacer is left as it is.
     */
    public void setHeaderVisibility(int visibility) {
        mHeaderContainer.setVisibility(visibility);
        if (mDivideLine != null) {
            mDivideLine.setVisibility(visibility);
        }
    }

    /** Hides the base's whole title area (the status bar's space, the title bar and its line); the page draws its own. */
    public void hideTitleView() {
        mViewTop.setVisibility(View.GONE);
        setHeaderVisibility(View.GONE);
    }

    public void hideDivideLine() {
        mDivideLine.setVisibility(View.GONE);
    }

    /** Shows or hides the status bar's space above the title bar. */
    public void setTopPlaceholderVisibility(int visibility) {
        // Like the other toggles here, this works only after onCreateView has made the view.
        mViewTop.setVisibility(visibility);
    }

    /** Shows or hides the shade over the top of the page under a transparent status bar. */
    public void setTopOverlayVisibility(int visibility) {
        mTopOverlay.setVisibility(visibility);
    }

    /**
     * Shows, in place of the page, the image imgResId (at width x height dp) above hintText: the string of that
     * name when there is one (callers pass a string's name, e.g. "tnt_toon_no_connect"), else the text as given.
     */
    public void showNoDataView(int imgResId, String hintText, int width, int height) {
        // Null until onCreateView has run, so earlier calls do nothing.
        if (mNoDataView == null) {
            return;
        }
        ImageView image = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
        // With 0 the image and size from the layout stay; width and height apply only with a new
        // image.
        if (imgResId != 0) {
            image.setImageResource(imgResId);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dp2px(width),
                    ScreenUtil.dp2px(height));
            // Places the image 120 dp below the top of the empty view.
            params.topMargin = ScreenUtil.dp2px(120);
            image.setLayoutParams(params);
        }
        // hintText is first looked up as a string name through the skin resource manager; an empty
        // result means there is no such string, so a plain sentence shows as written.
        String named = ToonResourcesManager.getInstance(getActivity()).getString(hintText);
        ((TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg)).setText(TextUtils.isEmpty(named) ? hintText : named);
        // The page is hidden, not removed, so dismissNoDataView brings it back with its state.
        mNoDataView.setVisibility(View.VISIBLE);
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
    }

    /** Takes the placeholder away and shows the page again. */
    public void dismissNoDataView() {
        // Works whether or not the empty view was showing; before onCreateView both fields are
        // null and nothing happens.
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.GONE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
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

    /** Colours the status bar as statusBarColorMode says. */
    public void refreshStatusBar() {
        Activity activity = getActivity();
        // Window.setStatusBarColor exists only from Lollipop on; older systems keep their bar
        // unchanged.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // The light-icons flag is cleared first so that only STATUS_BAR_LIGHT ends with dark
        // icons; all other flags are kept.
        int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        switch (statusBarColorMode()) {
            case STATUS_BAR_LIGHT:
                window.setStatusBarColor(0xffffffff);
                // This flag takes effect only from Android 6.0 on.
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                break;
            case STATUS_BAR_TRANSPARENT:
                window.setStatusBarColor(0x00000000);
                break;
            case STATUS_BAR_DARK:
                window.setStatusBarColor(0xff000000);
                break;
            default:
                // Any other value, STATUS_BAR_TITLE included, gives the title bar colour of the
                // current theme.
                window.setStatusBarColor(ThemeUtil.getTitleBgColor());
                break;
        }
        // Written back once, after the switch, so the cleared or set light flag takes effect
        // together with the colour.
        decor.setSystemUiVisibility(flags);
    }

    /** Whether the app holds every one of permissions. */
    public boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            // Needs the fragment attached, as the check goes through getActivity(); it stops at
            // the first permission not held, and no permissions gives true.
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Shows a spinner in place of the page while its data loads, or takes it away. */
    public void showLoadingNoData(boolean show) {
        // Before onCreateView there is no frame for the spinner, so nothing happens.
        if (mContentContainer == null) {
            return;
        }
        // The spinner is made once and kept, centred in the frame above the layers added earlier.
        if (mLoadingView == null) {
            mLoadingView = new ProgressBar(getActivity());
            mContentContainer.addView(mLoadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (mContentView != null) {
            // INVISIBLE rather than GONE keeps the page's size and layout while the spinner shows.
            mContentView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Reports the permissions through onPermissionGranted at once when all are granted; otherwise asks for those
     * not yet granted, reported after the user answers (a caller that asks again on a partial grant would loop).
     */
    public void requestPermissions(String... permissions) {
        // Sorts the permissions as BaseActivity's version does, keeping the given order.
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        // An empty call reports an empty granted list at once.
        if (missing.isEmpty()) {
            onPermissionGranted(granted);
        } else {
            // This is Fragment's overload taking an array and a request code, not this method
            // again; the answer comes back to this fragment's onRequestPermissionsResult.
            requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers to this class's own requests go on to the hooks.
        if (requestCode != REQUEST_CODE_PERMISSIONS) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission past the end of grantResults counts as denied; e.g. permissions [A, B]
            // with results [GRANTED, DENIED] call onPermissionGranted([A]) and then
            // onPermissionDenied([B]).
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
        showLoadingDialog(isCanCancel, null);
    }

    /** The loading dialog with message below its spinner. */
    public void showLoadingDialog(boolean isCanCancel, String message) {
        // Under a BaseActivity host the activity's single dialog is used, so the fragment and its
        // screen share one dialog.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog(isCanCancel, message);
            return;
        }
        // A detached fragment has no window to show a dialog in.
        if (getActivity() == null) {
            return;
        }
        // Made once per fragment and then reused.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.show(isCanCancel, message);
    }

    /** The loading dialog with message, for a request whose data map is given (the map is not shown). */
    public void showLoadingDialog(boolean isCanCancel, String message, Map<String, Object> data) {
        showLoadingDialog(isCanCancel, message);
    }

    public void dismissLoadingDialog() {
        // Closes both the activity's shared dialog and the fragment's own, so this also ends a
        // dialog the activity or another of its fragments showed.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.close();
        }
    }

    @Override
    public void onDestroy() {
        // Only the fragment's own dialog is closed here; the activity's dialog is closed by the
        // activity's onDestroy.
        if (mLoadingDialog != null) {
            mLoadingDialog.close();
        }
        super.onDestroy();
    }
}
