/*
 * Uploads the real-name head photo and reports the outcome on the success screen. uploadImage
 * sends the Base64 photo and toonNo through the model on the io scheduler and handles the result
 * on the main thread. A reply with non-empty data updates the local feed avatar for feedId, writes
 * the new picture into the saved real-name info, broadcasts a refresh action on RxBus and shows
 * the new URL. A failure shows the saved head picture and a network error status.
 * onDestroyPresenter cancels a pending upload and drops the view, model and composite.
 */
package com.syvero.toon.business.authentication.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.authentication.bean.RealNamePhotoBean;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.contract.SettingRealNamePhotoContract;
import com.syvero.toon.business.authentication.contract.SettingRealNamePhotoSuccessContract;
import com.syvero.toon.business.authentication.model.SettingRealNamePhotoModel;
import com.syvero.toon.business.authentication.utils.RealNameAuthUtil;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SettingRealNamePhotoSuccessPresenter implements SettingRealNamePhotoSuccessContract.Presenter {

    private CompositeSubscription mSubscription;

    private SettingRealNamePhotoSuccessContract.View mView;
    private SettingRealNamePhotoContract.Model mModel;

    public SettingRealNamePhotoSuccessPresenter(SettingRealNamePhotoSuccessContract.View mView) {
        this.mView = mView;
        this.mSubscription = new CompositeSubscription();
        this.mModel = new SettingRealNamePhotoModel();
    }

    @Override
    public void uploadImage(String photo, String toonNo, final String feedId, final boolean isFirst) {
        // The dialog is closed in onError or in onNext; onCompleted does nothing.
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.uploadPhoto(photo, toonNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RealNamePhotoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        TNPUserNewAuditInfo mTNPUserNewAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                        mView.showUrl(mTNPUserNewAuditInfo.getData().getHeadPic());
                        mView.setUpdateStatus(mView.getContext().getString(R.string.net_error));
                    }

                    @Override
                    public void onNext(RealNamePhotoBean mRealNamePhotoBean) {
                        if (mView != null && mRealNamePhotoBean != null) {
                            mView.dismissLoadingDialog();
                            // isFirst picks the "photo set" message over the "photo changed"
                            // message.
                            mView.setUpdateStatus(isFirst ? "恭喜您，头像设置成功！" : "恭喜您，头像变更成功！");

                            // An empty data field still shows the success status, but no local
                            // state changes and no broadcast is sent.
                            if (!TextUtils.isEmpty(mRealNamePhotoBean.getData())) {
                                updateLocalDate(mRealNamePhotoBean.getData(), feedId);

                                // The saved info is read, changed and written back before the
                                // broadcast, so the stored head picture is current by the time the
                                // refresh action goes out.
                                TNPUserNewAuditInfo mTNPUserNewAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                                mTNPUserNewAuditInfo.getData().setHeadPic(mRealNamePhotoBean.getData());

                                RealNameAuthUtil.getInstance().saveRealNameInfo(mTNPUserNewAuditInfo);

                                RxBus.getInstance().send(new Intent().setAction("refresh_auto_success"));

                                mView.showUrl(mRealNamePhotoBean.getData());
                            }
                        }
                    }
                });
        // Held in the composite so that onDestroyPresenter can cancel an upload still in flight.
        mSubscription.add(subscription);
    }

    /**
     * Writes the new photo as the avatar of the given feed's local record; if there is no feed
     * provider, nothing happens.
     */
    private void updateLocalDate(String photo, String feedId){
        IFeedProvider mFeedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (mFeedProvider != null) {
            TNPFeed mTNPFeed = new TNPFeed();
            mTNPFeed.setFeedId(feedId);
            mTNPFeed.setAvatarId(photo);
            mFeedProvider.addOrUpdateFeed(mTNPFeed);
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // The composite, model and view are dropped, so this presenter cannot be used again after
        // being destroyed.
        mSubscription = null;
        mModel = null;
        mView = null;
    }
}
