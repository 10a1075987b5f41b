/*
 * Contract for opening an app display from an Activity using MCOpenAppInfo.
 */
package com.syvero.toon.hybrid.contract;

import android.app.Activity;

import com.syvero.toon.hybrid.bean.MCOpenAppInfo;

public interface IMCAppProvider {

    void openAppDisplay(Activity act, MCOpenAppInfo info);

}
