/*
 * Declares the contract for the photo upload result screen. The presenter uploads an image for a
 * toon ID and type, optionally as a resubmission. The model returns the upload through an rx
 * Observable, and the view shows status text and the photo.
 */
package com.syvero.toon.business.authentication.contract;

import com.syvero.toon.business.authentication.bean.RealNamePhotoBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import rx.Observable;

/**
 * 设置实名认证照片失败和成功契约类
 */
public interface SettingRealNamePhotoSuccessContract {

    interface Model {

        Observable<RealNamePhotoBean> uploadPhoto(String fileId,String photoPath);

    }

    interface View extends IBaseExtraView {

        void setUpdateStatus(String msg);

        void showUrl(String photoPath);

    }



    interface Presenter extends IBasePresenter {

        /**
         * Takes more than the model's uploadPhoto, which needs only a file ID and path.
         */
        void uploadImage(String toonId,String type, String photoPath, boolean isReSubmit);


    }

}
