/*
 * Collects a bank card and an SMS code and hands them to PhoneVerifyAuthenticationPresenter, which
 * it creates while building the content view and releases in onDestroy. Both buttons first require
 * the card identifier. "Get code" then asks the presenter to send the code, while "submit" also
 * requires a non-empty code and passes the code, the identifier and isChange. The presenter
 * answers through the view methods: error toasts, the get-code button's text, state and colour,
 * and a one-button dialog whose promise resolves on confirm.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solbeto.router.operators.CPromise;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.contract.PhoneVerifyContract;
import com.syvero.toonauth.authentication.presenter.PhoneVerifyAuthenticationPresenter;

/**
 * The bank card authentication of the Beijing real-name module (extras: isChange, name, bankToken,
 * type): the card number names the card on the server (its token unless one was handed in); "get
 * code" sends a code to the card's mobile, "submit" sends the code back, and the presenter opens
 * what follows a pass.
 */
public class AuthenticationBankCardActivity extends BaseTitleActivity implements PhoneVerifyContract.View,
        View.OnClickListener {

    private PhoneVerifyAuthenticationPresenter mPresenter;
    private EditText mBankCard;
    private EditText mCode;
    private TextView mGetCode;

    public static void launch(Activity activity, int isChange, String name, String bankToken, String type) {
        Intent intent = new Intent(activity, AuthenticationBankCardActivity.class);
        intent.putExtra("isChange", isChange);
        intent.putExtra("name", name);
        intent.putExtra("bankToken", bankToken);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.authlevel_l3_title).setBackButton(this).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_authentication_bank_card, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
        mBankCard = (EditText) view.findViewById(R.id.et_bank_card);
        mCode = (EditText) view.findViewById(R.id.et_verify_code);
        mGetCode = (TextView) view.findViewById(R.id.tv_get_code);
        mGetCode.setOnClickListener(this);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        mPresenter = new PhoneVerifyAuthenticationPresenter(this);
        return view;
    }

    /**
     * Read on every click rather than cached, so edits to the card field are picked up; a
     * non-empty handed-in token overrides whatever was typed. Example: extra "" with typed " 1234
     * " gives "1234".
     */
    private String bankToken() {
        String token = getIntent().getStringExtra("bankToken");
        return TextUtils.isEmpty(token) ? mBankCard.getText().toString().trim() : token;
    }

    @Override
    public void onClick(View v) {
        // Any other click is the header's back button, registered through setBackButton(this), and
        // it closes the screen.
        if (v.getId() == R.id.tv_get_code || v.getId() == R.id.btn_submit) {
            if (TextUtils.isEmpty(bankToken())) {
                showErrorMsg(getString(R.string.bank_card_hint));
            } else if (v.getId() == R.id.tv_get_code) {
                mPresenter.sendSmsToBankCode(bankToken());
            } else if (mCode.getText().toString().trim().isEmpty()) {
                showErrorMsg(getString(R.string.verify_code_empty));
            } else {
                // isChange falls back to 0 when the launcher's extra is absent.
                mPresenter.submitBankInfo(mCode.getText().toString().trim(), bankToken(),
                        getIntent().getIntExtra("isChange", 0));
            }
        } else {
            finish();
        }
    }

    @Override
    public void showErrorMsg(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void validSucc(String token) {
    }

    @Override
    public CPromise showOneButtonNoticeDialog(Context context, final String title, final String content,
                                              final String button) {
        // The dialog is built inside the promise's action. Confirm resolves the promise with the
        // button's which value, and since the dialog cannot be cancelled, the promise resolves
        // only through confirm.
        return new CPromise(new CPromise.Action() {
            @Override
            public void run(final CPromise promise) {
                new AlertDialog.Builder(AuthenticationBankCardActivity.this).setTitle(title).setMessage(content)
                        .setCancelable(false)
                        .setPositiveButton(TextUtils.isEmpty(button) ? getString(R.string.confirm) : button,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        promise.resolve(which);
                                    }
                                }).show();
            }
        });
    }

    @Override
    public void updateGetCodeButton(String text, boolean enabled, int colorRes) {
        mGetCode.setText(text);
        mGetCode.setEnabled(enabled);
        // colorRes must be a colour resource id, not a colour value.
        mGetCode.setTextColor(getResources().getColor(colorRes));
    }

    @Override
    public void setPresenter(PhoneVerifyContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter was given this view in onCreateContentView and is released here, before
        // super.onDestroy.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}
