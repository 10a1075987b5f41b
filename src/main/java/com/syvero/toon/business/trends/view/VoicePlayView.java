/*
 * A compound view that plays one voice clip: a CheckBox toggles play and pause, labels show status
 * and duration, an AnimationDrawable runs while playing, and a spinning view covers downloads.
 * setVoice must come first, since play throws without a URL. Taps on the container or the checkbox
 * go through onClick, which reads the checkbox's new checked state and calls play, resume or
 * pause. play resolves the URL to a cached local file, downloading it first if needed.
 * playVoice(File) then drives the shared timer and VoicePlayHelper, while setViewState keeps the
 * widgets in step with mState.
 */
package com.syvero.toon.business.trends.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.trends.util.TrendsTimerUtil;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.common.tooncloud.FileTransferListener;
import com.syvero.toon.common.tooncloud.SysCloudManager;
import com.syvero.toon.common.tooncloud.utils.MD5Utils;
import com.syvero.toon.common.utils.scould.UpDownManager;
import com.syvero.toon.common.utils.scould.inteface.SimpleDownloadCallback;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.message.chat.utils.VoicePlayHelper;

import java.io.File;
import java.security.NoSuchAlgorithmException;

public class VoicePlayView extends RelativeLayout implements View.OnClickListener {

    /**
     * Static, so one timer serves every instance; each play rebinds it to this view's callback and
     * duration, and stop on any view cancels it.
     */
    private static TrendsTimerUtil mPlayTimer;
    private View container;
    private View v_play_parent;
    private VoicePlayView.OnTickListener onTickListener;
    private long current_time;
    /**
     * Clip length in seconds, as passed to setVoice.
     */
    private int mTime;
    /**
     * Created only when the context is an Activity, so every use is null-checked.
     */
    private VoicePlayHelper mPlayHelper;
    private OnClickListener mPlayClickListener;
    private TrendsTimerUtil.ITimerCallBack timerCallBack;
    private CheckBox cbx_play;
    private ImageView mAnimView;
    private TextView tv_flag;
    private TextView tv_time;
    private String mVoiceUrl;
    /**
     * Logical playback state. setViewState only changes widgets, so methods assign this first and
     * then pass it on.
     */
    private int mState = STATE_RESET;
    private View v_wait;
    private VoicePlayView mAttachView;
    int position;
    private OnViewClickListener onViewClickListener;

