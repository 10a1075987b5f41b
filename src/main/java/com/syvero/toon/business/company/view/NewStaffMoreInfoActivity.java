/*
 * Shows one staff member's card, filled by a presenter through setData, showStaffTrends and
 * showStaffComInfo, and passes taps on the trends row, company row, head image and QR image back
 * to that presenter. initView finds the views and sizes the background as a square of screen
 * width, and initListener then wires adapters and listeners to those views, so it needs initView
 * to have run first. A touch listener stretches the background while the page is pulled down at
 * its top, and replyImage shrinks it back on release. setAnimData and a scroll listener fade a
 * title bar and small avatar in or out. The outer fields mScaling, mFirstPosition and isFling hold
 * the state these inner listeners share.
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

import com.syvero.toon.R;
import com.syvero.toon.business.company.adapter.ComInfoDetailAdapter;
import com.syvero.toon.business.company.adapter.ComTrendsAdapter;
import com.syvero.toon.business.company.configs.CompanyConfig;
import com.syvero.toon.business.company.contract.NewStaffMoreInfoContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.NewStaffMoreInfoPresenter;
import com.syvero.toon.business.company.util.CompanySpanBuilder;
import com.syvero.toon.business.company.util.CompanyUtil;
import com.syvero.toon.business.frame.contract.ScrollViewFlingContract;
import com.syvero.toon.business.frame.view.CustomScrollView;
import com.syvero.toon.common.toontnp.company.OrgCardEntity;
import com.syvero.toon.common.toontnp.company.StaffCardEntity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.HorizontalListView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.GetPhotoWay;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;

import java.util.List;

/**
 * Serves as the contract's View for the presenter and as the click listener for every view
 * registered in initListener.
 */
