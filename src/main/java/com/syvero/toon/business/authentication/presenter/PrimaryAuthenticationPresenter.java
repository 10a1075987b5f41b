/*
 * Runs the ID-card check for primary authentication. checkCard sends the card number, operate id
 * and surname, together with the stored mobile and several fixed arguments, to AutoAuditModel on
 * the io scheduler. On the main thread it maps the returned result code to exactly one view call.
 * Subscriptions collect in a CompositeSubscription, which onDestroyPresenter unsubscribes while it
 * also clears the view and the model.
 */
package com.syvero.toon.business.authentication.presenter;

import android.util.Log;

import com.syvero.toon.business.authentication.bean.CheckCardOutput;
import com.syvero.toon.business.authentication.contract.PrimaryAuthenticationContract;
import com.syvero.toon.business.authentication.model.AutoAuditModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PrimaryAuthenticationPresenter implements PrimaryAuthenticationContract.Presenter {

    private PrimaryAuthenticationContract.View mView;
    private CompositeSubscription mSubscription;
    private AutoAuditModel mModel;

    public PrimaryAuthenticationPresenter(PrimaryAuthenticationContract.View view) {
        mView = view;
        mModel = new AutoAuditModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        // Unsubscribing keeps pending checkCard callbacks from running, which matters because they
        // use mView without checking it for null.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void checkCard(String idCard, String operateId, String surname) {
        mView.showLoadingDialog(true);
        // The mobile comes from SharedPreferencesUtil. The other literal and null arguments are
        // sent unchanged on every call.
        Subscription subscription = mModel.checkCard(SharedPreferencesUtil.getInstance().getMobile(),
                idCard, "2", "通付盾", operateId, null, "L1", surname, null, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckCardOutput>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("test", e.toString());
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            mView.showErrorMsg(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                        // The loading dialog is closed here too, because under the Rx contract
                        // onCompleted is not called after onError.
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(CheckCardOutput userAuditInfo) {
                        Log.d("test", userAuditInfo.toString());
                        if (userAuditInfo != null) {
                            String resultCode = userAuditInfo.getResultCode();
                            // 0:成功;3001:身份证正在初级认证中;3002:已初级认证过;3003:已高级认证过;3004:第四要素信息错误;3005:第四要素认证次数用完
                            if ("0".equals(resultCode)) {
                                mView.checkCardSucc();
                            } else if ("3001".equals(resultCode)) {
                                mView.promptIdCardPrimaryAuthing(idCard);
                            } else if ("3002".equals(resultCode)) {
                                mView.promptIdCardPrimaryAuthed(idCard, SharedPreferencesUtil.getInstance().getMobile());
                            } else if ("3003".equals(resultCode)) {
                                // For 3003, the mobile comes from the result's data, or is "" when
                                // there is no data.
                                mView.promptIdCardHighAuthed(idCard, userAuditInfo.getData() == null ? "" : userAuditInfo.getData().getMobile());
                            } else if ("3004".equals(resultCode)) {
                                // For 3004, the caller's own operateId is passed with a count of
                                // 0. For 3005, both the operate id and the count come from the
                                // result's data.
                                mView.checkCardFail(operateId, 0);
                            } else if ("3005".equals(resultCode) && userAuditInfo.getData() != null) {
                                mView.checkCardFail(userAuditInfo.getData() == null ? null : userAuditInfo.getData().getOperateId(), userAuditInfo.getData().getCount());
                            } else {
                                // Any unlisted code shows the message from the server.
                                mView.showErrorMsg(userAuditInfo.getMessage());
                            }
                        }
                        mView.dismissLoadingDialog();
                    }
                });
        mSubscription.add(subscription);
    }

}
