/*
 * Records a voice clip against a countdown, then lets the user play it back and save it, while the
 * presenter does the actual recording, playback and upload. A tap on the record button cancels any
 * timers and resets the presenter; one second later it starts a record timer and the presenter's
 * recorder. Tapping the progress ring, or the timer running out, stops recording and switches the
 * screen to its finished layout. Tapping the clip toggles playback, which is driven by a second
 * timer that runs for the recorded length. Both timers report to the same onTick and onFinish, so
 * isRecordState decides which one they serve, and delay holds elapsed time while recording and
 * remaining time while playing.
 */
package com.syvero.toon.business.trends.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.contract.RichRecordContract;
import com.syvero.toon.business.trends.presenter.RichRecordPresenter;
import com.syvero.toon.business.trends.util.TrendsTimerUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

public class RichRecordActivity extends BaseTitleActivity implements RichRecordContract.View, View.OnClickListener, TrendsTimerUtil.ITimerCallBack {

    /**
     * Minimum gap between accepted clicks, in milliseconds; onClick applies it to every clickable
     * view together, so a tap on one blocks taps on the others for 1.3 seconds.
     */
    private static final long CLICK_DELAY_TIME = 1300;
    private static final String TAG = "LX";
    /**
     * Timer tick length, and also the one second wait before a recording or a first playback
     * starts; onTick adds or subtracts exactly this amount.
     */
    private static final long INTERVAL_TIME = 1 * 1000;
    /**
     * Default recording limit in milliseconds, three minutes.
     */
    private static final int MAX_RECORD_TIME = 180 * 1000;

    private View ll_add_voice;
    private View fl_progress;
    private TextView tv_record_info;
    private TextView tv_voice_info;
    private TextView tv_voice_time;
    private CheckBox cbx_voice;
    private CircleProgressBar v_progress;
    private View btn_record;

    /**
     * Milliseconds counted by the ticks: time elapsed while recording, time left while playing
     * back.
     */
    private long delay = 0;
    /**
     * Tells onTick and onFinish whether the running timer is the record timer or the play timer.
     */
    private boolean isRecordState = true;
    /**
     * Length of the last recording in milliseconds; it follows delay on every recording tick and
     * sets the play timer's duration.
     */
    private long recordTime = 0;
    private long last_click_time = 0;

    /**
     * Recording limit in milliseconds, replaced by the intent extra when one is given.
     */
    private int record_time_max = MAX_RECORD_TIME;
    private RichRecordContract.Presenter presenter;
    private TrendsTimerUtil recordTimer;
    private TrendsTimerUtil playTimer;
    private ImageView mAnimView;

