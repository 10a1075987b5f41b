/*
 * Contract for the single route that opens the lock-management screen.
 */
package com.syvero.toonlib.business.homepageround.provider;

import android.app.Activity;

public interface IHpLockProvider {
    void jumpLockActivity(Activity activity);
}
