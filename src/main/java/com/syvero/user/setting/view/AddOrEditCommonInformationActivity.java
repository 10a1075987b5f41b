/*
 * Fills a two-field form from a passed TNPUserCommonInfo, or starts from a new one. It checks both
 * fields, saves through SettingModel off the main thread and returns RESULT_OK on success. The
 * same mInfo object is edited in place, so an edited item keeps everything else it carried when it
 * is sent back.
 */
package com.syvero.user.setting.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.bean.TNPUserCommonInfo;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.user.setting.model.SettingModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import syvero.com.user.R;

/**
 * Adds a common information item, or edits the one handed in as "editCommonInformationBean";
 * closes with RESULT_OK once saved.
 */
public class AddOrEditCommonInformationActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Never null after onCreateContentView: it holds either the passed item or a fresh one.
     */
    private TNPUserCommonInfo mInfo;
    private EditText mTitle;
    private EditText mContent;
    private Subscription mSubscription;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.common_information).setBackButton(this).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_edit_two_fields, null);
        mTitle = (EditText) view.findViewById(R.id.et_first);
        mContent = (EditText) view.findViewById(R.id.et_second);
        mTitle.setHint(R.string.info_title_hint);
        mContent.setHint(R.string.info_content_hint);
        mInfo = (TNPUserCommonInfo) getIntent().getSerializableExtra("editCommonInformationBean");
        if (mInfo != null) {
            mTitle.setText(mInfo.getTitle());
            mContent.setText(mInfo.getContent());
        } else {
            mInfo = new TNPUserCommonInfo();
        }
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The header back button also uses this listener, so every view except the submit button
        // closes the screen.
        if (v.getId() != R.id.btn_submit) {
            finish();
            return;
        }
        String title = mTitle.getText().toString().trim();
        String content = mContent.getText().toString().trim();
        // Values are trimmed first, so a field of only spaces counts as empty and no request is
        // made.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            showToast(getString(R.string.input_not_complete));
            return;
        }
        mInfo.setTitle(title);
        mInfo.setContent(content);
        // The result arrives on the main thread. On failure a toast shows the error message and
        // the screen stays open for another try.
        mSubscription = new SettingModel().saveCommonInfo(mInfo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    setResult(RESULT_OK);
                    finish();
                }, e -> showToast(e.getMessage()));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a pending save from calling setResult and finish on a destroyed
        // screen.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
