/*
 * Shows a confirm dialog with a preview of an image about to be sent, plus OK and cancel buttons.
 * The constructor picks the first existing file of bigImgPath and localImgPath. It sizes the
 * ImageView from the given width and height through buildViewSize and loads the image with
 * ToonImageLoader. Each button first dismisses the dialog through close, then calls the matching
 * DialogViews_ask method.
 */
package com.syvero.toon.message.chat.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.image.R;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

import java.io.File;

public class ChatDialogViewsTypeAsk extends Dialog {

    private Context context;

    private DialogViews_ask mAction_ask;

    /**
     * context must be an Activity, because close casts it to one.
     */
    public ChatDialogViewsTypeAsk(Context context, String bigImgPath, String localImgPath, int w, int h, DialogViews_ask listener) {
        super(context, R.style.dialog_normal);
        this.context = context;
        setContentView(R.layout.dialog_send_img);
        mAction_ask = listener;


        TextView txt_ok = (TextView) findViewById(R.id.Btn_ok_dialog_dialogask);
        TextView txt_cancle = (TextView) findViewById(R.id.Btn_cancle_dialog_dialogask);

        ImageView img = (ImageView) findViewById(R.id.dialog_send_success_img);
        String path = null ;
        if(!TextUtils.isEmpty(bigImgPath) && new File(bigImgPath).exists()){
            path = bigImgPath ;
        } else if(!TextUtils.isEmpty(localImgPath) && new File(localImgPath).exists()){
            path = localImgPath ;
        }
        showImageView(img, "file://" + path, w, h);

        txt_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
                if (mAction_ask != null) mAction_ask.doOk();
            }
        });

        txt_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
                if (mAction_ask != null) mAction_ask.doCancel();
            }
        });
    }


    private void showImageView(ImageView imageView, String picUrl, int width, int height) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The box is centred in its parent, and CENTER_CROP fills it, cropping whatever part of
        // the image doesn't match the computed aspect.
        Point point = buildViewSize(width, height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(point.x, point.y);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(params);

        ToonDisplayImageConfig options =
                new ToonDisplayImageConfig.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .showImageOnLoading(R.drawable.commution_img_default)
                        .showImageForEmptyUri(R.drawable.commution_img_default)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .showImageOnFail(R.drawable.commution_img_default)
                        .imageScaleType(ToonImageScaleType.EXACTLY)
                        .considerExifParams(true)
                        .build();
        ToonImageLoader.getInstance().displayImage(picUrl, imageView, options);
    }

    /**
     * Fits the image's aspect into a box whose long side is 204dp and whose short side is at least
     * 118dp; limitDiff is the ratio of those two pixel lengths, about 1.73. For 400x300, diff is
     * 1.33, below the limit, so the box is 204dp wide and about 153dp tall. For 1000x200, diff is
     * 5, so the box is clamped to 204 by 118dp and CENTER_CROP trims the rest.
     */
    private Point buildViewSize(int width, int height) {
        Point point = new Point();
        double maxLength = ScreenUtil.dp2px(204) * 1.00;
        double minLength = ScreenUtil.dp2px(118) * 1.00;
        double limitDiff = maxLength / minLength;
        if (width > height) {
            // A zero height gives an infinite diff, which is not below the limit, so it takes the
            // clamped branch.
            double diff = width / (height * 1.00);
            if (diff < limitDiff) {
                point.x = (int) maxLength;
                point.y = (int) (maxLength / diff);
            } else {
                point.x = (int) maxLength;
                point.y = (int) minLength;
            }
        } else if (width == height) {
            point.x = ScreenUtil.dp2px(150);
            point.y = ScreenUtil.dp2px(150);
        } else {
            double diff = height / (width * 1.00);
            if (diff < limitDiff) {
                point.x = (int) (maxLength / diff);
                point.y = (int) maxLength;
            } else {
                point.x = (int) minLength;
                point.y = (int) maxLength;
            }
        }
        return point;
    }

    /**
     * Can be called from any thread: the dismiss is posted to the UI thread. It is skipped when
     * the activity is already finishing or the dialog isn't showing.
     */
    public void close() {
        if (!((Activity) context).isFinishing()) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ChatDialogViewsTypeAsk.this.isShowing()) {
                        ChatDialogViewsTypeAsk.this.dismiss();
                    }
                }
            });
        }
    }

    public interface DialogViews_ask {

        void doOk();

        void doCancel();
    }

}
