/*
 * Declares the roles behind the user home page. The model exposes five observable sources: home
 * page data keyed by a timestamp string, the search hint text, life info, more services by type
 * and card icons. The view is a set of setters plus dialog, toast and network-state calls. The
 * presenter receives clicks, searches, approval actions, card and points jumps and page visibility
 * through onShow.
 */
package com.syvero.toon.business.homepageround.contract;

import com.syvero.toon.business.authentication.bean.AuthenticationCardBean;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.homepageround.bean.AppGroupsBean;
import com.syvero.toon.business.homepageround.bean.HomePageResponse;
import com.syvero.toon.business.homepageround.bean.LifeBean;
import com.syvero.toon.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toon.business.homepageround.bean.ScrollContentBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.dao.entity.FirstPageInfo;

import java.util.List;

import rx.Observable;

/**
 * 用户首页JC
 */
public interface CustomHomePageContract {

    interface Model {

        /**
         * The timeStamp argument has the same String type as HomePageResponse.timeStamp, so a
         * value read from one reply can be passed into the next request.
         */
        Observable<HomePageResponse> getHomePageData(String timeStamp);

        Observable<String> getNavSearchContent();

        Observable<LifeBean> getLifeInfo();

        Observable<MoreServiceResponse> getMoreServiceData(int type);

        Observable<AuthenticationCardBean> getcardIconsInfo();

    }

    interface View extends IBaseView<Presenter> {

        void setFirstPageInfo(List<AppGroupsBean> list);

        void setHeadViewBack(String url);

        void setWeatherInfo(LifeBean timeAndWeatherInfo);

        void ApproveingRemind();

        void showToast(String mess);

        void dismissLoadingDialogs();

        void showReminderDialog();

        void setNavSearchHint(String hint);

        void setSmartCityTypep(AppGroupsBean data);

        void ShownetStatus();

        /**
         * Takes the nested EcardIconsInfoListBean entries of AuthenticationCardBean, the same bean
         * that getcardIconsInfo emits.
         */
        void setMyCard(List<AuthenticationCardBean.EcardIconsInfoListBean> list);

        void showEcardStatusNotify(boolean hasExpireStatus);

        void setUserApproveStatus(TNPUserNewAuditInfo info);

        void setCityServeApp(AppGroupsBean mAppGroupsBean);

        void showLoadingDialogs(boolean isShow);

    }


    interface Presenter extends IBasePresenter {

        void getMoreService();

        void ListViewItemClick(FirstPageInfo info);

        void JumpSearch();

        void JumpGoApprove();

        void JumpmoreApp(int type);

        void setRefreshFrameReceiver();

        void scrollContentClick(ScrollContentBean mScrollContentBean);

        void JumpTypeFragment(String parentCode, String title);

        void onShow();

        void updateAuthStatus();

        void jumpCardAllinOne(String eCardId, String templateType);

        /**
         * All three arguments are strings, in order url, code, title, so swapping two of them
         * still compiles.
         */
        void jumpCityPointsUrl(String url, String code, String title);

        void JumpToApprove(TNPUserNewAuditInfo info);

    }
}
