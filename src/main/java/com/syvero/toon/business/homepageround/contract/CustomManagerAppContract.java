/*
 * Pairs a view and a presenter for app management, with no model role. The view calls cover app
 * group lists, ShowNativeApp, loading and network state and toasts, and the presenter takes item
 * clicks, search and onShow.
 */
package com.syvero.toon.business.homepageround.contract;

import com.syvero.toon.business.homepageround.bean.AppGroupsBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.dao.entity.FirstPageInfo;

import java.util.List;

/**
 * 用户首页应用管理JC
 */
public interface CustomManagerAppContract {

    interface View extends IBaseView<Presenter> {

        void showAllServe(List<AppGroupsBean> list);

        void ShowNativeApp();

        void dismissLoadingDialogs();

        void ShownetStatus();

        void showLoadingDialogs(boolean isShow);

        void showToast(String text);
    }

    interface Presenter extends IBasePresenter {

        void ListViewItemClick(FirstPageInfo info);

        void JumpSearch();

        void onShow();
    }
}
