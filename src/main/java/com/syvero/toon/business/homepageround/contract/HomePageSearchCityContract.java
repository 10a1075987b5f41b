/*
 * Ties city search together: Presenter.SearchCityData takes a city string, Model.SearchCityList
 * takes no argument and emits a SelectCity list, and View.showListViewData displays such a list.
 */
package com.syvero.toon.business.homepageround.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.dao.entity.SelectCity;

import java.util.List;

import rx.Observable;

public interface HomePageSearchCityContract {
    interface Model {
        Observable<List<SelectCity>> SearchCityList();
    }

    interface View extends IBaseView<Presenter> {
        void showListViewData(List<SelectCity> mInfo);

    }

    interface Presenter extends IBasePresenter {
        void SearchCityData(String city);
    }
}
