/*
 * Declares the set-image screen's view and presenter. The presenter receives a SettingImageBean
 * through dealData, opens the gallery or camera, and receives a result through dealBackData.
 */
package com.syvero.toon.business.frame.contract;

import android.content.Intent;
import com.syvero.toon.business.frame.bean.SettingImageBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

/**
 * Ties the screen to its presenter.
 */
public interface SettingImageContract {

    interface Model {
    }

    interface View extends IBaseExtraView {
        void setTitle(int titleId);

        void showUrl(final int type, String url);

    }

    interface Presenter extends IBasePresenter {
        void dealBackButton();

        void dealData(SettingImageBean imageBean);

        void openGallery();

        void openCamera();

        /**
         * Takes the three arguments of Activity.onActivityResult.
         */
        void dealBackData(int requestCode, int resultCode, Intent data);

    }
}
