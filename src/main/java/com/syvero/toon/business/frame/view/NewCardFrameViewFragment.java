/*
 * Shows a personal card profile page. onCreate resolves two feed ids from the fragment arguments.
 * onCreateContentView then inflates and binds every view, builds a NewCardFramePresenter around
 * this fragment and asks it to load data for those ids. The presenter fills or hides each section
 * through the CardFrameContract.View show* callbacks. All clicks and grid or list item taps pass
 * through one onClick and one onItemClick switch on view id, which turn them into presenter
 * actions. The views must be bound before the presenter exists, and the presenter is released in
 * onDestroy.
 */
package com.syvero.toon.business.frame.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.adapter.CardCustomFieldAdapter;
import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.business.frame.adapter.CircleAdapter;
import com.syvero.toon.business.frame.adapter.DynamicAdapter;
import com.syvero.toon.business.frame.adapter.GroupMemberAdapter;
import com.syvero.toon.business.frame.adapter.MyFrameAppPluginAdapter;
import com.syvero.toon.business.frame.adapter.OpenEventAdapter;
import com.syvero.toon.business.frame.contract.CardFrameContract;
import com.syvero.toon.business.frame.presenter.NewCardFramePresenter;
import com.syvero.toon.business.frame.utils.ViewUtils;
import com.syvero.toon.business.frame.widget.CustomOperatorView;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.common.dao.entity.BubbleDetail;
import com.syvero.toon.common.dto.plugin.TNPAvailableActivitiesOfFeedResult;
import com.syvero.toon.common.toontnp.card.TNPRecommendationListBean;
import com.syvero.toon.common.toontnp.card.TNPUserCardSelfIntrolLabel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.MarkWordWrapView;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewCardFrameViewFragment extends NewPublicFrameFragment implements CardFrameContract.View {
    private RelativeLayout rlRoot;
    private View rootView;
    private ImageView ivBack;
    private TextView iv_more_text;
    private View vBack;
    private View vEdit;
    private View vHead;
    private View v_link;
    private CustomScrollView svRoot;

    private ShapeImageView sivCardImage;
    private ShapeImageView sivHeadSmallAvatar;
    private TextView tvCardName;
    private TextView tvSubtitle;
    private ImageView ivBackground;

    //头像下
    private RelativeLayout v_more_info;
    private TextView card_no;
    private ImageView qrcodeImage;
    private ImageView iv_table_add;
    /**
     * Five fixed slots for self-introduction labels. showCardTable fills them by index, and extra
     * labels beyond five are dropped.
     */
    private TextView[] iv_table_sub = new TextView[5];
    private TextView iv_table_age;
    private TextView iv_table_sex;
    private TextView iv_table_constellation;
    private ImageView ivArrow;

    private View infolineview;
    private View view_communicate;
    private View view_phone;
    private View view_email;
    private View view_exchange;
    private CustomOperatorView tvCommunicate;
    //非自己
    private CustomOperatorView tvOtherPhone;
    private CustomOperatorView tvOtherEmail;
    //陌生人交换名片
    private CustomOperatorView tvExchange;

    private LinearLayout llOpenEvent;
    private LinearLayout llOpenEventLeft;
    private TextView tvOpenEventSum;
    private NoScrollListView lvOpenEvent;

    //朋友圈
    private LinearLayout llCircle;
    private LinearLayout llNoData;
    private NoScrollGridView lvs_circle_gridview;
    private DynamicAdapter dAdapter;

    private LinearLayout llCardSocialInfo;
    private TextView tvCardNum;     //名片号
    private TextView tvBirthday;    //生日
    private TextView tvSex;         //性别
    private TextView tvResidence;   //居住地点
    private TextView tvBloodType;    //血型
    private TextView tvOccupation;  //职业
    private TextView tvProfessional;//专业
    private TextView tvBirthPlace;  //出生地
    private TextView tvSchool;      //毕业学校
    private EditText etIntroduce;   //自我介绍
    private NoScrollListView lvCustomField;   //个性字段
    private MarkWordWrapView mivInterest;
    private RelativeLayout rlBirthday;
    private RelativeLayout rlSex;
    private RelativeLayout rlResidence;
    private RelativeLayout rlBloodType;
    private RelativeLayout rlOccupation;
    private RelativeLayout rlProfessional;
    private RelativeLayout rlBirthplace;
    private LinearLayout rlSchool;
    private LinearLayout rlIntroduce;
    private LinearLayout rlInterest;
    private LinearLayout rlLocationSpec;
    private TextView tvLocationSpec;

    private RelativeLayout rlRegistPlugins;//插件和应用
    private NoScrollGridView gvPluginsAndApps;//插件和应用

    /**
     * Created in onCreateContentView and set to null in onDestroy. setPresenter ignores what it is
     * given, so this field is the only presenter this view uses.
     */
    private CardFrameContract.Presenter mPresenter;
    /**
     * Resolved in onCreate, may be replaced through setFeedId, and read by showOperatorButton for
     * its "o" prefix check.
     */
    private String visitFeedId;//访问Feed的id
    private String beVisitFeedId;//列表带进来的原始id
    //推荐人
    private RelativeLayout rlRecommend;
    private TextView tvRecommendCount;
    private GridView gvRecommend;
    //适配器
    private MyFrameAppPluginAdapter appPluginAdapter;
    private OpenEventAdapter openEventAdapter;
    private CircleAdapter circleAdapter;
    private CardCustomFieldAdapter customFieldAdapter;
    private GroupMemberAdapter groupMemberAdapter;
    /**
     * Filled by getScreenInit during initView and then handed to the touch listener in
     * setOnClickListener, so getScreenInit has to run first or that listener receives null.
     */
    private DisplayMetrics metric;

    /**
     * Reads both ids from the arguments. If there are no arguments, both ids stay null and are
     * passed to loadData that way.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            beVisitFeedId = bundle.getString("beVisitFeedId");
            visitFeedId = bundle.getString("visitFeedId");
            // A missing, "-1", literal "null" or any "-"-prefixed id is treated as unusable and
            // replaced by the relation feed id that BasicProvider derives from beVisitFeedId. For
            // example, "-7" is replaced, while "c123" is kept.
            if (TextUtils.isEmpty(visitFeedId) || "-1".equals(visitFeedId) || "null".equals(visitFeedId) || visitFeedId.startsWith("-")) {
                visitFeedId = BasicProvider.getInstance().getMyRelationFeedId(beVisitFeedId);
            }
        }
    }

    /**
     * The header comes from the inherited CreateViewHeader. onCreateContentView hides it at once,
     * and only showDeleteView brings it back through showTitleBar.
     */
    @Override
    protected Header onCreateHeader(RelativeLayout parentView) {
        return CreateViewHeader(parentView);
    }

    @Override
    protected View onCreateContentView() {
        // initView must run before the presenter is built, because loadData can lead to show*
        // callbacks that touch every bound field.
        View root = initView();
        mHeader.getView().setVisibility(View.GONE);
        mPresenter = new NewCardFramePresenter(this);
        // Registered here, before loading. onDestroy later calls onDestroyPresenter on this same
        // instance.
        mPresenter.registerReceiver();
        mPresenter.loadData(visitFeedId, beVisitFeedId);
        setOnClickListener();
        setOnItemClickListener();
        // From KitKat on, the status bar is made translucent so the square top image runs under
        // it. The inherited InvalidateHeadLayout then adjusts the head views, with null passed for
        // one of its slots.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            InvalidateHeadLayout(ivBack, vBack, vEdit, vHead, sivHeadSmallAvatar, null, iv_more_text);
        }
        return root;

    }

    private View initView() {
        // 初始化View
        rootView = View.inflate(getContext(), R.layout.card_frame_view_new, null);

        // Kept so that showDeleteView can swap the whole page for the deletion layout.
        rlRoot = (RelativeLayout) rootView.findViewById(R.id.ll_root);
        svRoot = (CustomScrollView) rootView.findViewById(R.id.sv_root);
        //去除越界滚动效果
        svRoot.setOverScrollMode(View.OVER_SCROLL_NEVER);

        sivCardImage = (ShapeImageView) rootView.findViewById(R.id.siv_head_context);
        sivHeadSmallAvatar = (ShapeImageView) rootView.findViewById(R.id.siv_head_small);
        // The small avatar starts hidden. The scroll and touch listeners receive it along with the
        // head bar.
        sivHeadSmallAvatar.setVisibility(View.GONE);
        tvCardName = (TextView) rootView.findViewById(R.id.tv_title);
        tvSubtitle = (TextView) rootView.findViewById(R.id.tv_subtitle);

        ivArrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
        // The edit label from the shared layout is hidden on this page.
        rootView.findViewById(R.id.tv_edit).setVisibility(View.GONE);

        //左侧返回
        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        //右侧更多
        iv_more_text = (TextView) rootView.findViewById(R.id.iv_more_text);
        //顶部图片
        ivBackground = (ImageView) rootView.findViewById(R.id.iv_background);

        //左侧返回
        vBack = rootView.findViewById(R.id.v_back);
        //改成白色
        ivBack.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));


        //右侧点点点（编辑）
        vEdit = rootView.findViewById(R.id.v_more);

        //头部
        vHead = rootView.findViewById(R.id.rl_head);
        // Looked up and hidden, but still handed to both scroll and touch listeners.
        v_link = rootView.findViewById(R.id.v_link);
        v_link.setVisibility(View.GONE);//禁掉

        //头部背景
        vHead.setBackgroundColor(ThemeUtil.getTitleBgColor());
        //渐变
        vHead.setAlpha(0);

        //头部遮挡，避免中间点击
        vHead.setOnClickListener(new View.OnClickListener() {
            // The head bar starts fully transparent over the image. This listener only records the
            // trace enter and exit, and by taking the tap it stops clicks from reaching the views
            // beneath the bar.
            @Override
            public void onClick(View arg0) {
                NBSEventTraceEngine.onClickEventEnter(arg0, this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //初始化顶部图片
        getScreenInit(ivBackground);


        // The tap target that opens the presenter's more-info page.
        v_more_info = (RelativeLayout) rootView.findViewById(R.id.v_more_info);

        //名片号
        card_no = (TextView) rootView.findViewById(R.id.card_no);
        qrcodeImage = (ImageView) rootView.findViewById(R.id.qrcodeImage);
        // Hidden until showOperatorButton reveals it for a non-stranger card.
        qrcodeImage.setVisibility(View.GONE);
        iv_table_add = (ImageView) rootView.findViewById(R.id.iv_table_add);
        iv_table_age = (TextView) rootView.findViewById(R.id.iv_table_age);
        iv_table_sex = (TextView) rootView.findViewById(R.id.iv_table_sex);
        iv_table_constellation = (TextView) rootView.findViewById(R.id.iv_table_constellation);
        iv_table_sub[0] = (TextView) rootView.findViewById(R.id.iv_table_sub_1);
        iv_table_sub[1] = (TextView) rootView.findViewById(R.id.iv_table_sub_2);
        iv_table_sub[2] = (TextView) rootView.findViewById(R.id.iv_table_sub_3);
        iv_table_sub[3] = (TextView) rootView.findViewById(R.id.iv_table_sub_4);
        iv_table_sub[4] = (TextView) rootView.findViewById(R.id.iv_table_sub_5);
        //默认隐藏自定义标签
        for (int i = 0; i < 5; i++) {
            // All five label slots begin hidden, and showCardTable reveals only those it fills.
            iv_table_sub[i].setVisibility(View.GONE);
        }
        // Each label's background is cast to GradientDrawable in showLabelIcon, so these views
        // need a shape drawable background in the layout or a ClassCastException is thrown.
        showLabelIcon(iv_table_add, R.color.transparent);
        showLabelIcon(iv_table_age, R.color.c17);
        showLabelIcon(iv_table_sex, R.color.c13);
        showLabelIcon(iv_table_constellation, R.color.boy);

        // The arrow is looked up a second time here, and this second lookup is the one the field
        // keeps.
        ivArrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
        infolineview = (View) rootView.findViewById(R.id.infolineview);
        //三种状态
        view_communicate = rootView.findViewById(R.id.view_communicate);
        // These four containers are toggled as a group by showOperatorButton, depending on whether
        // the card belongs to a stranger.
        view_phone = rootView.findViewById(R.id.view_phone);
        view_email = rootView.findViewById(R.id.view_email);
        view_exchange = rootView.findViewById(R.id.view_exchange);

        // The communicate button gets its own icon and text colour here. The phone and e-mail
        // buttons only get text, and are further configured by showOtherLink.
        tvCommunicate = (CustomOperatorView) rootView.findViewById(R.id.tv_communicate);
        tvCommunicate.setTextStr("沟通");
        tvCommunicate.setImageShow(R.drawable.icon_frame_operator_communicate_blue);
        tvCommunicate.setTextColors(getContext().getResources().getColor(R.color.c35));
        tvOtherPhone = (CustomOperatorView) rootView.findViewById(R.id.tv_other_phone);
        tvOtherPhone.setTextStr("电话");
        tvOtherEmail = (CustomOperatorView) rootView.findViewById(R.id.tv_other_email);
        tvOtherEmail.setTextStr("邮件");
        tvExchange = (CustomOperatorView) rootView.findViewById(R.id.tv_exchange);
        tvExchange.setTextStr("交换名片");
        tvExchange.setImageShow(R.drawable.icon_frame_operator_exchange_blue);

        //公开活动
        llOpenEvent = (LinearLayout) rootView.findViewById(R.id.ll_open_event);
        llOpenEventLeft = (LinearLayout) rootView.findViewById(R.id.ll_open_event_left);
        tvOpenEventSum = (TextView) rootView.findViewById(R.id.tv_open_event_list_num);
        lvOpenEvent = (NoScrollListView) rootView.findViewById(R.id.lvs_open_event_list);

        //朋友圈
        dAdapter = new DynamicAdapter(getContext());
        // dAdapter was created just above and set on the circle grid at once, so showDynamic can
        // feed it a list later.
        llCircle = (LinearLayout) rootView.findViewById(R.id.ll_circle);
        llNoData = (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        lvs_circle_gridview = (NoScrollGridView) rootView.findViewById(R.id.lvs_circle_gridview);
        lvs_circle_gridview.setAdapter(dAdapter);
        //下方info
        llCardSocialInfo = (LinearLayout) rootView.findViewById(R.id.card_social_info);
        // These value and row views are filled or hidden one field at a time by the show*
        // callbacks. Together they make up the social info block that showSocialInfoView toggles.
        tvCardNum = (TextView) rootView.findViewById(R.id.tv_value_card_num);
        tvBirthday = (TextView) rootView.findViewById(R.id.tv_value_birthday);
        tvSex = (TextView) rootView.findViewById(R.id.tv_value_sex);
        tvResidence = (TextView) rootView.findViewById(R.id.tv_value_residence);
        tvBloodType = (TextView) rootView.findViewById(R.id.tv_value_blood_type);
        tvOccupation = (TextView) rootView.findViewById(R.id.tv_value_occupation);
        tvProfessional = (TextView) rootView.findViewById(R.id.tv_value_professional);
        tvBirthPlace = (TextView) rootView.findViewById(R.id.tv_value_birthplace);
        tvSchool = (TextView) rootView.findViewById(R.id.tv_value_school);
        etIntroduce = (EditText) rootView.findViewById(R.id.et_introduce);
        lvCustomField = (NoScrollListView) rootView.findViewById(R.id.lv_custom_field);
        mivInterest = (MarkWordWrapView) rootView.findViewById(R.id.miv_value_interest);
        rlBirthday = (RelativeLayout) rootView.findViewById(R.id.rl_birthday);
        rlSex = (RelativeLayout) rootView.findViewById(R.id.rl_sex);
        rlResidence = (RelativeLayout) rootView.findViewById(R.id.rl_residence);
        rlBloodType = (RelativeLayout) rootView.findViewById(R.id.rl_blood_type);
        rlOccupation = (RelativeLayout) rootView.findViewById(R.id.rl_occupation);
        rlProfessional = (RelativeLayout) rootView.findViewById(R.id.rl_professional);
        rlBirthplace = (RelativeLayout) rootView.findViewById(R.id.rl_birthplace);
        rlSchool = (LinearLayout) rootView.findViewById(R.id.rl_school);
        rlIntroduce = (LinearLayout) rootView.findViewById(R.id.rl_introduce);
        rlInterest = (LinearLayout) rootView.findViewById(R.id.rl_interest);
        rlLocationSpec = (LinearLayout) rootView.findViewById(R.id.rl_location_spec);
        tvLocationSpec = (TextView) rootView.findViewById(R.id.tv_location_spec);
        //插件和应用
        rlRegistPlugins = (RelativeLayout) rootView.findViewById(R.id.rl_register_plugins);
        // The plugin grid and its container are passed to the inherited showPlugin2UI.
        gvPluginsAndApps = (NoScrollGridView) rootView.findViewById(R.id.gv_plugins_and_apps);
        //推荐人
        rlRecommend = (RelativeLayout) rootView.findViewById(R.id.rl_card_frame_recommend);
        // The recommend count and grid are filled by showRecommendData.
        tvRecommendCount = (TextView) rootView.findViewById(R.id.tv_card_frame_recommend_count);
        gvRecommend = (GridView) rootView.findViewById(R.id.gv_card_frame_recommend);
        return rootView;
    }

    //按屏幕宽度把顶部图片设为正方形
    public void getScreenInit(ImageView imageView) {
        // The new DisplayMetrics is stored in metric before it is filled, so the field ends up
        // holding the same filled object.
        DisplayMetrics dm = new DisplayMetrics();
        metric = dm;
        //取得窗口属性
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Width and height both take the screen width in pixels, so the top image is square. For
        // example, a 1080 px wide screen gives a 1080 × 1080 image.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = dm.widthPixels;//获取屏幕的宽度：像素点
        layoutParams.height = dm.widthPixels;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Wires scrolling and touch on the scroll view to the fade and stretch helpers, which receive
     * the head views. Single clicks route to onClick and grid taps to onItemClick, both on this
     * fragment.
     */
    private void setOnClickListener() {
        //滑动渐隐
        svRoot.setScrollViewListener(new vScrollViewFlingContract(getContext(), vHead, v_link, iv_more_text, ivBack, sivHeadSmallAvatar, null));
        // metric must already be set by getScreenInit at this point, which initView guarantees.
        svRoot.setOnTouchListener(new ViewOnTouchListener(getContext(), ivBackground, metric, svRoot, sivHeadSmallAvatar, null, iv_more_text, ivBack, sivCardImage, vHead, v_link));
        sivCardImage.setOnClickListener(this);
        qrcodeImage.setOnClickListener(this);
        rlLocationSpec.setOnClickListener(this);
        v_more_info.setOnClickListener(this);
        llOpenEventLeft.setOnClickListener(this);
        llCircle.setOnClickListener(this);
        llNoData.setOnClickListener(this);
        lvs_circle_gridview.setOnItemClickListener(NewCardFrameViewFragment.this);
        tvCommunicate.setOnClickListener(this);
        tvOtherPhone.setOnClickListener(this);
        tvOtherEmail.setOnClickListener(this);
        tvExchange.setOnClickListener(this);
        gvRecommend.setOnItemClickListener(NewCardFrameViewFragment.this);
        rlRecommend.setOnClickListener(this);
        //左侧返回和右侧点点点
        vBack.setOnClickListener(this);
        // Back and the right-hand more button also go through onClick, as v_back and v_more.
        vEdit.setOnClickListener(this);
    }

    /**
     * Item taps on the plugin grid and the open-event list are routed to onItemClick.
     */
    private void setOnItemClickListener() {
        gvPluginsAndApps.setOnItemClickListener(NewCardFrameViewFragment.this);
        lvOpenEvent.setOnItemClickListener(NewCardFrameViewFragment.this);
    }

    /**
     * Every handled id delegates to one presenter action. The trace enter call is matched by
     * exactly one exit, whether through the early returns or the final line.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ll_no_data:
            case R.id.ll_circle:
                mPresenter.openDynamic();
                break;
            case R.id.siv_head_context:
                mPresenter.openBigIcon();
                break;
            case R.id.rl_evaluate:
                mPresenter.openMeasureList();
                break;
            case R.id.ll_open_event_left:
                mPresenter.openActivitiesList();
                break;
            case R.id.tv_exchange:
                if (mPresenter != null) {
                    // The status code picks the outcome. 1 or 3 shows the blacklist message, 4
                    // shows the byblacklist message, and any other value, such as 2, opens the
                    // card exchange. Both message paths end the trace before returning.
                    int isBlack = mPresenter.isBlackLIstStatus();
                    if (isBlack == 1 || isBlack == 3) {
                        ToastUtil.showTextViewPrompt(getResources().getString(R.string.blacklist));
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    } else if (isBlack == 4) {
                        ToastUtil.showTextViewPrompt(getResources().getString(R.string.byblacklist));
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    } else {
                        mPresenter.openExchangeCard();
                    }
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
            case R.id.qrcodeImage:
                if (mPresenter != null) {
                    mPresenter.skipToQRcodePage();
                }
                break;
            case R.id.v_back:
                //保存数据处理
                if (mPresenter != null) {
                    // Data is saved locally before the activity finishes, the same step
                    // onBackPress takes.
                    mPresenter.Savedata2local();
                }
                getActivity().finish();
                break;
            case R.id.v_more:
                // The more button passes the page's root view to the presenter.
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

    /**
     * Dispatches on the id of the tapped grid or list. Open events hand the tapped item to the
     * presenter, and the plugin grid also hands over its bubble list. Circle and recommend taps
     * ignore the position and open the same page a header tap opens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        switch (parent.getId()) {
            case R.id.gv_plugins_and_apps:
                // The cast requires the plugin grid's adapter to be a MyFrameAppPluginAdapter, or
                // a ClassCastException is thrown.
                mPresenter.openAppOrLink(parent.getAdapter().getItem(position), ((MyFrameAppPluginAdapter) parent.getAdapter()).getBubbleList());
                break;
            case R.id.lvs_circle_gridview:
                mPresenter.openDynamic();
                break;
            case R.id.lvs_open_event_list:
                mPresenter.openActivitiesDetail(parent.getAdapter().getItem(position));
                break;
            case R.id.gv_card_frame_recommend:
                mPresenter.openRecommend();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Empty: the social level from the presenter is dropped on this page. The same holds for the
     * service level, the head title and hideHead below.
     */
    @Override
    public void showSocialLevel(String socialLevel) {

    }

    @Override
    public void showServiceLevel(String s, String serviceLevel) {

    }

    @Override
    public void showHeadTitle(String title) {

    }

    /**
     * Delegates to the inherited showBigIcon2UI, using the page's root view.
     */
    @Override
    public void showBigIcon(String avatarId) {
        showBigIcon2UI(getActivity(), rootView, avatarId);
    }

    @Override
    public void showTitleBar() {
        showTitleBar2UI();
    }

    @Override
    public void hideHead() {

    }


    /**
     * Replaces the profile with the deletion notice. The translucent status flag is cleared so the
     * title bar it shows sits below the status bar, and the hint title is set before the layout is
     * swapped.
     */
    @Override
    public void showDeleteView() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        showTitleBar();
        mHeader.getTitleView().setText(R.string.frame_hint);
        rlRoot.removeAllViews();
        View deleteView = View.inflate(getContext(), R.layout.activity_card_frame_delete_card, null);
        // The new view fills the screen width and the screen height minus 50 dp. For example, on a
        // 1920 px tall screen at density 3, 50 dp is 150 px, so the height is 1770 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.widthPixels, ScreenUtil.heightPixels - ScreenUtil.dp2px(50));
        rlRoot.addView(deleteView, layoutParams);
        rootView.setFocusable(false);
        rootView.setFocusableInTouchMode(false);
    }

    /**
     * An empty or null location hides the whole row. Otherwise the row is shown with the text.
     */
    @Override
    public void showLocationSpec(String location) {
        if (TextUtils.isEmpty(location)) {
            rlLocationSpec.setVisibility(View.GONE);
        } else {
            rlLocationSpec.setVisibility(View.VISIBLE);
            tvLocationSpec.setText(location);
        }
    }

    /**
     * Delegates to ViewUtils.showView, then decides the divider. The divider shows only when both
     * the intro row and the social info block are visible, so showSocialInfoView has to run before
     * this for the check to see the current state.
     */
    @Override
    public void showIntroduce(String introduce) {
        ViewUtils.showView(etIntroduce, introduce, rlIntroduce);
        if (rlIntroduce != null && rlIntroduce.getVisibility() == View.VISIBLE
                && llCardSocialInfo != null && llCardSocialInfo.getVisibility() == View.VISIBLE) {
            infolineview.setVisibility(View.VISIBLE);
        } else {
            infolineview.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty list hides the section.
     */
    @Override
    public void showRecommendData(List<TNPRecommendationListBean> list) {
        if (list == null || list.isEmpty()) {
            rlRecommend.setVisibility(View.GONE);
        } else {
            rlRecommend.setVisibility(View.VISIBLE);
            // The adapter is created once and refreshed on later calls, so the grid keeps a single
            // adapter.
            if (groupMemberAdapter == null) {
                groupMemberAdapter = new GroupMemberAdapter(getContext(), list);
                gvRecommend.setAdapter(groupMemberAdapter);
            } else {
                groupMemberAdapter.refreshData(list);
            }
            // The count shows the list size, so three recommendations show "3".
            tvRecommendCount.setText(String.valueOf(list.size()));
        }
    }

    /**
     * Replaces the id that showOperatorButton checks, so a call here before that method changes
     * which buttons appear.
     */
    @Override
    public void setFeedId(String feedId) {
        this.visitFeedId = feedId;
    }

    @Override
    public void showTitle(String title) {
        tvCardName.setText(title);
    }

    /**
     * Both avatar setters hand "1" to the inherited helpers as they stand.
     */
    @Override
    public void showAvatar(String avatarId) {
        showAvatar2UI(getContext(), sivCardImage, avatarId, "1");
    }

    @Override
    public void showSmallAvatar(String avatarId) {
        showSmallAvatar2UI(getContext(), sivHeadSmallAvatar, null, avatarId, "1");
    }

    @Override
    public void showBackground(String backgroundId) {
        showBackground2UI(backgroundId, ivBackground);
    }

    @Override
    public void showSubtitle(String userName) {
        tvSubtitle.setText(userName);
    }

    /**
     * Passes the appPluginAdapter field to the inherited showPlugin2UI, along with the plugin
     * container and grid.
     */
    @Override
    public void showPluginAndApp(List registerAppOrLink, HashMap<Long, BubbleDetail> bubbleMap, int pluginIndex) {
        showPlugin2UI(getActivity(), registerAppOrLink, bubbleMap, pluginIndex, rlRegistPlugins, appPluginAdapter, gvPluginsAndApps);
    }

    /**
     * Non-empty interest text is shown as tags on the sort background with colour change off.
     * Empty or null text hides the interest row.
     */
    @Override
    public void showInterest(String interest) {
        if (!TextUtils.isEmpty(interest)) {
            rlInterest.setVisibility(View.VISIBLE);
            mivInterest.setChangeColor(false);
            mivInterest.setBackground(R.drawable.sort_background);
            mivInterest.showText(interest);
        } else {
            rlInterest.setVisibility(View.GONE);
        }
    }

    /**
     * Fills two places. The top label is shown only for non-empty input, as the prefix followed by
     * the number.
     */
    @Override
    public void showCardNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            // For example, "10086" becomes "名片号:10086".
            card_no.setText("名片号:" + number);
            card_no.setVisibility(View.VISIBLE);
        } else {
            card_no.setVisibility(View.GONE);
        }
        // The inherited two-argument overload fills the info-block value view, and it receives the
        // number even when the number is empty.
        showCardNumber(tvCardNum, number);
    }

    /**
     * School, occupation, birthplace and residence each go through ViewUtils.showView with their
     * value view and row. Professional and blood type are dropped.
     */
    @Override
    public void showSchool(String school) {
        ViewUtils.showView(tvSchool, school, rlSchool);
    }

    @Override
    public void showProfessional(String professional) {

    }

    @Override
    public void showOccupation(String occupation) {
        ViewUtils.showView(tvOccupation, occupation, rlOccupation);
    }

    @Override
    public void showBirthPlace(String birthPlace) {
        ViewUtils.showView(tvBirthPlace, birthPlace, rlBirthplace);
    }

    @Override
    public void showBloodType(String bloodType) {

    }

    @Override
    public void showResidence(String residence) {
        ViewUtils.showView(tvResidence, residence, rlResidence);
    }

    /**
     * An empty or null value hides the sex label.
     */
    @Override
    public void showSex(String sex) {
        if (!TextUtils.isEmpty(sex)) {
            // Only the exact string "男" selects the boy colour. Any other non-empty value gets the
            // girl colour, and the text is shown as given.
            if (sex.equals("男")) {
                showLabelIcon(iv_table_sex, R.color.boy);
            } else {
                showLabelIcon(iv_table_sex, R.color.girl);
            }
            iv_table_sex.setText(sex);
            iv_table_sex.setVisibility(View.VISIBLE);
        } else {
            iv_table_sex.setVisibility(View.GONE);
        }
    }

    /**
     * Empty: the birthday is dropped. Age and constellation below each show their label with the
     * given text, or hide it when the text is empty or null.
     */
    @Override
    public void showBirthday(String birthday) {
    }

    @Override
    public void showCardAge(String cardAge) {
        if (!TextUtils.isEmpty(cardAge)) {
            iv_table_age.setText(cardAge);
            iv_table_age.setVisibility(View.VISIBLE);
        } else {
            iv_table_age.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCardConstellation(String cardConstellation) {
        if (!TextUtils.isEmpty(cardConstellation)) {
            iv_table_constellation.setText(cardConstellation);
            iv_table_constellation.setVisibility(View.VISIBLE);
        } else {
            iv_table_constellation.setVisibility(View.GONE);
        }
    }

    /**
     * A null list leaves the labels as they were.
     */
    @Override
    public void showCardTable(List<TNPUserCardSelfIntrolLabel> list) {
        if (list != null) {
            // Every slot is hidden first, so labels left from an earlier call vanish.
            for (TextView textView : iv_table_sub) {
                textView.setVisibility(View.GONE);
            }

            // The count is the smaller of the list size and five. Seven labels fill slots 0 to 4,
            // while two labels fill slots 0 and 1 and leave three slots hidden.
            int length = 5;
            if (list.size() < 5) {
                length = list.size();
            }
            for (int i = 0; i < length; i++) {
                // Each label colour is taken as a hex string without the leading '#'; "#" is
                // prepended here. Color.parseColor throws IllegalArgumentException on a null,
                // empty or malformed value, so such a label is skipped and stays hidden.
                int color;
                try {
                    color = Color.parseColor("#" + list.get(i).getColor());
                } catch (IllegalArgumentException e) {
                    continue;
                }
                // Slot i always matches list index i, so a label with a skipped colour leaves a
                // hidden gap rather than shifting the next label down. The true flag makes the
                // value a colour int and shows the view.
                showLabelIcon(iv_table_sub[i], color, true);
                iv_table_sub[i].setText(list.get(i).getName());
            }
        }
    }

    /**
     * Open events go to the inherited ShowOpenEvent2UI, together with the section views and the
     * openEventAdapter field.
     */
    @Override
    public void showOpenEvent(List<TNPAvailableActivitiesOfFeedResult> list) {
        ShowOpenEvent2UI(getContext(), llOpenEvent, tvOpenEventSum, lvOpenEvent, openEventAdapter, list);
    }

    //显示自定义字段
    @Override
    public void showCustomField(List<CustomFieldBean> customFields) {
        // An empty or null list hides the field list. Otherwise the adapter is created once, with
        // false passed as its third argument, refreshed on later calls, and the list is shown.
        if (customFields == null || customFields.size() == 0) {
            lvCustomField.setVisibility(View.GONE);
        } else {
            if (customFieldAdapter == null) {
                customFieldAdapter = new CardCustomFieldAdapter(getContext(), customFields, false);
                lvCustomField.setAdapter(customFieldAdapter);
            } else {
                customFieldAdapter.refreshData(customFields);
            }
            lvCustomField.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDynamic(TrendsForFrameBean bean) {
        // With no posts, the no-data panel is shown and the grid hidden. The panel's click still
        // opens the same page as the circle section.
        if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
            llNoData.setVisibility(View.VISIBLE);
            lvs_circle_gridview.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.GONE);
            if (dAdapter != null) {
                // The raw cast needs getList() to return an ArrayList at runtime, or a
                // ClassCastException is thrown. The grid is shown only after the adapter receives
                // the list.
                dAdapter.setList((ArrayList) bean.getList());
                lvs_circle_gridview.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Chooses which action buttons and the QR image appear. Stranger and non-stranger cards are
     * handled differently, and visitFeedId's prefix also affects the communicate button.
     */
    @Override
    public void showOperatorButton(boolean isStranger, boolean isPerscetion, int joinMethod) {
        // For strangers, exchange is shown and e-mail and QR are hidden. Phone is hidden when
        // isPerscetion is true, and communicate appears only if joinMethod is 1 and the id does
        // not start with "o".
        if (isStranger) {
            if (joinMethod == 1) {
                // For example, a stranger with joinMethod 1 and id "o55" gets no communicate
                // button, and with id "c55" gets one.
                if (!TextUtils.isEmpty(visitFeedId) && visitFeedId.startsWith("o")) {
                    view_communicate.setVisibility(View.GONE);
                } else {
                    view_communicate.setVisibility(View.VISIBLE);
                }
            } else {
                view_communicate.setVisibility(View.GONE);
            }
            view_exchange.setVisibility(View.VISIBLE);
            view_email.setVisibility(View.GONE);
            view_phone.setVisibility(isPerscetion ? View.GONE : View.VISIBLE);

            qrcodeImage.setVisibility(View.GONE);
        } else {
            // For non-strangers, only the "o" prefix decides the communicate button. Phone, e-mail
            // and QR are shown and exchange is hidden.
            if (!TextUtils.isEmpty(visitFeedId) && visitFeedId.startsWith("o")) {
                view_communicate.setVisibility(View.GONE);
            } else {
                view_communicate.setVisibility(View.VISIBLE);
            }
            view_phone.setVisibility(View.VISIBLE);
            view_email.setVisibility(View.VISIBLE);
            view_exchange.setVisibility(View.GONE);

            qrcodeImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The social info block is shown only for strangers. showIntroduce reads this visibility for
     * its divider.
     */
    @Override
    public void showSocialInfoView(boolean isStranger) {
        llCardSocialInfo.setVisibility(isStranger ? View.VISIBLE : View.GONE);
    }

    /**
     * Hands the link map and both link buttons to the inherited showOtherLink2UI, with 4 and 6
     * passed as they stand.
     */
    @Override
    public void showOtherLink(HashMap<Integer, String> linkType) {
        showOtherLink2UI(getContext(), linkType, tvOtherPhone, tvOtherEmail, 4, 6);
    }

    /**
     * 按颜色资源id设置标签背景颜色
     */
    private void showLabelIcon(View view, int id) {
        // Resolves the colour resource and paints the view's existing GradientDrawable background.
        // The view's visibility is left unchanged.
        GradientDrawable myGrad = (GradientDrawable) view.getBackground();
        myGrad.setColor(getContext().getResources().getColor(id));
    }

    /**
     * true 采用颜色的值
     * false 采用资源id
     */
    private void showLabelIcon(View view, int id, boolean isTemporary) {
        // When the flag is true, the second argument is a ready colour int and the view is also
        // made visible. When it is false, the argument is a colour resource id and visibility
        // stays as it is.
        if (isTemporary) {
            GradientDrawable myGrad = (GradientDrawable) view.getBackground();
            myGrad.setColor(id);
            view.setVisibility(View.VISIBLE);
        } else {
            showLabelIcon(view, id);
        }
    }

    /**
     * Empty: the presenter is built in onCreateContentView instead, so a presenter passed in here
     * is not used.
     */
    @Override
    public void setPresenter(CardFrameContract.Presenter presenter) {

    }

    /**
     * Clears both ids and releases the presenter before the superclass teardown. After this,
     * mPresenter is null.
     */
    @Override
    public void onDestroy() {
        beVisitFeedId = null;
        visitFeedId = null;
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        super.onDestroy();
    }

    /**
     * Local data is saved, when a presenter still exists, before the inherited back handling
     * decides the result.
     */
    @Override
    public boolean onBackPress() {
        if (mPresenter != null) {
            mPresenter.Savedata2local();
        }
        return super.onBackPress();
    }

}
