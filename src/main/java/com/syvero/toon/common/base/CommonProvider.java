/*
 * Builds and starts the intents behind ICommonProvider. All fragment screens go through
 * singleFragment, which packs the caller's bundle, the fragment class and the title into one
 * intent for SingleFragmentActivity. The map and settings intents go through start, which chooses
 * startActivity or startActivityForResult by requestCode and turns a missing handler into a toast
 * instead of an exception.
 */
package com.syvero.toon.common.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.syvero.toon.common.ui.view.SingleFragmentActivity;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * The common module's provider ({@link ICommonProvider}): fragments open in {@link SingleFragmentActivity}, places
 * open in the device's map app (geo: addresses), the app's settings in the system settings.
 */
public class CommonProvider implements ICommonProvider {

    /** The extra holding a single fragment screen's title. */
    public static final String EXTRA_TITLE = "title";

    @Override
    public void openSingleFragment(Activity activity, String title, Bundle bundle,
                                   Class<? extends Fragment> fragmentCls) {
        activity.startActivity(singleFragment(activity, title, bundle, fragmentCls));
    }

    @Override
    public void openSingleFragment(Activity activity, int titleRes, Bundle bundle,
                                   Class<? extends Fragment> fragmentCls) {
        // The string resource is resolved here, so the screen receives a plain title under
        // EXTRA_TITLE.
        openSingleFragment(activity, activity.getString(titleRes), bundle, fragmentCls);
    }

    @Override
    public void openSingleFragment(Activity activity, String title, int requestCode, Bundle bundle,
                                   Class<? extends Fragment> fragmentCls) {
        activity.startActivityForResult(singleFragment(activity, title, bundle, fragmentCls), requestCode);
    }

    @Override
    public void openMapShow(Activity activity, String title, double latitude, double longitude) {
        // For title "A B" at 1.5, 2.5 the uri is geo:1.5,2.5?q=1.5,2.5(A%20B). The title is
        // encoded so that spaces or brackets do not break the query, and a null or empty title
        // leaves the label off.
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                + (title == null || title.isEmpty() ? "" : "(" + Uri.encode(title) + ")"));
        start(activity, new Intent(Intent.ACTION_VIEW, uri), -1);
    }

    @Override
    public void openLocationMap(Activity activity, int type, int enterAnim, int exitAnim, int backEnterAnim,
                                int backExitAnim, int requestCode) {
        // The transition is applied only when start returned true, that is, only when an activity
        // was actually started.
        if (start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=")), requestCode)) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @Override
    public void openSystemSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        start(activity, intent, -1);
    }

    private static Intent singleFragment(Activity activity, String title, Bundle bundle,
                                         Class<? extends Fragment> fragmentCls) {
        Intent intent = new Intent(activity, SingleFragmentActivity.class);
        if (bundle != null) {
            // The caller's extras go in first, so a title or fragment-class key inside bundle is
            // overwritten by the values put after it.
            intent.putExtras(bundle);
        }
        intent.putExtra(SingleFragmentActivity.EXTRA_FRAGMENT_CLASS, fragmentCls);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    /**
     * A negative requestCode means no result is wanted; 0 and above use startActivityForResult.
     */
    private static boolean start(Activity activity, Intent intent, int requestCode) {
        try {
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            // openMapShow and openSystemSetting ignore the returned value, so this toast is the
            // only sign that their intent found no handler.
            ToastUtil.showTextViewPrompt(activity, "没有可以打开地图的应用");
            return false;
        }
    }
}
