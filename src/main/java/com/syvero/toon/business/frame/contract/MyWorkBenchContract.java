/*
 * Declares the view and presenter roles of the workbench pager over the user's cards, with an
 * empty model role. MyWorkBenchPresenter below implements the presenter: it keeps the ordered card
 * list, turns feed ids into page indexes for setViewPagerInit and setCurrentPage, and drives the
 * small image and the guide page on the view.
 */
package com.syvero.toon.business.frame.contract;

import android.app.Activity;

import com.syvero.toon.business.frame.bean.WorkBenchIntentBean;
import com.syvero.toon.business.frame.bean.WorkBenchPersonalBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface MyWorkBenchContract {
    interface Model {
    }

    interface View extends IBaseExtraView<Presenter> {
        /**
         * 显示代表个人的第一组WorkBenchPersonal数据(名称，图片)
         *
         * @param list
         */
        void showWorkBenchPersonal(List<WorkBenchPersonalBean> list);

        /**
         * 设置ViewPager开始的位置
         * @param index
         */
        void setViewPagerInit(int index);

        void setViewPagePoint(int index);

        void showViewBackground(String backgroundUrl);

        void showSmallImage(String smallimageFeedId, String smallimageCommontoggleId);

        void setSmallImageVis(boolean isShow);

        void showGuidePage();

        void refreshView(WorkBenchIntentBean data);

        /**
         * viewIndex is a position in the presenter's card list, with own cards first and auth
         * cards after them.
         */
        void setCurrentPage(int viewIndex, boolean isAnim);

    }

    interface Presenter extends IBasePresenter {
        void workBenchShow();

        /**
         * The implementation below returns true when a freshly loaded card list holds the same
         * feed ids as the cached one.
         */
        boolean checkDateUpdate();

        /**
         * 初始化并显示个人数据（名称，图片）
         */
        void setWorkBenchPersonalList();

        /**
         * 刷新卡片数据
         */
        void setChoiceData();

        /**
         * 注册WorkBench刷新广播事件
         */
        void registerRefreshReceiver();

        /**
         * ViewPager页面切换
         *
         * @param feedId
         */
        void setCurrentPage(String feedId);

        void setCurrentPageForAnim(String feedId, boolean isAnim);

        /**
         * 获取当前页面的位置
         */
        int getIndexForCurrent();

        /**
         * 保存当前的feedId
         */
        void saveFeedId();

        void onPageCurrentScrolled(int index);

        void setCurrentFeedId(String currentFeedId);

        void setSmallImage(int index);

        void setView(MyWorkBenchContract.View view);

        void openAuthenticationInfo(Activity activity);

        void updateListData();

        /**
         * Reports a match through the static WorkBenchSettingConfig.IS_HAVE_SAVE flag instead of a
         * return value.
         */
        void cardListHaveTheFeed(String currentFeedId);

        void setActivityForResult(int requestCode);

        void refreshChoiceData();
    }
}
