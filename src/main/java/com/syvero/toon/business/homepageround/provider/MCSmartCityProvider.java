/*
 * Implements the hospital-list contract by starting HospitalListActivity from the caller's
 * activity, with the type carried as an intent extra.
 */
package com.syvero.toon.business.homepageround.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.homepageround.view.HospitalListActivity;
import com.syvero.toon.common.jump.ToonModuleAnnotation;
import com.syvero.toon.common.jump.ToonParamsAnnotation;
import com.syvero.toon.common.jump.ToonPathAnnotation;

@ToonModuleAnnotation(module = "scene")
public class MCSmartCityProvider implements IMCSmartCityProvider {
	
	@Override
	@ToonPathAnnotation(path = "/contentList", code = 2)
    public void openHospitalListActivity(Activity activity, @ToonParamsAnnotation(paramsName = "type") int type) {
        Intent intent = new Intent(activity, HospitalListActivity.class);
        // The extra uses the key "type", which is the same name the parameter annotation declares.
        intent.putExtra("type", type);
        activity.startActivity(intent);

    }
	
}
