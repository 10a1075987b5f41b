/*
 * Shows a full-screen video player that opens from a thumbnail and can animate that thumbnail from
 * the caller's view rectangle to a centred, aspect-fitted box before playback starts on a
 * SurfaceView. Intent extras supply the video path, thumbnail, edit mode and start rectangle. A
 * remote video is first looked for in the app cache, then in a shared DCIM folder, both named by
 * its path hash, and is downloaded only if neither copy exists, with progress routed through a
 * Handler. The static bitmap and the fitted size mWidth/mHeight are shared by sizing, both
 * animations and the surface layout. Leaving the screen reverses the animation when showAnim is
 * set; in edit mode the buttons instead return the path and a save flag as the result.
 */
package com.syvero.toon.business.trends.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.trends.contract.TrendVideoPlayContract;
import com.syvero.toon.business.trends.presenter.TrendVideoPlayPresenter;
import com.syvero.toon.business.trends.util.FileUtils;
import com.syvero.toon.common.base.BaseActivity;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.message.chat.customviews.CircleProgressView;

import java.io.File;

/**
 * 视频播放界面
 */
public class TrendsVideoPlayActivity extends BaseActivity
        implements TrendVideoPlayContract.View, View.OnClickListener {

    private static final String TAG = TrendsVideoPlayActivity.class.getSimpleName();
    private CircleProgressView mCircleProgressView;

    /**
     * Intent extra keys read in getBundleData: the video path (local or http), the edit flag, the
     * thumbnail path or http URL, and whether to animate.
     */
    public final static String VIDEO_PATH = "videoPath";
    public final static String ISEDITABLE = "isEditable";
    public final static String THUMBNAIL_PIC = "thumbnail_pic";
    public final static String SHOWANIM = "show_anim";

    /**
     * Keys for the animation's start rectangle in pixels; a missing key reads as 0.
     */
    public final static String VIEWTOP = "view_top";
    public final static String VIEWLEFT = "view_left";
    public final static String VIEWWIDTH = "view_width";
    public final static String VIEWHEIGHT = "view_height";

    private TrendVideoPlayContract.Presenter mPresenter;
    /**
     * True once the presenter has been told to play; it guards pause, stop and restart so each
     * happens once.
     */
    private boolean isStart = false;
    private boolean isEditable = false;
    /**
     * With showAnim set, back is ignored until this is true: after the open animation ends, the
     * thumbnail fails to load or there is no thumbnail. onBackPressed clears it, so repeated
     * presses start the close animation only once.
     */
    private boolean isAnimFinished = false;
    private boolean showAnim = false;//是否需要显示动画过渡


    /**
     * Static, so it outlives this instance. It holds the thumbnail used for sizing and aspect
     * comparison, and it is the image saved on finish. onDestroy clears it.
     */
    public static Bitmap bitmap;

    private TextView trend_video_play_tv;
    private RelativeLayout trend_video_back_rl;
    private RelativeLayout trend_video_editblock;
    private RelativeLayout trend_video_finish_rl;

    private String mVideoPath;//视频路径
    private String mThumbPath;//视频缩略图路径
    private SurfaceView mSurfaceView;//视频播放view
    private RelativeLayout rootView;//根布局
    /**
     * Fitted display size in pixels, set by getFixSize or getVideoWidthAndHeight; it starts at 0
     * and is reset to 0 in onDestroy.
     */
    private int mWidth;//宽度
    private int mHeight;//高度
    private View trend_video_black_v;//蒙版
    private ImageView trend_video_thumbnail;

    //动画过渡时初始的大小和位置
    private int viewTop;
    private int viewLeft;
    private int viewWidth;
    private int viewHeight;

    //是否正在下载
    private boolean isDownloading = false;
    //视频下载路径
    private String downFilePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = (RelativeLayout) View.inflate(this, R.layout.trend_video_play, null);
        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(rootView);
        getBundleData();
        initView();
        initEvent();
        initThumbnail();
    }

    /**
     * 创建SurfaceView并计算其大小
     */
    private void initSurfaceView() {
        if (rootView != null) {
            // A new SurfaceView is created on each call but is not attached here; initPresenter
            // adds it to the layout.
            mSurfaceView = new SurfaceView(this);
            getVideoWidthAndHeight();
        }
    }

    @SuppressWarnings({"WrongViewCast", "AlibabaLowerCamelCaseVariableNaming"})
    private void initView() {
        mPresenter = new TrendVideoPlayPresenter(this);
        mCircleProgressView = (CircleProgressView) findViewById(R.id.trend_video_progress);
        trend_video_play_tv = (TextView) findViewById(R.id.trend_video_play_tv);
        trend_video_back_rl = (RelativeLayout) findViewById(R.id.trend_video_back_rl);
        trend_video_editblock = (RelativeLayout) findViewById(R.id.trend_video_editblock);
        trend_video_finish_rl = (RelativeLayout) findViewById(R.id.trend_video_finish_rl);
        trend_video_thumbnail = (ImageView) findViewById(R.id.trend_video_thumbnail);
        trend_video_black_v = findViewById(R.id.trend_video_black_v);
    }

    /**
     * 设置视频播放路径并进行播放
     */
    private void initPresenter() {
        // Must run after initSurfaceView. The surface is handed to the presenter, then added at
        // index 0, so it sits beneath the thumbnail, mask and buttons, centred at mWidth by
        // mHeight.
        mPresenter.setVideoSurfaceView(mSurfaceView);
        mPresenter.setPrepareVideoPath(mVideoPath);
        mPresenter.startPlay();
        isStart = true;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidth, mHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(mSurfaceView, 0, params);
    }


    /**
     * 获取视频的宽度和高度
     * 进行计算（播放视频的界面应该有两种状态，一种是充满手机，一种是根据原高宽比，y轴居中）
     */
    private void getVideoWidthAndHeight() {
        // Grabs a frame of the video to get its true height/width ratio. If the thumbnail has
        // exactly the same ratio, the size from getFixSize is kept; if no frame is returned,
        // nothing changes.
        Bitmap videoBitmap = FileUtils.createVideoThumbnail(mVideoPath);
        if (videoBitmap != null) {
            int videoWidth = videoBitmap.getWidth();
            int videoHeight = videoBitmap.getHeight();

            double videoScale = (double) videoHeight / (double) videoWidth;//视频的高宽比

            if (bitmap != null
                    && videoScale == (double) bitmap.getHeight() / (double) bitmap.getWidth()) {
                //缩略图和原视频高宽比一致，那么界面大小不变
                videoBitmap.recycle();
            } else {
                // Fills one screen side: a video taller than the screen fills the height,
                // otherwise it fills the width. For example, on a 1080x1920 screen (ratio 1.778) a
                // 1280x720 video (ratio 0.5625) gives width 1080 and height (int)607.5 = 607,
                // while a 480x1280 video (ratio 2.667) gives height 1920 and width 720.
                double myScale = (double) ScreenUtil.heightPixels / (double) ScreenUtil.widthPixels;
                if (videoScale > myScale) {
                    mHeight = ScreenUtil.heightPixels;
                    mWidth = (int) ((double) ScreenUtil.heightPixels / videoScale);
                } else {
                    mWidth = ScreenUtil.widthPixels;
                    mHeight = (int) ((double) ScreenUtil.widthPixels * videoScale);
                }
                videoBitmap.recycle();
            }
        }
    }

    /**
     * 获取传入的参数
     */
    private void getBundleData() {
        // Without extras every field keeps its default; a null mVideoPath makes readyPlay show an
        // invalid-video prompt and go back.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mVideoPath = bundle.getString(VIDEO_PATH);
            isEditable = bundle.getBoolean(ISEDITABLE, false);
            mThumbPath = bundle.getString(THUMBNAIL_PIC);
            showAnim = bundle.getBoolean(SHOWANIM, false);
            viewTop = bundle.getInt(VIEWTOP);
            viewLeft = bundle.getInt(VIEWLEFT);
            viewWidth = bundle.getInt(VIEWWIDTH);
            viewHeight = bundle.getInt(VIEWHEIGHT);
        }
    }

    private void initEvent() {
        // In edit mode only the back and finish buttons close the screen. Otherwise any touch on
        // the root closes it through onBackPressed and consumes the event.
        if (isEditable) {//编辑状态
            trend_video_play_tv.setVisibility(View.GONE);
            mCircleProgressView.setVisibility(View.GONE);
            trend_video_editblock.setVisibility(View.VISIBLE);
            initButtonPosition();
            trend_video_back_rl.setOnClickListener(this);
            trend_video_finish_rl.setOnClickListener(this);
        } else {//非编辑状态，播放和加载
            trend_video_editblock.setVisibility(View.GONE);
            trend_video_play_tv.setVisibility(View.VISIBLE);
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    onBackPressed();
                    return true;
                }
            });
        }
    }

    /**
     * 动画设置按钮的长度
     */
    private void setEditBlockWidth(int width) {
        // Called by ObjectAnimator through the property name "editBlockWidth", so the method name
        // must match that string exactly.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) trend_video_editblock.getLayoutParams();
        params.width = width;
        trend_video_editblock.setLayoutParams(params);
    }

    /**
     * Animator setter for the property "thumbmailWidth"; the spelling must match the string used
     * in both animations.
     */
    private void setThumbmailWidth(int width) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) trend_video_thumbnail.getLayoutParams();
        params.width = width;
        trend_video_thumbnail.setLayoutParams(params);
    }

    /**
     * Animator setter for "thumbmailHeight", with the same naming rule as the width setter.
     */
    private void setThumbmailHeight(int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) trend_video_thumbnail.getLayoutParams();
        params.height = height;
        trend_video_thumbnail.setLayoutParams(params);
    }

    /**
     * 动画设置按钮的位置
     */
    private void initButtonPosition() {
        // Widens the edit block from 70dp to the screen width minus 90dp over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "editBlockWidth",
                ScreenUtil.dp2px(70), ScreenUtil.widthPixels - ScreenUtil.dp2px(90));
        animator.setDuration(300).setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * 初始化视频缩略图
     */
    private void initThumbnail() {
        // An http thumbnail loads asynchronously, a local one loads synchronously, and with no
        // thumbnail playback starts at once. Sizing and the open animation wait for the bitmap.
        if (!TextUtils.isEmpty(mThumbPath)) {
            if (mThumbPath.startsWith("http")) {
                ToonImageLoader.getInstance().displayImage(mThumbPath, trend_video_thumbnail, null, new ToonImageLoaderListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {
                        // Only unblocks back; playback is not started on this path.
                        isAnimFinished = true;

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            // Skipped once playback has begun, so a late image neither resizes nor
                            // restarts anything.
                            if (!isStart) {
                                bitmap = loadedImage;
                                getFixSize();//根据图片返回计算合适的长宽，非全屏时合适
                                if (showAnim) {
                                    showPicAnim();
                                } else {
                                    // Without the animation, the thumbnail view takes the fitted
                                    // size directly; the loader has already set its image.
                                    trend_video_thumbnail.getLayoutParams().width = mWidth;
                                    trend_video_thumbnail.getLayoutParams().height = mHeight;
                                    trend_video_thumbnail.setVisibility(View.VISIBLE);
                                    readyPlay();//直接跳转播放
                                }
                            }
                        } else {
                            isAnimFinished = true;
                            ToastUtil.showTextViewPrompt("加载失败");
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } else {//本地缩略图
                if (!isStart) {
                    // This local branch does not resize the thumbnail view or make it visible
                    // before playing.
                    bitmap = FileUtils.getBitmap(mThumbPath);
                    getFixSize();//根据图片返回计算合适的长宽，非全屏时合适
                    if (showAnim) {
                        showPicAnim();
                    } else {
                        readyPlay();//直接跳转播放
                    }
                }
            }
        } else {//无缩略图，直接播放
            // No thumbnail means no open animation, so back is enabled at once.
            isAnimFinished = true;
            readyPlay();
        }
    }

    /**
     * 显示动画效果
     */
    private void showPicAnim() {
        // Puts the thumbnail at the caller's rectangle, then animates its size and position
        // together to the centred fitted box over 300 ms. Playback starts only at the end.
        trend_video_thumbnail.setY(viewTop);
        trend_video_thumbnail.setX(viewLeft);
        trend_video_thumbnail.getLayoutParams().width = viewWidth;
        trend_video_thumbnail.getLayoutParams().height = viewHeight;
        trend_video_thumbnail.setImageBitmap(bitmap);
        trend_video_thumbnail.setVisibility(View.VISIBLE);

        // Top-left corner that centres the fitted box. With a 1080x1920 screen and a 1080x607 box,
        // centerx = 540-540 = 0 and centery = 960-303 = 657.
        int centerx = ScreenUtil.widthPixels / 2 - mWidth / 2;
        int centery = ScreenUtil.heightPixels / 2 - mHeight / 2;

        ObjectAnimator widthObjAnim = new ObjectAnimator();
        widthObjAnim = ObjectAnimator.ofInt(this, "thumbmailWidth", viewWidth, mWidth);

        ObjectAnimator heightObjAnim = new ObjectAnimator();
        heightObjAnim = ObjectAnimator.ofInt(this, "thumbmailHeight", viewHeight, mHeight);

        ObjectAnimator xObjAnim = new ObjectAnimator();
        xObjAnim = ObjectAnimator.ofFloat(trend_video_thumbnail, "x", viewLeft, centerx);

        ObjectAnimator yObjAnim = new ObjectAnimator();
        yObjAnim = ObjectAnimator.ofFloat(trend_video_thumbnail, "y", viewTop, centery);

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new DecelerateInterpolator());
        set.playTogether(widthObjAnim, heightObjAnim, xObjAnim, yObjAnim);
        set.setDuration(300);

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimFinished = true;
                readyPlay();
            }
        });
        set.start();
    }

    /**
     * 隐藏动画效果
     */
    private void hidePicAnim() {

        //先停止播放
        if (mPresenter != null && isStart) {
            // Playback is stopped and the surface hidden first, so the shrinking thumbnail is what
            // the user sees.
            mPresenter.stopPlay();
            isStart = false;
        }

        if (mSurfaceView != null) {
            mSurfaceView.setBackgroundColor(Color.BLACK);
            mSurfaceView.setVisibility(View.GONE);
        }
        trend_video_thumbnail.setVisibility(View.VISIBLE);

        ObjectAnimator widthObjAnim = new ObjectAnimator();
        widthObjAnim = ObjectAnimator.ofInt(this, "thumbmailWidth", mWidth, viewWidth);

        ObjectAnimator heightObjAnim = new ObjectAnimator();
        heightObjAnim = ObjectAnimator.ofInt(this, "thumbmailHeight", mHeight, viewHeight);

        ObjectAnimator xObjAnim = new ObjectAnimator();
        // Starts from the same centred position that showPicAnim ended at, and returns to the
        // caller's rectangle.
        xObjAnim = ObjectAnimator.ofFloat(trend_video_thumbnail, "x", ScreenUtil.widthPixels / 2 - mWidth / 2, viewLeft);

        ObjectAnimator yObjAnim = new ObjectAnimator();
        yObjAnim = ObjectAnimator.ofFloat(trend_video_thumbnail, "y", ScreenUtil.heightPixels / 2 - mHeight / 2, viewTop);

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new DecelerateInterpolator());
        set.playTogether(widthObjAnim, heightObjAnim, xObjAnim, yObjAnim);
        set.setDuration(300);

        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // The translucent theme lets the previous screen show through once these
                // backgrounds are cleared.
                trend_video_black_v.setBackgroundColor(Color.TRANSPARENT);
                rootView.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimFinished = true;
                // No window transition, so the thumbnail appears to land back in the caller's
                // view.
                finish();
                overridePendingTransition(0, 0);
            }
        });
        set.start();
    }

    /**
     * 判断是否已经下载视频，如果已经下载直接播放，如果没有下载
     * 则开始下载
     */
    private void judgeDownload() {
        // The extension is taken from the last dot of the path and defaults to .mp4.
        String sufix = ".mp4";
        if (mVideoPath.indexOf(".") != -1) {
            sufix = mVideoPath.substring(mVideoPath.lastIndexOf("."));
        }

        String releasePath = Environment.getExternalStorageDirectory().toString() + "/DCIM/Video/";
        // Both candidate names use String.hashCode of the URL, so the same URL always maps to the
        // same file names.
        releasePath = releasePath + mVideoPath.hashCode() + sufix;

        String filePath = CommonFilePathConfig.DIR_APP_CACHE_VIDEO + "/";
        filePath = filePath + mVideoPath.hashCode() + sufix;
        downFilePath = filePath;

        // The cache is checked first, then the DCIM copy, and only then is the video downloaded.
        if (FileUtils.fileIsExists(filePath)) {
            mVideoPath = filePath;
            getFixSize();
            initSurfaceView();
            initPresenter();
        } else if (!TextUtils.isEmpty(releasePath) && FileUtils.fileIsExists(releasePath)) {
            //本地视频路径
            mVideoPath = releasePath;
            getFixSize();
            initSurfaceView();
            initPresenter();
        } else {//开始下载
            //判断网络
            if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
                // With no network this returns without downloading, leaving the thumbnail on
                // screen.
                ToastUtil.showVerboseToast("网络异常，请检查网络连接并重新尝试");
                return;
            }
            isDownloading = true;
            mCircleProgressView.setVisibility(View.VISIBLE);//show circle-progressview
            mPresenter.download(mVideoPath);

            boolean ismob = NetWorkUtils.isMOBILE(this);
            // A stored value of -1 means the mobile-data prompt was never shown; storing the
            // current time makes it show only once.
            if (ismob && SharedPreferencesUtil.getInstance().getTrendPlayPrompt() == -1) {
                SharedPreferencesUtil.getInstance().putTrendPlayPrompt(System.currentTimeMillis());
                ToastUtil.showTextViewPrompt("您正在处于移动网络环境，请注意流量消耗");
            }
        }
    }

    /**
     * 准备播放
     */
    private void readyPlay() {
        // An empty path shows a prompt and goes back, an http path goes through judgeDownload, and
        // any other path plays as a local file.
        if (TextUtils.isEmpty(mVideoPath)) {
            ToastUtil.showTextViewPrompt("无效的视频");
            onBackPressed();
        } else if (mVideoPath.startsWith("http")) {
            //网络视频，判断下载
            judgeDownload();
        } else {//本地视频文件,正常播放
            getFixSize();//根据图片返回计算合适的长宽，非全屏时合适
            initSurfaceView();
            initPresenter();
        }
    }

    @Override
    public void setSurfaceViewParams(int width, int height) {

    }

    @Override
    protected void onRestart() {
        // Resumes paused playback unless a download was running. In that case onStop deleted the
        // partial file, so judgeDownload downloads again. Any exception closes the screen.
        super.onRestart();
        try {
            if (mPresenter != null && !isStart && !isDownloading) {
                mPresenter.startPlay();
                isStart = true;
            } else if (!isStart && mPresenter != null && isDownloading) {
                judgeDownload();
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses if playing. If a download is in progress, the progress is reset and the partial
        // file removed, so the next judgeDownload cannot mistake it for a cached copy.
        if (mPresenter != null && isStart) {
            mPresenter.pausePlay();
            isStart = false;
        } else if (!isStart && mPresenter != null && isDownloading) {//正在下载
            if (!TextUtils.isEmpty(downFilePath)) {
                mCircleProgressView.setDegree(0);
                File file = new File(downFilePath);
                if (file.exists()) {
                    file.delete();//停止时删除未下载完成文件
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        // Stops playback if running and releases the presenter before the references are dropped.
        if (mPresenter != null) {
            if (isStart) {
                mPresenter.stopPlay();
            }
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        if (mSurfaceView != null) {
            mSurfaceView = null;
        }

        // Clearing the static thumbnail keeps the next instance from comparing against a stale
        // image.
        if (bitmap != null) {
            bitmap = null;
        }

        mWidth = 0;
        mHeight = 0;
        mSurfaceView = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With the animation, the mask is shown and the close animation is posted 50 ms later;
        // without it, the screen finishes at once with no transition.
        if (showAnim) {
            if (isAnimFinished) {
                isAnimFinished = false;
                trend_video_black_v.setVisibility(View.VISIBLE);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hidePicAnim();
                    }
                }, 50);
            }
        } else {
            trend_video_black_v.setVisibility(View.VISIBLE);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons return RESULT_OK with "video_file". The back button sets
        // "video_file_issave" to false; the finish button sets it to true and adds the saved cover
        // image path.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.trend_video_back_rl:
                trend_video_black_v.setVisibility(View.VISIBLE);
                intent.putExtra("video_file", mVideoPath);
                intent.putExtra("video_file_issave", false);
                setResult(Activity.RESULT_OK, intent);
                trend_video_black_v.setVisibility(View.VISIBLE);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.trend_video_finish_rl:
                // Saves the static thumbnail bitmap as the cover image.
                String imgPath = FileUtils.saveImage(this, bitmap);
                trend_video_black_v.setVisibility(View.VISIBLE);
                intent.putExtra("video_file", mVideoPath);
                intent.putExtra("video_img_path", imgPath);
                intent.putExtra("video_file_issave", true);
                setResult(Activity.RESULT_OK, intent);
                trend_video_black_v.setVisibility(View.VISIBLE);
                finish();
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    public void onVideoDownloadFinish(String path) {
        if (!TextUtils.isEmpty(path)) {
            isDownloading = false;
            mCircleProgressView.setVisibility(View.GONE);
            //下载完成隐藏进度条，播放视频
            mVideoPath = path;
            initSurfaceView();
            initPresenter();
        }
    }


    private static final int DOWNLOAD_PROGRESS = 1000;
    /**
     * Created during construction on the main thread, so handleMessage updates the progress view
     * on that thread. onBackPressed also uses it for the delayed close.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case DOWNLOAD_PROGRESS://下载进度条
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        double degress = bundle.getDouble("degree");
                        mCircleProgressView.setDegree(degress);
                    }
                    break;
            }
        }
    };

    @Override
    public void onVideoDownloadProgress(double degree) {
        // Wraps the value in a Bundle under "degree", the key the handler reads back.
        Message message = Message.obtain();
        message.what = DOWNLOAD_PROGRESS;
        Bundle bundle = new Bundle();
        bundle.putDouble("degree", degree);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    @Override
    public void onVideoDownloadFail() {
        mCircleProgressView.setVisibility(View.GONE);
        ToastUtil.showTextViewPrompt("视频加载失败");
    }

    @Override
    public void onVideoPrepare() {
        // Once the player is ready, the mask and thumbnail are hidden so the video shows.
        // INVISIBLE keeps the thumbnail's layout space.
        if (trend_video_black_v != null) {
            trend_video_black_v.setVisibility(View.GONE);
        }
        trend_video_thumbnail.setVisibility(View.INVISIBLE);
    }

    /**
     * 获取固定大小
     */
    private void getFixSize() {
        // Uses the same screen fit as getVideoWidthAndHeight but takes the ratio from the
        // thumbnail; a null bitmap leaves the size unchanged. It runs before showPicAnim so the
        // animation ends on the playback size.
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            double scale = (double) height / (double) width;//缩略图的高宽比
            double myScale = (double) ScreenUtil.heightPixels / (double) ScreenUtil.widthPixels;
            if (scale > myScale) {
                mHeight = ScreenUtil.heightPixels;
                mWidth = (int) ((double) ScreenUtil.heightPixels / scale);
            } else {
                mWidth = ScreenUtil.widthPixels;
                mHeight = (int) ((double) ScreenUtil.widthPixels * scale);
            }
        }
    }

    @Override
    public void setPresenter(TrendVideoPlayContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

}
