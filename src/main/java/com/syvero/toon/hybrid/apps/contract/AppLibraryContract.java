/*
 * Ties the app library screen's view, presenter and model together. The presenter receives the
 * opening values, the model returns a list of AppLibraryBean through a ToonModelListener, and the
 * view shows such lists with showAddData.
 */
package com.syvero.toon.hybrid.apps.contract;

import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.plugin.TNPGetAppInfoInput;
import com.syvero.toon.hybrid.apps.bean.AppLibraryBean;

import java.util.List;

/**
 * The app library screen (MyAppLibraryActivity): lists the apps a card may add and opens one or a nested group.
 */
public interface AppLibraryContract {

    interface View extends IBaseExtraView<Presenter> {

        void setAddVisibility(int visibility);

        void showAddData(List<AppLibraryBean> listData);
    }

    interface Presenter extends IBasePresenter<View> {

        void getIntentData(String title, String backTitle, String feedId, String cardFeedId, String source, String comId,
                           String adminAccount);

        void setAppLibraryList();

        void setSecondAppLibraryList(AppLibraryBean appBean);

        /**
         * Takes the exact parameters of AdapterView.OnItemClickListener.onItemClick, so a list
         * click can be passed straight on. android.view.View is written out in full because the
         * nested View interface hides the imported one inside this contract.
         */
        void onAppLibraryItemClick(AdapterView<?> parent, android.view.View view, int position, long id);
    }

    interface Model {

        void getListApp(TNPGetAppInfoInput inputForm, ToonModelListener<List<AppLibraryBean>> modelListener);
    }
}
