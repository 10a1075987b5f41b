/*
 * Contract for opening the hospital list screen with an integer type.
 */
package com.syvero.toon.business.homepageround.provider;

import android.app.Activity;

public interface IMCSmartCityProvider {

    void openHospitalListActivity(Activity activity, int type);

}
