/*
 * Contract between the scanner screen and ScannerPresenter. The view reports decoded codes,
 * activity results and button taps to the presenter, which answers through the view's dialog,
 * camera, torch and image-state calls.
 */
package com.syvero.toon.business.qrcode.contract;

import android.content.Intent;
import com.syvero.toon.core.qrcode.Result;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * Ties the QR code scanner screen to its presenter.
 */
public interface ScannerContract {

    interface View extends IBaseView {
        void showDialog(String title, String btnString);

        void dealCamera(boolean isShow);

        /**
         * ScannerPresenter passes whether the own-code entry, the torch and the gallery entry are
         * currently active.
         */
        void showImage(boolean myQRCode, boolean light, boolean localPic);

        void setOpenLight(boolean light);

        void bitmapBright(int bright);

    }

    interface Presenter extends IBasePresenter {
        /**
         * ScannerPresenter expects HANDLE_RETURN (0) or HANDLE_SELF (1) here; until this is
         * called, its field's default of 0 sends results back to the caller.
         */
        void setHandleResult(int handleResult);

        /** Handles a decoded code: a Toon link opens its page, anything else is shown. */
        void dealResult(Result rawResult, String message);

        void dealBackData(int requestCode, int resultCode, Intent data);

        void openLight();

        void openLocalImage();

        void openMyFeedList();

        void openAppQRCode();
    }
}
