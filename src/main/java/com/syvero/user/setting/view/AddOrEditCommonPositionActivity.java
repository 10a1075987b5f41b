/*
 * Fills the two-field form from the extras, builds a fresh TNPUserCommonPosition from the fields
 * on submit, saves it through SettingModel off the main thread and returns RESULT_OK on success.
 * The only thing that ties the saved object to an existing address is the commonLocationId extra
 * copied into it.
 */
package com.syvero.user.setting.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.user.setting.model.SettingModel;
import com.syvero.user.common.tnp.TNPUserCommonPosition;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import syvero.com.user.R;

/**
 * Adds a common address, or edits the one given by the extras commonLocationId, locationTitle and
 * locationDetail; closes with RESULT_OK once saved.
 */
public class AddOrEditCommonPositionActivity extends BaseTitleActivity implements View.OnClickListener {

    private EditText mName;
    private EditText mDetail;
    private Subscription mSubscription;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.common_position).setBackButton(this).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_edit_two_fields, null);
        mName = (EditText) view.findViewById(R.id.et_first);
        mDetail = (EditText) view.findViewById(R.id.et_second);
        mName.setHint(R.string.position_name_hint);
        mDetail.setHint(R.string.position_detail_hint);
        // An absent extra yields null, which leaves the field empty.
        mName.setText(getIntent().getStringExtra("locationTitle"));
        mDetail.setText(getIntent().getStringExtra("locationDetail"));
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The header back button shares this listener, so anything other than submit closes the
        // screen.
        if (v.getId() != R.id.btn_submit) {
            finish();
            return;
        }
        TNPUserCommonPosition position = new TNPUserCommonPosition();
        // This is null when the extra is absent; otherwise the id passes through unchanged from
        // the caller.
        position.setCommonLocationId(getIntent().getStringExtra("commonLocationId"));
        position.setName(mName.getText().toString().trim());
        position.setLocationDetail(mDetail.getText().toString().trim());
        // The check runs on the trimmed values already set, so input of only whitespace is refused
        // before any request.
        if (TextUtils.isEmpty(position.getName()) || TextUtils.isEmpty(position.getLocationDetail())) {
            showToast(getString(R.string.input_not_complete));
            return;
        }
        // On failure a toast shows the error and the form stays filled for another try.
        mSubscription = new SettingModel().saveCommonPosition(position).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    setResult(RESULT_OK);
                    finish();
                }, e -> showToast(e.getMessage()));
    }

    @Override
    protected void onDestroy() {
        // Stops a pending save from finishing a screen that is already destroyed.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
