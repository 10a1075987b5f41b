/*
 * Opens the collections screen through a class name string instead of a class reference, so this
 * module needs no compile-time link to it. The collection type to show first goes along as an int
 * extra.
 */
package com.syvero.toon.router;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the user's collections screen from other modules without a compile-time tie to it.
 */
public class CollectionModuleRouterFrame {
    private static final String COLLECTIONS = "com.syvero.toon.user.setting.view.MyNewCollectionsActivity";

    /**
     * @param enterCollectionType which collections the screen shows first
     */
    public void openMyCollectionActivity(Activity activity, int enterCollectionType) {
        Intent intent = new Intent();
        // The name is resolved only when the activity starts; if no such activity is in the app,
        // startActivity throws ActivityNotFoundException.
        intent.setClassName(activity, COLLECTIONS);
        intent.putExtra("enterCollectionType", enterCollectionType);
        activity.startActivity(intent);
    }
}
