/*
 * Overrides the phone-change flow of ChangePhoneNumPresenter. After local checks of the new phone
 * and code, it asks the authentication provider for the user's audit status. Depending on that
 * status it updates the phone, warns that a pending audit blocks the change, or asks the view to
 * show the submit dialog. The request runs on an IO thread, results arrive on the main thread, and
 * the subscription is kept in the inherited mSubscription.
 */
package com.syvero.toon.user.setting.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.toon.R;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toon.business.authentication.contract.IAuthenticationProvider;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.MCPublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MCChangePhoneNumPresenter extends ChangePhoneNumPresenter {

    @Override
    public void setUpdatePhone(String code, String phone, String teleCode) {
        //校验用户数据是否正确
        int errorType = checkPhoneData(phone, code);
        if(errorType==0){
            //校验通过，验证是否提交资质
            loadAuthStatus(code, phone, teleCode);
        }else {
            //有异常，根据错误类型，给相应的错误提示
            switch (errorType) {
                // Codes 1, 3 and 4 all show the same phone_error toast. Only 2 writes its message,
                // verify_code_empty, into the code field's hint. Values outside 1 to 4 show
                // nothing.
                case 1:
                    mView.showNoIconToast(mView.getContext().getString(R.string.phone_error));
                    break;
                case 2:
                    mView.setInputCodeHint(mView.getContext().getString(R.string.verify_code_empty));
                    break;
                case 3:
                    mView.showNoIconToast(mView.getContext().getString(R.string.phone_error));
                    break;
                case 4:
                    mView.showNoIconToast(mView.getContext().getString(R.string.phone_error));
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void loadAuthStatus(final String code, final String phone, final String teleCode) {
        IAuthenticationProvider mAuthenticationProvider = MCPublicProviderUtils.getProvider(IAuthenticationProvider.class);
        // Without a registered provider the method returns at once, so neither the update nor the
        // dialog happens.
        if (mAuthenticationProvider==null){
            return;
        }
        // The status is looked up for the mobile saved in SharedPreferencesUtil, not for the new
        // phone argument, which is only carried through to updatePhone or the dialog.
        Subscription subscription = mAuthenticationProvider.newQueryUserAuditStatus(SharedPreferencesUtil.getInstance().getMobile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserNewAuditStatus>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an RxError with a non-empty message is shown as a toast; any other
                        // failure shows nothing.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            String msg = rxError.getMessage();

                            if (!TextUtils.isEmpty(msg)){
                                Toast.makeText(mView.getContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPUserNewAuditStatus o) {
                        mView.dismissLoadingDialog();
                        // Assumes getData() is non-null on every emitted status.
                        String str= o.getData().getStatusCode();
                        // Only status code L0 can lead to the update; any other code, null
                        // included, goes to the submit dialog.
                        if (TextUtils.equals("L0", str)){
                            // A basic audit still under review ("2" or "4") keeps the old number.
                            String basicStatus = o.getData().getBasicAuditStatus() == null ? null : o.getData().getBasicAuditStatus().getStatus();
                            if ("2".equals(basicStatus) || "4".equals(basicStatus)) {
                                ToastUtil.showTextViewPrompt(R.string.authentication_hint_wait_update_phone);
                            } else {
                                updatePhone(code, phone, teleCode);
                            }
                        }else {
                            mView.showSubmitDialog(code, phone, teleCode);
                        }

                    }
                });
        mSubscription.add(subscription);
    }
}
