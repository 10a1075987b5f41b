/*
 * Starts MCAllServeActivity from the given activity and passes the caller's int under the "type"
 * extra, so the started screen can read which kind to show.
 */
package com.syvero.toon.business.homepageround.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.homepageround.view.MCAllServeActivity;

public class OpenMCServeAssist {

    public void openMCAllServeActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, MCAllServeActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
