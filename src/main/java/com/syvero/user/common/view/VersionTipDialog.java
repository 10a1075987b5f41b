/*
 * Builds and shows a version-update prompt whose layout depends on a numeric type. It fills the
 * header and content text, hides or shows sections for that type, and loads optional title and
 * content images once the layout has been measured. The constructor passes every input to
 * initDialog, which inflates the layout, sets text and visibility, and registers two one-shot
 * global-layout listeners that read measured heights before sizing the image views. Both buttons
 * go through dismissDialog, which needs the context to be an Activity, and then call the matching
 * method of the optional listener.
 */
package com.syvero.user.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.user.common.router.ToonImageRouter;

import syvero.com.user.R;

public class VersionTipDialog extends Dialog {

    /**
     * Must be an Activity, because dismissDialog casts it; type 2 also reads a colour from its
     * resources.
     */
    private Context mContext;
    /**
     * Layout variant set by the caller: 1 hides the version line, 2 uses a full background image,
     * 3 hides the header block, and any other value shows the header, version and content.
     */
    private int viewType = 0;
    /**
     * Measured height of the content block, written by its layout listener and used as the height
     * of the content image.
     */
    private int contentHeight;

    public VersionTipDialog(@NonNull Context context, int type, String titleUrl, String contentUrl, String headerTip,
                            String headerVersion, String contentTip, String leftBtnText, String rightBtnText,
                            DialogClickBtnListener listener) {
        // Applies the dialog_normal theme before initDialog sets the layout.
        super(context, R.style.dialog_normal);
        mContext = context;
        viewType = type;
        initDialog(titleUrl, contentUrl, headerTip, headerVersion, contentTip, leftBtnText, rightBtnText, listener);
    }

    private void initDialog(String titleUrl, String contentUrl, String headerTip, String headerVersion,
                            String contentTip, String leftBtnText, String rightBtnText, DialogClickBtnListener listener) {
        setContentView(R.layout.view_version_dialog);
        FrameLayout flVersionTip = (FrameLayout) findViewById(R.id.fl_version_tip);
        TextView tvTip = (TextView) findViewById(R.id.tv_header_tip);
        // Integer math keeps three quarters of the screen width; for example, 1080 / 4 = 270, and
        // 270 * 3 = 810 px.
        tvTip.setMinWidth(ScreenUtil.widthPixels / 4 * 3);
        TextView tvVersion = (TextView) findViewById(R.id.tv_header_version);
        TextView tvContentTip = (TextView) findViewById(R.id.tv_content_tip);
        TextView tvContent = (TextView) findViewById(R.id.tv_show_content);
        Button tvLeft = (Button) findViewById(R.id.btn_left);
        Button tvRight = (Button) findViewById(R.id.btn_right);
        ImageView ivTitle = (ImageView) findViewById(R.id.iv_version_title);
        ImageView ivContent = (ImageView) findViewById(R.id.iv_version_content);
        ImageView ivRoot = (ImageView) findViewById(R.id.iv_whole_view);
        final LinearLayout llContent = (LinearLayout) findViewById(R.id.ll_content);
        final LinearLayout llRoot = (LinearLayout) findViewById(R.id.ll_whole);
        // Long content is capped at a third of the screen height, for example 640 px on a 1920 px
        // screen, and scrolls inside that height through the movement method set below.
        tvContent.setMaxHeight(ScreenUtil.heightPixels / 3);
        tvContent.setMinWidth(ScreenUtil.widthPixels / 4 * 3);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // An empty or null header tip falls back to the default update-tip string.
        if (TextUtils.isEmpty(headerTip)) {
            tvTip.setText(R.string.user_version_update_tip);
        } else {
            tvTip.setText(headerTip);
        }
        // With no content text, both the content tip label and the content body are hidden, but
        // the type branch further down runs later and can make them visible again.
        if (TextUtils.isEmpty(contentTip)) {
            tvContentTip.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(contentTip);
        }
        tvVersion.setText(headerVersion);
        // Heights are known only after layout, so this listener waits for the first layout pass
        // and removes itself so it runs once. It then sizes the content image to the block's
        // measured height before loading it.
        llContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The removal method was renamed in JELLY_BEAN; older releases only have
                        // removeGlobalOnLayoutListener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            llContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            llContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        contentHeight = llContent.getHeight();
                        if (!TextUtils.isEmpty(contentUrl)) {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, contentHeight);
                            ivContent.setLayoutParams(params);
                            new ToonImageRouter().displayImage(ivContent, contentUrl);
                        }
                    }
                });
        // Same one-shot pattern for the whole dialog: in type 2 the title image becomes a
        // background stretched to the root's measured height, otherwise it is loaded into the
        // title slot at its layout size.
        llRoot.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            llRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            llRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        if (!TextUtils.isEmpty(titleUrl)) {
                            if (viewType == 2) {
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, llRoot.getHeight());
                                ivRoot.setLayoutParams(params);
                                new ToonImageRouter().displayImage(ivRoot, titleUrl);
                            } else {
                                new ToonImageRouter().displayImage(ivTitle, titleUrl);
                            }
                        }
                    }
                });
        // Runs after the empty-content check, so the visibility set here overrides what that check
        // set.
        if (viewType == 1) {
            tvVersion.setVisibility(View.GONE);
            tvContentTip.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
        } else if (viewType == 2) {
            // Type 2 drops the title slot's background, recolours the tip text and hides
            // everything else, leaving only the tip and buttons over the background image.
            ivTitle.setBackground(null);
            tvTip.setTextColor(mContext.getResources().getColor(R.color.c12));
            tvVersion.setVisibility(View.GONE);
            tvContentTip.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            ivContent.setVisibility(View.GONE);
        } else if (viewType == 3) {
            flVersionTip.setVisibility(View.GONE);
            tvContentTip.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvVersion.setVisibility(View.VISIBLE);
            tvContentTip.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
        }
        // The left button appears only when it has text, while the right button always shows and
        // falls back to the default update label.
        if (!TextUtils.isEmpty(leftBtnText)) {
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(leftBtnText);
        } else {
            tvLeft.setVisibility(View.GONE);

        }
        if (TextUtils.isEmpty(rightBtnText)) {
            tvRight.setText(R.string.user_version_update);
        } else {
            tvRight.setText(rightBtnText);

        }
        // Each button closes the dialog first, then notifies the listener if one was given.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                if (listener != null) {
                    listener.clickLeft();
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                if (listener != null) {
                    listener.clickRight();
                }
            }
        });
    }

    /**
     * Does nothing once the Activity is finishing; otherwise it posts the dismiss to the UI thread
     * and checks isShowing there, so an already closed dialog is left alone.
     */
    private void dismissDialog() {
        if (!((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (VersionTipDialog.this.isShowing()) {
                        VersionTipDialog.this.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Callbacks for the left and right buttons, each called after the dialog has been asked to
     * close.
     */
    public interface DialogClickBtnListener {
        void clickLeft();

        void clickRight();
    }
}
