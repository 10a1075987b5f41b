/*
 * Declares the MC user home page roles. The model fetches home page data with no timestamp
 * argument. The view holds data, header, approval, dialog and network calls, and the presenter
 * handles page show, item clicks, search, approval and navigation.
 */
package com.syvero.toon.business.homepageround.contract;

import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.homepageround.bean.AppGroupsBean;
import com.syvero.toon.business.homepageround.bean.HomePageResponse;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.dao.entity.FirstPageInfo;

import java.util.List;

import rx.Observable;

/**
 * MC用户首页JC
 */
public interface MCHomePageContract {

    interface Model {

        Observable<HomePageResponse> getHomePageData();

    }

    interface View extends IBaseView<Presenter> {

        void setShowData(List<AppGroupsBean> list);

        void setHeadViewBack(String url);

        void ApproveingRemind();

        void showToast(String mess);

        void showReminderDialog();

        void showLoadingDialogs(boolean isShow);

        void dismissLoadingDialogs();

        void ShownetStatus();

        void setUserApproveStatus(TNPUserNewAuditInfo info);

    }


    interface Presenter extends IBasePresenter {

        void onShow();

        void ListViewItemClick(FirstPageInfo info);

        void JumpSearch();

        void JumpGoApprove();

        void JumpmoreApp(int type);

        /**
         * Overloads JumpmoreApp(int) with a String path, so an int argument selects the other form
         * and a String selects this one.
         */
        void JumpmoreApp(String path);

        void JumpTypeFragment(String parentCode, String title);

        void JumpToApprove(int ConfigType);


        void jumpHtml(String path, String mtoonId, int mStatus);
    }
}
