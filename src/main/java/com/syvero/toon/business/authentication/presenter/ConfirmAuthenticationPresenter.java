/*
 * Drives the password-change confirmation screen. commit() reads the new password and token from
 * the view and the stored phone code and mobile. It hashes the password with Utils.shaEncrypt and
 * sends it through AuthenticationModel.modifyNewPwd on an IO thread, handling the result on the
 * main thread. AuthenticationConfigs.IS_COMMMIT is set to true when a submit starts and reset to
 * false on either outcome, so it marks a request in flight. Subscriptions are added to one
 * CompositeSubscription, and every callback checks for a null view before touching the UI.
 */
package com.syvero.toon.business.authentication.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.syvero.toon.R;
import com.syvero.toon.business.authentication.bean.TNPUpdateUserAuditPasswordInput;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.config.AuthenticationConfigs;
import com.syvero.toon.business.authentication.contract.ConfirmAuthenticationContract;
import com.syvero.toon.business.authentication.model.AuthenticationModel;
import com.syvero.toon.business.authentication.utils.AuthenticationCallBack;
import com.syvero.toon.business.authentication.utils.Utils;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.ThreadPool;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ConfirmAuthenticationPresenter implements ConfirmAuthenticationContract.Presenter {

    /**
     * The screen this presenter updates; it is set to null on destroy, and the callbacks test for
     * that.
     */
    private ConfirmAuthenticationContract.View mView;
    private AuthenticationModel mModel;
    /**
     * Collects the subscriptions started by commit and loadAuthentication.
     */
    private CompositeSubscription mSubscription;

    public ConfirmAuthenticationPresenter(ConfirmAuthenticationContract.View view) {

        this.mView = view;
        mModel = new AuthenticationModel();
        mSubscription = new CompositeSubscription();

    }

    @Override
    public void onDestroyPresenter() {

        if (null != mSubscription) {
            mSubscription = null;
        }

        // Clearing the view makes pending callbacks return early instead of updating a destroyed
        // screen.
        if (null != mView) {
            mView = null;
        }

    }

    @Override
    public String getTelCode() {
        // Both getters read the values kept in SharedPreferencesUtil, the same ones commit sends
        // with the request.
        return SharedPreferencesUtil.getInstance().getTeleCode();
    }

    @Override
    public String getMobile() {
        return SharedPreferencesUtil.getInstance().getMobile();
    }

    @Override
    public void checkAuthCode(String telCode, String verifyCode, String type) {



    }

    @Override
    public void commit() {
        AuthenticationConfigs.IS_COMMMIT = true;
        TNPUpdateUserAuditPasswordInput input = new TNPUpdateUserAuditPasswordInput();
        // A null password becomes "" and surrounding whitespace is trimmed before hashing, so "
        // abc " and "abc" give the same hash; the token is passed as-is and may be null.
        String userPassword = mView.getNewPassWord() == null ? "" : mView.getNewPassWord().trim();
        String toonNo = mView.getToonId() == null ? "" : mView.getToonId();
        String telCode = SharedPreferencesUtil.getInstance().getTeleCode();
        String mobile = SharedPreferencesUtil.getInstance().getMobile();
        String pwdToken = mView.getPwdToken();
        // Only the hash from Utils.shaEncrypt goes into the request, not the plain password.
        input.setUserPassword(Utils.shaEncrypt(userPassword));
        input.setToonNo(toonNo);
        input.setTeleCode(telCode);
        input.setType("1");
        input.setMobile(mobile);
        input.setPwdToken(pwdToken);
        // subscribeOn io keeps the request off the main thread; observeOn mainThread is needed
        // because the callbacks show dialogs and toasts and call finish().
        Subscription subscription = mModel.modifyNewPwd(input).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The flag is reset before the view check, so it is cleared even when the
                        // screen is gone and the method returns early.
                        AuthenticationConfigs.IS_COMMMIT = false;
                        if (null == mView || null == mView.getContext()) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // Only RxError gets a message; any other throwable just dismisses the
                        // loading dialog.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            switch (rxError.errorCode) {
                                case 105106:
                                    //用户原密码错误
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), "用户原密码错误");
                                    break;
                                case 105107:
                                    //密码修改失败
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), "密码修改失败");
                                    break;
                                // The expired case cannot be retried here: a toast is shown and
                                // the hosting Activity is finished, which assumes the view's
                                // context is an Activity.
                                case 105111:
                                    //操作已过期
                                    mView.showToast("操作已过期，请重新输入");
                                    ((Activity) mView.getContext()).finish();
                                    break;
                                // Any other error code shows the RxError's own message in the
                                // dialog.
                                default:
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), rxError.getMessage());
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
                        // The emitted object is ignored; the call to onNext alone means success.
                        String title = mView.getContext().getString(R.string.change_password_success);
                        Toast.makeText(mView.getContext(), title, Toast.LENGTH_SHORT).show();
                        // Finishing is delayed 3000 ms so the toast stays visible; the runnable
                        // checks the view again because the presenter may be destroyed in that
                        // time.
                        ThreadPool.getMainHandler().postDelayed(new Runnable() {
                            public void run() {
                                if (null == mView || null == mView.getContext()) {
                                    return;
                                }
                                ((Activity) mView.getContext()).finish();
                            }
                        }, 3000);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 是否已认证
     *
     * @param callBack
     */
    private void loadAuthentication(final AuthenticationCallBack callBack) {
        // Queries audit info for the stored mobile. A null result is treated like an error, so
        // callBack gets onFail in both cases and onSuccess only with a non-null object.
        Subscription subscribe = mModel.newQueryUserAuditInfo(SharedPreferencesUtil.getInstance().getMobile()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPUserNewAuditInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                callBack.onFail();

            }

            @Override
            public void onNext(TNPUserNewAuditInfo userNewAuditInfo) {
                if (userNewAuditInfo != null) {
                    callBack.onSuccess(userNewAuditInfo);
                } else {
                    callBack.onFail();
                }
            }
        });
        mSubscription.add(subscribe);
    }

}
