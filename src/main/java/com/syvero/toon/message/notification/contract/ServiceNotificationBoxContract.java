/*
 * Defines the view–presenter–model contract for the service notification box. The Presenter loads
 * and pages messages for the sessions given to it and pushes them to the View, while the Model
 * supplies them as an RxJava Observable.
 */
package com.syvero.toon.message.notification.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.message.notification.bean.ServiceBoxMessage;
import com.solvotec.tnim.session.CTNSession;

import java.util.List;

import rx.Observable;

public interface ServiceNotificationBoxContract {

    interface View extends IBaseView<Presenter> {
        void onRefreshList(List<ServiceBoxMessage> data);

        void onLoadMore(List<ServiceBoxMessage> data);

        void onShowEmptyView();
    }


    interface Presenter extends IBasePresenter<View> {
        void loadData();

        /**
         * timeTag is a timestamp marking where the next page starts, matching the timestamp
         * argument that loadServiceBoxMessage takes together with pageCount.
         */
        void loadMore(long timeTag);

        void updateUnreadCount();

        void setServiceSessions(List<CTNSession> sessionList);
    }

    interface Model {
        Observable<List<ServiceBoxMessage>> loadServiceBoxMessage(List<CTNSession> sessionList, long timestamp, int pageCount);
    }

}
