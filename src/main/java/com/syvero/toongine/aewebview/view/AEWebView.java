/*
 * A WebView that can also set the title of the activity it sits in.
 */
package com.syvero.toongine.aewebview.view;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

/**
 * The web view an engine page runs in; the page can change the screen's title (page.setNavigationBarTitle).
 */
public class AEWebView extends WebView {

    public AEWebView(Context context) {
        super(context);
    }

    /** Shows title as the screen's title. */
    public void setOnTitleChange(String title) {
        // When the view's context is not an Activity, the title is ignored.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setTitle(title);
        }
    }
}
