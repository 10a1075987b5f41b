/*
 * Shows the result of uploading a real-name photo. It takes the photo data from
 * AuthenticationAssist.photoData and the toonNo, feed ID and title from the launching intent, then
 * asks SettingRealNamePhotoSuccessPresenter to upload. The presenter answers through showUrl and
 * setUpdateStatus. onCreateHeader reads title and initDataForActivity uses mPresenter, so they
 * rely on initDataFromFront and onCreateContentView having run first. Every exit goes through
 * onBack, which returns the uploaded URL to the caller when one was received.
 */
package com.syvero.toon.business.authentication.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.authentication.contract.SettingRealNamePhotoSuccessContract;
import com.syvero.toon.business.authentication.mutual.AuthenticationAssist;
import com.syvero.toon.business.authentication.presenter.SettingRealNamePhotoSuccessPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;

public class RealNamePhotoSuccessActivity extends BaseTitleActivity implements SettingRealNamePhotoSuccessContract.View {

    private TextView tvUpdateStatus;
    private String toonNo;
    private String feedId;
    private ImageView mImageView;
    private SettingRealNamePhotoSuccessContract.Presenter mPresenter;
    /**
     * The same placeholder is used while loading, for an empty URI and on failure, and images are
     * cached in memory and on disk.
     */
    private ToonDisplayImageConfig avatarOption = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.default_person_auth)
            .showImageForEmptyUri(R.drawable.default_person_auth)
            .showImageOnFail(R.drawable.default_person_auth)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();
    private String title;
    /**
     * Set only by showUrl with a non-empty URL; onBack uses it to decide whether to return a
     * result.
     */
    private String avatarUrl;
    private String imageUrl;
    /**
     * Extra keys: TOON_NO, FEED_ID and TITLE are read from the launching intent, and SETTING_IMAGE
     * carries the URL back in the result intent.
     */
    public static final String TOON_NO = "toonNo";
    public static final String FEED_ID = "feed_id";
    public static final  String SETTING_IMAGE="settingImage";
    public static final  String TITLE="title";
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The photo data comes from a static field, not from the intent, but it is read only
            // when the intent carries extras.
            imageUrl = AuthenticationAssist.photoData;
            if (getIntent().getExtras().getSerializable(TOON_NO) != null) {
                toonNo = (String) getIntent().getExtras().getSerializable(TOON_NO);
            }
            if (getIntent().getExtras().getSerializable(FEED_ID) != null) {
                feedId = (String) getIntent().getExtras().getSerializable(FEED_ID);
            }
            // Read without a null check, so a missing extra leaves title null for the header and
            // for the isFirst comparison.
            title = (String) getIntent().getExtras().getSerializable(TITLE);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder header = new Header.Builder(this, layout);
        header.setTitle(title);
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onBack();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return header.build();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through onBack so the result is set before finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        // With no URL, no result is set, so the caller receives the default RESULT_CANCELED.
        if (!TextUtils.isEmpty(avatarUrl)) {
            Intent intent = new Intent();
            intent.putExtra(SETTING_IMAGE, avatarUrl);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(this, R.layout.activity_setting_real_photo_success, null);
        mPresenter = new SettingRealNamePhotoSuccessPresenter(this);
        tvUpdateStatus = (TextView) mView.findViewById(R.id.tv_update_status);
        mImageView = (ImageView) mView.findViewById(R.id.iv_image_photo);
        TextView tvBack = (TextView) mView.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onBack();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return mView;
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Uploads only when both the photo data and toonNo are non-empty. isFirst is true when the
        // title equals the set_photo string, so the title passed at launch selects the upload
        // mode.
        if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(toonNo)) {
            boolean isFirst = TextUtils.equals(title, getString(R.string.set_photo));
            mPresenter.uploadImage(imageUrl, toonNo, feedId, isFirst);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            avatarUrl = url;
            // The first call loads without options. The second passes avatarOption and a listener
            // that handles failure and the scale type.
            ToonImageLoader.getInstance().displayImage(avatarUrl, mImageView);
            ToonImageLoader.getInstance().displayImage(avatarUrl, mImageView, avatarOption, new ToonImageLoaderListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    // On failure a warning toast appears, and loading an empty URI shows the
                    // placeholder through showImageForEmptyUri.
                    ToastUtil.showWarnToast(getString(R.string.net_error));
                    ToonImageLoader.getInstance().displayImage("", mImageView,
                            avatarOption);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        // A square bitmap is cropped to fill the view, and any other shape is
                        // fitted whole. For example, 400x400 uses CENTER_CROP and 400x300 uses
                        // FIT_CENTER.
                        if (loadedImage.getWidth() == loadedImage.getHeight()) {
                            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    } else {
                        // A null bitmap triggers one more load of the same URI with the
                        // placeholder options and a fitted scale type.
                        ToonImageLoader.getInstance().displayImage(imageUri,
                                mImageView, avatarOption);
                        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });

        } else {
            // An empty URL leaves avatarUrl unchanged and shows the placeholder as the background.
            mImageView.setBackgroundResource(R.drawable.default_person_auth);
        }
    }

    @Override
    public void setUpdateStatus(String status) {
        tvUpdateStatus.setText(status);
    }
}
