/*
 * Declares create and update of a card's recommended app as Observables of a bare Object, so a
 * caller learns only success or failure and picks threads when it subscribes.
 */
package com.syvero.toon.hybrid.apps.contract;

import com.syvero.toon.common.toontnp.plugin.TNPCreateToonAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPUpdateToonAppInput;

import rx.Observable;

/**
 * Adding or editing a recommended (toon) app of a card: the model creates or updates it.
 */
public interface AddRecommendContract {

    interface Model {

        Observable<Object> createToonApp(TNPCreateToonAppInput input);

        Observable<Object> updateToonApp(TNPUpdateToonAppInput input);
    }
}
