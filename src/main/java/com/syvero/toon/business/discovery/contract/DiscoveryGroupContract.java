/*
 * Splits the group discovery screen into a view that receives four lists and a presenter that
 * handles taps. DiscoveryGroupPresenter loads the data and calls the view.
 */
package com.syvero.toon.business.discovery.contract;

import com.syvero.toon.business.discovery.bean.DiscoveryGroupHotBean;
import com.syvero.toon.business.discovery.bean.DiscoveryGroupMenuBean;
import com.syvero.toon.business.discovery.bean.DiscoveryGroupRankBean;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

/**
 * MVP contract of the group discovery screen: category menu, hot groups, active-group ranking and nearby groups.
 */
public interface DiscoveryGroupContract {

    /**
     * DiscoveryGroupPresenter makes all four update calls together, on the main thread, after each
     * load, including a load that failed.
     */
    interface View extends IBaseView<Presenter> {

        void updateMenuNodeView(List<DiscoveryGroupMenuBean> menuBeanList);

        void updateHotGroup(List<DiscoveryGroupHotBean> hotBeanList);

        void updateRankGroup(List<DiscoveryGroupRankBean> rankBeanList);

        void updateNearbyGroup(List<DiscoveryListBean> discoveryBeanList);
    }

    interface Presenter extends IBasePresenter {

        /**
         * DiscoveryGroupPresenter opens the search provider in the discovery scene. If no provider
         * is found, it does nothing.
         */
        void openVicinitySearchActivity();

        void moreViewClick();

        /**
         * Opens a "toon://" target or a web page with the app it belongs to.
         */
        void onRedirectTargetClick(String redirectTarget, String appId);

        /**
         * Opens the group card of this feed id.
         */
        void openFrameGroup(String feedId);
    }
}
