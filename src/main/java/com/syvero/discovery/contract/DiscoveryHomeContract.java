package com.syvero.discovery.contract;

import android.app.Activity;

import com.syvero.discovery.bean.DiscoveryHomeInput;
import com.syvero.discovery.bean.DiscoveryResultBean;
import com.syvero.toon.business.discovery.bean.DiscoveryColumnBean;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeAboutFastBeans;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeBannerBean;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeConfigsBean;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeHotBeans;
import com.syvero.toon.business.discovery.bean.DiscoveryHotActivityBean;
import com.syvero.toon.business.discovery.bean.DiscoveryMasterBean;
import com.syvero.toon.business.discovery.bean.DiscoveryRecommendedGroupBean;
import com.syvero.toon.business.discovery.bean.DiscoveryServiceBean;
import com.syvero.toon.business.discovery.bean.DiscoveryTeacherBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

import rx.Observable;

/**
 * MVP contract for the discovery home page: the View renders modules, the Model fetches them, the
 * Presenter handles clicks and reporting.
 */
public interface DiscoveryHomeContract {
    interface View extends IBaseView<Presenter> {

        /**
         * 设置页面状态，是否显示网络等无网络状态占位符
         * @param isNetWorkError 是否无网络
         */
        void setViewState(boolean isNetWorkError);

        /**
         * 更换搜索框状态
         * @param toChange 是否改变搜索框状态
         */
        void changeSearchBar(Boolean toChange);

        /**
         * 获取当前顶部Activity Context
         * @return
         */
        Activity getCurrentActivity();

        /**
         * Receives the module layout (which modules appear and in what order) before the
         * per-module update calls fill them.
         */
        void setDiscoveryHomeModel(List<DiscoveryHomeConfigsBean> discoveryHomeModel);

        /**
         * 更新应用导航模块VIEW
         * @param listBean 应用导航Bean对象
         */
        void updateAppMenuView(List<DiscoveryColumnBean> listBean);

        /**
         * 更新轮播模块VIEW
         * @param listBean 轮播Bean对象
         */
        void updateBannerView(List<DiscoveryHomeBannerBean> listBean);

        /**
         * 更新推荐群组模块VIEW
         * @param listBean 推荐群组Bean对象
         */
        void updateGroupView(List<DiscoveryRecommendedGroupBean> listBean, String exhibitionTitle);

        /**
         * 更新大家都在找模块VIEW
         * @param listBean 大家都在找模块Bean对象
         */
        void updateHotView(List<DiscoveryHomeHotBeans> listBean);

        /**
         * 更新发现主页其余模块VIEW
         * @param configsBean 模块排列Bean对象
         * @param activityBeans 热门活动Bean对象
         * @param serviceBeans 优选服务Bean对象
         * @param teacherBeans 特惠体验Bean对象
         * @param masterBeans 发现大师Bean对象
         * @param aboutFastBeans 猜你喜欢Bean对象
         */
        void updateListView(List<DiscoveryHomeConfigsBean> configsBean, List<DiscoveryHotActivityBean> activityBeans, List<DiscoveryServiceBean> serviceBeans
                , List<DiscoveryTeacherBean> teacherBeans, List<DiscoveryMasterBean> masterBeans, List<DiscoveryHomeAboutFastBeans> aboutFastBeans);

        /**
         * 检测是否活着
         * @return
         */
        boolean isAppOnForeground();
    }

    /**
     * Returns an Observable, so the request runs only when it is subscribed and any error reaches
     * the subscriber.
     */
    interface Model {
        /**
         * 获取发现主页所有模块
         * @param input 入参
         * @return 返回发现主页model Bean对象
         */
        Observable<DiscoveryResultBean> getFindPage(DiscoveryHomeInput input);
    }

    interface Presenter extends IBasePresenter {
        /**
         * 更多按钮点击行为
         * @param view 按钮View
         */
        void moreViewClick(android.view.View view);

        /**
         * 打开搜索页
         */
        void openSearchActivity();

        /**
         * 搜索语音
         */
        void voiceSearch();

        /**
         * 跳转协议
         * @param type 按钮类型
         * @param context 按钮上下文
         * @param key 关键字
         * @param view 点击View
         */
        void jumpHtml(final String type,final String context,final String key,Object view);

        /**
         * 发现数据行为采集
         * @param actionId 模块ID
         * @param actionResult 行为
         * @param extendInfo 扩展信息
         */
        void BehaviorRecord(final String actionId,final String actionResult,final String extendInfo);

        /**
         * 初始化
         */
        void init();
    }
}
