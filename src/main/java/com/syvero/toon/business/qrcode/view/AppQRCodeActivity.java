/*
 * Shows a QR code that links to the app's download page, with a description and a share button,
 * under a titled header. The content view creates the presenter, and the presenter then receives
 * the header's more button clicks and share taps. showSavePhotoPopupWindow opens a popup whose
 * save button arrives in onClick. That handler draws the content view into a bitmap, passes it to
 * the presenter's screenShots and recycles it. mView and mPopupWindow are shared by these steps,
 * so saving only works after the content view has been built and the popup has been shown.
 */
package com.syvero.toon.business.qrcode.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.qrcode.contract.AppQRCodeContact;
import com.syvero.toon.business.qrcode.presenter.AppQRCodePresenter;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.CCardPopupWindow;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.log.ToonLog;

public class AppQRCodeActivity extends BaseTitleActivity implements AppQRCodeContact.View, View.OnClickListener {

    /**
     * Created in onCreateContentView. The header listeners read it only when clicked, so it does
     * not matter that the header may be built first.
     */
    private AppQRCodePresenter mPresenter;

    private View mView;
    private CCardPopupWindow mPopupWindow;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.scanner_card_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        builder.setNormalIcon(R.drawable.common_dot_more_white_vertical_new, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.onRightBtnClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter is created before the listeners below that call it.
        mPresenter = new AppQRCodePresenter(this);
        mView = View.inflate(this, R.layout.qrcode_of_app, null);
        //隐藏滚动条
        mView.setVerticalScrollBarEnabled(false);
        mView.setFocusable(true);
        LinearLayout imageLayout;
        LinearLayout wholeView;

        ImageView imQRCode;
        TextView appDesc;
        wholeView = mView.findViewById(R.id.ll_app_qrcode_all);
        imageLayout = mView.findViewById(R.id.ll_qrcode_of_app_image);

        imQRCode = imageLayout.findViewById(R.id.im_qrcode_show_image);
        appDesc = mView.findViewById(R.id.tv_qrcode_of_app_desc);
        // Fills the description's format string with the app name.
        appDesc.setText(String.format(getResources().getString(R.string.scan_desc), getString(R.string.toon_name)));

        //设置二维码的宽度
        new QRCodeShowUtils().setQRCodeWidth(wholeView, imQRCode);
        String content = "http://a.app.qq.com/o/simple.jsp?pkgname=com.syvero.menchengtoon";
        // The download link is encoded into a QR drawable.
        imQRCode.setImageDrawable(new QRCodeShowUtils().generateDrawable(content));

        RippleView mSharePersonalCard = mView.findViewById(R.id.rp_share_app);

        mSharePersonalCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The whole content view is passed so the presenter shares the full card, not just
                // the code image.
                mPresenter.dealShare(mView);
            }
        });

        return mView;
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    //点保存出来的dialog的提示
    @Override
    public void showSavePhotoPopupWindow() {
        // Passing this as the listener sends the popup's button taps to onClick. Only button 1
        // (save) stays visible.
        mPopupWindow = new CCardPopupWindow(this, this);
        mPopupWindow.getButton1().setTextColor(getResources().getColor(R.color.guide_blue));
        mPopupWindow.getButton2().setVisibility(View.GONE);
        mPopupWindow.getButton1().setBackgroundResource(R.drawable.rect);
        mPopupWindow.getButton1().setText(R.string.qrcode_save_picture);
        mPopupWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.accept://本地保存按钮
                // mPopupWindow is non-null here because the popup is the only view that registers
                // this class as its listener.
                mPopupWindow.dismiss();
                // Returns null if the view has no size yet or drawing fails, which shows the
                // failure toast below.
                Bitmap bmb = takeScreenShot();
                if (bmb == null) {
                    ToastUtil.showTextViewPrompt(getString(R.string.qrcode_save_picture_fail));
                } else {
                    //进行保存
                    mPresenter.screenShots(bmb);
                    //释放该bitmap
                    bmb.recycle();
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 截图
     */
    private Bitmap takeScreenShot() {
        try {
            // ARGB_8888 uses 4 bytes per pixel, so a 1080×1920 view needs about 8.3 MB. A zero
            // width or height makes createBitmap throw, and the catch below turns that into null.
            Bitmap b = Bitmap.createBitmap(mView.getWidth(), mView.getHeight(), Bitmap.Config.ARGB_8888);
            if (b == null) {
                return null;
            } else {
                Canvas c = new Canvas(b);
                // Renders the view hierarchy at its current on-screen size into the bitmap.
                mView.draw(c);
                return b;
            }
        } catch (Exception e) {
            ToonLog.log_e("takeScreenShot", "takeScreenShot failed");
            return null;
        }
    }
}
