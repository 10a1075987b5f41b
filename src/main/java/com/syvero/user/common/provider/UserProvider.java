/*
 * Implements the setting and login provider interfaces. It opens screens through intents or the
 * OpenSettingAssist and OpenLoginAssist helpers, and sends every server call through a new
 * SettingModel. Methods that return an Observable leave subscribing and threading to the caller.
 * Methods that take a VPromise or a listener subscribe on the io scheduler and report on the main
 * thread. The only state kept is the common address change time in SharedPreferencesUtil, written
 * after a successful save and read back as the addresses' version.
 */
package com.syvero.user.common.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.user.TNPUserDeviceInfoInput;
import com.syvero.toon.common.toontnp.user.TNPUserGetUserIdByMobileOutput;
import com.syvero.toon.common.toontnp.user.TNPUserLogoutInput;
import com.syvero.toon.common.toontnp.user.TNPUserRemoveCollectionInput;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginOutput;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.user.login.interfaces.ILoginProvider;
import com.syvero.toon.user.login.view.PhoneNumActivity;
import com.syvero.toon.user.setting.interfaces.ISettingProvider;
import com.syvero.toon.user.setting.model.SettingModel;
import com.syvero.toon.user.setting.util.VersionUpdateUtils;
import com.syvero.toon.user.setting.view.PersonalFeedBackActivity;
import com.syvero.toon.user.setting.view.SettingFragment;
import com.syvero.user.common.tnp.TNPUserCommonPosition;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.view.LoginActivity;
import com.syvero.user.setting.mutual.OpenSettingAssist;
import com.syvero.user.setting.view.CommonInformationActivity;
import com.solbeto.router.VPromise;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user module's provider: what other modules and the toon://userProvider routes open (login,
 * settings, account, common information and addresses, feedback, font size), the user's common
 * addresses, the device info, logging out and the version check.
 */
public class UserProvider implements ISettingProvider, ILoginProvider {

    /**
     * addCommonPosition writes this key as a millisecond string; getCommonLocationUpdateTime reads
     * it.
     */
    private static final String KEY_POSITION_TIME = "common_location_update_time";

    // ---- login ----

    public void openPhoneNum(Activity activity, String prompt, String phone) {
        // No country code is passed here; the Context overload below passes one through.
        PhoneNumActivity.startActivity(activity, prompt, phone, null);
    }

    public void openPhoneNum(Activity activity, String tel) {
        // Only the number is filled in: both the prompt and the country code are null.
        PhoneNumActivity.startActivity(activity, null, tel, null);
    }

    @Override
    public void openPhoneNum(Context context, String prompt, String phone, String teleCode) {
        PhoneNumActivity.startActivity(context, prompt, phone, teleCode);
    }

    /**
     * The login screen (code or password); themeType is the screen's look, one look here.
     */
    public void openLoginActivity(Activity activity, String prompt, String phone, int themeType) {
        // Opens the screen with no extra bundle; the next overload hands a bundle to the screen.
        LoginActivity.startActivity(activity, prompt, phone, null);
    }

    public void openLoginActivity(Activity activity, String prompt, String phone, int themeType, Bundle bundle) {
        LoginActivity.startActivity(activity, prompt, phone, bundle);
    }

    public void openLoginByContext(Context context, String prompt, String phone, int themeType) {
        // Takes a Context instead of an Activity, so code outside an activity can open the login
        // screen.
        LoginActivity.startActivity(context, prompt, phone, null);
    }

    /**
     * Picks the phone country code the next login uses.
     */
    public void openSelectCountry(Activity activity, String type, int requestCode) {
        new OpenLoginAssist().openSelectCountry(activity);
    }

    /**
     * Logs out: tells the server, then forgets the user's token.
     */
    public void userQuit() {
        // The logout request is sent with a new input that has no fields set here. It runs on the
        // io scheduler with empty handlers, so neither the answer nor a failure ever reaches the
        // caller.
        TNPUserLogoutInput input = new TNPUserLogoutInput();
        new SettingModel().userQuit(input).subscribeOn(Schedulers.io()).subscribe(o -> {
        }, e -> {
        });
        // These writes do not wait for the server, so the local login ends even if the logout
        // request fails.
        SharedPreferencesUtil.getInstance().putToken("");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(false);
    }

