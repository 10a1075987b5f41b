/*
 * Shows a staff card frame page, with the card owner's avatar, title, department, staff details,
 * company block, recent updates and plugins, and lets the user contact or exchange cards with that
 * person. onCreate reads the feed ids from the fragment arguments, and onCreateContentView hands
 * them to a NewStaffFramePresenter. The presenter then fills the page by calling the show* methods
 * of StaffFrameContract.View. Each click and grid item click is routed through one switch to a
 * presenter method. The view fields set in initView and the visitFeedId field are shared by these
 * callbacks, so the views must be inflated before the presenter is created, and onDestroy releases
 * the presenter and adapters.
 */
package com.syvero.toon.business.frame.view;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.frame.adapter.CircleAdapter;
import com.syvero.toon.business.frame.adapter.DynamicAdapter;
import com.syvero.toon.business.frame.adapter.MyFrameAppPluginAdapter;
import com.syvero.toon.business.frame.adapter.OpenEventAdapter;
import com.syvero.toon.business.frame.contract.StaffFrameContract;
import com.syvero.toon.business.frame.presenter.NewStaffFramePresenter;
import com.syvero.toon.business.frame.utils.ViewUtils;
import com.syvero.toon.business.frame.widget.CustomOperatorView;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.common.dto.plugin.TNPAvailableActivitiesOfFeedResult;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every listener registered in setOnClickListener and setOnItemClickListener is this fragment, so
 * onClick and onItemClick must switch on view ids to find which control fired.
 */
public class NewStaffFrameViewFragment extends NewPublicFrameFragment implements StaffFrameContract.View {
    private View rootView;
    private String backTitle;
    private String beVisitFeedId;
    /**
     * Passed to loadData as its first argument. showViewByAspect also reads it, after onCreate may
     * have replaced it and setFeedId may have overwritten it.
     */
    private String visitFeedId;
    /**
     * Assigned only in onCreateContentView, because setPresenter ignores its argument, and set
     * back to null in onDestroy. Several click paths check for null and others do not.
     */
    private StaffFrameContract.Presenter mPresenter;
    private OpenEventAdapter openEventAdapter;
    private MyFrameAppPluginAdapter appPluginAdapter;

    private CustomScrollView svRoot;
    private ImageView ivBackground;
    private ShapeImageView sivCardImage, sivHeadSmallAvatar;
    private TextView tvCardName, tvDepartment, tvCircleSum;
    private TextView iv_more_text;
    private ImageView ivBack;
    private ImageView qrcodeImage;
    private View vBack, vEdit, vHead, v_link;
    private LinearLayout llCircle;
    private LinearLayout llNoData;
    private NoScrollGridView lvs_circle_gridview;
    private RelativeLayout rlPluginsAndApps;
    private NoScrollGridView gvPluginsAndApps;
    private View rlMoreInfo, view_communicate, view_phone, view_email, view_exchange;
    private TextView staff_card_no, tv_workbench_staff_phone, tv_workbench_staff_email;
    private CustomOperatorView tvCommunicate, tvOtherPhone, tvOtherEmail, tvExchange;
    private View staffinfo_view;
    private TextView ageTextview, constellationTextview, sexTextview, ywTextview, honorTextview, schoolTextview;
    private View ageView, constellationView, sexView, ywView, honorView, schoolView;
    private LinearLayout rlCompanyInfo;
    private ShapeImageView sivCompanyAvatar;
    private TextView tvCompanyName, tvCompanyIntroduction;

    /**
     * Filled by getScreenInit during initView and then passed to ViewOnTouchListener. It has to be
     * populated before setOnClickListener runs.
     */
    private DisplayMetrics metric;

