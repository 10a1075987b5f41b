/*
 * Holds the process-wide voice and video call state: one lazily created RtcEngine, audio focus, a
 * looping ringtone player, a Bundle of the current call's data, and the floating mini window shown
 * while a call is minimized. The engine has a single callback that forwards each event it
 * overrides to every handler in eventHandlers, so screens subscribe through addEventHandler.
 * getRtcEngine builds the engine on first use and destroy drops it, so the next getRtcEngine
 * builds a fresh one while registered handlers stay in the list. createMiniWindow registers the
 * window's handler, showMiniWindow attaches the window, and removeFloatingWindow detaches it and
 * unregisters that handler; a shared-preferences flag records whether the window is shown.
 */
package com.syvero.toon.message.chat.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.message.chat.view.VideoChatFloatView;
import com.syvero.toon.message.utils.SharedPreferencesUtils;
import com.solvotec.im.R;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description :    音视频通话动态库帮助类
 */

public class ChatVideoHelper {
    /**
     * Created lazily by getRtcEngine and set back to null by destroy; it also stays null if
     * creation threw, in which case the next getRtcEngine call tries again.
     */
    private RtcEngine mRtcEngine;
    /**
     * Passed as the app id to RtcEngine.create.
     */
    private String agora_app_id_ = "YOUR_AGORA_APP_ID";

    private MyRingtoneManager mMyRingtoneManager;//响铃和拒绝响铃

    /**
     * Null until createDateSave is first called; each later call replaces the previous call's
     * Bundle.
     */
    private Bundle mDataSave;//音视频通话保存内容类

    /**
     * Last window made by createMiniWindow; removeFloatWindow and addMinWindow only change its
     * visibility, and removeFloatingWindow does not clear this reference.
     */
    private VideoChatFloatView floatingView;

    //所有的事件监听，在最小化时候，可以移除事件
    private List<IRtcEngineEventHandler> eventHandlers = new CopyOnWriteArrayList<>();
    /**
     * Assigned by both create and initAudioManager, each of which requests transient focus on the
     * music stream; destroy and onDestoryAudioManager abandon focus through it.
     */
    private AudioManager mAudioManager;

    /**
     * 单例静态内部类
     */
    static class Holder {
        /**
         * Created when Holder is first loaded, which happens on the first getInstance call; JVM
         * class initialization runs this once.
         */
        static ChatVideoHelper instance = new ChatVideoHelper();
    }

    private ChatVideoHelper() {

    }

    public static ChatVideoHelper getInstance() {
        return Holder.instance;
    }

    /**
     * 获取RtcEngine 实例
     * @return RtcEngine
     */
    public RtcEngine getRtcEngine() {
        if (mRtcEngine == null) {
            mRtcEngine = create();
        }
        return mRtcEngine;
    }

