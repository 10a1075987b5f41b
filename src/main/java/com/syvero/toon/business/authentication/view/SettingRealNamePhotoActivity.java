/*
 * Lets the user view and replace a photo described by a SettingImageBean from the Intent, either a
 * portrait (type 0) or a background (type 1). The bean's type becomes enterType, and its URL
 * decides the header title. initDataForActivity passes the bean to SettingRealNamePhotoPresenter
 * and builds the display configs. The gallery and camera buttons delegate to the presenter, and
 * activity results, back presses and destruction are forwarded to it as well. showUrl, part of the
 * view contract, displays a URL with the config for its type and writes that URL back into the
 * shared bean.
 */
package com.syvero.toon.business.authentication.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.authentication.contract.SettingRealNamePhotoContract;
import com.syvero.toon.business.authentication.presenter.SettingRealNamePhotoPresenter;
import com.syvero.toon.business.frame.bean.SettingImageBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.GetPhotoWay;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;

public class SettingRealNamePhotoActivity extends BaseTitleActivity implements SettingRealNamePhotoContract.View, View.OnClickListener {

    /**
     * Intent extra key under which the caller passes a Serializable SettingImageBean.
     */
    public static final String SETTING_IMAGE = "settingImage";
    private SettingRealNamePhotoContract.Presenter mPresenter;
    private ImageView mImageView;
    private TextView tvFromCamera, tvFromGallery;
    /**
     * avatarOption and backgroundOption are built in initDataForActivity; option holds whichever
     * one showUrl last chose, so the load-complete callback can reload with it.
     */
    private ToonDisplayImageConfig avatarOption, backgroundOption, option;
    /**
     * Shared with the presenter through dealData. showUrl writes new URLs into it, so a later tap
     * on the image previews the latest URL.
     */
    private SettingImageBean mImageBean;
    // 0: portrait, 1: background
    private int enterType = 0;
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent().getExtras().getSerializable(SETTING_IMAGE) != null) {
            mImageBean = (SettingImageBean) getIntent().getExtras().getSerializable(SETTING_IMAGE);
            if (mImageBean != null) {
                // enterType follows the bean's type and stays 0 (portrait) when no bean is given.
                enterType = mImageBean.getType();
            }
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder header = new Header.Builder(this, relativeLayout);
        // TextUtils.isEmpty is true for both null and "", so a bean with no URL gets the set-photo
        // title and any other gets change-photo. This needs mImageBean to be non-null already.
        if (TextUtils.isEmpty(mImageBean.getUrl())) {
            header.setTitle(R.string.set_photo);
        } else {
            header.setTitle(R.string.change_photo);
        }
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Goes through onBackPressed so the presenter's dealBackButton runs before finish.
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return header.build();
    }
    /**
     * set header title
     *
     * @param title title
     */
    @Override
    public void setTitle(int title) {
        // Skips the update while mHeader is null. getHeadTitle dereferences mHeader directly, so
        // it must only be called once the header exists.
        if (mHeader != null) {
            mHeader.getTitleView().setText(title);
        }
    }

    /**
     * get header title
     *
     * @return header title
     */
    @Override
    public String getHeadTitle() {
        return mHeader.getTitleView().getText().toString();
    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(this, R.layout.activity_setting_real_name, null);
        mImageView = (ImageView) mView.findViewById(R.id.iv_setting_image_photo);
        tvFromGallery = (TextView) mView.findViewById(R.id.tv_setting_image_of_gallery);
        tvFromCamera = (TextView) mView.findViewById(R.id.tv_setting_image_of_camera);
        // Passes an empty URI with the config for the type, so what appears comes from that config
        // rather than from a loaded image. Types other than 0 and 1 display nothing here.
        if (enterType == 0) {
            ToonImageLoader.getInstance().displayImage("", mImageView, avatarOption);
        } else if (enterType == 1) {
            ToonImageLoader.getInstance().displayImage("", mImageView, backgroundOption);
        }
        // mPresenter is created here, and initDataForActivity, the click handlers,
        // onActivityResult, onBackPressed and onDestroy all depend on it being set.
        mPresenter = new SettingRealNamePhotoPresenter(this);
        return mView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Without a bean, the presenter is neither asked to show the photo nor given data.
        if (mImageBean != null) {
            mPresenter.showPhoto();
            mPresenter.dealData(mImageBean);
        }
        // Each config uses one drawable for loading, empty URI and failure, caches in memory and
        // on disk, and honours EXIF orientation.
        avatarOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_person_auth)
                .showImageForEmptyUri(R.drawable.default_person_auth)
                .showImageOnFail(R.drawable.default_person_auth)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        backgroundOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.bg_basic_info_default_background)
                .showImageForEmptyUri(R.drawable.bg_basic_info_default_background)
                .showImageOnFail(R.drawable.bg_basic_info_default_background)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // These listeners need the views found in onCreateContentView.
        mImageView.setOnClickListener(this);
        tvFromCamera.setOnClickListener(this);
        tvFromGallery.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()){
            case R.id.iv_setting_image_photo:
                String url=mImageBean.getUrl();
                // With no URL, previews a fixed built-in drawable URI; otherwise it previews the
                // current URL.
                GetPhotoWay.getInstance().openBigIcon(this, TextUtils.isEmpty(url)?"drawable://2130837985":url);
                break;
            case R.id.tv_setting_image_of_gallery:
                mPresenter.openGallery();
                break;
            case R.id.tv_setting_image_of_camera:
                mPresenter.openCamera();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The presenter is created directly in onCreateContentView, so this contract hook does
     * nothing.
     */
    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showUrl(final int type, String url) {
        // An empty URL sets the default drawable as the view background, not its image. Portraits
        // use CENTER_CROP and backgrounds FIT_CENTER, and any other type changes nothing.
        if (TextUtils.isEmpty(url)) {
            if (type == 0) {
                mImageView.setBackgroundResource(R.drawable.default_person_auth);
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (type == 1) {
                mImageView.setBackgroundResource(R.drawable.bg_basic_info_default_background);
                mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

        } else {
            // For a type other than 0 or 1, option keeps the value it had before.
            if (type == 0) {
                option = avatarOption;
            } else if (type == 1) {
                option = backgroundOption;
            }
            // The URL is stored in the bean before loading starts, so the bean holds it even if
            // the load then fails.
            mImageBean.setUrl(url);
            ToonImageLoader.getInstance().displayImage(url, mImageView, option, new ToonImageLoaderListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    // On failure, reloads the empty URI with the config for the type and reapplies
                    // its scale; for example, type 0 gets the avatar config with CENTER_CROP.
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
                        // A square bitmap such as 200x200 is cropped to fill the view; any other
                        // shape, such as 400x200, is shown whole with FIT_CENTER.
                        if (loadedImage.getWidth() == loadedImage.getHeight()) {
                            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    } else {
                        // A null bitmap triggers one reload of the same URI with option but no
                        // listener, so this callback is not entered again.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request or result code, leaving all filtering to
        // dealBackData.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // finish runs right after dealBackButton without calling super.onBackPressed.
        mPresenter.dealBackButton();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter cleanup runs after the base class teardown.
        mPresenter.onDestroyPresenter();
    }
}
