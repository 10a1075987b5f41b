/*
 * Collects the mobile number, prefilled from the phone extra or from the stored mobile, and shows
 * an optional prompt. When the ripple on the enter button completes, onComplete checks the number
 * and stores it and the tele code in SharedPreferencesUtil. It then starts the build's
 * VerifyCodeActivity class with no extras, so the number travels only through the stored values.
 * Both screens are resolved through SpecialStartActivitiesUtil, so a build can swap in its own
 * subclass.
 */
package com.syvero.toon.user.login.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;

/**
 * The login screen of the toon build: the mobile number (extras: prompt, a message to show;
 * phone, a number to fill in; teleCode). "Enter" keeps the number and opens VerifyCodeActivity,
 * which logs in with the code sent to it (or with the password). Subclasses style the enter button in initView.
 */
public class PhoneNumActivity extends BaseTitleActivity implements RippleView.OnRippleCompleteListener {

    public static final String EXTRA_PROMPT = "prompt";
    public static final String EXTRA_PHONE = "phone";
    public static final String EXTRA_TELE_CODE = "teleCode";

    protected EditText phoneNum;
    protected RippleView enter;
    /** Whether the enter button is in its active look (used by the MC build's text watcher). */
    protected boolean isChange;

    /**
     * Opens the login screen from anywhere (a new task when context is no activity).
     */
    public static void startActivity(Context context, String prompt, String phone, String teleCode) {
        Intent intent = new Intent(context,
                SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(PhoneNumActivity.class));
        intent.putExtra(EXTRA_PROMPT, prompt);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_TELE_CODE, teleCode);
        if (!(context instanceof android.app.Activity)) {
            // Android will not start an activity from a non-activity context unless
            // FLAG_ACTIVITY_NEW_TASK is set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.user_login_start).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_phone_num, null);
        phoneNum = (EditText) view.findViewById(R.id.et_phone_num);
        enter = (RippleView) view.findViewById(R.id.rv_enter);
        TextView prompt = (TextView) view.findViewById(R.id.tv_prompt);
        String message = getIntent().getStringExtra(EXTRA_PROMPT);
        prompt.setText(message);
        // An empty or missing prompt hides its line rather than leaving a blank one.
        prompt.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        String phone = getIntent().getStringExtra(EXTRA_PHONE);
        phoneNum.setText(TextUtils.isEmpty(phone) ? SharedPreferencesUtil.getInstance().getMobile() : phone);
        enter.setOnRippleCompleteListener(this);
        // initView runs after phoneNum and enter are bound, so subclasses can style them.
        initView();
        return view;
    }

    /**
     * Styles the enter button; the plain screen leaves it as laid out.
     */
    protected void initView() {
    }

    @Override
    public void onComplete(RippleView rippleView) {
        String phone = phoneNum.getText().toString().trim();
        // Only the ends are trimmed: " 13800000000 " passes, while "138 0000 0000" and
        // "+8613800000000" fail the eleven-digit rule.
        if (!phone.matches("\\d{11}")) {
            showToast(getString(R.string.user_input_correct_phone));
            return;
        }
        SharedPreferencesUtil.getInstance().putMobile(phone);
        String teleCode = getIntent().getStringExtra(EXTRA_TELE_CODE);
        // An empty tele code leaves the stored one unchanged.
        if (!TextUtils.isEmpty(teleCode)) {
            SharedPreferencesUtil.getInstance().putTeleCode(teleCode);
        }
        startActivity(new Intent(this,
                SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(VerifyCodeActivity.class)));
    }
}
