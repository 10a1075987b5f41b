/*
 * Fetches search prompt suggestions for a keyword and type and hands each result to the callback
 * given at construction. getSearchPrompt builds the request input and passes the model's
 * observable to getSearchPromptContent. That method runs the request on an io thread, delivers on
 * the Android main thread and keeps the subscription so onDestroyPresenter can cancel it. Errors
 * and completion are ignored, so a failed request produces no callback at all.
 */
package com.syvero.toon.business.search.presenter;

import com.syvero.toon.business.search.bean.SearchPromptInput;
import com.syvero.toon.business.search.bean.SearchPromptOutput;
import com.syvero.toon.business.search.contract.SearchAdditionalContract;
import com.syvero.toon.business.search.model.SearchPromptModel;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchPromptPresenter implements SearchAdditionalContract.presenter {
    private SearchPromptPresenterCallBack callBack;
    private CompositeSubscription compositeSubscription;
    private SearchPromptModel model;
    private SearchPromptInput input;
    private String type = "*";
    private String key;

    public SearchPromptPresenter(SearchPromptPresenterCallBack callBack) {
        this.callBack = callBack;
        this.compositeSubscription = new CompositeSubscription();
        this.model = new SearchPromptModel();
    }

    @Override
    public void getSearchPrompt(String keys, String typeName) {
        // A fresh input is built on every call, so the keyword and type of an earlier call never
        // carry over.
        input = new SearchPromptInput();
        input.setKeyword(keys);
        input.setType(typeName);
        if (input != null){
            Observable<SearchPromptOutput> observable = model.search(input);
            getSearchPromptContent(observable);
        }
    }

    private void getSearchPromptContent(Observable<SearchPromptOutput> observable) {
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SearchPromptOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(SearchPromptOutput searchResultOutput) {
                        // With no callback set, the result is dropped.
                        if (callBack != null) {
                            callBack.getData(searchResultOutput);
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels every prompt request still in flight, so no result reaches the callback after
        // the presenter is destroyed.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        model = null;
        input = null;
    }


    /**
     * 定义一个接口，以此来把返回的数据回调用给activity
     *
     */
    public interface SearchPromptPresenterCallBack {
        void getData(SearchPromptOutput searchResultOutput);
    }
}
