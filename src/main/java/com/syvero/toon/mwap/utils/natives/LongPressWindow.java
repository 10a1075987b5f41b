/*
 * Builds the bottom sheet shown for a long-pressed page picture, and saves that picture. The
 * caller sets the address with longPressUrlOr64 and then shows the PopupWindow from grtBottomView.
 * The save item appears only when canSave was given, and tapping it dismisses the sheet before
 * saving. save decodes a data address and writes the bytes directly, or hands an http address to
 * DownloadManager; both use a timestamped .jpg name in the public Pictures folder.
 */
package com.syvero.toon.mwap.utils.natives;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.mwap.R;
import com.syvero.toon.common.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The sheet a long press on a page's picture opens: save the picture (an http address is downloaded, a
 * "data:image/...;base64," one written out) to the phone's Pictures folder, or cancel.
 */
public class LongPressWindow {

    private final Activity activity;
    private final boolean canSave;
    /**
     * Must be set before the sheet is used; null or any other scheme makes save do nothing.
     */
    private String url;

    public LongPressWindow(Activity activity, boolean canSave) {
        this.activity = activity;
        this.canSave = canSave;
    }

    /** The picture pressed: an http(s) address or a base64 data address. */
    public void longPressUrlOr64(String url) {
        this.url = url;
    }

    /** The sheet, ready to show. */
    public PopupWindow grtBottomView() {
        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        // The window is focusable, so it takes key input such as back.
        final PopupWindow window = new PopupWindow(sheet, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (canSave) {
            // The sheet closes first, so it is gone even when save shows an error toast.
            sheet.addView(item(R.string.mwap_save_picture, v -> {
                window.dismiss();
                save();
            }));
        }
        sheet.addView(item(R.string.cancel, v -> window.dismiss()));
        return window;
    }

    private TextView item(int text, android.view.View.OnClickListener listener) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // 14 dp in pixels: a density of 3.0 gives 42 px on each side.
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(listener);
        return tv;
    }

    private void save() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The millisecond timestamp keeps names apart; the extension is .jpg whatever the
        // picture's format.
        String name = "toon_" + System.currentTimeMillis() + ".jpg";
        // The address needs the "data:" prefix and a comma; only the part after the first comma is
        // decoded, so "data:image/png;base64,XYZ" decodes "XYZ".
        if (url != null && url.startsWith("data:") && url.contains(",")) {
            byte[] bytes;
            try {
                // Base64.decode throws IllegalArgumentException on bad input; the error toast then
                // shows and nothing is written.
                bytes = Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                ToastUtil.showErrorToast(activity.getString(R.string.os_no_save));
                return;
            }
            // Creates the Pictures folder when it is absent. The result is not checked, so a
            // failure shows up as an IOException when the file is opened.
            dir.mkdirs();
            // try-with-resources closes the stream whether or not the write succeeds.
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(bytes);
                ToastUtil.showTextViewPrompt(activity.getString(R.string.mwap_picture_saved));
            } catch (IOException e) {
                ToastUtil.showErrorToast(activity.getString(R.string.os_no_save));
            }
        } else if (url != null && url.startsWith("http")) {
            DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(new DownloadManager.Request(Uri.parse(url))
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, name));
        }
    }
}
