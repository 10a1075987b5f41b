/*
 * Shows a two-entry menu that reuses the generic five-row setting layout. The first row opens the
 * password change, the second the secret-question setup, and the other rows are hidden. The
 * activity itself is the click listener for both rows and for the header's back button, so onClick
 * tells them apart by view id.
 */
package com.syvero.user.setting.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.user.setting.mutual.OpenSettingAssist;

import syvero.com.user.R;

/**
 * The passwords: change the login password, or set the secret questions that recover it.
 */
public class PasswordManagerActivity extends BaseTitleActivity implements View.OnClickListener {

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.password_manager).setBackButton(this).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_setting_menu, null);
        ((TextView) view.findViewById(R.id.tv_item_1)).setText(R.string.change_password);
        ((TextView) view.findViewById(R.id.tv_item_2)).setText(R.string.set_question);
        view.findViewById(R.id.tv_item_1).setOnClickListener(this);
        view.findViewById(R.id.tv_item_2).setOnClickListener(this);
        // The shared layout has five rows. GONE hides the last three and also frees their space,
        // so only the two used rows remain.
        for (int id : new int[]{R.id.tv_item_3, R.id.tv_item_4, R.id.tv_item_5}) {
            view.findViewById(id).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_item_1) {
            new OpenSettingAssist().openChangePassword(this, 0);
        } else if (v.getId() == R.id.tv_item_2) {
            new OpenSettingAssist().openSetQuestion(this, "", "");
        } else {
            // Any other view reaching here is the header's back button, which was given this same
            // listener.
            finish();
        }
    }
}
