/*
 * Drives the screen that sets the real-name head photo and passes the chosen image URL back to the
 * calling activity. dealData records the starting URL, feed ids and image type; the view then
 * launches a picker, and dealBackData handles each activity result. A picked image (request 1) is
 * sent to a crop whose output lands at cropPath (result 3). Either an image list result (2) or the
 * crop output is Base64-encoded and handed to the success activity under request 100, whose
 * returned URL finishes this screen. type, cropPath and newUrl are shared across these callbacks,
 * so their values depend on the order of results.
 */
package com.syvero.toon.business.authentication.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.contract.SettingRealNamePhotoContract;
import com.syvero.toon.business.authentication.model.SettingRealNamePhotoModel;
import com.syvero.toon.business.authentication.mutual.AuthenticationAssist;
import com.syvero.toon.business.authentication.utils.RealNameAuthUtil;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.business.frame.bean.SettingImageBean;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.card.TNPUpdateCardInput;
import com.syvero.toon.common.toontnp.card.TNPUpdateCardResult;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPCreateGroupOutputForm;
import com.syvero.toon.common.toontnp.group.TNPUpdateGroupInputForm;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.GetPhotoWay;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.utils.scould.TNPRtnUploadReq;
import com.syvero.toon.common.utils.scould.UpDownManager;
import com.syvero.toon.common.utils.scould.inteface.UpCallback;
import com.syvero.toon.core.utils.ScreenUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.codec.binary.Base64;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SettingRealNamePhotoPresenter implements SettingRealNamePhotoContract.Presenter {

    /**
     * Intent extra key under which the final URL is returned to the caller, both from
     * dealBackButton and after request 100 succeeds.
     */
    public static final String AVATAR_URL = "avatarUrl";
    /**
     * Sent to the success activity and used as the target of card, group and feed updates.
     */
    private String feedId;
    private String cardFeedId;
    /**
     * URL the screen opened with; dealBackButton returns a result only when newUrl differs from
     * it.
     */
    private String oldUrl;
    /**
     * Latest image URL: a local path after result 2, replaced by the "settingImage" URL after
     * result 100.
     */
    private String newUrl;
    private String title;

    private CompositeSubscription mSubscription;
    /**
     * Any value other than 0 or 1 makes openCamera and the crop step in case 1 do nothing.
     */
    private int type = CHANGE_AVATAR;//头像或背景图，0：头像，1：背景图
    private String cropPath;

    public static final int CHANGE_AVATAR = 0;//更改头像
    public static final int CHANGE_BACKGROUND = 1;//更改背景
    /**
     * Chooses in isUpdateUrl between pushing newUrl to a card or group and only showing it
     * locally.
     */
    private boolean isUpdate = false;

    private SettingRealNamePhotoContract.View mView;
    private SettingRealNamePhotoContract.Model mModel;

    public SettingRealNamePhotoPresenter(SettingRealNamePhotoContract.View mView) {
        this.mView = mView;
        this.mSubscription = new CompositeSubscription();

        this.mModel = new SettingRealNamePhotoModel();
    }


    @Override
    public void dealBackButton() {
        // mView is null after onDestroyPresenter, so a late back press does nothing.
        if (mView != null) {
            // Example: oldUrl "a" and newUrl "b" return RESULT_OK with avatarUrl "b"; a null
            // newUrl just finishes, leaving the default cancelled result.
            if (!TextUtils.isEmpty(this.newUrl) && !TextUtils.equals(this.oldUrl, this.newUrl)) {
                Intent intent = new Intent();
                intent.putExtra(AVATAR_URL, this.newUrl);
                ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
            }
            ((Activity) mView.getContext()).finish();
        }
    }

    @Override
    public void showPhoto() {

        // The saved real-name info is the source here, and its head picture is shown in the avatar
        // slot whatever type holds; without a saved head picture nothing is shown.
        TNPUserNewAuditInfo mTNPUserNewAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (mTNPUserNewAuditInfo != null && mTNPUserNewAuditInfo.getData() != null
                && mTNPUserNewAuditInfo.getData().getHeadPic() != null) {

            String showUrl = mTNPUserNewAuditInfo.getData().getHeadPic();

            mView.showUrl(CHANGE_AVATAR, showUrl);
        }

    }

    @Override
    public void dealData(SettingImageBean bean) {
        // Must run before dealBackButton, since oldUrl is the baseline for detecting a change.
        oldUrl = bean.getUrl();
        isUpdate = bean.isUpdate();
        cardFeedId = bean.getCardFeedId();
        feedId = bean.getFeedId();
        type = bean.getType();

        mView.showUrl(type, oldUrl);

        // Empty URL means no photo yet, so the title offers setting one rather than changing it.
        if (TextUtils.isEmpty(bean.getUrl())) {
            mView.setTitle(R.string.set_photo);
        } else {
            mView.setTitle(R.string.change_photo);
        }
        String cameraName = CameraUtils.getIntance().getCameraName();
        // Default crop target in the big-image cache named after the camera file; a gallery pick
        // in case 1 replaces it with one there named after the picked file.
        cropPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + cameraName + ".jpg";
    }

    @Override
    public void openGallery() {
        GetPhotoWay.getInstance().choosePhoto((Activity) mView.getContext(), 1);
    }

    @Override
    public void openCamera() {
        // type 1 passes extra arguments, including the screen width, that avatar capture does not.
        if (type == 0) {
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 1, 2);
        } else if (type == 1) {
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 16, 11, ScreenUtil.widthPixels, 1, 2);
        }
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 from openGallery, 3 from the crop started in case 1, 100 from the
        // success activity opened in cases 2 and 3.
        switch (requestCode) {
            case 1:
                // A cancelled pick returns no data or Uri and is ignored.
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    File file;
                    // From API 19 the returned Uri may be a content Uri, so it is resolved to a
                    // file path (a pick with none is left). Older versions use the Uri path directly.
                    if (Build.VERSION.SDK_INT >= 19) {
                        String path = GetPhotoWay.getInstance().getPath(mView.getContext(), uri);
                        if (path == null) {
                            break;
                        }
                        file = new File(path);
                        // The crop output goes to the big-image cache under the picked file's name,
                        // so the source image is left as it was.
                        cropPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + file.getName();
                    } else {
                        file = new File(uri.getPath());
                        cropPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + file.getName();
                    }
                    // The crop writes to the Uri built from cropPath, so case 3 can read the
                    // result from the same path; avatar and background pass different size
                    // arguments.
                    if (type == 0) {
                        //裁剪头像
                        CameraUtils.getIntance().startPhotoZoom(file,
                                Uri.fromFile(new File(cropPath)),
                                CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,
                                600, 600,
                                (Activity) mView.getContext(), 3);
                    } else if (type == 1) {
                        //裁剪背景图
                        CameraUtils.getIntance().startPhotoZoom(file,
                                Uri.fromFile(new File(cropPath)),
                                CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,
                                1, 1, 700, 700,
                                (Activity) mView.getContext(), 3);
                    }
                }
                break;

            // Takes only the first entry of the ImageUrlListBean; an empty or missing list leaves
            // newUrl unchanged.
            case 2:
                if (data != null && data.getExtras() != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getExtras().get("imageUrlListBean");
                    if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null
                            && !imageUrlListBean.getImageUrlBeans().isEmpty()) {
                        // newUrl now holds a local path, so a back press before request 100
                        // returns that path as the result.
                        newUrl = imageUrlListBean.getImageUrlBeans().get(0).getLocationUrl();
                        mView.showUrl(type, newUrl);
                        mView.dismissLoadingDialog();
                        //跳转到上传照片路由页面

                        String photoData = getBase64Photo(newUrl);
                        // An unreadable file stops the flow here and the success activity is not
                        // opened.
                        if (photoData == null) {
                            break;
                        }
                        // toonNo falls back to an empty string when the saved real-name info has
                        // none, so the success activity always gets a non-null value.
                        String toonNo = "";
                        TNPUserNewAuditInfo mTNPUserNewAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                        if (mTNPUserNewAuditInfo != null && mTNPUserNewAuditInfo.getData() != null
                                && mTNPUserNewAuditInfo.getData().getToonNo() != null) {
                            toonNo = mTNPUserNewAuditInfo.getData().getToonNo();
                        }
                        // Request code 100 routes the success activity's result to case 100 below.
                        new AuthenticationAssist().openSetRealNamePhotoSuccessActivity(
                                ((Activity) mView.getContext()),
                                feedId,
                                photoData,
                                toonNo,
                                mView.getHeadTitle(),
                                100);
                    }
                }
                break;

            case 3:

                // A cancelled crop leaves cropPath pointing at a file that was never written, so
                // it is not read.
                if (resultCode == Activity.RESULT_OK) {
                    if (cropPath != null) {
                        //跳转到上传照片路由页面
                        String photoData = getBase64Photo(cropPath);
                        if (photoData == null) {
                            break;
                        }
                        String toonNo = "";
                        TNPUserNewAuditInfo mTNPUserNewAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                        if (mTNPUserNewAuditInfo != null && mTNPUserNewAuditInfo.getData() != null
                                && mTNPUserNewAuditInfo.getData().getToonNo() != null) {
                            toonNo = mTNPUserNewAuditInfo.getData().getToonNo();
                        }
                        new AuthenticationAssist().openSetRealNamePhotoSuccessActivity(
                                ((Activity) mView.getContext()),
                                feedId,
                                photoData,
                                toonNo,
                                mView.getHeadTitle(),
                                100);
                    }
                }
                break;
            // The success activity reports the uploaded image's URL; this screen then returns it
            // to its own caller and closes.
            case 100:

                if (resultCode == Activity.RESULT_OK) {
                    // Without extras there is no URL to pass on, and the screen stays open.
                    if (data == null || data.getExtras() == null) {
                        break;
                    }

                    // If the key is absent the result is null, and that null is shown and returned
                    // as the avatar URL.
                    String result = data.getExtras().getString("settingImage");
                    newUrl = result;

                    Intent intent = new Intent();
                    mView.showUrl(type, result);
                    intent.putExtra(AVATAR_URL, newUrl);
                    ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
                    ((Activity) mView.getContext()).finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reads the whole file into memory and returns it Base64-encoded, or null when it cannot be
     * read. available() is taken as the file length, with a single read call.
     */
    private String getBase64Photo(String photoUrl) {

        byte[] data = null;
        try {
            InputStream in = new FileInputStream(photoUrl);

            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Callers treat null as "stop": cases 2 and 3 break without opening the success
            // activity.
            return null;
        }

        // Base64 output is pure ASCII, so decoding it with the default charset does not alter it.
        return new String(Base64.encodeBase64(data));

    }

    private void upImgToCloud(String localUrl) {
        mView.showLoadingDialog(true);
        if (!TextUtils.isEmpty(localUrl)) {
            String functionCode = "cardAvatar";
            UpDownManager.getInstance().upload(UpDownManager.newUpInfo(localUrl, functionCode, false, new UpCallback<TNPRtnUploadReq>() {
                @Override
                public void onSuccess(final TNPRtnUploadReq result) {
                    if (mView != null && result != null) {
                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                newUrl = result.getPubUrl();
                                mView.showUrl(type, newUrl);
                                mView.dismissLoadingDialog();
                            }
                        });
                    }
                }

                @Override
                public void onFail(String failLocalPath) {
                    if (mView != null) {
                        ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.upload_network_connect_error));
                        mView.dismissLoadingDialog();
                    }
                }

            }, "https://cert-service.example/autoAudit/setPersonalizedPhoto"));
        }
    }


    /**
     * Chooses the update target for newUrl by the feed's enter type: 1 goes to the card, 2 to the
     * group, and other values make no update.
     */
    private void isUpdateUrl() {
        if (isUpdate) {
            if (!TextUtils.isEmpty(feedId)) {
                if (FeedUtils.getEnterType(feedId) == 1) {
                    //卡片
                    updateCard();
                } else if (FeedUtils.getEnterType(feedId) == 2) {
                    //群聊
                    updateGroup();
                }
            }
        } else {
            // With updating off, the new image is only displayed, and nothing is sent to a card or
            // group.
            mView.dismissLoadingDialog();
            mView.showUrl(type, newUrl);
        }
    }

    private void updateCard() {
        ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
        // Without a card provider the update is abandoned, but the loading dialog is still closed.
        if (cardProvider == null) {
            mView.dismissLoadingDialog();
            return;
        }
        TNPUpdateCardInput input = new TNPUpdateCardInput();
        input.setFeedId(feedId);
        // Avatar and background map to different card fields; for any other type the update
        // carries only the feed id.
        if (type == 0) {
            //头像
            input.setAvatarId(newUrl);
        } else if (type == 1) {
            //背景
            input.setBackgroundId(newUrl);
        }
        cardProvider.updateCard(input, new ToonModelListener<TNPUpdateCardResult>() {
            @Override
            public void onSuccess(MetaBean metaBean, TNPUpdateCardResult result) {
                // The success path is skipped once the presenter is destroyed, because mView is
                // null then.
                if (mView != null) {
                    if (type == 0) {
                        //头像
                        IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
                        if (feedProvider != null) {
                            TNPFeed feed = new TNPFeed();
                            feed.setFeedId(feedId);
                            feed.setAvatarId(newUrl);
                            feedProvider.addOrUpdateFeed(feed);
                        }
                    }
                    mView.showUrl(type, newUrl);
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onFail(int errorCode) {
                // Failure only closes the dialog; the error code is not shown and newUrl is kept
                // as it is.
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Same flow as updateCard, but for a group: the card feed id is sent too, and avatar or
     * background map to the logo or background image field.
     */
    public void updateGroup() {
        IGroupProvider provider = PublicProviderUtils.getProvider(IGroupProvider.class);
        if (provider != null) {
            TNPUpdateGroupInputForm input = new TNPUpdateGroupInputForm();
            input.setFeedId(feedId);
            input.setCardFeedId(cardFeedId);
            if (type == 0) {
                input.setGroupLogo(newUrl);
            } else if (type == 1) {
                input.setGroupBlackImg(newUrl);
            }
            // Runs the request on the io scheduler and delivers results on the main thread, so the
            // view can be touched directly in the callbacks.
            Subscription subscription = provider.updateGroup(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                        @Override
                        public void onCompleted() {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Only RxError carries an error code to map to a user message; any
                                // error, whatever its kind, then closes the activity.
                                if (e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                                ((Activity) mView.getContext()).finish();

                            }
                        }

                        @Override
                        public void onNext(TNPCreateGroupOutputForm output) {
                            if (mView != null) {
                                if (type == 0) {
                                    //头像
                                    IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
                                    if (feedProvider != null) {
                                        TNPFeed feed = new TNPFeed();
                                        feed.setFeedId(feedId);
                                        feed.setAvatarId(newUrl);
                                        feedProvider.addOrUpdateFeed(feed);
                                    }
                                }
                                mView.dismissLoadingDialog();
                                mView.showUrl(type, newUrl);
                            }
                        }
                    });
            // Kept in the composite so that onDestroyPresenter cancels a request that is still
            // pending.
            mSubscription.add(subscription);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels pending group updates; in RxJava 1, any subscription added to a
        // composite after this point is cancelled at once.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // Every callback checks mView for null, so dropping it here makes late results no-ops.
        mView = null;
    }
}
