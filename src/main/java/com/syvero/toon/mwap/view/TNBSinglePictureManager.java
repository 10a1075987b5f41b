/*
 * Shows TNBGetSinglePictureView and turns the user's choice into a request for a result. The
 * camera item sends ACTION_IMAGE_CAPTURE and the album item sends ACTION_PICK for images. The
 * results return to the activity's onActivityResult under the two request codes given, so the
 * codes must differ and the activity must handle both.
 */
package com.syvero.toon.mwap.view;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.syvero.toongine.nativeapi.common.photoPick.TNBGetSinglePictureView;

import org.json.JSONObject;

/**
 * The single-picture choice a page asks for: the camera or the album, each answering the screen's
 * onActivityResult under its request code.
 */
public class TNBSinglePictureManager {

    private final Activity activity;
    private final JSONObject params;
    private final int cameraRequestCode;
    private final int albumRequestCode;

    public TNBSinglePictureManager(Activity activity, JSONObject params, int cameraRequestCode, int albumRequestCode) {
        this.activity = activity;
        this.params = params;
        this.cameraRequestCode = cameraRequestCode;
        this.albumRequestCode = albumRequestCode;
    }

    /** Shows the camera / album sheet. */
    public void showLayour() {
        final TNBGetSinglePictureView sheet = new TNBGetSinglePictureView(activity).builder();
        sheet.getCameraView().setOnClickListener(v -> {
            sheet.dismiss();
            // With no output extra, the camera app returns only a small thumbnail in the result
            // intent.
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraRequestCode);
        });
        sheet.getAlbumView().setOnClickListener(v -> {
            sheet.dismiss();
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), albumRequestCode);
        });
        // Cancel only closes the sheet and starts nothing, so the activity gets no result.
        sheet.getCanvelView().setOnClickListener(v -> sheet.dismiss());
        sheet.show();
    }
}
