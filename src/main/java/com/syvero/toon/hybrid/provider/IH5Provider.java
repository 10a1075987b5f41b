/*
 * Contract for sending an encrypted card code back to an H5 page.
 */
package com.syvero.toon.hybrid.provider;

import android.app.Activity;

public interface IH5Provider {
    void getCode(Activity activity,int appId,String flagId);
}
