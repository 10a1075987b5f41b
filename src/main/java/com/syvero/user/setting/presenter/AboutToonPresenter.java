/*
 * Lets the user module build the toon module's about-screen presenter from a plain IBaseView.
 */
package com.syvero.user.setting.presenter;

import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.user.setting.contract.AboutToonContract;

/**
 * The "about" screen's presenter as the user module names it: the toon module's AboutToonPresenter,
 * made from the screen (an AboutToonContract.View).
 */
public class AboutToonPresenter extends com.syvero.toon.user.setting.presenter.AboutToonPresenter {

    public AboutToonPresenter(IBaseView view) {
        // The cast throws ClassCastException when the view does not implement
        // AboutToonContract.View.
        super((AboutToonContract.View) view);
    }
}
