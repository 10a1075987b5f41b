/*
 * Contract for a set-up list screen whose presenter supplies TNPUserCommonSettingItem rows and
 * opens skin, address and consult pages, with the view reporting clicks by position.
 */
package com.syvero.toon.user.setting.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.user.TNPUserCommonSettingItem;

import java.util.List;

public interface SetUpContract {

    interface Presenter extends IBasePresenter {

        List<TNPUserCommonSettingItem> getListData();

        void openPersonalSkin();

        void openPersonalAddress();

        void openPersonalConsult();
    }

    interface View extends IBaseExtraView<Presenter> {

        void onItemClick(int position);
    }

}
