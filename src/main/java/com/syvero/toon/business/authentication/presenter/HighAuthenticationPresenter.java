/*
 * Runs two steps of an advanced identity check against AutoAuditModel. checkCard sends the ID
 * number, an uploaded file id and the names, plus the stored mobile. faceCheck sends a face image
 * with a validateId, which checkCardSucc receives from a successful card check. Both requests run
 * on an IO thread and report on the main thread, turning the response's string resultCode into
 * view calls and RxError codes into text through ErrorCodeUtil. Their subscriptions share one
 * CompositeSubscription, which onDestroyPresenter unsubscribes to stop pending callbacks.
 */
package com.syvero.toon.business.authentication.presenter;

import com.syvero.toon.business.authentication.bean.CheckCardOutput;
import com.syvero.toon.business.authentication.bean.FaceCheckOutput;
import com.syvero.toon.business.authentication.contract.HighAuthenticationContract;
import com.syvero.toon.business.authentication.model.AutoAuditModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 功能描述： 高级认证
 */
public class HighAuthenticationPresenter implements HighAuthenticationContract.Presenter {
    private HighAuthenticationContract.View mView;
    private AutoAuditModel mModel;
    /**
     * Holds the subscriptions of both requests; unsubscribing it cancels any that are still
     * pending.
     */
    private CompositeSubscription mSubscription;

    public HighAuthenticationPresenter(HighAuthenticationContract.View view) {

        mView = view;
        mModel = new AutoAuditModel();
        mSubscription = new CompositeSubscription();
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroyPresenter() {
        mModel = null;
        // Repeated calls do nothing, because the field is null after the first unsubscribe.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void checkCard(String idtNum, String fileId, String personal, String realname, String userMob, int isChange) {
        // The stored mobile goes first; "2", the provider name and "L2" are fixed by this call,
        // and the other arguments come from the caller.
        Subscription subscribe = mModel.checkCard(SharedPreferencesUtil.getInstance().getMobile(),
                idtNum, "2", "通付盾", fileId, personal, "L2", realname, userMob, isChange).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CheckCardOutput>() {
            @Override
            public void onCompleted() {
                // onNext already dismisses the dialog; doing it here as well covers a stream that
                // completes without emitting.
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                // Non-RxError failures show no message and only close the dialog.
                if (e instanceof RxError) {
                    RxError error = (RxError) e;
                    mView.showErrorMsg(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                }
                mView.dismissLoadingDialog();
            }

            @Override
            public void onNext(CheckCardOutput userAuditInfo) {
                if (userAuditInfo != null) {
                    String resultCode = userAuditInfo.getResultCode();
                    // Result codes are compared as strings with equals on the literal, so a null
                    // resultCode falls to the final else and shows the response message.
                    if ("0".equals(resultCode)) {//成功
                        String validateId = null;
                        String operateId = null;
                        // A success without data still reports success, with null validateId and
                        // operateId.
                        if (userAuditInfo.getData() != null) {
                            validateId = userAuditInfo.getData().getValidateId();
                            operateId = userAuditInfo.getData().getOperateId();
                        }
                        mView.checkCardSucc(validateId, operateId);
                    } else if ("3001".equals(resultCode)) {//身份证正在初审
                        mView.promptIdCardPrimaryAuthing(idtNum);
                    } else if ("3002".equals(resultCode)) {//身份证已经初审
                        mView.promptIdCardPrimaryAuthed(idtNum, SharedPreferencesUtil.getInstance().getMobile());
                    } else if ("3003".equals(resultCode)) {//身份证已高审
                        // Unlike the already-reviewed case, which passes the stored mobile, this
                        // case passes the mobile from the response data, or "" when data is
                        // missing.
                        String mobile = "";
                        if (userAuditInfo.getData() != null) {
                            mobile = userAuditInfo.getData().getMobile();
                        }
                        mView.promptIdCardHighAuthed(idtNum,mobile);
                    } else if ("3004".equals(resultCode)) {
                        mView.checkCardFail(0, null);
                    } else if ("3005".equals(resultCode) && userAuditInfo.getData() != null) {
                        int count = userAuditInfo.getData().getCount();
                        String operateId = userAuditInfo.getData().getOperateId();
                        mView.checkCardFail(count, operateId);
                    } else {
                        mView.showErrorMsg(userAuditInfo.getMessage());
                    }
                }
                // Runs after every branch, including a null response, so the dialog always closes.
                mView.dismissLoadingDialog();
            }
        });
        mSubscription.add(subscribe);
    }

    @Override
    public void faceCheck(String file, String imgNum, String validateId, String personal) {
        Subscription subscribe = mModel.faceCheck(imgNum, "2", "通付盾", personal, file, validateId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FaceCheckOutput>() {
            @Override
            public void onCompleted() {
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof RxError) {
                    RxError error = (RxError) e;
                    mView.showErrorMsg(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                }
                mView.dismissLoadingDialog();
            }

            @Override
            public void onNext(FaceCheckOutput userAuditInfo) {
                if (userAuditInfo != null) {
                    if ("0".equals(userAuditInfo.getResultCode())) {//比对成功
                        mView.compareSucc();
                    } else if ("8009".equals(userAuditInfo.getResultCode())) {
                        FaceCheckOutput.DataBean dataBean = userAuditInfo.getData();
                        // 8009 passes the face-check count from the response data, while 8008
                        // passes 0.
                        mView.compareFail(dataBean.getFaceCheckNum());
                    } else if ("8008".equals(userAuditInfo.getResultCode())) {
                        mView.compareFail(0);
                    } else {
                        mView.showErrorMsg(userAuditInfo.getMessage());
                    }
                } else {
                    // Here the dialog is dismissed only for a null response; for a non-null one it
                    // is left to onCompleted.
                    mView.dismissLoadingDialog();
                }
            }
        });
        mSubscription.add(subscribe);
    }
}
