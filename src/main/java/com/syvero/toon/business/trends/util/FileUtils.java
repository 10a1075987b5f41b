/*
 * Media file helpers: saving a Bitmap as a PNG in the app's camera cache folder, taking a video
 * thumbnail through reflective MediaMetadataRetriever calls, decoding an image file with a
 * low-memory retry, checking that a file exists, and moving downloaded videos into the external
 * DCIM/Video folder. renameVideoFileList feeds renameVideoFile, which derives the target path and
 * calls renameFile. renameFile asks the media scanner to index the file only after a successful
 * move.
 */
package com.syvero.toon.business.trends.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.syvero.toon.R;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.AppContextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class FileUtils {

    /**
     * 将bitmap保存到缓存文件路径
     *
     * @return 失败或者没有SD卡返回空String(""), 成功返回文件路径
     */
    public static String saveImage(Context mContext, Bitmap bitmap) {

        // Without SD card storage, a toast is shown and "" is returned, so callers must treat an
        // empty string as failure.
        if (!com.syvero.toon.common.utils.FileUtils.checkSDCard()) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), AppContextUtils.getAppContext().getString(R.string.sdcard_not_exist));
            return "";
        }

        File appDir = new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA);

        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The name comes from the current time in milliseconds, so two saves in the same
        // millisecond target the same file and the later one overwrites it.
        String fileName = "video" + System.currentTimeMillis() + ".png";
        File file = new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any exception, including the NullPointerException from a null bitmap, yields "".
            return "";
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException io) {
                io.printStackTrace();
            }
        }
    }

    @SuppressWarnings({"deprecation"})
    public static Bitmap createVideoThumbnail(String filePath) {
        Class<?> clazz = null;
        Object instance = null;
        Bitmap bitmap = null;
        try {
            // Every step goes through reflection. Any failure lands in a catch block, and the
            // method then returns null.
            clazz = Class.forName("android.media.MediaMetadataRetriever");
            instance = clazz.newInstance();
            Method method = clazz.getMethod("setDataSource", String.class);
            method.invoke(instance, filePath);
            // The method name changes between API Level 9 and 10.
            if (Build.VERSION.SDK_INT <= 9) {
                bitmap = (Bitmap) clazz.getMethod("captureFrame")
                        .invoke(instance);
            } else {
                byte[] data = (byte[]) clazz.getMethod("getEmbeddedPicture")
                        .invoke(instance);
                // Embedded artwork is used when present and decodable. Otherwise, or when decoding
                // gives null, a frame is taken with the no-argument getFrameAtTime.
                if (data != null) {
                    bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
                    if (bitmap != null) {
                        // Returning here still runs the finally block, so the retriever is
                        // released on this path as well.
                        return bitmap;
                    }
                }
                bitmap = (Bitmap) clazz.getMethod("getFrameAtTime").invoke(
                        instance);
            }
        } catch (IllegalArgumentException ex) {
        } catch (RuntimeException ex) {
        } catch (InstantiationException e) {
            Log.e("rex", "createVideoThumbnail", e);
        } catch (InvocationTargetException e) {
            Log.e("rex", "createVideoThumbnail", e);
        } catch (ClassNotFoundException e) {
            Log.e("rex", "createVideoThumbnail", e);
        } catch (NoSuchMethodException e) {
            Log.e("rex", "createVideoThumbnail", e);
        } catch (IllegalAccessException e) {
            Log.e("rex", "createVideoThumbnail", e);
        } finally {
            // release runs whenever an instance was created, and its own failures are ignored so
            // they cannot replace the result.
            try {
                if (instance != null) {
                    clazz.getMethod("release").invoke(instance);
                }
            } catch (Exception ignored) {
            }
        }
        return bitmap;
    }

    public static Bitmap getBitmap(String imgPath) {
        // Get bitmap through image path
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4, so a 4000 by 3000 image takes 24,000,000
        // bytes.
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        newOpts.inSampleSize = 1;
        newOpts.inJustDecodeBounds = false;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        // Do not compress
        Bitmap bitmap = null;
        try {
            bitmap = NBSBitmapFactoryInstrumentation.decodeFile(imgPath, newOpts);
        } catch (OutOfMemoryError error) {
            // The retry doubles the sample size to 2, halving width and height: the same image
            // then decodes to 2000 by 1500, or 6,000,000 bytes. A second OutOfMemoryError is not
            // caught and propagates to the caller.
            newOpts.inSampleSize *= 2;
            // Retry at half resolution
            bitmap = NBSBitmapFactoryInstrumentation.decodeFile(imgPath, newOpts);
        }
        return bitmap;
    }

    /**
     * 映射到相册
     *
     * @param context  上下文
     * @param fileName 文件
     */
    public static void mappingMovieToAlbum(Context context, String fileName) {
        CameraUtils.refreshingMediaScanner(context, fileName);
    }

    /**
     * 判断文件是否存在
     */
    public static boolean fileIsExists(String path) {
        // A null path makes the File constructor throw NullPointerException, which is caught, so
        // the result is false.
        boolean isExists = false;
        try {
            File f = new File(path);
            if (f.exists()) {
                isExists = true;
            }
        } catch (Exception e) {
        }

        return isExists;
    }

    public static void renameVideoFileList(Context context, List<Pair<String, String>> listPath) {
        // Each pair holds the current file path first and the video URL second.
        for (int i = 0; i < listPath.size(); i++) {
            renameVideoFile(context, listPath.get(i).first, listPath.get(i).second);
        }
    }

    public static void renameVideoFile(Context context, String oldName, String videoUrl) {
        // A null or empty URL leaves the file where it is.
        if (!TextUtils.isEmpty(videoUrl)) {
            String newName = Environment.getExternalStorageDirectory().toString() + "/DCIM/Video/";
            // Naming by the URL's hashCode maps the same URL to the same file name. The name can
            // start with a minus sign, because hashCode may be negative, as in "-123.mp4".
            newName = newName + videoUrl.hashCode() + ".mp4";
            renameFile(context, oldName, newName);

        }
    }

    /**
     * @param oldName    原路径
     * @param newName    新路径
     */
    public static void renameFile(Context context, String oldName, String newName) {
        // oldName must be non-null, since equals is called on it; identical paths need no move.
        if (!oldName.equals(newName)) {//新的文件名和以前文件名不同时,才有必要进行重命名
            File oldfile = new File(oldName);
            File newfile = new File(newName);
            if (!oldfile.exists()) {
                return;//重命名文件不存在
            }

            // An existing target is left alone and the source is not moved, so a repeated URL
            // keeps the first copy.
            if (!newfile.exists()) {
                // The media scanner runs only when renameTo succeeds.
                File parent = newfile.getParentFile();
                if (parent != null && !parent.exists()) {
                    // Missing parent folders such as DCIM/Video are created first so renameTo has
                    // a directory to move into.
                    parent.mkdirs();
                }
                if (oldfile.renameTo(newfile)) {
                    mappingMovieToAlbum(context, newName);
                } else {
                    Log.e("rex", "renameFile failed: " + newName);
                }
            }
        }
    }
}
