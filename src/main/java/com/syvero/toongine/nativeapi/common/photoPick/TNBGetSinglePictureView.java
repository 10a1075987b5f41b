/*
 * Builds a bottom-anchored, full-width dialog from a layout with three text rows and hands those
 * rows to the caller, who attaches texts and click handlers. builder() must run first: it creates
 * the dialog and the row views that every other method uses, so calling setCancelable, show or
 * dismiss earlier throws NullPointerException, and a getter called earlier returns null.
 */
package com.syvero.toongine.nativeapi.common.photoPick;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.syvero.toon.R;

/**
 * The sheet at the bottom of the screen that asks where one picture comes from: the camera, the album, or
 * cancel. The caller sets the texts and listeners of the three rows after builder().
 */
public class TNBGetSinglePictureView {

    private final Context context;
    private Dialog dialog;
    private TextView cameraView;
    private TextView albumView;
    private TextView cancelView;

    public TNBGetSinglePictureView(Context context) {
        this.context = context;
    }

    /** Makes the sheet; call it before the others. */
    public TNBGetSinglePictureView builder() {
        View view = View.inflate(context, R.layout.view_get_single_picture, null);
        cameraView = (TextView) view.findViewById(R.id.tv_single_picture_camera);
        albumView = (TextView) view.findViewById(R.id.tv_single_picture_album);
        cancelView = (TextView) view.findViewById(R.id.tv_single_picture_cancel);
        dialog = new Dialog(context);
        // The title feature has to be requested before setContentView, since the window rejects
        // feature requests once its content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Gravity and size are applied only when the dialog has a window; without one the dialog
        // keeps its default centred look.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public TNBGetSinglePictureView setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public TNBGetSinglePictureView setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public TextView getCameraView() {
        return cameraView;
    }

    public TextView getAlbumView() {
        return albumView;
    }

    /** The cancel row. */
    public TextView getCanvelView() {
        return cancelView;
    }

    /**
     * Every show reuses the one dialog made by builder(), so dismiss followed by show brings back
     * the same rows with their listeners.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