    public void updateDeviceInfo() {
        // Sent like userQuit's request: on the io scheduler, with no fields set here, and with
        // errors dropped.
        TNPUserDeviceInfoInput input = new TNPUserDeviceInfoInput();
        new SettingModel().updateDeviceInfo(input).subscribeOn(Schedulers.io()).subscribe(o -> {
        }, e -> {
        });
    }

    /**
     * Asks the server for a newer version and offers it (a forced one cannot be skipped);
     * promise gets the server's answer, or the error.
     */
    public void checkVersion(final Activity activity, final VPromise promise) {
        // The server is asked with the running app's versionName; if the package lookup throws, an
        // empty string is sent in its place.
        String current;
        try {
            current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            current = "";
        }
        // Results are observed on the main thread because the prompts use the activity and the
        // promise is resolved there.
        new SettingModel().checkVersion(current).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    // An answer without updateUrl gets no prompt but is still resolved.
                    // forceUpdate must be exactly "1" for the forced prompt: "0" or a missing
                    // value leads to update.
                    if (answer != null && answer.get("updateUrl") != null) {
                        if ("1".equals(answer.get("forceUpdate"))) {
                            VersionUpdateUtils.forceUpdate(answer.get("updateUrl"), activity);
                        } else {
                            VersionUpdateUtils.update(answer.get("updateUrl"), activity);
                        }
                    }
                    // A null promise is allowed here; then the prompt is the only effect.
                    if (promise != null) {
                        promise.resolve(answer);
                    }
                }, e -> {
                    if (promise != null) {
                        // Wrapping means the promise always receives an Exception, whatever
                        // Throwable the observable emitted.
                        promise.reject(new Exception(e));
                    }
                });
    }

    // ---- settings ----

    public void openSetting(Activity activity) {
        // Settings show as a fragment inside the shared SingleFragmentActivity; the fragmentCls
        // extra carries the class SpecialStartActivitiesUtil returns for SettingFragment.
        Intent intent = new Intent(activity, SingleFragmentActivity.class);
        intent.putExtra("fragmentCls", SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(SettingFragment.class));
        activity.startActivity(intent);
    }

    @Override
    public void openSetting(Activity activity, boolean isFromMine, String title) {
        // This interface variant opens the same screen as the one-argument overload.
        openSetting(activity);
    }

    public void openPersonalAccount(Activity activity) {
        new OpenSettingAssist().openSafeAccount(activity);
    }

    public void openPersonalFeedback(Activity activity) {
        activity.startActivity(new Intent(activity, PersonalFeedBackActivity.class));
    }

    public void openCommonSetting(Activity activity) {
        new OpenSettingAssist().openSetUpSetting(activity);
    }

    public void openAboutToon(Activity activity) {
        new OpenSettingAssist().openAboutToon(activity);
    }

    public void openNewMessageSet(Activity activity) {
        new OpenSettingAssist().openNewMessageSet(activity);
    }

    public void openSetFontSize(Activity activity) {
        new OpenSettingAssist().openSetFontSizeActivity(activity);
    }

    public void openPreFontSizeaActivity(Activity activity) {
        // The names cross over: this method calls the assist's openSetFontSize, while
        // openSetFontSize above calls openSetFontSizeActivity.
        new OpenSettingAssist().openSetFontSize(activity);
    }

    public void openCommonInformation(Activity activity, int enterType, int requestCode) {
        // The answer comes back to the activity's onActivityResult under requestCode; enterType
        // travels as an int extra.
        Intent intent = new Intent(activity, CommonInformationActivity.class);
        intent.putExtra("enterType", enterType);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openCommonInformationWithAnim(Activity activity, String leftText, String rightText, boolean isIconLeft,
                                              int enterType, int requestCode, int[] animation) {
        openCommonInformation(activity, enterType, requestCode);
        // overridePendingTransition affects the transition just started, so it has to follow the
        // start call, as it does here.
        animate(activity, animation);
    }

    public void openCommonPosition(Activity activity, int enterType, int requestCode) {
        // Title and back title are null here; openCommonLocation passes caller-chosen ones to the
        // same assist call.
        new OpenSettingAssist().openCommonLocation(activity, null, null, enterType, requestCode);
    }

    public void openCommonPositionWithAnim(Activity activity, String leftText, String rightText, boolean isIconLeft,
                                           int enterType, int requestCode, int[] animation) {
        openCommonPosition(activity, enterType, requestCode);
        animate(activity, animation);
    }

    @Override
    public void openCommonLocation(Activity activity, String title, String backTitle, int source, int requestCode) {
        new OpenSettingAssist().openCommonLocation(activity, title, backTitle, source, requestCode);
    }

    // ---- common addresses ----

    /**
     * When the user's common addresses last changed here (ms), "0" before the first change.
     */
    public String getCommonLocationUpdateTime() {
        // Kept as a string; "0" comes back until addCommonPosition first saves an address.
        return SharedPreferencesUtil.getInstance().getString(KEY_POSITION_TIME, "0");
    }

    /**
     * The version of the common addresses kept here: the time of their last change.
     */
    public String getConmLocaVersion() {
        // addCommonPosition moves this version forward with each successful save; a failed save
        // leaves it unchanged.
        return getCommonLocationUpdateTime();
    }

    public Observable<List<TNPUserCommonPosition>> getCommonLocation(String userId) {
        // The observable is returned unsubscribed and without schedulers, so the caller chooses
        // the threads.
        return new SettingModel().getListCommonPosition();
    }

    public void getListCommonPosition(String userId, final VPromise promise) {
        // Unlike checkVersion, this method uses promise without a null check, so it must not be
        // null.
        new SettingModel().getListCommonPosition().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(promise::resolve, e -> promise.reject(new Exception(e)));
    }

    public void addCommonPosition(String userId, String name, String locationDetail, String locationCoordinate,
                                  String adCodes, final VPromise promise) {
        // The new position has no commonLocationId set; the caller's strings, adCodes included,
        // are passed on as given.
        TNPUserCommonPosition position = new TNPUserCommonPosition();
        position.setName(name);
        position.setLocationDetail(locationDetail);
        position.setLocationCoordinate(locationCoordinate);
        position.setAdCodes(adCodes);
        new SettingModel().saveCommonPosition(position).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> {
                    // The time is stored before resolving, so code reacting to the promise already
                    // reads the new version.
                    SharedPreferencesUtil.getInstance().putString(KEY_POSITION_TIME,
                            String.valueOf(System.currentTimeMillis()));
                    promise.resolve(saved);
                }, e -> promise.reject(new Exception(e)));
    }

    // ---- for other modules ----

    @Override
    public Observable<TNPUserSendVCodeBeforeLoginOutput> getVCode(TNPUserSendVCodeBeforeLoginInput input) {
        // These forwarders return the model's observables untouched; nothing is sent until the
        // caller subscribes.
        return new SettingModel().getVCode(input);
    }

    @Override
    public Observable<Object> deleteMyCollection(TNPUserRemoveCollectionInput input) {
        return new SettingModel().deleteCollection(input);
    }

    @Override
    public Observable<List<TNPUserGetUserIdByMobileOutput>> getUserIdByMobile(String userId, List<String> mobiles,
                                                                            String teleCode) {
        return new SettingModel().getUserIdByMobile(userId, mobiles, teleCode);
    }

    @Override
    public void getUserIdByMobile(String userId, List<String> mobiles, String teleCode,
                                  ToonModelListener<List<TNPUserGetUserIdByMobileOutput>> listener) {
        // Adapts the Observable overload to the listener style. Success reports a MetaBean built
        // from 0 and null. Failure reports the RxError's errorCode, or -1 for any other Throwable.
        getUserIdByMobile(userId, mobiles, teleCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(users -> listener.onSuccess(new MetaBean(0, null), users),
                        e -> listener.onFail(e instanceof RxError ? ((RxError) e).errorCode : -1));
    }

    private static void animate(Activity activity, int[] animation) {
        // The array is read as {enter, exit} animation resources. A null array or fewer than two
        // entries keeps the default transition, and entries after the second are ignored.
        if (animation != null && animation.length >= 2) {
            activity.overridePendingTransition(animation[0], animation[1]);
        }
    }
}
