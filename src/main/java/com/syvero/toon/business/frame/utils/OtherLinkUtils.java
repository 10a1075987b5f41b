package com.syvero.toon.business.frame.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a card's other links: its phone in the dialer, its mail address in the mail app.
 */
public class OtherLinkUtils {

    private OtherLinkUtils() {
    }

    /** Opens the dialer with PHONE; false when there is none or no dialer. */
    public static boolean openCall(Activity activity, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return start(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim())));
    }

    /** Opens a new mail to ADDRESS; false when there is none or no mail app. */
    public static boolean openEmail(Activity activity, String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        return start(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address.trim())));
    }

    private static boolean start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
