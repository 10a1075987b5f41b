/*
 * Declares the view and presenter roles for a single card page of the workbench, plus an empty
 * model role. The view renders card fields one call at a time: background, avatar, titles, sex,
 * email and phone maps keyed by Integer, QR card, constellation, age and the auth-card variants.
 * It also hands its head, background, loading and root widgets to callers through getters. The
 * presenter starts from initCardData with a feed id and answers edit, image, brief, QR and share
 * actions. Both roles have a refresh that takes a WorkBenchIntentBean, and the view's
 * updatePageData mirrors the presenter's updateCardData parameters.
 */
package com.syvero.toon.business.frame.contract;

import android.widget.AdapterView;
import android.widget.ImageView;

import com.syvero.toon.business.frame.adapter.MyFrameAppPluginAdapter;
import com.syvero.toon.business.frame.bean.WorkBenchIntentBean;
import com.syvero.toon.business.frame.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.card.TNPUserCardSelfIntrolLabel;
import com.syvero.toon.common.ui.view.ShapeImageView;

import java.util.HashMap;
import java.util.List;

/**
 * Nests the three roles so they are referenced as MyWorkBenchCardContract.View and so on.
 */
public interface MyWorkBenchCardContract {
    /**
     * Declares no members, so it places no demands on a model.
     */
    interface Model {
    }

    /**
     * Extends IBaseView, not the IBaseExtraView used by the sibling card contract, parameterised
     * with this contract's Presenter.
     */
    interface View extends IBaseView<Presenter> {
        /**
         * 展示背景图片
         */
        void showBackground(String backgroundPath);

        /**
         * 展示大头像
         */
        void showAvatar(String commonToggleId, String cardFeedId);

        /**
         * 展示标题
         */
        void showTitle(String title);

        /**
         * 展示二级标题
         */
        void showSubtitle(String subtitle);

        /**
         * 展示头像
         */
        void showSmallImageView(String commonToggleId, String cardFeedId);

        /**
         * 展示名片简介Tab数据
         */
        void showCardTable(List<TNPUserCardSelfIntrolLabel> list);

        /**
         * 展示性别
         */
        void showCardSex(String sex);

        /**
         * 展示邮箱
         */
        void showCardEmail(HashMap<Integer, String> emails);

        /**
         * 展示电话
         */
        void showCardPhone(HashMap<Integer, String> phones);

        /**
         * 二维码
         */
        void showCardNo(String qrCard);

        /**
         * 星座
         */
        void showCardConstellation(String constellation);

        /**
         * 展示age
         */
        void showCardAge(String age);


        /**
         * 展示会员卡的积分
         *
         * @param ID
         */
        void showAuthIntegral(String ID);

        /**
         * 展示会员卡的会员卡号
         *
         * @param No
         */
        void showAuthNo(String No);

        /**
         * 展示认证卡的性别
         *
         * @param sex
         */
        void showAuthSex(String sex);

        /**
         * 展示认证卡的生日，星座和年龄
         *
         * @param birth
         * @param sex
         * @param constellation
         */
        void showAuthBrith(String birth, String sex, String constellation);

        void showHeadViewHide();

        /**
         * 设置动画效果
         */
        void setAnimationStatus();


        /**
         * 显示应用列表
         *
         * @param list
         * @param onItemClickListener
         */
        void showAppPluginData(List<?> list, AdapterView.OnItemClickListener onItemClickListener);

        /**
         * 接收数据更新界面
         *
         * @param data
         */
        void refresh(WorkBenchIntentBean data);

        /**
         * 请求数据
         */
        void initView();

        /**
         * 结束页面关闭
         */
        void finishPage();
        /**
         * 刷新名片和员工数据
         */
        void updatePageData(String feedId, int refreshType, WorkbenchDismissCallBack workbenchDismissCallBack, boolean isHasAttention);

        /**
         * Exposes the head image as a ShapeImageView, so callers get that concrete widget type
         * rather than a plain ImageView.
         */
        ShapeImageView getHeadView();

        /**
         * Returns the widget itself rather than data, letting a caller act on it directly.
         */
        ImageView getBackgroundView();

        ImageView getLoadingView();
        /**
         * Written fully qualified because the nested interface named View shadows
         * android.view.View inside this contract.
         */
        android.view.View getView();
    }

    /**
     * Its updateCardData has the same parameter list as the view's updatePageData: feed id, int
     * refresh type, dismiss callback and the isHasAttention flag. openCardSetting takes that same
     * int refresh type.
     */
    interface Presenter extends IBasePresenter {

        /**
         * 初始化从adapter获取的第一组数据
         */
        void initCardData(String feedId);

        /**
         * 打开名片编辑界面
         */
        void openCardSetting(int refreshType);

        /**
         * 打开名片简介
         */
        void openCardBrief();

        /**
         * 设置头像信息
         */
        void openImageHead();

        /**
         * 设置背景图片信息
         */
        void openImageBackground();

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
        void updateCardData(String feedId, int refreshType, WorkbenchDismissCallBack workbenchDismissCallBack, boolean isHasAttention);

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
                                 String quickView, String customItem, int pager, List<Object> list);
        /**
         * 刷新数据(包括：名片，应用)
         */
        void refresh(WorkBenchIntentBean data);

        /**
         * 打开二维码
         */
        void openQRCode();

        /**
         * 动态
         */
        void openShareForMe();

        /**
         * 清除工作台涉及的数据
         */
        void clearData();
    }
}
