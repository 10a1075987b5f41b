/*
 * Contract for opening auth-gated apps from an Activity and for getting, asynchronously, the
 * cipher text passed to them as a code.
 */
package com.syvero.toonlib.hybrid.contract;

import android.app.Activity;

import com.syvero.toon.citycore.provider.OpenAuthAppInfo;

import rx.Observable;

public interface IBJAppProvider {

    void openAppDisplay(Activity activity, OpenAuthAppInfo info);

    Observable<String> generateCypherTextForBJToon(String id, String toonNo);

    void openH5(Activity activity, OpenAuthAppInfo openAppInfo);

}
