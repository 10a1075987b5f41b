/*
 * Static helpers used while composing a rich post, plus an instance method that hands each file of
 * a batch to QiNiuUploadMgr and relays each file's own result to the listener. No signal marks the
 * end of a batch, so the caller must count the results itself. isCancelUpload is reset only by
 * upload and is otherwise read and set by callers.
 */
package com.syvero.toon.business.trends.util;

import android.graphics.BitmapFactory;

import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.common.utils.scould.QiNiuUploadMgr;
import com.syvero.toon.common.utils.scould.inteface.QiNiuUploadCallback;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Helpers of the rich editor: counting the blocks of one kind (0 text, 1 picture, 2 map, 3 video,
 * 4 voice), a picture's size, the names files are uploaded under, and uploading a batch of files to
 * the Qiniu cloud, one callback per file. Setting isCancelUpload tells the callers to drop the
 * results still coming in.
 */
public class RichEditUtil {

    /** Told of each file of a batch: its address on the cloud and its local path, or why it failed. */
    public interface IUploadCallBackListener {
        void onFail(String msg);

        void onSuccess(String qiniuUrl, String localUrl);
    }

    /** Set by the caller when the user gives up publishing; later results are then dropped by it. */
    public volatile boolean isCancelUpload;

    /**
     * Counts the blocks whose type equals mediaType; a null list and null entries count as
     * nothing, so an empty or null list gives 0.
     */
    public static int getMediaTypeCount(List<ContentBean> list, int mediaType) {
        int count = 0;
        if (list != null) {
            for (ContentBean bean : list) {
                if (bean != null && bean.getType() == mediaType) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Width and height of the picture file (0, 0 when it cannot be read). */
    public static int[] getImageWH(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeFile read only the header and fill outWidth and outHeight
        // without allocating pixels; an unreadable file leaves them at -1, which Math.max turns
        // into 0.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /** The MD5 of the text, as 32 lower-case hex digits. */
    public static String getMD5String(String text) {
        try {
            // String.valueOf turns a null text into the word "null", which is hashed instead of
            // throwing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            // The BigInteger is built as positive (signum 1), and %032x pads with leading zeros,
            // so a digest starting with 0x0f still yields 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /** The name a file is kept under on the cloud: the last part of its path. */
    public static String getQiNiuName(String path) {
        if (path == null) {
            return "";
        }
        // With no '/' lastIndexOf gives -1 and the whole path is returned; "a/b.jpg" gives
        // "b.jpg", and a path ending in '/' gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Uploads each file; the listener hears of each one as it ends. */
    public void upload(List<String> files, final IUploadCallBackListener listener) {
        // Cleared at the start of each batch, so a cancel from an earlier batch does not drop this
        // batch's results.
        isCancelUpload = false;
        // All uploads start at once, and the listener hears of them in the order they end, not in
        // list order; onSuccess carries the file's path to tell them apart, while onFail does not.
        for (final String file : files) {
            QiNiuUploadMgr.getInstance().uploadImage(file, new QiNiuUploadCallback() {
                @Override
                public void onProgress(int percent) {
                }

                @Override
                public void onSuccess(String fileUrl) {
                    listener.onSuccess(fileUrl, file);
                }

                @Override
                public void onError(int errorCode, String msg) {
                    listener.onFail(msg);
                }
            });
        }
    }
}
