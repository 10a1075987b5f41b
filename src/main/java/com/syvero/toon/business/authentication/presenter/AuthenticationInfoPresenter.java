/*
 * Drives the authentication info screen: initAuthInfo fills the view from locally cached status
 * and info, and the other methods query the server for the audit info of the mobile number kept in
 * SharedPreferencesUtil. Most user actions go through loadAuthentication, which runs the query on
 * an io thread, delivers on the main thread and calls an AuthenticationCallBack, whose onSuccess
 * then opens a native screen or a web page through Utils.jumpHtml. Two fields carry state between
 * calls: the last audit info, set only by loadData, and the avatar url, set by initAuthInfo,
 * getAuditInfo and onActivityResult and read by openSettingRealNamePhotoActivity. Every
 * subscription is added to one CompositeSubscription that onDestroyPresenter cancels; after that
 * the view and model are null, so the presenter must not be called again.
 */
package com.syvero.toon.business.authentication.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.toon.R;
import com.syvero.toon.business.authentication.bean.TNPCloseGesturePwd;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toon.business.authentication.contract.AuthenticationInfoContract;
import com.syvero.toon.business.authentication.model.AuthenticationModel;
import com.syvero.toon.business.authentication.mutual.AuthenticationAssist;
import com.syvero.toon.business.authentication.utils.RealNameAuthUtil;
import com.syvero.toon.business.authentication.utils.Utils;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AuthenticationInfoPresenter implements AuthenticationInfoContract.Presenter {
    /**
     * Set to null in onDestroyPresenter; the callbacks that check mView before use are the ones
     * that stay quiet if a result arrives after that.
     */
    private AuthenticationInfoContract.View mView;
    private AuthenticationInfoContract.Model mModel;
    /**
     * Collects every Rx subscription made here so onDestroyPresenter can cancel them all at once.
     */
    private CompositeSubscription mSubscription;

    /**
     * Filled only by loadData's onSuccess; closeGesturePassword and openGestureSetting check it
     * for null, but openChangeGesturePassword reads it directly, so loadData must have succeeded
     * before that call.
     */
    private TNPUserNewAuditInfo tnpUserAuditInfo;

    /**
     * Current avatar url handed to the photo setting screen; null until a cached, fetched or
     * returned url is stored.
     */
    private String url;

    public AuthenticationInfoPresenter(AuthenticationInfoContract.View view) {
        this.mView = view;
        mModel = new AuthenticationModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        url = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void initAuthInfo() {
        TNPUserNewAuditStatus tnpUserAuditStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
        // The label is shown only when a status code exists; "L1" maps to auth_status_junior, "L2"
        // to auth_status_senior, and any other code leaves status as "" and still calls
        // showRealNameResult with it.
        if (tnpUserAuditStatus != null && tnpUserAuditStatus.getData() != null && tnpUserAuditStatus.getData().getStatusCode() != null) {
            String status = "";
            switch (tnpUserAuditStatus.getData().getStatusCode()) {
                // 初审
                case "L1":
                    status = mView.getContext().getString(R.string.auth_status_junior);
                    break;
                // 高级
                case "L2":
                    status = mView.getContext().getString(R.string.auth_status_senior);
                    break;
            }
            mView.showRealNameResult(status);
        }

        // This local variable shadows the field of the same name, so reading the cache here sets
        // only url, never tnpUserAuditInfo.
        TNPUserNewAuditInfo tnpUserAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (tnpUserAuditInfo != null && tnpUserAuditInfo.getData() != null && tnpUserAuditInfo.getData().getHeadPic() != null) {
            url = tnpUserAuditInfo.getData().getHeadPic();
            mView.showPhoto(url);
        }
    }

    @Override
    public void loadData(String mobile) {
        // The dialog is dismissed on both paths, because loadAuthentication hands onSuccess only
        // non-null info and sends every other outcome to onFail.
        mView.showLoadingDialog(true);
        loadAuthentication(new AuthenticationCallBack() {
            @Override
            public void onSuccess(TNPUserNewAuditInfo tnpUserAuditInfo) {
                if (tnpUserAuditInfo != null) {
                    // Stored so the gesture-password methods can later reuse the toon number and
                    // urls without a new query.
                    AuthenticationInfoPresenter.this.tnpUserAuditInfo = tnpUserAuditInfo;
                    mView.dismissLoadingDialog();
                    mView.showName(tnpUserAuditInfo.getData().getUserName());
                    mView.showIdCard(tnpUserAuditInfo.getData().getToonNo());
                    // 展示数据（设置手势密码）
                    mView.showGesture(!TextUtils.isEmpty(tnpUserAuditInfo.getData().getGesturePassword()));
                }
            }

            @Override
            public void onFail() {
                mView.dismissLoadingDialog();
                // 展示数据（关闭/隐藏设置手势密码）
                mView.showGesture(false);
                // With the network query failed, name and card number fall back to the cached
                // info; with nothing cached the no-data view is shown instead.
                TNPUserNewAuditInfo tnpUserAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                if (tnpUserAuditInfo != null) {
                    mView.showName(tnpUserAuditInfo.getData().getUserName());
                    mView.showIdCard(tnpUserAuditInfo.getData().getToonNo());
                } else {
                    mView.showNoDataView(R.drawable.icon_empty_non_net, "tnt_toon_no_connect", 210, 174);
                }
            }
        });
    }

    @Override
    public void openModifyAuthentication() {
        loadAuthentication(new AuthenticationCallBack() {
            @Override
            public void onSuccess(TNPUserNewAuditInfo tnpUserAuditInfo) {
                if (mView != null) {
                    // On success the user info page is opened from the freshly fetched url and app
                    // id rather than cached values.
                    Utils mJumpHtml = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(Utils.class);
                    mJumpHtml.jumpHtml((Activity)mView.getContext(), tnpUserAuditInfo.getData().getToonNo(),
                            tnpUserAuditInfo.getData().getUserInfoUrl(), tnpUserAuditInfo.getData().getUserInfoAppId(), -1);
                }
            }

            @Override
            public void onFail() {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.common_000_001));
            }
        });
    }

    @Override
    public void openSettingRealNamePhotoActivity() {
        loadAuthentication(new AuthenticationCallBack() {
            @Override
            public void onSuccess(TNPUserNewAuditInfo tnpUserAuditInfo) {
                AuthenticationAssist mAuthentication = new AuthenticationAssist();
                // The request code 100 here is the one onActivityResult matches; url may still be
                // null when no avatar has been cached or fetched yet.
                mAuthentication.openSettingRealNamePhotoActivity((Activity) mView.getContext(), url,
                        tnpUserAuditInfo.getData().getToonNo(), 100);
            }

            @Override
            public void onFail() {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.common_000_001));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 设置头像
            case 100:
                // Only a RESULT_OK reply that carries a non-empty "avatarUrl" replaces url; a
                // cancelled or empty reply keeps the old photo.
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    String newUrl = data.getExtras().getString("avatarUrl");
                    if (!TextUtils.isEmpty(newUrl)) {
                        url = newUrl;
                        mView.showPhoto(newUrl);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void openModifyPassword() {
        loadAuthentication(new AuthenticationCallBack() {
            @Override
            public void onSuccess(TNPUserNewAuditInfo tnpUserAuditInfo) {
                AuthenticationAssist mAuthentication = new AuthenticationAssist();
                mAuthentication.openModifyAuthenticationActivity((Activity) mView.getContext(), tnpUserAuditInfo.getData().getToonNo());
            }

            @Override
            public void onFail() {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.common_000_001));
            }
        });
    }

    @Override
    public void openFindPassword() {
        loadAuthentication(new AuthenticationCallBack() {
            @Override
            public void onSuccess(TNPUserNewAuditInfo tnpUserAuditInfo) {
                if (mView != null) {
                    Utils mJumpHtml = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(Utils.class);
                    mJumpHtml.jumpHtml((Activity)mView.getContext(), tnpUserAuditInfo.getData().getToonNo(),
                            tnpUserAuditInfo.getData().getForgetPasswordUrl(), tnpUserAuditInfo.getData().getForgetPasswordAppId(), -1);
                }
            }

            @Override
            public void onFail() {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.common_000_001));
            }
        });
    }

    @Override
    public void closeGesturePassword() {
        // Does nothing until loadData has stored audit info, because the close request needs its
        // toon number.
        if (tnpUserAuditInfo != null) {
            TNPCloseGesturePwd input = new TNPCloseGesturePwd();
            input.setToonNo(tnpUserAuditInfo.getData().getToonNo());
            Subscription subscribe = mModel.closeGesturePwd(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The failure toast and dialog dismissal are skipped if the presenter
                            // was destroyed first.
                            if (mView != null) {
                                ToastUtil.showErrorToast("关闭手势密码失败，请稍后再试！");
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onNext(Object tntIdentityDetailData) {
                            if (mView != null) {
                                // On success the view is told that the gesture password is off in
                                // both of its indicators before the dialog closes.
                                mView.openGesturePassword(false);
                                mView.showGesture(false);
                                mView.dismissLoadingDialog();
                            }
                        }
                    });
            // Registered so onDestroyPresenter can cancel a request still in flight.
            mSubscription.add(subscribe);
        };
    }

    @Override
    public void openGestureSetting() {
        if(this.tnpUserAuditInfo !=null){
            // The last argument to jumpHtml is 0 when the status code equals "L0" and 1 for
            // anything else; for "L2" it is 1.
            int status = 1;
            if (TextUtils.equals(this.tnpUserAuditInfo.getData().getStatusCode(),"L0")){
                status = 0;
            };
            jumpHtml(this.tnpUserAuditInfo.getData().getToonNo(),this.tnpUserAuditInfo.getData().getAddGesturePasswordUrl(),
                 this.tnpUserAuditInfo != null ? this.tnpUserAuditInfo.getData().getAddGesturePasswordAppId() : null, status);
            // Only this branch marks the gesture as set in the view, right after opening the page
            // and before any result from it.
            mView.showGesture(true);
        }else{
            // Without stored info the cached info is used for the same page; if nothing is cached,
            // nothing happens.
            TNPUserNewAuditInfo tnpUserAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
            if (tnpUserAuditInfo != null) {
                int status = 1;
                if (TextUtils.equals(tnpUserAuditInfo.getData().getStatusCode(),"L0")){
                    status = 0;
                };
                jumpHtml(tnpUserAuditInfo.getData().getToonNo(),tnpUserAuditInfo.getData().getAddGesturePasswordUrl(),
                        tnpUserAuditInfo.getData().getAddGesturePasswordAppId(), status);
            }
        }
    }

    /**
     * Common path for the gesture pages: the Utils instance is obtained from
     * SpecialStartActivitiesUtil on each call and opens url with the view's context as the
     * Activity.
     */
    private void jumpHtml(String toonNo,String url,String appId,int isAuthentication){
        Utils mJumpHtml = SpecialStartActivitiesUtil.getInstance()
                .getCurrentVersionObj(Utils.class);
        mJumpHtml.jumpHtml((Activity) mView.getContext(),toonNo,url,appId,isAuthentication);
    }

    @Override
    public void openChangeGesturePassword() {
        // Always passes 0 as the last argument, unlike openGestureSetting, which derives it from
        // the status code.
        jumpHtml(tnpUserAuditInfo.getData().getToonNo(),tnpUserAuditInfo.getData().getEditGesturePasswordUrl(),
                tnpUserAuditInfo.getData().getEditGesturePasswordAppId(),0);
    }

    /**
     * The mobile number is read when the call is made, and each call sends its own query; a null
     * result and any error both go to onFail, while onCompleted does nothing.
     */
    private void loadAuthentication(AuthenticationCallBack callBack) {
        Subscription subscribe = mModel.newQueryUserAuditInfo(SharedPreferencesUtil.getInstance().getMobile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                        if (userNewAuditInfo != null) {
                            callBack.onSuccess(userNewAuditInfo);
                        } else {
                            callBack.onFail();
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    @Override
    public void getAuditInfo() {
        // Repeats the audit info query but only refreshes the avatar; on error a toast appears
        // only for an RxError with a non-empty message, and any other error is dropped.
        Subscription subscribe = mModel.newQueryUserAuditInfo(SharedPreferencesUtil.getInstance().getMobile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserNewAuditInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = ((RxError)e);
                            String msg = rxError.getMessage();
                            if (!TextUtils.isEmpty(msg)) {
                                Toast.makeText(mView.getContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPUserNewAuditInfo userNewAuditInfo) {
                        // The view is updated only when it still exists and the fetched head
                        // picture is non-empty, so an empty server value keeps the current photo.
                        if (mView != null && userNewAuditInfo != null && !TextUtils.isEmpty(userNewAuditInfo.getData().getHeadPic())) {
                            url = userNewAuditInfo.getData().getHeadPic();
                            mView.showPhoto(userNewAuditInfo.getData().getHeadPic());
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    @Override
    public void getAuditStatus() {
        // Queries the audit status for the stored mobile number, with the same error toast rule as
        // getAuditInfo.
        Subscription subscribe = mModel.newQueryUserAuditStatus(SharedPreferencesUtil.getInstance().getMobile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserNewAuditStatus>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = ((RxError)e);
                            String msg = rxError.getMessage();
                            if (!TextUtils.isEmpty(msg)) {
                                Toast.makeText(mView.getContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPUserNewAuditStatus userNewAuditInfo) {
                        if (mView == null || userNewAuditInfo == null) return;
                    }
                });
        mSubscription.add(subscribe);
    }

    /**
     * Result hook for loadAuthentication: onSuccess only ever receives non-null info, and onFail
     * covers both errors and null results.
     */
    interface AuthenticationCallBack {
        void onSuccess(TNPUserNewAuditInfo tnpUserAuditInfo);
        void onFail();
    }
}
