/*
 * Builds the home page rows from AppGroupsBean groups. getView picks a builder by the group's
 * style code. Each builder inflates its own layout, sets the title and the divider line, and hands
 * the group's app list to a child grid or RecyclerView adapter that carries the shared apponclick
 * listener. The announcement style is different: it runs a repeating Runnable on mHandler that
 * rotates titles in a TextSwitcher, and it keeps one loop per position in mLoops so that
 * rebuilding a row replaces its loop. Clicks on the announcement icon and text go to mPresenter.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.bean.AppGroupsBean;
import com.syvero.toon.business.homepageround.bean.ScrollContentBean;
import com.syvero.toon.business.homepageround.contract.CustomHomePageContract;
import com.syvero.toon.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toon.business.homepageround.util.SpaceItemDecoration;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomepageDataAdapter extends ArrayListAdapter<AppGroupsBean> {

    /**
     * Receives the announcement row's clicks: the icon opens the group's first app, and the text
     * opens the scroll item currently shown.
     */
    private CustomHomePageContract.Presenter mPresenter;
    /**
     * This listener is copied into each child adapter at the moment a row is built, so rows built
     * before setOnItemClickApp keep the old value.
     */
    private OnItemClickAPP apponclick;
    /**
     * Uses the announcement icon drawable while an image loads, for an empty URI and on failure,
     * and caches images in memory and on disk.
     */
    private ToonDisplayImageConfig avatarOption;
    /**
     * Created with no arguments, so it is bound to the Looper of the thread that constructs the
     * adapter; every rotation loop runs and reposts itself there.
     */
    private Handler mHandler;
    // The rotation loop last posted for the announcement row at each position.
    private SparseArray<Runnable> mLoops = new SparseArray<>();

    public HomepageDataAdapter(Context context, CustomHomePageContract.Presenter presenter) {
        super(context);
        mPresenter = presenter;
        mHandler = new Handler();
        avatarOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.icon_home_announcement)
                .showImageForEmptyUri(R.drawable.icon_home_announcement)
                .showImageOnFail(R.drawable.icon_home_announcement)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Call this before the list first asks for views; rows built earlier already handed null or
     * the previous listener to their child adapters.
     */
    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    /**
     * Style codes are matched exactly: "1001", "1002", "10034", "1005", "1006", "1007". A null
     * bean, an empty style or any other code returns an empty view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getCount();
        // position must be within getList(). A null bean falls through to the empty View created
        // on the next line.
        AppGroupsBean appBean = getList().get(position);
        // The incoming convertView is discarded, so every call builds a new row. This empty View
        // is what is returned when no style matches.
        convertView = new View(mContext);
        if (appBean != null && !TextUtils.isEmpty(appBean.getStyle())) {
            // The checks are separate ifs rather than else-ifs, but the codes are distinct
            // strings, so at most one builder runs.
            if (appBean.getStyle().equals("1001")) {//推荐的常用应用
                convertView = RecommendViewTypeA(appBean, position);
            }
            if (appBean.getStyle().equals("1002")) {
                convertView = CreateTypeBView(appBean, position);
            }
            if (appBean.getStyle().equals("10034")) {
                convertView = CreateTypeCDView(appBean, position);
            }
            if (appBean.getStyle().equals("1005")) {
                convertView = CreateTypeEView(appBean, position);
            }
            if (appBean.getStyle().equals("1006")) {
                convertView = CreateTypeFView(appBean, position);
            }
            if (appBean.getStyle().equals("1007")) {
                convertView = CreateViewGType(appBean, position);
            }
        }
        return convertView;
    }

    /**
     * The icon comes from the first entry of getAppInfoList and the rotating titles come from
     * getScrollContentList; either list may be null.
     */
    private View CreateViewGType(AppGroupsBean appBean, int position) {
        final List<ScrollContentBean> scrollContentBeanList = appBean.getScrollContentList();
        final List<FirstPageInfo> firstPageInfos = appBean.getAppInfoList();
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_app_announcement, null);
        final TextSwitcher mSwitcher = (TextSwitcher) convertView.findViewById(R.id.switcher);
        final ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_icon);
        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.bottom_up_in);
        Animation out = AnimationUtils.loadAnimation(mContext, R.anim.bottom_up_out);
        mSwitcher.setInAnimation(in);
        mSwitcher.setOutAnimation(out);

        // TextSwitcher calls this factory for each of its two children. Of the two setGravity
        // calls, the later one (LEFT | CENTER_VERTICAL) is the one that takes effect.
        mSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView t = new TextView(mContext);
                t.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                t.setMaxLines(2);
                t.setEllipsize(TextUtils.TruncateAt.END);
                t.setGravity(Gravity.CENTER_VERTICAL);
                t.setTextSize(14);
                t.setTextColor(mContext.getResources().getColor(R.color.tnt_color_333333));
                t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                return t;
            }
        });
        // With no app info the ImageView keeps whatever the layout gives it, and clicking the icon
        // does nothing.
        if (firstPageInfos != null && firstPageInfos.size() > 0) {
            ToonImageLoader.getInstance().displayImage(firstPageInfos.get(0).getAppIcon(), imageView, avatarOption);
        }
        // The row is inflated anew on each call, so the loop posted for this position's previous
        // row is removed first and each announcement row keeps one rotation loop on mHandler.
        mHandler.removeCallbacks(mLoops.get(position));
        Runnable loop = new Runnable() {
            // 记录显示到了第几个
            int nCounter = 0;
            @Override
                public void run() {
                synchronized (this) {
                    // The icon listener is set again on every run, even when there are no titles
                    // to rotate.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            if (firstPageInfos != null && firstPageInfos.size() > 0) {
                                mPresenter.ListViewItemClick(firstPageInfos.get(0));
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    nCounter++;
                    // An empty or null title list returns before reposting, so the loop stops
                    // after its first run and the switcher stays blank.
                    if (mSwitcher == null || scrollContentBeanList == null || scrollContentBeanList.size() == 0) {
                        return;
                    }
                    int index = nCounter % scrollContentBeanList.size();
                    String text = scrollContentBeanList.get(index).getTitle();
                    mSwitcher.setText(text);
                    // Reposts this same Runnable every 3000 ms, with no end, until a later rebuild
                    // of this position removes it through mLoops.
                    mHandler.postDelayed(this, 3000);
                    mSwitcher.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            // The index is computed from nCounter when the click happens, the same
                            // way as on 149, so the click reports the title currently displayed.
                            int position = nCounter % scrollContentBeanList.size();
                            mPresenter.scrollContentClick(scrollContentBeanList.get(position));
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });

                }
            }
        };
        // Stored under the row's position so that the next build of that position can cancel this
        // loop before posting a new one.
        mLoops.put(position, loop);
        // The first run happens on the next Looper pass; later runs follow every 3000 ms.
        mHandler.post(loop);
        return convertView;
    }

    /**
     * Builds a four-column grid. The title is set only when the app list is non-empty and the
     * title is non-empty; otherwise the layout's own text stays.
     */
    private View RecommendViewTypeA(AppGroupsBean appBean, int position) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_recommend_app, null);
        ViewHolder.get(convertView, R.id.recommendtitleview);
        ViewHolder.get(convertView, R.id.lineview);
        TextView serviceType = (TextView) ViewHolder.get(convertView, R.id.serviceType);
        NoScrollGridView gridview = (NoScrollGridView) ViewHolder.get(convertView, R.id.gridview);
        TypeAAdapter typeAAdapter = new TypeAAdapter(mContext);
        typeAAdapter.setOnItemClickApp(apponclick);
        gridview.setNumColumns(4);
        gridview.setAdapter(typeAAdapter);
        if (appBean.getAppInfoList() != null && appBean.getAppInfoList().size() > 0) {
            // The raw cast requires getAppInfoList to return an ArrayList; any other List type
            // throws ClassCastException here.
            typeAAdapter.setList((ArrayList) appBean.getAppInfoList());
            if (!TextUtils.isEmpty(appBean.getTitle())) {
                serviceType.setText(appBean.getTitle());
            }
        }
        return convertView;
    }

    //排列2X1
    private View CreateTypeBView(AppGroupsBean appBean, int position) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_view_type_b, null);
        View viewline = ViewHolder.get(convertView, R.id.lineview);
        TextView serviceType = (TextView) ViewHolder.get(convertView, R.id.serviceType);
        NoScrollGridView gridview = (NoScrollGridView) ViewHolder.get(convertView, R.id.gridview);
        TypeBAdapter bAdapter = new TypeBAdapter(mContext);
        bAdapter.setOnItemClickApp(apponclick);
        gridview.setNumColumns(2);
        gridview.setAdapter(bAdapter);
        if (position == 0) {
            viewline.setVisibility(View.GONE);
        } else {
            viewline.setVisibility(View.VISIBLE);
        }
        List<FirstPageInfo> applist = appBean.getAppInfoList();
        // A missing title is replaced with an empty string, so the header is always set
        // explicitly.
        serviceType.setText(!TextUtils.isEmpty(appBean.getTitle()) ? appBean.getTitle() : "");
        if (applist != null && applist.size() > 0) {
            bAdapter.setList((ArrayList) applist);
        }
        return convertView;
    }

    /**
     * Lays the apps out in a vertical staggered grid of two spans, with SpaceItemDecoration(5)
     * between items. The row view is fresh, so the decoration is added only once.
     */
    private View CreateTypeCDView(AppGroupsBean appBean, int position) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_view_type_cd, null);
        View viewline = ViewHolder.get(convertView, R.id.lineview);
        TextView serviceType = (TextView) ViewHolder.get(convertView, R.id.serviceType);
        RecyclerView recycleview = (RecyclerView) ViewHolder.get(convertView, R.id.mRecyclerView);
        StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycleview.setLayoutManager(sgm);
        recycleview.addItemDecoration(new SpaceItemDecoration(5));
        TypeCDAdapter cdAdapter = new TypeCDAdapter(mContext);
        cdAdapter.setOnItemClickApp(apponclick);
        recycleview.setAdapter(cdAdapter);
        if (position == 0) {
            viewline.setVisibility(View.GONE);
        } else {
            viewline.setVisibility(View.VISIBLE);
        }
        List<FirstPageInfo> applist = appBean.getAppInfoList();
        serviceType.setText(!TextUtils.isEmpty(appBean.getTitle()) ? appBean.getTitle() : "");
        if (applist != null && applist.size() > 0) {
            cdAdapter.setList((ArrayList) applist);
        }
        return convertView;
    }

    /**
     * Shows the apps in a horizontally scrolling RecyclerView with SpaceItemDecoration(13).
     * setList takes the List directly, without the ArrayList cast the grid builders use.
     */
    private View CreateTypeEView(AppGroupsBean appBean, int position) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_view_type_e, null);
        View viewline = ViewHolder.get(convertView, R.id.lineview);
        TextView serviceType = (TextView) ViewHolder.get(convertView, R.id.serviceType);
        RecyclerView mRecyclerView = (RecyclerView) ViewHolder.get(convertView, R.id.mRecyclerView);
        TypeEAdapter recycleViewAdapter = new TypeEAdapter(mContext);
        recycleViewAdapter.setOnItemClickApp(apponclick);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(13));
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(mContext);
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManagers);
        mRecyclerView.setAdapter(recycleViewAdapter);
        List<FirstPageInfo> applist = appBean.getAppInfoList();
        if (position == 0) {
            viewline.setVisibility(View.GONE);
        } else {
            viewline.setVisibility(View.VISIBLE);
        }
        serviceType.setText(!TextUtils.isEmpty(appBean.getTitle()) ? appBean.getTitle() : "");
        if (applist != null && applist.size() > 0) {
            recycleViewAdapter.setList(applist);
        }
        return convertView;
    }

    /**
     * Shows one app per line in a single-column grid, with the same title and divider rules as the
     * other builders.
     */
    private View CreateTypeFView(AppGroupsBean appBean, int position) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_view_type_f, null);
        View viewline = ViewHolder.get(convertView, R.id.lineview);
        TextView serviceType = (TextView) ViewHolder.get(convertView, R.id.serviceType);
        NoScrollGridView gridview = (NoScrollGridView) ViewHolder.get(convertView, R.id.gridview);
        TypeFAdapter bAdapter = new TypeFAdapter(mContext);
        bAdapter.setOnItemClickApp(apponclick);
        gridview.setNumColumns(1);
        gridview.setAdapter(bAdapter);
        if (position == 0) {
            viewline.setVisibility(View.GONE);
        } else {
            viewline.setVisibility(View.VISIBLE);
        }
        List<FirstPageInfo> applist = appBean.getAppInfoList();
        serviceType.setText(!TextUtils.isEmpty(appBean.getTitle()) ? appBean.getTitle() : "");
        if (applist != null && applist.size() > 0) {
            bAdapter.setList((ArrayList) applist);
        }
        return convertView;
    }
}
