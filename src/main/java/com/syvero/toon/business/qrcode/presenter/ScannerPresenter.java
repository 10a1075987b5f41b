/*
 * Presenter of the scanner screen. Every decoded text ends in dealText, whether it comes from the
 * camera via dealResult or from a gallery picture via dealBackData and decode. dealText checks in
 * order: empty text shows a no-result dialog; HANDLE_RETURN hands the text back to the caller; a
 * card QR code opens that card's frame; an http(s) address opens in a browser; anything else is
 * shown in a dialog with the camera restored. lightOn lives here and goes with every showImage
 * call, so the view's torch state stays in step.
 */
package com.syvero.toon.business.qrcode.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.qrcode.contract.ScannerContract;
import com.syvero.toon.business.qrcode.provider.ScannerProvider;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.business.qrcode.view.AppQRCodeActivity;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.qrcode.Result;

import java.io.InputStream;

/**
 * The scanner: what a decoded code does (hand it back to the caller, open the card it names, open a web
 * address, or show it), the torch, decoding a picture of the gallery, and the user's own QR codes.
 */
public class ScannerPresenter implements ScannerContract.Presenter {

    /** handleResult: the scanner handles the code itself (what the messages tab's menu asks, reading no result). */
    public static final int HANDLE_SELF = 1;
    /** handleResult: the code goes back to the caller as the extra "result". */
    public static final int HANDLE_RETURN = 0;
    /**
     * Request code for the gallery pick; dealBackData ignores results that carry any other code.
     */
    public static final int REQUEST_CODE_LOCAL_IMAGE = 1001;

    private ScannerContract.View mView;
    /**
     * Defaults to 0, which is HANDLE_RETURN, until setHandleResult is called.
     */
    private int handleResult;
    /**
     * Torch state, flipped by openLight and passed to every showImage call.
     */
    private boolean lightOn;

    public ScannerPresenter(ScannerContract.View view) {
        this.mView = view;
    }

    @Override
    public void setHandleResult(int handleResult) {
        this.handleResult = handleResult;
    }

    @Override
    public void dealResult(Result rawResult, String message) {
        // A null Result becomes null text, which dealText treats as no result.
        dealText(rawResult == null ? null : rawResult.getText(), message);
    }

    /** Acts on the text of a decoded code (see the class comment). */
    public void dealText(String text, String message) {
        if (mView == null) {
            return;
        }
        // The view's context must be an Activity, because setting the result, finishing and
        // starting screens all go through it.
        Activity activity = (Activity) mView.getContext();
        if (TextUtils.isEmpty(text)) {
            mView.showDialog(activity.getString(R.string.scan_no_result), activity.getString(R.string.confirm));
            return;
        }
        // Checked before any other case, so in return mode even a card code or a web address goes
        // back to the caller as plain text.
        if (handleResult == HANDLE_RETURN) {
            Intent data = new Intent();
            data.putExtra("result", text);
            data.putExtra("message", message);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
            return;
        }
        // getFeedId returns null for text that is not a card QR code.
        String feedId = QRCodeShowUtils.getFeedId(text);
        if (feedId != null) {
            IFrameProvider frameProvider = PublicProviderUtils.getProvider(IFrameProvider.class);
            // Without a frame provider, a card code falls through to the address and plain-text
            // cases.
            if (frameProvider != null) {
                // Example: for text made by getCardQRContent("f1"), feedId is "f1", and the frame
                // opens for "f1" together with the result of getMyRelationFeedId("f1").
                frameProvider.openFrame(activity, BasicProvider.getInstance().getMyRelationFeedId(feedId), feedId,
                        activity.getString(R.string.scan_title));
                activity.finish();
                return;
            }
        }
        // Only these two schemes open a browser; any other text falls through and is shown.
        if (text.startsWith("http://") || text.startsWith("https://")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
            activity.finish();
            return;
        }
        // The camera is shown again before the text dialog appears.
        mView.dealCamera(true);
        mView.showDialog(text, activity.getString(R.string.confirm));
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_LOCAL_IMAGE || mView == null) {
            return;
        }
        // Resets the image state whether the pick succeeded or was cancelled, keeping the torch
        // flag.
        mView.showImage(false, lightOn, false);
        // A cancelled pick, or one without a data URI, ends here with no dialog.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // A picture without a readable code gives null, which dealText answers with the no-result
        // dialog; message is always null for gallery pictures.
        dealText(decode(data.getData()), null);
    }

    /** The text of the QR code in the picture at URI, or null. */
    private String decode(Uri uri) {
        // Any failure opening or reading the stream gives null, and so does a stream that
        // BitmapFactory cannot turn into a bitmap.
        try (InputStream in = mView.getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : decode(bitmap);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text of the QR code in BITMAP, or null. */
    public static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, filled row by row with a stride equal to the width.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // HybridBinarizer turns the luminance into black and white before MultiFormatReader
            // tries its formats. A picture with no code throws NotFoundException, which becomes
            // null.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    @Override
    public void openLight() {
        if (mView == null) {
            return;
        }
        // Each call flips the torch, so repeated taps go off, on, off.
        lightOn = !lightOn;
        mView.setOpenLight(lightOn);
        mView.showImage(false, lightOn, false);
    }

    @Override
    public void openLocalImage() {
        if (mView == null) {
            return;
        }
        // Marks the gallery entry active before the picker opens; dealBackData clears it when the
        // result returns.
        mView.showImage(false, lightOn, true);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        ((Activity) mView.getContext()).startActivityForResult(intent, REQUEST_CODE_LOCAL_IMAGE);
    }

    @Override
    public void openMyFeedList() {
        if (mView == null) {
            return;
        }
        mView.showImage(true, lightOn, false);
        // Opens the card-change screen for the id that getMyRelationFeedId returns when given
        // null.
        new ScannerProvider().openChangeCard(mView.getContext(), BasicProvider.getInstance().getMyRelationFeedId(null));
    }

    @Override
    public void openAppQRCode() {
        if (mView == null) {
            return;
        }
        mView.getContext().startActivity(new Intent(mView.getContext(), AppQRCodeActivity.class));
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
