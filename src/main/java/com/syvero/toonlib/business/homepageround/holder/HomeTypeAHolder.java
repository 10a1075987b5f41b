/*
 * Binds one home page list row that shows app icons in a four-column grid, optionally under a row
 * of tabs. With no extra groups only the main group's apps show and there is no tab bar. Otherwise
 * tab 0 is the main group and tab i is orgList entry i-1. selectPostion is kept on the holder
 * across binds and picks which group fills the grid, and a tab listener swaps the grid list and a
 * placeholder image on each selection. After every bind the tab indicator is resized by
 * reflection.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.TypeAAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.DensityUtil;
import com.syvero.toon.common.dao.entity.FirstPageInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页类型A  标题 Tab + 4宫格落
 */
public class HomeTypeAHolder extends HomepageBaseHolder {


    //当前选中的Tab位置
    private int selectPostion;
    private int mHeight;//LisView.Item的高度
    private ImageView ivPlaceholder;
    private LinearLayout titleLayout;
    private TabLayout titleTab;
    private NoScrollGridView gridview;
    private TypeAAdapter typeAAdapter;
    /**
     * This RelativeLayout is the container whose height gets set; it is a different view from the
     * adapter view in gridview, despite the near-identical name.
     */
    private RelativeLayout gridView;

    public HomeTypeAHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView, context, apponclick);
        gridview = (NoScrollGridView) ViewHolder.get(itemView, R.id.gridview);
        // With 4 columns, a group of four or fewer apps fills at most one row, and that is the
        // case in which bindHolder shows the placeholder.
        gridview.setNumColumns(4);
        ivPlaceholder = ViewHolder.get(itemView, R.id.iv_placeholder);
        titleLayout = ViewHolder.get(itemView, R.id.recommendtitleview);
        titleTab = ViewHolder.get(itemView, R.id.apps_tablayout);
        gridView = ViewHolder.get(itemView, R.id.grid_view);
        mHeight = DensityUtil.dip2px(context, 180);
    }

    @Override
    public void bindHolder(final AppGroupsBean appBean, final List<AppGroupsBean> orgList, int listPos) {
        super.bindHolder(appBean, orgList, listPos);
        // A new adapter is made on every bind, so no list from an earlier bind carries over into
        // the grid.
        typeAAdapter = new TypeAAdapter(mContext);
        typeAAdapter.setOnItemClickApp(mApponclick);
        gridview.setAdapter(typeAAdapter);
        ivPlaceholder.setVisibility(View.GONE);
        // 设置 LisView.Item 高度自适应
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        // With no extra groups the height wraps its content and the tab bar is hidden. If appBean
        // has no apps either, the adapter's list is never set.
        if (orgList == null || orgList.size() == 0) {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            gridView.setLayoutParams(params);
            if (appBean.getAppInfoList() != null && appBean.getAppInfoList().size() > 0) {
                typeAAdapter.setList((ArrayList<FirstPageInfo>) appBean.getAppInfoList());
            }
            titleLayout.setVisibility(View.GONE);
        } else {
            params.height = mHeight;
            gridView.setLayoutParams(params);
            titleLayout.setVisibility(View.VISIBLE);
            titleTab.clearOnTabSelectedListeners();
            titleTab.removeAllTabs();

            // Clamps a stale selection from an earlier bind. Tab positions run from 0 to
            // orgList.size(), so a value equal to the size still maps to the last group and only
            // larger values reset to 0. Example: with size 3, selectPostion 4 becomes 0, while 3
            // keeps orgList index 2.
            if (selectPostion > orgList.size()) {
                selectPostion = 0;
            }
            if (selectPostion == 0) {
                if (appBean.getAppInfoList() != null && appBean.getAppInfoList().size() > 0) {
                    typeAAdapter.setList((ArrayList<FirstPageInfo>) appBean.getAppInfoList());
                }
                titleTab.addTab(titleTab.newTab().setCustomView(getTabTitleView(appBean.getTitle())), true);
            } else {
                titleTab.addTab(titleTab.newTab().setCustomView(getTabTitleView(appBean.getTitle())), false);
            }

            // Tab i+1 belongs to orgList.get(i), hence the match on selectPostion - 1. Example:
            // selectPostion 2 selects orgList index 1 and loads its apps.
            for (int i = 0; i < orgList.size(); i++) {
                AppGroupsBean orgBean = orgList.get(i);
                if (i == selectPostion - 1) {
                    titleTab.addTab(titleTab.newTab().setCustomView(getTabTitleView(orgBean.getTitle())), true);
                    if (orgBean.getAppInfoList() != null && orgBean.getAppInfoList().size() > 0) {
                        typeAAdapter.setList((ArrayList<FirstPageInfo>) orgBean.getAppInfoList());
                    }
                    // The placeholder shows when the selected group has 0 to 4 apps. A null list
                    // leaves it hidden here, while the listener below shows it for a null list
                    // too.
                    if (orgBean.getAppInfoList() != null && orgBean.getAppInfoList().size() <= 4) {
                        ivPlaceholder.setVisibility(View.VISIBLE);
                    }
                } else {
                    titleTab.addTab(titleTab.newTab().setCustomView(getTabTitleView(orgBean.getTitle())), false);
                }
            }
            // Each bind adds one listener; the old ones are cleared above before the tabs are rebuilt.
            titleTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The tabs are added before this listener is attached, so the selection made
                    // during the rebuild never reaches it; only later changes do. Selecting the
                    // position already stored does nothing.
                    if (tab.getPosition() != selectPostion) {
                        selectPostion = tab.getPosition();
                        // Position 0 maps to appBean and always hides the placeholder. A null or
                        // empty main list clears the grid with a new empty list.
                        if (tab.getPosition() == 0) {
                            if (appBean.getAppInfoList() != null && appBean.getAppInfoList().size() > 0) {
                                typeAAdapter.setList((ArrayList<FirstPageInfo>) appBean.getAppInfoList());
                            } else {
                                typeAAdapter.setList(new ArrayList<FirstPageInfo>());
                            }
                            ivPlaceholder.setVisibility(View.GONE);
                        } else {
                            // Position n maps to orgList index n-1. orgList and appBean are the
                            // final values captured from this bind.
                            AppGroupsBean org = orgList.get(tab.getPosition() - 1);
                            // An empty group clears the grid and shows the placeholder.
                            if (org.getAppInfoList() != null && org.getAppInfoList().size() > 0) {
                                typeAAdapter.setList((ArrayList<FirstPageInfo>) org.getAppInfoList());
                                if (org.getAppInfoList().size() <= 4) {
                                    ivPlaceholder.setVisibility(View.VISIBLE);
                                } else {
                                    ivPlaceholder.setVisibility(View.GONE);
                                }
                            } else {
                                typeAAdapter.setList(new ArrayList<FirstPageInfo>());
                                ivPlaceholder.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        setTabLine(titleTab);
    }


    private View getTabTitleView(String title) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.text);
        tv.setText(title);
        return view;
    }


    /**
     * Uses reflection on the private TabLayout fields mTabStrip and mTextView to make each tab as
     * wide as its text, with 15dp margins on both sides. If a field is missing, the exception is
     * printed and later tabs keep their default layout, while any tab handled before the failure
     * keeps its change.
     */
    private void setTabLine(TabLayout tab) {
        Field mTabStripField = null;
        try {
            mTabStripField = tab.getClass().getDeclaredField("mTabStrip");
            mTabStripField.setAccessible(true);
            LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tab);

            // 设置线的宽度距离
            int dp10 = DensityUtil.dip2px(mContext, 15);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);
                Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                mTextViewField.setAccessible(true);
                TextView mTextView = (TextView) mTextViewField.get(tabView);
                tabView.setPadding(0, 0, 0, 0);

                // 因为想要的效果是字多宽线就多宽，所以测量mTextView的宽度
                int width = mTextView.getWidth();
                // Before the first layout the width is 0, so the text is measured with measure(0,
                // 0), which passes UNSPECIFIED on both sides and yields the text's natural width.
                if (width == 0) {
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }

                // 设置tab左右间距 注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = width;
                params.leftMargin = dp10;
                params.rightMargin = dp10;
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