    /**
     * Layout states passed to setView.
     */
    private static final int ORIGINAL = 0;
    private static final int RECORDING = 1;
    private static final int FINISH = 2;
    private static final int PLAYING = 3;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.rich_record);
        builder.setLeftButton(R.string.cancel, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The recording is cancelled before the screen closes.
                presenter.cancelRecord();
                finish();
                overridePendingTransition(R.anim.flat_out, R.anim.push_bottom_out);
            }
        });
        builder.setRightButton(R.string.save, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                presenter.upload();
            }
        });
        mHeader = builder.build();
        // Save starts disabled and is enabled once a recording finishes or the presenter calls
        // saveEnable.
        mHeader.setRightBtnEnable(false);
        return mHeader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_trends_record, null);
        // The presenter is created before initView so the click handlers can use it; setPresenter
        // can replace it later.
        presenter = new RichRecordPresenter(this);

        Intent intent = getIntent();
        if (null != intent) {
            // The extra is given in seconds and turned into milliseconds here; a value of 60
            // becomes 60000. Missing, zero or negative falls back to the 180 second default, which
            // is already in milliseconds and so is not multiplied.
            record_time_max = intent.getIntExtra("record_max_time", 0);
            if (record_time_max <= 0) {
                record_time_max = MAX_RECORD_TIME;
            } else {
                record_time_max = record_time_max * 1000;
            }
        }

        initView(view);
        return view;
    }

    private void initView(View view) {
        ll_add_voice = view.findViewById(R.id.ll_add_voice);
        btn_record = view.findViewById(R.id.btn_record);
        fl_progress = view.findViewById(R.id.fl_progress);
        v_progress = (CircleProgressBar) view.findViewById(R.id.pb_progress);
        tv_record_info = ((TextView) view.findViewById(R.id.tv_record_info));
        tv_voice_info = ((TextView) view.findViewById(R.id.tv_voice_info));
        cbx_voice = ((CheckBox) view.findViewById(R.id.cbx_voice_icon));
        tv_voice_time = ((TextView) view.findViewById(R.id.tv_voice_time));
        mAnimView = (ImageView) view.findViewById(R.id.img_anima);

        // The layout's hint text holds a format placeholder that is filled with the limit in
        // seconds, e.g. 180 for the default.
        tv_record_info.setText(String.format(tv_record_info.getText().toString(),
                record_time_max / 1000));

        // The ring counts whole seconds, matching the delay / 1000 progress set in onTick, so with
        // a 60 second limit it reaches 60 when the record timer ends.
        v_progress.setMax(record_time_max / 1000);
        btn_record.setOnClickListener(this);
        fl_progress.setOnClickListener(this);
        ll_add_voice.setOnClickListener(this);
    }

    /**
     * Switches the controls between states; FINISH also clears both timers' callbacks and drops
     * the timers, so the next play tap builds a fresh play timer from recordTime.
     */
    public void setView(int type) {
        switch (type) {
            case ORIGINAL:
                ll_add_voice.setVisibility(View.GONE);
                btn_record.setVisibility(View.VISIBLE);
                tv_record_info.setTextColor(getResources().getColor(R.color.c10));
                tv_voice_info.setText(getResources().getString(R.string.rich_recording));
                mHeader.setRightBtnEnable(true);
                mAnimView.setVisibility(View.GONE);
                performAnim(false);
                break;
            case RECORDING:
                ll_add_voice.setVisibility(View.VISIBLE);
                btn_record.setVisibility(View.GONE);
                tv_voice_time.setVisibility(View.GONE);
                ll_add_voice.setSelected(false);
                cbx_voice.setChecked(false);
                cbx_voice.setSelected(false);
                cbx_voice.setEnabled(false);
                ll_add_voice.setClickable(false);
                tv_record_info.setText("");
                tv_record_info.setTextColor(getResources().getColor(R.color.c1));
                tv_voice_info.setText(getResources().getString(R.string.rich_recording));
                tv_record_info.setText(timeParse(0));
                mHeader.setRightBtnEnable(false);
                mAnimView.setVisibility(View.GONE);
                performAnim(false);
                break;
            case FINISH:
                tv_voice_time.setVisibility(View.VISIBLE);
                btn_record.setVisibility(View.VISIBLE);
                ll_add_voice.setSelected(true);
                cbx_voice.setSelected(true);
                cbx_voice.setChecked(false);
                cbx_voice.setEnabled(true);
                ll_add_voice.setClickable(true);
                tv_record_info.setTextColor(getResources().getColor(R.color.c10));
                tv_record_info.setText(getResources().getString(R.string.rich_record_repeat));
                tv_voice_info.setText("语音");
                if (recordTimer != null) {
                    recordTimer.setOnTickCallBack(null);
                    recordTimer = null;
                }

                if (playTimer != null) {
                    playTimer.setOnTickCallBack(null);
                    playTimer = null;
                }

                v_progress.setProgress(0);
                tv_voice_time.setText(timeParse(recordTime));
                mHeader.setRightBtnEnable(true);
                mAnimView.setVisibility(View.VISIBLE);
                performAnim(false);
                break;
            case PLAYING:

                break;
        }
    }

    /**
     * Reloads the animation drawable on every call and then starts or stops it; the resource must
     * be an AnimationDrawable or the cast fails.
     */
    private void performAnim(boolean flag) {
        mAnimView.setImageResource(R.drawable.voice_play_anima_icon);
        AnimationDrawable anim = (AnimationDrawable) mAnimView.getDrawable();
        if (flag) {
            anim.start();
        } else {
            anim.stop();
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores any click that comes within CLICK_DELAY_TIME of the last accepted one, whichever
        // view it hit.
        if ((System.currentTimeMillis() - last_click_time) < CLICK_DELAY_TIME) {
            return;
        }
        last_click_time = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.ll_add_voice:
                // The checkbox flips on each tap: checked means play, unchecked means pause.
                // isRecordState is cleared so the play timer's ticks count delay down.
                cbx_voice.setChecked(!cbx_voice.isChecked());
                isRecordState = false;
                if (cbx_voice.isChecked()) {
                    // No play timer means this is the first play since the last finish, so a timer
                    // of recordTime is built and playback starts after one second; otherwise the
                    // paused timer and player resume.
                    if (playTimer == null) {
                        playTimer = new TrendsTimerUtil(recordTime, INTERVAL_TIME);
                        playTimer.setOnTickCallBack(this);
                        cbx_voice.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A screen closed during the wait has no timer left to start.
                                if (isDestroyed()) {
                                    return;
                                }
                                playTimer.start();
                                presenter.play();
                                performAnim(true);
                            }
                        }, INTERVAL_TIME);
                    } else {
                        performAnim(true);
                        playTimer.resume();
                        presenter.resume();
                    }

                } else {
                    performAnim(false);
                    playTimer.pause();
                    presenter.pause();
                }

                break;

            case R.id.fl_progress:
                // delay stays 0 until the first record tick, which comes one second after the
                // record timer starts, so taps before any time has been counted are ignored.
                if (delay <= 0) {
                    return;
                }

                // Stops the recorder and the record timer, then shows the elapsed time; for
                // example 12000 ms shows as 12 plus the time suffix, and recordTime already holds
                // the same 12000.
                presenter.stopRecord();
                if (recordTimer != null) {
                    recordTimer.cancel();
                    recordTimer.setOnTickCallBack(null);
                    recordTimer = null;
                }
                setView(FINISH);
                tv_voice_time.setText(timeParse(delay));

                break;

            case R.id.btn_record:
                // Recording is refused with a prompt when the test capture fails on Android 5.x.
                if (!isPermissonAllowedOnAndroid5()) {
                    ToastUtil.showTextViewPrompt(getContext().getString(
                            R.string.record_fail_check_permission));
                    return;
                }

                // Any playback in progress is paused before the presenter is reset for a new take.
                if (cbx_voice.isChecked()) {
                    performAnim(false);
                    if (playTimer != null) {
                        playTimer.pause();
                    }
                    if (presenter != null) {
                        presenter.pause();
                    }
                }

                // delay restarts from 0 and both timers are cancelled, so a new take counts from
                // zero and no old tick reaches onTick.
                presenter.reset();
                isRecordState = true;
                delay = 0;
                setView(RECORDING);
                if (recordTimer != null) {
                    recordTimer.cancel();
                    recordTimer.setOnTickCallBack(null);
                    recordTimer = null;
                }

                if (playTimer != null) {
                    playTimer.cancel();
                    playTimer.setOnTickCallBack(null);
                    playTimer = null;
                }

                btn_record.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A screen closed during the wait starts no recorder and no timer.
                        if (isDestroyed()) {
                            return;
                        }
                        // The record timer runs for record_time_max and ticks every second; when
                        // it ends, onFinish stops the recorder.
                        recordTimer = new TrendsTimerUtil(record_time_max, INTERVAL_TIME);
                        recordTimer.setOnTickCallBack(RichRecordActivity.this);
                        if (recordTimer != null) {
                            recordTimer.start();
                        }
                        presenter.startRecord();
                    }
                }, INTERVAL_TIME);
                break;
        }
    }

    @Override
    public void setPresenter(RichRecordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onTick(long millisUntilFinished, TrendsTimerUtil timer) {
        Log.d(TAG, millisUntilFinished + "");
        if (isRecordState) {
            delay = delay + INTERVAL_TIME;
            tv_record_info.setText(timeParse(delay));
            v_progress.setProgress((int) delay / 1000);
            recordTime = delay;
        } else {
            if (delay > 0) {
                delay = delay - INTERVAL_TIME;
            }

            tv_voice_time.setText(timeParse(delay));
        }

    }

    @Override
    public void onFinish() {
        if (isRecordState) {
            presenter.stopRecord();
        } else {
            delay = recordTime;
            tv_voice_time.setText(timeParse(recordTime));
        }

        setView(FINISH);
    }

    /**
     * Whole seconds, rounded down, followed by the time suffix: 59999 ms gives 59.
     */
    public String timeParse(long duration) {
        return duration / 1000 + getResources().getString(R.string.record_time_anchor);
    }

    @Override
    public void saveEnable(boolean enable) {
        mHeader.setRightBtnEnable(enable);
    }

    @Override
    public int getDuration() {
        return (int) Math.rint(recordTime / 1000.0F);
    }

    @Override
    public void onPermissionDenied(List<String> permission) {
        super.onPermissionDenied(permission);
        for (String s : permission) {
            if (!TextUtils.equals(s, Manifest.permission.RECORD_AUDIO)) {
                continue;
            }
            finish();
            break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.flat_out, R.anim.push_bottom_out);
    }

    /**
     * 在 5.x 上通过试录检测录音权限，其他版本不检测
     */
    private boolean isPermissonAllowedOnAndroid5() {
        boolean isOpen = true;
        // KITKAT_WATCH is 20 and M is 23, so only API levels 21 and 22 run the probe.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            int minBuffer = AudioRecord.getMinBufferSize(44100,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // A short 44.1 kHz mono 16-bit capture with a buffer 100 times the minimum; if
            // starting it throws, the microphone is treated as not permitted.
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 44100,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 100 * minBuffer);

            short[] point = new short[minBuffer];
            int readSize = 0;
            try {
                audioRecord.startRecording();
            } catch (Exception e) {
                if (audioRecord != null) {
                    audioRecord.release();
                }
                return false;
            }
            // Reads one chunk of the minimum size; a positive count means audio arrived and access
            // counts as granted, while zero or a negative error code counts as denied.
            readSize = audioRecord.read(point, 0, point.length);
            audioRecord.stop();
            audioRecord.release();
            if (readSize > 0) {
                isOpen = true;
            } else {
                isOpen = false;
            }
        }
        return isOpen;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer.setOnTickCallBack(null);
            recordTimer = null;
        }

        if (playTimer != null) {
            playTimer.cancel();
            playTimer.setOnTickCallBack(null);
            playTimer = null;
        }

        presenter.onDestroyPresenter();
    }
}
