/*
 * Drives a verification-code screen: it requests SMS or voice codes, checks a typed code for the
 * change-phone and set-birthday flows, and logs in with a code. Each request reads the mobile
 * number and device data from SharedPreferencesUtil or the arguments. It runs a LoginModel call on
 * the IO scheduler and handles the result on the Android main thread, where it drives the view's
 * loading dialog, notice dialogs and navigation. A successful send starts a shared 60-second
 * countdown that updates the get-code button. onDestroyPresenter nulls mView and unsubscribes
 * every request added to mSubscription, so pending callbacks stop touching the view.
 */
package com.syvero.toon.user.setting.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.MotionEvent;

import com.syvero.toon.R;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.toontnp.user.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.toon.common.toontnp.user.TNPUserGetVicoeCodeInput;
import com.syvero.toon.common.toontnp.user.TNPUserLoginInput;
import com.syvero.toon.common.toontnp.user.TNPUserLoginOutput;
import com.syvero.toon.common.toontnp.user.TNPUserRegisterOutput;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginOutput;
import com.syvero.toon.common.utils.AppInfoUtil;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.core.utils.SysUtils;
import com.syvero.toon.core.utils.ToonMetaData;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toon.user.login.interfaces.ILoginProvider;
import com.syvero.toon.user.login.model.LoginModel;
import com.syvero.toon.user.login.mutual.OpenLoginAssist;
import com.syvero.toon.user.login.util.BackgroundTaskHelper;
import com.syvero.toon.user.login.util.LoginUtils;
import com.syvero.toon.user.setting.contract.SafeCodeContract;
import com.syvero.toon.user.setting.mutual.OpenSettingAssist;
import com.syvero.toon.user.skin.util.ToonResourcesManager;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SafeCodePresenter implements SafeCodeContract.Presenter {

    /**
     * Set to null by onDestroyPresenter; each network callback checks it before using the view,
     * because a response can arrive after the screen is gone.
     */
    private SafeCodeContract.View mView;
    private SafeCodeContract.Model mModel;
    /**
     * Shared by getMobileAuthCode and getVoiceCode, which start it when a send succeeds. It is
     * cancelled by a successful login and by cancelCountDownTimer.
     */
    private CountDownTimer mCountDownTimer;
    private OpenLoginAssist openLoginAssistant;
    private LoginUtils loginUtils;
    private boolean isAgainGetCode = false;
    /**
     * Collects every request subscription so that onDestroyPresenter can cancel them all at once;
     * it is null after that call.
     */
    private CompositeSubscription mSubscription;

    public SafeCodePresenter(SafeCodeContract.View view) {
        this.mView = view;
        this.mModel = new LoginModel();
        // Runs for 60000 ms with a tick every 1000 ms, so the get-code button shows a per-second
        // countdown for one minute.
        this.mCountDownTimer = new CodeCountDownTimer(60000, 1000);
        this.openLoginAssistant = new OpenLoginAssist();
        this.loginUtils = new LoginUtils();

        mSubscription = new CompositeSubscription();
        // The presenter registers itself with the view inside the constructor, so the view can
        // call back into it as soon as construction returns.
        this.mView.setPresenter(this);
    }

    @Override
    public void openForgetPassword() {
        // Casts the view's context to Activity, so the view must be hosted in an Activity or this
        // throws ClassCastException.
        openLoginAssistant.openForgetPassword((Activity) mView.getContext());
    }

    @Override
    public void openPhoneNum(String phone, String code) {
    }

    /**
     * 重新获取验证码
     * @param teleCode  手机区号
     * @param retry  验证码发送失败次数
     * @param type   类型
     */
    @Override
    public void getMobileAuthCode(String teleCode, String retry, String type) {
        // retry must be a decimal integer string, or parseInt throws NumberFormatException before
        // any request is sent. A value of 1 or more marks a resend and records a tracking event.
        if(Integer.parseInt(retry)>=1){
            SensorsDataUtils.track("RegReVerCode");
        }
        mView.showLoadingDialog(true);
        SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance();

        TNPUserSendVCodeBeforeLoginInput input = new TNPUserSendVCodeBeforeLoginInput();
        // The mobile number comes from stored preferences, not from the arguments, so it must
        // already be saved when this screen asks for a code.
        input.setMobile(preferencesUtil.getMobile());
        input.setTeleCode(teleCode);
        input.setRetry(retry);
        // subscribeOn runs the request on the IO scheduler, and observeOn delivers all callbacks
        // on the main thread, where the view calls below must run.
        Subscription subscription =  mModel.getMobileAuthCode(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserSendVCodeBeforeLoginOutput>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            SysUtils.dismissKeyBoard(mView.getContext());
                            // Only RxError carries an errorCode. Any other Throwable just closes
                            // the loading dialog and the keyboard, with no message shown.
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                        ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }

                        }
                    }
                    @Override
                    public void onNext(TNPUserSendVCodeBeforeLoginOutput data) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();

                            // The countdown starts for every non-error response, including the two
                            // rejection states below, so the get-code button stays disabled for 60
                            // seconds in each case.
                            mCountDownTimer.start();

                            // With null data the countdown has still started, but no dialog is
                            // shown and the keyboard is left as it is.
                            if (data != null) {
                                String sendState = data.getStrValue();
                                // A sendState of "1" shows the send_code_often dialog and "2"
                                // shows send_code_transfinite; both also hide the keyboard. Any
                                // other value, including null, takes the keyboard branch below.
                                if ("1".equals(sendState)) {
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.send_code_often__title_prompt),
                                            mView.getContext().getString(R.string.send_code_often_prompt));
                                    SysUtils.dismissKeyBoard(mView.getContext());
                                } else if ("2".equals(sendState)) {
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                            mView.getContext().getString(R.string.send_code_transfinite_prompt));
                                    SysUtils.dismissKeyBoard(mView.getContext());
                                }else{
                                    // The keyboard opens 500 ms later on a java.util.Timer thread,
                                    // only if the view has not been cleared by then.
                                    Timer second3 = new Timer();
                                    second3.schedule(new TimerTask() {
                                        public void run() {
                                            // The field is read once into a local, so the null
                                            // check and the showKeyBoard call use the same
                                            // reference even if onDestroyPresenter clears mView
                                            // meanwhile.
                                            SafeCodeContract.View view = mView;
                                            if (view != null) {
                                                SysUtils.showKeyBoard(view.getContext());
                                            }
                                        }
                                    }, 500);
                                  
                                }
                            }
                        }
                    }
                });
        // Registered so that onDestroyPresenter can cancel the request if the screen closes before
        // the response.
        mSubscription.add(subscription);
    }

    /**
     * type  修改手机号(2) 设置生日(3)
     */
    @Override
    public void checkAuthCode(String teleCode, String verifyCode, String type) {
        JSONObject json = new JSONObject();
        String mobilePkone = SharedPreferencesUtil.getInstance().getMobile();
        try {
            json.put("mobile_phone", mobilePkone);
            json.put("check_code", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataUtils.track("RegInputVerCode");
        mView.showLoadingDialog(true);

        // The request always carries type "1"; the type argument only chooses which screen opens
        // after success. The stored device id fills the uuid, device token and IMEI fields.
        TNPUserCheckVCodeBeforeLoginInput input = new TNPUserCheckVCodeBeforeLoginInput();

        String deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        input.setUuid(deviceId);
        input.setDeviceToken(deviceId);
        String deviceName = SysUtils.getDeviceName();
        input.setDeviceName(deviceName);
        input.setImei(deviceId);
        input.setFromWhere(ToonMetaData.TOON_APP_TYPE + "");
        input.setChannel(AppInfoUtil.getChannel());
        input.setMobile(mobilePkone);
        input.setMobileVerfiyCode(verifyCode);
        input.setType("1");
        input.setTeleCode(teleCode);
        Subscription subscription =  mModel.SafeCheckAuthCode(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserRegisterOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Failures that are not RxError only close the loading dialog. For an
                            // RxError, the message appears under an empty title and
                            // updateEditTextContext then refreshes the code input.
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                mView.showOneButtonNoticeDialog("",
                                        ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                mView.updateEditTextContext();
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPUserRegisterOutput data) {
                        if (mView != null && data != null) {
                            mView.dismissLoadingDialog();
                            // Any type other than "2" or "3" only closes the loading dialog. In
                            // both handled cases, the success secret from the response is passed
                            // to the opened screen.
                            if ("2".equals(type)) {//修改手机号
                                new OpenSettingAssist().openChangePhoneNum((Activity) mView.getContext(),
                                        data.getSuccessSecret());
                            } else if ("3".equals(type)) {//设置生日
                                new OpenSettingAssist().openSetBirthday((Activity) mView.getContext(),
                                        data.getSuccessSecret(), "");
                            }
                        }
                    }
                });
        mSubscription.add(subscription);

    }

    @Override
    public void loginWithVCode(String verifyCode) {
        mView.showLoadingDialog(true);
        // Device id, calling code and mobile number all come from preferences. The typed code is
        // sent in the password field of the login input.
        String deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        String teleCode = SharedPreferencesUtil.getInstance().getTeleCode();
        String phone = SharedPreferencesUtil.getInstance().getMobile();
        TNPUserLoginInput input = new TNPUserLoginInput();
        input.setMobile(phone);
        input.setUuid(deviceId);
        input.setPassword(verifyCode);
        input.setDeviceToken(deviceId);
        input.setDeviceName(SysUtils.getDeviceName());
        input.setImei(deviceId);
        input.setChannel(AppInfoUtil.getChannel());
        input.setTeleCode(teleCode);

        Subscription subscription =  mModel.loginWithVCode(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserLoginOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Here the code input is refreshed for every error, not only for
                            // RxError, before any message is shown.
                            mView.updateEditTextContext();
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                        ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPUserLoginOutput result) {
                        if (result != null && mView != null) {

                            String status = result.getStatus();
                            switch (status) {
                                case "1"://登陆成功
                                    // On success the countdown stops, the login data, calling code
                                    // and login flag are stored, and checkIsBuildCard takes over.
                                    // The loading dialog stays open until that check's callback
                                    // closes it.
                                    mCountDownTimer.cancel();
                                    loginUtils.setUserLoginData(result);
                                    SharedPreferencesUtil.getInstance().putTeleCode(teleCode);
                                    SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
                                    checkIsBuildCard();
                                    break;
                                case "2"://验证错误
                                case"3"://验证码有效期失效
                                    mView.dismissLoadingDialog();
                                    mView.updateEditTextContext();
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                            ToonResourcesManager.getInstance(mView.getContext()).getString("login_202_003"));
                                    break;
                                case "4"://账号已封禁
                                    mView.dismissLoadingDialog();
                                    mView.updateEditTextContext();
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                            mView.getContext().getString(R.string.account_close_prompt));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Called only from the success branch of loginWithVCode. Its callbacks close the loading
     * dialog left open there, and the task result picks the next screen.
     */
    private void checkIsBuildCard() {
        //检查是否创建名片
        BackgroundTaskHelper backgroundTaskHelper = new BackgroundTaskHelper();

        backgroundTaskHelper.execute(BackgroundTaskHelper.Access.IDENTIFYING_CODE_LOGIN, new BackgroundTaskHelper.BackgroundTaskCallBack() {
            @Override
            public void onSuccess(boolean isSuccess) {
                // The login flag is set again regardless of isSuccess, so both outcomes leave the
                // user marked as logged in.
                SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    //如果创建名片
                    if (isSuccess) {
                        //跳转首页
                        openLoginAssistant.openLogin((Activity) mView.getContext());
                    } else {
                        //跳转创建名片
                        openLoginAssistant.openCreateCard((Activity) mView.getContext(), "0");
                    }
                }
            }

            @Override
            public void onFail() {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // On failure, ILoginProvider sends the user back to the phone-number screen
                    // with the login_error message and an empty phone and code. If no provider is
                    // registered, only the dialog closes.
                    ILoginProvider iLoginProvider = PublicProviderUtils.getProvider(ILoginProvider.class);
                    if (iLoginProvider != null) {
                        iLoginProvider.openPhoneNum(mView.getContext(), mView.getContext().getString(R.string.login_error), "", "");
                    }

                }
            }
        });
    }

    @Override
    public void cancelCountDownTimer() {
        if(openLoginAssistant != null){
            openLoginAssistant = null;
        }

        // Cancelling stops further onTick and onFinish calls, so the button is no longer updated
        // after the screen ends.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
    /**
     * While counting, it shows the whole remaining seconds on the get-code button and disables it
     * with color c9. When the count ends, it re-enables the button with color c1 and a fixed
     * label.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long time) {
            // Integer division truncates: a tick at 59000 ms shows "59", and one at 58990 ms shows
            // "58".
            mView.updateGetCodeButton(String.valueOf(time / 1000), false, R.color.c9);
        }

        @Override
        public void onFinish() {
            mView.updateGetCodeButton("收不到验证码", true, R.color.c1);
        }
    }

    @Override
    public String getTeleCode() {
        return SharedPreferencesUtil.getInstance().getTeleCode();
    }

    @Override
    public String getSelectTeleCode(String teleCode) {
        return loginUtils.selectVerifyCode(teleCode);
    }

    @Override
    public String getMobile() {
        return SharedPreferencesUtil.getInstance().getMobile();
    }

    @Override
    public void onBackPressed(String type, String phone, String code) {
        // Type "0" opens forget-password; any other type goes to openPhoneNum with the phone and
        // code. type must be non-null, or equals throws.
        if (type.equals("0")) {
            openForgetPassword();
        } else {
            openPhoneNum(phone, code);
        }
    }

    @Override
    public void onClickCloseKeyBoard(MotionEvent event) {
        // Closing the keyboard on a touch needs the view's context to be an Activity.
        loginUtils.setViewClickCloseKeyBoard((Activity) mView.getContext(), event);
    }

    @Override
    public void showVoiceCodeDialog(String phone, String code) {
        // The title always puts "+86" before the phone number, whatever code is passed. Confirm
        // calls getVoiceCode with the same phone and code, and cancel does nothing.
        DialogUtils.getInstance().dialogExistTitleTwoBtnHaveCallBack(mView.getContext(), "确定手机号: +86 " + phone,
                mView.getContext().getString(R.string.get_voice_code_title),
                mView.getContext().getString(R.string.cancel),
                mView.getContext().getString(R.string.confirm), new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        getVoiceCode(phone, code);
                    }

                    @Override
                    public void btnLeftCancel() {

                    }
                });
    }

    @Override
    public void getVoiceCode(String phone, String code) {
        // Unlike getMobileAuthCode, the phone and calling code come from the arguments rather than
        // preferences, and no keyboard handling follows the response.
        mView.showLoadingDialog(true);
        TNPUserGetVicoeCodeInput input = new TNPUserGetVicoeCodeInput();
        input.setTeleCode(code);
        input.setMobile(phone);

        Subscription subscription =  mModel.getVoiceCode(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserSendVCodeBeforeLoginOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                        ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPUserSendVCodeBeforeLoginOutput data) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // As with SMS codes, any non-error response starts the shared
                            // 60-second countdown before the state dialogs are considered.
                            mCountDownTimer.start();

                            if (data != null) {
                                String sendState = data.getStrValue();
                                // "1" and "2" show the same two dialogs as getMobileAuthCode; any
                                // other state shows nothing.
                                if (sendState.equals("1")) {
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.send_code_often__title_prompt),
                                            mView.getContext().getString(R.string.send_code_often_prompt));
                                } else if (sendState.equals("2")) {
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                            mView.getContext().getString(R.string.send_code_transfinite_prompt));
                                }
                            }
                        }
                    }
                });
        mSubscription.add(subscription);

    }
    @Override
    public void setAgainGetCode(boolean isGetAgain) {
        isAgainGetCode = isGetAgain;
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing mView makes the null check in each pending callback skip its view work.
        // Unsubscribing cancels the outstanding requests, and because mSubscription is left null,
        // no request may be started after this call.
        if (mView != null) {
            mView = null;
        }
        if (loginUtils != null) {
            loginUtils = null;
        }
        if (mSubscription!=null){
            mSubscription.unsubscribe();
            mSubscription=null;
        }

    }
}
