/*
 * Hosts the two login fragments in R.id.fl_login, swapping one for the other through
 * showChangeView, and shows the registration protocol dialog on request. startActivity packs the
 * prompt and phone into the intent, and onCreate passes the phone on to the first page in its
 * arguments. When the protocol dialog is agreed to, it writes back to whichever login fragment is
 * in the container.
 */
package com.syvero.user.login.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.syvero.toon.common.base.BaseActivity;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.user.login.listener.ChangeViewListener;
import com.syvero.user.login.listener.DialogClickBtnListener;
import com.syvero.user.login.util.RegisterProtocolUtils;
import com.syvero.user.login.util.UserSharedPreferencesUtil;

import syvero.com.user.R;

/**
 * The login screen of the user module: logging in with a code (first) or with the password, one
 * page at a time (ChangeViewListener: "1" code, "2" password). Extras: prompt, phone, enterAnim and
 * exitAnim (the closing animation; 0 and 0 slide down). Unchecking the agreement box shows the
 * registration protocol again.
 */
public class LoginActivity extends BaseActivity implements ChangeViewListener {

    /**
     * These are intent extra keys for callers of startActivity. The phone is forwarded to the
     * fragment under the same "phone" key.
     */
    public static final String EXTRA_PROMPT = "prompt";
    public static final String EXTRA_PHONE = "phone";

    int enterAnim;
    int exitAnim;
    private RegisterProtocolUtils mProtocol;

    /**
     * Opens the login screen with a prompt (may be null) and a number to fill in.
     */
    public static void startActivity(Context context, String prompt, String phone, Bundle extras) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Caller extras go in first, so a prompt or phone already inside them is overwritten by
        // the arguments.
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(EXTRA_PROMPT, prompt);
        intent.putExtra(EXTRA_PHONE, phone);
        // Starting from a context that is not an Activity, such as an Application, needs a new
        // task, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Both values default to 0 when the extra is absent.
        enterAnim = getIntent().getIntExtra("enterAnim", 0);
        exitAnim = getIntent().getIntExtra("exitAnim", 0);
        findViewById(R.id.tv_close).setOnClickListener(new FinishClickListener(this));
        // Posting to the decor view makes ClearThemeRunnable run on the main thread after onCreate
        // returns and the view is attached.
        getWindow().getDecorView().post(new ClearThemeRunnable(this));
        // After a recreation the fragment manager restores the shown page itself, so the first
        // page is added only on a fresh start.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", getIntent().getStringExtra(EXTRA_PHONE));
            showChangeView("1", bundle);
        }
    }

    @Override
    public void showChangeView(String type, Bundle bundle) {
        // Any type other than "2", including null, selects the code page. getCurrentVersionClass
        // supplies the class that is actually instantiated.
        Class<? extends Fragment> page = "2".equals(type)
                ? SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(LoginByPasswordFragment.class)
                : SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(LoginByCodeFragment.class);
        // The bundle becomes the fragment's arguments, and replace leaves only one page in the
        // container. commitAllowingStateLoss does not throw after onSaveInstanceState, but a
        // change made then can be lost if the activity is restored.
        Fragment fragment = Fragment.instantiate(this, page.getName(), bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_login, fragment).commitAllowingStateLoss();
    }

    /**
     * The registration protocol: agreeing ticks the agreement box again, not agreeing leaves it
     * unticked (and the login refuses until it is ticked).
     */
    public void showProtocolView() {
        // Returns while a dialog from an earlier call is still showing, so repeated calls never
        // stack dialogs.
        if (mProtocol != null && mProtocol.isShow()) {
            return;
        }
        mProtocol = new RegisterProtocolUtils();
        mProtocol.createDialog(this, getString(R.string.user_agreement), null, getString(R.string.protocol_content),
                getString(R.string.register_protocol_nocertification), getString(R.string.register_protocol_agree_go),
                getResources().getColor(android.R.color.darker_gray), getResources().getColor(android.R.color.holo_blue_dark),
                new DialogClickBtnListener() {
                    @Override
                    public void clickLeft() {
                        mProtocol.cancel();
                    }

                    @Override
                    public void clickRight() {
                        mProtocol.cancel();
                        UserSharedPreferencesUtil.getInstance().putUserAgreement(false);
                        // Whichever login page is currently in the container gets its box ticked.
                        // Any other fragment, or none, is left alone.
                        Fragment page = getSupportFragmentManager().findFragmentById(R.id.fl_login);
                        if (page instanceof LoginByCodeFragment) {
                            ((LoginByCodeFragment) page).setChecked(true);
                        } else if (page instanceof LoginByPasswordFragment) {
                            ((LoginByPasswordFragment) page).setChecked(true);
                        }
                    }
                }, new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Consumes the back key, both its down and up events, so the dialog cannot
                        // be closed with back. Other keys get the default handling.
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
    }
}