    private CircleAdapter circleAdapter;
    private DynamicAdapter dAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments all three ids stay null, and loadData later receives null for both
        // feed ids.
        Bundle bundle = getArguments();
        if (bundle != null) {
            backTitle = bundle.getString("backTitle");
            beVisitFeedId = bundle.getString("beVisitFeedId");
            // The check below keeps an id only when it is non-empty and its first character falls
            // between 'a' (97) and 'z' (122). "c123" is kept. "-5", "A12" (65) and "1x" (49) are
            // all replaced. The literal "null" starts with 'n', so it needs its own test.
            visitFeedId = bundle.getString("visitFeedId");
            // fall back to own relation feed id when the given one is missing or invalid
            if(TextUtils.isEmpty(visitFeedId) || "-1".equals(visitFeedId) || "null".equals(visitFeedId)
                    || visitFeedId.startsWith("-") || (visitFeedId.charAt(0) < 97) || (visitFeedId.charAt(0) > 122)) {
                // The replacement id is looked up from beVisitFeedId, which may itself be null
                // here.
                visitFeedId = BasicProvider.getInstance().getMyRelationFeedId(beVisitFeedId);
            }
        }
    }

    @Override
    protected Header onCreateHeader(RelativeLayout parent) {
        return CreateViewHeader(parent);
    }

    @Override
    protected View onCreateContentView() {
        // initView has to run before the presenter exists, so the view fields its show* callbacks
        // write to are already set. It also fills metric, which setOnClickListener needs.
        View view = initView();
        mHeader.getView().setVisibility(View.GONE);
        // The presenter receives this fragment as its view. registerReceiver is called before
        // loadData, and the matching onDestroyPresenter call happens in onDestroy.
        mPresenter = new NewStaffFramePresenter(this);
        mPresenter.registerReceiver();
        mPresenter.loadData(visitFeedId,beVisitFeedId);
        setOnClickListener();
        setOnItemClickListener();
        // FLAG_TRANSLUCENT_STATUS exists from API 19. The head layout is adjusted for the
        // translucent status bar only on those versions.
        if (Build.VERSION.SDK_INT >= 19) {
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            InvalidateHeadLayout(ivBack, vBack, vEdit, vHead, sivHeadSmallAvatar, null, iv_more_text);
        }
        return view;
    }

    private View initView() {
        // Inflated with a null parent, so the root gets no layout params from a container until
        // the base fragment attaches it.
        rootView = View.inflate(this.getContext(), R.layout.staff_frame_view_new, null);
        svRoot = (CustomScrollView) rootView.findViewById(R.id.sv_root);
        sivCardImage = (ShapeImageView) rootView.findViewById(R.id.siv_head);
        sivHeadSmallAvatar = (ShapeImageView) rootView.findViewById(R.id.siv_head_small);
        sivHeadSmallAvatar.setVisibility(View.GONE);
        tvCardName = (TextView) rootView.findViewById(R.id.tv_title);
        tvDepartment = (TextView) rootView.findViewById(R.id.tv_subtitle);
        rootView.findViewById(R.id.tv_edit).setVisibility(View.GONE);
        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        ivBack.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
        iv_more_text = (TextView) rootView.findViewById(R.id.iv_more_text);
        ivBackground = (ImageView) rootView.findViewById(R.id.iv_background);
        qrcodeImage = (ImageView) rootView.findViewById(R.id.qrcodeImage);
        vBack = rootView.findViewById(R.id.v_back);
        vEdit = rootView.findViewById(R.id.v_more);
        vHead = rootView.findViewById(R.id.rl_head);
        vHead.setBackgroundColor(ThemeUtil.getTitleBgColor());
        // The custom head bar starts fully transparent. vHead is later handed to both scroll and
        // touch listeners in setOnClickListener.
        vHead.setAlpha((float) 0);
        v_link = rootView.findViewById(R.id.v_link);
        v_link.setVisibility(View.GONE);
        // Must run before setOnClickListener because it creates metric.
        getScreenInit(ivBackground);
        view_communicate = rootView.findViewById(R.id.view_communicate);
        view_phone = rootView.findViewById(R.id.view_phone);
        view_email = rootView.findViewById(R.id.view_email);
        view_exchange = rootView.findViewById(R.id.view_exchange);
        rlMoreInfo = rootView.findViewById(R.id.v_more_info);
        staff_card_no = (TextView) rootView.findViewById(R.id.staff_card_no);
        tv_workbench_staff_phone = (TextView) rootView.findViewById(R.id.tv_workbench_staff_phone);
        tv_workbench_staff_email = (TextView) rootView.findViewById(R.id.tv_workbench_staff_email);
        tvCommunicate = (CustomOperatorView) rootView.findViewById(R.id.tv_communicate);
        tvOtherPhone = (CustomOperatorView) rootView.findViewById(R.id.tv_other_phone);
        tvOtherEmail = (CustomOperatorView) rootView.findViewById(R.id.tv_other_email);
        tvExchange = (CustomOperatorView) rootView.findViewById(R.id.tv_exchange);
        tvCommunicate.setImageShow(R.drawable.icon_frame_operator_communicate_blue);
        tvExchange.setImageShow(R.drawable.icon_frame_operator_exchange_blue);
        // Fixed labels for the four operator buttons. The phone and email buttons get no icon
        // here; showOtherLink passes them to showOtherLink2UI.
        tvCommunicate.setTextStr("沟通");
        tvOtherPhone.setTextStr("电话");
        tvOtherEmail.setTextStr("邮件");
        tvExchange.setTextStr("交换名片");
        tvCommunicate.setTextColors(getContext().getResources().getColor(R.color.c35));
        staffinfo_view = rootView.findViewById(R.id.staffinfo_view);
        ageView = rootView.findViewById(R.id.ageView);
        constellationView = rootView.findViewById(R.id.constellationView);
        sexView = rootView.findViewById(R.id.sexView);
        ywView = rootView.findViewById(R.id.ywView);
        honorView = rootView.findViewById(R.id.honorView);
        schoolView = rootView.findViewById(R.id.schoolView);
        ageTextview = (TextView) rootView.findViewById(R.id.ageTextview);
        constellationTextview = (TextView) rootView.findViewById(R.id.constellationTextview);
        sexTextview = (TextView) rootView.findViewById(R.id.sexTextview);
        ywTextview = (TextView) rootView.findViewById(R.id.ywTextview);
        honorTextview = (TextView) rootView.findViewById(R.id.honorTextview);
        schoolTextview = (TextView) rootView.findViewById(R.id.schoolTextview);
        rlCompanyInfo = (LinearLayout) rootView.findViewById(R.id.rl_company_info);
        rlCompanyInfo.setVisibility(View.GONE);
        sivCompanyAvatar = (ShapeImageView) rlCompanyInfo.findViewById(R.id.siv_avatar);
        tvCompanyName = (TextView) rlCompanyInfo.findViewById(R.id.tv_name);
        tvCompanyIntroduction = (TextView) rlCompanyInfo.findViewById(R.id.tv_subtitle);
        // The updates grid uses this DynamicAdapter, and showDynamic later fills it. It is created
        // here, so its null check in showDynamic passes once initView has run.
        dAdapter = new DynamicAdapter(getContext());
        llCircle = (LinearLayout) rootView.findViewById(R.id.ll_circle);
        llNoData = (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        tvCircleSum = (TextView) rootView.findViewById(R.id.tv_circle_list_num);
        lvs_circle_gridview = (NoScrollGridView) rootView.findViewById(R.id.lvs_circle_gridview);
        lvs_circle_gridview.setAdapter(dAdapter);

        rlPluginsAndApps = (RelativeLayout) rootView.findViewById(R.id.rl_register_plugins);
        gvPluginsAndApps = (NoScrollGridView) rootView.findViewById(R.id.gv_plugins_and_apps);
        return rootView;
    }

    private void getScreenInit(ImageView ivBackground) {
        // Sizes the background as a square as wide as the screen. On a 1080-pixel-wide display it
        // becomes 1080 by 1080.
        metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();
        lp.width = metric.widthPixels;
        lp.height = metric.widthPixels;
        ivBackground.setLayoutParams(lp);
    }
    public void setOnClickListener() {
        // Both listeners get the head, back icon, more text and small avatar, which lets scrolling
        // and touch drive the same header views.
        svRoot.setScrollViewListener(new vScrollViewFlingContract(getContext(),vHead,v_link,iv_more_text,ivBack,sivHeadSmallAvatar,null));
        svRoot.setOnTouchListener(new ViewOnTouchListener(getContext(),ivBackground,metric,svRoot,sivHeadSmallAvatar,null,iv_more_text,ivBack,sivCardImage,vHead,v_link));
        sivCardImage.setOnClickListener(this);
        qrcodeImage.setOnClickListener(this);
        llCircle.setOnClickListener(this);
        llNoData.setOnClickListener(this);
        lvs_circle_gridview.setOnItemClickListener(this);
        vBack.setOnClickListener(this);
        vEdit.setOnClickListener(this);
        tvCommunicate.setOnClickListener(this);
        tvOtherPhone.setOnClickListener(this);
        tvOtherEmail.setOnClickListener(this);
        tvExchange.setOnClickListener(this);
        rlCompanyInfo.setOnClickListener(this);
    }

    public void setOnItemClickListener() {
        gvPluginsAndApps.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each path through this switch must reach onClickEventExit exactly once. That is why the
        // exchange branch calls it before its early returns.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ll_no_data:
            case R.id.ll_circle:
                mPresenter.openDynamic();
                break;
            case R.id.siv_head:
                mPresenter.openBigIcon();
                break;
            case R.id.tv_exchange://交换名片
                if(null != mPresenter){
                    // isBlackLIstStatus values 1 and 3 show the blacklist string and 4 shows the
                    // byblacklist string, and in those cases no exchange starts. Any other value,
                    // such as 0 or 2, goes on to openExchangeCard.
                    int isBlack = mPresenter.isBlackLIstStatus();
                    if(isBlack == 1 || isBlack == 3){
                        ToastUtil.showTextViewPrompt(getResources().getString(R.string.blacklist));
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    } else if(isBlack == 4){
                        ToastUtil.showTextViewPrompt(getResources().getString(R.string.byblacklist));
                        NBSEventTraceEngine.onClickEventExit();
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
            case R.id.v_more_info:
                mPresenter.openMoreInfo();
                break;
            case R.id.qrcodeImage:
                if (null != mPresenter) {
                    mPresenter.skipToQRcodePage();
                }
                break;
            case R.id.v_back:
                // Data is saved before the activity finishes. onBackPress follows the same order,
                // so both ways of leaving the page persist it.
                if (null != mPresenter) {
                    mPresenter.Savedata2local();
                }
                getActivity().finish();
                break;
            case R.id.v_more:
                // The root view is passed so the presenter can anchor whatever it shows for the
                // more icon.
                mPresenter.onRightIconClick(rootView);
                break;
            case R.id.rl_company_info:
                mPresenter.openCompanyFrame();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Matches on the id of the AdapterView, not the clicked cell. Any cell in the updates grid
        // opens the same updates page whatever its position.
        switch (parent.getId()) {
            case R.id.lvs_circle_list:
                mPresenter.openCircleDetail(parent.getAdapter().getItem(position));
                break;
            case R.id.lvs_circle_gridview:
                mPresenter.openDynamic();
                break;
            case R.id.gv_plugins_and_apps:
                mPresenter.openAppOrLink(parent.getAdapter().getItem(position));
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void showViewByAspect(boolean isVisitor, int exchangeCard, String feedId) {
        // Communicate starts as shown, and it is turned off when the feed id's enter type is 4. A
        // null feedId skips that test and keeps it on.
        boolean isShowCommunicate = true;
        if(feedId != null){
            if(FeedUtils.getEnterType(feedId) == 4){//agent
                isShowCommunicate = false;
            }
        }
        if (isVisitor) {
            //交换
            if(exchangeCard == 1 && isShowCommunicate){
                view_communicate.setVisibility(View.VISIBLE);
            }else{
                view_communicate.setVisibility(View.GONE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view_exchange.getLayoutParams();
                lp.leftMargin = ScreenUtil.dp2px(58f);
                lp.rightMargin = ScreenUtil.dp2px(57f);
            }
            // Visitors cannot open more info, because its click listener is registered only in the
            // non-visitor branch below. Exchange is shown, while phone, email and the QR code are
            // hidden.
            rlMoreInfo.setClickable(false);
            rlMoreInfo.setFocusable(false);
            view_exchange.setVisibility(View.VISIBLE);
            view_phone.setVisibility(View.GONE);
            view_email.setVisibility(View.GONE);
            qrcodeImage.setVisibility(View.GONE);
        } else {
            // rlMoreInfo is not wired in setOnClickListener, so it responds only after this branch
            // has run.
            rlMoreInfo.setOnClickListener(this);
            rlMoreInfo.setClickable(true);
            rlMoreInfo.setFocusable(true);
            view_exchange.setVisibility(View.GONE);
            view_phone.setVisibility(View.VISIBLE);
            view_email.setVisibility(View.VISIBLE);
            //沟通
            if(isShowCommunicate){
                // An id such as "o42" hides communicate, while "c42" shows it. An empty or null
                // visitFeedId also shows it.
                if (!TextUtils.isEmpty(visitFeedId) && visitFeedId.startsWith("o")) {
                    view_communicate.setVisibility(View.GONE);
                } else {
                    view_communicate.setVisibility(View.VISIBLE);
                }
            }else{
                view_communicate.setVisibility(View.GONE);
            }
            qrcodeImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTitleBar() {
        showTitleBar2UI();
    }

    @Override
    public void showCardNumber(String cardNumber) {
    }

    @Override
    public void hideHead() {
        hideHead2UI(iv_more_text,ivBack,sivHeadSmallAvatar,null,vHead);
    }

    @Override
    public void showTitle(String cardTitle) {
        tvCardName.setText(cardTitle);
    }

    @Override
    public void showDepartment(String subTitle) {
        tvDepartment.setText(subTitle);
    }

    @Override
    public void showAvatar(String avatarId) {
        showAvatar2UI(getContext(),sivCardImage,avatarId,"3");
    }
    @Override
    public void showSmallAvatar(String avatarId) {
        showSmallAvatar2UI(getContext(),sivHeadSmallAvatar,null,avatarId,"3");
    }

    @Override
    public void showHeadTitle(String getcardtitle) {
        if (mHeader != null) {
            // mHeader was hidden in onCreateContentView, so this title is set on an invisible
            // header.
            mHeader.setTitle(getcardtitle);
        }
    }

    @Override
    public void showBigIcon(String avatarId) {
        showBigIcon2UI(getActivity(),rootView,avatarId);
    }

    @Override
    public void showStaffOtherInfo(List<CustomFieldBean> customFields) {

    }

    @Override
    public void showOpenEvent(List<TNPAvailableActivitiesOfFeedResult> dataList) {
    }

    @Override
    public void showPluginAndApp(List registerAppOrLink, int cardType) {
        showPlugin2UI(getContext(),registerAppOrLink,null,cardType,rlPluginsAndApps,appPluginAdapter,gvPluginsAndApps);
    }

    @Override
    public void showCompanyAvatar(String companyAvatarId) {
        AvatarUtils.showAvatar(getContext(),"2",companyAvatarId,sivCompanyAvatar);
    }

    @Override
    public void showStaffInfo(boolean isHasStaffInfo) {
        if (isHasStaffInfo) {
            staffinfo_view.setVisibility(View.VISIBLE);
        } else {
            staffinfo_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAge(String age) {
        ViewUtils.showView(ageTextview,age,ageView);
    }

    @Override
    public void showConstellation(String constellation) {
        ViewUtils.showView(constellationTextview,constellation,constellationView);
    }

    @Override
    public void showSex(String sex) {
        ViewUtils.showView(sexTextview,sex,sexView);
    }

    @Override
    public void showYearswork(String yearswork) {
        ViewUtils.showView(ywTextview,yearswork,ywView);
    }

    @Override
    public void showHonor(String honor) {
        ViewUtils.showView(honorTextview,honor,honorView);
    }

    @Override
    public void showSchool(String school) {
        ViewUtils.showView(schoolTextview,school,schoolView);
    }

    @Override
    public void showCompanyName(String companyName) {
        tvCompanyName.setText(companyName);
    }

    @Override
    public void showCompanyIntroduction(String companyIntroduction) {
        tvCompanyIntroduction.setText(companyIntroduction);
    }

    @Override
    public void showCompanyInfo(boolean isHasCompanyInfo) {
        rlCompanyInfo.setVisibility(isHasCompanyInfo ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCardNo(String cardNo) {
        // Empty text and the literal "null" leave the card number view unchanged. Otherwise it
        // gets the label prefix followed by the number, so "123" shows the prefix plus 123.
        if (!TextUtils.isEmpty(cardNo)&&!cardNo.equals("null")) {
            staff_card_no.setText("名片号："+cardNo);
        }
    }

    @Override
    public void showPhone(String workbenchStaffPhone) {
        // An empty phone leaves the field's previous text in place, and showMail below follows the
        // same rule.
        if (!TextUtils.isEmpty(workbenchStaffPhone)) {
            tv_workbench_staff_phone.setText(workbenchStaffPhone);
        }
    }

    @Override
    public void showMail(String workbenchStaffMail) {
        if (!TextUtils.isEmpty(workbenchStaffMail)) {
            tv_workbench_staff_email.setText(workbenchStaffMail);
        }
    }
    @Override
    public void showOtherLink(HashMap<Integer, String> otherLinkMap) {
        showOtherLink2UI(getContext(),otherLinkMap,tvOtherPhone,tvOtherEmail,77,78);
    }

    @Override
    public void showDynamic(TrendsForFrameBean trendsForFrameBean) {
        // The grid is shown only when the bean, its list and at least one entry exist. For a null
        // bean or an empty list, the grid is hidden and the no-data view is shown, and tapping
        // that view opens the updates page.
        if(trendsForFrameBean != null && trendsForFrameBean.getList() != null && trendsForFrameBean.getList().size() > 0){
            llNoData.setVisibility(View.GONE);
            if (dAdapter!= null) {
                dAdapter.setList((ArrayList) trendsForFrameBean.getList());
                lvs_circle_gridview.setVisibility(View.VISIBLE);
            }
        }else{
            lvs_circle_gridview.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void showBackground(String background) {
        showorgBackground2UI(background,ivBackground);
    }

    @Override
    public void setPresenter(StaffFrameContract.Presenter presenter) {

    }

    @Override
    public void onDestroy() {
        // Ids, adapters and the presenter are released before super.onDestroy. After that, the
        // null-checked click paths skip the presenter.
        backTitle = null;
        beVisitFeedId = null;
        visitFeedId = null;
        if (openEventAdapter != null) {
            openEventAdapter.clear();
            openEventAdapter = null;
        }
        if (appPluginAdapter != null) {
            appPluginAdapter.clear();
            appPluginAdapter = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        sivCardImage = null;
        rlPluginsAndApps = null;
        gvPluginsAndApps = null;
        rlMoreInfo = null;
        super.onDestroy();
    }

    @Override
    public boolean onBackPress() {
        // Data is saved before delegating, so the base class's return value still decides whether
        // the back press is consumed.
        if (null != mPresenter) {
            mPresenter.Savedata2local();
        }
        return super.onBackPress();
    }

    @Override
    public void setFeedId(String feedId) {
        // The new id skips the checks done in onCreate. It affects later showViewByAspect calls,
        // but not the loadData call already made.
        this.visitFeedId = feedId;
    }
}
