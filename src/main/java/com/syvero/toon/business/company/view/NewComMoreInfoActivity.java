/*
 * Shows a company's card details on a page with a square background image that stretches when
 * pulled down at the top and a title bar that fades in as the page scrolls. initView finds the
 * views, builds the image configs and sizes the background to the screen width, storing the screen
 * metrics. initListener then wires clicks, adapters and the scroll and touch listeners, which copy
 * those views and metrics when constructed. The presenter pushes content through setData and
 * showOrgTrends, while both listeners share mScaling, mFirstPosition and isFling with setAnimData
 * and replyImage to decide the header's look.
 */
package com.syvero.toon.business.company.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.company.adapter.ComInfoDetailAdapter;
import com.syvero.toon.business.company.adapter.ComTrendsAdapter;
import com.syvero.toon.business.company.configs.CompanyConfig;
import com.syvero.toon.business.company.contract.NewComMoreInfoContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.NewComMoreInfoPresenter;
import com.syvero.toon.business.company.util.CompanySpanBuilder;
import com.syvero.toon.business.company.util.CompanyUtil;
import com.syvero.toon.business.frame.contract.ScrollViewFlingContract;
import com.syvero.toon.business.frame.view.CustomScrollView;
import com.syvero.toon.common.toontnp.company.OrgCardEntity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.HorizontalListView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;

import java.util.List;

