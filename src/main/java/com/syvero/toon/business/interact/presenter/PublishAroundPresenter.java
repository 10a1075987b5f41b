/*
 * Presenter for a publish screen: step takes the edited content list, compresses its pictures off
 * the main thread when needed, then uploads them to one of two cloud back ends. Each upload
 * success writes the remote URL into the matching ContentBean in data, and an AtomicInteger counts
 * finished uploads against total_count. When the count reaches the total, publish sends the whole
 * list to AroundModel and closes the screen. The cloud type comes from obtainCloudType, and the
 * RxJava subscribers are collected in compositeSubscription.
 */
package com.syvero.toon.business.interact.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.util.RxJavaUtil;
import com.syvero.toon.business.interact.bean.ThingAddInput;
import com.syvero.toon.business.interact.bean.ThingAddResult;
import com.syvero.toon.business.interact.contract.AroundContract;
import com.syvero.toon.business.interact.model.AroundModel;
import com.syvero.toon.business.trends.bean.CloudTypeResult;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.bean.TrendsLocation;
import com.syvero.toon.business.trends.contract.RichEditContract;
import com.syvero.toon.business.trends.model.TrendsRichEditModel;
import com.syvero.toon.business.trends.util.RichEditUtil;
import com.syvero.toon.business.trends.util.SYCloudUtil;
import com.syvero.toon.business.trends.util.TrendsInteractEmbed;
import com.syvero.toon.business.trends.util.sycloud.GetStoken;
import com.syvero.toon.business.trends.util.sycloud.bean.SCloudTokenOutput;
import com.syvero.toon.business.trends.util.sycloud.bean.UpLoadResponse;
import com.syvero.toon.common.base.ICommonProvider;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.utils.GetPhotoWay;
import com.syvero.toon.common.utils.NativeUtil;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;
import com.syvero.toon.third.gallery.GalleryActivity;

import java.util.ArrayList;
import java.util.List;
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

/**
 * Implements the view contract's presenter side and registers itself with the view in its
 * constructor; callbacks from uploads and Rx streams all report back through the same view
 * reference.
 */
public class PublishAroundPresenter implements AroundContract.Presenter{
    private AroundContract.View view;
    private RichEditUtil richEditUtil;
    private RichEditContract.Model model;
    private BottomPopMenu popMenu;
    /**
     * Zero means the cloud type has not been fetched yet; step only requests it while the value is
     * still zero.
     */
    public  int s_cloud_type=0;
    /**
     * Holds the list passed to step; its picture beans are changed in place with sizes and remote
     * URLs and then sent as-is by publish.
     */
    private List<ContentBean> data;
    //保存订阅事件
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Set from the "image_from" extra with 2 as its default; value 2 sends pictures through
     * compress and matches URLs by compressed path, while any other value uploads the original
     * files.
     */
    private int picture_from;// 图片来源
    /**
     * Model used only by publish to submit the finished content.
     */
    private AroundModel aroundModel;
    /**
     * Set by upload to the number of files, so every success callback can tell when the last one
     * has finished.
     */
    private int total_count;//总数
    private AtomicInteger cur_count;//当前已上传图片数
    /**
     * Chooses the upload back end in upload; it keeps its initial true until obtainCloudType gets
     * a response on the main thread, then follows that response, or becomes false on error.
     */
    private boolean isQiniuCloud = true;//是否上传到七牛云
    boolean commpressIng=false;
    //保存云上传请求的引用，用于取消
    private List<Call> cloudCalls = new ArrayList<>();

    /**
     * The view must be non-null here because it is dereferenced at once to register this
     * presenter.
     */
    public PublishAroundPresenter(AroundContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        richEditUtil = new RichEditUtil();
        model = new TrendsRichEditModel();
        aroundModel = new AroundModel();
    }

    @Override
    public void init(Intent intent) {
        // Reads the picture source once; it must run before step, because step and both
        // URL-replacement methods branch on it.
        picture_from = intent.getIntExtra("image_from", 2);
    }

