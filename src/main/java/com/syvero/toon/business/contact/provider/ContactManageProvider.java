/*
 * Opens the contact module's blacklist and label screens for the paths that the module and path
 * annotations declare. Each one hands its "feedId" parameter on to its screen as that screen's
 * "feedId" extra.
 */
package com.syvero.toon.business.contact.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.contact.view.BlackListActivity;
import com.syvero.toon.business.contact.view.ContactLabelActivity;
import com.syvero.toon.common.jump.ToonModuleAnnotation;
import com.syvero.toon.common.jump.ToonParamsAnnotation;
import com.syvero.toon.common.jump.ToonPathAnnotation;

/**
 * The contact module's management screens that are reached by their toon://contact address: a card's blacklist
 * and its contact labels.
 */
@ToonModuleAnnotation(module = "contact")
public class ContactManageProvider {

    /**
     * The /blackList path puts feedId on the intent as given, null included.
     */
    @ToonPathAnnotation(path = "/blackList")
    public void openBlackList(Activity activity, @ToonParamsAnnotation(paramsName = "feedId") String feedId) {
        activity.startActivity(new Intent(activity, BlackListActivity.class).putExtra("feedId", feedId));
    }

    /**
     * The /labels path takes any Context, not only an Activity.
     */
    @ToonPathAnnotation(path = "/labels")
    public void openLabels(Context context, @ToonParamsAnnotation(paramsName = "feedId") String feedId) {
        context.startActivity(new Intent(context, ContactLabelActivity.class).putExtra("feedId", feedId));
    }
}
