/*
 * Searches the local city database by keyword off the main thread and passes the matching cities
 * to the view. An empty key, an empty or null result, or an error instead shows a one-item list
 * holding a placeholder city whose parent id is "1". The placeholder and its list are created once
 * and reused for every fallback.
 */
package com.syvero.toon.business.homepageround.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.business.homepageround.contract.HomePageSearchCityContract;
import com.syvero.toon.business.homepageround.models.SelectCityDB;
import com.syvero.toon.common.dao.entity.SelectCity;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomePageSearchCityPresenter implements HomePageSearchCityContract.Presenter {
    private final String TAG = HomePageSearchCityPresenter.class.getCanonicalName();
    private Context context;
    private HomePageSearchCityContract.View view;
    private CompositeSubscription mSubscriptions;
    /**
     * Reused for each fallback: it is cleared and refilled, so the view receives the same list
     * instance every time.
     */
    private List<SelectCity> tempList = new ArrayList<>();
    private SelectCity tempSelectCity;
    public HomePageSearchCityPresenter(HomePageSearchCityContract.View view) {
        this.view = view;
        this.context =view.getContext();
        mSubscriptions = new CompositeSubscription();
        tempSelectCity = new SelectCity();
        // The placeholder carries only this parent id and is shared by all fallback paths.
        tempSelectCity.setParentId("1");
    }

    @Override
    public void SearchCityData(final String key) {
        if(!TextUtils.isEmpty(key)){
            Observable.create(new Observable.OnSubscribe<List<SelectCity>>() {
                @Override
                public void call(Subscriber<? super List<SelectCity>> subscriber) {
                    // Because of subscribeOn, this database query runs on the IO scheduler.
                    List<SelectCity> listb = SelectCityDB.getInstance().SearchKeygetCityList(key);
                    subscriber.onNext(listb);
                    // The source emits a single list and never calls onCompleted, so the
                    // subscriber stays in the composite until onDestroyPresenter unsubscribes it.
                    mSubscriptions.add(subscriber);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<SelectCity>>() {
                        @Override
                        public void call(List<SelectCity> selectCities) {
                            // For example, a key with three matches shows those three cities. A
                            // key with no matches, or a null result, falls back to the placeholder
                            // list.
                            if(null != selectCities && selectCities.size() > 0){
                                view.showListViewData(selectCities);
                            }else{
                                tempList.clear();
                                tempList.add(tempSelectCity);
                                view.showListViewData(tempList);
                            }
                            return;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors are logged only at debug level, and the user sees the same
                            // placeholder list as for no matches.
                            ToonLog.log_d(TAG,throwable.toString());
                            tempList.clear();
                            tempList.add(tempSelectCity);
                            view.showListViewData(tempList);
                        }
                    });
        }else{
            tempList.clear();
            tempList.add(tempSelectCity);
            view.showListViewData(tempList);
        }

    }

    @Override
    public void onDestroyPresenter() {
        if(mSubscriptions != null){
            mSubscriptions.unsubscribe();
        }
        // The list and the placeholder are released after the pending searches are cancelled.
        tempList = null;
        tempSelectCity = null;
    }
}
