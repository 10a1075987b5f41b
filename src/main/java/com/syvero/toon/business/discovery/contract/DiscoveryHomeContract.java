/*
 * Pairs the discovery home view, which shows the modules and the network state, with a presenter
 * that loads the modules and turns taps into opened screens. DiscoveryHomePresenter calls the
 * view's update methods from one fetch result and then lays the modules out.
 */
package com.syvero.toon.business.discovery.contract;

import android.app.Activity;

import com.syvero.toon.business.discovery.bean.DiscoveryColumnBean;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeAboutFastBeans;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeBannerBean;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeConfigsBean;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeHotBeans;
import com.syvero.toon.business.discovery.bean.DiscoveryHotActivityBean;
import com.syvero.toon.business.discovery.bean.DiscoveryMasterBean;
import com.syvero.toon.business.discovery.bean.DiscoveryMenuLayoutBean;
import com.syvero.toon.business.discovery.bean.DiscoveryRecommendedGroupBean;
import com.syvero.toon.business.discovery.bean.DiscoveryServiceBean;
import com.syvero.toon.business.discovery.bean.DiscoveryTeacherBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

/**
 * MVP contract of the discovery home tab (MC version): the view shows the modules and the network state, the
 * presenter loads them and handles the menu, search and "more" taps.
 */
public interface DiscoveryHomeContract {

    interface View extends IBaseView<Presenter> {

        /**
         * DiscoveryHomePresenter passes the connectivity check's result at the start of init and
         * passes false when the fetch fails. So false covers both "no network" and "a failed
         * load".
         */
        void setNetWorkState(boolean isNetConnected);

        /**
         * The presenter starts search screens and opens app targets from this activity. It must
         * not return null while those calls run.
         */
        Activity getCurrentActivity();

        /**
         * DiscoveryHomePresenter calls this last, after all the update calls, with the same
         * configs list that updateListView received first.
         */
        void setDiscoveryHomeModel(List<DiscoveryHomeConfigsBean> configsBeens);

        void updateAppMenuView(List<DiscoveryColumnBean> columnBeens);

        void updateBannerView(List<DiscoveryHomeBannerBean> homeBannerBeen);

        /**
         * The title travels with the list because both come from the same fetch result.
         */
        void updateGroupView(List<DiscoveryRecommendedGroupBean> groupBeens, String title);

        void updateHotView(List<DiscoveryHomeHotBeans> hotBeans);

        /**
         * All six lists come from one result in one call.
         */
        void updateListView(List<DiscoveryHomeConfigsBean> configsBeens, List<DiscoveryHotActivityBean> activityBeens,
                            List<DiscoveryServiceBean> serviceBeens, List<DiscoveryTeacherBean> teacherBeens,
                            List<DiscoveryMasterBean> masterBeens, List<DiscoveryHomeAboutFastBeans> fastBeens);

        void updateMasterSexInfos(List<TNPFeed> list);

        boolean isAppOnForeground();
    }

    interface Presenter extends IBasePresenter {

        /**
         * Loads the modules (cached first, then from the server).
         */
        void init();

        /**
         * Opens the given search screen in the discovery scene.
         */
        void openSearchActivity(Class<? extends Activity> searchActivity);

        /**
         * Opens what a module's "more" button carries in its tag.
         */
        void moreViewClick(android.view.View view);

        /**
         * Opens a dynamic menu item.
         */
        void dynamicMenuClick(DiscoveryMenuLayoutBean menuBean);
    }
}
