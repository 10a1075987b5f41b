/*
 * Helpers around QR codes. getCardQRContent and getFeedId are inverses over CARD_QR_PREFIX, so a
 * code drawn for a card is recognised when scanned. generateBitmap renders text into a
 * black-and-white bitmap with zxing, generateDrawable wraps it at QR_SIZE, and setQRCodeWidth
 * sizes its ImageView to a share of the screen width. saveScreenShotBitmap draws a view into a
 * bitmap and hands it to saveToGallery, which writes a PNG through MediaStore.
 */
package com.syvero.toon.business.qrcode.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes (zxing) and saves what a QR code screen shows into the gallery.
 */
public class QRCodeShowUtils {

    /** What a card's QR code holds: this address with the card's feed id. */
    public static final String CARD_QR_PREFIX = "http://qr.toon.example/card?feedId=";

    /** Side of a drawn QR code, in pixels. */
    public static final int QR_SIZE = 400;
    /** The QR code takes this share of the screen's width. */
    private static final float WIDTH_SHARE = 0.6f;

    /** The text of the QR code of the card (or group) FEEDID. */
    public static String getCardQRContent(String feedId) {
        // A null feedId gives the prefix followed by "null".
        return CARD_QR_PREFIX + feedId;
    }

    /** The feed id a card's QR code text names, or null when the text is no card's code. */
    public static String getFeedId(String qrText) {
        // Rejects null, text without the prefix, and the bare prefix; the prefix followed by "123"
        // gives "123".
        if (qrText == null || !qrText.startsWith(CARD_QR_PREFIX) || qrText.length() == CARD_QR_PREFIX.length()) {
            return null;
        }
        // Everything after the prefix is returned unchanged, including any further query text.
        return qrText.substring(CARD_QR_PREFIX.length());
    }

    /** The QR code of CONTENT as a drawable, or null when CONTENT is empty or too long. */
    public Drawable generateDrawable(String content) {
        Bitmap bitmap = generateBitmap(content, QR_SIZE);
        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }

    /** The QR code of CONTENT, SIZE pixels square, black on white; null when it cannot be drawn. */
    public Bitmap generateBitmap(String content, int size) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 keeps non-ASCII text intact, and a margin of 1 module keeps the quiet border
        // narrow.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // zxing scales the code to fill size by size pixels. Text too long for a QR code
            // throws WriterException and yields null.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // The matrix is indexed (x, y), while pixels is row-major at y*size+x; with
                    // size 400, pixel (10, 2) lands at index 810.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Sizes the QR image to a share of the width of the screen (the whole view's parent width). */
    public void setQRCodeWidth(View wholeView, ImageView qrImage) {
        // A 1080-pixel-wide screen gives 648 pixels, used for both width and height.
        int width = (int) (wholeView.getResources().getDisplayMetrics().widthPixels * WIDTH_SHARE);
        ViewGroup.LayoutParams params = qrImage.getLayoutParams();
        // A view not yet in a layout has no params, so new ones are made.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, width);
        }
        params.width = width;
        params.height = width;
        qrImage.setLayoutParams(params);
    }

    /** Draws VIEW and saves it into the gallery under NAME; the image's address, or null. */
    public Uri saveScreenShotBitmap(View view, String name) {
        // A view that has not been laid out has zero size and cannot be drawn, so null is
        // returned.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        Uri uri = saveToGallery(view.getContext(), bitmap, name);
        // The bitmap is recycled after saving, since the caller gets only the address.
        bitmap.recycle();
        return uri;
    }

    /** Saves BITMAP as a PNG into the gallery under NAME; the image's address, or null. */
    public Uri saveToGallery(Context context, Bitmap bitmap, String name) {
        ContentValues values = new ContentValues();
        // The current time in milliseconds gives each save its own display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + "_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                // compress returns false when it could not write; that and a null stream both
                // count as failure.
                if (out == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    return null;
                }
            }
            return uri;
        } catch (Exception e) {
            // Any exception from the resolver or the stream turns into null.
            return null;
        }
    }
}
