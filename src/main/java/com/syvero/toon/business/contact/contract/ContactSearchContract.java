/*
 * Declares a presenter type that adds nothing to the base presenter; the list search screen's view
 * takes it as its presenter type.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.common.base.IBasePresenter;

/**
 * The contact search: the presenter the search screens are handed.
 */
public interface ContactSearchContract {

    interface Presenter extends IBasePresenter {
    }
}
