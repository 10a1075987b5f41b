/*
 * Declares the view and presenter roles for a card workbench screen, plus an empty model role. The
 * view side takes ready beans for card, staff and company content, and an app list together with
 * its click listener. The presenter side starts through loadData with three string settings and
 * answers user actions such as opening the card editor, the brief or the QR code. App lists are
 * requested through getAppPluginData or the paged getAppRecommendList, and the presenter's
 * showAppPluginData returns the adapter it builds for such a list.
 */
package com.syvero.toon.business.frame.contract;

import android.widget.AdapterView;

import com.syvero.toon.business.frame.adapter.MyFrameAppPluginAdapter;
import com.syvero.toon.business.frame.bean.CardSFViewBean;
import com.syvero.toon.business.frame.bean.CompanySFViewBean;
import com.syvero.toon.business.frame.bean.StaffSFViewBean;
import com.syvero.toon.business.frame.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

/**
 * Groups the three roles as nested interfaces, so callers refer to them as
 * CardSFFrameContract.View and so on.
 */
public interface CardSFFrameContract {
    /**
     * Declares no members, so nothing here constrains a model implementation.
     */
    interface Model {
    }

    /**
     * Binds the view to this contract's Presenter through the generic parameter of IBaseExtraView.
     */
    interface View extends IBaseExtraView<Presenter> {
        /**
         * 显示名片浏览界面数据
         *
         * @param viewBean
         */
        void showCardViewData(CardSFViewBean viewBean);

        /**
         * 显示员工浏览界面数据
         *
         * @param viewBean
         */
        void showStaffViewData(StaffSFViewBean viewBean);

        /**
         * 显示应用列表
         *
         * @param list
         * @param onItemClickListener
         */
        void showAppPluginData(List<?> list, AdapterView.OnItemClickListener onItemClickListener);


        /**
         * 设置动画效果
         */
        void setAnimationStatus();

        /**
         * 展示公司界面数据
         * @param data
         */
        void showCompanyData(CompanySFViewBean data);
    }

    /**
     * Extends IBasePresenter; updateCardData takes feedId and beVisitFeedId together with a
     * WorkbenchDismissCallBack.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 初始化展示工作台数据（包括设置选中项和展示）
         */
        void loadData(String frameStatus, String frameUserType, String frameLayoutStyle);

        /**
         * 打开名片编辑界面
         */
        void openCardSetting(String feedId);

        /**
         * 打开名片简介
         *
         * @param profileUrlType
         */
        void openCardBrief(String profileUrlType);

        /**
         * 设置背景图片信息
         */

        void updateCardBackgroundInfo(String backgroundPath);

        /**
         * 设置头像信息
         */
        void updateCardHeadInfo(String headPath);

        /**
         * 显示应用列表数据
         *
         * @param data
         * @param isFirst
         */

        MyFrameAppPluginAdapter showAppPluginData(List<?> data, boolean isFirst);

        /**
         * 刷新名片和员工数据
         */
        void updateCardData(String feedId, String beVisitFeedId, WorkbenchDismissCallBack mWorkbenchDismissCallBack);

        /**
         * 设置编辑动画效果
         */
        void openCardCompile();

        /**
         * 获取应用
         */
        void getAppPluginData(String worksLayoutStyle, String worksPlugin,
                              String quickView, String customItem);

        /**
         * 获取推荐应用
         * @param worksLayoutStyle
         * @param worksPlugin
         * @param quickView
         * @param customItem
         */
        void getAppRecommendList(String worksLayoutStyle, String worksPlugin,
                                 String quickView, String customItem, int pager,List<Object> list);
        /**
         * 打开二维码
         */
        void openQRCode();

        /**
         * 清除工作台涉及的数据
         */
        void clearData();
    }
}
