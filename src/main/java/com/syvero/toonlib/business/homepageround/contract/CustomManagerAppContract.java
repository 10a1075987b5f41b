/*
 * Declares the view and presenter for a screen that lists all app groups and saves a custom menu.
 * There is no Model interface, so data access sits behind the presenter.
 */
package com.syvero.toonlib.business.homepageround.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toon.common.dao.entity.FirstPageInfo;

import java.util.List;

public interface CustomManagerAppContract {


    interface View extends IBaseView<Presenter> {

        //加载失败
        void ShownetStatus();

        //更新app显示
        void ShowNativeApp();

        void showToast(String str);

        void showLoadingDialogs(boolean isShow);

        void dismissLoadingDialogs();

        //显示所有应用
        void showAllServe(List<AppGroupsBean> shortInfoBeans);
    }

    interface Presenter extends IBasePresenter {
        /**
         * 界面显示
         */
        void onShow();

        //跳转搜索
        void JumpSearch();

        //点击卡片
        void ListViewItemClick(FirstPageInfo appInfo);

        /**
         * Receives the full menu list in one call rather than one update per item.
         */
        public void uploadSelfMenu(List<FirstPageInfo> list);

        void loadLocalData();
    }
}
