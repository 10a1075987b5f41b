/*
 * Drives a screen that replaces either an avatar or a background image. dealData loads the
 * starting URL, type and feed ids from a SettingImageBean, and sets the type and crop path that
 * the later steps read. A gallery pick (request 1) goes to a crop step (request 3), whose output
 * file is uploaded. A camera result (request 2) already carries an uploaded URL. Both paths set
 * newUrl and end in isUpdateUrl, which either pushes the URL to a card or group on the backend or
 * just shows it. dealBackButton hands newUrl back to the caller under the avatarUrl extra, and
 * onDestroyPresenter cancels group updates and drops the view.
 */
package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.business.frame.bean.SettingImageBean;
import com.syvero.toon.business.frame.contract.SettingImageContract;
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

import java.io.File;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SettingImagePresenter implements SettingImageContract.Presenter {
    private SettingImageContract.View mView;
    private String oldUrl;          //旧个人原始的url
    private String newUrl;          //当前个人url
    private int type = 0;           //0:设置个人头像  1:设置个人name卡背景图
    private String cropPath;        //裁剪照片地址
    /**
     * Holds only the group-update subscription added in updateGroup, so onDestroyPresenter can
     * cancel it.
     */
    private CompositeSubscription mSubscription;
    public static final int CHANGE_AVATAR = 0;
    public static final int CHANGE_BACKGROUND = 1;
    /**
     * When true, a new URL is also written to the card or group named by feedId; when false it is
     * only shown in the view.
     */
    private boolean isUpdate = false;
    /**
     * Its enter type from FeedUtils picks the target: 1 updates a card, 2 updates a group.
     */
    private String feedId;
    /**
     * Sent only in the group update form, never in the card update.
     */
    private String cardFeedId;
    /**
     * Extra key for the new URL in the result intent set by dealBackButton.
     */
    public static final String AVATAR_URL = "avatarUrl";

    public SettingImagePresenter(SettingImageContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void dealBackButton() {
        if (mView != null) {
            // A result is set only when a new URL exists and differs from the original. For
            // example, if nothing was picked or the same URL came back, the caller gets no extra,
            // because setResult is never called here.
            if (!TextUtils.isEmpty(newUrl) && !TextUtils.equals(oldUrl, newUrl)) {
                Intent intent = new Intent();
                intent.putExtra(AVATAR_URL, newUrl);
                ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
            }
            ((Activity) mView.getContext()).finish();
        }
    }

    @Override
    public void dealData(SettingImageBean imageBean) {
        oldUrl = imageBean.getUrl();
        isUpdate = imageBean.isUpdate();
        cardFeedId = imageBean.getCardFeedId();
        feedId = imageBean.getFeedId();
        type = imageBean.getType();
        mView.showUrl(type, oldUrl);
        if (type == 0) {
            mView.setTitle(R.string.avatar_setting_person);
        } else {
            mView.setTitle(R.string.card_setting_background);
        }
        // The crop path is built once per dealData, under the big-image cache directory, so each
        // crop in this session writes to that same file.
        String path = CameraUtils.getIntance().getCameraName();
        cropPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + path + ".jpg";
    }

    @Override
    public void openGallery() {
        // The request code 1 here is handled as the gallery case in dealBackData.
        GetPhotoWay.getInstance().choosePhoto((Activity) mView.getContext(), 1);
    }

    @Override
    public void openCamera() {
        if (type == CHANGE_AVATAR) {
            // Avatar capture passes 600, 600. Both calls end with 2, the code dealBackData treats
            // as the camera case.
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 600, 600, 0, 2);
        } else if (type == CHANGE_BACKGROUND) {
            // Background capture uses a different takePhoto overload with its own size arguments.
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 1, 1, 700, 0, 2);
        }
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        // Request codes are 1 for gallery, 2 for camera and 3 for crop. Only the crop case checks
        // resultCode.
        switch (requestCode) {
            case 1://更换图片
                if (data != null) {
                    if (data.getData() != null) {
                        File file;
                        Uri imageUri = data.getData();
                        // From API 19 the returned Uri is resolved to a file path through
                        // GetPhotoWay.getPath; older versions use the Uri's own path.
                        if (Build.VERSION.SDK_INT >= 19) {
                            String path = GetPhotoWay.getInstance().getPath(mView.getContext(), imageUri);
                            file = new File(path);
                        } else {
                            file = new File(imageUri.getPath());
                        }
                        // Avatar crops are sent out with 600, 600 and written to cropPath. The
                        // crop result comes back as request 3.
                        if (type == 0) {
                            CameraUtils.getIntance().
                                    startPhotoZoom(file, Uri.fromFile(new File(cropPath)),
                                            CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,
                                            600, 600,
                                            (Activity) mView.getContext(), 3);
                        } else if (type == 1) {
                            // Background crops use their own size arguments but the same output
                            // file and the same request 3.
                            CameraUtils.getIntance().
                                    startPhotoZoom(file, Uri.fromFile(new File(cropPath)),
                                            CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,
                                            1, 1, 700, 700,
                                            (Activity) mView.getContext(), 3);
                        }
                    }
                }
                break;
            case 2://拍照更换图片
                // A missing or empty image list ends this case with newUrl unchanged. Otherwise
                // only the first entry's HTTP URL is used.
                if (data != null && data.getExtras() != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) (data.getExtras().get("imageUrlListBean"));
                    if (imageUrlListBean == null ||
                            imageUrlListBean.getImageUrlBeans() == null ||
                            imageUrlListBean.getImageUrlBeans().isEmpty())
                        break;
                    newUrl = imageUrlListBean.getImageUrlBeans().get(0).getHttpUrl();
                    isUpdateUrl();
                }
                break;
            case 3: //裁剪
                // A cancelled crop is ignored, so nothing is uploaded.
                if (resultCode == Activity.RESULT_OK) {
                    if (cropPath != null) {
                       upImgToCloud(cropPath);
                    }
                }
                break;
        }
    }

    /**
     * Uploads the cropped file and, on success, stores the public URL in newUrl before running
     * isUpdateUrl.
     */
    private void upImgToCloud(String localUrl) {
        mView.showLoadingDialog(true);
        if (TextUtils.isEmpty(localUrl)) {
            return;
        }
        String functionCode = "cardAvatar";//The cloud plus code name of the business party

        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(localUrl, functionCode, false,
                new UpCallback<TNPRtnUploadReq>() {
                    // The view work is posted with runOnUiThread, so newUrl is set and isUpdateUrl
                    // runs on the UI thread.
                    @Override
                    public void onSuccess(final TNPRtnUploadReq result) {
                        if (mView != null && result != null) {
                            ((Activity)mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    newUrl = result.getPubUrl();
                                    isUpdateUrl();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(String failLocalPath) {
                        // On failure newUrl keeps its previous value. The user sees a network
                        // error toast and the loading dialog closes.
                        if (mView != null) {
                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.upload_network_connect_error));
                            mView.dismissLoadingDialog();
                        }
                    }
                }));
    }

    /**
     * With isUpdate set, an empty feedId or an enter type other than 1 or 2 leaves the view
     * untouched here. Otherwise the view shows newUrl directly.
     */
    private void isUpdateUrl() {
            if (isUpdate) {
                if (!TextUtils.isEmpty(feedId)) {
                    if (FeedUtils.getEnterType(feedId) == 1) {
                        updateCard();
                    } else if (FeedUtils.getEnterType(feedId) == 2) {
                        updateGroup();
                    }
                }
            } else {
                mView.dismissLoadingDialog();
                mView.showUrl(type, newUrl);
            }
    }

    /**
     * 更换头像或个人name卡背景时，后台更新feed信息
     */
    private void updateCard() {
            // With no card provider, the dialog closes and the new URL is not shown.
            ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
            if(cardProvider == null){
                mView.dismissLoadingDialog();
                return;
            }

            TNPUpdateCardInput form = new TNPUpdateCardInput();
            form.setFeedId(feedId);
            // A type other than the two constants sets neither field, so only the feed id is sent.
            if (type == CHANGE_AVATAR) {
                form.setAvatarId(newUrl);//新的头像
            } else if (type == CHANGE_BACKGROUND) {
                form.setBackgroundId(newUrl);//新的背景图片
            }
            cardProvider.updateCard(form, new ToonModelListener<TNPUpdateCardResult>() {
                @Override
                public void onSuccess(MetaBean meta, TNPUpdateCardResult data) {
                    if(mView != null) {
                        // Only an avatar change is copied into the feed record, through a TNPFeed
                        // carrying just feedId and avatarId.
                        if (type == CHANGE_AVATAR) {
                            IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
                            if(feedProvider != null) {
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
                public void onFail(int code) {
                    if(mView != null) {
                        mView.dismissLoadingDialog();
                    }
                }
            });
    }

    /**
     * Sends the new logo or background for a group, along with both the group feed id and the card
     * feed id.
     */
    public void updateGroup() {
        IGroupProvider groupProvider = PublicProviderUtils.getProvider(IGroupProvider.class);
        if(groupProvider != null) {
            TNPUpdateGroupInputForm form = new TNPUpdateGroupInputForm();
            form.setFeedId(feedId);
            form.setCardFeedId(cardFeedId);
            if (type == CHANGE_AVATAR) {
                form.setGroupLogo(newUrl);//新的头像
            } else if (type == CHANGE_BACKGROUND) {
                form.setGroupBlackImg(newUrl);//新的背景图片
            }
            // The request runs on the io scheduler, and its callbacks are delivered on the Android
            // main thread.
            Subscription subscription = groupProvider.updateGroup(form).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                        @Override
                        public void onCompleted() {
                            if(mView != null) {
                                mView.dismissLoadingDialog();
                            }
                        }

                        // Every error closes the screen. A toast with the mapped user message is
                        // shown only for RxError.
                        @Override
                        public void onError(Throwable e) {
                            if(mView != null) {
                                mView.dismissLoadingDialog();
                                if(e instanceof RxError){
                                    RxError error = (RxError) e;
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                }
                                ((Activity) mView.getContext()).finish();
                            }
                        }

                        @Override
                        public void onNext(TNPCreateGroupOutputForm tnpCreateGroupOutputForm) {
                            // Mirrors the card success path: an avatar change updates the feed
                            // record, and then the view shows newUrl.
                            if(mView != null) {
                                if (type == CHANGE_AVATAR) {
                                    IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
                                    if(feedProvider != null) {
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
            mSubscription.add(subscription);
        }
    }

    /**
     * After this, the mView null checks in the pending upload and card callbacks skip their view
     * work.
     */
    @Override
    public void onDestroyPresenter() {
        if(mSubscription != null){
            mSubscription.unsubscribe();
        }
        mView = null;
    }
}
