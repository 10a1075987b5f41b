/*
 * Contract pairing the app QR code screen with its presenter. The presenter asks the View for the
 * save popup on a menu tap, and the view hands the presenter either its QR view to share or a
 * bitmap to save.
 */
package com.syvero.toon.business.qrcode.contract;

import android.graphics.Bitmap;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * Ties the screen to its presenter.
 */
public interface AppQRCodeContact {

    interface View extends IBaseView {
        void showSavePhotoPopupWindow();

    }

    interface Presenter extends IBasePresenter {
        void onRightBtnClick();

        /** Shares the QR code page (its view). */
        void dealShare(android.view.View qrView);

        /** Saves the screenshot of the QR code to the gallery. */
        void screenShots(Bitmap bitmap);
    }
}
