/*
 * Runs a rich-text post editor screen: initData reads the editor config and feed id from the
 * launching intent, the open* methods launch pickers for photos, location, voice, video, links and
 * audience, and onActivityResult stores what they return. Publishing follows one chain: stepExec
 * validates the blocks, compress shrinks gallery images off the main thread, upload sends the
 * images to one of two backends, then the videos go up, and publish either posts the content or
 * returns it as JSON. Each upload success rewrites a block's local path to its public URL and
 * records the pair in url_cache, and resetImageUrl uses that map to undo the rewrites on failure.
 * onDestroyPresenter nulls the view and sets the cancel flag, so late callbacks stop.
 */
package com.syvero.toon.business.trends.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.business.contact.util.RxJavaUtil;
import com.syvero.toon.business.myfocusandshare.view.CirclePhotoPreviewActivity;
import com.syvero.toon.business.trends.bean.CloudTypeResult;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.bean.TrendsAddContentInput;
import com.syvero.toon.business.trends.bean.TrendsAddContentResult;
import com.syvero.toon.business.trends.bean.TrendsLocation;
import com.syvero.toon.business.trends.config.RichEditConfig;
import com.syvero.toon.business.trends.contract.RichEditContract;
import com.syvero.toon.business.trends.model.TrendsRichEditModel;
import com.syvero.toon.business.trends.mutual.TrendsAssist;
import com.syvero.toon.business.trends.util.FileUtils;
import com.syvero.toon.business.trends.util.RichEditUtil;
import com.syvero.toon.business.trends.util.SYCloudUtil;
import com.syvero.toon.business.trends.util.TrendsInteractEmbed;
import com.syvero.toon.business.trends.util.sycloud.GetStoken;
import com.syvero.toon.business.trends.util.sycloud.bean.SCloudTokenOutput;
import com.syvero.toon.business.trends.util.sycloud.bean.UpLoadResponse;
import com.syvero.toon.common.base.ICommonProvider;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.common.disposal.models.bean.ImageUrlBean;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.disposal.models.bean.PluginMapLocationBean;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.utils.GetPhotoWay;
import com.syvero.toon.common.utils.NativeUtil;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.third.gallery.GalleryActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RichEditPresenter implements RichEditContract.Presenter {
    private RichEditContract.View view;
    private RichEditContract.Model model;

    private BottomPopMenu popMenu;

    private String feedId;
    /**
     * Default audience type used by publish until an authorize result replaces it.
     */
    private Integer permissionType = 1;
    private TrendsLocation location;
    /**
     * Holds the subscribers for the cloud-type, token and publish requests so onDestroyPresenter
     * can unsubscribe them all.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    private static final int REQ_AUTHORIZE = 10;
    public static final int REQ_LOCATION = 11;
    public static final String TAG = "RichEditActivity";

    /**
     * Local image paths from request-code-2 results; images whose path is listed here skip
     * compression in stepExec and are uploaded as they are.
     */
    private ArrayList<String> cameraUrl = new ArrayList<>();
    /**
     * Rebuilt on every stepExec; compress appends these paths after the compressed ones, so camera
     * images are uploaded last.
     */
    private List<ContentBean> cameraImageList = new ArrayList<>();
    /**
     * Maps each block's original local path to its uploaded public URL; resetImageUrl searches it
     * by value to put the local paths back after a failed publish.
     */
    private HashMap<String, String> url_cache = new HashMap<>();

    private RichEditUtil richEditUtil;
    private RichEditConfig config;

    /**
     * Audience picked on the authorize screen; it is passed back when that screen reopens and
     * turned into a list of feed ids in publish.
     */
    private ArrayList<ContactHeadBean> feedBeanList;
    /**
     * Original paths of the images that compressed successfully; the replace methods check it
     * because those files were uploaded under the MD5-based cache path, not their own path.
     */
    private List<String> compressed_image_list = new ArrayList<>();
    private List<ContentBean> beanList;

    /**
     * total_count is the number of image files in the current upload and cur_count counts their
     * successes; when the two are equal, the video stage starts.
     */
    private int total_count;
    private AtomicInteger cur_count;
    private String title;
    /**
     * true sends uploads through richEditUtil.upload; false sends them through the token-based
     * uploadCloud path. It is set from the config's cloud type or from obtainCloudType.
     */
    private boolean isQiniuCloud = true;
    private boolean isReceipt = false;
    private boolean isReceiptEnable = true;
    private boolean isPublish = true;
    /**
     * Local paths of the videos sent in this publish, in upload order; mappingVideoFiles pairs
     * them with the uploaded URLs after a successful post.
     */
    private List<String> localVideoPaths;
    boolean commpressIng = false;
    /**
     * Pending HTTP calls of the token-based path, collected so that one failure can cancel all the
     * others.
     */
    private List<Call> cloudCalls = new ArrayList<>();
    /**
     * 0 means the cloud type is not yet known, which makes initData and stepExec ask the server
     * for it.
     */
    public int s_cloud_type = 0;

    /**
     * Registers itself with the view before anything else runs; the default RichEditConfig stays
     * in use unless the intent carries an "edit_config" extra.
     */
    public RichEditPresenter(RichEditContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        this.model = new TrendsRichEditModel();
        richEditUtil = new RichEditUtil();
        config = new RichEditConfig();
    }


    @Override
    public void initData(Intent intent) {
        if (intent == null) {
            return;
        }

        // The config is read before the feed-id check, so the receipt flag comes from the config
        // even when no feed id is supplied.
        Serializable extra = intent.getSerializableExtra("edit_config");
        if (extra != null) {
            config = (RichEditConfig) extra;
            isReceiptEnable = config.isRepeiptEnable();
        }

        // With no feed id, the method returns before any visibility setup and before the cloud
        // type is resolved; stepExec later fetches the type if it is still 0.
        if (TextUtils.isEmpty(intent.getStringExtra("feedId"))) {
            return;
        }
        feedId = intent.getStringExtra("feedId");
        view.setAuthorithVisible(config.isSpreadEnable());
        view.setLocationVisible(config.isLocationEnable());
        // A card type of "3" hides the authority control even when the config allows it, because
        // it runs after the config-driven call.
        if (TextUtils.equals(FeedUtils.getCardType(feedId), "3")) {
            view.setAuthorithVisible(false);
        }
        view.setReceiptVisible(isReceiptEnable);

        // A cloud type in the config wins: type 1 selects the richEditUtil path and any other
        // value selects the token path. Otherwise the server is asked, and only once while
        // s_cloud_type is 0.
        if (config.getCloud() != null) {
            isQiniuCloud = config.getCloud().getType() == 1;
        } else {
            if (s_cloud_type == 0) {
                obtainCloudType();
            }
        }

    }

    /**
     * Delivers on the main thread. A null type keeps the previous s_cloud_type, so if that is
     * still 0, isQiniuCloud becomes false; a network error also falls back to the token path.
     * Example: the server returns 1, so s_cloud_type = 1 and isQiniuCloud = true.
     */
    private void obtainCloudType() {
        Subscriber<CloudTypeResult> subscriber = new Subscriber<CloudTypeResult>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                isQiniuCloud = false;
            }

            @Override
            public void onNext(CloudTypeResult cloudTypeResult) {
                if (cloudTypeResult.getCloudType() != null) {
                    s_cloud_type = cloudTypeResult.getCloudType();
                }
                isQiniuCloud = s_cloud_type == 1;
            }
        };
        model.getCloudType().observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    @Override
    public void openMapLocation(int requestCode, int position) {
        // If no ICommonProvider is registered, nothing opens and no location result comes back.
        ICommonProvider iCommonProvider = PublicProviderUtils.getProvider(ICommonProvider.class);
        if (iCommonProvider != null) {
            iCommonProvider.openLocationMap((Activity) view.getContext(), position,
                    R.anim.push_bottom_in, R.anim.flat_out, R.anim.flat_out, R.anim.push_bottom_out,
                    requestCode);
        }
    }

    /**
     * 此处可抽出弹窗管理类
     */
    @Override
    public void openPhotoSelect(final int pictureNum) {
        // The listener's view parameter hides the presenter's view field, so the camera and
        // gallery are started from the clicked item's context. The menu closes after either
        // choice, and the gallery limits the selection to pictureNum.
        List<String> menu = new ArrayList<>();
        menu.add(view.getContext().getString(R.string.photograph));
        menu.add(view.getContext().getString(R.string.group_selete_photo_from_the_album));
        popMenu = new BottomPopMenu(view.getContext(), menu, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0://拍照
                        GetPhotoWay.getInstance().takePhoto((Activity) view.getContext(), 1, 0, 2);
                        break;
                    case 1://从相册中选择
                        GalleryActivity.openActivity((Activity) view.getContext(), false,
                                pictureNum, 1);
                        break;
                }
                popMenu.dismiss();
            }
        }, false);
        popMenu.show();
    }

    @Override
    public void openInputTextActivity(String text, int requestCode) {
        TrendsAssist.openRichInputTextActivity((Activity) view.getContext(), text, requestCode);
    }

    @Override
    public void openPhotoPreViewActivity(List<ContentBean> beanList, int position) {
        // 预览图片时返回的对象
        List<ImageUrlBean> imgUrllist = new ArrayList<>();
        // pos counts the image blocks (type 1) that come before position, which turns a block
        // index into an index in the image-only list. Example: for blocks [text, image, text,
        // image] and position 3, pos is 1 and the list holds 2 images.
        int pos = 0;
        for (int i = 0, size = beanList.size(); i < size; i++) {
            if (beanList.get(i).getType() == 1) {//如果是图片
                if (i < position) {
                    pos++;
                }
                ImageUrlBean iBean = new ImageUrlBean();
                iBean.setLocationUrl(beanList.get(i).getImageUrl());
                imgUrllist.add(iBean);
            }
        }
        //实例化对象，存放所有图片的URL
        ImageUrlListBean imageUrlListBean = new ImageUrlListBean();
        imageUrlListBean.setImageUrlBeans(imgUrllist);

        // The preview opens with long-click off and with the picture counter shown.
        Intent intent = new Intent(view.getContext(), CirclePhotoPreviewActivity.class);
        intent.putExtra("photo_uri_list_bean", imageUrlListBean);
        intent.putExtra("current_index", pos);
        intent.putExtra("photo_long_click_enable", false);
        intent.putExtra("picture_shownum", true);
        view.getContext().startActivity(intent);
    }

    @Override
    public void stepExec(List<ContentBean> beanList, String title) {
        // The title is stored before verify because verify's title-length check reads this field;
        // the list overload then runs verify again.
        this.title = title;

        if (!verify(beanList)) {
            return;
        }

        stepExec(beanList);
    }

    /**
     * Checks, in order, the title length and the minimum counts of text (type 0), image (type 1)
     * and map (type 2) blocks, each only when the config enables it; the first failure shows a
     * toast and returns false. An empty title passes the length check.
     */
    private boolean verify(List<ContentBean> beanList) {
        boolean isEnable = true;

        if (config.isAddTitle()) {
            if (!TextUtils.isEmpty(title) && title.length() < config.getTitle().getChar_min()) {
                ToastUtil.showTextViewPrompt(String.format("标题长度过短!"));
                return false;
            }
        }

        if (config.isAddText()) {
            int count = RichEditUtil.getMediaTypeCount(beanList, 0);
            if (config.getText().count_min > count) {
                ToastUtil.showTextViewPrompt(String.format
                        ("必须添加至少%s个文本块!", config.getText().count_min));
                return false;
            }
        }

        if (config.isAddImage()) {
            int count = RichEditUtil.getMediaTypeCount(beanList, 1);
            if (config.getImage().count_min > count) {
                ToastUtil.showTextViewPrompt(String.format
                        ("必须添加至少%s张图片!", config.getImage().count_min));
                return false;
            }
        }

        if (config.isAddMap()) {
            int count = RichEditUtil.getMediaTypeCount(beanList, 2);
            if (config.getMap().count_min > count) {
                ToastUtil.showTextViewPrompt(String.format
                        ("必须添加至少%s张图片!", config.getMap().count_min));
                return false;
            }
        }

        if (config.isAddVideo()) {
            isEnable = true;
        } else if (config.isAddImage()) {
            isEnable = true;
        } else {
            isEnable = true;
        }

        return isEnable;
    }

    @Override
    public void stepExec(List<ContentBean> beanList) {
        // The addDynamic call runs before validation, so it happens even when verify rejects the
        // content.
        TrendsInteractEmbed.addDynamic();
        if (!verify(beanList)) {
            return;
        }

        if (!NetWorkUtils.isNetworkAvailable(view.getContext())) {
            ToastUtil.showTextViewPrompt(view.getContext().getResources().getString(R.string
                    .common_000_001));
        } else {
            // The type fetch is asynchronous and is not awaited, so upload later uses whatever
            // isQiniuCloud holds when it is reached.
            if (s_cloud_type == 0) {
                this.obtainCloudType();
            }
            // The loading dialog and the disabled publish button stay until a failure path or
            // publish's success path resets them.
            view.showLoadingDialog(true);
            view.setPublishEnable(false);
            // Clears a cancel left over from an earlier failed attempt, otherwise this run's
            // upload successes would be ignored.
            richEditUtil.isCancelUpload = false;
            this.beanList = beanList;
            cameraImageList.clear();
            List<ContentBean> no_camera_imageList = new ArrayList<>();
            for (int i = 0; i < beanList.size(); i++) {
                // Video blocks (type 3) also carry a cover image in imageUrl, so covers are
                // measured, compressed and uploaded together with the images.
                if (beanList.get(i).getType() == 1 || beanList.get(i).getType() == 3) {
                    boolean is_from_camera = false;
                    // 按图片实际尺寸重设宽高
                    ContentBean bean = beanList.get(i);
                    // The stored width and height are replaced with the file's real size before
                    // upload, so the posted sizes match the file.
                    int[] size = RichEditUtil.getImageWH(bean.getImageUrl());
                    bean.setImageWidth(size[0]);
                    bean.setImageHeight(size[1]);

                    for (String camera_url : cameraUrl) {
                        if (camera_url.equals(beanList.get(i).getImageUrl())) {
                            is_from_camera = true;
                            break;
                        }
                    }
                    if (!is_from_camera) {
                        no_camera_imageList.add(bean);
                    } else {
                        cameraImageList.add(bean);
                    }
                }
            }

            // Gallery images are compressed first and compress then uploads them together with the
            // camera images. Camera images alone go straight to upload, and with no images the
            // post is published at once. Example: 2 gallery images and 1 camera image give files
            // of 2 compressed paths plus 1 camera path, so total_count is 3.
            if (no_camera_imageList.size() > 0) {
                compress(no_camera_imageList);
            } else if (cameraImageList.size() > 0) {
                ArrayList<String> files = new ArrayList<>();
                for (ContentBean contentBean : cameraImageList) {
                    files.add(contentBean.getImageUrl());
                }
                this.upload(files);
            } else {
                publish();
            }
        }
    }

    @Override
    public void openAuthorizeActivity(int permission_type) {
        TrendsAssist.openAuthorizeActivity((Activity) view.getContext(), feedId, permission_type,
                feedBeanList, REQ_AUTHORIZE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 2 results add each returned local path to cameraUrl, so stepExec treats those
        // images as camera shots.
        switch (requestCode) {
            case 2:
                if (data != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra
                            ("imageUrlListBean");
                    if (imageUrlListBean != null) {
                        for (ImageUrlBean imageUrlBean : imageUrlListBean.getImageUrlBeans()) {
                            cameraUrl.add(imageUrlBean.getLocationUrl());
                        }
                    }
                }

                break;

            case REQ_AUTHORIZE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // permissionType falls back to 1 when the extra is missing. feedBeanList is
                    // replaced only when a list comes back, otherwise the earlier selection stays.
                    permissionType = data.getIntExtra("permissionType", 1);
                    String permissionTitle = data.getStringExtra("permission_title");
                    if (data.getSerializableExtra("feed_id_list") != null) {
                        feedBeanList = (ArrayList<ContactHeadBean>) data.getSerializableExtra
                                ("feed_id_list");
                    }
                    view.setPermisson(permissionTitle, permissionType);
                }
                break;

            case REQ_LOCATION:
                // Only result code 1500 with data is accepted; the stored location is serialized
                // to JSON in publish.
                if (resultCode == 1500 && null != data) {
                    PluginMapLocationBean locationBean = (PluginMapLocationBean) data
                            .getSerializableExtra("mapLocationBean");
                    view.setLocation(locationBean.getLocation());

                    location = new TrendsLocation();
                    location.setAddress(locationBean.getLocation());
                    location.setLatitude(locationBean.getLatitude());
                    location.setLongitude(locationBean.getLongitude());
                }
                break;
        }
    }

    @Override
    public void openVoiceActivity(int requestCode) {
        // The recorder's maximum length comes from the config's voice settings.
        TrendsAssist.openRichRecordActivity((Activity) view.getContext(),
                config.getVoice().getTime(), requestCode);
    }

    @Override
    public void setReceipt(boolean isReceipt) {
        // publish sends this as the read-receipt status, 1 or 0.
        this.isReceipt = isReceipt;
    }

    @Override
    public void setPublish(boolean isPublish) {
        // When false, publish returns the content to the caller as JSON instead of posting it.
        this.isPublish = isPublish;
    }

    @Override
    public void openLinkActivity(String name, String address, String type, int requestCode) {
        TrendsAssist.openAddLinkActivity((Activity) view.getContext(), name, address, type,
                requestCode);
    }

    @Override
    public RichEditConfig getConfig() {
        return config;
    }

    @Override
    public void openVideoActivity(int requestCode) {
        TrendsAssist.openRichInputMovieActivity((Activity) view.getContext(), requestCode);
    }

    @Override
    public void openVideoPlayActivity(ContentBean contentBean) {
        // A null block is ignored; otherwise the player gets the video URL and its cover image.
        if (contentBean != null) {
            TrendsAssist.openTrendsVideoPlayActivity((Activity) view.getContext(),
                    contentBean.getResUrl(), contentBean.getImageUrl());
        }
    }

    /**
     * 图片压缩
     */
    private void compress(final List<ContentBean> contentBeen) {
        // Work runs on the io scheduler and the result comes back on the main thread.
        // compressed_image_list is cleared first so it holds only this run's originals.
        if (!commpressIng) {
            long startT = System.currentTimeMillis();
            Observable<List<String>> observable = Observable.create(new Observable.OnSubscribe
                    <List<String>>() {
                @Override
                public void call(Subscriber<? super List<String>> subscriber) {
                    compressed_image_list.clear();
                    ArrayList<String> compress = new ArrayList<>();
                    if (contentBeen != null && contentBeen.size() > 0) {
                        for (ContentBean bean : contentBeen) {
                            String compress_image_path = generateCompressPath(bean.getImageUrl());
                            int[] wh = RichEditUtil.getImageWH(bean.getImageUrl());
                            int w = wh[0];
                            int h = wh[1];
                            // Width is capped at 1080 and height is scaled by the same ratio,
                            // using integer arithmetic. Example: 3000x4000 gives 1080x1440. If the
                            // scaled height is over 1920, 0x0 is passed instead; 2000x8000 scales
                            // to 1080x4320, so 0x0 is sent.
                            w = w > 1080 ? 1080 : w;
                            h = w * h / wh[0];
                            if (h > 1920) {
                                //not compress pic
                                w = 0;
                                h = 0;
                            }
                            try {
                                //kb大小  宽   高   是否进行“旋转”判断， 0的时候代表不进行旋转ID判断
                                if (NativeUtil.compressBitmap(bean.getImageUrl(), 80,
                                        compress_image_path, w, h, true).equals("1")) {
                                    compress.add(compress_image_path);
                                    compressed_image_list.add(bean.getImageUrl());
                                }
                            } catch (OutOfMemoryError error) {
                                // On OutOfMemoryError the image cache is cleared and the image is
                                // tried once more; a second OutOfMemoryError ends the loop, so the
                                // remaining images are not compressed.
                                try {
                                    ImageLoader.getInstance().clearMemoryCache();
                                    if (NativeUtil.compressBitmap(bean.getImageUrl(), 80,
                                            compress_image_path, w, h, true).equals("1")) {
                                        compress.add(compress_image_path);
                                        compressed_image_list.add(bean.getImageUrl());
                                    }
                                } catch (OutOfMemoryError error1) {
                                    break;
                                }
                            }
                        }
                    }
                    subscriber.onNext(compress);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            RxJavaUtil rxJavaUtil = new RxJavaUtil();
            observable.subscribe(rxJavaUtil.addOnNextActionErrorDeal(new Action1<List<String>>() {
                @Override
                public void call(List<String> files) {
                    commpressIng = false;
                    // Any image that failed to compress makes the two counts differ, which ends
                    // the publish with a failure toast and re-enables the button.
                    if (files.size() == contentBeen.size() || view == null) {
                        // success
                    } else {
                        Toast.makeText(view.getContext(), "发布失败！", Toast.LENGTH_SHORT).show();
                        view.dismissLoadingDialog();
                        view.setPublishEnable(true);
                        return;
                    }

                    if (cameraImageList.size() > 0) {
                        for (ContentBean contentBean : cameraImageList) {
                            files.add(contentBean.getImageUrl());
                        }
                    }
                    upload(files);
                }
            }));
        }
    }


    /**
     * Same source path always gives the same cache file name, which is how the replace methods
     * match an upload result back to its block.
     */
    private String generateCompressPath(String srcImageUrl) {
        String name = RichEditUtil.getMD5String(srcImageUrl);
        return CommonFilePathConfig.DIR_APP_CACHE + "/" + name;
    }

    /**
     * 上传图片
     */
    private void upload(final List<String> files) {
        // The counters are reset only for a non-empty list; each new upload starts counting from
        // zero.
        if (files != null && files.size() > 0) {
            total_count = files.size();
            cur_count = new AtomicInteger(0);
        }
        if (!isQiniuCloud) {
            uploadCloud(files);
        } else {
            // Each file reports back on its own through the listener: onFail marks the batch
            // cancelled and undoes the URL rewrites, and each success swaps one block's URL until
            // all total_count have arrived.
            richEditUtil.upload(files, new RichEditUtil.IUploadCallBackListener() {
                @Override
                public void onFail(String msg) {
                    if (view != null) {
                        Toast.makeText(view.getContext(), "发布失败！", Toast.LENGTH_SHORT).show();
                        richEditUtil.isCancelUpload = true;
                        view.dismissLoadingDialog();
                        view.setPublishEnable(true);
                        resetImageUrl(beanList);
                    }
                }

                @Override
                public void onSuccess(String qiniuUrl, String localUrl) {
                    // After a cancel or destroy, further successes only hide the dialog; they
                    // neither count nor rewrite URLs.
                    if (richEditUtil.isCancelUpload || view == null) {
                        if (view != null) {
                            view.dismissLoadingDialog();
                            view.setPublishEnable(true);
                        }
                    } else {
                        cur_count.set(cur_count.incrementAndGet());
                        replaceQiNiuUrl(qiniuUrl);
                        if (cur_count.get() == total_count) {
                            uploadVideo();
                        }
                    }
                }
            });
        }
    }

    /**
     * Videos whose resUrl already starts with "http" were uploaded before and are skipped; with
     * none left, the post is published straight away.
     */
    private void uploadVideo() {
        List<String> videos = new ArrayList<>();
        for (ContentBean bean : beanList) {
            if (bean.getType() == 3 && !bean.getResUrl().startsWith("http")) {
                videos.add(bean.getResUrl());
            }
        }
        if (videos.size() > 0) {
            // The local paths are recorded before the upload so mappingVideoFiles can pair them
            // with the remote URLs once the post succeeds.
            initLocalVideoPaths(videos);
            final int video_total = videos.size();
            final AtomicInteger up_finished = new AtomicInteger(0);
            richEditUtil.upload(videos, new RichEditUtil.IUploadCallBackListener() {
                @Override
                public void onFail(String msg) {
                    // The recorded local paths are dropped on failure, so no renaming happens for
                    // this attempt.
                    if (localVideoPaths != null) {
                        localVideoPaths.clear();
                    }

                    if (view != null) {
                        Toast.makeText(view.getContext(), "发布失败！", Toast.LENGTH_SHORT).show();
                        richEditUtil.isCancelUpload = true;
                        view.dismissLoadingDialog();
                        view.setPublishEnable(true);
                        resetImageUrl(beanList);
                    }
                }

                @Override
                public void onSuccess(String qiniuUrl, String localUrl) {
                    if (richEditUtil.isCancelUpload || view == null) {
                        if (view != null) {
                            view.dismissLoadingDialog();
                            view.setPublishEnable(true);
                        }
                    } else {
                        replaceVideoQiNiuUrl(qiniuUrl);
                        up_finished.set(up_finished.incrementAndGet());
                        // Publishing waits until every video has reported success; up_finished is
                        // local, so each call counts from zero.
                        if (up_finished.get() == video_total) {
                            publish();
                        }
                    }
                }
            });
        } else {
            publish();
        }
    }

    //上传视频到云
    private void uploadVideoCloud(final String cloudUrl, final String token) {
        // Mirrors uploadVideo for the token path, reusing the URL and token obtained for the
        // images.
        List<String> videos = new ArrayList<>();
        for (ContentBean bean : beanList) {
            if (bean.getType() == 3 && !bean.getResUrl().startsWith("http")) {
                videos.add(bean.getResUrl());
            }
        }
        if (videos.size() > 0) {
            initLocalVideoPaths(videos);
            final int video_total = videos.size();
            final AtomicInteger up_finished = new AtomicInteger(0);
            for (final String file : videos) {
                try {
                    // Each upload is submitted to ThreadPool, and get() blocks until that task
                    // returns its Call, so the loop starts the requests one after another while
                    // their responses arrive asynchronously.
                    Future<Call> imgFuture = ThreadPool.submit(new Callable<Call>() {
                        @Override
                        public Call call() throws Exception {
                            return SYCloudUtil.upImgToCloudAsync(cloudUrl, token,
                                    file, new SYCloudUtil.ISYCloudBack() {
                                        @Override
                                        public void back(UpLoadResponse responce, Call call) {
                                            // An empty response code means success; any other code
                                            // cancels every collected call and undoes the URL
                                            // rewrites.
                                            if (TextUtils.isEmpty(responce.getCode())) {
                                                replaceCloudVideoUrl(responce);
                                                if (up_finished.incrementAndGet() == video_total && view != null) {
                                                    publish();
                                                }
                                            } else {
                                                if (localVideoPaths != null) {
                                                    localVideoPaths.clear();
                                                }

                                                if (view != null) {
                                                    Toast.makeText(view.getContext(), "发布失败！",
                                                            Toast.LENGTH_SHORT).show();
                                                    view.dismissLoadingDialog();
                                                    view.setPublishEnable(true);
                                                    resetImageUrl(beanList);
                                                    if (cloudCalls.size() > 0) {
                                                        for (Call call1 : cloudCalls) {
                                                            call1.cancel();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }, "", file.substring(file.lastIndexOf(".")), true);
                        }
                    });
                    cloudCalls.add(imgFuture.get());
                } catch (InterruptedException e) {
                    if (view != null) {
                        ToonLog.log_e(TAG, e.getMessage());
                        view.dismissLoadingDialog();
                        view.setPublishEnable(true);
                        if (cloudCalls.size() > 0) {
                            for (Call call : cloudCalls) {
                                call.cancel();
                            }
                        }
                    }
                } catch (ExecutionException e) {
                    if (view != null) {
                        ToonLog.log_e(TAG, e.getMessage());
                        view.dismissLoadingDialog();
                        view.setPublishEnable(true);
                        if (cloudCalls.size() > 0) {
                            for (Call call : cloudCalls) {
                                call.cancel();
                            }
                        }
                    }
                }
            }
        } else {
            publish();
        }
    }


    /**
     * Returns an empty list when no audience was picked, so the input never gets a null feed-id
     * list.
     */
    private ArrayList<String> getAuthorFeedList(ArrayList<ContactHeadBean> feedBeanList) {
        ArrayList<String> temp = new ArrayList<>();
        if (feedBeanList != null && feedBeanList.size() > 0) {
            for (ContactHeadBean bean : feedBeanList) {
                temp.add(bean.getFeedId());
            }
        }
        return temp;
    }

    /**
     * 上传图片到云
     */
    private void uploadCloud(final List<String> files) {
        // A token and upload URL are fetched first and handled on the main thread; the image
        // uploads start only after they arrive. A token error re-enables publishing, and at that
        // point no URLs have been rewritten yet.
        Subscriber<SCloudTokenOutput> subscriber = new Subscriber<SCloudTokenOutput>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    Toast.makeText(view.getContext(), "发布失败！", Toast.LENGTH_SHORT).show();
                    view.dismissLoadingDialog();
                    view.setPublishEnable(true);
                }
            }

            @Override
            public void onNext(SCloudTokenOutput sCloudTokenOutput) {
                uploadCloudWithToken(sCloudTokenOutput.getScloudUrl(), sCloudTokenOutput.getStoken
                        (), files);
            }

        };
        new GetStoken().getSCloudToken().observeOn(AndroidSchedulers.mainThread()).subscribe
                (subscriber);
        compositeSubscription.add(subscriber);
    }

    private void uploadCloudWithToken(final String cloudUrl, final String token, final List<String>
            files) {
        // A missing token, URL or file list ends the publish at once and restores any rewritten
        // URLs.
        if (TextUtils.isEmpty(token) || files == null || files.size() == 0 || TextUtils.isEmpty
                (cloudUrl)) {
            Toast.makeText(view.getContext(), "发布失败！", Toast.LENGTH_SHORT).show();
            view.dismissLoadingDialog();
            view.setPublishEnable(true);
            resetImageUrl(beanList);
            return;
        }
        // Calls from an earlier attempt are dropped, so a failure cancels only this batch.
        cloudCalls.clear();
        long startT = System.currentTimeMillis();
        for (final String file : files) {
            try {
                Future<Call> imgFuture = ThreadPool.submit(new Callable<Call>() {
                    @Override
                    public Call call() throws Exception {
                        return SYCloudUtil.upImgToCloudAsync(cloudUrl, token, file, new
                                SYCloudUtil.ISYCloudBack() {
                                    @Override
                                    public void back(UpLoadResponse responce, Call call) {
                                        // Each success rewrites one block; the response that
                                        // brings cur_count to total_count starts the video stage
                                        // with the same URL and token.
                                        if (TextUtils.isEmpty(responce.getCode())) {
                                            replaceCloudUrl(responce);
                                            if (cur_count.incrementAndGet() == total_count && view != null) {
                                                uploadVideoCloud(cloudUrl, token);//上传视频
                                            }
                                        } else {
                                            if (view != null) {
                                                Toast.makeText(view.getContext(), "发布失败！",
                                                        Toast.LENGTH_SHORT).show();
                                                view.dismissLoadingDialog();
                                                view.setPublishEnable(true);
                                                resetImageUrl(beanList);
                                                if (cloudCalls.size() > 0) {
                                                    for (Call call1 : cloudCalls) {
                                                        call1.cancel();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }, "", "", true);
                    }
                });
                // Blocks until the worker hands back the Call, so every started request is in
                // cloudCalls before the next file is submitted.
                cloudCalls.add(imgFuture.get());
            } catch (InterruptedException e) {
                if (view != null) {
                    ToonLog.log_e(TAG, e.getMessage());
                    view.dismissLoadingDialog();
                    view.setPublishEnable(true);
                    resetImageUrl(beanList);
                    if (cloudCalls.size() > 0) {
                        for (Call call : cloudCalls) {
                            call.cancel();
                        }
                    }
                }
            } catch (ExecutionException e) {
                if (view != null) {
                    ToonLog.log_e(TAG, e.getMessage());
                    view.dismissLoadingDialog();
                    view.setPublishEnable(true);
                    resetImageUrl(beanList);
                    if (cloudCalls.size() > 0) {
                        for (Call call : cloudCalls) {
                            call.cancel();
                        }
                    }
                }
            }
        }
    }

    /**
     * Compressed images are matched by their MD5 cache path and camera images by their own path;
     * the first match is rewritten to the public URL and recorded in url_cache.
     */
    private void replaceCloudUrl(UpLoadResponse responce) {
        if (beanList != null && beanList.size() > 0) {
            for (ContentBean bean : beanList) {
                if (bean.getType() == 1 || bean.getType() == 3) {
                    if (compressed_image_list.contains(bean.getImageUrl())) {
                        if (generateCompressPath(bean.getImageUrl()).equals(responce.getFilePath())) {
                            url_cache.put(bean.getImageUrl(), responce.getPubUrl());
                            bean.setImageUrl(responce.getPubUrl());
                            break;
                        }
                    } else {
                        if (bean.getImageUrl().equals(responce.getFilePath())) {
                            url_cache.put(bean.getImageUrl(), responce.getPubUrl());
                            bean.setImageUrl(responce.getPubUrl());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 发布内容
     */
    private void publish() {
        // Every block URL has been rewritten by the time this runs; beanList must hold at least
        // one block, since its first entry is read.
        ToonLog.log_d("jpc", "title: " + title);
        TrendsAddContentInput input = new TrendsAddContentInput();
        input.setFeedId(feedId);
        //图文属于文本，参数为0
        if (beanList.get(0).getType() == 500) {
            beanList.get(0).setType(0);
        }
        input.setDetailContent(beanList);
        input.setPermissionType(permissionType);
        input.setFeedIdList(getAuthorFeedList(feedBeanList));
        input.setReadReceiptStatus(isReceipt ? 1 : 0);
        // The backend choice is sent as 1 or 2 so the server knows where the media are stored.
        input.setCloudType(isQiniuCloud ? 1 : 2);
        if (location != null) {
            Gson gson = new Gson();
            input.setLocation(gson.toJson(location));
        }

        // The same input object is either returned as JSON or posted; only posting renames video
        // files.
        if (!isPublish) {
            backToH5(input);
        } else {
            Subscriber<TrendsAddContentResult> subscriber = new Subscriber<TrendsAddContentResult>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (view != null) {
                        Toast.makeText(view.getContext(), "发布失败！", Toast.LENGTH_SHORT).show();
                        view.dismissLoadingDialog();
                        view.setPublishEnable(true);
                        resetImageUrl(beanList);
                    }
                }

                @Override
                public void onNext(TrendsAddContentResult trendsAddContentResult) {
                    // On success the local video files are renamed after their remote URLs, then
                    // the screen closes with RESULT_OK.
                    mappingVideoFiles();
                    if (view != null) {
                        Toast.makeText(view.getContext(), "发布成功！", Toast.LENGTH_SHORT).show();
                        view.dismissLoadingDialog();
                        ((Activity) view.getContext()).setResult(Activity.RESULT_OK);
                        ((Activity) view.getContext()).finish();
                    }
                }
            };
            model.addTrendsContent(input).observeOn(AndroidSchedulers.mainThread()).subscribe
                    (subscriber);
            compositeSubscription.add(subscriber);
        }
    }

    /**
     * Creates the list lazily and appends; it is emptied only on a video failure or on destroy.
     */
    private void initLocalVideoPaths(List<String> data) {
        if (localVideoPaths == null) {
            localVideoPaths = new ArrayList<>();
        }
        if (data != null) {
            localVideoPaths.addAll(data);
        }
    }

    /**
     * Pairs the i-th recorded local path with the i-th type-3 resUrl and ignores extra entries on
     * either side. Example: local [a, b] with video URLs [x, y] gives pairs (a, x) and (b, y). Any
     * exception is only printed, so a publish that already succeeded still completes.
     */
    private void mappingVideoFiles() {
        try {
            if (localVideoPaths != null && localVideoPaths.size() > 0) {
                List<String> sVideos = new ArrayList<>();
                for (ContentBean contentBean : beanList) {
                    if (contentBean.getType() == 3) {
                        sVideos.add(contentBean.getResUrl());
                    }
                }
                if (sVideos.size() > 0) {
                    List<Pair<String, String>> data = new ArrayList<>();
                    for (int i = 0; i < localVideoPaths.size(); i++) {
                        if (sVideos.size() > i) {
                            data.add(new Pair<>(localVideoPaths.get(i), sVideos.get(i)));
                        }
                    }
                    if (data.size() > 0 && view != null) {
                        FileUtils.renameVideoFileList(view.getContext(), data);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the image replacers, this one rewrites every video block whose resUrl equals the
     * uploaded file path.
     */
    private void replaceCloudVideoUrl(UpLoadResponse responce) {
        if (beanList != null && beanList.size() > 0) {
            for (ContentBean bean : beanList) {
                if (bean.getType() == 3 && bean.getResUrl().equals(responce.getFilePath())) {
                    bean.setResUrl(responce.getPubUrl());
                }
            }
        }
    }


    /**
     * Reverse lookup: any image or cover whose URL is a value in url_cache gets its original local
     * path back, so a retry uploads it again.
     */
    private void resetImageUrl(List<ContentBean> beanList) {
        if (beanList != null && beanList.size() > 0) {
            for (ContentBean contentBean : beanList) {
                if ((contentBean.getType() == 1 || contentBean.getType() == 3) && url_cache
                        .containsValue(contentBean.getImageUrl())) {
                    for (Map.Entry<String, String> item : url_cache.entrySet()) {
                        if (item.getValue().equals(contentBean.getImageUrl())) {
                            contentBean.setImageUrl(item.getKey());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches on the file name after the last "/" of the returned URL, built from the MD5 of the
     * path for compressed images and from the path itself otherwise; only the first match is
     * rewritten.
     */
    private void replaceQiNiuUrl(String qiniuUrl) {
        if (beanList != null && beanList.size() > 0) {
            for (ContentBean bean : beanList) {
                if (bean.getType() == 1 || bean.getType() == 3) {
                    if (compressed_image_list.contains(bean.getImageUrl())) {
                        if (RichEditUtil.getQiNiuName(RichEditUtil.getMD5String(bean.getImageUrl()))
                                .equals(qiniuUrl.substring(qiniuUrl.lastIndexOf("/") + 1))) {
                            url_cache.put(bean.getImageUrl(), qiniuUrl);
                            bean.setImageUrl(qiniuUrl);
                            break;
                        }
                    } else {
                        if (RichEditUtil.getQiNiuName(bean.getImageUrl()).equals(qiniuUrl
                                .substring(qiniuUrl.lastIndexOf("/") + 1))) {
                            url_cache.put(bean.getImageUrl(), qiniuUrl);
                            bean.setImageUrl(qiniuUrl);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the first video block whose name matches the uploaded file name is rewritten.
     */
    private void replaceVideoQiNiuUrl(String qiniuUrl) {
        if (beanList != null && beanList.size() > 0) {
            for (ContentBean contentBean : beanList) {
                if (contentBean.getType() == 3 && !TextUtils.isEmpty(contentBean.getResUrl()) &&
                        RichEditUtil.getQiNiuName(contentBean.getResUrl()).equals(qiniuUrl
                                .substring(qiniuUrl.lastIndexOf("/") + 1))) {
                    contentBean.setResUrl(qiniuUrl);
                    break;
                }
            }
        }
    }

    /**
     * Returns the whole input as JSON in the "result" extra with RESULT_OK and closes the screen,
     * so no network post is made.
     */
    private void backToH5(TrendsAddContentInput trendsAddContentInput) {
        Intent intent = new Intent();
        Gson gson = new Gson();
        String json = gson.toJson(trendsAddContentInput);
        intent.putExtra("result", json.toString());
        ((Activity) view.getContext()).setResult(Activity.RESULT_OK, intent);
        ((Activity) view.getContext()).finish();
    }

    @Override
    public void onDestroyPresenter() {
        // Nulling the view makes every callback guarded by view != null do nothing, so this is
        // meant to be the last call on the presenter.
        this.popMenu = null;
        this.view = null;
        this.model = null;

        if (this.beanList != null) {
            this.beanList.clear();
            this.beanList = null;
        }

        if (this.cameraUrl != null) {
            this.cameraUrl.clear();
            this.cameraUrl = null;
        }

        if (this.cameraImageList != null) {
            this.cameraImageList.clear();
            this.cameraImageList = null;
        }

        // Unsubscribing stops the pending cloud-type, token and publish deliveries; the field is
        // then nulled.
        if (this.compositeSubscription != null) {
            this.compositeSubscription.unsubscribe();
            this.compositeSubscription.clear();
            this.compositeSubscription = null;
        }

        if (this.richEditUtil != null) {
            // Marks uploads cancelled so that later richEditUtil successes only reach the cancel
            // branch and skip the URL rewrites.
            this.richEditUtil.isCancelUpload = true;
        }
        if (this.compressed_image_list != null) {
            this.compressed_image_list.clear();
            this.compressed_image_list = null;
        }
        if (this.localVideoPaths != null) {
            this.localVideoPaths.clear();
            this.localVideoPaths = null;
        }
    }
}
