/*
 * Centralizes navigation from the user settings screens: each method puts the extras a destination
 * screen reads into an Intent or Bundle and starts it, either directly through Activity calls or
 * through the SpecialStartActivitiesUtil singleton. openToonWebView is different: it looks up a
 * URL in the config center by key and hands it to the router's "/jumpApp" path. The class holds no
 * fields, so a new instance per call works. Methods using startActivityForResult rely on the
 * caller matching the request code in onActivityResult, and several of those codes are fixed
 * (1000, 10001, 0) rather than passed in.
 */
package com.syvero.user.setting.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.toon.bean.TNPUserCommonInfo;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.user.common.router.ConfigCenterRouter;
import com.syvero.user.common.tnp.TNPUserGetListAllSecretQuestionOutput;
import com.syvero.toon.user.login.view.SettingPasswordActivity;
import com.syvero.toon.user.setting.view.AboutToonActivity;
import com.syvero.user.setting.view.AccountSettingActivity;
import com.syvero.user.setting.view.AddOrEditCommonInformationActivity;
import com.syvero.user.setting.view.AddOrEditCommonPositionActivity;
import com.syvero.user.setting.view.ChangePasswordActivity;
import com.syvero.toon.user.setting.view.ChangePhoneNumActivity;
import com.syvero.user.setting.view.CommonInformationActivity;
import com.syvero.user.setting.view.CommonPositionsActivity;
import com.syvero.user.setting.view.NewFunctionIntroductionActivity;
import com.syvero.toon.user.setting.view.NewMessageSetActivity;
import com.syvero.user.setting.view.PasswordManagerActivity;
import com.syvero.toon.user.setting.view.SafeCodeActivity;
import com.syvero.user.setting.view.SelectQuestionActivity;
import com.syvero.user.setting.view.ServiceProtocolActivity;
import com.syvero.user.setting.view.SetBirthdayActivity;
import com.syvero.user.setting.view.SetEmailActivity;
import com.syvero.user.setting.view.SetFontSizeActivity;
import com.syvero.user.setting.view.SetFontSizeFragment;
import com.syvero.user.setting.view.SetQuestionActivity;
import com.syvero.toon.user.setting.view.SetUpActivity;
import com.syvero.user.setting.view.UserAgreementActivity;
import com.solbeto.router.AndroidRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跳转统管
 */

public class OpenSettingAssist {

    public void openToonWebView(Context activity, String protocolType) {
        List<String> parameterKeys = new ArrayList<>();
        parameterKeys.add(protocolType);
        // protocolType serves as both the only key in the request list and the key used to read
        // the result, so the map should hold exactly that entry.
        Map<String, String> resultMap = (new ConfigCenterRouter()).getControlConfigValue((parameterKeys));
        // If the config has no entry for the key, url is null and is still forwarded as appUrl.
        String url = resultMap.get(protocolType);

        // The router path reads the context under "activity" and the target under "appUrl", so
        // these key strings must match what the "/jumpApp" handler expects.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("appUrl", url);
        AndroidRouter.open("toon", "homeProvider", "/jumpApp", params).call();
    }

