package com.syvero.toon.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The common module's services to the others (found with PublicProviderUtils.getProvider): a fragment shown as a
 * screen of its own, a place on the map, picking a place, and the app's system settings.
 */
public interface ICommonProvider {

    /** Shows fragmentCls (with arguments bundle) as a screen titled title. */
    void openSingleFragment(Activity activity, String title, Bundle bundle, Class<? extends Fragment> fragmentCls);

    /** Shows fragmentCls (with arguments bundle) as a screen titled by the string resource titleRes. */
    void openSingleFragment(Activity activity, int titleRes, Bundle bundle, Class<? extends Fragment> fragmentCls);

    /** As openSingleFragment, its result coming back under requestCode. */
    void openSingleFragment(Activity activity, String title, int requestCode, Bundle bundle,
                            Class<? extends Fragment> fragmentCls);

    /** Shows the place at latitude, longitude on a map, named title. */
    void openMapShow(Activity activity, String title, double latitude, double longitude);

    /** Lets the user pick a place (type says what for); the place comes back under requestCode. */
    void openLocationMap(Activity activity, int type, int enterAnim, int exitAnim, int backEnterAnim,
                         int backExitAnim, int requestCode);

    /** Opens the system's settings of this app (to grant a permission, say). */
    void openSystemSetting(Activity activity);
}
