/*
 * Builds the personal real-name card shown on the workbench and fills it with avatar, name,
 * background, sex, birth date, number and integral. The constructor passes the header views to the
 * base class and calls initView, which inflates the layout, keeps the views used later and sizes
 * the background. getView then returns that inflated view. Apart from getView, only showAvatar,
 * showTitle, showBackground and the four showAuth methods do anything; the rest are empty or
 * return null.
 */
package com.syvero.toon.business.frame.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.frame.bean.WorkBenchIntentBean;
import com.syvero.toon.business.frame.contract.MyWorkBenchCardContract;
import com.syvero.toon.common.toontnp.card.TNPUserCardSelfIntrolLabel;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ConvertImageUrlUtil;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

import java.util.HashMap;
import java.util.List;

/**
 * 个人实名 卡片 view
 */
public class MyWorkBenchAuthCardView extends MyWorkBenchChildBaseView {
    public MyWorkBenchAuthCardView(Context context, TextView headLeftTv, View headView, ImageView smallHead) {
        super(context,headLeftTv,headView,smallHead);
        // Field initializers such as options run after the super call returns and before this
        // line, so options is already built when initView and later background loads run.
        initView();
    }

    private View mView;
    private ShapeImageView sImageView;
    private LinearLayout rlPaneAnim;
    private CustomScrollView rootView;
    private RelativeLayout rlPanel;
    private TextView tvCardNo;
    private TextView tvCardBirth;
    private TextView tvCardSex;
    private TextView tvCardName;
    private TextView tvCardIntegral;
    private ImageView ivBackgroundView, ivLoading;

    /**
     * workbench_auth_bg_big is shown while loading, for an empty URI and on failure. Decoded
     * images are cached in memory and on disk as RGB_565.
     */
    private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.workbench_auth_bg_big).showImageForEmptyUri(R.drawable.workbench_auth_bg_big)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .showImageOnFail(R.drawable.workbench_auth_bg_big).cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).considerExifParams(true)
            .imageScaleType(ToonImageScaleType.EXACTLY).build();

    @Override
    public void initView() {
        // Inflated without a parent; getView returns this same instance, so callers must attach it
        // themselves.
        mView = View.inflate(mContext, R.layout.item_view_workbench_auth_view, null);
        rootView = (CustomScrollView) mView.findViewById(R.id.sv_root);

        sImageView = (ShapeImageView) mView.findViewById(R.id.siv_head);
        rlPanel = (RelativeLayout) mView.findViewById(R.id.rl_panel);
        ivBackgroundView = (ImageView) mView.findViewById(R.id.iv_card_bg);
        ivLoading = (ImageView) mView.findViewById(R.id.iv_workbench_loading);
        rlPaneAnim = (LinearLayout) mView.findViewById(R.id.rl_panel_anim);
        //认证信息的相关定义
        tvCardNo = (TextView) mView.findViewById(R.id.workbench_card_no);
        tvCardBirth = (TextView) mView.findViewById(R.id.workbench_card_birth);
        tvCardSex = (TextView) mView.findViewById(R.id.workbench_card_sex);
        tvCardName = (TextView) mView.findViewById(R.id.workbench_card_name);
        tvCardIntegral = (TextView) mView.findViewById(R.id.workbench_card_integral);

        //初始化卡片背景
        getScreenInit(ivBackgroundView);

        sImageView.setFrameStrokeWidth(ScreenUtil.dp2px(2));
        sImageView.setBorderColor(mContext.getResources().getColor(R.color.c20));
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public ShapeImageView getHeadView() {
        return null;
    }

    @Override
    public ImageView getBackgroundView() {
        return null;
    }

    @Override
    public void setPresenter(MyWorkBenchCardContract.Presenter presenter) {

    }

    @Override
    public ImageView getLoadingView() {
        return null;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void showAvatar(String feedId, String avatarId) {
        AvatarUtils.showAvatar(mContext, "3", avatarId,
                sImageView, null, "_600_600_90_0");
    }

    @Override
    public void showTitle(String title) {
        // A null title is shown as empty text rather than leaving the old text in place.
        tvCardName.setText(title == null ? "" : title);
    }

    @Override
    public void showSubtitle(String title) {

    }

    @Override
    public void showCardNo(String no) {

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

    @Override
    public void showCardPhone(HashMap<Integer, String> map) {

    }

    @Override
    public void showCardEmail(HashMap<Integer, String> map) {

    }

    @Override
    public void showAppPluginData(List<?> plugins, AdapterView.OnItemClickListener listener) {
    }

    @Override
    public void showBackground(String bg) {
        ToonImageLoader.getInstance().displayImage(
                ConvertImageUrlUtil.convertUrlByExpress(bg, "_700_700_90_0"),
                ivBackgroundView, options);
    }

    @Override
    public void showAuthSex(String sex) {
        // The value follows the label. The first span colors the label without its trailing space
        // (0 to label length minus 1) in c3, and the second colors the value from the end of the
        // label to the end of the string in c12.
        String sexStr = "性        别 " + sex;
        SpannableStringBuilder style = new SpannableStringBuilder(sexStr);
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c3)), 0, "性        别 ".length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置textView的字体颜色
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c12)), "性        别 ".length(), sexStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置textView的字体颜色
        tvCardSex.setText(style);
    }

    @Override
    public void showAuthBrith(String year, String month, String day) {
        // Html.fromHtml keeps each &nbsp; as a non-breaking space, so the gap in the label is not
        // collapsed. The font tags color the label and the year, month and day units, while the
        // three values keep the view's own color.
        tvCardBirth.setText(Html.fromHtml(
                "<font color=#3395FF>出&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; 生 </font>"
                        + year + "<font color=#3395FF> 年 </font>" + month
                        + "<font color=#3395FF> 月 </font>" + day
                        + "<font color=#3395FF> 日</font>"));
    }

    @Override
    public void showAuthNo(String no) {
        // The label is five characters including its space, so the first span covers 0 to 4 and
        // the value span starts at 5. For a value of 12345 the string has length 10, and the value
        // span is 5 to 10.
        String noStr = "北京通号 " + no;
        SpannableStringBuilder style = new SpannableStringBuilder(noStr);
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c3)), 0, "北京通号 ".length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置textView的字体颜色
        if (noStr.length() > 4) {
            style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c12)), "北京通号 ".length(), noStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置textView的字体颜色
        }
        tvCardNo.setText(style);
    }

    @Override
    public void showAuthIntegral(String integral) {

        // The integral is shown exactly as given, with no label or coloring.
        tvCardIntegral.setText(integral);
    }

    @Override
    public void setAnimationStatus() {

    }

    @Override
    public void refresh(WorkBenchIntentBean bean) {

    }

    @Override
    public void finishPage() {

    }
}
