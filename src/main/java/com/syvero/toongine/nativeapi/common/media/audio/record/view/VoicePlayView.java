/*
 * Shows a voice clip as a play/pause checkbox, a status label, a time label and a frame animation,
 * and plays a local audio file alongside a countdown timer. setVoice must come first to supply the
 * path and duration in seconds. Clicks on the checkbox or the container then choose play, pause or
 * resume from the checkbox's new checked state and the stored state. setViewState is the only
 * writer of the state field and redraws the widgets for it. Timer ticks update the time label or
 * go to an OnTickListener, and when the timer finishes it stops playback unless that listener
 * takes over.
 */
package com.syvero.toongine.nativeapi.common.media.audio.record.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.adapter.R;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toongine.nativeapi.common.media.audio.play.VoicePlayHelper;
import com.syvero.toongine.nativeapi.common.media.audio.record.AbstractVancedTimer;

import java.io.File;

/**
 * 操作语音功能的view,可用于列表项中,传入Activity可用于播放语音 需要同音频播放一起使用
 */
@NBSInstrumented
public class VoicePlayView extends RelativeLayout implements View.OnClickListener {

    /**
     * Its checked flag stands for "playing"; onClick reads it after the checkbox has already
     * toggled itself, so checked means the user just asked to play.
     */
    private CheckBox cbxPlay;
    private TextView tvFlag, tvTime;
    private ImageView animView;
    private View vwait;
    private String voiceUrl;
    /**
     * Seconds, not milliseconds; timerInitCheck multiplies by 1000 for the countdown and
     * STATE_RESET prints it as is.
     */
    private int time;  //音频时长
    private int state = STATE_RESET;
    private OnTickListener onTickListener;
    private OnViewClickListener onViewClickListener;
    private AbstractVancedTimer playTimer;
    private VoicePlayHelper playHelper;  //播放的帮助类
    private boolean playClickable = true;  //是否可点击播放
    private static final long DOWNLOADTIMEOUT = 30 * 1000;  // 30秒超时
    private View container;
    private View.OnClickListener playClickListener;

    /**
     * The layout is inflated before the play helper is created, and both constructors do the same
     * two steps.
     */
    public VoicePlayView(Context context) {
        super(context);
        initView(context);
        initPlayHelper();
    }

