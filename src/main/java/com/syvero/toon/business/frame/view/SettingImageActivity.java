/*
 * Shows one image, either an avatar or a page background chosen by the type in the incoming
 * SettingImageBean, square at screen width, with options to replace it from the gallery or the
 * camera. The activity only forwards events: the bean, clicks, activity results, back presses and
 * destruction all go to SettingImagePresenter, which calls showUrl back with a type and an address
 * to display. mPresenter is created in onCreateContentView, so the later setup hooks and the event
 * handlers depend on that having run first.
 */
package com.syvero.toon.business.frame.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.frame.bean.SettingImageBean;
import com.syvero.toon.business.frame.contract.SettingImageContract;
import com.syvero.toon.business.frame.presenter.SettingImagePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;

/**
 * SettingImage:Activity
 */
public class SettingImageActivity extends BaseTitleActivity implements SettingImageContract.View, View.OnClickListener {

    /**
     * 查看／设置图片
     */
    public static final String SETTING_IMAGE = "settingImage";
    private TextView tvFromGallery;
    private TextView tvFromCamera;
    private SettingImageBean mImageBean;
    private ImageView mImageView;
    private SettingImageContract.Presenter mPresenter;
    private ToonDisplayImageConfig avatarOption;
    private ToonDisplayImageConfig backgroundOption;
    private ToonDisplayImageConfig option;
    /**
     * 0 selects avatar styling and 1 selects background styling; other values get neither default
     * image.
     */
    private int enterType = 0;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Extras must be present, or getExtras() returns null and this throws
        // NullPointerException; without the bean, enterType stays 0.
        if (getIntent().getExtras().getSerializable(SETTING_IMAGE) != null) {
            mImageBean = (SettingImageBean) getIntent().getExtras().getSerializable(SETTING_IMAGE);
            if (mImageBean != null) {
                enterType = mImageBean.getType();
            }
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder header = new Header.Builder(this, container);
        header.setTitle("");
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return header.build();
    }

    @Override
    public void setTitle(int titleId) {
        if (mHeader != null) {
            mHeader.getTitleView().setText(titleId);
        }
    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(this, R.layout.activity_setting_image, null);
        mImageView = (ImageView) mView.findViewById(R.id.iv_setting_image_photo);
        // Both sides equal the screen width, so the image area is square.
        mImageView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.widthPixels, ScreenUtil.widthPixels));

        tvFromGallery = (TextView) mView.findViewById(R.id.tv_setting_image_of_gallery);
        tvFromCamera = (TextView) mView.findViewById(R.id.tv_setting_image_of_camera);
        if (enterType == 0) {
            ToonImageLoader.getInstance().displayImage("", mImageView, avatarOption);
        } else if (enterType == 1) {
            ToonImageLoader.getInstance().displayImage("", mImageView, backgroundOption);
        }
        // The presenter receives this activity as its view, and every later hook and handler calls
        // into it.
        mPresenter = new SettingImagePresenter(this);
        return mView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.dealData(mImageBean);
        // Both configurations show the same default drawable while loading, for an empty address
        // and on failure, and cache in memory and on disk; they differ only in that drawable.
        avatarOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        backgroundOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.bg_basic_info_default_background)
                .showImageForEmptyUri(R.drawable.bg_basic_info_default_background)
                .showImageOnFail(R.drawable.bg_basic_info_default_background)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mImageView.setOnClickListener(this);
        tvFromCamera.setOnClickListener(this);
        tvFromGallery.setOnClickListener(this);
    }

    /**
     * Only the two source options act; clicks on the image, registered in setViewListener, reach
     * the default branch and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_setting_image_of_gallery:
                mPresenter.openGallery();
                break;
            case R.id.tv_setting_image_of_camera:
                mPresenter.openCamera();
                break;
            default:
                break;
        }
    }

    @Override
    public void showUrl(final int type, String url) {
        // With no address, the type's default drawable is set as the background: avatars crop to
        // fill the view, and backgrounds fit inside it.
        if (TextUtils.isEmpty(url)) {
            if (type == 0) {
                mImageView.setBackgroundResource(R.drawable.default_head_person132);
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (type == 1) {
                mImageView.setBackgroundResource(R.drawable.bg_basic_info_default_background);
                mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        } else {
            // Any other type keeps whatever option the previous call chose.
            if (type == 0) {
                option = avatarOption;
            } else if (type == 1) {
                option = backgroundOption;
            }
            ToonImageLoader.getInstance().displayImage(url, mImageView, option, new ToonImageLoaderListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    // On failure the type's default is shown instead, with the same scale type as
                    // in the empty-address case.
                    if (type == 0) {
                        ToonImageLoader.getInstance().displayImage("", mImageView, avatarOption);
                        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (type == 1) {
                        ToonImageLoader.getInstance().displayImage("", mImageView, backgroundOption);
                        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        // A square bitmap fills the view by cropping; any other shape is fitted
                        // whole, e.g. an 800 by 600 image shows with bars above and below in the
                        // square view.
                        if (loadedImage.getWidth() == loadedImage.getHeight()) {
                            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    } else {
                        // Without a bitmap, the same address is requested again with the chosen
                        // option, and no listener is attached this time.
                        ToonImageLoader.getInstance().displayImage(imageUri, mImageView, option);
                        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera results are handled by the presenter.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The presenter is told before finish(); the header's back button also ends up here.
        mPresenter.dealBackButton();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base class teardown.
        mPresenter.onDestroyPresenter();
    }
}
