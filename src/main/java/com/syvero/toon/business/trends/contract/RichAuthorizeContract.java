/*
 * Declares a minimal MVP contract for an authorize screen, where the presenter has only init and
 * the view adds nothing to IBaseExtraView.
 */
package com.syvero.toon.business.trends.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface RichAuthorizeContract {

    interface Presenter extends IBasePresenter {
        void init();
    }

    interface View extends IBaseExtraView<Presenter> {

    }
}
