/*
 * The view and presenter pair of the levels screen. The presenter queries the e-card status and
 * answers through the view, either with the icon list to redraw or with an error message.
 */
package com.syvero.toonauth.authentication.contract;

import com.syvero.toon.business.authentication.bean.AuthenticationCardBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

/**
 * The Beijing real-name levels screen: the user's e-cards under the levels.
 */
public interface AuthLevelContract {

    interface View extends IBaseView<Presenter> {
        void showErrorMsg(String errorMsg);

        void refreshCardIcon(List<AuthenticationCardBean.EcardIconsInfoListBean> list);
    }

    interface Presenter extends IBasePresenter {
        /**
         * The e-card icons of the user (toonNo) in the e-card app (appId).
         */
        void queryEcardStatus(String appId, String toonNo);
    }
}
