/*
 * Declares a presenter that requests search prompts for a URL and input text, and a separate
 * callback that takes a search input string.
 */
package com.syvero.toon.business.discovery.contract;

import com.syvero.toon.common.base.IBasePresenter;

public interface SearchAdditionalContract {

    interface SearchPrompt {
        void getEditInput(String searchInput);
    }

    interface presenter extends IBasePresenter {
        void getSearchPrompt(final String url, final String searchInput);
    }
}
