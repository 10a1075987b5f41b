/*
 * Hosts a video recorder that, once a clip is recorded, opens a playback screen to confirm it,
 * then returns the kept clip and its cover image path to the caller. The recorder is torn down in
 * onPause and rebuilt on return in onRestart or onResume, with mRecordViewDestroyed making sure
 * the rebuild happens once. An orientation listener passes the rounded device angle to the
 * recorder. Refusing the microphone or the camera permission closes the screen.
 */
package com.syvero.toon.business.trends.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.syvero.toon.R;
import com.syvero.toon.business.trends.util.FileUtils;
import com.syvero.toon.common.base.BaseActivity;

import java.io.File;
import java.util.List;

/**
 * 富文本视频录制选择
 */
public class RichInputMovieActivity extends BaseActivity {

    /**
     * Request code for the playback screen; it is the only code that onActivityResult handles.
     */
    public static final int REQUEST_MOVIE_CHECK = 111;
    private TrendRecordView trendsRecordVideoView;
    private AlbumOrientationEventListener mAlbumOrientationEventListener;
    /**
     * Set when onPause destroys the recorder and cleared once the recorder is rebuilt.
     */
    private boolean mRecordViewDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status flag exists only from API 19, hence the version check before
        // super.onCreate.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onCreate(savedInstanceState);
        // If either permission is refused, onPermissionDenied finishes the activity.
        requestPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        setContentView(R.layout.activity_trends_record_video);
        initView();
        setOrientationListner();
    }

    public void initView() {

        trendsRecordVideoView = (TrendRecordView) findViewById(R.id.movieRecorderView);
        trendsRecordVideoView.setVideoListener(new TrendRecordView.VideoListener() {
            @Override
            public void videoSendListener(String videoPath, long videoTime) {
                // An empty path opens nothing. The thumbnail reaches the playback screen through a
                // static field rather than the extras, so it is set before the activity starts.
                if (!TextUtils.isEmpty(videoPath)) {
                    Bitmap bitmap = FileUtils.createVideoThumbnail(videoPath);
                    Intent intent = new Intent(RichInputMovieActivity.this,
                            TrendsVideoPlayActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("videoPath", videoPath);
                    extras.putBoolean("isEditable", true);
                    TrendsVideoPlayActivity.bitmap = bitmap;
                    intent.putExtras(extras);
                    RichInputMovieActivity.this.startActivityForResult(
                            intent, REQUEST_MOVIE_CHECK);
                    overridePendingTransition(0, 0);
                }
            }

            @Override
            public void recordFinish() {
                // A finished recording leaves through onBackPressed, which closes with the
                // slide-down animation.
                onBackPressed();
            }
        });
    }

    private void setOrientationListner() {
        mAlbumOrientationEventListener = new AlbumOrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL);
        if (mAlbumOrientationEventListener.canDetectOrientation()) {
            mAlbumOrientationEventListener.enable();
        } else {
            Log.d("rex", "Can't Detect Orientation");
        }
    }


    @Override
    protected void onRestart() {
        // After a stop, onRestart rebuilds first and clears the flag so the following onResume
        // does not rebuild a second time.
        super.onRestart();
        trendsRecordVideoView.reshowRecordView();
        mRecordViewDestroyed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pause without a stop skips onRestart, so the recorder is rebuilt here instead.
        if (mRecordViewDestroyed) {
            mRecordViewDestroyed = false;
            trendsRecordVideoView.reshowRecordView();
        }
    }

    @Override
    public void onPermissionDenied(List<String> permission) {
        super.onPermissionDenied(permission);
        for (String per : permission) {
            if (TextUtils.equals(per, Manifest.permission.RECORD_AUDIO)
                    || TextUtils.equals(per, Manifest.permission.CAMERA)) {
                finish();
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        trendsRecordVideoView.destroyRecordView();
        mRecordViewDestroyed = true;
        super.onPause();
    }

    public class AlbumOrientationEventListener extends OrientationEventListener {
        private int mOrientation = 0;

        public AlbumOrientationEventListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                return;
            } else {
                // 取最接近的 0/90/180/270 度
                int newOrientation = ((orientation + 45) / 90 * 90) % 360;
                // For example, 130 gives 175 / 90 = 1, so 90; 350 gives 395 / 90 = 4, so 360 % 360
                // = 0. The recorder is told only when the rounded value changes.
                if (newOrientation != mOrientation) {
                    mOrientation = newOrientation;
                    trendsRecordVideoView.setmOrientation(mOrientation);
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the orientation updates enabled in setOrientationListner.
        mAlbumOrientationEventListener.disable();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // No result is set here, so unless an earlier result was set the caller receives
        // RESULT_CANCELED.
        finish();
        overridePendingTransition(R.anim.flat_out, R.anim.push_bottom_out);
    }

    /**
     * An empty path or a missing file is skipped.
     */
    private void removeFile(String file) {
        if(!TextUtils.isEmpty(file)) {
            File videoFile = new File(file);
            if(videoFile.exists()) {
                videoFile.delete();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_MOVIE_CHECK:
                // A null intent or an empty video_file leaves both this screen and the recorder
                // unchanged.
                if(intent != null) {
                    String videoFile = intent.getStringExtra("video_file");
                    boolean video_file_issave = intent.getBooleanExtra("video_file_issave", false);
                    if (!TextUtils.isEmpty(videoFile)) {
                        if(video_file_issave){//选择该视频
                            String imgPath = intent.getStringExtra("video_img_path");
                            // Both the clip and its cover path are required; a kept clip without a
                            // cover path leaves this screen open.
                            if(!TextUtils.isEmpty(imgPath)){
                                Intent data = new Intent();
                                data.putExtra("video_file", videoFile);
                                data.putExtra("video_img_path", imgPath);
                                setResult(RESULT_OK, data);
                                finish();
                                overridePendingTransition(R.anim.flat_out, R.anim.push_bottom_out);
                            }
                        }else{//不选择，删除该视频
                            // A rejected clip is deleted from disk, and the recorder is made
                            // touchable and rebuilt for another take.
                            removeFile(videoFile);
                            if(trendsRecordVideoView != null){
                                trendsRecordVideoView.setTouchable(true);
                                trendsRecordVideoView.reshowRecordView();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
