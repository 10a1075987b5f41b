package com.syvero.toon.core.utils.imageloader.core.download;

import android.content.Context;
import com.syvero.toon.common.toontnp.common.ToonNetUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the stream of an image address: http(s) over the network (getStreamFromNetwork, which subclasses replace),
 * file:// and plain paths from disk, content:// through the content resolver, assets:// from the app's assets,
 * drawable:// (a resource id) from the app's resources.
 */
public class BaseImageDownloader {

    protected final Context context;

    public BaseImageDownloader(Context context) {
        // Keeps the application-wide context when there is one and falls back to the given context
        // only when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public InputStream getStream(String imageUri, Object extra) throws IOException {
        if (imageUri == null) {
            throw new IOException("no image address");
        }
        if (imageUri.startsWith("http://") || imageUri.startsWith("https://")) {
            return getStreamFromNetwork(imageUri, extra);
        }
        if (imageUri.startsWith("file://")) {
            return new FileInputStream(imageUri.substring("file://".length()));
        }
        if (imageUri.startsWith("content://")) {
            InputStream stream = context.getContentResolver().openInputStream(android.net.Uri.parse(imageUri));
            if (stream == null) {
                throw new IOException("cannot open " + imageUri);
            }
            return stream;
        }
        if (imageUri.startsWith("assets://")) {
            return context.getAssets().open(imageUri.substring("assets://".length()));
        }
        if (imageUri.startsWith("drawable://")) {
            return getStreamFromDrawable(Integer.parseInt(imageUri.substring("drawable://".length())));
        }
        if (imageUri.startsWith("/")) {
            return new FileInputStream(imageUri);
        }
        throw new IOException("unsupported image address: " + imageUri);
    }

    /** The stream of an http(s) address. */
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ToonNetUtils.toBase(imageUri)).openConnection();
        // Connecting may take up to 15 s and each read up to 60 s before a SocketTimeoutException.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(60000);
        // Any status outside 200–299 fails: integer division turns 304 into 3 and 404 into 4.
        if (connection.getResponseCode() / 100 != 2) {
            connection.disconnect();
            throw new IOException("image request failed with response code " + connection.getResponseCode());
        }
        return connection.getInputStream();
    }

    private InputStream getStreamFromDrawable(int resId) throws IOException {
        InputStream raw = context.getResources().openRawResource(resId);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Copies in 8 KB chunks until read returns -1 at the end of the resource.
        while ((n = raw.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        raw.close();
        // The whole resource is held in memory, so the caller's stream needs no resource handle.
        return new ByteArrayInputStream(out.toByteArray());
    }
}
