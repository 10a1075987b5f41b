/*
 * Builds the company card page of the workbench and fills it from outside calls. initView inflates
 * card_sf_staff_view, keeps references to its views and calls setInitView. setInitView styles the
 * header and gives the scroll view a scroll listener and a touch listener, both of which receive
 * the header, the back button and the small avatar. The show methods then fill in titles, avatar,
 * background, contact values and a plugin grid, and the set methods attach click listeners
 * supplied by the caller. initView has to run before any other method, because they all use the
 * fields it assigns.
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

public class CompanySFView extends SFBaseView {

    private View headView;
    private ImageView ivHeadBack;
    private ShapeImageView smallShapeImageView;
    private CustomScrollView rootView;
    private ShapeImageView sImageView;
    private RelativeLayout rlPanel;
    private ImageView ivBackgroundView , ivWorkBenchQR , cardSetting , viewShadow;
    private TextView cardNo;
    private TextView tvSubtitle;
    private TextView setting_title;
    private TextView tvCardPhone;
    private TextView tvCardEmail;
    private NoScrollGridView listAppView;

    /**
     * The same default drawable is shown while loading, for an empty URI and on failure, so the
     * background area always shows an image. Decoded images are cached in memory and on disk, and
     * RGB_565 uses two bytes per pixel instead of four.
     */
    private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.workbench_company_bg_def)
            .showImageForEmptyUri(R.drawable.workbench_company_bg_def).imageScaleType(ToonImageScaleType.EXACTLY)
            .showImageOnFail(R.drawable.workbench_company_bg_def).cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).considerExifParams(true)
            .imageScaleType(ToonImageScaleType.EXACTLY).build();

    public CompanySFView(Context context) {
        super(context);
    }

    @Override
    View initView() {
        // Inflated with no parent, so the caller must add the returned view to its own container.
        View companyView = View.inflate(mContext, R.layout.card_sf_staff_view, null);
        headView = companyView.findViewById(R.id.rl_head);
        ivHeadBack = (ImageView) companyView.findViewById(R.id.iv_back);
        ImageView ivHeadRight = (ImageView) companyView.findViewById(R.id.iv_more);
        TextView tvHeadRight = (TextView) companyView.findViewById(R.id.tv_edit);
        // The page has no right-hand header action, so both the icon and the text button are
        // hidden.
        ivHeadRight.setVisibility(View.GONE);
        tvHeadRight.setVisibility(View.GONE);
        smallShapeImageView = (ShapeImageView) companyView.findViewById(R.id.siv_head_small);
        rootView = (CustomScrollView) companyView.findViewById(R.id.sv_root);
        sImageView = (ShapeImageView) companyView.findViewById(R.id.siv_head);
        ivBackgroundView = (ImageView) companyView.findViewById(R.id.iv_card_bg);
        viewShadow = (ImageView) companyView.findViewById(R.id.shadow_background);
        cardSetting = (ImageView) companyView.findViewById(R.id.iv_workbench_setting);
        setting_title = (TextView) companyView.findViewById(R.id.workbench_card_name);
        tvSubtitle = (TextView) companyView.findViewById(R.id.workbench_card_subtitle);
        cardNo = (TextView) companyView.findViewById(R.id.workbench_card_no);
        ivWorkBenchQR = (ImageView) companyView.findViewById(R.id.workbench_iv_rq);
        tvCardPhone = (TextView) companyView.findViewById(R.id.tv_workbench_staff_phone);
        tvCardEmail = (TextView) companyView.findViewById(R.id.tv_workbench_staff_email);
        rlPanel = (RelativeLayout) companyView.findViewById(R.id.rl_head_background);
        listAppView = (NoScrollGridView) companyView.findViewById(R.id.lv_apps_bill_info);
        setInitView();
        return companyView;
    }

    private void setInitView() {
        getScreenInit(ivBackgroundView);
        getScreenInit(viewShadow);
        // From KitKat on, the window is made translucent under the status bar and
        // InvalidateHeadLayout is given the header views. The cast means mContext must be an
        // Activity on these versions, or a ClassCastException is thrown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((Activity) mContext).getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            InvalidateHeadLayout(ivHeadBack, headView ,
                    smallShapeImageView);
        }
        headView.setBackgroundColor(ThemeUtil.getTitleBgColor());
        // The header starts fully transparent and the small avatar starts hidden. Both listeners
        // set below receive these same views.
        headView.setAlpha(0f);
        // 拦截头部点击，不向下传递
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        smallShapeImageView.setVisibility(View.GONE);
        sImageView.setFrameStrokeWidth(ScreenUtil.dp2px(2));
        sImageView.setBorderColor(mContext.getResources().getColor(R.color.c20));
        rootView.setScrollViewListener(new vScrollViewFlingContract(mContext, headView ,
                ivHeadBack, smallShapeImageView));
        rootView.setOnTouchListener(new ViewOnTouchListener(mContext, ivBackgroundView ,
                rootView, smallShapeImageView, ivHeadBack, sImageView, headView));
    }

    @Override
    public void showAvatar(String feedId, String avatarId) {
        // Only avatarId is used; feedId plays no part here.
        AvatarUtils.showAvatar(mContext, "2", avatarId,
                sImageView, null, "_600_600_90_0");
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
    public void showCardNo(String no){
        // The number is shown after a fixed label; for example, 1001 becomes 名片号 : 1001.
        cardNo.setText("名片号 : " + no);
    }

    @Override
    public void showCardAge(String age){}

    @Override
    public void showCardSex(String sex){}

    @Override
    public void showCardConstellation(String constellation){}

    @Override
    public void showCardTable(List<TNPUserCardSelfIntrolLabel> tables){}

    @Override
    public void showCardPhone(HashMap<Integer, String> map){
        // A null map leaves the current text unchanged. Otherwise the value under key 58 is shown,
        // and a map without that key sets null, which a TextView shows as empty.
        if(map != null){
            tvCardPhone.setText(map.get(Integer.valueOf(58)));
        }
    }

    @Override
    public void showCardEmail(HashMap<Integer, String> map) {
        if (map != null) {
            // Same rule as showCardPhone, but with key 59.
            tvCardEmail.setText(map.get(Integer.valueOf(59)));
        }
    }

    @Override
    public void showBackground(String bg){
        // The URL is rewritten with the given suffix before loading; load failures and empty URIs
        // show the default drawable set in options.
        ToonImageLoader.getInstance().displayImage(
                ConvertImageUrlUtil.convertUrlByExpress(bg,"_700_700_90_0"),
                ivBackgroundView, options);
    }

    @Override
    public void showSmallImageView(String feedId, String icon) {
        AvatarUtils.showAvatar(mContext, "2", icon,
                smallShapeImageView, null, "_600_600_90_0");
    }

    @Override
    public void showAppPluginData(List<?> plugins , AdapterView.OnItemClickListener listener){
        // The grid becomes visible only once plugin data arrives, and each call replaces any
        // earlier adapter with a new one. setAnimationStatus is called afterwards and does nothing
        // in this class.
        listAppView.setVisibility(View.VISIBLE);
        listAppView.setAdapter(new MyFrameAppPluginAdapter(mContext,plugins,null,3,false));
        listAppView.setOnItemClickListener(listener);
        setAnimationStatus();
    }

    @Override
    public void setAnimationStatus(){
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

    @Override
    public void setCardAdd(View.OnClickListener listener) {
    }

    @Override
    public void setCardBack(View.OnClickListener listener) {
        ivHeadBack.setOnClickListener(listener);
    }
}