    public static final int STATE_PLAYING = 0;
    public static final int STATE_PAUSE = 1;
    public static final int STATE_RESET = 2;
    public static final int STATE_DOWNLOAD = 3;
    /**
     * Only passed to setViewState; mState is never set to this value.
     */
    public static final int STATE_DOWNLOAD_FINISH = 4;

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
        // inflate attaches the layout to this view and returns it, so the lookups search the
        // inflated tree.
        View container = inflate(context, R.layout.view_voice_play, this);
        this.container = container.findViewById(R.id.rl_voice);
        v_play_parent = container.findViewById(R.id.flt_play);
        cbx_play = (CheckBox) container.findViewById(R.id.btn_play);
        tv_flag = (TextView) container.findViewById(R.id.tv_voice_info);
        tv_time = (TextView) container.findViewById(R.id.tv_voice_time);
        mAnimView = (ImageView) container.findViewById(R.id.img_anima);
        v_wait = container.findViewById(R.id.btn_play_wait);
        cbx_play.setOnClickListener(this);
        this.container.setOnClickListener(this);
        // A long press stops playback before calling the listener, but only when a listener is
        // set; it always consumes the event, so no click follows.
        this.container.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onViewClickListener != null) {
                    stop();
                    onViewClickListener.onLongClick();
                }
                return true;
            }
        });
    }

    private void initPlayHelper() {
        if (getContext() instanceof Activity) {
            mPlayHelper = new VoicePlayHelper((Activity) getContext());
        }
    }

    /**
     * Rejects an empty URL or a negative duration. A valid call shows the reset look with the new
     * duration, but it neither changes mState nor stops a clip that is already playing.
     */
    public void setVoice(String voiceUrl, int time) {
        if (TextUtils.isEmpty(voiceUrl)) {
            throw new IllegalArgumentException("voicePath must not is null! ");
        } else if (time < 0) {
            throw new IllegalArgumentException("time must >= 0! ");
        } else {
            this.mVoiceUrl = voiceUrl;
            this.mTime = time;
            setViewState(STATE_RESET);
        }
    }

    // 播放
    private void play() {
        // Throws if setVoice was never called.
        if (TextUtils.isEmpty(mVoiceUrl)) {
            throw new NullPointerException("voicePath = null");
        }
        playVoice(mVoiceUrl);
    }
    public void reset() {
        setViewState(STATE_RESET);
    }

    /**
     * Handles three sources: URLs that SysCloudManager.isSyswinUrl accepts, other http URLs, and
     * local file paths. An empty URL or a missing local file does nothing and leaves the state as
     * it is.
     */
    private void playVoice(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                if (SysCloudManager.isSyswinUrl(url)) {
                    // The cache name is the MD5 of the URL bytes, or the URL's hashCode if MD5 is
                    // unavailable, so the same URL finds the same file on later plays.
                    String path = CommonFilePathConfig.DIR_APP_CACHE_VOICE + "/";
                    try {
                        path += MD5Utils.md5ReStr(url.getBytes());
                    } catch (NoSuchAlgorithmException e) {
                        path += url.hashCode();
                    }
                    final File saveFile = new File(path);
                    if (saveFile.exists()) {
                        playVoice(saveFile);
                    } else {
                        // Shows the spinner and hides the checkbox until the download ends.
                        mState = STATE_DOWNLOAD;
                        setViewState(mState);
                        SysCloudManager.getInstance().downloadFile(url, saveFile, new FileTransferListener() {
                            @Override
                            public void onStart(String localId) {}

                            @Override
                            public void onProgress(long currentSize, long totalSize) {}

                            @Override
                            public void onSuccess(String localId) {
                                playVoice(saveFile);
                            }

                            @Override
                            public void onFail(int errorCode) {
                                // A failed download restores the play button and resets the state
                                // so the next tap starts playback again.
                                mState = STATE_RESET;
                                // STATE_RESET hides the spinner but never makes the checkbox
                                // visible again, so STATE_DOWNLOAD_FINISH is applied first to
                                // bring it back.
                                setViewState(STATE_DOWNLOAD_FINISH);
                                setViewState(mState);
                            }
                        });
                    }
                } else {
                    // Other URLs are cached under the URL's hashCode with an .amr extension; after
                    // a download, whatever file the callback hands back is played.
                    String fileName = String.valueOf(url.hashCode()) + ".amr";
                    File file = new File(CommonFilePathConfig.DIR_APP_CACHE_VOICE, fileName);
                    if (file.exists()) {
                        playVoice(file);
                    } else {
                        mState = STATE_DOWNLOAD;
                        setViewState(mState);
                        UpDownManager.getInstance().downloadFile(url, CommonFilePathConfig.DIR_APP_CACHE_VOICE, ".amr", new SimpleDownloadCallback() {
                            @Override
                            public void postSuccess(File file) {
                                playVoice(file);
                            }

                            @Override
                            public void postFail(File file, int errorCode) {
                                mState = STATE_RESET;
                                setViewState(STATE_DOWNLOAD_FINISH);
                                setViewState(mState);
                            }
                        });
                    }
                }
            } else {
                // Anything that does not start with http is treated as a local path.
                File file = new File(url);
                if (file.exists()) {
                    playVoice(file);
                }
            }
        }
    }

    /**
     * Shows the playing look at once, but starts the helper and the timer only after the timer's
     * down interval, posted on this view.
     */
    private void playVoice(final File file) {
        if (file != null) {
            timerInitCheck();
            mState = STATE_PLAYING;
            setViewState(mState);
            mPlayTimer.pause(false);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != mPlayHelper) {
                        mPlayHelper.startVoice(file.getAbsolutePath());
                    }
                    mPlayTimer.start();
                }
            }, mPlayTimer.getDownInterval());
        }
    }

    /**
     * Creates the shared timer on first use, then on every play binds it to this view's callback
     * and duration. Seconds become milliseconds, with 1000 as the second argument: a 12-second
     * clip gives 12000 and 1000.
     */
    private void timerInitCheck() {
        if (mPlayTimer == null) {
            mPlayTimer = new TrendsTimerUtil();
        }
        mPlayTimer.setOnTickCallBack(timerCallBack);
        mPlayTimer.setTime(mTime * 1000, 1000);
    }

    private void pause() {
        mState = STATE_PAUSE;
        setViewState(mState);
        // The helper may be null and the timer exists only after a first play, so both are checked
        // in pause, resume and stop.
        if (null != mPlayHelper) {
            mPlayHelper.pause();
        }
        if (null != mPlayTimer) {
            mPlayTimer.pause();
        }
    }

    private void resume() {
        mState = STATE_PLAYING;
        setViewState(mState);
        if (null != mPlayTimer) {
            mPlayTimer.resume();
        }
        if (null != mPlayHelper) {
            mPlayHelper.resume();
        }
    }

    public void stop() {
        mState = STATE_RESET;
        setViewState(mState);
        if (null != mPlayHelper) {
            mPlayHelper.stopVoice();
        }
        if (null != mPlayTimer) {
            // The timer is shared, so this cancels the ticks of whichever view last started
            // playing.
            mPlayTimer.cancel();
        }
    }

    /**
     * Changes widgets only, never mState, and unknown states do nothing. PAUSE leaves the spinner
     * and the checkbox visibility as they are, and RESET rewrites the duration label from mTime.
     */
    public void setViewState(int state) {
        switch (state) {
            case STATE_PLAYING:
                v_wait.setVisibility(GONE);
                cbx_play.setVisibility(VISIBLE);
                cbx_play.setChecked(true);
                tv_flag.setText(getResources().getString(R.string.playing));
                showDownLoadCircle(false);
                performAnim(true);
                break;
            case STATE_PAUSE:
                tv_flag.setText(getResources().getString(R.string.voice));
                cbx_play.setSelected(true);
                cbx_play.setChecked(false);
                performAnim(false);
                break;
            case STATE_RESET:
                cbx_play.setSelected(true);
                cbx_play.setChecked(false);
                tv_flag.setText(getResources().getString(R.string.voice));
                tv_time.setText(mTime + getResources().getString(R.string.record_time_anchor));
                showDownLoadCircle(false);
                performAnim(false);
                break;
            case STATE_DOWNLOAD:
                showDownLoadCircle(true);
                performAnim(false);
                cbx_play.setVisibility(GONE);
                break;
            case STATE_DOWNLOAD_FINISH:
                showDownLoadCircle(false);
                cbx_play.setVisibility(VISIBLE);
                break;
        }
    }

    public int getState() {
        return mState;
    }

    /**
     * Reloads the animation resource on every call; the drawable must be an AnimationDrawable, or
     * the cast throws.
     */
    private void performAnim(boolean isStart) {
        mAnimView.setImageResource(R.drawable.voice_play_anima_icon);
        AnimationDrawable animationDrawable = (AnimationDrawable) mAnimView.getDrawable();
        if (isStart) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
    }

    private void showDownLoadCircle(boolean b) {
        if (b) {
            v_wait.setVisibility(VISIBLE);
            v_wait.startAnimation(AnimationUtils.loadAnimation(AppContextUtils.getAppContext(), R.anim.rotate_anim));
        } else {
            v_wait.clearAnimation();
            v_wait.setVisibility(GONE);
        }
    }

    public void setOnPlayClickListener(OnClickListener onClickListener) {
        mPlayClickListener = onClickListener;
    }

    public void setOnTickCallBack(TrendsTimerUtil.ITimerCallBack callBack) {
        timerCallBack = callBack;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.rl_voice:
                // performClick toggles the checkbox and then calls back into this method with
                // btn_play.
                doPlayAction();
                break;
            case R.id.btn_play:
                if (mPlayClickListener != null) {
                    mPlayClickListener.onClick(view);
                }
                // isChecked already holds the state after the toggle: checked means play, resuming
                // if paused and starting from the beginning otherwise, while unchecked means
                // pause. The external play listener runs before either.
                if (cbx_play.isChecked()) {
                    if (getState() == STATE_PAUSE) {
                        resume();
                    } else {
                        play();
                    }
                } else {
                    pause();
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void doPlayAction() {
        cbx_play.performClick();
    }

    /**
     * Remaining time minus one down interval: 5000 left with a 1000 interval gives 4000, shown as
     * 4 followed by the anchor string. The timer exists only after the first play, so calling this
     * earlier throws.
     */
    public String getTime() {
        return timeParse(mPlayTimer.getMillisUntilFinished() - mPlayTimer.getDownInterval());
    }

    public TextView getTimeView() {
        return tv_time;
    }

    public void setTime(long time ) {
        tv_time.setText(timeParse(time));
    }

    public void attach(VoicePlayView playView) {
        mAttachView = playView;
    }

    public void unAttach() {
        mAttachView = null;
    }

    /**
     * Integer division drops the remainder, so 4999 ms shows as 4.
     */
    public static String timeParse(long duration) {
        return duration / 1000  + AppContextUtils.getAppContext().getResources().getString(R.string.record_time_anchor);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public interface OnTickListener{
        void onTick(VoicePlayView voicePlayView, long current_time);
        void onFinish(VoicePlayView voicePlayView);
    }

    public void setOnTickListener(OnTickListener timerCallBack){
        this.onTickListener = timerCallBack;
    }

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
