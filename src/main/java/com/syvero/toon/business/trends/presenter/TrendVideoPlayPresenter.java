/*
 * Two independent paths share the view. For playback, startPlay builds one looping MediaPlayer the
 * first time it is called and attaches it to the surface either at once or when the surface is
 * created; later calls only resume it, until stopPlay releases it. For download, the code first
 * checks for a cache file named by the MD5 of the address; if there is none, it fetches the video
 * with OkHttp into a .part file and renames that file when it is complete. Progress, finish and
 * failure are all posted to the main thread, and onDestroyPresenter cancels the download and
 * releases the player.
 */
package com.syvero.toon.business.trends.presenter;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.syvero.toon.business.trends.contract.TrendVideoPlayContract;
import com.syvero.toon.business.trends.util.RichEditUtil;
import com.syvero.toon.common.toontnp.common.ToonNetUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plays a post's video on the screen's surface, looping, and downloads a video that is not on the
 * device yet into the app's cache (one file per address), telling the screen how far it has got.
 */
public class TrendVideoPlayPresenter implements TrendVideoPlayContract.Presenter {

    private final TrendVideoPlayContract.View view;
    private MediaPlayer player;
    private SurfaceView surfaceView;
    private String videoPath;
    private Call download;
    private final Handler main = new Handler(Looper.getMainLooper());

    public TrendVideoPlayPresenter(TrendVideoPlayContract.View view) {
        this.view = view;
        // Registers itself with the view at construction, so the view holds the presenter before
        // any other setup.
        view.setPresenter(this);
    }

    @Override
    public void setPrepareVideoPath(String prepareVideoPath) {
        this.videoPath = prepareVideoPath;
    }

    @Override
    public void setVideoSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void startPlay() {
        // An existing player is only resumed; a new path or surface set afterwards takes effect
        // only after stopPlay.
        if (player != null) {
            player.start();
            return;
        }
        // Both setters must be called first; otherwise startPlay does nothing.
        if (videoPath == null || surfaceView == null) {
            return;
        }
        player = new MediaPlayer();
        // Because the player loops, playback never ends by itself.
        player.setLooping(true);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The view sizes the surface to the video's dimensions before playback starts.
                view.setSurfaceViewParams(mp.getVideoWidth(), mp.getVideoHeight());
                view.onVideoPrepare();
                mp.start();
            }
        });
        try {
            player.setDataSource(videoPath);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        SurfaceHolder holder = surfaceView.getHolder();
        // A surface that already exists is used at once; otherwise preparation waits for
        // surfaceCreated.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            player.setDisplay(holder);
            player.prepareAsync();
        } else {
            holder.addCallback(new SurfaceHolder.Callback() {
                // Makes sure prepareAsync runs only once, even if the surface is created again;
                // later creations only re-attach the display.
                private boolean started;

                @Override
                public void surfaceCreated(SurfaceHolder h) {
                    // The player may already have been released by stopPlay before the surface
                    // arrived.
                    if (player != null) {
                        player.setDisplay(h);
                        if (!started) {
                            started = true;
                            player.prepareAsync();
                        }
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder h) {
                }
            });
        }
    }

    @Override
    public void pausePlay() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void stopPlay() {
        if (player != null) {
            // Clearing the field after release means the next startPlay builds a new player.
            player.release();
            player = null;
        }
    }

    /** The cached copy of a video address (the file need not exist yet). */
    public static File cacheFile(File cacheDir, String url) {
        // The same address always gives the same name; for example, two calls with one URL both
        // map to trend_video/<md5>.mp4 under the cache directory.
        return new File(new File(cacheDir, "trend_video"), RichEditUtil.getMD5String(url) + ".mp4");
    }

    @Override
    public void download(String url) {
        final File target = cacheFile(view.getContext().getCacheDir(), url);
        // A non-empty file at this path counts as complete, because only a finished download is
        // renamed to this name.
        if (target.exists() && target.length() > 0) {
            view.onVideoDownloadFinish(target.getAbsolutePath());
            return;
        }
        target.getParentFile().mkdirs();
        // The address goes through ToonNetUtils.toBase before the request is built, and the call
        // is kept so onDestroyPresenter can cancel it.
        download = new OkHttpClient().newCall(new Request.Builder().url(ToonNetUtils.toBase(url)).build());
        download.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Writing to a separate file keeps a half-downloaded video from ever sitting at
                // the final name.
                File part = new File(target.getPath() + ".part");
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    // An error status is thrown into the catch below, so it is handled like a
                    // broken transfer and the partial file is discarded.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    long done = 0;
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        // When the length is unknown, no progress is sent, only the finish.
                        if (total > 0) {
                            // Progress is measured in degrees of a circle; for example, 2 MB of 8
                            // MB gives 90.0.
                            final double progress = 360.0 * done / total;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    view.onVideoDownloadProgress(progress);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    // Deleting the file means a broken transfer leaves no partial file behind to
                    // be mistaken for the video.
                    part.delete();
                    fail();
                    return;
                }
                // By this point try-with-resources has closed both streams, so the target is
                // complete at the moment it appears.
                if (!part.renameTo(target)) {
                    fail();
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        view.onVideoDownloadFinish(target.getAbsolutePath());
                    }
                });
            }
        });
    }

    /**
     * OkHttp calls back on its own thread, so failure is posted to the main thread, like progress
     * and finish.
     */
    private void fail() {
        main.post(new Runnable() {
            @Override
            public void run() {
                view.onVideoDownloadFail();
            }
        });
    }

    @Override
    public void onDestroyPresenter() {
        if (download != null) {
            // Stops any running download before the player is released.
            download.cancel();
        }
        stopPlay();
    }
}
