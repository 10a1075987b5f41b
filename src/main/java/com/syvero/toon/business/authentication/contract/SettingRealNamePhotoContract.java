/*
 * Declares the contract for picking and uploading a real-name photo. The presenter opens the
 * camera or gallery and handles returned results and image data. The model uploads a file ID and
 * path as an rx Observable, and the view shows titles and URLs.
 */
package com.syvero.toon.business.authentication.contract;

import android.content.Intent;

import com.syvero.toon.business.authentication.bean.RealNamePhotoBean;
import com.syvero.toon.business.frame.bean.SettingImageBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import rx.Observable;

/**
 * 设置实名认证照片契约类
 */
public interface SettingRealNamePhotoContract {

    interface Model {

        Observable<RealNamePhotoBean> uploadPhoto(String fileId, String photoPath);

    }

    /**
     * Extends the raw IBaseExtraView with no presenter type argument, unlike the other contracts'
     * views.
     */
    interface View extends IBaseExtraView {

        void setTitle(int resId);

        String getHeadTitle();

        void showUrl(int type, String url);

    }


    interface Presenter extends IBasePresenter {

        void dealBackButton();

        void showPhoto();

        void openCamera();

        void openGallery();

        void dealData(SettingImageBean settingImageBean);

        /**
         * Takes the same three arguments as an Activity's onActivityResult.
         */
        void dealBackData(int requestCode, int resultCode, Intent data);

    }

}
