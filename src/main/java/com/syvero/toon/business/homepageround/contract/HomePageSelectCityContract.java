/*
 * Covers choosing a city. The model emits a SelectCity list, and the view shows it between loading
 * dialogs and hands a chosen SelectCity to setResultToActivity. The presenter offers Refresh, a
 * jump to city search and onActivityResult.
 */
package com.syvero.toon.business.homepageround.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.dao.entity.SelectCity;

import java.util.List;

import rx.Observable;

public interface HomePageSelectCityContract {
    interface Model {
        Observable<List<SelectCity>> getCityList();
    }

    interface View extends IBaseView<Presenter> {
        void showToast(String msg);

        void showLoadingDialogs();

        void dismissLoadingDialogsa();

        void showListViewData(List<SelectCity> mInfo);

        void setResultToActivity(SelectCity item);
    }

    interface Presenter extends IBasePresenter {
        void Refresh();

        void jumpSearchCity();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
