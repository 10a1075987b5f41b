/*
 * Links the card creation screen's view and presenter; the view's one duty here is opening friend
 * recommendations for a given feed id.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * Ties the card creation screen to its presenter.
 */
public interface CreateCardContract {

    interface Model {
    }

    interface View extends IBaseView<Presenter> {
        void openRecommendFriend(String feedId);

    }

    interface Presenter extends IBasePresenter {
    }
}
