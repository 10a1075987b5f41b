/*
 * Starts the screens of the authentication flow from a calling Activity, passing the card number
 * under the shared "toonId" key and, where a screen needs it, a password token, image settings, a
 * title or a feed id as Intent extras. The two photo-related screens are started for a result, so
 * the caller gets its requestCode back in onActivityResult. Photo data does not travel in the
 * Intent but is kept in the static photoData field, which every instance and caller shares.
 */
package com.syvero.toon.business.authentication.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.authentication.view.ConfirmAuthenticationActivity;
import com.syvero.toon.business.authentication.view.ModifyAuthenticationActivity;
import com.syvero.toon.business.authentication.view.RealNamePhotoSuccessActivity;
import com.syvero.toon.business.authentication.view.SettingRealNamePhotoActivity;
import com.syvero.toon.business.frame.bean.SettingImageBean;

public class AuthenticationAssist {
    /**
     * Extra keys shared by the launch methods, so the receiving screens can read the values under
     * the same names.
     */
    public static final String TOON_ID = "toonId";
    public static final String PWD_TOKEN = "pwdToken";

    /**
     * Static, so it holds one value for the whole process; each call of
     * openSetRealNamePhotoSuccessActivity overwrites it, and it stays null until the first such
     * call.
     */
    public static String photoData;

    public void openModifyAuthenticationActivity(Activity context, String toonNo) {
        Intent intent = new Intent(context, ModifyAuthenticationActivity.class);
        intent.putExtra(TOON_ID, toonNo);
        context.startActivity(intent);
    }

    public void openConfirmAuthenticationActivity(Activity context, String toonNo, String pwdToken) {
        Intent intent = new Intent(context, ConfirmAuthenticationActivity.class);
        intent.putExtra(TOON_ID, toonNo);
        intent.putExtra(PWD_TOKEN, pwdToken);
        context.startActivity(intent);
    }

    public void openSettingRealNamePhotoActivity(Activity context, String url, String toonNo, int requestCode) {
        SettingImageBean settingImageBean = new SettingImageBean();
        settingImageBean.setType(0);
        settingImageBean.setUrl(url);
        settingImageBean.setUpdate(true);

        Intent intent = new Intent(context, SettingRealNamePhotoActivity.class);
        intent.putExtra(TOON_ID, toonNo);
        intent.putExtra("settingImage", settingImageBean);
        // Started for a result so the caller's onActivityResult receives requestCode;
        // AuthenticationInfoPresenter passes 100 and handles that code.
        context.startActivityForResult(intent, requestCode);
    }

    public void openSetRealNamePhotoSuccessActivity(Activity context, String feedId,
                                                    String photoData, String toonNo, String title, int requestCode) {
        Intent intent = new Intent(context, RealNamePhotoSuccessActivity.class);
        // When feedId is null the "feed_id" extra is left out entirely, so the receiving screen
        // finds no such key.
        if (feedId != null) {
            intent.putExtra("feed_id", feedId);
        }
        // The parameter has the same name as the static field, so the class-qualified name is
        // required here; a bare assignment would only write the parameter to itself.
        AuthenticationAssist.photoData = photoData;
        intent.putExtra("toonNo", toonNo);
        intent.putExtra("title", title);
        context.startActivityForResult(intent, requestCode);
    }
}