    @Override
    public void openMapLocation(int requestCode, int type) {
        // If no provider is registered, the call does nothing and no map is opened.
        ICommonProvider provider = PublicProviderUtils.getProvider(ICommonProvider.class);
        if(provider != null){
            // The view's context is cast to Activity, so this presenter only works with a view
            // hosted in an Activity.
            provider.openLocationMap((Activity) view.getContext(),
                    type,
                    R.anim.push_bottom_in,
                    R.anim.flat_out,
                    R.anim.flat_out,
                    R.anim.push_bottom_out,
                    requestCode);
        }
    }

    @Override
    public void openPhotoSelect() {
        // Two-entry menu, so position 0 is the camera entry and position 1 is the album entry.
        List<String> menu = new ArrayList<>();
        menu.add(view.getContext().getString(R.string.photograph));
        menu.add(view.getContext().getString(R.string.group_selete_photo_from_the_album));
        popMenu = new BottomPopMenu(view.getContext(), menu, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // The enter and exit calls wrap the handler body so that both switch branches are
                // recorded.
                NBSEventTraceEngine.onItemClickEnter(item, position, this);
                switch (position) {
                    case 0:
                        GetPhotoWay.getInstance().takePhoto((Activity) item.getContext(), 1, 0, 2);
                        break;
                    case 1:
                        GalleryActivity.openActivity((Activity) item.getContext(),
                                true, 1, 1);
                        break;
                }
                // Dismissed after either choice; any other position only closes the menu.
                popMenu.dismiss();
                NBSEventTraceEngine.onItemClickExit();
            }
        }, false);
        popMenu.show();
    }

    @Override
    public void step(List<ContentBean> beanList) {
        //互动埋点
        TrendsInteractEmbed.addThing();
        // The embed event is recorded even when the list is empty and nothing is published.
        if (beanList == null || beanList.size() == 0)
            return;
        data = beanList;

        // The cloud-type request runs asynchronously, so the upload below may start before
        // isQiniuCloud reflects its answer.
        if(s_cloud_type==0){
           obtainCloudType();
        }
        view.showLoadingDialog(true);
        List<ContentBean> pictureList = new ArrayList<>();
        // Only type 1 beans are treated as pictures; their measured width and height are stored on
        // the same bean objects held in data, so publish sends the sizes too.
        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i).getType() == 1) {
                ContentBean bean = beanList.get(i);
                int[] size = RichEditUtil.getImageWH(bean.getLocalPath());
                bean.setImageWidth(size[0]);
                bean.setImageHeight(size[1]);
                pictureList.add(bean);
            }
        }

        // A list without any picture is rejected with an error toast, and the loading dialog is
        // closed again.
        if(pictureList.size()==0){
            ToastUtil.showErrorToast("未选择图片不能发布！");
            view.dismissLoadingDialog();
        }else {
            if (picture_from == 2)
                compress(pictureList);
            else {
                List<String> files = new ArrayList<>();
                for (ContentBean bean : pictureList) {
                    files.add(bean.getLocalPath());
                }
                upload(files);
            }
        }
    }

    private void compress(final List<ContentBean> contentBeen) {
        // When this flag is true, compression is skipped and no upload starts for this call.
        if (commpressIng)
            return;
        // The work runs on the io scheduler and the result is delivered on the main thread, so the
        // view can be touched in the result action.
        Observable.create(new Observable.OnSubscribe<List<String>>() {

            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                ArrayList<String> imageLocalPath = new ArrayList<>();
                if (contentBeen != null && contentBeen.size() > 0) {
                    for (ContentBean bean : contentBeen) {

                        // The output name depends only on the source path, so compressing the same
                        // picture again writes to the same cache file.
                        String path = generateCompressPath(bean.getLocalPath());
                        int[] wh = RichEditUtil.getImageWH(bean.getLocalPath());
                        int w = wh[0];
                        int h = wh[1];
                        // Width is capped at 1080 and the height keeps the aspect ratio; for
                        // example 2160x3000 gives 1080 and 1080*3000/2160 = 1500. A 1000x3000
                        // image gives a height of 3000, which is above 1920, so both target sizes
                        // are passed as 0.
                        int screenWidth =  w > 1080 ? 1080 : w;
                        int finalImageW = screenWidth;
                        int finalImageH = screenWidth * h / w;
                        if (finalImageH > 1920) {
                            finalImageW = 0;
                            finalImageH = 0;
                        }
                        try {
                            String compressStatus = NativeUtil.compressBitmap(bean.getLocalPath(), 80, path,
                                    finalImageW, finalImageH, true);
                            // Only a status of "1" counts as success; other statuses drop the
                            // picture, which later makes the list sizes differ.
                            if (compressStatus.equals("1")) {
                                imageLocalPath.add(path);
                            }
                        } catch (OutOfMemoryError e) {
                            try {
                                // On the first out-of-memory error, the image loader's memory
                                // cache is cleared and the same compression is tried once more.
                                ImageLoader.getInstance().clearMemoryCache();
                                String compressStatus = NativeUtil.compressBitmap(bean.getLocalPath(), 80, path,
                                        finalImageW, finalImageH, true);
                                if (compressStatus.equals("1")) {
                                    imageLocalPath.add(path);
                                }
                            } catch (OutOfMemoryError e1) {
                                // A second out-of-memory error stops the loop, so the remaining
                                // pictures are not compressed and the size check below reports
                                // failure.
                                break;
                            }

                        } // 图片内存溢出处理
                    }
                }
                // The list is emitted once, even if it is empty, followed by completion.
                subscriber.onNext(imageLocalPath);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxJavaUtil.<List<String>>addOnNextActionErrorDeal(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> compressedUrlList) {
                        commpressIng=false;
                        // Every picture must have compressed, otherwise nothing is uploaded and
                        // the failure toast is shown.
                        if (!(compressedUrlList.size() == contentBeen.size()) && view != null) {
                            Toast.makeText(view.getContext(), "发布失败！", Toast.LENGTH_SHORT).show();
                            view.dismissLoadingDialog();
                            view.setPublishEnable(true);
                        } else {
                            upload(compressedUrlList);
                        }

                    }
                }));
    }

    /**
     * 生成压缩文件保存的路径
     */
    private String generateCompressPath(String srcImageUrl) {
        // The cache file is named by the MD5 of the source path; replaceQiNiuUrl and
        // replaceCloudUrl rebuild the same name to find which bean an upload belongs to.
        String name = RichEditUtil.getMD5String(srcImageUrl);
        return CommonFilePathConfig.DIR_APP_CACHE + "/" + name;
    }

    private void upload(List<String> files){
        // The counter and total are reset only for a non-empty list; every success callback
        // compares against these two values.
        if (files != null && files.size() > 0) {
            total_count = files.size();
            cur_count = new AtomicInteger(0);
        }
        //判断上传到七牛云还是SY云
        if (!isQiniuCloud) {
            uploadCloud(files);
        } else {
            richEditUtil.upload(files, new RichEditUtil.IUploadCallBackListener() {
                @Override
                public void onFail(String message) {
                    if (view != null) {
                        Toast.makeText(view.getContext(), "发布失败！", Toast.LENGTH_SHORT).show();
                        // Setting the cancel flag makes later success callbacks from the same
                        // batch close the dialog and return without counting or publishing.
                        richEditUtil.isCancelUpload = true;
                        view.dismissLoadingDialog();
                        view.setPublishEnable(true);
                    }
                }

                @Override
                public void onSuccess(String imageUrl, String localUrl) {
                    if (richEditUtil.isCancelUpload && view != null) {
                        view.dismissLoadingDialog();
                        view.setPublishEnable(true);
                        return;
                    } else {
                        // Counts this success before checking the total, so publish runs exactly
                        // when the counter equals the number of files sent.
                        cur_count.set(cur_count.incrementAndGet());
                        replaceQiNiuUrl(imageUrl);
                        if (cur_count.get() == total_count) {//上传结束发布
                            publish();
                        }
                    }

                }
            });
        }
    }


    /**
     * The cloud path first fetches an upload token and URL, and only then starts the file uploads
     * from onNext; a token error ends with the failure toast.
     */
    private void uploadCloud(final List<String> files) {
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
                uploadCloudWithToken(sCloudTokenOutput.getScloudUrl(), sCloudTokenOutput.getStoken(), files);
            }
        };
        new GetStoken().getSCloudToken().observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        // Kept in the composite subscription together with the other subscribers this presenter
        // creates.
        compositeSubscription.add(subscriber);
    }

    private void uploadCloudWithToken(final String scloudUrl, final String token, final List<String> files) {
        // Uploads start only when the token, URL and file list are all present; otherwise the
        // failure toast is shown at once.
        if (!TextUtils.isEmpty(token) && (files != null && files.size() != 0) && !TextUtils.isEmpty(scloudUrl)) {
            // The list is cleared for each batch, so a failure only cancels the calls started for
            // the current files.
            cloudCalls.clear();
            for (final String file : files) {
                try {
                    // Each upload is started on the thread pool, and call.get() below blocks this
                    // loop until that task returns its Call.
                    final Future<Call> call = ThreadPool.submit(new Callable<Call>() {
                        @Override
                        public Call call() throws Exception {
                            return SYCloudUtil.upImgToCloudAsync(scloudUrl, token, file, new SYCloudUtil.ISYCloudBack() {
                                @Override
                                public void back(UpLoadResponse uploadResponce, Call call) {
                                    // An empty response code counts as success; the counter and
                                    // URL replacement then work as they do on the other back end.
                                    if (TextUtils.isEmpty(uploadResponce.getCode())) {
                                        cur_count.set(cur_count.incrementAndGet());
                                        replaceCloudUrl(uploadResponce);
                                        if (cur_count.get() == total_count) {
                                            publish();//上传结束发布
                                        }
                                    } else {
                                        if (view != null) {
                                            Toast.makeText(view.getContext(), "发布失败！", Toast.LENGTH_SHORT).show();
                                            view.dismissLoadingDialog();
                                            view.setPublishEnable(true);
                                            // Any error response cancels every call started so
                                            // far, so the rest of the batch stops and publish is
                                            // not reached.
                                            if (cloudCalls.size() > 0) {
                                                for (Call c : cloudCalls) {
                                                    c.cancel();
                                                }
                                            }

                                        }
                                    }
                                }
                            }, "", "", true);
                        }
                    });
                    // Recording the Call lets a later error response, or an exception here, cancel
                    // the uploads already under way.
                    cloudCalls.add(call.get());
                } catch (InterruptedException e) {
                    if (view != null) {
                        view.dismissLoadingDialog();
                        view.setPublishEnable(true);
                        if (cloudCalls.size() > 0) {
                            for (Call c : cloudCalls) {
                                c.cancel();
                            }
                        }
                    }
                } catch (ExecutionException e) {
                    if (view != null) {
                        view.dismissLoadingDialog();
                        view.setPublishEnable(true);
                        if (cloudCalls.size() > 0) {
                            for (Call c : cloudCalls) {
                                c.cancel();
                            }
                        }
                    }
                }
            }
        } else {
            Toast.makeText(view.getContext(), "发布失败！", Toast.LENGTH_SHORT).show();
            view.dismissLoadingDialog();
            view.setPublishEnable(true);
        }
    }

    /**
     * Runs only after every picture has its remote URL, because the whole data list, not just the
     * pictures, is sent as the detail content.
     */
    private void publish() {
        ThingAddInput input = new ThingAddInput();
        input.setFeedId(view.getFeedId());
        input.setDetailContent(data);
        // Location is optional; when present, it is sent as a JSON string built with Gson.
        if (view.getLocation() != null) {
            Gson gson = new Gson();
            TrendsLocation location = view.getLocation();
            input.setLocation(!(gson instanceof Gson) ? gson.toJson(location) : NBSGsonInstrumentation.toJson((Gson) gson,location));
        }
        Subscriber<ThingAddResult> subscriber = new Subscriber<ThingAddResult>() {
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

            // On success the screen returns RESULT_OK to its caller and finishes; on error the
            // publish button is enabled again for a retry.
            @Override
            public void onNext(ThingAddResult thingAddResult) {
                if (view != null) {
                    Toast.makeText(view.getContext(), "发布成功！", Toast.LENGTH_SHORT).show();
                    view.dismissLoadingDialog();
                    ((Activity) view.getContext()).setResult(Activity.RESULT_OK);
                    ((Activity) view.getContext()).finish();
                }
            }
        };
        aroundModel.addThing(input).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }


    /**
     * Matches the returned URL's last path segment, the part after the final "/", with the name
     * built for each picture and sets the URL on the first match only.
     */
    private void replaceQiNiuUrl(String url) {
        for (ContentBean bean : data) {
            if (bean.getType() != 1)
                continue;
            // With source 2 the uploaded file was the MD5-named compressed copy, so the name is
            // built from the MD5 of the local path; otherwise it is built from the local path
            // itself.
            if (picture_from == 2) {
                if (RichEditUtil.getQiNiuName(RichEditUtil.getMD5String(bean.getLocalPath())).equals(url.substring(url.lastIndexOf("/") + 1))) {//图片同步一致替换URL
                    bean.setImageUrl(url);
                    return;
                }
            } else {
                if (RichEditUtil.getQiNiuName(bean.getLocalPath()).equals(url.substring(url.lastIndexOf("/") + 1))) {//图片同步一致替换URL
                    bean.setImageUrl(url);
                    return;
                }
            }
        }
    }

    /**
     * Unlike replaceQiNiuUrl, this method also considers type 3 beans and matches the response's
     * file path directly, either against the rebuilt compressed path or against the original local
     * path.
     */
    private void replaceCloudUrl(UpLoadResponse responce) {
        for (ContentBean bean : data) {
            if (bean.getType() != 1 && bean.getType() != 3)
                continue;
            if (picture_from == 2) {
                if (generateCompressPath(bean.getLocalPath()).equals(responce.getFilePath())) {//图片同步一致替换URL
                    bean.setImageUrl(responce.getPubUrl());
                    return;
                }
            } else {
                if (bean.getLocalPath().equals(responce.getFilePath())) {//图片同步一致替换URL
                    bean.setImageUrl(responce.getPubUrl());
                    return;
                }
            }
        }
    }


    /**
     * 获取云存储类型
     */

    private void obtainCloudType() {
        // A response without a cloud type leaves s_cloud_type unchanged; only the value 1 selects
        // the first upload branch in upload.
        Subscriber<CloudTypeResult> cloudTypeSubscriber = new Subscriber<CloudTypeResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed lookup sends uploads through the token-based cloud path.
                isQiniuCloud = false;
            }

            @Override
            public void onNext(CloudTypeResult cloudTypeResult) {
                if(cloudTypeResult.getCloudType()!=null)
                {
                    s_cloud_type = cloudTypeResult.getCloudType();
                }
                isQiniuCloud = s_cloud_type == 1;
            }
        };
        model.getCloudType().observeOn(AndroidSchedulers.mainThread()).subscribe(cloudTypeSubscriber);
        compositeSubscription.add(cloudTypeSubscriber);
    }


    /**
     * Its body is empty, so nothing here touches compositeSubscription or the stored cloud calls.
     */
    @Override
    public void onDestroyPresenter() {

    }
}
