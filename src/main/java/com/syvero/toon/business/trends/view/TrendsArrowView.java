/*
 * Shows a bottom-anchored menu dialog of text items. In its Activity mode, it also runs the
 * actions those items trigger on a trends post. The first two constructors take a list and a click
 * listener from the caller. The Activity constructor instead relies on showRichDetail or
 * showH5Link: these record the post's ids, then initView fills the list with collect plus either
 * delete or report, depending on whether the viewer wrote the post. Collect, delete and report
 * either make network calls or open a report screen, and each Rx subscription is added to the
 * caller's CompositeSubscription. A successful delete broadcasts an event, sets the Activity
 * result and finishes the Activity.
 */
package com.syvero.toon.business.trends.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.util.RxJavaUtil;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.myfocusandshare.utils.OnItemClickListenerThrottle;
import com.syvero.toon.business.trends.adapter.TrendsArrowAdapter;
import com.syvero.toon.business.trends.bean.DeleteShareContentInput;
import com.syvero.toon.business.trends.bean.DeleteShareContentOutput;
import com.syvero.toon.business.trends.bean.TrendsDeleteInput;
import com.syvero.toon.business.trends.bean.TrendsDeleteResult;
import com.syvero.toon.business.trends.bean.TrendsGetDetailResult;
import com.syvero.toon.business.trends.bean.TrendsReportBean;
import com.syvero.toon.business.trends.bean.TrendsShareContentOutput;
import com.syvero.toon.business.trends.listener.OnCancelClickListener;
import com.syvero.toon.business.trends.model.LinkBodyModel;
import com.syvero.toon.business.trends.model.TrendsRichDetailModel;
import com.syvero.toon.business.trends.util.TrendsToast;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.rxevent.EventTrendsDelete;
import com.syvero.toon.common.toontnp.user.TNPUserAddTrendsCollectionInput;
import com.syvero.toon.common.toontnp.user.TNPUserNewCollection;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;
import com.syvero.toon.user.setting.model.SettingModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 三角号选择菜单
 */
public class TrendsArrowView {

    /**
     * Each label string is both the text shown in the menu and a switch key in initView, so
     * changing one changes both. Because they are compile-time constants, they can serve as case
     * labels.
     */
    private final String COLLECTION = "收藏";

    private final String DELETE = "删除";

    private final String REPORT = "举报";

    private Dialog dialog;
    private Button btn;
    private ListView mListView;
    private Context context;
    /**
     * Never null after construction: a null list passed in is replaced by an empty one, and the
     * Activity constructor always starts with an empty list.
     */
    private List<String> listdata;
    private TrendsArrowAdapter listAdapter;
    private AdapterView.OnItemClickListener itemClick;
    /**
     * Chooses which of the two ListViews in the layout show() binds.
     */
    private boolean isScroll;//滚动
    /**
     * Optional; only the five-argument constructor sets it, and the cancel button checks it for
     * null before use.
     */
    private OnCancelClickListener mCancelListener;

    public TrendsArrowView(Context context, List<String> listdata, AdapterView.OnItemClickListener itemClick, boolean isScroll) {
        this.context = context;
        if (listdata == null) {
            this.listdata = new ArrayList<>();
        } else {
            this.listdata = listdata;
        }
        this.itemClick = itemClick;
        this.isScroll = isScroll;
    }

    public TrendsArrowView(Context context, List<String> listdata, AdapterView.OnItemClickListener itemClick, boolean isScroll, OnCancelClickListener cancelListener) {
        this(context, listdata, itemClick, isScroll);
        this.mCancelListener = cancelListener;
    }

    /**
     * Builds the dialog only on the first call, and later calls reshow the same dialog. So
     * listdata, isScroll and itemClick are read only once.
     */
    public void show() {
        if (dialog == null) {

            dialog = new Dialog(context, R.style.bottom_pop_menu);

            dialog.setCanceledOnTouchOutside(true);
            final Window win = dialog.getWindow();

            win.setGravity(Gravity.BOTTOM | Gravity.LEFT);

            final WindowManager.LayoutParams params = win.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.x = 0;
            params.y = params.height;
            win.setAttributes(params);
            dialog.setContentView(R.layout.view_select_sort_list_popup_window);
            // The layout holds two ListViews; one is made visible and gets the adapter and
            // listener, and the other is hidden.
            if (isScroll) {
                mListView = (ListView) dialog.findViewById(R.id.view_select_sort_list);
                mListView.setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.view_select_sort_list_no_scroll).setVisibility(View.GONE);
            } else {
                mListView = (ListView) dialog.findViewById(R.id.view_select_sort_list_no_scroll);
                mListView.setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.view_select_sort_list).setVisibility(View.GONE);
            }
            btn = (Button) dialog.findViewById(R.id.view_select_sort_cancel);


            listAdapter = new TrendsArrowAdapter(context, listdata);
            mListView.setAdapter(listAdapter);

