/*
 * A small draggable overlay for a video or voice call, moved through WindowManager layout params
 * and showing a call timer that starts when the first remote video or audio arrives. Callers must
 * supply the window params with updateViewLayoutParams before any drag, and a Handler to receive
 * the tap message. Touches are tracked in raw screen coordinates minus the status bar height.
 * Moves make the view follow the finger, and a release that moved under JUST_CLICK pixels on both
 * axes counts as a tap and posts REMOVE_FLOATING_WINDOW. Any other release snaps the view to the
 * left or right edge.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.message.utils.TimeUtils;
import com.solvotec.im.R;

import io.agora.rtc.IRtcEngineEventHandler;

import java.lang.reflect.Field;

public class VideoChatFloatView extends RelativeLayout {

    private Handler mHandler;
    private TextView mChatTimeTextView;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private int statusBarHeight;
    private int mScreenHeight;
    private int mScreenWidth;
    private boolean isSingleChat;
    private View view;
    private float xInView;
    private float yInView;
    private float xInScreen;
    private float yInScreen;
    private float xDownInScreen;
    private float yDownInScreen;
    /**
     * Tap tolerance in pixels: a release within 5 px of the press on each axis counts as a click.
     */
    private static final int JUST_CLICK = 5;
    /**
     * The what code sent to mHandler when the overlay is tapped.
     */
    public static final int REMOVE_FLOATING_WINDOW = 11111;
    private ImageView quit;
    private RelativeLayout video_content;
    public ImageView imageView;

    /**
     * Set and read only through the accessors; nothing in this class branches on it.
     */
    private int mChatType;
    private int ConnectType;
    public static final int CHAT_TYPE_VIDEO = 1;//视频聊天
    public static final int CHAT_TYPE_VOICE= 2;//语音聊天
    public static final int CONNECT_TYPE_ORIGINATING = 1;//呼叫
    public static final int CONNECT_TYPE_INCOMING = 2;//接听
    public static final int CONNECT_TYPE_CONNECTED = 3;//通话中

    /**
     * Handed out through getRtcEvent; both callbacks start the timer on mChatTimeTextView, with
     * the first decoded remote video doing so only for single chats and the first remote audio
     * frame doing so for any chat.
     */
    private IRtcEngineEventHandler mRtcEvent = new IRtcEngineEventHandler() {

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            if (isSingleChat) {
                TimeUtils.getTimeOfSecond(mChatTimeTextView);
            }
        }

        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            TimeUtils.getTimeOfSecond(mChatTimeTextView);
        }
    };

    int status;

    public VideoChatFloatView(Context context) {
        super(context);
        this.init(context);
    }

    public VideoChatFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public VideoChatFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm;
        // getRealMetrics exists only from API 17 and covers the full display; older versions fall
        // back to the resource metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dm = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getRealMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        // Inflated without a parent and then added with explicit layout params below.
        view = LayoutInflater.from(context).inflate(R.layout.video_chat_float_layout, null, false);
        mChatTimeTextView = (TextView)view.findViewById(R.id.tv_video_chat_time);
        mChatTimeTextView.setText("等待中");
        // A 74dp square bubble placed at the top right with a 100dp bottom margin.
        FrameLayout.LayoutParams par = new FrameLayout.LayoutParams(ScreenUtil.dp2px(74), ScreenUtil.dp2px(74));
        par.bottomMargin = ScreenUtil.dp2px(100);
        par.gravity = Gravity.RIGHT | Gravity.TOP;
        addView(view, par);
    }

    public int getChatType() {
        return mChatType;
    }

    public void setChatType(int chatType) {
        this.mChatType = chatType;
    }

    public int getConnectType() {
        return ConnectType;
    }

    public void setConnectType(int connectType) {
        ConnectType = connectType;
    }

    public boolean isSingleChat() {
        return isSingleChat;
    }

    public void setSingleChat(boolean singleChat) {
        this.isSingleChat = singleChat;
    }

    public IRtcEngineEventHandler getRtcEvent() {
        return mRtcEvent;
    }

    public void updateViewLayoutParams(WindowManager.LayoutParams layoutParams) {
        this.mLayoutParams = layoutParams;
    }

    public void setHandler(Handler mHandler){
        this.mHandler = mHandler;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The finger's offset inside the view, kept so the view stays at that same offset
                // under the finger while dragging.
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                // Every screen y value has the status bar height subtracted, so press, move and
                // release positions share one origin.
                yDownInScreen = event.getRawY() - getStatusBarHeight();
                // The current position starts at the press point, so a press with no move reads as
                // zero displacement on release.
                xInScreen = xDownInScreen;
                yInScreen = yDownInScreen;
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // Example: a press at (300, 800) and a release at (303, 802) differ by 3 and 2,
                // both under 5, so this is a tap and no snap happens.
                if (Math.abs(xDownInScreen - xInScreen) < JUST_CLICK && Math.abs(yDownInScreen - yInScreen) < JUST_CLICK) {
                    if (mHandler != null) {
                        mHandler.obtainMessage(REMOVE_FLOATING_WINDOW).sendToTarget();
                    }
                    break;
                }
                onUpViewPosition();
                break;
            default:
                break;
        }
        return true;
    }

    private void onUpViewPosition() {
        // Snaps by the finger's x: on a 1080 px wide screen a release at x 600 (at least 540) sets
        // x to 1080, while one at x 400 sets it to 0; y keeps the dragged position.
        mLayoutParams.x = (xInScreen >= mScreenWidth / 2 ? mScreenWidth : 0);
        mLayoutParams.y = (int) (yInScreen - yInView);
        mWindowManager.updateViewLayout(this, mLayoutParams);
    }

    private int getStatusBarHeight() {
        // Read once by reflection from the platform's internal dimen class and then cached; a
        // failure leaves 0, so the lookup is retried on the next call and y values stay unshifted
        // until it succeeds.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * 更新小悬浮窗在屏幕中的位置。
     */
    private void updateViewPosition() {
        // Places the view's top-left corner so the original touch offset stays under the finger.
        mLayoutParams.x = (int) (xInScreen - xInView);
        mLayoutParams.y = (int) (yInScreen - yInView);
        mWindowManager.updateViewLayout(this, mLayoutParams);
    }

    /**
     * Returns the same field that setHandler and setmHandler write.
     */
    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }
}
