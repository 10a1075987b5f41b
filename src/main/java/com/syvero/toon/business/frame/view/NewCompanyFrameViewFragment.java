/*
 * An Android fragment that shows an organization's profile page and acts as the view side of
 * CompanyFrameContract. onCreate reads the visited feed id and the viewer's feed id from the
 * arguments; when the viewer id is missing or negative it is looked up from BasicProvider.
 * onCreateContentView inflates the layout, builds NewCompanyFramePresenter with this fragment,
 * registers its receiver, asks it to load data for both ids and then wires the listeners. The
 * contract's show* methods fill or hide sections with the values passed in, and clicks go back to
 * presenter methods. Teardown hands off to the presenter first and then drops view and adapter
 * references.
 */
package com.syvero.toon.business.frame.view;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.frame.adapter.CircleAdapter;
import com.syvero.toon.business.frame.adapter.DynamicAdapter;
import com.syvero.toon.business.frame.adapter.MyFrameAppPluginAdapter;
import com.syvero.toon.business.frame.adapter.OpenEventAdapter;
import com.syvero.toon.business.frame.contract.CompanyFrameContract;
import com.syvero.toon.business.frame.presenter.NewCompanyFramePresenter;
import com.syvero.toon.business.frame.utils.ViewUtils;
import com.syvero.toon.business.frame.widget.CustomOperatorView;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.common.dao.entity.BubbleDetail;
import com.syvero.toon.common.dto.plugin.TNPAvailableActivitiesOfFeedResult;
import com.syvero.toon.common.toontnp.card.TNPRecommendationListBean;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewCompanyFrameViewFragment extends NewPublicFrameFragment implements CompanyFrameContract.View {
    /**
     * Filled by getScreenInit and then handed to the scroll touch listener in setOnClickListener,
     * so getScreenInit has to run first. It does, because initView runs before setOnClickListener.
     */
    private DisplayMetrics metric;
    /**
     * Created in onCreateContentView and set to null in onDestroy. The exchange, QR code and back
     * handlers and onBackPress check it for null before use.
     */
    private CompanyFrameContract.Presenter mPresenter;
    /**
     * Feed id of the organization being viewed, read from the "beVisitFeedId" argument.
     */
    private String beVisitFeedId;
    /**
     * Feed id of the viewer, read from the "visitFeedId" argument. It is resolved in onCreate and
     * can be replaced later through setFeedId.
     */
    private String visitFeedId;
    //组织名称
    private TextView tvCompanyName;
    //更多信息
    private View rlMoreInfo;
    //组织名称下的标题描述
    private TextView tvCompanySubtitle;
    //背景图和组织头像布局
    private View vHead;
    //头像旁边的小头像
    private ImageView sivHeadSmallAvatar;
    //头像图片
    private ShapeImageView sivCardImage;
    //信用等级布局
    private LinearLayout llCredit;
    //信用等级Title
    private TextView tvCreditTitle;
    //信用等级
    private LinearLayout llCreditLevel;

    //更多
    private View vEdit;
    //返回
    private ImageView ivBack;
    //信息和更多
    private TextView iv_more_text;
    // 背景图
    private ImageView ivBackground;
    // 背景scrollView
    private CustomScrollView svRoot;

    private ToonImageLoader mImageLoader;
    private ImageView qrcodeImage;
    //白条的链接图
    private View v_link;
    private View vBack;
    private View view_communicate;
    private View view_phone;
    private View view_email;
    private View view_exchange;
    private CustomOperatorView tvExchange;
    /**
     * Adapter behind lvs_circle_gridview; showDynamic replaces its list with the trend items.
     */
    private DynamicAdapter dAdapter;
    private LinearLayout llCircle;
    private LinearLayout llNoData;
    private TextView dynamicTextview;
    private NoScrollGridView lvs_circle_gridview;
    /**
     * Looked up with the same R.id.ll_circle as llCircle, so both fields hold the same view.
     */
    private LinearLayout llCircleLeft;

    private View company_frame_more_info;
    private View rlIndustry;
    private View locationView;
    private TextView location_Textview;
    private View rlLocationSpec;
    private TextView tvLocationSpec;
    private View rlMailingAddress;
    private TextView tvIndustry;
    private TextView tvMailingAddress;

    private RelativeLayout llMoreInfo2;
    private TextView tvCardNum;
    private RelativeLayout rlRegistPlugins;
    private NoScrollGridView gvPluginsAndApps;
    /**
     * Released in onDestroy, where it is cleared and nulled if it is non-null.
     */
    private OpenEventAdapter openEventAdapter;
    /**
     * Passed to showPlugin2UI for the plugin grid; it is cleared and nulled in onDestroy if
     * non-null.
     */
    private MyFrameAppPluginAdapter appPluginAdapter;
    private View rlIntroduce;
    private EditText etIntroduce;
    private TextView staff_card_no;
    /**
     * Inflated root of the page. The v_more click handler and showBigIcon pass it on to other
     * code.
     */
    private View rootView;
    private CustomOperatorView tvOtherPhone;
    private CustomOperatorView tvOtherEmail;
    private TextView tv_title_introduce;
    private TextView tv_workbench_staff_phone;
    private TextView tv_workbench_staff_email;
    private CustomOperatorView tvCommunicate;
    private CircleAdapter circleAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments both feed ids stay null, and loadData later receives nulls.
        Bundle arguments = getArguments();
        if (arguments != null) {
            beVisitFeedId = arguments.getString("beVisitFeedId");
            visitFeedId = arguments.getString("visitFeedId");
            // The viewer id counts as missing when it is empty, the literal "null", or any value
            // starting with "-" (for example "-1" or "-3"). In that case it is replaced by the
            // viewer's relation feed id for the visited organization.
            if (TextUtils.isEmpty(visitFeedId) || "-1".equals(visitFeedId) || "null".equals(visitFeedId) || visitFeedId.startsWith("-")) {
                visitFeedId = BasicProvider.getInstance().getMyRelationFeedId(beVisitFeedId);
            }
        }
    }

    @Override
    protected Header onCreateHeader(RelativeLayout parent) {
        // Builds the standard header through the base class helper; onCreateContentView hides it
        // right after.
        return CreateViewHeader(parent);
    }

    @Override
    protected View onCreateContentView() {
        //初始化VIew
        View rootView = initView();
        //隐藏头
        mHeader.getView().setVisibility(View.GONE);
        //初始化数据
        mPresenter = new NewCompanyFramePresenter(this);
        mPresenter.registerReceiver();
        // Uses the visitFeedId resolved in onCreate, which always runs before onCreateContentView.
        mPresenter.loadData(visitFeedId, beVisitFeedId);
        //设置事件
        setOnClickListener();
        // On API 19 and above the status bar is made translucent, and the head views are passed to
        // the base InvalidateHeadLayout so the custom head can be laid out against it.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            InvalidateHeadLayout(ivBack, vBack, vEdit, vHead, null, sivHeadSmallAvatar, iv_more_text);
        }
        return rootView;
    }

    private View initView() {
        // Inflated without a parent. The fragment framework attaches it when onCreateContentView
        // returns it.
        rootView = View.inflate(getContext(), R.layout.company_frame_view_new, null);
        svRoot = (CustomScrollView) rootView.findViewById(R.id.sv_root);

        mImageLoader = ToonImageLoader.getInstance();
        sivCardImage = (ShapeImageView) rootView.findViewById(R.id.siv_head);
        sivHeadSmallAvatar = (ShapeImageView) rootView.findViewById(R.id.siv_head_small);
        // The small avatar beside the head starts hidden. The scroll and touch listeners and
        // hideHead receive it later.
        sivHeadSmallAvatar.setVisibility(View.GONE);
        tvCompanyName = (TextView) rootView.findViewById(R.id.tv_title);
        tvCompanySubtitle = (TextView) rootView.findViewById(R.id.tv_subtitle);
        tvCompanySubtitle.setVisibility(View.GONE);
        llCredit = (LinearLayout) rootView.findViewById(R.id.ll_credit);
        tvCreditTitle = (TextView) rootView.findViewById(R.id.tv_credit_title);
        llCreditLevel = (LinearLayout) rootView.findViewById(R.id.ll_credit_level);
        rootView.findViewById(R.id.iv_arrow);
        //隐藏编辑
        rootView.findViewById(R.id.tv_edit).setVisibility(View.GONE);
        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        iv_more_text = (TextView) rootView.findViewById(R.id.iv_more_text);

        ivBackground = (ImageView) rootView.findViewById(R.id.iv_background);
        qrcodeImage = (ImageView) rootView.findViewById(R.id.qrcodeImage);

        vBack = rootView.findViewById(R.id.v_back);
        ivBack.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));

        vEdit = rootView.findViewById(R.id.v_more);
        vHead = rootView.findViewById(R.id.rl_head);
        rlMoreInfo = rootView.findViewById(R.id.v_more_info);
        staff_card_no = (TextView) rootView.findViewById(R.id.staff_card_no);
        tv_workbench_staff_phone = (TextView) rootView.findViewById(R.id.tv_workbench_staff_phone);
        tv_workbench_staff_email = (TextView) rootView.findViewById(R.id.tv_workbench_staff_email);
        // The head bar takes the theme's title color but starts fully transparent (alpha 0). vHead
        // is handed to the scroll listener in setOnClickListener.
        vHead.setBackgroundColor(ThemeUtil.getTitleBgColor());
        vHead.setAlpha(0);
        v_link = rootView.findViewById(R.id.v_link);
        v_link.setVisibility(View.GONE);
        // Must run after ivBackground is bound, because it resizes that image.
        getScreenInit(ivBackground);
        view_phone = rootView.findViewById(R.id.view_phone);
        view_email = rootView.findViewById(R.id.view_email);
        view_communicate = rootView.findViewById(R.id.view_communicate);
        view_exchange = rootView.findViewById(R.id.view_exchange);
        tvCommunicate = (CustomOperatorView) rootView.findViewById(R.id.tv_communicate);
        // The communicate button gets a fixed label, a blue icon and color c1. The phone and email
        // buttons only get labels here.
        tvCommunicate.setTextStr("沟通");
        tvCommunicate.setImageShow(R.drawable.icon_frame_operator_communicate_blue);
        tvCommunicate.setTextColors(getContext().getResources().getColor(R.color.c1));
        tvOtherPhone = (CustomOperatorView) rootView.findViewById(R.id.tv_other_phone);
        tvOtherPhone.setTextStr("电话");
        tvOtherEmail = (CustomOperatorView) rootView.findViewById(R.id.tv_other_email);
        tvOtherEmail.setTextStr("邮件");

        tvExchange = (CustomOperatorView) rootView.findViewById(R.id.tv_exchange);
        tvExchange.setTextStr(getContext().getResources().getString(R.string.frame_exchange_company));
        tvExchange.setImageShow(R.drawable.icon_frame_operator_exchange_blue);
        rlLocationSpec = rootView.findViewById(R.id.rl_location_spec);
        tvLocationSpec = (TextView) rootView.findViewById(R.id.tv_location_spec);

        dAdapter = new DynamicAdapter(getContext());
        llCircle = (LinearLayout) rootView.findViewById(R.id.ll_circle);
        // The circle block starts hidden and is not made visible anywhere in this class.
        llCircle.setVisibility(View.GONE);
        dynamicTextview = (TextView) rootView.findViewById(R.id.dynamicTextview);
        dynamicTextview.setText(getContext().getString(R.string.workbench_company_friend));
        llCircleLeft = (LinearLayout) rootView.findViewById(R.id.ll_circle);
        llNoData = (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        lvs_circle_gridview = (NoScrollGridView) rootView.findViewById(R.id.lvs_circle_gridview);
        // The trend grid is bound to dAdapter once here; showDynamic only swaps the adapter's
        // list.
        lvs_circle_gridview.setAdapter(dAdapter);
        //组织属性
        company_frame_more_info = rootView.findViewById(R.id.company_frame_more_info);
        rlIndustry = rootView.findViewById(R.id.rl_industry);
        locationView = rootView.findViewById(R.id.locationView);
        rlMailingAddress = rootView.findViewById(R.id.rl_mailing_address);
        tvIndustry = (TextView) rootView.findViewById(R.id.tv_value_industry);
        location_Textview = (TextView) rootView.findViewById(R.id.location_Textview);
        tvMailingAddress = (TextView) rootView.findViewById(R.id.tv_value_mailing_address);
        tv_title_introduce = (TextView) rootView.findViewById(R.id.tv_title_introduce);
        // The introduction section title is fixed text here and is not taken from data.
        tv_title_introduce.setText("组织简介");
        llMoreInfo2 = (RelativeLayout) rootView.findViewById(R.id.v_more_info);
        tvCardNum = (TextView) rootView.findViewById(R.id.tv_value_card_num);

        //组织应用&插件
        rlRegistPlugins = (RelativeLayout) rootView.findViewById(R.id.rl_register_plugins);
        gvPluginsAndApps = (NoScrollGridView) rootView.findViewById(R.id.gv_plugins_and_apps);
        rlIntroduce = rootView.findViewById(R.id.rl_introduce);
        etIntroduce = (EditText) rootView.findViewById(R.id.tv_introduce);
        // While a finger is on the introduction field, the parent is asked not to intercept
        // touches, so the field can scroll its own text instead of the outer ScrollView.
        etIntroduce.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.tv_introduce://让简介自身滚动，不被外层ScrollView拦截
                        v.getParent().requestDisallowInterceptTouchEvent(true);

                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                // On ACTION_UP interception is allowed again, so the page scrolls
                                // normally on the next gesture.
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        break;
                }
                // Returning false leaves the event to the EditText's own handling, so its
                // scrolling still works.
                return false;
            }
        });
        return rootView;

    }

    /**
     * Makes the background image a square as wide as the screen. On a 1080 px wide display it
     * becomes 1080×1080 px. It also stores the display metrics in metric for the touch listener.
     */
    private void getScreenInit(ImageView ivBackground) {
        metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();
        lp.width = metric.widthPixels;// 设置imageView的宽
        lp.height = metric.widthPixels;// 设置imageView的高
        ivBackground.setLayoutParams(lp);
    }

    private void setOnClickListener() {
        // The scroll listener gets the head, link bar, more text, back icon and small avatar,
        // which it can change as the page scrolls.
        svRoot.setScrollViewListener(new vScrollViewFlingContract(getContext(), vHead, v_link, iv_more_text, ivBack, null, sivHeadSmallAvatar));
        // The touch listener gets the background image, the screen metrics, the scroll view itself
        // and the head views.
        svRoot.setOnTouchListener(new ViewOnTouchListener(getContext(), ivBackground, metric, svRoot, null, sivHeadSmallAvatar, iv_more_text, ivBack, sivCardImage, vHead, v_link));
        qrcodeImage.setOnClickListener(this);
        sivCardImage.setOnClickListener(this);
        // llCircleLeft and llCircle are the same view, so this registration and the one for
        // llCircle set the same listener.
        llCircleLeft.setOnClickListener(this);
        tvCommunicate.setOnClickListener(this);
        tvExchange.setOnClickListener(this);

        tvOtherPhone.setOnClickListener(this);
        tvOtherEmail.setOnClickListener(this);
        rlMoreInfo.setOnClickListener(this);

        // Item taps in the plugin grid and in the trend grid go to onItemClick, which tells them
        // apart by the parent's id.
        gvPluginsAndApps.setOnItemClickListener(this);

        llCircle.setOnClickListener(this);
        lvs_circle_gridview.setOnItemClickListener(this);
        rlLocationSpec.setOnClickListener(this);
        vBack.setOnClickListener(this);
        vEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every exit from this method must be paired with onClickEventExit. That is why the early
        // returns below call it themselves before returning.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.siv_head:
                // Called without a null check, so a click after onDestroy has nulled mPresenter
                // would throw.
                mPresenter.openBigIcon();
                break;
            case R.id.ll_circle:
                mPresenter.openDynamic();
                break;
            case R.id.rl_evaluate:
                mPresenter.openMeasureList();
                break;
            case R.id.tv_exchange:
                if (mPresenter != null) {
                    // Status 1 or 3 shows the blacklist_company prompt, 4 shows the byblacklist
                    // prompt (blocked by the other side), and both cases stop. Any other value
                    // goes on to the card exchange. For example, a status of 4 never reaches
                    // openExchangeCard.
                    int isBlacklist = mPresenter.isBlackLIstStatus();
                    if (isBlacklist == 1
                            || isBlacklist == 3) {
                        ToastUtil.showTextViewPrompt(getResources().getString(R.string.blacklist_company));
                        NBSEventTraceEngine.onClickEventExit();//如果return必须在return之前调用

                        return;
                    } else if (isBlacklist == 4) {//被对方拉黑
                        ToastUtil.showTextViewPrompt(getResources().getString(R.string.byblacklist));
                        NBSEventTraceEngine.onClickEventExit();//如果return必须在return之前调用
                        return;

                    }
                    mPresenter.openExchangeCard();
                }
                break;
            case R.id.tv_communicate:
                mPresenter.openCommunicate();
                break;
            case R.id.tv_other_phone:
                mPresenter.openPhone();
                break;
            case R.id.tv_other_email:
                mPresenter.openEmail();
                break;
            case R.id.rl_location_spec:
                mPresenter.openLocation();
                break;
            case R.id.v_more_info:
                mPresenter.openMoreInfo();
                break;
            case R.id.qrcodeImage://二维码
                if (mPresenter != null) {
                    mPresenter.skipToQRcodePage();
                }
                break;
            case R.id.v_back:
                if (mPresenter != null) {
                    // Data is saved locally before the activity finishes, which is the same step
                    // onBackPress takes.
                    mPresenter.Savedata2local();
                }
                getActivity().finish();
                break;
            case R.id.v_more:
                // The inflated root view is passed along with the more-icon click.
                mPresenter.onRightIconClick(rootView);
                break;
            case R.id.rl_card_frame_recommend:

                mPresenter.openRecommend();
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Must be paired with onItemClickExit at the end; this method has no early return, so the
        // single exit call covers every case.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        switch (parent.getId()) {
            case R.id.gv_plugins_and_apps:
                // The adapter item at the tapped position is passed as a plain Object; the
                // presenter decides whether it is an app or a link.
                mPresenter.openAppOrLink(parent.getAdapter().getItem(position));
                break;
            case R.id.lvs_circle_gridview:
                // Any cell of the trend grid opens the same dynamic list, whatever position was
                // tapped.
                mPresenter.openDynamic();
                break;
            case R.id.lvs_circle_list:
                mPresenter.openCircleDetail(parent.getAdapter().getItem(position));
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void showServiceLevel(String serviceLevelName, String serviceLevel) {
        // An empty level hides the whole credit block.
        if (TextUtils.isEmpty(serviceLevel)) {
            llCredit.setVisibility(View.GONE);
        } else {
            try {
                llCredit.setVisibility(View.VISIBLE);
                // A non-numeric level throws NumberFormatException, which hides the block and logs
                // an error instead.
                int level = Integer.parseInt(serviceLevel);
                // Old entries are removed first so repeated calls replace the list rather than add
                // to it.
                llCreditLevel.removeAllViews();
                // One rating item is inflated per level, so "3" gives three items. "0" or a
                // negative number leaves the block visible with its title but no items.
                if (level > 0) {
                    for (int i = 0; i < level; i++) {
                        View ratingView = LayoutInflater.from(getContext()).inflate(R.layout.service_common_ratingbar, llCreditLevel, false);
                        llCreditLevel.addView(ratingView);
                    }
                }
                tvCreditTitle.setText(serviceLevelName);
            } catch (NumberFormatException e) {
                llCredit.setVisibility(View.GONE);
                ToonLog.log_e(NewCardFrameViewFragment.class.getSimpleName(), "服务信用等级解析错误");
            }
        }
    }

    @Override
    public void showPhone(String phone) {
        // An empty phone keeps whatever text the view already shows rather than clearing it.
        if (!TextUtils.isEmpty(phone)) {
            tv_workbench_staff_phone.setText(phone);
        }
    }

    @Override
    public void showMail(String email) {
        // An empty email keeps the view's existing text.
        if (!TextUtils.isEmpty(email)) {
            tv_workbench_staff_email.setText(email);
        }
    }

    @Override
    public void showCompanyName(String companyName) {
        tvCompanyName.setText(companyName);
    }

    @Override
    public void showCompanyICON(String companyIcon) {

    }

    @Override
    public void showCompanyView(boolean flag) {
        // Shows or hides the whole organization attributes block.
        if (flag) {
            company_frame_more_info.setVisibility(View.VISIBLE);
        } else {
            company_frame_more_info.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCompanyLocation(String cityName) {
        // ViewUtils.showView receives the text view, the city name and the row that holds them.
        ViewUtils.showView(location_Textview, cityName, locationView);
    }

    @Override
    public void showAvatar(String url) {
        // The avatar loads through the base helper with the option "2"; showSmallAvatar uses the
        // same value.
        showAvatar2UI(getContext(), sivCardImage, url, "2");
    }

    @Override
    public void showSmallAvatar(String url) {
        showSmallAvatar2UI(getContext(), null, sivHeadSmallAvatar, url, "2");
    }

    @Override
    public void showIntroduction(String introduction) {
        // The argument is not displayed; the subtitle, hidden since initView, is only emptied.
        tvCompanySubtitle.setText("");
    }

    @Override
    public void showCardNumber(String cardNumber) {
        // Both an empty value and the literal text "null" count as no card number, so the "名片号："
        // label is left untouched.
        if (!TextUtils.isEmpty(cardNumber) && !cardNumber.equals("null")) {
            staff_card_no.setText("名片号：" + cardNumber);
        }
        // The base helper is called for tvCardNum whether or not the label above was set.
        showCardNumber(tvCardNum, cardNumber);
    }

    @Override
    public void showIndustry(String industry) {
        ViewUtils.showView(tvIndustry, industry, rlIndustry);
    }

    @Override
    public void showSummary(String introduce) {
        // onDestroy nulls both views, so a late call after destruction is ignored instead of
        // throwing.
        if (etIntroduce != null && rlIntroduce != null) {
            ViewUtils.showView(etIntroduce, introduce, rlIntroduce);
        }
    }

    @Override
    public void showMailingAddress(String address) {
        ViewUtils.showView(tvMailingAddress, address, rlMailingAddress);
    }

    @Override
    public void showHeadTitle(String CardTitle) {
        // The title is set even though the header view was hidden in onCreateContentView.
        if (mHeader != null) {
            mHeader.setTitle(CardTitle);
        }
    }

    @Override
    public void showBigIcon(String url) {
        showBigIcon2UI(getActivity(), rootView, url);
    }

    @Override
    public void showPluginAndApp(List registerAppOrLink, HashMap<Long, BubbleDetail> bubbleList, int badgeType) {
        // A null or empty list hides the plugin section; otherwise the base helper fills the grid
        // with the bubble and badge data.
        if (registerAppOrLink != null && registerAppOrLink.size() > 0) {
            rlRegistPlugins.setVisibility(View.VISIBLE);
            showPlugin2UI(getContext(), registerAppOrLink, bubbleList, badgeType, rlRegistPlugins, appPluginAdapter, gvPluginsAndApps);
        } else {
            rlRegistPlugins.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOpenEvent(List<TNPAvailableActivitiesOfFeedResult> data) {

    }

    @Override
    public void showOperatorButton(boolean isStranger, boolean isSimpleCompany, int searchType, String feedId) {
        // Communicate starts allowed and is turned off only when FeedUtils.getEnterType reports 4
        // for the given feed id. A null feed id keeps it allowed.
        boolean isShowCommuitcate = true;
        if (feedId != null) {
            int enterType = FeedUtils.getEnterType(feedId);
            if (enterType == 4) {
                isShowCommuitcate = false;
            }
        }
        // For a stranger, communicate shows only when searchType is 1 and it is allowed. Exchange
        // shows, email and the QR code are hidden, and phone is hidden for a simple company. For
        // example, a stranger with searchType 2 sees no communicate button.
        if (isStranger) {
            if (searchType == 1 && isShowCommuitcate) {
                view_communicate.setVisibility(View.VISIBLE);
            } else {
                view_communicate.setVisibility(View.GONE);
            }
            if (isSimpleCompany) {
                // For a simple company the exchange button's params are changed in place to 58 dp
                // left and 57 dp right margins. Their effect relies on the layout pass that
                // follows the visibility changes below.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_exchange.getLayoutParams();
                layoutParams.leftMargin = ScreenUtil.dp2px(58f);
                layoutParams.rightMargin = ScreenUtil.dp2px(57f);
            }
            view_exchange.setVisibility(View.VISIBLE);
            view_email.setVisibility(View.GONE);
            view_phone.setVisibility(isSimpleCompany ? View.GONE : View.VISIBLE);
            qrcodeImage.setVisibility(View.GONE);
        } else {
            // A non-stranger gets the QR code, phone and email, loses exchange, and still follows
            // the enter-type rule for communicate.
            qrcodeImage.setVisibility(View.VISIBLE);
            if (isShowCommuitcate) {
                view_communicate.setVisibility(View.VISIBLE);
            } else {
                view_communicate.setVisibility(View.GONE);
            }
            view_phone.setVisibility(View.VISIBLE);
            view_email.setVisibility(View.VISIBLE);
            view_exchange.setVisibility(View.GONE);
        }
    }


    @Override
    public void showDynamic(TrendsForFrameBean trendsForFrameBean) {
        // The trend grid shows only when the bean and its list are non-null and the list has at
        // least one item.
        if (trendsForFrameBean != null && trendsForFrameBean.getList() != null && trendsForFrameBean.getList().size() > 0) {
            llNoData.setVisibility(View.GONE);

            if (dAdapter != null) {
                // The list is cast to ArrayList, so it must actually be an ArrayList or the cast
                // throws ClassCastException.
                dAdapter.setList((ArrayList) trendsForFrameBean.getList());
                lvs_circle_gridview.setVisibility(View.VISIBLE);
            }


        } else {
            // With no trend items the grid is hidden and the no-data placeholder is shown in its
            // place.
            lvs_circle_gridview.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setFeedId(String feedId) {
        // Only the field changes; nothing here reloads data with the new id.
        visitFeedId = feedId;
    }

    @Override
    public void showTitleBar() {
        showTitleBar2UI();
    }

    @Override
    public void hideHead() {
        // The head views go to the base helper. The null in third place matches the null used for
        // the same slot in InvalidateHeadLayout and the listeners.
        hideHead2UI(iv_more_text, ivBack, null, sivHeadSmallAvatar, vHead);
    }

    @Override
    public void showViewByAspect(boolean isLabel) {

    }

    @Override
    public void showRecommendData(List<TNPRecommendationListBean> contentBeen) {

    }

    @Override
    public void showLocationSpec(String locationSpec) {
        // An empty location spec hides its row, which also makes the row's click target
        // unreachable.
        if (TextUtils.isEmpty(locationSpec)) {
            rlLocationSpec.setVisibility(View.GONE);
        } else {
            rlLocationSpec.setVisibility(View.VISIBLE);
            tvLocationSpec.setText(locationSpec);
        }
    }

    @Override
    public void showOtherLink(HashMap<Integer, String> links) {
        // The phone and email operator views, together with the two fixed numbers, are passed to
        // the base helper that applies the link map.
        showOtherLink2UI(getContext(), links, tvOtherPhone, tvOtherEmail, 58, 59);
    }

    @Override
    public void showBackground(String bankPicUrl) {
        // The background image view sized by getScreenInit is handed to the base helper with the
        // picture URL.
        showorgBackground2UI(bankPicUrl, ivBackground);
    }


    /**
     * Left empty because the presenter is created in onCreateContentView instead of being injected
     * here.
     */
    @Override
    public void setPresenter(CompanyFrameContract.Presenter presenter) {
    }

    @Override
    public void onDestroyView() {
        // The presenter's view teardown runs before the base class tears down the view.
        mPresenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Presenter teardown runs first, then the reference is dropped. After this, handlers that
        // use mPresenter without a null check would throw if they were called.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        beVisitFeedId = null;
        visitFeedId = null;
        // Both adapters are cleared before being released; each one is handled only if it was ever
        // set.
        if (openEventAdapter != null) {
            openEventAdapter.clear();
            openEventAdapter = null;
        }
        if (appPluginAdapter != null) {
            appPluginAdapter.clear();
            appPluginAdapter = null;
        }
        sivCardImage = null;
        rlMoreInfo = null;
        tvCompanyName = null;
        tvCompanySubtitle = null;
        llMoreInfo2 = null;
        etIntroduce = null;
        tvIndustry = null;
        tvMailingAddress = null;
        rlIntroduce = null;
        rlIndustry = null;
        rlMailingAddress = null;
        super.onDestroy();
    }

    @Override
    public boolean onBackPress() {
        // Saves data locally before the base class handles the back press, just as the back button
        // does.
        if (mPresenter != null) {
            mPresenter.Savedata2local();
        }
        return super.onBackPress();
    }
}
