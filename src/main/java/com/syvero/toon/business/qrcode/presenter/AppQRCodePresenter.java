/*
 * Presenter of the app download QR code screen; it holds the view until onDestroyPresenter and
 * does nothing once the view is cleared. dealShare builds a one-item ShareBean whose text embeds
 * the app name and DOWNLOAD_URL, then hands it to ScanRouter. screenShots saves a given bitmap
 * through QRCodeShowUtils and toasts whether that worked.
 */
package com.syvero.toon.business.qrcode.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.syvero.toon.R;
import com.syvero.toon.business.qrcode.bean.ShareBean;
import com.syvero.toon.business.qrcode.contract.AppQRCodeContact;
import com.syvero.toon.business.qrcode.router.ScanRouter;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's download QR code screen: the menu offers to save the code, sharing opens the share panel.
 */
public class AppQRCodePresenter implements AppQRCodeContact.Presenter {

    /** The download address the page's QR code holds. */
    public static final String DOWNLOAD_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.syvero.menchengtoon";
    /**
     * Typed as IBaseView, so onRightBtnClick checks for the contract View before calling it. Set
     * to null on destroy.
     */
    private IBaseView mView;

    public AppQRCodePresenter(IBaseView view) {
        this.mView = view;
    }

    @Override
    public void onRightBtnClick() {
        // If the view is not an AppQRCodeContact.View, the menu tap does nothing.
        if (mView instanceof AppQRCodeContact.View) {
            ((AppQRCodeContact.View) mView).showSavePhotoPopupWindow();
        }
    }

    @Override
    public void dealShare(View qrView) {
        if (mView == null) {
            return;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> item = new HashMap<>();
        item.put("shareChannel", "shareMessage");
        // The share text is the format resource filled with the app name and the download address.
        item.put("shareContentDescribe", mView.getContext().getString(R.string.qrcode_app_share_message,
                mView.getContext().getString(R.string.toon_name), DOWNLOAD_URL));
        list.add(item);
        ShareBean bean = new ShareBean();
        bean.setShareSource(7);
        bean.setList(list);
        // The view's context is cast to Activity, so the view must live in an Activity.
        new ScanRouter().openSharaPanel((Activity) mView.getContext(), bean);
    }

    @Override
    public void screenShots(Bitmap bitmap) {
        if (mView == null) {
            return;
        }
        // saveToGallery returns null on any failure, so a non-null address means the picture was
        // written.
        boolean saved = new QRCodeShowUtils().saveToGallery(mView.getContext(), bitmap, "qrcode") != null;
        ToastUtil.showTextViewPrompt(mView.getContext().getString(saved ? R.string.qrcode_save_picture_success
                : R.string.qrcode_save_picture_fail));
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
