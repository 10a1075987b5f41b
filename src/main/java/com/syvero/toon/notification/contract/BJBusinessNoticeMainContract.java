/*
 * Binds the business notice main screen's view to a presenter whose one action opens a search for
 * a given feed id.
 */
package com.syvero.toon.notification.contract;

import android.content.Context;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

public interface BJBusinessNoticeMainContract {
    interface View extends IBaseView<Presenter> {

    }

    interface Presenter extends IBasePresenter<View> {

        void openSearch(String myFeedId, Context context);
    }

}
