/*
 * Router entry under host "toonflash" whose /jumpLock path starts LockManagerActivity from the
 * given activity, the same screen that customProvider's /jumpLock opens.
 */
package com.syvero.toonlib.business.homepageround.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toonlib.business.homepageround.view.LockManagerActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

@RouterModule(host = "toonflash", scheme = "toon")
public class HpLockProvider implements IHpLockProvider, IRouter {
    @Override
    @RouterPath("/jumpLock")
    public void jumpLockActivity(Activity activity) {
        // The explicit intent targets LockManagerActivity directly and carries no extras.
        Intent intent = new Intent(activity, LockManagerActivity.class);
        activity.startActivity(intent);
    }
}