    public VoicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initPlayHelper();
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout to this view, so v is this view and the
        // finds search its children.
        View v = inflate(context, R.layout.toongine_layout_voiceplay, this);
        container = v.findViewById(R.id.toongine_audiorecord_rlvoice);
        cbxPlay = (CheckBox) v.findViewById(R.id.toongine_audiorecord_btnplay);
        tvFlag = (TextView) v.findViewById(R.id.toongine_audiorecord_voiceinfo);
        tvTime = (TextView) v.findViewById(R.id.toongine_audiorecord_voicetime);
        animView = (ImageView) v.findViewById(R.id.toongine_audiorecord_imganima);
        vwait = v.findViewById(R.id.toongine_audiorecord_btnplaywait);
        cbxPlay.setOnClickListener(this);
        container.setOnClickListener(this);
        // Playback is stopped before the listener runs, and true is returned even with no
        // listener, so a long press never also fires a click.
        container.setOnLongClickListener(v1 -> {
            if (onViewClickListener != null) {
                stop();
                onViewClickListener.onLongClick();
                return true;
            }
            return true;
        });
    }

    /**
     * The play helper exists only when the context is an Activity; otherwise playHelper stays null
     * and playVoice runs only the timer.
     */
    private void initPlayHelper() {
        if (getContext() instanceof Activity) {
            playHelper = new VoicePlayHelper((Activity) getContext());
        }
    }

    /**
     * @param voicePath 语音缓存地址或url
     * @param time      时长(s)
     */
    public void setVoice(String voicePath, int time) {
        // Null or empty paths are rejected, but a zero duration is accepted and shown as 0
        // seconds.
        if (TextUtils.isEmpty(voicePath))
            throw new IllegalArgumentException("voicePath must not is null! ");
        if (time < 0)
            throw new IllegalArgumentException("time must >= 0! ");
        voiceUrl = voicePath;
        this.time = time;
        // Resetting refreshes the time label with the new duration.
        setViewState(STATE_RESET);
    }

    /**
     * 播放 注意处理各种状态.目前只处理缓存文件，其它情况请自行处理停止或者播放问题。
     */
    private void play() {
        if (TextUtils.isEmpty(voiceUrl)) {
            throw new NullPointerException("voicePath = null");
        }
        playVoice(voiceUrl);
    }

    /**
     * 重置
     */
    public void reset() {
        setViewState(STATE_RESET);
    }

    /**
     * 播放缓存的路径地址
     *
     * @param filePath
     */
    private void playVoice(String filePath) {
        // If no file exists at the path, nothing happens: state, widgets and timer stay as they
        // were.
        File f = new File(filePath);
        if (f.exists()) {
            playVoice(f);
        }
    }

    /**
     * 播放缓存的文件
     *
     * @param file
     */
    private void playVoice(File file) {
        if (file != null) {
            // A fresh timer is built for each play, so each run counts down the whole duration
            // from the start.
            timerInitCheck();
            setViewState(STATE_PLAYING);
            if (playHelper != null)
                playHelper.startVoice(file.getAbsolutePath()); // 开始播放录音
            playTimer.start();
        }
    }

    private void timerInitCheck() {
        // For example, time 60 gives a 60000 ms countdown that ticks every 1000 ms.
        if (time * 1000 < Integer.MAX_VALUE) {
            playTimer = new AbstractVancedTimer(time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished, int percent) {
                    if (onTickListener != null) {
                        onTickListener.onTick(VoicePlayView.this, millisUntilFinished);
                    } else {
                        VoicePlayView.this.setTime(millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    //播放结束
                    if (onTickListener != null) {
                        onTickListener.onFinish(VoicePlayView.this);
                    } else {
                        VoicePlayView.this.stop();
                    }
                }
            };
        }
    }

    /**
     * 暂停
     */
    private void pause() {
        // The null checks let pause run before any play, when no timer or helper exists yet.
        setViewState(STATE_PAUSE);
        if (playHelper != null)
            playHelper.pause();
        if (playTimer != null)
            playTimer.pause();
    }

    /**
     * 继续
     */
    private void resume() {
        // The timer resumes before the audio, both from where pause left them.
        setViewState(STATE_PLAYING);
        if (playTimer != null)
            playTimer.resume();
        if (playHelper != null)
            playHelper.resume();
    }

    /**
     * Used by the long press and the timer's finish; the timer is cancelled but kept, so getTime
     * can still read its remaining time.
     */
    public void stop() {
        setViewState(STATE_RESET);
        if (playHelper != null)
            playHelper.stopVoice();
        if (playTimer != null)
            playTimer.cancel();
    }

    public static final int STATE_PLAYING = 0;
    public static final int STATE_PAUSE = 1;
    public static final int STATE_RESET = 2;

    /**
     * Public and display-only: setting STATE_PLAYING here changes the widgets and animation but
     * starts no audio or timer.
     */
    public void setViewState(int state) {
        this.state = state;
        switch (state) {
            case STATE_PLAYING:
                //播放状态
                vwait.setVisibility(View.GONE);
                cbxPlay.setVisibility(VISIBLE);
                cbxPlay.setChecked(true);
                tvFlag.setText(getResources().getString(R.string.playing));
                performAnim(true);
                break;
            case STATE_PAUSE:
                //暂停状态
                tvFlag.setText(getResources().getString(R.string.voice));
                cbxPlay.setSelected(true);
                cbxPlay.setChecked(false);
                performAnim(false);
                break;
            case STATE_RESET:
                //重置状态
                cbxPlay.setVisibility(VISIBLE);
                cbxPlay.setSelected(true);
                cbxPlay.setChecked(false);
                tvFlag.setText(getResources().getString(R.string.voice));
                // In the reset state the label shows the full duration, for example "60" followed
                // by the anchor string.
                tvTime.setText(time + getResources().getString(R.string.record_time_anchor));
                performAnim(false);
                break;
        }
    }

    public int getState() {
        return state;
    }

    private void performAnim(boolean startAnmi) {
        // The drawable is set again on every call, so start always runs from the first frame; the
        // cast needs the resource to be an AnimationDrawable.
        animView.setImageResource(R.drawable.voice_play_anim);
        AnimationDrawable anim = (AnimationDrawable) animView.getDrawable();
        // 给ImageView添加动画
        if (startAnmi) {
            anim.start();
        } else {
            anim.stop();
        }
    }

    public void setOnPlayClickListener(View.OnClickListener playClickListener) {
        this.playClickListener = playClickListener;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls wrap the whole handler, so every path reaches the exit call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.toongine_audiorecord_btnplay) {
            //播放按钮
            if (playClickable) {
                // Checked with the stored state at STATE_PAUSE means continue; checked in any
                // other state starts over from the beginning.
                if (cbxPlay.isChecked()) {
                    if (getState() == STATE_PAUSE)
                        resume();
                    else
                        play();
                } else {
                    pause();
                }
                // The external listener runs after the action, gets this view rather than the
                // checkbox, and runs only for checkbox clicks.
                if (playClickListener != null)
                    playClickListener.onClick(this);
            }
        } else if (id == R.id.toongine_audiorecord_rlvoice) {
            //点击容器
            doPlayAction();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void doPlayAction() {
        cbxPlay.performClick();
    }

    public String getTime() {
        // Empty until the first play builds a timer.
        return playTimer == null ? "" : timeParse(playTimer.getmRemainTime());
    }

    public TextView getTimeView() {
        return tvTime;
    }

    public void setTime(long time) {
        tvTime.setText(timeParse(time));
    }

    /**
     * Integer division drops the fraction: 59500 ms gives "59" plus the anchor string. It uses the
     * application context, so it works without a view.
     */
    public static String timeParse(long duration) {
        long time = 0;
        time = duration / 1000;
        return time + AppContextUtils.getAppContext().getResources().getString(R.string.record_time_anchor);
    }

    /**
     * Package-private and only stored and returned here, so a list item can remember its own
     * index.
     */
    int position;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Setting this replaces the default tick display and the default stop on finish.
     */
    public interface OnTickListener {
        void onTick(VoicePlayView contrl, long millisUntilFinished);

        void onFinish(VoicePlayView control);
    }

    public void setOnTickListener(OnTickListener timerCallBack) {
        this.onTickListener = timerCallBack;
    }

    /**
     * Called after a long press has already stopped playback.
     */
    public interface OnViewClickListener {
        void onLongClick();
    }

    public OnViewClickListener getOnViewClickListener() {
        return onViewClickListener;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }
}
