/*
 * Drives a notification box list: the view hands the presenter a list of sessions and then asks
 * for the first page or a further page. The presenter fetches those messages from the model on an
 * IO thread and delivers them to the view on the Android main thread. The session list is the only
 * shared state, so setServiceSessions must be called before loadData or loadMore. A first page
 * replaces the whole list through onRefreshList, while each later page is appended through
 * onLoadMore.
 */
package com.syvero.toon.message.notification.presenter;

import com.syvero.toon.message.notification.bean.ServiceBoxMessage;
import com.syvero.toon.message.notification.contract.ServiceNotificationBoxContract;
import com.syvero.toon.message.notification.model.ServiceNotificationBoxModel;
import com.solvotec.tnim.session.CTNSession;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ServiceNotificationBoxPresenter implements ServiceNotificationBoxContract.Presenter {

    private ServiceNotificationBoxContract.Model model;
    private ServiceNotificationBoxContract.View view;

    /**
     * Maximum number of messages asked for in one fetch; the first page and every later page use
     * the same size.
     */
    private static final int pageSize = 30;

    /**
     * Set from outside and read on every load; the field keeps the caller's list object, so later
     * changes the caller makes to it affect the next fetch.
     */
    private List<CTNSession> serviceSessions;


    public ServiceNotificationBoxPresenter(ServiceNotificationBoxContract.View view) {
        this.view = view;
        this.model = new ServiceNotificationBoxModel();
    }


    @Override
    public void setServiceSessions(List<CTNSession> sessions) {
        this.serviceSessions = sessions;
    }

    @Override
    public void onDestroyPresenter() {

    }

    @Override
    public void updateUnreadCount() {

    }

    @Override
    public void loadData() {
        // With no sessions there is nothing to query, so the view is told to show its empty state
        // and the model is never called.
        if (serviceSessions == null || serviceSessions.isEmpty()) {
            if (view != null) {
                view.onShowEmptyView();
            }
            return;
        }
        // Passes 0 as the start for the first page, where loadMore passes the smallest sequence id
        // already shown.
        model.loadServiceBoxMessage(serviceSessions,0, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ServiceBoxMessage>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed; the view gets no callback, so it keeps
                        // whatever it showed before.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<ServiceBoxMessage> ctnMessages) {
                        if (view != null) {
                            view.onRefreshList(ctnMessages);
                        }
                    }
                });
    }

    @Override
    public void loadMore(long minSequenceId) {
        // Unlike loadData, an unset or empty session list ends quietly here and leaves the current
        // list untouched.
        if (serviceSessions == null || serviceSessions.isEmpty()) {
            return;
        }
        model.loadServiceBoxMessage(serviceSessions,minSequenceId, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ServiceBoxMessage>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<ServiceBoxMessage> ctnMessages) {
                        if (view != null) {
                            view.onLoadMore(ctnMessages);
                        }
                    }
                });
    }
}
