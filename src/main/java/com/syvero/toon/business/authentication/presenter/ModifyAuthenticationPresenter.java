/*
 * Drives the screen for changing an audit password and for requesting SMS verification codes. Each
 * request builds its input from the view's fields and from the mobile and tele code in
 * SharedPreferencesUtil, runs the model or setting-provider call on the io scheduler, and handles
 * the result on the main thread with dialogs, toasts or by finishing the activity. All
 * subscriptions go into one CompositeSubscription. After every code request, whether it succeeds
 * or fails, a 60-second CodeCountDownTimer relabels the get-code button each second and re-enables
 * it at the end. commit and checkOldPwd set the shared flag AuthenticationConfigs.IS_COMMMIT to
 * true, and their callbacks reset it on error, on commit's success and on an accepted old
 * password.
 */
package com.syvero.toon.business.authentication.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.syvero.toon.R;
import com.syvero.toon.business.authentication.bean.AuthenticationPwdBean;
import com.syvero.toon.business.authentication.bean.TNPUpdateUserAuditPasswordInput;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.config.AuthenticationConfigs;
import com.syvero.toon.business.authentication.contract.ModifyAuthenticationContract;
import com.syvero.toon.business.authentication.model.AuthenticationModel;
import com.syvero.toon.business.authentication.mutual.AuthenticationAssist;
import com.syvero.toon.business.authentication.utils.AuthenticationCallBack;
import com.syvero.toon.business.authentication.utils.Utils;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginOutput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.user.setting.interfaces.ISettingProvider;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ModifyAuthenticationPresenter implements ModifyAuthenticationContract.Presenter {
    /**
     * Created once in the constructor and restarted after each code request, so one running
     * countdown serves the whole screen.
     */
    private CodeCountDownTimer mCountDownTimer;
    private ModifyAuthenticationContract.View mView;
    private AuthenticationModel mModel;
    /**
     * Collects the subscription of every request this presenter starts.
     */
    private CompositeSubscription mSubscription;

    public ModifyAuthenticationPresenter(ModifyAuthenticationContract.View view) {
        mView = view;
        // 60000 ms in total with a tick every 1000 ms, so onTick shows a falling count of whole
        // seconds, and onFinish runs once when the time is up.
        mCountDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        mModel = new AuthenticationModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        // Dropping mView here is what makes the callbacks and timer ticks below return early once
        // the screen is destroyed.
        if (mSubscription != null) {
            mSubscription = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer = null;
        }
        if (null != mView) {
            mView = null;
        }
    }

    @Override
    public String getTelCode() {
        return SharedPreferencesUtil.getInstance().getTeleCode();
    }

    @Override
    public String getMobile() {
        return SharedPreferencesUtil.getInstance().getMobile();
    }

    @Override
    public void getAuthCode(String telecode, String retry, String type) {
        mView.showLoadingDialog(true);
        // The code request goes through the setting provider looked up at runtime. The mobile
        // always comes from SharedPreferencesUtil, not from a parameter.
        ISettingProvider settingPro = PublicProviderUtils.getProvider(ISettingProvider.class);
        if (null != settingPro) {
            TNPUserSendVCodeBeforeLoginInput tnpUserSendVCodeBeforeLoginInput = new TNPUserSendVCodeBeforeLoginInput();
            tnpUserSendVCodeBeforeLoginInput.setMobile(SharedPreferencesUtil.getInstance().getMobile());
            tnpUserSendVCodeBeforeLoginInput.setTeleCode(telecode);
            tnpUserSendVCodeBeforeLoginInput.setRetry(retry);
            // The request runs on the io scheduler, and the observer runs on the main thread
            // because it touches the view and the CountDownTimer.
            Subscription subs = settingPro.getVCode(tnpUserSendVCodeBeforeLoginInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPUserSendVCodeBeforeLoginOutput>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (null == mView) {
                                return;
                            }
                            mView.dismissLoadingDialog();
                            // The countdown starts on failure as well, so the get-code button
                            // stays locked for the full 60 seconds either way.
                            mCountDownTimer.start();
                            // Only an RxError gets a dialog, with the user message for its code.
                            // Any other throwable just closes the loading dialog.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }

                        }

                        @Override
                        public void onNext(TNPUserSendVCodeBeforeLoginOutput data) {
                            if (null == mView || null == mView.getContext()) {
                                return;
                            }
                            mView.dismissLoadingDialog();
                            mCountDownTimer.start();
                            if (null != data) {
                                String sendState = data.getStrValue();
                                // A state of "1" or "2" picks one of two warning dialogs from
                                // string resources. Any other state, including an empty one, shows
                                // the fixed success text.
                                if (sendState.equals("1")) {
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.send_code_often__title_prompt), mView.getContext().getString(R.string.send_code_often_prompt));
                                } else if (sendState.equals("2")) {
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), mView.getContext().getString(R.string.send_code_transfinite_prompt));
                                } else {
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), "发送成功");
                                }
                            }

                        }
                    });
            mSubscription.add(subs);
        }
    }

    @Override
    public void checkAuthCode(String telecode, String authCode, String type) {

    }

    @Override
    public void cancelCountDownTimer() {
        if (null != mCountDownTimer) {
            // cancel stops the ticks without calling onFinish, so the button keeps the label it
            // showed last.
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void commit() {
        // The flag is raised before the input is built and is lowered only in the callbacks below.
        AuthenticationConfigs.IS_COMMMIT = true;
        TNPUpdateUserAuditPasswordInput input = new TNPUpdateUserAuditPasswordInput();
        // A null field becomes "". Only the old password is trimmed, and it goes through
        // Utils.shaEncrypt before it is placed in the input.
        String oldPass = mView.getOldPassWord() == null ? "" : mView.getOldPassWord().trim();
        String toonId = mView.getToonId() == null ? "" : mView.getToonId();
        String verfyCode = mView.getAuthCodeText() == null ? "" : mView.getAuthCodeText();
        String zipCode = SharedPreferencesUtil.getInstance().getTeleCode();
        String mobile = SharedPreferencesUtil.getInstance().getMobile();
        input.setOldPassword(Utils.shaEncrypt(oldPass));
        input.setToonNo(toonId);
        input.setMobileVerfiyCode(verfyCode);
        input.setTeleCode(zipCode);
        // Both commit and checkOldPwd send the same fixed type "1" with the same set of fields.
        input.setType("1");
        input.setMobile(mobile);
        Subscription subscription = mModel.modifyPwd(input).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.
                mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The flag is reset before the view check, so it is cleared even when the screen
                // is already gone.
                AuthenticationConfigs.IS_COMMMIT = false;
                if (null == mView || null == mView.getContext()) {
                    return;
                }
                mView.dismissLoadingDialog();
                if (e instanceof RxError) {
                    RxError rxError = (RxError) e;
                    // The codes 105106 and 105107 get fixed messages. Every other code shows
                    // ErrorCodeUtil's user message.
                    switch (rxError.errorCode) {
                        case 105106:
                            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), "用户原密码错误");
                            break;
                        case 105107:
                            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), "密码修改失败");
                            break;
                        default:
                            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            break;
                    }
                }

            }

            @Override
            public void onNext(Object tnpUserAuditInfo) {
                AuthenticationConfigs.IS_COMMMIT = false;
                if (null == mView || null == mView.getContext()) {
                    return;
                }
                mView.dismissLoadingDialog();
                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), "密码修改成功");
                // The success dialog stays up for 3 seconds before the activity closes. The
                // runnable checks mView again because the presenter may be destroyed during the
                // delay, and the cast requires the view's context to be an Activity.
                ThreadPool.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mView && null != mView.getContext()) {
                            ((Activity) mView.getContext()).finish();
                        }

                    }
                }, 3 * 1000);

            }
        });
        mSubscription.add(subscription);
    }

    @Override
    public void checkOldPwd() {
        // Builds exactly the same input as commit but sends it to the model's checkOldPwd, whose
        // result decides whether the user may go on.
        AuthenticationConfigs.IS_COMMMIT = true;
        TNPUpdateUserAuditPasswordInput input = new TNPUpdateUserAuditPasswordInput();
        String oldPass = mView.getOldPassWord() == null ? "" : mView.getOldPassWord().trim();
        String toonId = mView.getToonId() == null ? "" : mView.getToonId();
        String verfyCode = mView.getAuthCodeText() == null ? "" : mView.getAuthCodeText();
        String zipCode = SharedPreferencesUtil.getInstance().getTeleCode();
        String mobile = SharedPreferencesUtil.getInstance().getMobile();
        input.setOldPassword(Utils.shaEncrypt(oldPass));
        input.setToonNo(toonId);
        input.setMobileVerfiyCode(verfyCode);
        input.setTeleCode(zipCode);
        input.setType("1");
        input.setMobile(mobile);
        Subscription subscription = mModel.checkOldPwd(input).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.
                mainThread()).subscribe(new Observer<AuthenticationPwdBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AuthenticationConfigs.IS_COMMMIT = false;
                if (null == mView || null == mView.getContext()) {
                    return;
                }
                mView.dismissLoadingDialog();
                if (e instanceof RxError) {
                    RxError rxError = (RxError) e;
                    // Unlike the other error paths, this one shows ErrorCodeUtil's inner message
                    // in a toast, not the user message in a dialog.
                    String msg = ErrorCodeUtil.getMessage(rxError.errorCode).innerMessage;
                    Toast.makeText(mView.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(AuthenticationPwdBean result) {
                // Results that arrive after the view is gone, or empty results, are ignored.
                if (null == mView || null == mView.getContext()) {
                    return;
                } else {
                    mView.dismissLoadingDialog();
                }
                if (null == result) {
                    return;
                }
                AuthenticationPwdBean pwdBean = result;
                // Result code 105106 reports how many attempts are left, and 105110 reports a
                // locked account. Both only show a toast.
                if (pwdBean.getResultCode() == 105106) {
                    // The count is turned into a String for the format. For example, a count of 2
                    // becomes "2" in the resource's placeholder.
                    String msg = String.format(mView.getContext().getResources().getString(R.string.old_password_wrong_you_have_count),
                            pwdBean.getPwdCount() + "");
                    Toast.makeText(mView.getContext(), msg, Toast.LENGTH_SHORT).show();
                } else if (pwdBean.getResultCode() == 105110) {
                    String msg = mView.getContext().getResources().getString(R.string.your_account_locked);
                    Toast.makeText(mView.getContext(), msg, Toast.LENGTH_SHORT).show();
                } else {
                    // Any result code other than the two above counts as an accepted old password.
                    AuthenticationConfigs.IS_COMMMIT = false;
                    if (null == mView || null == mView.getContext()) {
                        return;
                    }
                    // The finish is scheduled first and the confirm screen opens right away, so
                    // this activity closes about 3 seconds after the next one has appeared.
                    ThreadPool.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mView && null != mView.getContext()) {
                                ((Activity) mView.getContext()).finish();
                            }

                        }
                    }, 3 * 1000);

                    // The concatenation turns the token into text. If getPwdToken returns null,
                    // the text becomes "null".
                    String pwdToken = pwdBean.getPwdToken() + "";

                    new AuthenticationAssist().openConfirmAuthenticationActivity((Activity) mView.getContext(), mView.getToonId(),
                            pwdToken);
                }
            }
        });
        mSubscription.add(subscription);
    }

    @Override
    public void openForgetPassword(String moble) {
        // Loads the audit info first. On success it opens the forget-password page with the toon
        // number, URL and app id from the result's data, passing -1 as the last argument.
        loadAuthentication(new AuthenticationCallBack() {
            @Override
            public void onSuccess(TNPUserNewAuditInfo userAuditInfo) {
                if (null != mView) {
                    // The Utils instance comes from SpecialStartActivitiesUtil instead of being
                    // created here.
                    Utils mUtils = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(Utils.class);

                    mUtils.jumpHtml((Activity) mView.getContext(), userAuditInfo.getData().getToonNo(), userAuditInfo
                            .getData().getForgetPasswordUrl(), userAuditInfo.getData().getForgetPasswordAppId(), -1);

                }
            }

            @Override
            public void onFail() {
                // Like onSuccess, this does nothing once the view is gone.
                if (null != mView && null != mView.getContext()) {
                    ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.common_000_001));
                }
            }
        });
    }

    /**
     * 获取用户认证信息
     */
    private void loadAuthentication(final AuthenticationCallBack callBack) {
        // Queries by the stored mobile. A null result is reported through onFail, the same way as
        // an error.
        Subscription subscribe = mModel.newQueryUserAuditInfo(SharedPreferencesUtil.getInstance().getMobile()).subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserNewAuditInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onFail();
                    }

                    @Override
                    public void onNext(TNPUserNewAuditInfo userNewAuditInfo) {
                        if (null != userNewAuditInfo) {
                            callBack.onSuccess(userNewAuditInfo);
                        } else {
                            callBack.onFail();
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    /**
     * It is an inner class, so each tick reads the presenter's current mView and stops updating
     * once that has been cleared.
     */
    private class CodeCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (null == mView || null == mView.getContext()) {
                return;
            }
            // The label gets the remaining whole seconds from integer division, and the button is
            // disabled with color c9. For example, 42300 ms shows "(42)".
            mView.updateGetCodeButton(mView.getContext().getString(R.string.again_verify_code) + "(" +
                    millisUntilFinished / 1000 + ")", false, R.color.c9);
        }

        @Override
        public void onFinish() {
            if (null == mView || null == mView.getContext()) {
                return;
            }
            // Restores the plain label, enables the button again and switches the color to c1.
            mView.updateGetCodeButton(mView.getContext().getString(R.string.again_verify_code), true, R.color.c1);
        }
    }

}
