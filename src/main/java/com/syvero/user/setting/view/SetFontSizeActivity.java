/*
 * Hosts SetFontSizeFragment under a titled header whose back button closes the screen.
 */
package com.syvero.user.setting.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import syvero.com.user.R;

/**
 * The font size screen: a title bar over SetFontSizeFragment.
 */
public class SetFontSizeActivity extends BaseTitleActivity {

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.set_font_size)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_set_font_size, null);
        // replace puts the fragment into the container of the layout just inflated, replacing
        // whatever fragment that container already holds rather than adding a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new SetFontSizeFragment()).commit();
        return view;
    }
}