public class NewStaffMoreInfoActivity extends BaseComView<NewStaffMoreInfoContract.Presenter>
        implements NewStaffMoreInfoContract.View, View.OnClickListener {
    /**
     * True from the first pull-down move that stretches the background until the finger lifts;
     * while it is true, the anchor in mFirstPosition stays fixed.
     */
    private boolean mScaling;
    private float downY;
    /**
     * Finger y at which the current stretch started; it is reset on each move while not scaling
     * and at scroll top, so the first stretching move has distance zero.
     */
    private float mFirstPosition;
    private RelativeLayout rlStaffTrends, rlStaffInfo;
    private ListView lvStaffInfo;
    /**
     * Filled by getScreenInit; its screen width is the resting size of the square background and
     * the base that a stretch adds to.
     */
    private DisplayMetrics metric;
    private TextView tvOrgName,tvOrgSlogan,tvStaffName, tvStaffPosition, tvStaffCardNo, tvStaffPhone, tvStaffEmail;
    private TextView tvStaffTrendsEmpty;
    private HorizontalListView hlvStaffTrends;
    private RelativeLayout rlStaffIntro;
    private ShapeImageView sivCompanyLogo;
    private ImageView ivBack;
    private TextView tvEdit;
    private ShapeImageView sivHead, sivHeadSmallAvatar;

    protected ImageView rlQrcode;
    private View vHead, vBack;
    private CustomScrollView svRoot;
    private ComInfoDetailAdapter infoDetailAdapter;
    private ComTrendsAdapter trendsAdapter;
    private ImageView ivBg;
    /**
     * Used for the staff head, the small avatar and the company logo.
     */
    private ToonDisplayImageConfig options;
    private ToonDisplayImageConfig bgOptions;

    @Override
    protected void initPresenter() {
        // The created presenter is not stored here; the presenter field is assigned only in
        // setPresenter.
        new NewStaffMoreInfoPresenter(this);
    }

    @Override
    protected void initListener() {
        rlQrcode.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlStaffTrends.setOnClickListener(this);
        rlStaffIntro.setOnClickListener(this);
        sivHead.setOnClickListener(this);

        // Both adapters start with null data and receive their lists later through
        // notifyDataSetChanged in showStaffTrends and setData.
        trendsAdapter = new ComTrendsAdapter(this, null);
        infoDetailAdapter = new ComInfoDetailAdapter(this, null);
        hlvStaffTrends.setAdapter(trendsAdapter);
        lvStaffInfo.setAdapter(infoDetailAdapter);
        // The last argument is null, so the null checks in the fade code skip that second avatar;
        // vHead, tvEdit and ivBack must already be found by initView.
        svRoot.setScrollViewListener(new vScrollViewFlingContract(getContext(),
                vHead, tvEdit, ivBack, sivHeadSmallAvatar, null));
        // metric must already be filled by getScreenInit, which initView calls; sivHead is passed
        // as the card image whose window position drives the fade while the page moves up.
        svRoot.setOnTouchListener(new ViewOnTouchListener(getContext(),
                ivBg, metric, svRoot, sivHeadSmallAvatar, null, tvEdit, ivBack, sivHead, vHead));
    }

    @Override
    public void initDataForActivity() {
        // The header built in onCreateHeader is hidden, so back navigation goes through the
        // layout's own iv_back.
        mHeader.getView().setVisibility(View.GONE);

        // The translucent flags need API 19; once content draws under the status bar,
        // invalidateHeadLayout moves the top controls down by the status bar height.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏和导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            invalidateHeadLayout();
        }


    }

    @Override
    protected void initView() {
        // The same default head drawable covers loading, an empty URI and failure, and images are
        // cached in memory and on disk.
        options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_employee132)
                .showImageForEmptyUri(R.drawable.default_head_employee132)
                .showImageOnFail(R.drawable.default_head_employee132).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
        // Differs from options only in using the default company background drawable.
        bgOptions = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.workbench_company_bg_def)
                .showImageForEmptyUri(R.drawable.workbench_company_bg_def)
                .showImageOnFail(R.drawable.workbench_company_bg_def).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
        svRoot = (CustomScrollView) findViewById(R.id.sv_root_person_info);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        sivHeadSmallAvatar = (ShapeImageView) findViewById(R.id.siv_head_small);
        // The small avatar and edit text start hidden; the scroll and touch handlers later show
        // them or change their colors.
        sivHeadSmallAvatar.setVisibility(View.GONE);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        tvEdit.setVisibility(View.GONE);
        findViewById(R.id.iv_more_text).setVisibility(View.GONE);
        vBack = findViewById(R.id.v_back);
        ivBack.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
        vHead = findViewById(R.id.rl_head);
        findViewById(R.id.v_link).setVisibility(View.GONE);
        vHead.setBackgroundColor(ThemeUtil.getTitleBgColor());
        // The title bar starts fully transparent over the background and is faded in by
        // setAnimData or the scroll listener.
        vHead.setAlpha(0);
        sivHead = (ShapeImageView) findViewById(R.id.siv_head);
        ivBg = (ImageView) findViewById(R.id.iv_header_bg);
        tvStaffName = (TextView) findViewById(R.id.org_name);
        tvStaffPosition = (TextView) findViewById(R.id.org_slogan);
        tvStaffCardNo = (TextView) findViewById(R.id.org_card_no);
        tvStaffPhone = (TextView) findViewById(R.id.org_contact_phone);
        tvStaffEmail = (TextView) findViewById(R.id.org_contact_email);

        rlQrcode = (ImageView) findViewById(R.id.iv_rq);

        rlStaffTrends = (RelativeLayout) findViewById(R.id.rl_staff_trends);
        tvStaffTrendsEmpty = (TextView) findViewById(R.id.tv_staff_trends_empty);
        hlvStaffTrends = (HorizontalListView) findViewById(R.id.hlv_staff_trends);

        rlStaffInfo = (RelativeLayout) findViewById(R.id.rl_staff_info);
        lvStaffInfo = (ListView) findViewById(R.id.lv_staff_info);

        rlStaffIntro = (RelativeLayout) findViewById(R.id.rl_staff_intro);
        sivCompanyLogo = (ShapeImageView) findViewById(R.id.ivAvatar);
        tvOrgName = (TextView) findViewById(R.id.tv_company_name);
        tvOrgSlogan = (TextView) findViewById(R.id.tv_company_slogan);
        // Runs last so that metric is filled before initListener passes it to the touch listener.
        getScreenInit(ivBg);
    }


    /**
     * Makes the background a square as wide as the screen; for example, a 1080 px wide screen
     * gives 1080 x 1080.
     */
    public void getScreenInit(ImageView backgroundView) {
        metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        ViewGroup.LayoutParams lp = backgroundView.getLayoutParams();
        lp.width = metric.widthPixels;
        lp.height = metric.widthPixels;
        backgroundView.setLayoutParams(lp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_more_info_fix;
    }

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        return new Header.Builder(this, layout).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewStaffMoreInfoActivity.this.onBackPressed();
            }
        }).setTitle(getString(R.string.workbench_card_data)).build();
    }

    @Override
    public void setPresenter(NewStaffMoreInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setData(StaffCardEntity data) {
        // A null entity leaves every view as it was.
        if (data != null) {
            AvatarUtils.showAvatar(getContext(), data.getFeedId(), "2", data.getAvatar(),sivHead, options);
            // The background id goes into ivBg with the background placeholder, while the head and
            // small avatar both load the avatar.
            AvatarUtils.showAvatar(getContext(), data.getFeedId(), "2", data.getBackgroundId(),ivBg, bgOptions);
            AvatarUtils.showAvatar(getContext(), data.getFeedId(), "2", data.getAvatar(),sivHeadSmallAvatar, options);
            tvStaffName.setText(data.getName());
            tvStaffPosition.setText(data.getDepartment());
            tvStaffCardNo.setText("名片号: " + data.getCardNo());

            // append keeps any text already in the view and adds the key/value span after it; the
            // field list is filtered with staffValueIds here for the phone and again below for the
            // email.
            tvStaffPhone.append(new CompanySpanBuilder(this).setKey(getString(R.string.phone))
                    .setBlank(true).setValue(CompanyUtil.staffOrComVcardFilter(data
                            .getFieldList(), CompanyConfig.staffValueIds).getPhoneNumber()).build());
            tvStaffEmail.append(new CompanySpanBuilder(this).setKey(getString(R.string.email))
                    .setBlank(true).setValue(CompanyUtil.staffOrComVcardFilter(data
                            .getFieldList(), CompanyConfig.staffValueIds).getEmail()).build());

            // A null or empty detail list hides the whole info section instead of showing an empty
            // list.
            List<Pair<String, String>> details = CompanyUtil.staffOrComDetailInfoParser(data);
            if (details == null || details.size() == 0) {
                rlStaffInfo.setVisibility(View.GONE);
            } else {
                rlStaffInfo.setVisibility(View.VISIBLE);
                infoDetailAdapter.notifyDataSetChanged(details);
            }
        }
    }

    @Override
    public void showStaffTrends(List<String> urls) {
        // Null or empty URLs swap the list for the empty-state text; the two views are always set
        // to opposite visibility.
        if (urls == null || urls.size() == 0) {
            tvStaffTrendsEmpty.setVisibility(View.VISIBLE);
            hlvStaffTrends.setVisibility(View.GONE);
        } else {
            tvStaffTrendsEmpty.setVisibility(View.GONE);
            hlvStaffTrends.setVisibility(View.VISIBLE);
            trendsAdapter.notifyDataSetChanged(urls);
        }
    }

    @Override
    public void showStaffComInfo(OrgCardEntity entity) {
        // A null company card hides the company section; otherwise the logo, display name and
        // introduction are filled in.
        if (entity == null) {
            rlStaffIntro.setVisibility(View.GONE);
        } else {
            rlStaffIntro.setVisibility(View.VISIBLE);
            AvatarUtils.showAvatar(getContext(), entity.getFeedId(), "2", entity.getLogo(),sivCompanyLogo, options);
            tvOrgName.setText(entity.getDisplayName());
            tvOrgSlogan.setText(entity.getIntroduction());
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_staff_trends:
                presenter.openCompanyStaffTrendsView();
                break;
            case R.id.rl_staff_intro:
                presenter.openCompanyInfoDetailView();
                break;
            // The click listener for siv_head is set in initListener.
            case R.id.siv_head:
                presenter.showStaffIconPreview();
                break;
            case R.id.iv_rq:
                presenter.openQrcode();
                break;
        }
    }

    @Override
    public void showPreviewStaffIcon(String icon) {
        // A null or empty icon string is ignored, so nothing opens.
        if (!TextUtils.isEmpty(icon)) {
            GetPhotoWay.getInstance().openBigIcon(NewStaffMoreInfoActivity.this, icon);
        }
    }

    /**
     * Each control gets its designed top margin plus the status bar height; for example, with a 24
     * px status bar at density 3, ivBack gets 45 + 24 = 69 px.
     */
    private void invalidateHeadLayout() {
        int status = ScreenUtil.getStatusBarHeight();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
        params2.setMargins(ScreenUtil.dp2px(10), ScreenUtil.dp2px(15) + status, 0, 0);
        ivBack.setLayoutParams(params2);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) vBack.getLayoutParams();
        params1.setMargins(ScreenUtil.dp2px(5), ScreenUtil.dp2px(10) + status, 0, 0);
        vBack.setLayoutParams(params1);
        RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) vHead.getLayoutParams();
        // A new LayoutParams with MATCH_PARENT width replaces the old one, so only the height,
        // grown by the status bar, carries over; other RelativeLayout rules of params0 are not
        // copied.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, params0.height + status);
        vHead.setLayoutParams(params);
        if (sivHeadSmallAvatar != null) {
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) sivHeadSmallAvatar.getLayoutParams();
            params3.setMargins(0, ScreenUtil.dp2px(10) + status, 0, 0);
            sivHeadSmallAvatar.setLayoutParams(params3);
        }

        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) tvEdit.getLayoutParams();
        params3.setMargins(0, ScreenUtil.dp2px(15) + status, ScreenUtil.dp2px(8), 0);
        tvEdit.setLayoutParams(params3);
    }

    /**
     * Animates the background from its current, possibly stretched, size back to a square of
     * screen width over 200 ms; for example, from 1200 to 1080 at fraction 0.5 gives 1200 - 120 *
     * 0.5 = 1140.
     */
    public void replyImage(final ImageView ivBackground, DisplayMetrics metric) {
        final ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();
        // The start size is read once, so each frame interpolates from the size at release rather
        // than from the previous frame.
        final float w = ivBackground.getLayoutParams().width;

        final float h = ivBackground.getLayoutParams().height;
        final float newW = metric.widthPixels;
        final float newH = metric.widthPixels;
        ValueAnimator anim = ObjectAnimator.ofFloat(0.0F, 1.0F).setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                lp.width = (int) (w - (w - newW) * cVal);
                lp.height = (int) (h - (h - newH) * cVal);
                ivBackground.setLayoutParams(lp);
            }
        });
        anim.start();
    }


    /**
     * Sets the title bar from y, the head image's top in window pixels: a small y gives an opaque
     * bar with theme colors, and a large y gives a clear bar with the common_back_white icon.
     */
    private void setAnimData(float y, ShapeImageView sivHeadSmallAvatar, ImageView isivHeadSmallAvatar, TextView iv_more_text, ImageView ivBack, View vHead) {
        // At 79 or less the bar is fully opaque and any small avatars are shown, with theme text
        // color and back icon.
        if (y <= 79) {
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
            return;
        }
        // Between 80 and 180, alpha falls linearly; for example, y = 130 gives 1 - 50 / 100 = 0.5.
        // y comes from an int location, so no value falls between 79 and 80.
        if (180 >= y && y >= 80) {
            float al = (1f - (((y - 80) / 100)));
            vHead.setAlpha(al);
            if (sivHeadSmallAvatar != null)
                sivHeadSmallAvatar.setAlpha(al);
            if (isivHeadSmallAvatar != null)
                isivHeadSmallAvatar.setAlpha(al);
            return;
        }
        // Above 180 the bar and avatars are fully clear, and the c20 text color and
        // common_back_white icon return.
        if (180 < y) {
            vHead.setAlpha(0);
            if (sivHeadSmallAvatar != null)
                sivHeadSmallAvatar.setAlpha(0);
            if (isivHeadSmallAvatar != null)
                isivHeadSmallAvatar.setAlpha(0);
            iv_more_text.setTextColor(NewStaffMoreInfoActivity.this.getResources()
                    .getColor(R.color.c20));
            ivBack.setImageDrawable(NewStaffMoreInfoActivity.this.getResources().getDrawable(R.drawable.common_back_white));
            return;
        }
    }

    /**
     * Handles pull-to-zoom at the top of the scroll view and reads and writes the outer fields
     * mScaling, downY and mFirstPosition.
     */
    protected class ViewOnTouchListener implements View.OnTouchListener {
        private DisplayMetrics metric;
        private ImageView ivBackground;
        private CustomScrollView svRoot;
        private Context context;
        private ShapeImageView sivHeadSmallAvatar;
        private ImageView isivHeadSmallAvatar;
        private ShapeImageView sivCardImage;
        private TextView tvEdit;
        private ImageView ivBack;
        private View vHead;

        public ViewOnTouchListener(Context context, ImageView ivBackground, DisplayMetrics metric, CustomScrollView svRoot,
                                   ShapeImageView sivHeadSmallAvatar, ImageView isivHeadSmallAvatar, TextView tvEdit, ImageView ivBack,
                                   ShapeImageView sivCardImage, View vHead) {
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
            // lp is the background's own params object; it is changed in place and set back during
            // a stretch.
            ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();

            switch (event.getAction()) {
                //记录手指落下的y坐标
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    break;
                //当手指抬起时，需要恢复了
                case MotionEvent.ACTION_UP:
                    // Lifting the finger ends the stretch and always starts the shrink animation,
                    // even when no stretch happened.
                    mScaling = false;
                    replyImage(ivBackground, metric);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // While not scaling at scroll top, the anchor is reset on every move, so the
                    // first move that passes the checks below stretches by zero and later moves
                    // measure from there.
                    if (!mScaling && svRoot.getScrollY() == 0) {
                        if (sivHeadSmallAvatar != null) {
                            sivHeadSmallAvatar.setVisibility(View.GONE);
                        }
                        tvEdit.setTextColor(getResources()
                                .getColor(R.color.c20));
                        ivBack.setImageDrawable(
                                context.getResources().getDrawable(R.drawable.common_back_white));
                        mFirstPosition = event.getY();
                    }
                    // Only 60% of finger travel is applied; for example, a 200 px pull gives
                    // distance 120, so a 1080 px background becomes 1200 x 1200.
                    int distance = (int) ((event.getY() - mFirstPosition) * 0.6); //下拉距离按0.6缩放

                    int[] location = new int[2];
                    sivCardImage.getLocationInWindow(location);
                    // Window y of the head image, passed to setAnimData to drive the fade while
                    // the page moves up.
                    float y = location[1];

                    // A negative distance means the finger moved up (or, scrolled away from the
                    // top, the anchor is stale), so no stretching happens and the title bar fade
                    // is driven from the card image's window position instead; returning false
                    // lets the scroll view still scroll.
                    if (distance < 0 || (!mScaling && svRoot.getScrollY() != 0)) {
                        setAnimData(y, sivHeadSmallAvatar, isivHeadSmallAvatar, tvEdit, ivBack, vHead);
                        return false;
                    }

                    tvEdit.setTextColor(getResources()
                            .getColor(R.color.c20));
                    ivBack.setImageDrawable(
                            context.getResources().getDrawable(R.drawable.common_back_white));
                    if (sivHeadSmallAvatar != null) {
                        sivHeadSmallAvatar.setVisibility(View.GONE);
                    }

                    // From here the anchor stays fixed until ACTION_UP clears the flag, and the
                    // title bar stays transparent during the stretch.
                    mScaling = true;
                    vHead.setAlpha(0);
                    //设置新的宽高
                    lp.width = metric.widthPixels + distance;
                    lp.height = metric.widthPixels + distance;
                    //应用
                    ivBackground.setLayoutParams(lp);

                    break;
            }
            // Returning false leaves each event to the scroll view as well, so stretching and
            // scrolling both see every move.
            return false;
        }
    }

    /**
     * True once the scroll listener has made the title bar transparent, and false again only after
     * it makes the bar opaque, so each change runs once per crossing.
     */
    private boolean isFling = false;

    /**
     * Fades the title bar by scroll offset with a gap: the bar clears when y drops below 180 and
     * turns opaque only when y passes 370, and between the two the current state is kept.
     */
    protected class vScrollViewFlingContract implements ScrollViewFlingContract {
        private Context context;
        private View vHead;
        private TextView iv_more_text;
        private ImageView ivBack;
        private ShapeImageView sivHeadSmallAvatar;
        private ImageView isivHeadSmallAvatar;

        public vScrollViewFlingContract(Context context, View vHead, TextView iv_more_text, ImageView ivBack, ShapeImageView sivHeadSmallAvatar, ImageView isivHeadSmallAvatar) {
            this.context = context;
            this.vHead = vHead;
            this.iv_more_text = iv_more_text;
            this.ivBack = ivBack;
            this.sivHeadSmallAvatar = sivHeadSmallAvatar;
            this.isivHeadSmallAvatar = isivHeadSmallAvatar;
        }

        @Override
        public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
            // Only the change of state is applied; later offsets under 180 do nothing while
            // isFling stays true.
            if (y < 180) {
                if (!isFling) {
                    isFling = true;
                    vHead.setAlpha(0);
                    if (sivHeadSmallAvatar != null) {
                        sivHeadSmallAvatar.setAlpha(0);
                    }
                    if (isivHeadSmallAvatar != null) {
                        isivHeadSmallAvatar.setAlpha(0);
                    }
                    iv_more_text.setTextColor(NewStaffMoreInfoActivity.this.getResources()
                            .getColor(R.color.c20));
                    ivBack.setImageDrawable(context.getResources().getDrawable(R.drawable.common_back_white));
                }
            }
            // For example, scrolling from 100 to 400 clears the bar first and then makes it opaque
            // at 371 or more; scrolling back to 300 leaves it opaque until y falls under 180.
            if (y > 370) {
                if (isFling) {
                    isFling = false;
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
    }
}
