/*
 * Defines the three roles of the home page screen in a model, view, presenter split. The Model
 * returns rx Observables for the background image, page data, weather, the more-service list, the
 * search hint and a state string. The Presenter handles user actions and lifecycle calls such as
 * onShow, and it pushes results into the View through the View's setters. The View also owns
 * loading, toast and refresh-finished feedback. Only interfaces are declared, so call order and
 * threading are decided by the classes that implement them.
 */
package com.syvero.toonlib.business.homepageround.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toonlib.business.homepageround.bean.ToplineBean;
import com.syvero.toon.common.dao.entity.FirstPageInfo;

import rx.Observable;

/**
 * 首页操作契约
 */
public interface CustomHomePageContract {

    /**
     * Every Model method returns an rx Observable, so each result arrives through a subscription
     * rather than as a return value.
     */
    interface Model {
        //背景图片
        Observable<BackgroundBean> getBackgroudImg();

        //页面信息
        Observable<HomePageResponse> getHomePageData(String param);

        //天气
        Observable<LifeBean> getLifeInfo();

        //更多服务
        Observable<MoreServiceResponse> getMoreServiceData(int num);

        //搜索提示内容
        Observable<String> getNavSearchContent();

        /**
         * Emits a raw String rather than a parsed bean, so any decoding is left to the subscriber.
         */
        Observable<String> getStateHomePage();
    }

    interface View extends IBaseView<Presenter> {
        //显示状态
        void ShownetStatus();

        void showToast(String str);

        void showLoadingDialogs(boolean isShow);

        void dismissLoadingDialogs();

        //下拉刷新完成
        void refreshComplete();

        //页面信息
        void setFirstPageInfo(HomePageResponse homePageInfo);

        //天气
        void setWeatherInfo(LifeBean lifeBean);

        //身份认证提醒
        void setUserApproveStatus(TNPUserNewAuditInfo status);

        void setNavSearchHint(String navTabBarHint);

        void setFromH5ForAuth(boolean authFromH5);

        void userRegister(String ecard);

        //设置背景
        void setHeadViewBack(BackgroundBean backbean);

        //设置升级认证
        void setUserApproveUpgrade(TNPUserNewAuditStatus upgradestatus);

        //刷新app
        void setRefush(boolean isneedrefush);

        //显示认证提醒对话框
        void ApproveingRemind();
    }

    /**
     * Every Presenter method returns void, so results must reach the screen through View setters
     * such as setFirstPageInfo or setWeatherInfo.
     */
    interface Presenter extends IBasePresenter {
        //跳转至搜索
        void JumpSearch();

        void JumpmoreApp(int num);

        void QueryMasterEcard();

        /**
         * 更新APP设置
         */
        void onShow(boolean isNeedRefresh, boolean isUpdateAuth);

        /**
         * 更多图标列表
         */
        void updateMoreServiceData();

        //跳转至认证说明页面
        void JumpGoApprove();

        /**
         * 设置刷新监听
         */
        void setRefreshFrameReceiver();

        //点击卡片
        void ListViewItemClick(FirstPageInfo appInfo);

        //跳转至认证页面
        void JumpToApprove(TNPUserNewAuditInfo statusInfo);

        //更新身份认证
        void updateAuthStatus();

        //进一步获取认证授权
        void getUserApproveInfo();

        void jumpToplineClick(ToplineBean toplineBean);

        /**
         * This method and the two jump methods after it take plain strings and ints, so any check
         * on addresses or flags is left to the implementation.
         */
        void jumpCardAllinOne(String appId, String openUrl);

        void jumpCityPointsUrl(String cityCodes, String wxAppUserName, String wxPathUrl);

        void jumpHtml(String title, String path, int isShowForWx, String wxAppUserName);
    }
}