public class NewComMoreInfoActivity extends BaseComView<NewComMoreInfoContract.Presenter> implements NewComMoreInfoContract.View,
        View.OnClickListener {

    private ImageView ivBack;
    private TextView tvEdit;
    private ShapeImageView sivHeadSmallAvatar;
    private View vBack;
    private ShapeImageView sivHead;
    private ImageView ivBg;
    /**
     * Screen metrics filled by getScreenInit; the background is kept square at widthPixels on both
     * sides.
     */
    private DisplayMetrics metric;
    private float downY;
    /**
     * Y of the touch where the current pull-to-stretch started; the stretch distance is measured
     * from here.
     */
    private float mFirstPosition;

    private ToonDisplayImageConfig options,bgOptions;
    /**
     * Switch state for onScrollChanged: true once the header has been made transparent, false once
     * made opaque, so each switch runs a single time per crossing.
     */
    private boolean isFling = false;
    private CustomScrollView svRoot;
    private View vHead;
    private HorizontalListView hlvOrgTrends;

    private TextView tvOrgName;
    private TextView tvOrgCardNo;
    private TextView tvOrgPhone;
    private TextView tvOrgSlogan;
    private TextView tvOrgEmail;

    private TextView tvOrgTrendsEmpty;
    private TextView lvOrgIntroDetail;
    private ListView lvOrgInfo;

    private RelativeLayout rlOrgTrends;
    private RelativeLayout rlOrgInfo;
    private RelativeLayout rlOrgIntro;

    /**
     * Gate for the trends section in showOrgTrends; while false the section is hidden whatever
     * list arrives.
     */
    private boolean comTrendsValid = false;
    private ComInfoDetailAdapter infoDetailAdapter;
    private ComTrendsAdapter trendsAdapter;
    /**
     * True while the touch listener is stretching the background; reset on ACTION_UP.
     */
    private boolean mScaling;
    protected ImageView rlQrcode;

    @Override
    protected void initPresenter() {
        // The created object is not kept here; the presenter field is filled only when
        // setPresenter is called.
        new NewComMoreInfoPresenter(this);
    }

    @Override
    protected void initListener() {
        // Uses views found in initView, so initView must run first; the listeners built below also
        // copy metric and the view references at construction time.
        ivBack.setOnClickListener(this);
        rlQrcode.setOnClickListener(this);
        rlOrgTrends.setOnClickListener(this);
        sivHead.setOnClickListener(this);

        // Adapters start with no data and are filled later through notifyDataSetChanged in setData
        // and showOrgTrends.
        infoDetailAdapter = new ComInfoDetailAdapter(getApplicationContext(), null);
        lvOrgInfo.setAdapter(infoDetailAdapter);

        trendsAdapter = new ComTrendsAdapter(getApplicationContext(), null);
        hlvOrgTrends.setAdapter(trendsAdapter);

        // Null is passed for the second small-avatar view, so the branches that touch it in both
        // listeners do nothing on this page.
        svRoot.setScrollViewListener(new vScrollViewFlingContract(getContext(),vHead,tvEdit,ivBack,sivHeadSmallAvatar,null));
        svRoot.setOnTouchListener(new ViewOnTouchListener(getContext(), ivBg,metric,svRoot,sivHeadSmallAvatar,null,tvEdit,ivBack,sivHead,vHead));
    }

    @Override
    public void initDataForActivity() {
        // The builder header from onCreateHeader is hidden; the page's own rl_head bar with its
        // back and edit controls acts as the title bar.
        mHeader.getView().setVisibility(View.GONE);

        // Translucent bars let content draw beneath the status bar, so the head controls are
        // pushed down by its height; below KitKat no offset is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            invalidateHeadLayout();
        }
    }

    private void invalidateHeadLayout() {
        // Each control's top margin is its dp offset plus the status bar height; e.g. a 60 px
        // status bar and a density where dp2px(15) is 45 gives ivBack a 105 px top margin.
        int headHeight = ScreenUtil.getStatusBarHeight();
        RelativeLayout.LayoutParams ivBackParams = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
        ivBackParams.setMargins(ScreenUtil.dp2px(10), headHeight + ScreenUtil.dp2px(15), 0, 0);
        ivBack.setLayoutParams(ivBackParams);

        RelativeLayout.LayoutParams vBackParams = (RelativeLayout.LayoutParams) vBack.getLayoutParams();
        vBackParams.setMargins(ScreenUtil.dp2px(5), headHeight + ScreenUtil.dp2px(10), 0, 0);
        vBack.setLayoutParams(vBackParams);

        RelativeLayout.LayoutParams vHeadParams = (RelativeLayout.LayoutParams) vHead.getLayoutParams();
        // -1 is MATCH_PARENT; a new params object replaces the old one, so only the width and the
        // height grown by the status bar carry over, not the old margins or layout rules.
        RelativeLayout.LayoutParams newVHeadParams = new RelativeLayout.LayoutParams(-1, vHeadParams.height + headHeight);
        vHead.setLayoutParams(newVHeadParams);

        if (sivHeadSmallAvatar != null) {
            RelativeLayout.LayoutParams sivHeadSmallAvatarParams = (RelativeLayout
                    .LayoutParams) sivHeadSmallAvatar.getLayoutParams();
            sivHeadSmallAvatarParams.setMargins(0, headHeight + ScreenUtil.dp2px(10), 0, 0);
            sivHeadSmallAvatar.setLayoutParams(sivHeadSmallAvatarParams);
        }

        RelativeLayout.LayoutParams tvEditParams = (RelativeLayout.LayoutParams) tvEdit.getLayoutParams();
        tvEditParams.setMargins(0, headHeight + ScreenUtil.dp2px(15), ScreenUtil.dp2px(8), 0);
        tvEdit.setLayoutParams(tvEditParams);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initView() {

        // Both configs show a placeholder while loading, for an empty uri and on failure, and
        // cache in memory and on disk; options serves the logo avatars, bgOptions the background.
        options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_employee132)
                .showImageForEmptyUri(R.drawable.default_head_employee132)
                .showImageOnFail(R.drawable.default_head_employee132)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).build();

        bgOptions = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.workbench_company_bg_def)
                .showImageForEmptyUri(R.drawable.workbench_company_bg_def)
                .showImageOnFail(R.drawable.workbench_company_bg_def)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).build();


        svRoot = (CustomScrollView) findViewById(R.id.sv_root_person_info);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        sivHeadSmallAvatar = (ShapeImageView) findViewById(R.id.siv_head_small);
        // Small avatar and edit text start hidden; the scroll and touch handlers reveal or
        // recolour them as the header fades in.
        sivHeadSmallAvatar.setVisibility(View.GONE);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        tvEdit.setVisibility(View.GONE);
        findViewById(R.id.iv_more_text).setVisibility(View.GONE);

        vBack = findViewById(R.id.v_back);
        ivBack.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));

        vHead = findViewById(R.id.rl_head);
        findViewById(R.id.v_link).setVisibility(View.GONE);
        vHead.setBackgroundColor(ThemeUtil.getTitleBgColor());
        // The title bar starts fully transparent over the background image.
        vHead.setAlpha(0);

        sivHead = (ShapeImageView) findViewById(R.id.siv_head);
        ivBg = (ImageView) findViewById(R.id.iv_header_bg);

        tvOrgName = (TextView) findViewById(R.id.org_name);
        tvOrgSlogan = (TextView) findViewById(R.id.org_slogan);
        tvOrgSlogan.setVisibility(View.GONE);
        tvOrgCardNo = (TextView) findViewById(R.id.org_card_no);
        tvOrgPhone = (TextView) findViewById(R.id.org_contact_phone);
        tvOrgEmail = (TextView) findViewById(R.id.org_contact_email);
        rlQrcode = (ImageView) findViewById(R.id.iv_rq);
        rlOrgTrends = (RelativeLayout) findViewById(R.id.rl_org_trends);
        tvOrgTrendsEmpty = (TextView) findViewById(R.id.tv_org_trends_empty);
        hlvOrgTrends = (HorizontalListView) findViewById(R.id.hlv_org_trends);
        rlOrgInfo = (RelativeLayout) findViewById(R.id.rl_org_info);
        lvOrgInfo = (ListView) findViewById(R.id.lv_org_info);
        rlOrgIntro = (RelativeLayout) findViewById(R.id.rl_org_intro);
        lvOrgIntroDetail = (TextView) findViewById(R.id.lv_org_intro_detail);

        // Must run before initListener, which hands the metric field to the touch listener.
        getScreenInit(ivBg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_card_more_info_fix;
    }

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // This title belongs to the builder header, which initDataForActivity hides.
        builder.setTitle(getString(R.string.workbench_company_data));

        return builder.build();
    }

    @Override
    public void setPresenter(NewComMoreInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        // The activity itself serves as context for image loading and for both listeners.
        return this;
    }

    @Override
    public void setData(OrgCardEntity orgCardEntity, int comOrStaff) {
        // A null entity leaves every view unchanged.
        if (orgCardEntity != null) {
            // The large and small avatars both show the logo with the same config; the background
            // uses backgroundId with its own placeholder.
            AvatarUtils.showAvatar(getContext(), orgCardEntity.getFeedId(), "2",
                    orgCardEntity.getLogo(), sivHead, options);
            //绑定背景图
            AvatarUtils.showAvatar(getContext(), orgCardEntity.getFeedId(), "2",
                    orgCardEntity.getBackgroundId(), ivBg,bgOptions);
            AvatarUtils.showAvatar(getContext(), orgCardEntity.getFeedId(), "2",
                    orgCardEntity.getLogo(), sivHeadSmallAvatar,options);
            tvOrgName.setText(orgCardEntity.getDisplayName());
            // The slogan text is set although the view was hidden in initView.
            tvOrgSlogan.setText(orgCardEntity.getIntroduction());
            tvOrgCardNo.setText("名片号: "+orgCardEntity.getCardNo());
            // append adds to whatever text the view already holds rather than replacing it; the
            // span joins the localized key with the phone value filtered from the field list by
            // the org field ids.
            tvOrgPhone.append(new CompanySpanBuilder(this)
                    .setKey(getString(R.string.phone))
                    .setBlank(true)
                    .setValue(CompanyUtil.staffOrComVcardFilter(orgCardEntity.getFieldList(),
                            CompanyConfig.orgValueIds).getPhoneNumber())
                    .build());
            tvOrgEmail.append(new CompanySpanBuilder(this)
                    .setKey(getString(R.string.email))
                    .setBlank(true)
                    .setValue(CompanyUtil.staffOrComVcardFilter(orgCardEntity.getFieldList(),
                            CompanyConfig.orgValueIds).getEmail())
                    .build());
            // The intro section appears only when the summary is non-empty.
            if (TextUtils.isEmpty(orgCardEntity.getSummary())) {
                rlOrgIntro.setVisibility(View.GONE);
            } else {
                rlOrgIntro.setVisibility(View.VISIBLE);
                lvOrgIntroDetail.setText(orgCardEntity.getSummary());
            }

            List<Pair<String, String>> infos = CompanyUtil
                    .staffOrComDetailInfoParser(orgCardEntity);
            // The info section is hidden for a null or empty parsed list; otherwise the adapter
            // receives the key-value pairs.
            if (infos == null || infos.size() == 0) {
                rlOrgInfo.setVisibility(View.GONE);
            } else {
                rlOrgInfo.setVisibility(View.VISIBLE);
                infoDetailAdapter.notifyDataSetChanged(infos);
            }
        }
    }

    @Override
    public void showOrgTrends(List<String> trendsInfo) {
        if (!comTrendsValid) {
            rlOrgTrends.setVisibility(View.GONE);
        } else {
            rlOrgTrends.setVisibility(View.VISIBLE);
            // When shown, a null or empty list swaps the horizontal list for the empty-state text.
            if (trendsInfo == null || trendsInfo.size() == 0) {
                tvOrgTrendsEmpty.setVisibility(View.VISIBLE);
                hlvOrgTrends.setVisibility(View.GONE);
            } else {
                tvOrgTrendsEmpty.setVisibility(View.GONE);
                hlvOrgTrends.setVisibility(View.VISIBLE);
                trendsAdapter.notifyDataSetChanged(trendsInfo);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_org_trends:
                // 进入动态
                presenter.openTrendsDetails();
                break;
            // The click listener for siv_head is set in initListener.
            case R.id.siv_head:
                presenter.showStaffIconPreview();
                break;
            case R.id.iv_rq:
                presenter.openQrcode();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void replyImage(final ImageView ivBackground, DisplayMetrics metric) {
        final ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();
        // Start size is the current layout size and the target a square of screen width, so a
        // stretched image shrinks back.
        final float w = ivBackground.getLayoutParams().width;
        final float h = ivBackground.getLayoutParams().height;
        final float newW = metric.widthPixels;
        final float newH = metric.widthPixels;
        // Animates a fraction from 0 to 1 over 200 ms, used to interpolate both sides linearly.
        ValueAnimator anim = ObjectAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                // Linear interpolation: with w=1400 and newW=1080, a fraction of 0.5 gives
                // 1400-320*0.5=1240.
                lp.width = (int) (w - (w - newW) * cVal);
                lp.height = (int) (h - (h - newH) * cVal);
                ivBackground.setLayoutParams(lp);
            }
        });
        anim.start();
    }

    /**
     * Non-static inner class: it writes the activity's downY, mFirstPosition and mScaling and
     * calls replyImage and setAnimData, while its own fields shadow the activity's views of the
     * same names.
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

        public ViewOnTouchListener(Context context, ImageView ivBackground, DisplayMetrics
                metric, CustomScrollView svRoot, ShapeImageView sivHeadSmallAvatar,ImageView
                isivHeadSmallAvatar ,TextView tvEdit, ImageView ivBack, ShapeImageView
                sivCardImage, View vHead) {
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
            // lp is changed in place and set back to resize the background.
            ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // Releasing ends the stretch and animates the background back to a
                    // screen-width square.
                    mScaling = false;
                    replyImage(ivBackground, metric);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // At the top and not yet stretching, the current Y becomes the new anchor, so
                    // this move gives distance 0, and the controls reset to their over-image look.
                    if (!mScaling && svRoot.getScrollY() == 0) {
                        if (sivHeadSmallAvatar != null) {
                            sivHeadSmallAvatar.setVisibility(View.GONE);
                        }
                        tvEdit.setTextColor(getResources().getColor(R.color.c20));
                        ivBack.setImageDrawable(context.getResources().getDrawable(R.drawable.common_back_white));
                        mFirstPosition = event.getY();
                    }
                    // The pull is damped to 60 percent: a finger 100 px below the anchor gives
                    // distance 60.
                    int distance = (int) ((event.getY() - mFirstPosition) * 0.6);
                    int[] location = new int[2];
                    // The large avatar's window Y drives the header fade in setAnimData.
                    sivCardImage.getLocationInWindow(location);
                    float y = location[1];

                    // A negative distance means the finger moved up, so the header fade follows
                    // the avatar position instead of stretching the background; so does any move
                    // while scrolled away from the top, where the anchor is stale.
                    if (distance < 0 || (!mScaling && svRoot.getScrollY() != 0)) {
                        setAnimData(y, sivHeadSmallAvatar, isivHeadSmallAvatar, tvEdit, ivBack, vHead);
                    } else {
                        // Stretching: controls take their over-image look and the bar is forced
                        // transparent while the background grows.
                        tvEdit.setTextColor(getResources().getColor(R.color.c20));
                        ivBack.setImageDrawable(context.getResources().getDrawable(R.drawable.common_back_white));
                        if (sivHeadSmallAvatar != null) {
                            sivHeadSmallAvatar.setVisibility(View.GONE);
                        }
                        mScaling = true;
                        vHead.setAlpha(0);
                        // The background stays square, growing by distance: on a 1080 px wide
                        // screen a distance of 60 makes it 1140 by 1140.
                        lp.width = metric.widthPixels + distance;
                        lp.height = metric.widthPixels + distance;
                        ivBackground.setLayoutParams(lp);
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the scroll view go on handling the touch itself, so scrolling
            // still works alongside the stretch.
            return false;
        }
    }

    /**
     * Maps the avatar's window Y to header opacity: at most 79 the bar is opaque with theme
     * colours, from 80 to 180 it fades linearly, beyond 180 it is transparent with white controls.
     */
    private void setAnimData(float y, ShapeImageView sivHeadSmallAvatar, ImageView isivHeadSmallAvatar, TextView tvEdit, ImageView ivBack, View vHead) {
        if (y <= 79f) {
            tvEdit.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
            if (sivHeadSmallAvatar != null) {
                sivHeadSmallAvatar.setVisibility(View.VISIBLE);
                sivHeadSmallAvatar.setAlpha(1);
            }
            if (isivHeadSmallAvatar != null) {
                isivHeadSmallAvatar.setVisibility(View.VISIBLE);
                isivHeadSmallAvatar.setAlpha(1);
            }

            tvEdit.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
            ivBack.setImageDrawable(ThemeUtil.getTitleBarBackIcon());
            vHead.setAlpha(1);
        } else if (180f >= y && y >= 80f) {
            // Example: y=130 gives 1-(130-80)/100=0.5; y=80 gives 1 and y=180 gives 0.
            float headAlpha = 1 - (y - 80f) / 100f;
            vHead.setAlpha(headAlpha);
            if (sivHeadSmallAvatar != null) {
                sivHeadSmallAvatar.setAlpha(headAlpha);
            }
            if (isivHeadSmallAvatar != null) {
                isivHeadSmallAvatar.setAlpha(headAlpha);
            }
        } else if (180f < y) {
            vHead.setAlpha(0f);
            if (sivHeadSmallAvatar != null) {
                sivHeadSmallAvatar.setAlpha(0);
            }
            if (isivHeadSmallAvatar != null) {
                isivHeadSmallAvatar.setAlpha(0);
            }
            tvEdit.setTextColor(getResources().getColor(R.color.c20));
            ivBack.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
        }
    }

    /**
     * Scroll-position switch for the header, separate from the finger-driven fade; it shares
     * isFling with the activity.
     */
    protected class vScrollViewFlingContract implements ScrollViewFlingContract {

        private Context context;
        private View vHead;
        private TextView tvEdit;
        private ImageView ivBack;
        private ShapeImageView sivHeadSmallAvatar;
        private ImageView isivHeadSmallAvatar;

        public vScrollViewFlingContract(Context context, View vHead, TextView tvEdit, ImageView
                ivBack, ShapeImageView sivHeadSmallAvatar,ImageView isivHeadSmallAvatar ) {
            this.context = context;
            this.vHead = vHead;
            this.tvEdit = tvEdit;
            this.ivBack = ivBack;
            this.sivHeadSmallAvatar = sivHeadSmallAvatar;
            this.isivHeadSmallAvatar = isivHeadSmallAvatar;
        }

        @Override
        public void onScrollChanged(CustomScrollView customScrollView, int x, int y, int oldx, int
                oldy) {
            // Below 180 px of scroll the bar turns transparent with white controls; e.g. scrolling
            // from 0 to 400 flips it transparent on the first event and opaque once 370 is passed.
            if (y < 180 && !isFling) {
                isFling = true;
                vHead.setAlpha(0);
                if (sivHeadSmallAvatar != null) {
                    sivHeadSmallAvatar.setAlpha(0);
                }
                if (isivHeadSmallAvatar != null) {
                    isivHeadSmallAvatar.setAlpha(0);
                }
                tvEdit.setTextColor(getResources().getColor(R.color.c20));
                ivBack.setImageDrawable(context.getResources().getDrawable(R.drawable.common_back_white));

            }
            // Runs only after a transparent switch; scroll positions from 180 to 370 leave the
            // current look unchanged.
            if (y > 370 && isFling) {
                isFling = false;
                if (sivHeadSmallAvatar != null) {
                    sivHeadSmallAvatar.setVisibility(View.VISIBLE);
                    sivHeadSmallAvatar.setAlpha(1);
                }
                if (isivHeadSmallAvatar != null) {
                    isivHeadSmallAvatar.setVisibility(View.VISIBLE);
                    isivHeadSmallAvatar.setAlpha(1);
                }

                tvEdit.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
                ivBack.setImageDrawable(ThemeUtil.getTitleBarBackIcon());
                vHead.setAlpha(1);
            }
        }
    }

    /**
     * Stores the display metrics in the metric field, read by the touch listener and replyImage,
     * and makes the background a square as wide as the screen.
     */
    public void getScreenInit(ImageView ivBg) {
        metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // 将ivBg（控件）的显示尺寸修改为屏幕的宽度,高度。
        ViewGroup.LayoutParams lp = ivBg.getLayoutParams();
        lp.width = metric.widthPixels;
        lp.height = metric.widthPixels;
        ivBg.setLayoutParams(lp);

    }
}
