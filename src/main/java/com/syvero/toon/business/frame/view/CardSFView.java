/*
 * Builds and fills the personal card screen inside SFBaseView's contract: initView inflates
 * card_sf_card_view, looks up every child view and then calls setInitView. setInitView applies the
 * initial colors, hides optional parts, collects the five label slots and attaches scroll and
 * touch listeners to the scroll root. Callers must run initView before any set* or show* method,
 * since those write into fields it assigns. The show* methods each update one part from presenter
 * data, and the set* methods attach click handlers supplied by the hosting fragment. Phone, email
 * and animation hooks are left empty for this card type.
 */
package com.syvero.toon.business.frame.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardSFView extends SFBaseView {
    private ShapeImageView sImageView;
    private ShapeImageView smallShapeImageView;
    private ImageView ivHeadBack;
    private TextView setting_title;
    private TextView tvSubtitle;
    private TextView cardNo;
    private ImageView ivBackgroundView;
    private ImageView ivWorkBenchQR;
    private ImageView viewShadow;
    private RelativeLayout layoutHead;
    private RelativeLayout rlPanel;
    private TextView cardAge;
    private TextView cardSex;
    private ImageView cardSetting;
    private TextView cardImpression1;
    private TextView cardImpression2;
    private TextView cardImpression3;
    private TextView cardImpression4;
    private TextView cardImpression5;
    /**
     * Holds the five impression slots in display order; showCardTable writes label i into entry i,
     * so this order decides where each label appears.
     */
    private List<TextView> tablesView;

    private NoScrollGridView billInfoOriginal;
    private CustomScrollView mScrollView;
    private View headView;
    private ImageView cardEdit;
    private ImageView cardAdd;
    private View cardLine;
    private CustomScrollView rootView;
    private TextView cardConstellation;
    private ImageView ivLoading;

    /**
     * Used only for the background image: the same default background drawable shows while
     * loading, for an empty URI and on failure, and results are cached in memory and on disk.
     */
    private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.bg_basic_info_default_background)
            .showImageForEmptyUri(R.drawable.bg_basic_info_default_background)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .showImageOnFail(R.drawable.bg_basic_info_default_background)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .build();

    public CardSFView(Context context) {
        super(context);
    }

    @Override
    View initView() {
        View parentView = View.inflate(mContext, R.layout.card_sf_card_view, null);
        rootView = (CustomScrollView) parentView.findViewById(R.id.sv_root);
        headView = parentView.findViewById(R.id.rl_head);
        ivHeadBack = (ImageView) parentView.findViewById(R.id.iv_back);
        ImageView ivHeadRight = (ImageView) parentView.findViewById(R.id.iv_more);
        TextView tvHeadRight = (TextView) parentView.findViewById(R.id.tv_edit);
        // This screen uses neither the head's right-hand icon nor its edit text, so both are
        // hidden.
        ivHeadRight.setVisibility(View.GONE);
        tvHeadRight.setVisibility(View.GONE);

        smallShapeImageView = (ShapeImageView) parentView.findViewById(R.id.siv_head_small);

        //head_view
        layoutHead = (RelativeLayout) parentView.findViewById(R.id.head_view);
        layoutHead.setFocusable(true);
        layoutHead.setFocusableInTouchMode(true);
        layoutHead.requestFocus();
        sImageView = (ShapeImageView) layoutHead.findViewById(R.id.siv_head_context);
        rlPanel = (RelativeLayout) layoutHead.findViewById(R.id.rl_panel);
        setting_title = (TextView) layoutHead.findViewById(R.id.workbench_card_name);
        tvSubtitle = (TextView) layoutHead.findViewById(R.id.workbench_card_subtitle);
        cardNo = (TextView) layoutHead.findViewById(R.id.workbench_card_no);
        ivBackgroundView = (ImageView) layoutHead.findViewById(R.id.iv_card_bg);
        viewShadow = (ImageView) layoutHead.findViewById(R.id.shadow_background);
        ivLoading = (ImageView) layoutHead.findViewById(R.id.iv_workbench_loading);
        ivWorkBenchQR = (ImageView) layoutHead.findViewById(R.id.workbench_iv_rq);
        cardSetting = (ImageView) parentView.findViewById(R.id.iv_workbench_setting);
        cardEdit = (ImageView) parentView.findViewById(R.id.iv_workbench_table_edit);
        cardAdd = (ImageView) parentView.findViewById(R.id.iv_workbench_table_add);
        cardAge = (TextView) parentView.findViewById(R.id.iv_workbench_table_age);
        cardSex = (TextView) parentView.findViewById(R.id.iv_workbench_table_sex);
        cardLine = parentView.findViewById(R.id.line);
        cardConstellation = (TextView) parentView.findViewById(R.id.iv_workbench_table_constellation);
        cardImpression1 = (TextView) parentView.findViewById(R.id.iv_workbench_table_sub_1);
        cardImpression2 = (TextView) parentView.findViewById(R.id.iv_workbench_table_sub_2);
        cardImpression3 = (TextView) parentView.findViewById(R.id.iv_workbench_table_sub_3);
        cardImpression4 = (TextView) parentView.findViewById(R.id.iv_workbench_table_sub_4);
        cardImpression5 = (TextView) parentView.findViewById(R.id.iv_workbench_table_sub_5);

        ImageView stateArrows = (ImageView) parentView.findViewById(R.id.iv_workbench_arrows);
        stateArrows.setVisibility(View.GONE);

        // The horizontal app grid stays hidden; app plugins appear only in billInfoOriginal,
        // filled by showAppPluginData.
        NoScrollGridView gridView = (NoScrollGridView) parentView.findViewById(R.id.lv_horizontal_app);
        gridView.setVisibility(View.GONE);

        billInfoOriginal = (NoScrollGridView) parentView.findViewById(R.id.lv_apps_bill_info2);
        setInitView();
        return parentView;
    }

    private void setInitView() {
        // Each label view starts with a fixed color; showCardSex later recolors the sex label by
        // its value.
        showLabelIcon(cardAdd, R.color.c3);
        showLabelIcon(cardAge, R.color.c17);
        showLabelIcon(cardSex, R.color.c13);
        showLabelIcon(cardConstellation, R.color.boy);

        cardImpression1.setVisibility(View.GONE);
        cardImpression2.setVisibility(View.GONE);
        cardImpression3.setVisibility(View.GONE);
        cardImpression4.setVisibility(View.GONE);
        cardImpression5.setVisibility(View.GONE);

        // The impressions start GONE and become visible only as showCardTable assigns labels to
        // them.
        tablesView = new ArrayList<>();
        tablesView.add(cardImpression1);
        tablesView.add(cardImpression2);
        tablesView.add(cardImpression3);
        tablesView.add(cardImpression4);
        tablesView.add(cardImpression5);

        // The main avatar gets a 2dp border in color c20, converted to pixels for the current
        // screen density.
        sImageView.setFrameStrokeWidth(ScreenUtil.dp2px(2.0F));
        sImageView.setBorderColor(mContext.getResources().getColor(R.color.c20));
        getScreenInit(ivBackgroundView);
        getScreenInit(viewShadow);

        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KITKAT), so the head layout is adjusted only
        // on those versions. The flag line above casts mContext to Activity, which requires the
        // view to be created with an Activity context, as CardSFFrameFragment does with
        // getActivity().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            InvalidateHeadLayout(ivHeadBack, headView, smallShapeImageView);
        }
        headView.setBackgroundColor(ThemeUtil.getTitleBgColor());
        // The head bar starts fully transparent over the background image.
        headView.setAlpha(0);
        // The empty click listener makes the head bar clickable, so taps on it are consumed rather
        // than falling through to the views beneath.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The small avatar starts hidden; it is one of the views handed to the scroll and touch
        // listeners below.
        smallShapeImageView.setVisibility(View.GONE);
        // The scroll and touch listeners receive the head, back icon, avatars, background and
        // scroll root found in initView, so those lookups must come first.
        rootView.setScrollViewListener(new vScrollViewFlingContract(mContext, headView, ivHeadBack, smallShapeImageView));
        rootView.setOnTouchListener(new ViewOnTouchListener(mContext, ivBackgroundView, rootView, smallShapeImageView, ivHeadBack, sImageView, headView));
    }

    @Override
    public void setWorkBenchQRListener(View.OnClickListener onClick) {
        ivWorkBenchQR.setOnClickListener(onClick);
    }

    @Override
    public void setCardSetting(View.OnClickListener onClick) {
        cardSetting.setOnClickListener(onClick);
    }

    @Override
    public void setImageView(View.OnClickListener onClick) {
        sImageView.setOnClickListener(onClick);
    }

    @Override
    public void setCardAdd(View.OnClickListener onClick) {
        // The add and edit icons share one listener, so both trigger the same presenter action in
        // the fragment.
        cardAdd.setOnClickListener(onClick);
        cardEdit.setOnClickListener(onClick);
    }

    @Override
    public void setCardBack(View.OnClickListener onClick) {
        ivHeadBack.setOnClickListener(onClick);
    }

    @Override
    public void showAvatar(String feedId, String icon) {
        // The feedId argument is ignored here; the icon URL is passed to AvatarUtils with the "1"
        // and suffix arguments exactly as written.
        AvatarUtils.showAvatar(mContext, "1", icon, sImageView, null, "_600_600_90_0");
    }

    @Override
    public void showTitle(String title) {
        setting_title.setText(title);
    }

    @Override
    public void showSubtitle(String subtitle) {
        tvSubtitle.setText(subtitle);
    }

    @Override
    public void showCardNo(String cardNoText) {
        // A null cardNoText yields the prefix followed by the text "null", because string
        // concatenation converts null that way.
        cardNo.setText("名片号 : " + cardNoText);
    }

    @Override
    public void showCardAge(String age) {
        // A null value uses INVISIBLE rather than GONE, so the view keeps its space and
        // neighbouring labels do not shift. An empty string still counts as present and is shown.
        if (age == null) {
            cardAge.setVisibility(View.INVISIBLE);
        } else {
            cardAge.setVisibility(View.VISIBLE);
            cardAge.setText(age);
        }
    }

    @Override
    public void showCardSex(String sex) {
        if (sex == null) {
            cardSex.setVisibility(View.INVISIBLE);
        } else {
            cardSex.setVisibility(View.VISIBLE);
            cardSex.setText(sex);
            // Only the exact string compared here gets the girl color; any other non-null value,
            // including an empty string, gets the boy color.
            if ("女".equals(sex)) {
                showLabelIcon(cardSex, R.color.girl);
            } else {
                showLabelIcon(cardSex, R.color.boy);
            }
        }
    }

    @Override
    public void showCardConstellation(String star) {
        if (star == null) {
            cardConstellation.setVisibility(View.INVISIBLE);
        } else {
            cardConstellation.setVisibility(View.VISIBLE);
            cardConstellation.setText(star);
        }
    }

    @Override
    public void showCardTable(List<TNPUserCardSelfIntrolLabel> labelList) {
        // A null list leaves the slots in whatever state they already had; a non-null list, even
        // an empty one, first resets all five to GONE.
        if (labelList != null) {
            for (View impressionTextView : tablesView) {//赋默认值
                impressionTextView.setVisibility(View.GONE);
            }
            // The count is capped at the five available slots. For example, 7 labels fill slots 0
            // to 4 and drop the last two, while 2 labels fill slots 0 and 1 and leave slots 2 to 4
            // GONE.
            int labelCount;
            if (labelList.size() < 5) {
                labelCount = labelList.size();
            } else {
                labelCount = 5;
            }
            for (int i = 0; i < labelCount; i++) {
                // getColor is expected to be hex without "#", e.g. "FF8800" becomes "#FF8800". A
                // bad value makes Color.parseColor throw IllegalArgumentException; that label is
                // skipped.
                int drawable;
                try {
                    drawable = Color.parseColor("#" + labelList.get(i).getColor());
                } catch (IllegalArgumentException e) {
                    continue;
                }
                // Slot i always takes label i. A label skipped for a bad color leaves its slot
                // GONE, and later labels do not move up to fill it.
                showLabelIcon(tablesView.get(i), drawable, true);
                tablesView.get(i).setText(labelList.get(i).getName());
            }
        }
    }

    @Override
    public void showCardPhone(HashMap<Integer, String> phoneList) {
    }

    @Override
    public void showCardEmail(HashMap<Integer, String> mails) {
    }

    @Override
    public void showBackground(String background) {
        // The background URL is first converted with the given suffix string and then loaded with
        // the options above, so a null or empty URL shows the default background drawable.
        ToonImageLoader.getInstance().displayImage(ConvertImageUrlUtil.convertUrlByExpress(background, "_700_700_90_0"), ivBackgroundView, options);
    }

    @Override
    public void showSmallImageView(String feedId, String icon) {
        // The small avatar loads the same icon with the same arguments as showAvatar, so the two
        // images stay identical.
        AvatarUtils.showAvatar(mContext, "1", icon, smallShapeImageView, null, "_600_600_90_0");
    }

    @Override
    public void showAppPluginData(List<?> appPluginData, AdapterView.OnItemClickListener onClick) {
        // Each call replaces the grid's adapter with a new one over the given list; the 3 and
        // false arguments are passed through to MyFrameAppPluginAdapter as written.
        billInfoOriginal.setAdapter(new MyFrameAppPluginAdapter(mContext, appPluginData, null, 3, false));
        billInfoOriginal.setOnItemClickListener(onClick);
        setAnimationStatus();
    }

    @Override
    public void setAnimationStatus() {
    }
}
