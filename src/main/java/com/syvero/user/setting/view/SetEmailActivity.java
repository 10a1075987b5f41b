/*
 * Edits the account email. The field is prefilled from the showEmail extra, and the entry is
 * trimmed and checked against Android's EMAIL_ADDRESS pattern before SettingModel.updateAccount
 * saves it. A format error or a server error only shows a toast and keeps the screen open.
 */
package com.syvero.user.setting.view;

import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.user.setting.model.SettingModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import syvero.com.user.R;

/**
 * Sets the account's email (extras: showEmail, the current one; email_status). A well-formed
 * address is saved and handed back under "email".
 */
public class SetEmailActivity extends BaseTitleActivity implements View.OnClickListener {

    private EditText mEmail;
    private Subscription mSubscription;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.set_email).setBackButton(this).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_set_email, null);
        mEmail = (EditText) view.findViewById(R.id.et_email);
        String current = getIntent().getStringExtra("showEmail");
        // A missing extra leaves the field empty instead of setting null text.
        if (current != null) {
            mEmail.setText(current);
        }
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_submit) {
            finish();
            return;
        }
        final String email = mEmail.getText().toString().trim();
        // An empty field fails this match too, so nothing is sent for a blank entry.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showToast(getString(R.string.email_format_error));
            return;
        }
        // No verification secret goes with the email; null is passed as the third argument.
        mSubscription = new SettingModel().updateAccount("email", email, null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // email is final, so the lambda returns exactly the string that was sent.
                    setResult(RESULT_OK, new Intent().putExtra("email", email));
                    finish();
                }, e -> showToast(e.getMessage()));
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
