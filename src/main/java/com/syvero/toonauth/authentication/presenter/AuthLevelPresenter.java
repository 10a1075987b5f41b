/*
 * Loads e-card icons for the levels screen and hands them to its view. onDestroyPresenter cancels
 * the pending request and drops the view reference, so a reply that arrives later is ignored.
 */
package com.syvero.toonauth.authentication.presenter;

import com.syvero.toon.business.authentication.model.AuthenticationModel;
import com.syvero.toonauth.authentication.contract.AuthLevelContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the user's e-card icons for the Beijing real-name levels screen.
 */
public class AuthLevelPresenter implements AuthLevelContract.Presenter {

    private AuthLevelContract.View mView;
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    public AuthLevelPresenter(AuthLevelContract.View view) {
        mView = view;
    }

    @Override
    public void queryEcardStatus(String appId, String toonNo) {
        // Uses the toon module's AuthenticationModel, imported from the business package, not this
        // module's own. The query runs on an io thread and is delivered on the main thread.
        mSubscription.add(new AuthenticationModel().queryEcardStatus(toonNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cards -> {
                    // A null reply or a null list leaves the screen as it is rather than clearing
                    // it.
                    if (mView != null && cards != null && cards.getEcardIconsInfoList() != null) {
                        mView.refreshCardIcon(cards.getEcardIconsInfoList());
                    }
                }, e -> {
                    if (mView != null) {
                        mView.showErrorMsg(e.getMessage());
                    }
                }));
    }

    @Override
    public void onDestroyPresenter() {
        mSubscription.unsubscribe();
        mView = null;
    }
}
