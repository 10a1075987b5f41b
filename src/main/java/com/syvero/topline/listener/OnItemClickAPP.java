/*
 * Callback for the topline header; the bean has to be cast according to type.
 */
package com.syvero.topline.listener;

/**
 * Click on an item of the topline header: type names the row ("recommend-topic", "function-application")
 * and bean is the item clicked (a HotTalkBean or an AppServiceBean).
 */
public interface OnItemClickAPP {
    void onitemClick(String type, Object bean);
}
