/*
 * Splits the more-services screen into model, view and presenter roles. Presenter.loadData and
 * Model.getMoreServiceData share one int type parameter, so a caller can hand the type straight
 * through. The view shows app group lists, and openServeItem acts on one FirstPageInfo entry.
 */
package com.syvero.toon.business.homepageround.contract;

import com.syvero.toon.business.homepageround.bean.AppGroupsBean;
import com.syvero.toon.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.dao.entity.FirstPageInfo;

import java.util.List;

import rx.Observable;

/**
 * 用户首页更多服务JC
 */
public interface CustomAllServeContract {

    interface Model {

        Observable<MoreServiceResponse> getMoreServiceData(int type);

    }

    interface View extends IBaseExtraView<CustomAllServeContract.Presenter> {

        void showAllServe(List<AppGroupsBean> list);

        void showReminderDialog();

    }

    interface Presenter extends IBasePresenter {

        void loadData(int type);

        void openServeItem(FirstPageInfo firstPageInfo);
    }

}
