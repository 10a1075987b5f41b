/*
 * Callback with no arguments, fired when an address is clicked.
 */
package com.syvero.toon.business.homepageround.listener;

/**
 * 说明：点击地址回调
 */

public interface OnClickAddressListener {
     void onClicAddressommunity();
}
