/*
 * Shows a fixed page inflated from a layout under a title bar. BaseTitleActivity asks for the
 * header and the content view separately, and the header's back button only closes the screen.
 */
package com.syvero.user.setting.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import syvero.com.user.R;

/**
 * What is new in this version, opened from "about".
 */
public class NewFunctionIntroductionActivity extends BaseTitleActivity {

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.new_function_introduction)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        // Passing null as the parent means no layout params are taken from a container while
        // inflating.
        return View.inflate(this, R.layout.activity_new_function_introduction, null);
    }
}
