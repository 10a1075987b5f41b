/*
 * Popup offering a one-tap send of the newest picture. `showPop` fetches a recent picture path off
 * the main thread and compares it with the path last offered, which is kept in shared preferences.
 * Only a new, non-empty path is loaded into the thumbnail, shown above the anchor view and saved,
 * so each picture is offered once. Tapping the popup dismisses it and passes the path to the
 * listener. Without a tap it dismisses itself after 3000 ms. Errors from the lookup, and a path
 * already offered, leave the popup unshown.
 */
package com.syvero.toon.message.chat.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.chat.model.ChatDocFileModel;
import com.solvotec.im.R;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatQuickSendPicPopView extends PopupWindow {
    private Context mContext;
    private OnQuickSendPopListener mListener;
    private ImageView mPic;
    private ToonDisplayImageConfig mConfig;
    private String mImgPath;

    /**
     * Shared-preferences key for the last path offered.
     */
    private final String QUICK_SEND_PIC_PATH = "quick_send_pic_path";

    public interface OnQuickSendPopListener {
        void onQuickSendPic(String path);
    }

    public void setListener(OnQuickSendPopListener listener) {
        mListener = listener;
    }

    public ChatQuickSendPicPopView(Context context) {
        super(context);
        mContext = context;

        // The same color is used while loading, for an empty URI and on failure. `RGB_565` stores
        // 2 bytes per pixel instead of 4.
        mConfig = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.color.c8).showImageForEmptyUri(R.color.c8).showImageOnFail(R.color.c8)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        initView();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.chat_quick_send_pic_pop, null);
        mPic = (ImageView) view.findViewById(R.id.iv_quick_send_pic);

        // A non-null, fully transparent background lets the popup handle outside touches and the
        // back key on older platform versions without drawing anything.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PopupAnimationAlpha);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The popup is closed before the listener runs, so the listener works with the
                // popup already gone.
                dismiss();
                if (mListener != null) {
                    mListener.onQuickSendPic(mImgPath);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        setContentView(view);
    }

    public void showPop(final View view) {
        ChatDocFileModel mFileModel = new ChatDocFileModel();
        // The lookup runs on the computation scheduler and its results arrive on the main thread,
        // where the views can be touched.
        mFileModel.getRecentPic(mContext, 30)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        // The stored path is read on each emission, so a picture saved by an
                        // earlier popup is skipped.
                        String path = SharedPreferencesUtil.getInstance().getObject(QUICK_SEND_PIC_PATH, String.class);
                        if (!TextUtils.isEmpty(s) && !TextUtils.equals(path,s)) {
                            mImgPath = s;
                            ToonImageLoader.getInstance().displayImage("file://" + s, mPic, mConfig);
                            show(view);

                            // The path is saved right after showing, before any tap, so the same
                            // picture is not offered again even if it is never sent.
                            SharedPreferencesUtil.getInstance().setObject(QUICK_SEND_PIC_PATH, mImgPath);
                        }
                    }
                });
    }


    private void show(View view) {
        // Anchored to the window's bottom-end corner, inset 8 dp from the side. It sits 12 dp plus
        // the anchor's height from the bottom; for a 48 px anchor at density 2 the y offset is 24
        // + 48 = 72 px.
        showAtLocation(view, Gravity.END | Gravity.BOTTOM, ScreenUtil.dp2px(8),  ScreenUtil.dp2px(12) + view.getHeight());
        //预显示3s钟
        Timer timer = new Timer();
        // `TimerTask` runs on the timer's own thread, so `dismiss` is posted to the UI thread. The
        // cast means the context must be an `Activity`.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }
        }, 3000);
    }
}
