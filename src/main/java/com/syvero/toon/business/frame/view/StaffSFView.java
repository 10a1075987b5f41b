/*
 * Builds a staff card screen. initView inflates the layout, stores its child views in fields and
 * then calls setInitView to set up the header, avatar border and scroll and touch handling. The
 * overridden show methods write card data (avatar, titles, card number, phone, email, background,
 * app plugins) into those views, and the set methods attach click listeners supplied by the
 * caller. Every show and set method uses view fields that are assigned only in initView, so
 * initView must have run first. The age, sex, constellation, label and card-add calls are accepted
 * but leave the screen unchanged.
 */
package com.syvero.toon.business.frame.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.frame.adapter.MyFrameAppPluginAdapter;
import com.syvero.toon.common.toontnp.card.TNPUserCardSelfIntrolLabel;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ConvertImageUrlUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

import java.util.HashMap;
import java.util.List;

public class StaffSFView extends SFBaseView {
    private View headView;
    //公共设置
    private ImageView ivHeadBack;
    private ShapeImageView smallShapeImageView, sImageView;
    private CustomScrollView rootView;
    private ImageView ivBackgroundView;
    private ImageView viewShadow;
    private ImageView cardSetting;
    private TextView setting_title;
    private TextView tvSubtitle;
    private TextView cardNo;
    private ToonDisplayImageConfig options;

    private ImageView ivWorkBenchQR;
    private TextView tvCardPhone;
    private TextView tvCardEmail;
    private RelativeLayout rlPanel;
    private NoScrollGridView listAppView;

