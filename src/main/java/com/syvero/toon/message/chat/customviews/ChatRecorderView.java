/*
 * Records short chat videos with the legacy Camera and MediaRecorder APIs over a SurfaceView
 * preview. Once the surface exists, a delayed task configures the recorder, which opens and
 * unlocks the camera and picks video and preview sizes near a 9:16 ratio. A long press runs a
 * button animation whose end posts START_RECORD to the main-looper handler; lifting the finger
 * runs the reverse animation, which posts END_RECORD. While recording, a 100 ms tick advances the
 * progress bar up to MAX_TIME seconds, and a take shorter than three seconds is deleted instead of
 * confirmed.
 */
package com.syvero.toon.message.chat.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.ScreenUtil;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 视频录制
 */
public class ChatRecorderView extends FrameLayout implements View.OnTouchListener, SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Message codes dispatched by mHandler; the values only need to differ from one another.
     */
    private static final int START_RECORD = 2002;
    private static final int END_RECORD = 2003;
    private static final int SWITCH_CAMERA = 4009;
    private static final int RECORD_FAILED = 4002;
    /**
     * Longest take in seconds; progressRunnable compares mRecordTime, kept in milliseconds, with
     * MAX_TIME * 1000, so 10 gives a cap of 10000 ms.
     */
    public static final int MAX_TIME = 10;
    /**
     * Directory that startRecord creates if missing and writes each .mp4 into; it is public and
     * not final, so a caller can change it before a take starts.
     */
    public static String DIR_APP_NAME = CommonFilePathConfig.DIR_APP_CACHE_VIDEO;

    private Context mContext;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private ImageView mIvRecording;
    private ImageView mIvStartCamera;
    private ImageView mIvBack;
    private ImageView mIvCameraFlash;
    private ImageView mIvChangeCamera;
    private ImageView mIvSelected;
    private TextView mTvCancel;
    private ChatRecordVideoProgressBar mProgressBar;

    private RelativeLayout mRlCameraConfirm;
    private RelativeLayout mRlInitController;
    private TextView mTvHint;

    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    /**
     * Passed to Camera.open as the camera id and also used to choose the focus mode and the
     * orientation hint; it holds CAMERA_FACING_BACK or CAMERA_FACING_FRONT.
     */
    private int cameraFacing;
    /**
     * Output file of the latest take, set in startRecord and deleted by endRecord when that take
     * is cancelled.
     */
    private String mVideoPath;
    /**
     * Device rotation in degrees, supplied by the host through setmOrientation;
     * setRecordOrientation maps 0, 90 and 180 to a recorder hint.
     */
    private int mOrientation;

    private String mCameraName;
    private String mCameraPath;
    private String mCameraDir;

    /**
     * Elapsed time of the current take in milliseconds, raised by 100 on each progressRunnable
     * tick and reset to 0 by resetRecorder.
     */
    private long mRecordTime = 0;
    /**
     * Chosen video size, zero until setPreviewSize runs; initRecord skips setVideoSize while
     * either value is zero.
     */
    private int mWidth;
    private int mHeight;
    /**
     * True from a successful MediaRecorder.start until END_RECORD or destroyRecordView clears it,
     * which keeps a take from being ended twice.
     */
    private boolean isRecording;
    /**
     * Set by endRecord for takes under 3000 ms, so the file is deleted instead of offered for
     * confirmation.
     */
    private boolean isCancel;
    /**
     * Set once a long press begins; onTouch only stops a take on ACTION_UP while this is set, so a
     * plain tap does not end recording.
     */
    private boolean mIsLongClick = false;
    private VideoListener mVideoListener;

    public ChatRecorderView(Context context) {
        this(context, null);
    }

    public ChatRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Fills the parent and starts on the back camera; the holder callback registered last triggers
     * the first recorder setup once the surface exists.
     */
    public ChatRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);

        cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        initViews();
        initListener();
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.setKeepScreenOn(true);
        // The push-buffer type is needed for camera preview on old platform versions and is
        // ignored on newer ones.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.addCallback(this);
    }

    private void initViews() {
    }

    private void initListener() {
        mIvStartCamera.setOnTouchListener(this);
        mIvStartCamera.setOnClickListener(this);
        // A long press starts the grow animation only when no take is running; returning true
        // consumes the press so the following click is not delivered.
        mIvStartCamera.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mIsLongClick = true;
                if (!isRecording) {
                    startRecordAnim();
                }
                return true;
            }
        });
        mIvBack.setOnClickListener(this);
        mIvChangeCamera.setOnClickListener(this);
        mIvCameraFlash.setOnClickListener(this);
        mIvSelected.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    public int getmOrientation() {
        return mOrientation;
    }

    public void setmOrientation(int mOrientation) {
        this.mOrientation = mOrientation;
    }

    /**
     * Opens the camera for cameraFacing, sets focus, recording hint and sizes, starts the preview
     * and unlocks the camera for MediaRecorder; any failure shows a toast and asks the listener to
     * finish.
     */
    public void initCamera() {
        try {
            // A camera still held by this view is released first, because Camera.open fails on a
            // camera that is in use.
            if (mCamera != null) {

                releaseCameraResource();
            }
            if (mCamera == null) {

                mCamera = Camera.open(cameraFacing);
            }
            //Camera for video recording

            Camera.Parameters parameters = mCamera.getParameters();
            // Only the back camera gets a focus mode: continuous video focus if supported, else
            // auto focus, else the camera default stays.
            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                List<String> list = parameters.getSupportedFocusModes();
                if (list != null) {
                    if (list.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    } else if (list.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    }
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                parameters.setRecordingHint(true);
            }
            setPreviewSize(parameters);
            mCamera.setParameters(parameters);
            // Rotates the on-screen preview for a portrait layout; the rotation stored in the file
            // comes separately from setRecordOrientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
            mCamera.cancelAutoFocus();
            // Unlocking must be the last step, since MediaRecorder.setCamera in initRecord needs
            // an unlocked camera; releaseCameraResource locks it again before release.
            mCamera.unlock();
        } catch (Exception e) {
            ToastUtil.showTextViewPrompt("初始化相机错误");
            mVideoListener.recordFinish();
            e.printStackTrace();
        }
    }

    /**
     * Chooses the video size first, then the preview size whose height/width ratio is closest to
     * mHeight/mWidth within 0.1, and resizes the surface to that preview.
     */
    private void setPreviewSize(Camera.Parameters parameters) {
        if (mCamera != null) {
            // Without a list of video sizes the size falls back to 640x480, and the recorder later
            // uses the same mWidth and mHeight.
            if (parameters.getSupportedVideoSizes() == null || parameters.getSupportedVideoSizes().size() == 0) {
                this.mWidth = 640;
                this.mHeight = 480;
                parameters.setPictureSize(mWidth, mHeight);
            } else {
                setVideoSize(parameters);
            }
            List<Camera.Size> preSizeList = parameters.getSupportedPreviewSizes();
            float ratioHW = 0.1f; //长宽比差值（和视频的长宽比差值）
            //录像的长宽，长宽比会影响预览界面的显示比例。
            Collections.sort(preSizeList, new Comparator<Camera.Size>() {
                @Override
                public int compare(Camera.Size lhs, Camera.Size rhs) {
                    return lhs.width > rhs.width ? -1 : (lhs.width == rhs.width ? 0 : 1);
                }
            });
            // Example: for 1280x720 video the target is 720/1280 = 0.5625; a 1920x1080 preview
            // differs by 0 and qualifies, while 640x480 differs by 0.75 - 0.5625 = 0.1875 and is
            // skipped.
            float ratioPar = (float) mHeight / mWidth;//以视频长宽比为依据。
            Camera.Size previewSize = null;
            for (Camera.Size size : preSizeList) {
                float tmp = Math.abs((float) size.height / size.width - ratioPar);
                // The threshold shrinks to each match and the test uses <=, so the closest ratio
                // wins and on a tie the later, narrower size replaces the earlier one.
                if (tmp <= ratioHW) {
                    ratioHW = tmp;
                    previewSize = size;
                }
            }
            if (previewSize != null) {
                //找打合适尺寸

                parameters.setPreviewSize(previewSize.width, previewSize.height);
            } else {
                //没有长宽比接近的尺寸，取最大的一个。

                parameters.setPreviewSize(preSizeList.get(0).width, preSizeList.get(0).height);
            }
            // The preview's long side goes in as the height argument, matching the 90-degree
            // display rotation set in initCamera.
            setSurfaceSize(parameters.getPreviewSize().width, parameters.getPreviewSize().height);
        }
    }

    /**
     * Fits the surface to the screen while keeping the preview ratio. Example on a 1080x1920
     * screen (ratio 1.778) with a 1440x1080 preview: scale 1.333 is not larger, so width becomes
     * 1080 and height 1080 * 1.333 = 1440; a taller ratio fills the height instead and narrows the
     * width.
     */
    private void setSurfaceSize(int height, int width) {
        double scale = (double) height / width;
        double myScale = (double) ScreenUtil.heightPixels / ScreenUtil.widthPixels;
        FrameLayout.LayoutParams params = (LayoutParams) mSurfaceView.getLayoutParams();
        if (scale > myScale) {
            params.height = ScreenUtil.heightPixels;
            params.width = (int) ((double) ScreenUtil.heightPixels / scale);
        } else {
            params.width = ScreenUtil.widthPixels;
            params.height = (int) ((double) ScreenUtil.widthPixels * scale);
        }
        mSurfaceView.setLayoutParams(params);
    }

    /**
     * Picks the supported video size whose height/width ratio lies within 0.1 of 0.5625
     * (720/1280), falling back to 640x480 when none does, and stores it in mWidth and mHeight.
     */
    private void setVideoSize(Camera.Parameters parameters) {
        if (mCamera != null) {
            List<Camera.Size> videoSize = parameters.getSupportedVideoSizes();
            Collections.sort(videoSize, new Comparator<Camera.Size>() {
                @Override
                public int compare(Camera.Size lhs, Camera.Size rhs) {
                    return lhs.width > rhs.width ? -1 : (lhs.width == rhs.width ? 0 : 1);
                }
            });

            float ratioHW = 0.1f; //长宽比差值（和比较的尺寸的长宽比差值）
            float ratioPar = 0.5625f;// 长宽比720/1280
            Camera.Size videSize = null;
            for (Camera.Size item : videoSize) {
                float tmp = Math.abs(((float) item.height / item.width) - ratioPar);
                // Example with 1920x1080, 1280x720 and 640x480 in that sorted order: the first two
                // both differ by 0, so the later 1280x720 is kept, and 640x480 differs by 0.1875
                // and is rejected.
                if (tmp <= ratioHW) {
                    ratioHW = tmp;
                    videSize = item;
                }
            }
            if (videSize == null) {
                this.mWidth = 640;
                this.mHeight = 480;
            } else {
                this.mWidth = videSize.width;
                this.mHeight = videSize.height;
            }
            parameters.setPictureSize(mWidth, mHeight);
        }
    }

    /**
     * Recorder setup is delayed 300 ms on the main-looper handler instead of running inside the
     * callback; a failure there is only printed.
     */
    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        mSurfaceHolder = holder;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    initRecord();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Releases the camera and recorder when the surface goes away; the next surfaceCreated
     * rebuilds both through initRecord.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {

            releaseCameraResource();
        }
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * Flips the facing and rebuilds the recorder; initRecord calls initCamera, which releases the
     * old camera before opening the new one.
     */
    public void switchCamera() {
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        initRecord();
    }

    /**
     * Main-looper handler that serialises the take: START_RECORD clears the state, starts the
     * recorder and the progress ticks and plays the shrink animation if that throws; END_RECORD
     * ends the take only while one is running.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SWITCH_CAMERA:
                    switchCamera();
                    break;
                case START_RECORD:
                    try {
                        resetRecorder();
                        startRecord();
                        setProgressBar();
                    } catch (Exception e) {
                        stopRecordAnim();
                        e.printStackTrace();
                    }
                    break;
                case END_RECORD:
                    if (isRecording) {
                        isRecording = false;
                        endRecord();
                        // Stops further ticks so the finished take is not timed again.
                        mHandler.removeCallbacks(progressRunnable);
                    }
                    break;
            }
        }
    };

    /**
     * Hides the back, camera switch, flash and hint controls while a take runs and shows them
     * again otherwise.
     */
    private void switchRecordView() {
        if (isRecording) {
            mIvBack.setVisibility(View.GONE);
            mIvChangeCamera.setVisibility(View.GONE);
            mIvCameraFlash.setVisibility(View.GONE);
            mTvHint.setVisibility(View.GONE);
        } else {
            mIvBack.setVisibility(View.VISIBLE);
            mIvChangeCamera.setVisibility(View.VISIBLE);
            mIvCameraFlash.setVisibility(View.VISIBLE);
            mTvHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lifting the finger after a long press ends a running take; returning false for down and up
     * leaves click and long-press detection to the button itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                if (mIsLongClick) {
                    if (isRecording) {
                        stopRecordAnim();
                    }
                }
                break;
            default:
                return super.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Ends a take: under 3000 ms it is marked cancelled with a toast. The recorder and camera are
     * stopped before the file is touched, the preview is rebuilt, and then the file is deleted or
     * the confirm panel is shown.
     */
    private void endRecord() {
        if (mRecordTime < 3000) {
            isCancel = true;
            ToastUtil.showTextViewPrompt("录制时间过短，请重新录制");
        }
        stop();
        reshowRecordView();

        if (isCancel) {
            File file = new File(mVideoPath);
            if (file.exists()) {

                file.delete();
            }
        } else {
            mRlInitController.setVisibility(View.GONE);
            mTvHint.setVisibility(View.GONE);
            mRlCameraConfirm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates or reuses the recorder and configures it in the order MediaRecorder requires: camera
     * and sources, then output format, then size and encoders, then the preview surface. Nothing
     * is configured while external storage is not mounted.
     */
    private void initRecord() {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        if (mMediaRecorder != null) {
            if (!Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                return;
            }
            try {
                // Reset clears any earlier configuration before the camera is reopened and
                // attached again.
                mMediaRecorder.reset();
                initCamera();
                mMediaRecorder.setCamera(mCamera);
                mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                mMediaRecorder.setOutputFormat(
                        MediaRecorder.OutputFormat.MPEG_4);
                if (mWidth != 0 && mHeight != 0) {
                    mMediaRecorder.setVideoSize(mWidth, mHeight);
                }
                mMediaRecorder.setVideoEncoder(
                        MediaRecorder.VideoEncoder.H264);
                mMediaRecorder.setAudioEncoder(
                        MediaRecorder.AudioEncoder.AAC);
                // 1 * 1024 * 1024 = 1048576 bits per second, about 1 Mbit/s.
                mMediaRecorder.setVideoEncodingBitRate(1 * 1024 * 1024);
                mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Grows the ring to 1.486 times its size and shrinks the button to 50/54 over 500 ms;
     * START_RECORD is posted only when the button animation ends, so recording starts after the
     * change is visible.
     */
    private void startRecordAnim() {
        mIvRecording.post(new Runnable() {
            @Override
            public void run() {
                mIvRecording.animate()
                        .scaleX(1.4864864f)
                        .scaleY(1.4864864f)
                        .setDuration(500)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                mProgressBar.animate().alpha(1f);
                                mIvStartCamera.animate().scaleX(50f / 54).scaleY(50f / 54).setDuration(500)
                                        .setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                mHandler.sendEmptyMessage(START_RECORD);
                                            }
                                        });
                            }
                        });
            }
        });
    }

    /**
     * Reverses the start animation and the progress bar fade; END_RECORD is posted when the button
     * is back to full size.
     */
    private void stopRecordAnim() {
        mIvRecording.post(new Runnable() {
            @Override
            public void run() {
                mIvRecording.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(500)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                mProgressBar.animate().alpha(0f);
                                mIvStartCamera.animate().scaleX(1f).scaleY(1f).setDuration(500)
                                        .setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                mHandler.sendEmptyMessage(END_RECORD);
                                            }
                                        });
                            }
                        });
            }
        });
    }

    /**
     * Creates the output directory, names the file from System.nanoTime and the video size (for
     * example 123456789_1280_720.mp4), then prepares and starts; isRecording becomes true only
     * after start returns, and failures are printed.
     */
    private void startRecord() {
        try {
            // The recorder is rebuilt here when an earlier stop has released it.
            if (mMediaRecorder == null) {
                initRecord();
            }
            setRecordOrientation();
            File f = new File(DIR_APP_NAME);
            if (!f.exists()) {
                f.mkdirs();
            }
            mVideoPath = DIR_APP_NAME + File.separator + System.nanoTime() + "_" + mWidth + "_" + mHeight + ".mp4";
            mMediaRecorder.setOutputFile(mVideoPath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isRecording = true;
            switchRecordView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the rotation stored in the file: portrait uses 90 for the back camera and 270 for the
     * front, upside-down portrait the reverse, 90 uses 180, and any other value leaves the hint
     * unset.
     */
    private void setRecordOrientation() {
        //给录制设置旋转角度
        switch (mOrientation) {
            case 0://竖屏
                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    mMediaRecorder.setOrientationHint(90);
                } else {
                    mMediaRecorder.setOrientationHint(270);
                }
                break;
            case 90: // 右横屏
                mMediaRecorder.setOrientationHint(180);
                break;
            case 180: //反向竖屏
                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    mMediaRecorder.setOrientationHint(270);
                } else {
                    mMediaRecorder.setOrientationHint(90);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ticks every 100 ms: after 100 ticks mRecordTime reaches 10000 ms and the take is stopped
     * through stopRecordAnim; before that it updates the bar and re-posts itself through
     * setProgressBar.
     */
    private Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            mRecordTime += 100L;
            if (mRecordTime >= MAX_TIME * 1000L) {
                //录制时间到
                if (isRecording) {
                    stopRecordAnim();
                }
            } else {
                mProgressBar.setProgress(mRecordTime);
                setProgressBar();
            }
        }
    };

    /**
     * Removing before posting keeps at most one tick pending, so repeated calls do not speed up
     * the count.
     */
    private void setProgressBar() {
        mHandler.removeCallbacks(progressRunnable);
        mHandler.postDelayed(progressRunnable, 100);
    }

    /**
     * Drops the camera and recorder and builds a fresh preview and recorder so another take can
     * start.
     */
    public void reshowRecordView() {
        releaseCameraResource();
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        try {
            initRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the time, cancel flag and running flag before each take, empties the bar and cancels
     * any pending tick.
     */
    private void resetRecorder() {
        mRecordTime = 0;
        isCancel = false;
        isRecording = false;
        switchRecordView();
        mProgressBar.setProgress(mRecordTime);
        mHandler.removeCallbacks(progressRunnable);
    }

    /**
     * Order matters: the recorder is stopped, then released, and only then is the camera locked
     * and released.
     */
    public void stop() {
        stopRecord();
        releaseRecord();
        releaseCameraResource();
    }

    /**
     * Detaches the error listener and the preview before stopping; MediaRecorder.stop throws when
     * no valid data was recorded, and that is caught here.
     */
    public void stopRecord() {
        if (mMediaRecorder != null) {

            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            try {
                mMediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The field is set to null even if reset or release throws, so the next start creates a new
     * recorder.
     */
    private void releaseRecord() {
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnErrorListener(null);
            try {
                mMediaRecorder.reset();
                mMediaRecorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mMediaRecorder = null;
    }

    /**
     * The finally block clears the field even when a step throws, so initCamera opens a new camera
     * next time.
     */
    private void releaseCameraResource() {
        try {
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.lock();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mCamera = null;
        }
    }

    public void setVideoListener(VideoListener videoListener) {
        mVideoListener = videoListener;
    }

    /**
     * Host callbacks; recordFinish is called when camera setup fails and on the back key.
     */
    public interface VideoListener {
        public void videoSendListener(String videoPath, long videoTime);

        public void recordFinish();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Tears down on exit: pending camera switches are dropped, and a running take goes through
     * endRecord, including the 3000 ms rule, before the final stop; otherwise only stop runs.
     */
    public void destroyRecordView() {
        if (mHandler.hasMessages(SWITCH_CAMERA)) {

            mHandler.removeMessages(SWITCH_CAMERA);
        }
        if (isRecording) {
            isRecording = false;
            mHandler.removeCallbacks(progressRunnable);
            endRecord();
            stop();
        } else {

            stop();
        }
    }

    /**
     * The first back press is consumed and reported as recordFinish; repeated presses and other
     * keys go to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mVideoListener != null) {
                mVideoListener.recordFinish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void takePic() {
        mCameraName = CameraUtils.getIntance().getCameraName();
        mCameraDir = CommonFilePathConfig.DIR_APP_CACHE_CAMERA + "/";
        mCameraPath = CommonFilePathConfig.DIR_APP_CACHE_CAMERA + "/" + mCameraName + ".jpg";
    }

    /**
     * Path of the latest take; after a cancelled take that file has already been deleted.
     */
    public String getVideoPath() {
        return mVideoPath;
    }

    public String getCameraPath() {
        return mCameraPath;
    }
}
