/*
 * Pairs a keyword-input callback with a presenter that fetches suggestion words for a given search
 * type and keyword.
 */
package com.syvero.toon.business.search.contract;

import com.syvero.toon.common.base.IBasePresenter;

public interface SearchAdditionalContract {

    /**联想词相关*/
    interface SearchPrompt{
        /**获取联想词*/
        void getEditInput(String keyWord);
    }


    interface presenter extends IBasePresenter {

        /**获取联想词*/
        void getSearchPrompt(String searchType, String keyWord);
    }
}
