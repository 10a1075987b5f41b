/*
 * Contract for the customProvider routes: two map-driven navigation calls and a lock-screen
 * launch.
 */
package com.syvero.toonlib.business.homepageround.provider;

import android.app.Activity;

import java.util.Map;

public interface ICustomProvider {
     void jumpApp(Activity activity, Map params);
        void jumpHtml(Activity activity, Map params);

    void jumpLockActivity(Activity activity);
}