            mListView.setOnItemClickListener(itemClick);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // The cancel listener runs before the dialog closes, so it still sees the
                    // dialog as showing.
                    if (mCancelListener != null) {
                        mCancelListener.clickCancel();
                    }
                    dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }

        dialog.show();

    }

    public void dismiss() {
        // Does nothing before show() has built the dialog or when it is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private String myFeedId;  //我的对应在该Rss里的id
    private IBaseExtraView baseExtraView; //loadingdialog本界面提供
    private CompositeSubscription compositeSubscription;//rxjava关闭提供
    /**
     * Set only by showH5Link. On the rich-detail path it keeps its default 0 unless an earlier
     * showH5Link set it, so report then passes the string "0".
     */
    private long trendsId;
    private String rssId;
    /**
     * Feed id of the post's author, passed to the report screen as the reported party.
     */
    private String reportFeedId;

    /**
     * Menu mode for a post. The context is taken as an Activity because delete and report cast it
     * back to Activity. myFeedId must be non-null, since both show methods call equals on it.
     */
    public TrendsArrowView(Activity context, String myFeedId, IBaseExtraView baseExtraView, CompositeSubscription compositeSubscription) {
        this.context = context;
        listdata = new ArrayList<>();
        this.myFeedId = myFeedId;
        this.baseExtraView = baseExtraView;
        this.compositeSubscription = compositeSubscription;
    }

    //-------------------------对外方法--------------------------

    public void showRichDetail(TrendsGetDetailResult output) {
        // The viewer's own post gets collect and delete; anyone else's gets collect and report.
        boolean isMyTrends = myFeedId.equals(output.getFeedId());

        rssId = output.getRssId();
        reportFeedId = output.getFeedId();

        initView(isMyTrends, false);
    }

    public void showH5Link(TrendsShareContentOutput output) {
        // Works like showRichDetail, but the author is the sharer, and trendsId is recorded for
        // the collect, delete and report calls.
        boolean isMyTrends = myFeedId.equals(output.getSharerFeedId());
        trendsId = output.getTrendsId();
        rssId = output.getRssId();
        reportFeedId = output.getSharerFeedId();

        initView(isMyTrends, true);
    }

    //-----------------------功能方法----------------------------

    private void initView(boolean isMyTrends, boolean isH5Link) {
        // The items and listener are built only before the first show. Later calls reuse the first
        // menu and the isH5Link value captured then, even if the arguments differ.
        if (dialog == null) {

            if (isMyTrends) {
                listdata.add(COLLECTION);
                listdata.add(DELETE);
            } else {
                listdata.add(COLLECTION);
                listdata.add(REPORT);
            }

            itemClick = new OnItemClickListenerThrottle() {
                @Override
                public void onItemClickBack(AdapterView<?> adapterView, View view, int position, long id) {
                    // The item text from the adapter is matched against the label constants to
                    // pick the action.
                    String content = (String) adapterView.getAdapter().getItem(position);
                    if (content != null) {
                        switch (content) {
                            case COLLECTION:
                                if (isH5Link) {
                                    collectionH5Link(trendsId, rssId, myFeedId);
                                } else {
                                    collectionRichDetail(rssId, myFeedId);
                                }
                                break;
                            case REPORT:
                                report(trendsId, rssId, reportFeedId);
                                break;
                            case DELETE:
                                showDelSureDialog(isH5Link);
                                break;
                        }
                        // Closes the menu after any item, including delete, whose confirmation
                        // opens as a separate dialog.
                        dialog.dismiss();
                    }
                }
            };
        }
        show();
    }

    private String getString(@StringRes int resId) {
        // Resolves resources through the application context rather than the held context.
        return AppContextUtils.getAppContext().getString(resId);
    }

    private void showDelSureDialog(final boolean isH5Link) {
        // Requires context to be an Activity; the cast fails otherwise.
        WeakReference<Activity> weakReference = new WeakReference((Activity) context);
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(weakReference.get(), getString(R.string.myfocusandshare_read_del_verify),
                getString(R.string.cancel), getString(R.string.ok), new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        // H5 shares are deleted by rssId, trendsId and feed id; rich posts are
                        // deleted by feed id and rssId.
                        if (isH5Link) {
                            deleteShareContent(rssId, trendsId, myFeedId);
                        } else {
                            deleteTrends();
                        }
                        // Clearing the shared listener field on DialogUtils after either button
                        // drops its reference to this callback.
                        DialogUtils.getInstance().dialogViewListener = null;
                    }

                    @Override
                    public void btnLeftCancel() {
                        DialogUtils.getInstance().dialogViewListener = null;
                    }
                });
    }

    /**
     * 删除toon圈内容
     */
    void deleteTrends() {
        // With no network, only a toast is shown and no request is made.
        if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            ToastUtil.showVerboseToast(getString(R.string.net_error));
        } else {
            TrendsDeleteInput input = new TrendsDeleteInput();
            input.setFeedId(myFeedId);
            input.setRssId(rssId);
            Subscription subscrition = new TrendsRichDetailModel().deleteTrends(input)
                    //observeOn 欲界面返回
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxJavaUtil.addOnNextActionErrorDeal(new Action1<TrendsDeleteResult>() {
                        @Override
                        public void call(TrendsDeleteResult trendsDeleteResult) {
                            // Status 1 is the only success value; any other status shows a failure
                            // toast and leaves the screen open.
                            if (trendsDeleteResult.getStatus() == 1) {
                                deleteResult(rssId);
                            } else {
                                ToastUtil.showVerboseToast("删除失败！");
                            }
                        }
                    }));
            // Added to the caller's CompositeSubscription, which controls when it is unsubscribed.
            compositeSubscription.add(subscrition);
        }
    }

    /**
     * 删除链接分享的内容
     */
    private void deleteShareContent(String rssId, long trendsId, String feedId) {
        if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            ToastUtil.showVerboseToast(getString(R.string.net_error));
        } else {
            // The loading dialog shown here is dismissed in onError or onNext.
            baseExtraView.showLoadingDialog(true);
            // trendsId is sent as its decimal text, so 12345 becomes "12345".
            DeleteShareContentInput input = new DeleteShareContentInput(rssId, trendsId + "", feedId);
            Subscriber<DeleteShareContentOutput> subscriber = new Subscriber<DeleteShareContentOutput>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (baseExtraView != null) {
                        baseExtraView.dismissLoadingDialog();
                        ToastUtil.showErrorToast("删除失败");
                    }
                }

                @Override
                public void onNext(DeleteShareContentOutput pair) {
                    if (baseExtraView != null) {
                        baseExtraView.dismissLoadingDialog();
                        // A null response counts as a failure, just like any status other than 1.
                        if (pair != null && pair.getStatus() == 1) {
                            deleteResult(trendsId);
                        } else {
                            ToastUtil.showVerboseToast("删除失败");
                        }
                    }
                }
            };

            new LinkBodyModel().deleteShareContent(input)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);

            // The Subscriber itself is the Subscription added here, so unsubscribing it stops
            // delivery to these callbacks.
            compositeSubscription.add(subscriber);
        }
    }

    /**
     * The H5 path calls this with a long trendsId, which autoboxes to this Long overload; the
     * String overload serves the rssId path. Both broadcast the deletion on RxBus, return it as
     * deleteType 1 in the result Intent, and finish the host Activity.
     */
    private void deleteResult(Long trendsId) {
        TNBLogUtil.info("删除成功 trendsId=" + trendsId);
        RxBus.getInstance().send(new EventTrendsDelete(trendsId));
        EventTrendsDelete delete = new EventTrendsDelete(trendsId);
        Intent data = new Intent();
        data.putExtra("deleteType", 1);
        data.putExtra("deleteData", delete);
        ((Activity) context).setResult(Activity.RESULT_OK, data);

        ((Activity) context).finish();
    }

    private void deleteResult(String rssId) {
        TNBLogUtil.info("删除成功 rssId=" + rssId);

        RxBus.getInstance().send(new EventTrendsDelete(rssId));
        EventTrendsDelete delete = new EventTrendsDelete(rssId);
        Intent data = new Intent();
        data.putExtra("deleteType", 1);
        data.putExtra("deleteData", delete);

        ((Activity) context).setResult(Activity.RESULT_OK, data);

        ((Activity) context).finish();
    }

    /**
     * 举报跳转页
     *
     * @param trendsId       H5分享时传，其余传空
     * @param rssId          必要的
     * @param reportFeedId   被举报人
     */
    private void report(long trendsId, String rssId, String reportFeedId) {
        TrendsReportBean report = new TrendsReportBean();
        report.setRssId(rssId);
        report.setTrendsId(trendsId + "");

        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
        // If no IFrameProvider is available, choosing report does nothing.
        if (provider != null) {
            provider.openReportActivity((Activity) context, myFeedId, reportFeedId, "5", report);
        }
    }

    /**
     * toon圈收藏
     */
    private void collectionRichDetail(String rssId, String feedId) {
        TNPUserAddTrendsCollectionInput input = new TNPUserAddTrendsCollectionInput();
        input.setRssId(rssId);
        // The collection target is the viewer's feed id, because initView passes myFeedId here.
        input.setToFeedId(feedId);

        collection(input);
    }

    /**
     * h5分享收藏
     */
    private void collectionH5Link(long trendsId, String rssId, String feedId) {
        TNPUserAddTrendsCollectionInput input = new TNPUserAddTrendsCollectionInput();
        input.setTrendsId(trendsId + "");
        input.setRssId(rssId);
        input.setToFeedId(feedId);

        collection(input);
    }

    private void collection(TNPUserAddTrendsCollectionInput input) {
        // The request runs on the IO scheduler and is observed on the main thread for the success
        // toast. Errors are only logged, with no toast.
        Subscription sub = new SettingModel().addTrendsCollction(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNPUserNewCollection>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        TNBLogUtil.info(e.getMessage());
                    }

                    @Override
                    public void onNext(TNPUserNewCollection result) {
                        TrendsToast.showSuccess("收藏成功");
                    }
                });
        compositeSubscription.add(sub);
    }
}
