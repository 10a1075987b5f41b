/*
 * Declares the model call that saves a recommended app with its new icon, as an Observable the
 * caller subscribes to.
 */
package com.syvero.toon.hybrid.apps.contract;

import com.syvero.toon.common.toontnp.plugin.TNPUpdateToonAppInput;

import rx.Observable;

/**
 * Changing the icon of a recommended (toon) app: the model saves the app with its new icon.
 */
public interface ChangeAvatarForAppContract {

    interface Model {

        Observable<Object> updateToonApp(TNPUpdateToonAppInput input);
    }
}
