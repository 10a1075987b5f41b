/*
 * Callback for adding a page entry with a focus string, or removing one at a position.
 */
package com.syvero.toon.business.homepageround.listener;

import com.syvero.toon.common.dao.entity.FirstPageInfo;

public interface AddDataInterface {
    void addData(FirstPageInfo temp, String focus);

    void delData(FirstPageInfo temp, int postion);
}
