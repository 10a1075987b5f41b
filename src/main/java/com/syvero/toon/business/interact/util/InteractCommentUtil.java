/*
 * Uploads one local image and reports it as a one-item list of ImageItem. The image's pixel size
 * is read first. The file then goes to the upload manager, whose callback fills in the URL and
 * calls the caller's UploadImageCallBack.
 */
package com.syvero.toon.business.interact.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.syvero.toon.business.myfocusandshare.bean.ImageItem;
import com.syvero.toon.business.myfocusandshare.utils.MyCircleQiNiuUploadMgr;
import com.syvero.toon.common.utils.scould.inteface.QiNiuUploadCallback;

import java.util.ArrayList;
import java.util.List;

public class InteractCommentUtil {

    public interface UploadImageCallBack {
        void onSuccess(List<ImageItem> picList);

        void onError(int errorCode, String msg);
    }

    public static void uploadPictures(String imgPath, final UploadImageCallBack callBack) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so the file's width and height are read into options
        // without loading the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        final ImageItem picInput = new ImageItem();
        picInput.setWidth(options.outWidth);
        picInput.setHeight(options.outHeight);
        final List<ImageItem> picList = new ArrayList<>();
        MyCircleQiNiuUploadMgr.getInstance().uploadImage(imgPath, new QiNiuUploadCallback() {
            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onSuccess(String fileurl) {
                // With an empty URL or no callback, nothing is reported, so the caller hears
                // neither success nor error.
                if (!TextUtils.isEmpty(fileurl) && callBack != null) {
                    picInput.setUrl(fileurl);
                    picList.add(picInput);
                    callBack.onSuccess(picList);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Upload errors pass through unchanged; a null callback simply drops them.
                if (callBack != null) {
                    callBack.onError(errorCode, msg);
                }
            }
        });
    }


}
