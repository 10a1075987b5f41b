/*
 * Declares the presenter and view pair for the about screen. The presenter builds the setting list
 * and version string and opens the protocol pages, while the view shows the build version and
 * reacts to item clicks.
 */
package com.syvero.toon.user.setting.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.user.TNPUserCommonSettingItem;

import java.util.List;

public interface AboutToonContract {

    interface Presenter extends IBasePresenter {

        List<TNPUserCommonSettingItem> getListData();

        void setVersionInfo();

        void openNewFunctionIntroduction();

        void openUserProtocolToon();

        void openServiceUserProtocolToon();
    }

    interface View extends IBaseExtraView<Presenter> {

        void setBuildVersion(String buildVersion);

        void onItemClick(int position);

        void isShowView();
    }

}
