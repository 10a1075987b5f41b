/*
 * One eagerly created instance forwards each upload, with its path and callback unchanged, to the
 * common QiNiuUploadMgr singleton; it adds no state or logic of its own.
 */
package com.syvero.toon.business.myfocusandshare.utils;

import com.syvero.toon.common.utils.scould.QiNiuUploadMgr;
import com.syvero.toon.common.utils.scould.inteface.QiNiuUploadCallback;

/**
 * Uploads the pictures of the circle (comments of interact posts) to the Qiniu cloud through the
 * common QiNiuUploadMgr.
 */
public class MyCircleQiNiuUploadMgr {

    private static final MyCircleQiNiuUploadMgr INSTANCE = new MyCircleQiNiuUploadMgr();

    public static MyCircleQiNiuUploadMgr getInstance() {
        return INSTANCE;
    }

    public void uploadImage(String imgPath, QiNiuUploadCallback callback) {
        QiNiuUploadMgr.getInstance().uploadImage(imgPath, callback);
    }
}