    {
        // Built once per instance and reused by showBackground: the same default company
        // background is shown while loading, for an empty URI and on failure, and RGB_565 decodes
        // without an alpha channel to use less memory than ARGB_8888.
        options = new ToonDisplayImageConfig.Builder().showImageOnLoading(R.drawable.workbench_company_bg_def)
                .showImageForEmptyUri(R.drawable.workbench_company_bg_def).imageScaleType(ToonImageScaleType.EXACTLY)
                .showImageOnFail(R.drawable.workbench_company_bg_def).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true).considerExifParams(true).imageScaleType(ToonImageScaleType.EXACTLY).build();
    }


    public StaffSFView(Context context) {
        super(context);
    }

    @Override
    View initView() {
        View staffView = View.inflate(mContext, R.layout.card_sf_staff_view, null);
        headView = staffView.findViewById(R.id.rl_head);
        ivHeadBack = (ImageView) staffView.findViewById(R.id.iv_back);
        // The right-hand header icon and edit text are not kept as fields; they are only hidden
        // here.
        ImageView ivHeadRight = (ImageView) staffView.findViewById(R.id.iv_more);
        TextView tvHeadRight = (TextView) staffView.findViewById(R.id.tv_edit);
        ivHeadRight.setVisibility(View.GONE);
        tvHeadRight.setVisibility(View.GONE);
        smallShapeImageView = (ShapeImageView) staffView.findViewById(R.id.siv_head_small);

        rootView = (CustomScrollView) staffView.findViewById(R.id.sv_root);
        sImageView = (ShapeImageView) staffView.findViewById(R.id.siv_head);
        ivBackgroundView = (ImageView) staffView.findViewById(R.id.iv_card_bg);
        viewShadow = (ImageView) staffView.findViewById(R.id.shadow_background);
        cardSetting = (ImageView) staffView.findViewById(R.id.iv_workbench_setting);
        setting_title = (TextView) staffView.findViewById(R.id.workbench_card_name);
        tvSubtitle = (TextView) staffView.findViewById(R.id.workbench_card_subtitle);
        cardNo = (TextView) staffView.findViewById(R.id.workbench_card_no);
        ivWorkBenchQR = (ImageView) staffView.findViewById(R.id.workbench_iv_rq);
        tvCardPhone = (TextView) staffView.findViewById(R.id.tv_workbench_staff_phone);
        tvCardEmail = (TextView) staffView.findViewById(R.id.tv_workbench_staff_email);
        rlPanel = (RelativeLayout) staffView.findViewById(R.id.rl_head_background);
        listAppView = (NoScrollGridView) staffView.findViewById(R.id.lv_apps_bill_info);
        // Must come after the lookups above, because setInitView reads the fields they assign.
        setInitView();
        return staffView;
    }

    private void setInitView() {
        getScreenInit(ivBackgroundView);
        getScreenInit(viewShadow);
        // The cast requires mContext to be an Activity, otherwise a ClassCastException is thrown;
        // the header is re-laid out only on versions where the status bar is made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            InvalidateHeadLayout(ivHeadBack, headView, smallShapeImageView);
        }
        headView.setBackgroundColor(ThemeUtil.getTitleBgColor());
        // The header starts fully transparent; headView is also passed to both listeners set up at
        // the end of this method.
        headView.setAlpha(0f);
        // The empty listener makes the header clickable, so taps on it are consumed instead of
        // reaching the views underneath.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The small header avatar starts hidden; it is also passed to both listeners below.
        smallShapeImageView.setVisibility(View.GONE);
        //设置头像描边
        sImageView.setFrameStrokeWidth(ScreenUtil.dp2px(2));
        sImageView.setBorderColor(mContext.getResources().getColor(R.color.c20));

        // The fling contract and the touch listener receive the same headView, ivHeadBack and
        // smallShapeImageView, so both can act on the header while the content scrolls.
        rootView.setScrollViewListener(new vScrollViewFlingContract(mContext, headView, ivHeadBack, smallShapeImageView));
        rootView.setOnTouchListener(new ViewOnTouchListener(mContext, ivBackgroundView, rootView, smallShapeImageView, ivHeadBack, sImageView, headView));
    }

    @Override
    public void showAvatar(String feedId, String avatarId) {
        // feedId is ignored; only avatarId is loaded, with the "_600_600_90_0" size suffix, into
        // the large avatar.
        AvatarUtils.showAvatar(mContext, "2", avatarId, sImageView,
                null, "_600_600_90_0");
    }

    @Override
    public void showTitle(String title) {
        setting_title.setText(title);
    }

    @Override
    public void showSubtitle(String title) {
        tvSubtitle.setText(title);
    }

    @Override
    public void showCardNo(String no) {
        // Prepends a fixed label to the number; a null no is concatenated as the text "null".
        cardNo.setText("名片号 : " + no);
    }

    @Override
    public void showCardAge(String age) {

    }

    @Override
    public void showCardSex(String sex) {

    }

    @Override
    public void showCardConstellation(String constellation) {

    }

    @Override
    public void showCardTable(List<TNPUserCardSelfIntrolLabel> tables) {

    }

    /**
     * A null map leaves the previous text; a map without key 77 sets the text to null, which
     * clears it.
     */
    @Override
    public void showCardPhone(HashMap<Integer, String> map) {
        if (map != null)
            tvCardPhone.setText(map.get(77));
    }

    @Override
    public void showCardEmail(HashMap<Integer, String> map) {
        // Same rule as showCardPhone, but reads key 78.
        if (map != null)
            tvCardEmail.setText(map.get(78));
    }

    @Override
    public void showBackground(String bg) {
        // The URL is rewritten with a size suffix before loading, and options supplies the
        // fallback drawable when bg is empty or the load fails.
        ToonImageLoader.getInstance().displayImage(ConvertImageUrlUtil.convertUrlByExpress(bg, "_700_700_90_0"), ivBackgroundView, options);
    }

    @Override
    public void showSmallImageView(String feedId, String icon) {
        // Same loading as showAvatar, but into the small header avatar, and feedId is again
        // unused.
        AvatarUtils.showAvatar(mContext, "2", icon, smallShapeImageView,
                null, "_600_600_90_0");
    }

    @Override
    public void showAppPluginData(List<?> plugins, AdapterView.OnItemClickListener listener) {
        listAppView.setVisibility(View.VISIBLE);
        // Each call replaces the adapter with a new one over plugins, so the grid always shows the
        // latest list.
        listAppView.setAdapter(new MyFrameAppPluginAdapter(mContext, plugins, null, 3, false));
        listAppView.setOnItemClickListener(listener);
        // Calls the override at the end of this class, whose body is empty, so no animation runs
        // here.
        setAnimationStatus();
    }

    @Override
    public void setWorkBenchQRListener(View.OnClickListener listener) {
        ivWorkBenchQR.setOnClickListener(listener);
    }

    @Override
    public void setCardSetting(View.OnClickListener listener) {
        cardSetting.setOnClickListener(listener);
    }

    @Override
    public void setImageView(View.OnClickListener listener) {
        sImageView.setOnClickListener(listener);
    }

    /**
     * The listener is dropped; this card type attaches no add action.
     */
    @Override
    public void setCardAdd(View.OnClickListener listener) {
    }

    @Override
    public void setCardBack(View.OnClickListener listener) {
        ivHeadBack.setOnClickListener(listener);
    }

    @Override
    public void setAnimationStatus() {
    }
}
