/*
 * A scrolling home screen that shows, depending on data the caller passes in, a banner carousel
 * with page indicator dots, an app menu grid and a set of list modules. The caller first creates
 * the modules with updateListView and updateGroupView, then setDiscoveryHomeModel sorts the config
 * beans and attaches those same module views to one container in that order. Menu items get the
 * device location, rewrite the nb_x/nb_y query values of the target URL and open it; module items
 * open their target URL directly. Every opened target goes through jumpHtml, which fills in a feed
 * id when none is given and submits a log record.
 */
package com.syvero.toon.business.discovery.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.discovery.adapter.DiscoveryBannerAdapter;
import com.syvero.toon.business.discovery.adapter.DiscoveryViewHolderTeacher;
import com.syvero.toon.business.discovery.adapter.MCDiscoveryHomeCommendGroupAdapter;
import com.syvero.toon.business.discovery.adapter.MCDiscoveryHomeMasterAdapter;
import com.syvero.toon.business.discovery.adapter.MCDiscoveryViewHolderHotActivity;
import com.syvero.toon.business.discovery.bean.DiscoveryColumnBean;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeAboutFastBeans;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeBannerBean;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeConfigsBean;
import com.syvero.toon.business.discovery.bean.DiscoveryHotActivityBean;
import com.syvero.toon.business.discovery.bean.DiscoveryMasterBean;
import com.syvero.toon.business.discovery.bean.DiscoveryRecommendedGroupBean;
import com.syvero.toon.business.discovery.bean.DiscoveryServiceBean;
import com.syvero.toon.business.discovery.bean.DiscoveryTeacherBean;
import com.syvero.toon.business.discovery.config.SocialCategoryConfig;
import com.syvero.toon.business.discovery.interfaces.ILocationCompleteCallBack;
import com.syvero.toon.business.discovery.util.DiscoveryMeasureHelper;
import com.syvero.toon.business.discovery.util.DiscoveryViewVisibilityController;
import com.syvero.toon.business.discovery.utils.DiscoveryLocationUtils;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.HorizontalListView;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.log.TNLLogger;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryHomeFragmentMCView extends ScrollView implements ViewPager.OnPageChangeListener {
    /**
     * Log tag for every ToonLog call in this view, taken from the simple class name.
     */
    private static final String TAG = DiscoveryHomeFragmentMCView.class.getSimpleName();
    private RelativeLayout mDataNullView;
    private LinearLayout mDataView;
    private Context mContext;
    /**
     * One listener shared by the banner adapter, the hot activity and teacher holders, and each
     * module's "more" view; those pieces read the clicked item from view tags.
     */
    private View.OnClickListener mOnclickListener; //公共监听
    /**
     * Banner adapter, rebuilt each time updateBannerView gets a non-empty list.
     */
    private DiscoveryBannerAdapter mMenuAdapter;

    private TextView menuTitle;
    /**
     * Most menu items per row; also passed as the column count to the menu's line style.
     */
    private static final int LINE_NUM = 5;
    /**
     * One indicator dot per banner page; rebuilt by setImageViewPoints and recoloured by
     * setIndicator.
     */
    private ImageView[] indicators;
    private DiscoveryMenuNodeView mAppMenuView;

    /**
     * Container for the ordered module views; emptied in onFinishInflate and again by
     * setDiscoveryHomeModel before each new ordering.
     */
    private LinearLayout rootModelView;
    /**
     * Module views are inflated lazily by their init methods and then kept, so later updates
     * refill the same instance instead of inflating again.
     */
    private View communityView;
    private View masterView;
    private View hotActivityView;
    private View recommendedGroupView;
    private View teacherView;
    private View aboutFast;

    /***
     * 定位不到位置时的默认经纬度
     */
    private static final double mentougouLan = 116.108259;
    /**
     * Used by jump2h5 when the location lookup fails, in place of a real position.
     */
    private static final double mentougouLat = 39.946334;

    /**
     * Each constructor keeps the context in mContext; jumpHtml later casts it to Activity, so the
     * view must be created from an Activity context.
     */
    public DiscoveryHomeFragmentMCView(Context context) {
        super(context);
        mContext = context;
    }

    public DiscoveryHomeFragmentMCView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public DiscoveryHomeFragmentMCView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Overrides View.setOnClickListener, so the listener is not attached to this ScrollView; it is
     * only stored for the pieces built later. It must be set before the update methods run,
     * because adapters and holders capture the current value when they are built.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnclickListener = onClickListener;
    }

    @Override
    protected void onFinishInflate() {
        // Runs once the layout XML is inflated; every findViewById field is resolved here, so the
        // public update methods depend on this having run first.
        super.onFinishInflate();
        menuTitle = (TextView) findViewById(R.id.menuTitleText);
        mAppMenuView = (DiscoveryMenuNodeView) findViewById(R.id.appMenuView);
        mAppMenuView.setMenuImageSize(ScreenUtil.dp2px(28), ScreenUtil.dp2px(28));
        mAppMenuView.setMaxSingleRowMenuSize(LINE_NUM);
        mAppMenuView.setDividerTheme(ScreenUtil.dp2px(12), Color.WHITE);
        mDataNullView = (RelativeLayout) findViewById(R.id.discovery_home_no_net);
        mDataView = (LinearLayout) findViewById(R.id.discovery_home_data);
        rootModelView = (LinearLayout) findViewById(R.id.recommend_data);
        // Drops any children the layout declares in the module container, leaving it empty until
        // setDiscoveryHomeModel fills it.
        rootModelView.removeAllViews();
        // Calling the updates with null hides the menu and banner and inflates the recommended
        // group view in its hidden state, so that view exists before setDiscoveryHomeModel meets
        // the "fxqz" code.
        updateAppMenuView(null);
        updateBannerView(null);
        updateGroupView(null, null);
    }

    /**
     * Switches between the data area and the no-network placeholder; exactly one of the two is
     * visible after each call.
     */
    public void showViewByNetState(boolean isNetConnected) {
        if (isNetConnected) {
            mDataView.setVisibility(View.VISIBLE);
            mDataNullView.setVisibility(View.GONE);
        } else {
            mDataView.setVisibility(View.GONE);
            mDataNullView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The search node is looked up on every call, so this also works if called before any data
     * arrives.
     */
    public void setSearchClickListener(OnClickListener listener) {
        findViewById(R.id.searchNode).setOnClickListener(listener);
    }

    /**
     * A null or empty list hides the whole menu; otherwise the menu is rebuilt and each click is
     * sent through jump2h5.
     */
    public void updateAppMenuView(List<DiscoveryColumnBean> menuList) {
        if (menuList != null && menuList.size() > 0) {
            mAppMenuView.setVisibility(View.VISIBLE);
            // Lays out the menu for LINE_NUM columns; for example 7 items give one full row of 5
            // and a second row of 2.
            mAppMenuView.setLineCountStyle(LINE_NUM, menuList.size());
            mAppMenuView.createHomeMenu(menuList, new DiscoveryMenuNodeView.OnMenuClickListener() {
                @Override
                public void onMenuClick(Object menuItem) {
                    try {
                        // Clicks on items that are not DiscoveryColumnBean are ignored, and any
                        // exception from the jump is logged rather than passed on to the menu
                        // view.
                        if (menuItem instanceof DiscoveryColumnBean) {
                            final DiscoveryColumnBean bean = (DiscoveryColumnBean) menuItem;
                            jump2h5(bean);
                        }
                    } catch (Exception e) {
                        ToonLog.log_e("error", e.toString());
                    }
                }
            });
        } else {
            mAppMenuView.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing happens for a null bean. Both callbacks rewrite the target URL with coordinates,
     * open it and submit the same log record; only the coordinates and the empty-URL check differ.
     */
    private void jump2h5(final DiscoveryColumnBean bean) {
        if (bean != null) {
            DiscoveryLocationUtils.getLocation(new ILocationCompleteCallBack() {

                @Override
                public void onSuccess(double lon, double lat) {
                    ToonLog.log_d(TAG, "getLocation success");
                    // On success, an empty redirect target skips opening and logging entirely.
                    String url = bean.getRedirectTarget();
                    if (!TextUtils.isEmpty(url)) {
                        url = parseUrlWithLoc(url, lon, lat);
                        jumpHtml(url, bean.getAppId(), null, false);
                        JSONObject bd = new JSONObject();
                        try {
                            bd.put("moduleId", "20");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        TNLLogger.OptInfoSubmit(mContext, "-1", "1",
                                bean.getAppId(), "7", bd.toString(), "4");
                    }
                }

                @Override
                public void onFail(int errorCode) {
                    // On failure there is no empty check, but parseUrlWithLoc returns an empty or
                    // null url unchanged, so what gets opened is whatever the bean holds.
                    ToonLog.log_d(TAG, "getLocation fail with error code - " + errorCode);
                    // use mentougou location as default
                    String url = bean.getRedirectTarget();
                    // The fixed fallback coordinates take the place of the device position.
                    url = parseUrlWithLoc(url, mentougouLan, mentougouLat);
                    jumpHtml(url, bean.getAppId(), null, false);
                    JSONObject bd = new JSONObject();
                    try {
                        bd.put("moduleId", "20");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    TNLLogger.OptInfoSubmit(mContext, "-1", "1",
                            bean.getAppId(), "7", bd.toString(), "4");
                }
            });
        }
    }

    /**
     * Rewrites only the values of parameters whose names start with nb_x or nb_y to the converted
     * coordinates; other parameters and their order stay as they were. If the url is empty or the
     * conversion map lacks x or y, the input comes back unchanged.
     */
    private String parseUrlWithLoc(String url, double lon, double lat) {
        ToonLog.log_d(TAG, "ori_url-->" + url);
        ToonLog.log_d(TAG, "ori_lon-->" + lon);
        ToonLog.log_d(TAG, "ori_lat-->" + lat);
        if (!TextUtils.isEmpty(url)) {
            // The conversion takes latitude first, so lat and lon are swapped back from this
            // method's own lon, lat order.
            Map<String, Double> parsedLocs = convertGGCoord2MCCoord(lat, lon);
            if (parsedLocs != null
                    && parsedLocs.containsKey("x")
                    && parsedLocs.containsKey("y")) {
                // x goes into nb_x and y into nb_y; both are appended in Java's default double
                // format.
                double nb_x = parsedLocs.get("x");
                double nb_y = parsedLocs.get("y");
                ToonLog.log_d(TAG, "parsed_nb_x-->" + nb_x);
                ToonLog.log_d(TAG, "parsed_nb_y-->" + nb_y);
                String key_nb_x = "nb_x";
                String key_nb_y = "nb_y";
                String equ = "=";
                String and = "&";
                // Splitting on "&" leaves the scheme, host and path attached to the first piece,
                // so that part up to and including "?" is set aside before matching.
                String[] urls = url.split(and);
                if (urls != null && urls.length >= 1) {
                    StringBuffer result = new StringBuffer();
                    for (int j = 0; j < urls.length; j++) {
                        ToonLog.log_d(TAG, urls[j]);
                        String head = "";
                        // Only the first piece can hold the scheme and path. Without a "?" the
                        // head stays empty and the whole first piece is matched as a parameter.
                        if (j == 0 && urls[j].indexOf('?') >= 0) {
                            head = urls[j].substring(0, urls[j].indexOf('?') + 1);
                            urls[j] = urls[j].substring(head.length());
                        }
                        // A prefix match, so any parameter whose name begins with nb_x is
                        // rewritten too.
                        if (urls[j].startsWith(key_nb_x)) {
                            String[] nbxs = urls[j].split(equ);
                            // A parameter with no value, such as "nb_x=", splits to a single
                            // element, because split drops trailing empty strings, so it is left
                            // unchanged.
                            if (nbxs != null && nbxs.length > 1) {
                                StringBuffer sb = new StringBuffer(nbxs[0]).append(equ).append(nb_x);
                                urls[j] = sb.toString();
                            }
                        } else if (urls[j].startsWith(key_nb_y)) {
                            String[] nbys = urls[j].split(equ);
                            if (nbys != null && nbys.length > 1) {
                                StringBuffer sb = new StringBuffer(nbys[0]).append(equ).append(nb_y);
                                urls[j] = sb.toString();
                            }
                        }
                        // The head is non-empty only for the first piece, so this puts the path
                        // back in front of the first parameter.
                        result.append(head).append(urls[j]);
                        // Adds "&" between pieces but not after the last, which rebuilds the
                        // original separators.
                        if (j < urls.length - 1) {
                            result.append(and);
                        }
                    }
                    ToonLog.log_d(TAG, "new_url-->" + result);
                    url = result.toString();
                }
            }
        }
        return url;
    }

    /**
     * Takes two steps: bd_encrypt turns the lat/lon pair into a map keyed "lon" and "lat", and
     * convertLL2MC turns that pair, longitude first, into the map keyed "x" and "y" that
     * parseUrlWithLoc reads.
     */
    private Map<String, Double> convertGGCoord2MCCoord(double lat, double lon) {
        Map<String, Double> bdCoods = DiscoveryLocationUtils.bd_encrypt(lat, lon);
        return DiscoveryLocationUtils.convertLL2MC(bdCoods.get("lon"), bdCoods.get("lat"));
    }

    /**
     * Builds an OpenAppInfo and hands it to the app provider, if one is registered; when isLogger
     * is true it also submits a log record that includes the url and appId.
     */
    private void jumpHtml(String url, String appId, String feedId, boolean isLogger) {
        OpenAppInfo info = new OpenAppInfo();
        info.url = url;
        info.appId = appId;
        // With no feed id given, the feed id of the first card returned for type "0" is used; if
        // there are no such cards, feedId stays unset.
        if (TextUtils.isEmpty(feedId)) {
            final List<TNPFeed> myCards = FeedCardProvider.getInstance().getMyCardsByType("0");
            if (myCards != null && myCards.size() > 0 && myCards.get(0) != null) {
                info.feedId = myCards.get(0).getFeedId();
            }
        } else {
            info.feedId = feedId;
        }
        info.visitType = 1;
        IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (appProvider != null) {
            // The cast requires mContext to be an Activity; any other context throws
            // ClassCastException here.
            appProvider.openAppDisplay((Activity) mContext, info);
        }
        // The menu path passes false because jump2h5 submits its own record, with the appId in a
        // different argument.
        if (isLogger) {
            JSONObject bd = new JSONObject();
            try {
                bd.put("moduleId", "20");
                bd.put("dataId", url);
                bd.put("appId", appId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TNLLogger.OptInfoSubmit(mContext, "-1", "1",
                    "", "7", bd.toString(), "4");
        }
    }

    /**
     * Fills each module named in the configs with its matching list. Codes other than those
     * listed, including "fxqz", are ignored here; the recommended group is filled through
     * updateGroupView. Each getCode must be non-null, since a switch on a null String throws
     * NullPointerException.
     */
    public void updateListView(List<DiscoveryHomeConfigsBean> configsBeen, List<DiscoveryHotActivityBean> beanList, List<DiscoveryServiceBean> serviceList, List<DiscoveryTeacherBean> teacherList
            , List<DiscoveryMasterBean> masterList, List<DiscoveryHomeAboutFastBeans> fastBeen) {
        if (configsBeen != null) {
            for (DiscoveryHomeConfigsBean bean : configsBeen) {
                // Each init method also inflates its view on first use, so a code has to pass
                // through here before setDiscoveryHomeModel can attach that module.
                switch (bean.getCode()) {
                    case "fxhd":
                        initHotActivityModule(beanList, bean.getName(), bean);
                        break;
                    case "fxfw":
                        initCommunityModule(serviceList, bean.getName(), bean);
                        break;
                    case "fxms":
                        initTeacherModule(teacherList, bean.getName());
                        break;
                    case "fxdr":
                        initMasterModule(masterList, bean.getName());
                        break;
                    case "fxky":
                        initAboutFastModule(fastBeen, bean.getName(), bean);
                        break;
                    // "fxlm" changes only the menu title, and only when the name is non-null; the
                    // menu items come from updateAppMenuView.
                    case "fxlm":
                        if(bean.getName() != null) {
                            String menuTitleText = bean.getName();
                            menuTitle.setText(menuTitleText);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Delegates to initRecommendedGroupModule; a null or empty list hides that module.
     */
    public void updateGroupView(List<DiscoveryRecommendedGroupBean> groupList, String title) {
        initRecommendedGroupModule(groupList, title);
    }

    /**
     * Sorts the caller's list in place by ascending getOrder and attaches the lazily built module
     * views to the container in that order. A null list leaves the container as it was.
     */
    public void setDiscoveryHomeModel(List<DiscoveryHomeConfigsBean> data) {
        if (data != null) {
            if (rootModelView != null) {
                int cnt = rootModelView.getChildCount();
                if (cnt > 0) {
                    // A view that still has a parent cannot be added again, so clearing first is
                    // what lets this method run more than once with the same module views.
                    rootModelView.removeAllViews();
                }
            }

            //sort
            Collections.sort(data, new Comparator<DiscoveryHomeConfigsBean>() {
                @Override
                public int compare(DiscoveryHomeConfigsBean lhs, DiscoveryHomeConfigsBean rhs) {
                    // Never returns 0, so for equal orders the result depends on which item the
                    // sort passes first.
                    return lhs.getOrder() < rhs.getOrder() ? -1 : 1;
                }
            });
            // Each code attaches one shared view instance, so a code that appears twice would try
            // to add a child that already has a parent, which ViewGroup rejects.
            for (DiscoveryHomeConfigsBean bean : data) {
                switch (bean.getCode()) {
                    case "fxhd":
                        rootModelView.addView(hotActivityView);
                        break;
                    case "fxfw":
                        rootModelView.addView(communityView);
                        break;
                    case "fxqz":
                        rootModelView.addView(recommendedGroupView);
                        break;
                    case "fxms":
                        rootModelView.addView(teacherView);
                        break;
                    case "fxdr":
                        rootModelView.addView(masterView);
                        break;
                    case "fxky":
                        rootModelView.addView(aboutFast);
                        break;
                }
            }
        }
    }

    /**
     * The banner is sized before the empty check, so the hidden pager also keeps its size. A list
     * with a single banner shows no indicator dots.
     */
    public void updateBannerView(List<DiscoveryHomeBannerBean> banner) {
        DiscoveryBannerViewPager bannerViewPager = (DiscoveryBannerViewPager) findViewById(R.id.bannerViewPager);

        LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.discovery_home_point);
        // Height is 0.347 of the screen width, truncated: a 1080 px wide screen gives 374 px.
        DiscoveryMeasureHelper.resetSize(bannerViewPager, ScreenUtil.widthPixels, (int) (ScreenUtil.widthPixels * 0.347f));
        if (banner != null && banner.size() > 0) {
            bannerViewPager.setVisibility(View.VISIBLE);
            // The first banner is also stored as a tag on the pager itself, apart from what the
            // adapter binds to each page.
            bannerViewPager.setTag(R.id.circle_rss_tag1_id, banner.get(0));
            mMenuAdapter = new DiscoveryBannerAdapter(getContext(), banner, mOnclickListener);
            mMenuAdapter.setImageSize(ScreenUtil.widthPixels, (int) (ScreenUtil.widthPixels * 0.347f));
            bannerViewPager.setAdapter(mMenuAdapter);
            bannerViewPager.setOnPageChangeListener(this);
            // Dots are only rebuilt for two or more banners, so with one banner the indicator row
            // keeps whatever an earlier call left in it.
            if (banner.size() > 1) {
                setImageViewPoints(indicatorLayout, banner.size());
            }
        } else {
            bannerViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Highlights the dot for the newly selected page; the other two callbacks are not needed
        // and stay empty.
        setIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Replaces both the array and the dot views, so the count always matches the latest banner
     * list, then selects page 0.
     */
    private void setImageViewPoints(LinearLayout indicatorLayout, int size) {
        indicators = new ImageView[size];
        indicatorLayout.removeAllViews();
        for (int i = 0; i < indicators.length; i++) {
            // Inflated without a parent, so the layout params are set on the inner ImageView, not
            // on the wrapper that is added to the row.
            View view = LayoutInflater.from(mContext).inflate(R.layout.discovery_banner_view_mc, null);
            indicators[i] = (ImageView) view.findViewById(R.id.image_indicator);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Each dot gets 7 dp of space on its right and bottom.
            params.setMargins(0, 0, ScreenUtil.dp2px(7), ScreenUtil.dp2px(7));
            indicators[i].setLayoutParams(params);
            indicatorLayout.addView(view);
        }
        setIndicator(0);
    }

    /**
     * Resets every dot to the unselected drawable, then marks one. The modulo keeps the index in
     * range if the adapter reports more positions than there are dots: with 3 dots, position 4
     * marks dot 1.
     */
    private void setIndicator(int selectedPosition) {
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(R.drawable.icon_circle_point_checked);
        }
        if (indicators.length > selectedPosition % indicators.length) {
            indicators[selectedPosition % indicators.length].setBackgroundResource(R.drawable.wallet_point_blue);
        }
    }

    /**
     * Uses the same layout as the recommended group module. Items come from the service list and
     * are shown in three columns; clicking one opens its target with logging.
     */
    private void initCommunityModule(final List<DiscoveryServiceBean> data, String title, DiscoveryHomeConfigsBean moreUrl) {
        if (communityView == null) {
            communityView = LayoutInflater.from(mContext).inflate(R.layout.home_discovery_recomend_group_view_mc, null);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, ScreenUtil.dp2px(10));
        communityView.setLayoutParams(params);

        // Spacing is set before the empty check, so it is in place whichever branch runs.
        NoScrollGridView listNode = (NoScrollGridView) communityView.findViewById(R.id.listNode);
        listNode.setHorizontalSpacing(ScreenUtil.dp2px(10));
        if (data != null && data.size() > 0) {
            // Showing and hiding go through the visibility controller, which is given 280 when
            // showing and 0 when hiding.
            DiscoveryViewVisibilityController.setVisibility(communityView, View.VISIBLE, 280);
            buildTitleView(communityView, title, moreUrl, true);
            listNode.setNumColumns(3);
            listNode.setAdapter(new MCDiscoveryHomeCommendGroupAdapter(mContext, data));
            listNode.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    try {
                        // data is captured by the listener, so positions match the list passed in
                        // on this call; an exception, for example from an out-of-range position,
                        // is logged and ignored.
                        DiscoveryServiceBean bean = data.get(position);
                        jumpHtml(bean.getRedirectTarget(), bean.getAppId(), null, true);
                    } catch (Exception e) {
                        Log.e("error", e.toString());
                    }

                }

            });
        } else {
            // This module sets GONE directly as well as through the controller; the other modules
            // only use the controller.
            communityView.setVisibility(View.GONE);
            DiscoveryViewVisibilityController.setVisibility(communityView, View.GONE, 0);
        }
    }

    /**
     * Items appear in a horizontal list with a title whose "more" view is hidden; clicking an item
     * opens its target with logging and no explicit feed id.
     */
    private void initMasterModule(final List<DiscoveryMasterBean> data, String title) {
        if (masterView == null) {
            masterView = LayoutInflater.from(mContext).inflate(R.layout.item_discovery_home_master_view_mc, null);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, ScreenUtil.dp2px(10));
        masterView.setLayoutParams(params);
        HorizontalListView listNode = (HorizontalListView) masterView.findViewById(R.id.listNode);

        if (data != null && data.size() > 0) {
            DiscoveryViewVisibilityController.setVisibility(masterView, View.VISIBLE, 280);
            // With isVisMore false the category argument is not used, because buildTitleView only
            // tags the "more" view when it is shown.
            buildTitleView(masterView, title, SocialCategoryConfig.CATEGORY32.getCategory(), false);
            listNode.setAdapter(new MCDiscoveryHomeMasterAdapter(mContext, data));
            listNode.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    try {
                        DiscoveryMasterBean bean = data.get(position);
                        jumpHtml(bean.getRedirectTarget(), bean.getAppId(), null, true);
                    } catch (Exception e) {
                        Log.e("error", e.toString());
                    }

                }

            });
        } else {
            DiscoveryViewVisibilityController.setVisibility(masterView, View.GONE, 0);
        }
    }

    /**
     * Rebuilds the item views on every call, one holder per activity, so the list never keeps rows
     * left from an earlier call.
     */
    private void initHotActivityModule(List<DiscoveryHotActivityBean> data, String title, DiscoveryHomeConfigsBean moreUrl) {
        if (hotActivityView == null) {
            hotActivityView = LayoutInflater.from(mContext).inflate(R.layout.home_discovery_item_view_mc, null);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, ScreenUtil.dp2px(10));
        hotActivityView.setLayoutParams(params);
        ViewGroup listNode = (ViewGroup) hotActivityView.findViewById(R.id.listNode);
        // Clearing first keeps a second call from adding rows after the old ones.
        listNode.removeAllViews();

        if (data != null && data.size() > 0) {
            DiscoveryViewVisibilityController.setVisibility(hotActivityView, View.VISIBLE, 280);
            buildTitleView(hotActivityView, title, moreUrl, true);
            for (int i = 0; i < data.size(); i++) {
                DiscoveryHotActivityBean bean = data.get(i);
                // The holders open nothing themselves in this view; clicks reach the shared
                // listener, which reads the bean tagged by buildListView.
                MCDiscoveryViewHolderHotActivity sv = new MCDiscoveryViewHolderHotActivity((Activity) getContext(), mOnclickListener);
                View v = sv.buildView(i, bean, listNode, null);
                buildListView(v, bean);
                listNode.addView(v);
            }
        } else {
            DiscoveryViewVisibilityController.setVisibility(hotActivityView, View.GONE, 0);
        }
    }

    /**
     * Two-column grid. Unlike the other grids it passes each bean's own feed id to jumpHtml, so
     * the fallback to the first card only applies when that id is empty.
     */
    private void initRecommendedGroupModule(final List<DiscoveryRecommendedGroupBean> data, String title) {
        if (recommendedGroupView == null) {
            recommendedGroupView = LayoutInflater.from(mContext).inflate(R.layout.home_discovery_recomend_group_view_mc, null);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, ScreenUtil.dp2px(10));
        recommendedGroupView.setLayoutParams(params);
        NoScrollGridView listNode = (NoScrollGridView) recommendedGroupView.findViewById(R.id.listNode);
        listNode.setHorizontalSpacing(ScreenUtil.dp2px(10));
        if (data != null && data.size() > 0) {
            DiscoveryViewVisibilityController.setVisibility(recommendedGroupView, View.VISIBLE, 280);
            buildTitleView(recommendedGroupView, title, SocialCategoryConfig.CATEGORY32.getCategory(), false);
            // Column counts differ by module: two here, three for the service grid and four for
            // the quick-access grid.
            listNode.setNumColumns(2);
            listNode.setAdapter(new MCDiscoveryHomeCommendGroupAdapter(mContext, data));
            listNode.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    try {
                        DiscoveryRecommendedGroupBean bean = data.get(position);
                        // An empty getFeedId still falls back to the first card of type "0" inside
                        // jumpHtml.
                        jumpHtml(bean.getRedirectTarget(), bean.getAppId(), bean.getFeedId(), true);
                    } catch (Exception e) {
                        Log.e("error", e.toString());
                    }

                }

            });
        } else {
            DiscoveryViewVisibilityController.setVisibility(recommendedGroupView, View.GONE, 0);
        }
    }

    /**
     * Same rebuild pattern as the hot activity module, but each row is built by a teacher holder
     * and tagged as a whole view.
     */
    private void initTeacherModule(List<DiscoveryTeacherBean> data, String title) {
        if (teacherView == null) {
            teacherView = LayoutInflater.from(mContext).inflate(R.layout.home_discovery_item_view_mc, null);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, ScreenUtil.dp2px(10));
        teacherView.setLayoutParams(params);
        ViewGroup listNode = (ViewGroup) teacherView.findViewById(R.id.listNode);
        listNode.removeAllViews();

        if (data != null && data.size() > 0) {
            DiscoveryViewVisibilityController.setVisibility(teacherView, View.VISIBLE, 280);
            buildTitleView(teacherView, title, SocialCategoryConfig.CATEGORY32.getCategory(), false);
            for (DiscoveryTeacherBean bean : data) {
                DiscoveryViewHolderTeacher sv = new DiscoveryViewHolderTeacher((Activity) getContext(), mOnclickListener);
                // Every teacher row is built with position 0, whereas the hot activity rows pass
                // their index.
                View v = sv.buildView(0, bean, listNode, null);
                buildListView(v, bean);
                listNode.addView(v);
            }
        } else {
            DiscoveryViewVisibilityController.setVisibility(teacherView, View.GONE, 0);
        }
    }

    /**
     * Four-column grid whose title "more" view is shown and tagged with the config bean, so the
     * shared listener can read that bean on click.
     */
    private void initAboutFastModule(final List<DiscoveryHomeAboutFastBeans> fastBeen, String title, final DiscoveryHomeConfigsBean moreUrl) {
        if (aboutFast == null) {
            aboutFast = LayoutInflater.from(mContext).inflate(R.layout.home_discovery_fast_group_view_mc, null);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, ScreenUtil.dp2px(10));
        aboutFast.setLayoutParams(params);

        final NoScrollGridView listNode = (NoScrollGridView) aboutFast.findViewById(R.id.listNode);
        if (fastBeen != null && fastBeen.size() > 0) {
            DiscoveryViewVisibilityController.setVisibility(aboutFast, View.VISIBLE, 280);
            buildTitleView(aboutFast, title, moreUrl, true);
            // With four columns, six items fill one full row and two of the four places in a
            // second row.
            listNode.setNumColumns(4);
            listNode.setAdapter(new MCDiscoveryHomeCommendGroupAdapter(mContext, fastBeen));
            listNode.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    try {
                        DiscoveryHomeAboutFastBeans bean = fastBeen.get(position);
                        jumpHtml(bean.getRedirectTarget(), bean.getAppId(), null, true);
                    } catch (Exception e) {
                        Log.e("error", e.toString());
                    }

                }

            });
        } else {
            DiscoveryViewVisibilityController.setVisibility(aboutFast, View.GONE, 0);
        }
    }


    /**
     * Tags only the hot activity's inner click area, the view the shared listener is attached to,
     * with its bean.
     */
    private void buildListView(View moduleView, DiscoveryHotActivityBean bean) {
        View hotActivityNode = moduleView.findViewById(R.id.hotActivityNode); //listitem的点击区域
        hotActivityNode.setTag(R.id.circle_rss_tag1_id, bean);
    }

    /**
     * Teacher rows carry the bean on the row view itself, since that row is the click area.
     */
    private void buildListView(View moduleView, DiscoveryTeacherBean bean) {
        moduleView.setTag(R.id.circle_rss_tag1_id, bean); //listitem的点击区域
    }

    /**
     * Sets the module title and, when isVisMore is true, makes the "more" view clickable through
     * the shared listener, with type as its tag so the listener can tell the modules apart.
     */
    private void buildTitleView(View titleView, String title, Object type, boolean isVisMore) {
        View moreView = titleView.findViewById(R.id.moreView); //更多
        if (isVisMore) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setOnClickListener(mOnclickListener); //更多 监听
            moreView.setTag(type);
        } else {
            // INVISIBLE rather than GONE, so the hidden "more" view still takes up its space in
            // the title row.
            moreView.setVisibility(View.INVISIBLE);
        }
        TextView titleText = (TextView) titleView.findViewById(R.id.titleText);
        titleText.setText(title);
    }

}
