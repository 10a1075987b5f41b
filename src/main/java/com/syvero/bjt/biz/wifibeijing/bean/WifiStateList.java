/*
 * Adds to an access point a selected flag that starts false and is read and written through its
 * getter and setter.
 */
package com.syvero.bjt.biz.wifibeijing.bean;

import com.syvero.bjt.biz.wifibeijing.sdk.WkAccessPoint;

public class WifiStateList extends WkAccessPoint {


    private boolean isSelect;

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }


}
