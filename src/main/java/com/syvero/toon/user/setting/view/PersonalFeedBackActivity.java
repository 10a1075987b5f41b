/*
 * Feedback screen built from a two-field layout: the first field becomes a multi-line message box
 * and the second a contact field. Submit sends both, trimmed, through SettingModel off the main
 * thread and handles the answer on the main thread. The subscription is kept so onDestroy can
 * cancel it.
 */
package com.syvero.toon.user.setting.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.user.setting.model.SettingModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's feedback, opened from the settings: what to say and how to be reached; closes once
 * the server took it.
 */
public class PersonalFeedBackActivity extends BaseTitleActivity implements View.OnClickListener {

    private EditText mContent;
    private EditText mContact;
    private Subscription mSubscription;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.feedback).setBackButton(this).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_edit_two_fields, null);
        mContent = (EditText) view.findViewById(R.id.et_first);
        mContact = (EditText) view.findViewById(R.id.et_second);
        mContent.setSingleLine(false);
        mContent.setMinLines(4);
        mContent.setHint(R.string.feedback_hint);
        mContact.setHint(R.string.feedback_contact_hint);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The header's back button also uses this listener, so any view other than submit closes
        // the screen.
        if (v.getId() != R.id.btn_submit) {
            finish();
            return;
        }
        String content = mContent.getText().toString().trim();
        // Blank or whitespace-only feedback is not sent; the hint is shown as a toast instead. The
        // contact field may be left empty.
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.feedback_hint));
            return;
        }
        mSubscription = new SettingModel().addFeedback(content, mContact.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    showToast(getString(R.string.feedback_thanks));
                    // The screen closes only on success, so after a failure the text stays on
                    // screen for another try.
                    finish();
                }, e -> showToast(e.getMessage()));
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            // Unsubscribing stops the callbacks from toasting or finishing after the screen is
            // gone.
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
