/*
 * Declares a view and presenter pair where the presenter adds one operation: opening a search for
 * a given feed id from a context.
 */
package com.syvero.toon.message.notification.contract;

import android.content.Context;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

public interface MCBusinessNoticeMainContract {
    interface View extends IBaseView<Presenter> {
    }

    interface Presenter extends IBasePresenter<View> {
        void openSearch(String curMyFeedId, Context context);
    }
}
