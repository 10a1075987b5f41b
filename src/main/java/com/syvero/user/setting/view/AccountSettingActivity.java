/*
 * Shows five menu rows from a shared layout, labels each from a parallel array, and turns a tap
 * into the matching OpenSettingAssist call. The header back button shares the same click handler.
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
 * The account settings: change the password, the passwords and secret questions, the email, and
 * (each after a verification code, SafeCodeActivity's fromType "2" and "3") the mobile number and
 * the birthday.
 */
public class AccountSettingActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * ITEMS and TITLES are parallel arrays: index i gives both a row's view id and its label, so
     * they must keep the same order. The loop walks ITEMS.length, so TITLES must be at least as
     * long.
     */
    private static final int[] ITEMS = {R.id.tv_item_1, R.id.tv_item_2, R.id.tv_item_3, R.id.tv_item_4, R.id.tv_item_5};
    private static final int[] TITLES = {R.string.change_password, R.string.change_phone_number,
            R.string.password_manager, R.string.set_email, R.string.set_birthday};

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // The back button is given this activity as its listener, so its click lands in onClick
        // and reaches the final else.
        return new Header.Builder(this, container).setTitle(R.string.account_setting).setBackButton(this).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_setting_menu, null);
        for (int i = 0; i < ITEMS.length; i++) {
            TextView item = (TextView) view.findViewById(ITEMS[i]);
            item.setText(TITLES[i]);
            item.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        OpenSettingAssist assist = new OpenSettingAssist();
        int id = v.getId();
        if (id == R.id.tv_item_1) {
            assist.openChangePassword(this, 0);
        } else if (id == R.id.tv_item_2) {
            assist.openSetSafeCode(this, "2", "0");
        } else if (id == R.id.tv_item_3) {
            assist.openPasswordManager(this);
        } else if (id == R.id.tv_item_4) {
            assist.openSetEmail(this, "", "0");
        } else if (id == R.id.tv_item_5) {
            assist.openSetSafeCode(this, "3", "0");
        } else {
            // Any id not in ITEMS closes the screen; here that is the header back button.
            finish();
        }
    }
}
