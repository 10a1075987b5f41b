/*
 * A one-method callback that receives the shown page's title text.
 */
package com.syvero.toon.mwap.view.listener;

/** Told the title of the page the browser shows. */
public interface TNBOnTitleChangeListener {
    void onTitleChange(String title);
}