    //打开常用信息列表
    public void openCommonInformation(Activity activity) {
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, CommonInformationActivity.class);
    }

    //打开常用地址列表
    public void openCommonLocation(Activity activity, String title, String backTitle, int type, int requestCode) {
        Bundle bundle = new Bundle();
        // The caller's type is stored under "source", and the result comes back to the caller's
        // onActivityResult under requestCode.
        bundle.putInt("source", type);
        bundle.putString("title", title);
        bundle.putString("backTitle", backTitle);
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(activity, bundle, CommonPositionsActivity.class, requestCode);
    }

    //跳转设置邮箱
    public void openSetEmail(Activity activity, String showEmail, String status) {
        Intent intent = new Intent();
        intent.setClass(activity, SetEmailActivity.class);
        intent.putExtra("email_status", status);
        intent.putExtra("showEmail", showEmail);
        // The request code is fixed at 1000, so the caller must check for 1000 in onActivityResult
        // rather than a code of its own.
        activity.startActivityForResult(intent, 1000);
    }

    //修改登录密码
    public void openChangePassword(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ChangePasswordActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    //修改手机号
    public void openChangePhoneNum(Activity activity, String successSecret) {
        Bundle bundle = new Bundle();
        bundle.putString("successSecret", successSecret);
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, bundle, ChangePhoneNumActivity.class);
        // Finishing the current screen right after launching means that backing out of the
        // phone-change screen skips over it.
        activity.finish();
    }

    //设置密保手机或者密保问题
    public void openSettingPassword(Activity activity, String type, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, SettingPasswordActivity.class);
        intent.putExtra("type_setting_password", type);
        // The result returns under the caller-supplied requestCode.
        activity.startActivityForResult(intent, requestCode);

    }

    public void openAddOrEditInformation(Activity activity, TNPUserCommonInfo commonInfo) {
        Intent intent = new Intent(activity, AddOrEditCommonInformationActivity.class);
        // A null commonInfo is sent as a null extra, and the result always comes back with request
        // code 10001.
        intent.putExtra("editCommonInformationBean", commonInfo);
        activity.startActivityForResult(intent, 10001);
    }

    public void openAddLocation(Activity activity, String title, String backTitle, String locationTitle, String locationDetail, String commonLocationId, int requestCode) {
        // All five strings are stored even when null, so the target screen must handle missing
        // values itself.
        Bundle bundle = new Bundle();
        bundle.putString("backTitle", backTitle);
        bundle.putString("title", title);
        bundle.putString("locationDetail", locationDetail);
        bundle.putString("locationTitle", locationTitle);
        bundle.putString("commonLocationId", commonLocationId);
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(activity, bundle, AddOrEditCommonPositionActivity.class, requestCode);
    }

    //更新引导页
    public void openNewFunctionIntroduction(Activity activity) {
        Intent intent = new Intent(activity, NewFunctionIntroductionActivity.class);
        activity.startActivity(intent);
    }

    public void openUserProtocolToon(Activity activity) {
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, UserAgreementActivity.class);
    }

    public void openServiceUserProtocolToon(Activity activity) {
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, ServiceProtocolActivity.class);
    }

    public void openSafeAccount(Activity activity) {
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, AccountSettingActivity.class);
    }

    public void openSetQuestion(Activity activity, String birthDay, String successSecret) {
        Intent intent = new Intent(activity, SetQuestionActivity.class);
        // The receiving screen must read the key exactly as spelled here ("birthady"). Results
        // come back with request code 0.
        intent.putExtra("birthady", birthDay);
        intent.putExtra("successSecret", successSecret);
        activity.startActivityForResult(intent, 0);
    }

    public void openSetBirthday(Activity activity, String successSecret, String status) {
        Intent intent = new Intent();
        intent.setClass(activity, SetBirthdayActivity.class);
        intent.putExtra("successSecret", successSecret);
        intent.putExtra("birthdayStatus", status);
        // This uses plain startActivity, so unlike openSetQuestion no result returns to the
        // caller.
        activity.startActivity(intent);
    }

    public void openSelectQuestion(Activity activity, int selectQuestionLocation,
                                   TNPUserGetListAllSecretQuestionOutput selectQuestionBeanFirstAnswer,
                                   TNPUserGetListAllSecretQuestionOutput selectQuestionBeanSecondAnswer,
                                   TNPUserGetListAllSecretQuestionOutput selectQuestionBeanThirdAnswer) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectQuestionActivity.class);
        Bundle bundle = new Bundle();
        // All three current question selections travel together with the slot index, so the target
        // screen always receives the full set and not only the slot being edited.
        bundle.putInt("selectQuestionLocation", selectQuestionLocation);
        bundle.putSerializable("selectQuestionFirst", selectQuestionBeanFirstAnswer);
        bundle.putSerializable("selectQuestionSecond", selectQuestionBeanSecondAnswer);
        bundle.putSerializable("selectQuestionThird", selectQuestionBeanThirdAnswer);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0);
    }

    public void openSetUpSetting(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SetUpActivity.class);
        activity.startActivity(intent);
    }

    public void openAboutToon(Activity activity) {
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, AboutToonActivity.class);
    }

    public void openNewMessageSet(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, NewMessageSetActivity.class);
        activity.startActivity(intent);
    }

    public void openSetSafeCode(Activity activity, String fromType, String typeRegisterAndLgoin) {
        Bundle bundle = new Bundle();
        bundle.putString("fromType", fromType);
        // The key string is used exactly as the target screen reads it, spelling included.
        bundle.putString("type_register_and_lgoin", typeRegisterAndLgoin);
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, bundle, SafeCodeActivity.class);

    }

    public void openPasswordManager(Activity activity) {
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, PasswordManagerActivity.class);
    }

    public void openSetFontSize(Activity activity) {
        // The font-size screen is hosted in a generic SingleFragmentActivity, and the fragment
        // class comes from getCurrentVersionClass, so the class actually shown is whatever that
        // utility returns for SetFontSizeFragment.
        Intent it = new Intent(activity, SingleFragmentActivity.class);
        it.putExtra("fragmentCls", SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(SetFontSizeFragment.class));
        activity.startActivity(it);
    }

    public void openSetFontSizeActivity(Activity activity) {
        // Opens the standalone activity form of the font-size screen, with no fragment host and no
        // extras.
        Intent it = new Intent(activity, SetFontSizeActivity.class);
        activity.startActivity(it);
    }


}
