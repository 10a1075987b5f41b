/*
 * Lets the user pick a date no later than today and saves it as the account's birthday through
 * SettingModel.updateAccount, passing the launching intent's successSecret extra. On success it
 * returns RESULT_OK with no data and closes. On failure it shows the error message and stays open.
 * The activity is also the back button's listener.
 */
package com.syvero.user.setting.view;

import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.user.setting.model.SettingModel;

import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import syvero.com.user.R;

/**
 * Sets the account's birthday (yyyy-MM-dd), sent with the successSecret of the verification that
 * opened this screen.
 */
public class SetBirthdayActivity extends BaseTitleActivity implements View.OnClickListener {

    private DatePicker mPicker;
    private Subscription mSubscription;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.set_birthday).setBackButton(this).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_set_birthday, null);
        mPicker = (DatePicker) view.findViewById(R.id.dp_birthday);
        // Caps the picker at the current moment, so a future birthday cannot be chosen.
        mPicker.setMaxDate(System.currentTimeMillis());
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_submit) {
            finish();
            return;
        }
        // DatePicker months are zero-based, hence the +1: year 1990, month 4, day 7 gives
        // "1990-05-07". Locale.US keeps the digits ASCII whatever the device language is.
        String birthday = String.format(Locale.US, "%04d-%02d-%02d", mPicker.getYear(), mPicker.getMonth() + 1,
                mPicker.getDayOfMonth());
        // Each tap starts a new request and overwrites mSubscription, so onDestroy cancels only
        // the latest one.
        mSubscription = new SettingModel().updateAccount("birthday", birthday, getIntent().getStringExtra("successSecret"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    setResult(RESULT_OK);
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
