/*
 * Mirrors CustomAllServeContract for MC users: the same model call by int type, the same loadData
 * and openServeItem presenter calls and a view that shows app group lists. The view here adds
 * ShownetStatus.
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
 * MC用户更多服务JC
 */
public interface MCAllServeContract {

    interface Model {

        Observable<MoreServiceResponse> getMoreServiceData(int type);

    }

    interface View extends IBaseExtraView<Presenter> {

        void showAllServe(List<AppGroupsBean> list);

        void ShownetStatus();

        void showReminderDialog();
    }

    interface Presenter extends IBasePresenter {

        void loadData(int type);

        void openServeItem(FirstPageInfo firstPageInfo);
    }

}
