/*
 * Pairs the skin screen's view and presenter. The presenter supplies the skin list, shows and
 * hides a progress dialog around loading, and calls updateBean when the skin in use or the list
 * changes.
 */
package com.syvero.user.skin.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.user.skin.bean.DesktopResBean;

import java.util.List;

/**
 * Changing the desktop skin: the skins on offer (the default one first) and the one in use.
 */
public interface SkinContract {

    interface View extends IBaseView<Presenter> {
        /**
         * isHide is passed through to the dialog; SkinPresenter passes true when loading starts.
         */
        void showDialog(boolean isHide);

        void dismissDialog();

        void setShowDataList(List<DesktopResBean> skinBeanList);

        /**
         * The skins' state changed (another one is in use): redraw them.
         */
        void updateBean();
    }

    interface Presenter extends IBasePresenter {
        void init();

        void onResume();

        void onPause();

        void setSkinBeanList(List<DesktopResBean> list);

        void clickItem(int position);
    }
}
