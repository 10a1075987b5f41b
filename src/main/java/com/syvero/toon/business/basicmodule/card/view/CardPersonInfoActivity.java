/*
 * Shows one person's card profile page: avatar, background, name, card number, tag labels, a
 * dynamics grid, an events list, custom fields, a self-description and interests.
 * initDataFromFront reads feedId from the launching intent. onCreateContentView builds a
 * CardPersonInfoPresenter with that id and inflates the layout. initDataForActivity asks the
 * presenter to load data, and the presenter answers through the show* callbacks of
 * CardPersonInfoContract.View. The standard header is hidden in favour of an in-layout head bar,
 * vHead. Its opacity follows scrolling and dragging, and a pull-down at the top stretches the
 * background image. The inner listeners share downY, mFirstPosition, mScaling and showTitle with
 * the outer class.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.adapter.EventAdapter;
import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.business.basicmodule.card.contract.CardPersonInfoContract;
import com.syvero.toon.business.basicmodule.card.presenter.CardPersonInfoPresenter;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.frame.adapter.DynamicAdapter;
import com.syvero.toon.business.frame.contract.ScrollViewFlingContract;
import com.syvero.toon.business.frame.view.CustomScrollView;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dto.plugin.TNPActivitiesDetail;
import com.syvero.toon.common.toontnp.card.TNPUserCardSelfIntrolLabel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.MarkWordWrapView;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;

import java.util.ArrayList;
import java.util.List;

public class CardPersonInfoActivity extends BaseTitleActivity implements CardPersonInfoContract.View, View
        .OnClickListener {

    /**
     * Height in dp added to the status bar height by getTopHeight.
     */
    private static final int LARYTOP = 84;

    /**
     * Y of the most recent ACTION_DOWN on the scroll view; a pull must pass it by more than 20 px
     * before the background starts stretching.
     */
    private float downY;

    private LinearLayout llPersonInfo;
    private LinearLayout llPersonInfoShow;
    private LinearLayout llPersonInterest;
    private LinearLayout llEvent;
    private TextView cardImpression1;
    private TextView cardImpression2;
    private TextView cardImpression3;
    private TextView cardImpression4;
    private TextView cardImpression5;
    private ShapeImageView sivPersonAvatar;
    private ShapeImageView sivHeadSmallAvatar;
    private ImageView ivPersonBg;
    private TextView tvCardName;
    private TextView tvCardSubtitle;
    private TextView tvCardNo;
    private TextView tvLabelConstellation;
    private TextView tvLabelSex;
    private TextView tvLabelAge;
    private ImageView ivChangeBg;
    private ImageView ivQRCode, ivBack;
    private TextView tvEdit;
    private View vHead;
    private TextView tvDynamic;
    private RelativeLayout rlDynamic;
    private RelativeLayout rlDynamicNoData;
    private NoScrollGridView grDynamicList;
    private TextView tvEvent;
    private View vEventDivider;
    private NoScrollListView lvEventList;
    private TextView tvPersonInfo;
    private View vPersonDivide;
    private TextView tvPersonDesc;
    private TextView tvPersonDescShow;
    private View vPersonDescDivider;
    private MarkWordWrapView mivInterest;
    private View vInterestDivider;
    private DynamicAdapter mDynamicAdapter;
    private EventAdapter mEventAdapter;
    private CardPersonInfoContract.Present mPresenter;
    private ImageView ivDynamicMore;
    private String feedId;
    private DisplayMetrics metric;
    private CustomScrollView svRoot;
    private ImageView viewShadow;
    private ImageView ivLabelAdd;
    /**
     * Reference Y for the stretch distance; it is re-captured on every move while not stretching
     * and scrolled to the top, then frozen once stretching begins.
     */
    private float mFirstPosition;
    private int cy;
    /**
     * True from the move that starts stretching the background until ACTION_UP; while set, the
     * stretch reference point and top-of-scroll checks are skipped.
     */
    private boolean mScaling;

    private ToonDisplayImageConfig avatarOption, backgroundOption;
    /**
     * The five impression labels, in slot order; showLabel fills them by index, so this order
     * decides which tag lands in which view.
     */
    private List<TextView> tablesView;
    private View vBack;
    private boolean isFling = false;
    /**
     * True once setAnimData has fully shown the head bar; it also blocks the pull-to-stretch
     * gesture until the bar is hidden again.
     */
    private boolean showTitle = false;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("feedId") != null) {
            feedId = getIntent().getExtras().getString("feedId");
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // These header buttons route through the presenter, but initView hides this header when
        // mHeader exists, so the in-layout back and edit views handle taps instead.
        Header.Builder hb = new Header.Builder(this, container);
        hb.setBackButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.dealBackButton();
                NBSEventTraceEngine.onClickEventExit();
            }
        })
                .setTitle(R.string.person_info)
                .setRightButton(R.string.edit, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mPresenter.onRightButtonClick();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        return hb.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter gets the feedId field as it stands at this moment, so this depends on
        // initDataFromFront having already stored it.
        mPresenter = new CardPersonInfoPresenter(this, feedId);
        return initView();
    }

    /**
     * Binds every view field, colours the fixed labels, sizes the background from the screen width
     * and, on API 19+, makes the status bar translucent and pushes the head bar contents below it;
     * metric is first set here and later read by the touch listener.
     */
    private View initView() {
        if (mHeader != null) {
            // The base header is hidden because the layout supplies its own head bar that fades in
            // over the background image.
            mHeader.getView().setVisibility(View.GONE);
        }
        View view = View.inflate(this, R.layout.activity_person_info_view, null);
        svRoot = (CustomScrollView) view.findViewById(R.id.sv_root_person_info);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        sivHeadSmallAvatar = (ShapeImageView) view.findViewById(R.id.siv_head_small);
        sivHeadSmallAvatar.setVisibility(View.GONE);
        tvEdit = (TextView) view.findViewById(R.id.tv_edit);
        TextView iv_more_text = (TextView) view.findViewById(R.id.iv_more_text);
        iv_more_text.setVisibility(View.GONE);
        vBack = view.findViewById(R.id.v_back);
        ivBack.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
        vHead = view.findViewById(R.id.rl_head);
        View vLink = view.findViewById(R.id.v_link);
        vLink.setVisibility(View.GONE);
        vHead.setBackgroundColor(ThemeUtil.getTitleBgColor());
        // The head bar starts fully transparent so the background shows through; the scroll and
        // touch listeners raise its alpha later.
        vHead.setAlpha(0);
        RelativeLayout rlPersonInfo = (RelativeLayout) view.findViewById(R.id.rl_card_preview_person_info);
        ivPersonBg = (ImageView) rlPersonInfo.findViewById(R.id.iv_card_bg);
        viewShadow = (ImageView) view.findViewById(R.id.shadow_background);
        sivPersonAvatar = (ShapeImageView) rlPersonInfo.findViewById(R.id.siv_head_context);
        sivPersonAvatar.setFrameStrokeWidth(ScreenUtil.dp2px(2));
        sivPersonAvatar.setBorderColor(getResources().getColor(R.color.c20));
        tvCardName = (TextView) rlPersonInfo.findViewById(R.id.workbench_card_name);
        tvCardSubtitle = (TextView) rlPersonInfo.findViewById(R.id.workbench_card_subtitle);
        tvCardNo = (TextView) rlPersonInfo.findViewById(R.id.workbench_card_no);
        ivChangeBg = (ImageView) view.findViewById(R.id.iv_card_person_change_bg);
        ImageView ivEdit = (ImageView) view.findViewById(R.id.iv_workbench_table_edit);
        ivEdit.setVisibility(View.INVISIBLE);
        ivQRCode = (ImageView) view.findViewById(R.id.workbench_iv_rq);
        ivLabelAdd = (ImageView) view.findViewById(R.id.iv_workbench_table_add);
        tvLabelAge = (TextView) view.findViewById(R.id.iv_workbench_table_age);
        tvLabelSex = (TextView) view.findViewById(R.id.iv_workbench_table_sex);
        tvLabelConstellation = (TextView) view.findViewById(R.id.iv_workbench_table_constellation);
        cardImpression1 = (TextView) view.findViewById(R.id.iv_workbench_table_sub_1);
        cardImpression2 = (TextView) view.findViewById(R.id.iv_workbench_table_sub_2);
        cardImpression3 = (TextView) view.findViewById(R.id.iv_workbench_table_sub_3);
        cardImpression4 = (TextView) view.findViewById(R.id.iv_workbench_table_sub_4);
        cardImpression5 = (TextView) view.findViewById(R.id.iv_workbench_table_sub_5);
        rlDynamic = (RelativeLayout) view.findViewById(R.id.rl_card_dynamic);
        tvDynamic = (TextView) view.findViewById(R.id.tv_card_preview_dynamic);
        grDynamicList = (NoScrollGridView) view.findViewById(R.id.gv_card_preview_dynamic);
        rlDynamicNoData = (RelativeLayout) view.findViewById(R.id.rl_card_dynamic_no_data);
        ivDynamicMore = (ImageView) view.findViewById(R.id.arrow_more);
        llEvent = (LinearLayout) view.findViewById(R.id.ll_card_preview_event);
        tvEvent = (TextView) view.findViewById(R.id.tv_card_preview_event);
        lvEventList = (NoScrollListView) view.findViewById(R.id.lv_card_preview_event);
        vEventDivider = view.findViewById(R.id.v_card_preview_event_divider);
        llPersonInfo = (LinearLayout) view.findViewById(R.id.ll_card_preview_person);
        tvPersonInfo = (TextView) view.findViewById(R.id.tv_card_preview_person_info);
        llPersonInfoShow = (LinearLayout) view.findViewById(R.id.ll_person_info_show);
        vPersonDescDivider = view.findViewById(R.id.v_card_preview_person_desc_divider);
        tvPersonDesc = (TextView) view.findViewById(R.id.tv_card_preview_person_desc);
        tvPersonDescShow = (TextView) view.findViewById(R.id.tv_card_preview_person_desc_show);
        vPersonDivide = view.findViewById(R.id.v_card_preview_person_info_divider);
        llPersonInterest = (LinearLayout) view.findViewById(R.id.ll_card_preview_interest);
        mivInterest = (MarkWordWrapView) view.findViewById(R.id.miv_card_preview_interest);
        vInterestDivider = view.findViewById(R.id.v_card_preview_interest_divider);
        setInitView();
        getScreenInit(ivPersonBg);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // tvEdit goes in as the right-hand text view, and there is no edit view or second
            // small avatar; all non-null-checked arguments must be present.
            invalidateHeadLayout(ivBack, vBack, null, vHead, sivHeadSmallAvatar, null,
                    tvEdit);
        }
        return view;
    }

    private void setInitView() {
        // The four fixed label backgrounds must be GradientDrawable instances, or the cast in
        // showLabelIcon throws.
        showLabelIcon(ivLabelAdd, R.color.c3);
        showLabelIcon(tvLabelAge, R.color.c17);
        showLabelIcon(tvLabelSex, R.color.c13);
        showLabelIcon(tvLabelConstellation, R.color.boy);
        tablesView = new ArrayList<>();
        tablesView.add(cardImpression1);
        tablesView.add(cardImpression2);
        tablesView.add(cardImpression3);
        tablesView.add(cardImpression4);
        tablesView.add(cardImpression5);
    }

    /**
     * Resolves a colour resource id and fills the view's GradientDrawable background with it;
     * visibility is not touched.
     */
    private void showLabelIcon(View tv, int color) {
        GradientDrawable myGradCardImpression5 = (GradientDrawable) tv.getBackground();
        myGradCardImpression5.setColor(getResources().getColor(color));
    }

    /**
     * With isLocal true the colour is already a parsed ARGB value, so it is applied directly and
     * the view is made visible; otherwise it is treated as a resource id.
     */
    private void showLabelIcon(View tv, int color, boolean isLocal) {
        if (isLocal) {
            GradientDrawable myGradCardImpression5 = (GradientDrawable) tv.getBackground();
            myGradCardImpression5.setColor(color);
            tv.setVisibility(View.VISIBLE);
        } else {
            showLabelIcon(tv, color);
        }
    }

    /**
     * 根据状态栏高度调整title高度和控件边距
     */
    protected void invalidateHeadLayout(ImageView ivBack, View vBack, View vEdit, View vHead, ShapeImageView
            sivHeadSmallAvatar, ImageView sivHeadSmallAvatars, TextView iv_more_text) {
        // Each control is shifted down by the status bar height, because the translucent status
        // bar lets content draw underneath it.
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
        params.setMargins(ScreenUtil.dp2px(10), statusBarHeight + ScreenUtil.dp2px(15), 0, 0);
        ivBack.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) vBack.getLayoutParams();
        params1.setMargins(ScreenUtil.dp2px(5), statusBarHeight + ScreenUtil.dp2px(10), 0, 0);
        vBack.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) vHead.getLayoutParams();
        // The head bar gets fresh params that are full width and as tall as its old height plus
        // the status bar; for example, a 96 px bar with a 50 px status bar becomes 146 px.
        RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                statusBarHeight + params2.height);
        vHead.setLayoutParams(params11);
        if (sivHeadSmallAvatar != null) {
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) sivHeadSmallAvatar.getLayoutParams();
            params3.setMargins(0, statusBarHeight + ScreenUtil.dp2px(10), 0, 0);
            sivHeadSmallAvatar.setLayoutParams(params3);
        }
        if (sivHeadSmallAvatars != null) {
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) sivHeadSmallAvatars.getLayoutParams();
            params3.setMargins(0, statusBarHeight + ScreenUtil.dp2px(10), 0, 0);
            sivHeadSmallAvatars.setLayoutParams(params3);
        }
        // Dereferenced without a null check, unlike the two avatar arguments, so a text view must
        // always be passed.
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) iv_more_text.getLayoutParams();
        params3.setMargins(0, statusBarHeight + ScreenUtil.dp2px(15), ScreenUtil.dp2px(8), 0);
        iv_more_text.setLayoutParams(params3);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The data load starts before the two image configs below are built, so any show callback
        // that arrives synchronously sees them unset.
        mPresenter.loadData();
        // Both configs use one drawable for loading, empty and failed URIs, and cache in memory
        // and on disk, so a missing image still shows a placeholder.
        avatarOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        backgroundOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.bg_basic_info_default_background)
                .showImageForEmptyUri(R.drawable.bg_basic_info_default_background)
                .showImageOnFail(R.drawable.bg_basic_info_default_background)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }


    @Override
    public void setViewListener() {
        super.setViewListener();
        sivPersonAvatar.setOnClickListener(this);
        ivPersonBg.setOnClickListener(this);
        ivQRCode.setOnClickListener(this);
        ivLabelAdd.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        vBack.setOnClickListener(this);
        ivChangeBg.setOnClickListener(this);
        rlDynamic.setOnClickListener(this);
        ivDynamicMore.setOnClickListener(this);
        rlDynamicNoData.setOnClickListener(this);
        // Grid and list taps pass the parent and position to the presenter, which resolves the
        // tapped item itself.
        grDynamicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                mPresenter.dynamicItemClick(parent, position);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        lvEventList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                mPresenter.eventItemClick(parent, position);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        // Giving the head bar a listener makes it clickable, so taps on the bar are consumed
        // rather than reaching the content scrolled beneath it.
        vHead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // tvEdit is passed where the listeners expect their right-hand text view, and no second
        // avatar is passed.
        svRoot.setScrollViewListener(new vScrollViewFlingContract(getContext(), vHead, tvEdit, ivBack,
                sivHeadSmallAvatar, null));
        // metric must already have been filled by getScreenInit, which initView calls, or
        // stretching dereferences null.
        svRoot.setOnTouchListener(new ViewOnTouchListener(getContext(), ivPersonBg, metric, svRoot,
                sivHeadSmallAvatar, null, tvEdit, ivBack, sivPersonAvatar, vHead));

    }

    /**
     * Sizes the background to the full screen width and a height of width minus 100 px, for
     * example 1080 x 980 on a 1080 px wide screen. The shadow image is given the same LayoutParams
     * object, so later size changes made through the background's params reach the shadow's params
     * too.
     */
    public void getScreenInit(ImageView backgroundView) {
        metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        final ViewGroup.LayoutParams lp = backgroundView.getLayoutParams();
        lp.width = metric.widthPixels;
        lp.height = metric.widthPixels - 100;
        viewShadow.setLayoutParams(lp);
        backgroundView.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Back views close the activity directly instead of going through the presenter's back
        // handling; ids not listed here, such as the background image, do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.v_back:
                this.finish();
                break;
            case R.id.tv_edit:
            case R.id.iv_workbench_table_add:
                mPresenter.onRightButtonClick();
                break;
            case R.id.rl_card_dynamic:
            case R.id.arrow_more:
            case R.id.gv_card_preview_dynamic:
            case R.id.rl_card_dynamic_no_data:
                mPresenter.openMyDynamicList();
                break;
            case R.id.siv_head_context:
                mPresenter.openChangeAvatar();
                break;
            case R.id.workbench_iv_rq:
                mPresenter.openQRCode();
                break;
            case R.id.iv_card_person_change_bg:
                mPresenter.openChangeBackground();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showName(String name) {
        tvCardName.setText(name);
    }

    @Override
    public void showSubTitle(String subTitle) {
        tvCardSubtitle.setText(subTitle);
    }

    @Override
    public void showCardNo(String cardNo) {
        // The card number is shown after a fixed label prefix.
        tvCardNo.setText("名片号：" + cardNo);
    }

    @Override
    public void showAvatar(String avatarUrl) {
        // The card id is derived from feedId, and the same URL fills both the large avatar and the
        // small one in the head bar.
        AvatarUtils.showAvatar(this, FeedUtils.getCardId(feedId), avatarUrl,
                sivPersonAvatar, avatarOption);
        AvatarUtils.showAvatar(this, FeedUtils.getCardId(feedId), avatarUrl,
                sivHeadSmallAvatar, avatarOption);
    }

    @Override
    public void showBackground(String backgroundUrl) {
        // Loads through the avatar helper but with backgroundOption, so the default background
        // drawable covers loading, empty and failure.
        AvatarUtils.showAvatar(this, FeedUtils.getCardId(feedId), backgroundUrl,
                ivPersonBg, backgroundOption);
    }

    @Override
    public void showLabel(List<TNPUserCardSelfIntrolLabel> tables) {
        // A null list leaves the labels untouched; an empty list hides all five.
        if (tables != null) {
            for (View view : tablesView) {
                view.setVisibility(View.INVISIBLE);
            }
            int lengthSize = tables.size();
            // The count is capped at the five label views; seven tags, for example, fill slots 0
            // to 4 and drop the rest.
            if (lengthSize < 5) {
                lengthSize = tables.size();
            } else {
                lengthSize = 5;
            }
            for (int i = 0; i < lengthSize; i++) {
                // The colour arrives without a leading '#'. If Color.parseColor rejects it, that
                // slot stays invisible while later slots are still filled.
                String colorStr = "#" + tables.get(i).getColor();
                int color;
                try {
                    color = Color.parseColor(colorStr);
                } catch (IllegalArgumentException e) {
                    continue;
                }
                showLabelIcon(tablesView.get(i), color, true);
                tablesView.get(i).setText(tables.get(i).getName());
            }
        }
    }

    @Override
    public void showCardAge(String age) {
        // Null hides the label but keeps its space (INVISIBLE); an empty string is shown as an
        // empty label.
        if (age == null) {
            tvLabelAge.setVisibility(View.INVISIBLE);
        } else {
            tvLabelAge.setVisibility(View.VISIBLE);
            tvLabelAge.setText(age);
        }
    }

    @Override
    public void showCardConstellation(String constellation) {
        if (constellation == null) {
            tvLabelConstellation.setVisibility(View.INVISIBLE);
        } else {
            tvLabelConstellation.setVisibility(View.VISIBLE);
            tvLabelConstellation.setText(constellation);
        }
    }

    @Override
    public void showCardSex(String sex) {

        if (sex == null) {
            tvLabelSex.setVisibility(View.INVISIBLE);
        } else {
            tvLabelSex.setVisibility(View.VISIBLE);
            tvLabelSex.setText(sex);
            // Only an exact match of this string picks the girl colour; any other non-null value
            // gets the boy colour.
            if ("女".equals(sex)) {
                showLabelIcon(tvLabelSex, R.color.girl);
            } else {
                showLabelIcon(tvLabelSex, R.color.boy);
            }
        }
    }

    @Override
    public void showDynamic(TrendsForFrameBean result) {
        // A null result shows the no-data placeholder and removes the grid.
        if (result == null) {
            rlDynamicNoData.setVisibility(View.VISIBLE);
            grDynamicList.setVisibility(View.GONE);
        } else {
            rlDynamicNoData.setVisibility(View.GONE);
            rlDynamic.setVisibility(View.VISIBLE);
            // The adapter is created and attached only once; later results replace its list. The
            // raw cast requires getList() to return an ArrayList at run time.
            if (mDynamicAdapter == null) {
                mDynamicAdapter = new DynamicAdapter(getContext());
                mDynamicAdapter.setList((ArrayList) result.getList());
                grDynamicList.setAdapter(mDynamicAdapter);
            } else {
                mDynamicAdapter.setList((ArrayList) result.getList());
            }
        }
    }

    @Override
    public void showEvent(List<TNPActivitiesDetail> result) {
        if (result == null) {
            vEventDivider.setVisibility(View.GONE);
            lvEventList.setVisibility(View.GONE);
            llEvent.setVisibility(View.GONE);
        } else {
            // The prefix is three characters, so the span from index 3 colours only the count; 12
            // events give a text of length 5 with characters 3 to 4 coloured.
            String eventCount = "活动 " + result.size();
            SpannableString msp = new SpannableString(eventCount);
            msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c3)), 3, eventCount.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            tvEvent.setText(msp);
            vEventDivider.setVisibility(View.VISIBLE);
            lvEventList.setVisibility(View.VISIBLE);
            tvEvent.setVisibility(View.VISIBLE);
            // As with the dynamics grid, one adapter is kept and refilled on later calls.
            if (mEventAdapter == null) {
                mEventAdapter = new EventAdapter(getContext(), result);
                lvEventList.setAdapter(mEventAdapter);
            } else {
                mEventAdapter.setData(result);
            }
        }
    }

    @Override
    public void showPersonInfo(List<CustomFieldBean> list) {
        // Old rows are removed first, so repeated calls replace rows instead of appending. A null
        // or empty list hides only the title and rows, leaving llPersonInfo and vPersonDivide as
        // they were.
        if (list != null && list.size() > 0) {
            llPersonInfoShow.removeAllViews();
            vPersonDivide.setVisibility(View.VISIBLE);
            llPersonInfo.setVisibility(View.VISIBLE);
            llPersonInfoShow.setVisibility(View.VISIBLE);
            tvPersonInfo.setVisibility(View.VISIBLE);
            addPersonInfoView(list);
        } else {
            tvPersonInfo.setVisibility(View.GONE);
            llPersonInfoShow.setVisibility(View.GONE);
        }

    }

    /**
     * Adds one single-line, end-ellipsized 14dp row per field, in list order, formatted as
     * name:value; a null name or value is shown as the text "null" by string concatenation.
     */
    private void addPersonInfoView(List<CustomFieldBean> list) {
        for (int i = 0; i < list.size(); i++) {
            TextView tv = new TextView(this);
            tv.setSingleLine();
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setPadding(0, 0, 0, ScreenUtil.dp2px(5));
            tv.setTextColor(getResources().getColor(R.color.c8));
            CustomFieldBean bean = list.get(i);
            tv.setText(bean.getFieldName() + ":" + bean.getFieldValue());
            llPersonInfoShow.addView(tv);
        }
    }

    @Override
    public void showPersonDesc(String desc) {
        // This reads tvPersonInfo's visibility, so the divider between the fields and the
        // description comes out right only when showPersonInfo has already run.
        if (!TextUtils.isEmpty(desc)) {
            if (tvPersonInfo.getVisibility() == View.VISIBLE) {
                vPersonDescDivider.setVisibility(View.VISIBLE);
            }
            if (vPersonDivide.getVisibility() != View.VISIBLE) {
                vPersonDivide.setVisibility(View.VISIBLE);
            }
            tvPersonDesc.setVisibility(View.VISIBLE);
            tvPersonDescShow.setVisibility(View.VISIBLE);
            llPersonInfo.setVisibility(View.VISIBLE);
            tvPersonDescShow.setText(desc);
        } else {
            // An empty description hides the shared divider even when custom fields are visible,
            // and collapses the whole section only if no field rows are showing.
            vPersonDivide.setVisibility(View.GONE);
            tvPersonDesc.setVisibility(View.GONE);
            tvPersonDescShow.setVisibility(View.GONE);
            if (llPersonInfoShow.getVisibility() != View.VISIBLE) {
                llPersonInfo.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void showPersonInterest(String interest) {
        // Interests are drawn by the word-wrap view with a fixed background and colour changes
        // turned off; empty or null hides the section and its divider.
        if (!TextUtils.isEmpty(interest)) {
            vInterestDivider.setVisibility(View.VISIBLE);
            llPersonInterest.setVisibility(View.VISIBLE);
            mivInterest.setChangeColor(false);
            mivInterest.setBackground(R.drawable.sort_background);
            mivInterest.showText(interest);
        } else {
            vInterestDivider.setVisibility(View.GONE);
            llPersonInterest.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens the presenter opened are handed back to it to interpret.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter teardown runs after the base class has finished its own destroy.
        mPresenter.onDestroyPresenter();
    }

    /**
     * Returns LARYTOP converted to pixels, plus the status bar height on API 19+ where the status
     * bar is translucent.
     */
    private int getTopHeight() {
        int height = ScreenUtil.dp2px(LARYTOP);
        if (Build.VERSION.SDK_INT >= 19) {
            height += ScreenUtil.getStatusBarHeight();
        }
        return height;
    }

    /**
     * Fades the head bar in step with the scroll offset reported by CustomScrollView; iv_more_text
     * receives tvEdit and the second avatar is null here.
     */
    protected class vScrollViewFlingContract implements ScrollViewFlingContract {
        private Context context;
        private View vHead;
        private TextView iv_more_text;
        private ImageView ivBack;
        private ShapeImageView sivHeadSmallAvatar;
        private ImageView isivHeadSmallAvatar;

        public vScrollViewFlingContract(Context context, View vHead, TextView iv_more_text, ImageView ivBack,
                                        ShapeImageView sivHeadSmallAvatar, ImageView isivHeadSmallAvatar) {
            this.context = context;
            this.vHead = vHead;
            this.iv_more_text = iv_more_text;
            this.ivBack = ivBack;
            this.sivHeadSmallAvatar = sivHeadSmallAvatar;
            this.isivHeadSmallAvatar = isivHeadSmallAvatar;
        }

        @Override
        public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
            float progress;
            int lHeight = 150;
            System.out.println("hua" + y);
            // Up to 150 px of scroll the bar alpha rises linearly, for example 75 px gives 0.5,
            // while the small avatar stays transparent and the light text and white back icon stay
            // on.
            if (y <= lHeight) {
                //top bar透明度处理
                progress = (new Float(y)) / (new Float(lHeight));
                vHead.setAlpha(progress);
                if (sivHeadSmallAvatar != null) {
                    sivHeadSmallAvatar.setAlpha(0);
                }
                if (isivHeadSmallAvatar != null) {
                    isivHeadSmallAvatar.setAlpha(0);
                }
                iv_more_text.setTextColor(getResources().getColor(R.color.c20));
                ivBack.setImageDrawable(context.getResources().getDrawable(R.drawable.common_back_white));
            } else {
                // Past 150 px the bar is fully opaque and switches to the theme's title text
                // colour and back icon so they stay readable on its background.
                if (sivHeadSmallAvatar != null) {
                    sivHeadSmallAvatar.setVisibility(View.VISIBLE);
                    sivHeadSmallAvatar.setAlpha(1);
                }
                if (isivHeadSmallAvatar != null) {
                    isivHeadSmallAvatar.setVisibility(View.VISIBLE);
                    isivHeadSmallAvatar.setAlpha(1);
                }

                iv_more_text.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
                ivBack.setImageDrawable(ThemeUtil.getTitleBarBackIcon());
                vHead.setAlpha(1);

            }

        }
    }

    /**
     * Handles pull-to-stretch on the background and the drag-driven head bar fade. It returns
     * false, so the scroll view still receives and scrolls with every event.
     */
    protected class ViewOnTouchListener implements View.OnTouchListener {
        private Context context;
        private ImageView ivBackground;
        private DisplayMetrics metric;
        private CustomScrollView svRoot;
        private ShapeImageView sivHeadSmallAvatar;
        private TextView tvEdit;
        private ImageView ivBack;
        private ShapeImageView sivCardImage;
        private View vHead;
        private ImageView isivHeadSmallAvatar;

        public ViewOnTouchListener(Context context, ImageView ivBackground, DisplayMetrics metric,
                                   CustomScrollView svRoot, ShapeImageView sivHeadSmallAvatar,
                                   ImageView isivHeadSmallAvatar,
                                   TextView tvEdit, ImageView ivBack, ShapeImageView sivCardImage, View vHead) {
            this.context = context;
            this.ivBackground = ivBackground;
            this.metric = metric;
            this.svRoot = svRoot;
            this.sivHeadSmallAvatar = sivHeadSmallAvatar;
            this.tvEdit = tvEdit;
            this.ivBack = ivBack;
            this.sivCardImage = sivCardImage;
            this.vHead = vHead;
            this.isivHeadSmallAvatar = isivHeadSmallAvatar;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only the start point is recorded; stretching is decided on later moves.
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!mScaling) {
                        // While idle at the top, the reference point follows the finger, so the
                        // distance stays 0 until stretching begins and then grows from where it
                        // started.
                        if (svRoot.getScrollY() == 0) {
                            if (sivHeadSmallAvatar != null) {
                                sivHeadSmallAvatar.setVisibility(View.GONE);
                            }
                            tvEdit.setTextColor(getResources().getColor(R.color.c20));
                            ivBack.setImageDrawable(context.getResources().getDrawable(R.drawable.common_back_white));
                            mFirstPosition = event.getY();// 滚动时的y坐标
                        }
                    }
                    // The finger travel is damped by 0.6: a 100 px drag past the reference widens
                    // the image by 60 px.
                    int distance = (int) ((event.getY() - mFirstPosition) * 0.6);// 滚动距离乘以一个系数
                    int[] location = new int[2];
                    // The large avatar's Y in the window drives the head bar fade in setAnimData.
                    sivCardImage.getLocationInWindow(location);
                    float y = location[1];
                    // A drag upward past the reference, or any drag while scrolled down and not
                    // stretching, updates the head bar instead of stretching.
                    if (distance < 0 || (!mScaling && svRoot.getScrollY() != 0)) {//向上滑动
                        setAnimData(y, sivHeadSmallAvatar, isivHeadSmallAvatar, tvEdit, ivBack, vHead);
                    } else {
                        // Stretching needs a pull of more than 20 px from the touch-down point and
                        // a hidden head bar. With a 1080 px screen and a distance of 60, the image
                        // becomes 1140 x 1040.
                        if (event.getY() - downY > 20 && !showTitle) {
                            tvEdit.setTextColor(getResources().getColor(R.color.c20));
                            ivBack.setImageDrawable(context.getResources().getDrawable(R.drawable.common_back_white));
                            if (sivHeadSmallAvatar != null) {
                                sivHeadSmallAvatar.setVisibility(View.GONE);
                            }

                            mScaling = true;
                            vHead.setAlpha(0);
                            lp.width = metric.widthPixels + distance;
                            lp.height = (metric.widthPixels - 100) + distance;
                            ivBackground.setLayoutParams(lp);
                        }

                    }

                    break;
                case MotionEvent.ACTION_UP:
                    // 手指离开后恢复图片
                    mScaling = false;
                    replyImage(ivBackground, metric);
                    break;
            }
            return false;
        }
    }

    /**
     * Animates the background from its current size back to screen width by width minus 100 over
     * 200 ms. Each size is interpolated by the animated fraction: from 1140 wide to 1080, a
     * fraction of 0.5 gives 1110.
     */
    public void replyImage(ImageView ivBackground, DisplayMetrics metric) {
        final ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();
        final int w = ivBackground.getLayoutParams().width;
        final int h = ivBackground.getLayoutParams().height;
        final int newW = metric.widthPixels;
        final int newH = metric.widthPixels - 100;
        ValueAnimator anim = ObjectAnimator.ofFloat(0.0F, 1.0F)
                .setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 当前动画进度，浮点型，0-1之间
                float cVal = (Float) animation.getAnimatedValue();
                lp.width = (int) (w - (w - newW) * cVal);
                lp.height = (int) (h - (h - newH) * cVal);
                ivBackground.setLayoutParams(lp);
            }
        });
        anim.start();
    }

    private void setAnimData(float y, ShapeImageView sivHeadSmallAvatar, ImageView isivHeadSmallAvatar,
                             TextView iv_more_text, ImageView ivBack, View vHead) {
        // y is the large avatar's window position in pixels. At 79 or above the bar top the head
        // bar is fully shown, and the showTitle guard makes this apply only once.
        if (y <= 79) {
            //显示top bar
            if (!showTitle) {
                showTitle = true;
                iv_more_text.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
                if (sivHeadSmallAvatar != null) {
                    sivHeadSmallAvatar.setVisibility(View.VISIBLE);
                    sivHeadSmallAvatar.setAlpha(1);
                }
                if (isivHeadSmallAvatar != null) {
                    isivHeadSmallAvatar.setVisibility(View.VISIBLE);
                    isivHeadSmallAvatar.setAlpha(1);
                }
                iv_more_text.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
                ivBack.setImageDrawable(ThemeUtil.getTitleBarBackIcon());
                vHead.setAlpha(1);
            }
        } else if (180 >= y && y >= 80) {
            //top bar透明度处理
            float alpha = 1 - ((y - 80) / 100);
            vHead.setAlpha(alpha);
            if (sivHeadSmallAvatar != null) {
                sivHeadSmallAvatar.setAlpha(alpha);
            }
            if (isivHeadSmallAvatar != null) {
                isivHeadSmallAvatar.setAlpha(alpha);
            }
        } else if (180 < y && showTitle) {
            showTitle = false;
            vHead.setAlpha(0);
            if (sivHeadSmallAvatar != null) {
                sivHeadSmallAvatar.setAlpha(0);
            }
            if (isivHeadSmallAvatar != null) {
                isivHeadSmallAvatar.setAlpha(0);
            }
            iv_more_text.setTextColor(getResources().getColor(R.color.c20));
            ivBack.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
        }
    }
}
