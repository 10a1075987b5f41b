/*
 * Declares two ways to fetch the icons a link may use, each icon a String: a listener form with no
 * input, and an Observable form taking a TNPGetListIconInput.
 */
package com.syvero.toon.hybrid.apps.contract;

import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.plugin.TNPGetListIconInput;

import java.util.List;

import rx.Observable;

/**
 * Choosing a link's icon: the model lists the icons the server offers.
 */
public interface LinkIconChooseContract {

    interface Model {

        void getListIcon(ToonModelListener<List<String>> modelListener);

        Observable<List<String>> getListIcon(TNPGetListIconInput inputForm);
    }
}
