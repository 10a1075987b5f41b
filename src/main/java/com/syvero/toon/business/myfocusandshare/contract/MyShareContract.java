/*
 * Declares the like model: one call that turns a FavourInput page request into an Observable of
 * the whole FavourResult.
 */
package com.syvero.toon.business.myfocusandshare.contract;

import com.syvero.toon.business.myfocusandshare.bean.FavourResult;
import com.syvero.toon.business.myfocusandshare.input.FavourInput;

import rx.Observable;

/**
 * The likes of a post: one page of the cards that liked it, with the total.
 */
public interface MyShareContract {

    interface Model {
        Observable<FavourResult> getNewFavourList(FavourInput input);
    }
}
