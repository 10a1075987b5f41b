/*
 * Presenter for an interaction screen. It loads the tab list when the network is available, and it
 * turns a photo taken with the camera or picked from the gallery into a launch of the publish
 * screen; a successful result from that screen makes the view refresh its new items. Tab loading
 * runs on the io scheduler and delivers its results on the main thread. The subscription goes into
 * a composite so that onDestroyPresenter can cancel it, after which the view and model are null.
 * The three request codes connect each launched screen to its branch in onActivityResult.
 */
package com.syvero.toon.business.interact.presenter;

import android.content.Intent;

import com.syvero.toon.business.interact.bean.InteractMainTabBean;
import com.syvero.toon.business.interact.bean.InteractMainTabInput;
import com.syvero.toon.business.interact.contract.InteractContract;
import com.syvero.toon.business.interact.model.InteractModel;
import com.syvero.toon.business.interact.mutual.InteractAssist;
import com.syvero.toon.common.disposal.models.bean.ImageUrlBean;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.utils.GetPhotoWay;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.third.gallery.GalleryActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InteractPresenter implements InteractContract.Presenter {

    private InteractContract.View mView;

    private InteractContract.Model mModel;

    /**
     * Holds the subscriptions made by getTabs so they can all be cancelled in one call. It is set
     * to null once the presenter is destroyed.
     */
    private CompositeSubscription mSubscription;

    /**
     * The request codes are passed to the screens this presenter starts and matched again in
     * onActivityResult, so they must stay distinct from one another.
     */
    private final int REQUEST_CODE_TAKE_PHOTO = 0;

    private final int REQUEST_CODE_OPEN_ALBUM = 1;

    private final int REQUEST_CODE_TO_RELEASE_THING = 2;

    public InteractPresenter(InteractContract.View view) {
        this.mView = view;
        this.mModel = new InteractModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getTabs() {
        // With no network, no request is made and no loading dialog appears; the view shows its
        // network-error state instead.
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())){
            mView.showNeterrView();
        }else {
            mView.showLoadDialog();
            // The request runs on the io scheduler and its callbacks run on the main thread
            // because they touch the view. A failed load only dismisses the dialog, so the tabs
            // stay as they were.
            Subscription sub = mModel.getInteractTabs(new InteractMainTabInput()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<InteractMainTabBean>() {
                        @Override
                        public void onCompleted() {
                            // The view is null if onDestroyPresenter ran before the response
                            // arrived, so each callback checks it first.
                            if (mView != null){
                                mView.dismissLoadDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null){
                                mView.dismissLoadDialog();
                            }
                        }

                        @Override
                        public void onNext(InteractMainTabBean interactMainTabBean) {
                            if (mView != null){
                                mView.showTabs(interactMainTabBean);
                            }
                        }
                    });
            mSubscription.add(sub);
        }
    }

    @Override
    public void initData(){

    }

    @Override
    public void takePhoto() {
        // Starts camera capture. Its result comes back with REQUEST_CODE_TAKE_PHOTO and is handled
        // in onActivityResult.
        GetPhotoWay.getInstance().takePhoto(mView.getCurrentActivity(), false, 1, REQUEST_CODE_TAKE_PHOTO);
    }

    @Override
    public void openAlbum() {
        GalleryActivity.openActivity(mView.getCurrentActivity(), true, 1, REQUEST_CODE_OPEN_ALBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            // This branch does not check resultCode. It stops only when data is null, the bean is
            // missing, or the list is empty. It uses only the first image's local path and passes
            // 1 where the album branch passes 2.
            case REQUEST_CODE_TAKE_PHOTO:
                if (data != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    if (imageUrlListBean != null) {
                        List<ImageUrlBean> list = imageUrlListBean.getImageUrlBeans();
                        if (list != null && list.size() > 0) {
                            String path = list.get(0).getLocationUrl();
                            InteractAssist.openAroundPublishActivity(mView.getCurrentActivity(), path, 1, REQUEST_CODE_TO_RELEASE_THING);
                        }
                    }
                }
                break;
            case REQUEST_CODE_OPEN_ALBUM:
                // -1 is Activity.RESULT_OK. Only the first path in the "PHOTOS" list is forwarded
                // to the publish screen.
                if (resultCode == -1 && data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("PHOTOS");
                    if (list != null && list.size() > 0){
                        String path = list.get(0);
                        InteractAssist.openAroundPublishActivity(mView.getCurrentActivity(), path, 2, REQUEST_CODE_TO_RELEASE_THING);
                    }
                }
                break;
            case REQUEST_CODE_TO_RELEASE_THING:
                // The view reloads its new items only when the publish screen finishes with
                // RESULT_OK.
                if (resultCode == -1) {
                    mView.updateNewThings();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels any pending tab request. Clearing mView makes any callback that
        // still runs skip its view work.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        mModel = null;
    }
}
