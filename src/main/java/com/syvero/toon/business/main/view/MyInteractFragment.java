/*
 * Shows the top placeholder and top overlay on KitKat and later before building the inherited
 * content view, and reports status bar color mode 4.
 */
package com.syvero.toon.business.main.view;

import android.os.Build;
import android.view.View;

import com.syvero.interact.view.InteractFragment;

public class MyInteractFragment extends InteractFragment {


    @Override
    protected View onCreateContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTopPlaceholderVisibility(View.VISIBLE);
            setTopOverlayVisibility(View.VISIBLE);
        }
        return super.onCreateContentView();
    }

    @Override
    protected int statusBarColorMode() {
        return 4;
    }


}
