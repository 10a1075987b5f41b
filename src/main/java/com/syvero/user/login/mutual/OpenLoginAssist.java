/*
 * The login presenters call these helpers, often through SpecialStartActivitiesUtil's
 * current-version object, to leave the login flow. openAfterLogin runs the background login tasks
 * and branches on whether the user has a card: the home screen or card creation on success, the
 * phone-number login again on failure. openSelectCountry returns nothing. It only writes the
 * chosen code to the shared preferences, and the presenters read it back from there later.
 */
package com.syvero.user.login.mutual;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.toon.business.basicmodule.card.view.CreateCardActivity;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.user.login.interfaces.ILoginProvider;
import com.syvero.toon.user.login.util.BackgroundTaskHelper;
import com.syvero.user.common.router.ToonModuleRouter;
import com.syvero.user.setting.view.UserAgreementActivity;

import syvero.com.user.R;

/**
 * Opens the screens around logging in: the home screen once logged in, the user agreement, the
 * password recovery (a verification code to the account's mobile), the country code and the first
 * card to create.
 */
public class OpenLoginAssist {

    /**
     * The code screen is started by its class name through setClassName, so this class holds no
     * compile-time reference to it.
     */
    private static final String SAFE_CODE = "com.syvero.toon.user.setting.view.SafeCodeActivity";

    /**
     * The home screen, once the user is logged in.
     */
    public void openLogin(Context context) {
        new ToonModuleRouter().openMainActivityForAnim(context, new Bundle(), false);
    }

    /**
     * After a login (access: how the user logged in) runs the login tasks (cards, groups, contacts, then the message
     * center); once the cards are known it opens the home screen and closes the login screen, or the first card to
     * create ("0") when the user has none; a failure opens the login screen again with the login error.
     */
    public void openAfterLogin(final Activity activity, BackgroundTaskHelper.Access access) {
        // The callback decides what opens next. The login screen is finished only on success; on
        // failure it stays open underneath the phone-number login.
        new BackgroundTaskHelper().execute(access, new BackgroundTaskHelper.BackgroundTaskCallBack() {
            @Override
            public void onSuccess(boolean hasCard) {
                if (hasCard) {
                    openLogin(activity);
                } else {
                    openCreateCard(activity, "0");
                }
                activity.finish();
            }

            @Override
            public void onFail() {
                // The phone-number login is reached through the registered provider. If no
                // provider is registered, the failure shows nothing at all.
                ILoginProvider provider = PublicProviderUtils.getProvider(ILoginProvider.class);
                if (provider != null) {
                    provider.openPhoneNum(activity, activity.getString(R.string.login_error), "", "");
                }
            }
        });
    }

    public void openAgreement(Activity activity) {
        activity.startActivity(new Intent(activity, UserAgreementActivity.class));
    }

    /**
     * Recovers the password: the verification code screen for "forgot password" (fromType "0").
     */
    public void openForgetPassword(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, SAFE_CODE);
        intent.putExtra("fromType", "0");
        // Passed along with fromType, both set to "0" for the recovery path. The extra keys are
        // kept exactly as the target screen reads them.
        intent.putExtra("type_register_and_lgoin", "0");
        activity.startActivity(intent);
    }

    /**
     * Picks the phone country code the next login uses (kept as "0086" and so on).
     */
    public void openSelectCountry(Activity activity) {
        final String[] codes = activity.getResources().getStringArray(R.array.user_country_codes);
        new AlertDialog.Builder(activity).setItems(codes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Takes the first space-separated word of the chosen entry and turns a
                // leading-plus code into the 00 form. For example, an entry starting "+86 " gives
                // "+86", which becomes "0086". An entry with no space is used whole.
                SharedPreferencesUtil.getInstance().putTeleCode(codes[which].split(" ")[0].replace("+", "00"));
            }
        }).show();
    }

    /**
     * Creating the user's first card; type tells where it was asked ("0" right after login).
     */
    public void openCreateCard(Activity activity, String type) {
        // The card screen class is resolved through SpecialStartActivitiesUtil. enter_type carries
        // the caller's type, "0" after a login with no card.
        Intent intent = new Intent(activity, SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(CreateCardActivity.class));
        intent.putExtra("enter_type", type);
        activity.startActivity(intent);
    }
}
