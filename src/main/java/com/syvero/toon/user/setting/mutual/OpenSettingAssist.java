/*
 * Adds two openers to the shared assist by inheritance, so callers get the shared screens and
 * these from one object. The collections screen is opened through CollectionModuleRouterFrame,
 * while sending builds a plain-text share intent directly and shows the system chooser.
 */
package com.syvero.toon.user.setting.mutual;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.toontnp.user.TNPUserCollection;
import com.syvero.toon.router.CollectionModuleRouterFrame;

/**
 * Opens the settings module's screens for the toon build: everything the shared
 * com.syvero.user.setting.mutual.OpenSettingAssist opens, plus the user's collections and sending
 * one collection on.
 */
public class OpenSettingAssist extends com.syvero.user.setting.mutual.OpenSettingAssist {

    /**
     * Opens the collections screen showing all collections.
     */
    public void openMyCollection(Activity activity) {
        new CollectionModuleRouterFrame().openMyCollectionActivity(activity, 0);
    }

    /**
     * Sends a collection on: the title, subtitle and feed id as text to the app the user picks.
     */
    public void openSendCollection(Activity activity, TNPUserCollection collection) {
        // Adds each non-empty part, putting a newline before the subtitle and the feed id. With
        // title "T", no subtitle and feed id "F" the text is "T\nF"; with an empty title the text
        // starts with a newline.
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(collection.getTitle())) {
            text.append(collection.getTitle());
        }
        if (!TextUtils.isEmpty(collection.getSubtitle())) {
            text.append('\n').append(collection.getSubtitle());
        }
        if (!TextUtils.isEmpty(collection.getFeedId())) {
            text.append('\n').append(collection.getFeedId());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // The chooser's title is the collection title, which may be empty.
        activity.startActivity(Intent.createChooser(intent, collection.getTitle()));
    }
}