    /**
     * RtcEngine初始化
     * @return RtcEngine
     */
    private RtcEngine create() {
        try {
             // Audio focus is requested before the engine is created, with transient gain on the
             // music stream and no focus-change listener.
             mAudioManager = (AudioManager) AppContextUtils.getAppContext().getSystemService(Context.AUDIO_SERVICE);
            if (mAudioManager != null) {
                mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
            // This anonymous handler is the engine's only callback; each override calls super and
            // then passes the same arguments to every handler in eventHandlers, so a screen
            // subscribes through addEventHandler instead of giving the engine its own handler.
            mRtcEngine = RtcEngine.create(AppContextUtils.getAppContext(), agora_app_id_, new IRtcEngineEventHandler() {

                @Override // 收到对方音频流
                public void onFirstRemoteAudioFrame(int uid, int elapsed) {
                    super.onFirstRemoteAudioFrame(uid, elapsed);
                    // Handlers are called in the order they were added; each loop walks a
                    // snapshot, so handlers may be added or removed from any thread meanwhile.
                    for (IRtcEngineEventHandler eventHandler : eventHandlers) {
                        eventHandler.onFirstRemoteAudioFrame(uid, elapsed);
                    }
                }

                @Override // 加入频道
                public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                    super.onJoinChannelSuccess(channel, uid, elapsed);
                    for (IRtcEngineEventHandler eventHandler : eventHandlers) {
                        eventHandler.onJoinChannelSuccess(channel, uid, elapsed);
                    }
                }

                @Override //错误回调
                public void onError(int err) {
                    super.onError(err);
                    for (IRtcEngineEventHandler eventHandler : eventHandlers) {
                        eventHandler.onError(err);
                    }
                }

                @Override //通话统计
                public void onRtcStats(RtcStats stats) {
                    super.onRtcStats(stats);
                    for (IRtcEngineEventHandler eventHandler : eventHandlers) {
                        eventHandler.onRtcStats(stats);
                    }
                }

                @Override //音量提示
                public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
                    super.onAudioVolumeIndication(speakers, totalVolume);
                    for (IRtcEngineEventHandler eventHandler : eventHandlers) {
                        eventHandler.onAudioVolumeIndication(speakers, totalVolume);
                    }
                }

                @Override //网络质量
                public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
                    super.onNetworkQuality(uid, txQuality, rxQuality);
                    for (IRtcEngineEventHandler eventHandler : eventHandlers) {
                        eventHandler.onNetworkQuality(uid, txQuality, rxQuality);
                    }
                }

                @Override //对方加入
                public void onUserJoined(int uid, int elapsed) {
                    super.onUserJoined(uid, elapsed);
                    for (IRtcEngineEventHandler eventHandler : eventHandlers) {
                        eventHandler.onUserJoined(uid, elapsed);
                    }
                }

                @Override // 对方离开回调
                public void onUserOffline(int uid, int reason) {
                    super.onUserOffline(uid, reason);
                    for (IRtcEngineEventHandler eventHandler : eventHandlers) {
                        eventHandler.onUserOffline(uid, reason);
                    }
                }

                @Override //对方视频开启或者关闭
                public void onUserMuteVideo(int uid, boolean muted) {
                    super.onUserMuteVideo(uid, muted);
                    for (IRtcEngineEventHandler eventHandler : eventHandlers) {
                        eventHandler.onUserMuteVideo(uid, muted);
                    }
                }

                @Override
                public void onUserEnableVideo(int uid, boolean enabled) {
                    super.onUserEnableVideo(uid, enabled);
                    for (IRtcEngineEventHandler eventHandler : eventHandlers) {
                        eventHandler.onUserEnableVideo(uid, enabled);
                    }
                }

                @Override //首个视频帧解码
                public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
                    super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
                    for (IRtcEngineEventHandler eventHandler : eventHandlers) {
                        eventHandler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
                    }
                }

                @Override //连接丢失
                public void onConnectionLost() {
                    super.onConnectionLost();
                    for (IRtcEngineEventHandler eventHandler : eventHandlers) {
                        eventHandler.onConnectionLost();
                    }
                }

                @Override
                public void onAudioRouteChanged(int routing) {
                    super.onAudioRouteChanged(routing);
                    for (IRtcEngineEventHandler eventHandler : eventHandlers) {
                        eventHandler.onAudioRouteChanged(routing);
                    }
                }

            });
        } catch (Exception e) {
            // On any exception the stack trace is printed and mRtcEngine keeps its earlier value,
            // which is null when reached from getRtcEngine.
            e.printStackTrace();
        }
        return mRtcEngine;
    }

    /**
     * 去除rtcEngine实例
     */
    public void destroy() {
        // The field is cleared so that a later getRtcEngine builds a new engine; eventHandlers is
        // not cleared, so registered handlers keep receiving events from that new engine.
        mRtcEngine = null;
        RtcEngine.destroy();
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(null);
        }
    }

    /**
     * 获取响铃，拒绝声音管理
     * @return MyRingtoneManager
     */
    public MyRingtoneManager getRingtoneManager() {
        if (mMyRingtoneManager == null) {
            mMyRingtoneManager = new MyRingtoneManager();
        }
        return mMyRingtoneManager;
    }

    /**
     * 音视频Bundle创建
     * @param bundleBuider
     */
    public void createDateSave(BundleBuider bundleBuider) {
        // The Bundle returned by build is stored as is, so later puts on the same builder also
        // change the saved data.
        mDataSave = bundleBuider.build();
    }


    /**
     * 获取音视频通话，保存的相关数据
     * @return Bundle
     */
    public Bundle getDataSave() {
        return mDataSave;
    }

    /**
     * Chained setters write fixed keys into one Bundle; for example new
     * BundleBuider().putSessionId("s").putSingleChat(true).build() yields a Bundle with
     * "sessionId" = "s" and "singleChat" = true.
     */
    public static class BundleBuider {
        private Bundle dataSave;
        public BundleBuider() {
            dataSave = new Bundle();
        }

        public BundleBuider putSessionId(String sessionId) {
            dataSave.putString("sessionId", sessionId);
            return this;
        }

        public BundleBuider putMyFeedId(String myFeedId) {
            dataSave.putString("myFeedId", myFeedId);
            return this;
        }

        public BundleBuider putTalker(String talker) {
            dataSave.putString("talker", talker);
            return this;
        }

        public BundleBuider putSingleChat(boolean singleChat) {
            dataSave.putBoolean("singleChat", singleChat);
            return this;
        }

        public BundleBuider putOperatorName(String operatorName) {
            dataSave.putString("operatorName", operatorName);
            return this;
        }

        /**
         * 对方的videoId
         * 群聊和单聊不同角色都会有的，主要用来区分对方加入的和离开的角色是那个实体，在群聊的对方加入离开回调中，无法获取内容
         * @param operation
         * @return
         */
        public BundleBuider putOperation(String operation) {
            dataSave.putString("operation", operation);
            return this;
        }

        /**
         * Stored under the key "time".
         */
        public BundleBuider putjoiTime(long time) {
            dataSave.putLong("time", time);
            return this;
        }

        public Bundle build() {
            return dataSave;
        }
    }

    /**
     * 响铃拒绝铃声 管理类
     */
    public static class MyRingtoneManager {
        MediaPlayer mediaPlayer;
        AudioManager audioManager;

        //响铃
        public void ringing(boolean isSend) {
            // Any earlier player is released first, so repeated calls never leave two players
            // looping at once.
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(null);
                try {
                    // Both directions use the same raw resource; if opening, reading or preparing
                    // it throws IOException, that is swallowed and the new player is left
                    // unstarted.
                    AssetFileDescriptor file = AppContextUtils.getAppContext().getResources().openRawResourceFd(R.raw.em_outgoing);
                    mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                    file.close();
                    float volume;
                    // Outgoing ringing (isSend true) plays at 0.8 on both channels, incoming
                    // ringing at 0.5.
                    if (isSend) {
                        volume = 0.8f;
                    } else {
                        volume = 0.5f;
                    }
                    mediaPlayer.setVolume(volume, volume);
                    mediaPlayer.prepare();
                    // Looping keeps the tone going until stopRinging or the next ringing call
                    // replaces the player.
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                } catch (IOException e) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //关闭声音
        public void stopRinging() {
            // Only a playing player is stopped, released and cleared; a player that never started
            // stays assigned to mediaPlayer.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.setVolume(0.7f, 0.7f);
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        //释放
        public void release() {
            // Restores normal audio mode and unmutes the microphone, and only when audioManager
            // has been set.
            if (audioManager != null) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setMicrophoneMute(false);
            }
        }

    }


    /**
     * 创建小窗口
     *
     * @return
     */
    public VideoChatFloatView createMiniWindow(Context context, View.OnClickListener listener) {
        VideoChatFloatView mFloatingView = new VideoChatFloatView(context);

        // Keeping the view in floatingView lets removeFloatWindow and addMinWindow hide or show it
        // later.
        floatingView = mFloatingView;
        // The Handler is built without a Looper, so it binds to the calling thread's Looper; this
        // method must run on a thread that has one, usually the main thread.
        mFloatingView.setHandler(new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // REMOVE_FLOATING_WINDOW：悬浮窗请求恢复为全屏
                if (msg.what == VideoChatFloatView.REMOVE_FLOATING_WINDOW) {
                    // The listener runs after removeFloatingWindow and receives the same view that
                    // was just detached.
                    removeFloatingWindow(mFloatingView);
                    if (listener != null) {
                        listener.onClick(mFloatingView);
                    }
                }
                // Returning false lets the Handler fall through to its own handleMessage, which
                // does nothing by default.
                return false;
            }
        }));

        // While minimized, the window's own event handler receives engine events through the
        // forwarding set up in create.
        addEventHandler(mFloatingView.getRtcEvent());
        return mFloatingView;
    }

    /**
     * 移除小窗口
     *
     * @param mFloatingView
     */
    public void removeFloatingWindow(VideoChatFloatView mFloatingView) {
        // A null view is ignored. Any exception, for example from removing a view that is not
        // attached, is swallowed, and because removeView comes first such a failure also skips
        // unregistering the handler and resetting the float-window flag.
        if (mFloatingView != null) {
            try {
                WindowManager windowManager = (WindowManager) AppContextUtils.getAppContext().getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeView(mFloatingView);
                removeCurEvent(mFloatingView.getRtcEvent());
                SharedPreferencesUtils.getInstance().putIsFloatWindow(false);
            } catch (Exception e) {
            }
        }
    }


    /**
     * 添加事件
     *
     * @param iRtcEngineEventHandler
     */
    public void addEventHandler(IRtcEngineEventHandler iRtcEngineEventHandler) {
        // CopyOnWriteArrayList allows duplicates, so adding the same handler twice delivers each
        // event to it twice, and a single removeCurEvent call removes only one copy.
        eventHandlers.add(iRtcEngineEventHandler);
    }

    /**
     * 移除事件
     *
     * @param iRtcEngineEventHandler
     */
    public void removeCurEvent(IRtcEngineEventHandler iRtcEngineEventHandler) {
        if (iRtcEngineEventHandler != null) {
            eventHandlers.remove(iRtcEngineEventHandler);
        }
    }

    public void removeFloatWindow() {
        if (floatingView != null) {
            // INVISIBLE only hides the view; it stays attached to the WindowManager and its event
            // handler stays registered.
            floatingView.setVisibility(View.INVISIBLE);
        }
    }
    public void addMinWindow() {
        if (floatingView != null) {
            floatingView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 显示最小化悬浮框
     */
    public void showMiniWindow(VideoChatFloatView miniWindow) {
        WindowManager windowManager = (WindowManager) AppContextUtils.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            int screenWidth = windowManager.getDefaultDisplay().getWidth();
            int screenHeight = windowManager.getDefaultDisplay().getHeight();
            WindowManager.LayoutParams mFloatingViewParams = new WindowManager.LayoutParams();
            // On API 26 and above, windows drawn over other apps need TYPE_APPLICATION_OVERLAY;
            // older versions use TYPE_TOAST.
            mFloatingViewParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_TOAST;
            mFloatingViewParams.format = PixelFormat.RGBA_8888;
            // Not focusable and not touch-modal, so key input goes to the window beneath and
            // touches outside the mini window pass through to other windows.
            mFloatingViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
            mFloatingViewParams.gravity = Gravity.TOP | Gravity.LEFT;
            mFloatingViewParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mFloatingViewParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // With TOP|LEFT gravity, x and y are offsets from the top-left corner, so the full
            // screen width and height request the bottom-right corner.
            mFloatingViewParams.x = screenWidth;
            mFloatingViewParams.y = screenHeight;
            // The view receives the same params object that is then passed to addView.
            miniWindow.updateViewLayoutParams(mFloatingViewParams);
            windowManager.addView(miniWindow, mFloatingViewParams);

            // The flag is set only after addView returns; removeFloatingWindow clears it.
            SharedPreferencesUtils.getInstance().putIsFloatWindow(true);
        }
    }

    /**
     * Requests the same transient music-stream focus as create, without creating the engine.
     */
    public void initAudioManager() {
        mAudioManager = (AudioManager) AppContextUtils.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * Abandons audio focus but, unlike destroy, leaves the engine in place.
     */
    public void onDestoryAudioManager() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(null);
        }
    }

}
