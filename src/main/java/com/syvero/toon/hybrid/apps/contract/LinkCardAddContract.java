/*
 * Declares the model call that lists the apps a card may add, returned as an Observable list of
 * TNPGetAppInfoOutput for the caller to subscribe to.
 */
package com.syvero.toon.hybrid.apps.contract;

import com.syvero.toon.common.toontnp.plugin.TNPGetAppInfoInput;
import com.syvero.toon.common.toontnp.plugin.TNPGetAppInfoOutput;

import java.util.List;

import rx.Observable;

/**
 * Adding an app to a card: the model lists the apps that may be added.
 */
public interface LinkCardAddContract {

    interface Model {

        Observable<List<TNPGetAppInfoOutput>> getListApp(TNPGetAppInfoInput inputForm);
    }
}
