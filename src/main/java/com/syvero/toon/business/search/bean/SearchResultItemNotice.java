/*
 * Notice result item that wraps an INoticeBeanToSearchBean. Setting the wrapped bean also copies
 * its type onto the item.
 */
package com.syvero.toon.business.search.bean;

import com.syvero.toon.business.search.out.INoticeBeanToSearchBean;

public class SearchResultItemNotice extends SearchResultItemBaseType {

    private INoticeBeanToSearchBean iNoticeBeanToSearchBean;

    public void setiNoticeBeanToSearchBean(INoticeBeanToSearchBean iNoticeBeanToSearchBean) {
        this.iNoticeBeanToSearchBean = iNoticeBeanToSearchBean;
        // The field is assigned before getType is called, so passing null stores null and then
        // throws here.
        setType(iNoticeBeanToSearchBean.getType());
    }

    public INoticeBeanToSearchBean getiNoticeBeanToSearchBean() {
        return iNoticeBeanToSearchBean;
    }
}
