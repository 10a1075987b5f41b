package com.syvero.toon.business.frame.interfaces;

/**
 * Told when the workbench finished refreshing a page (to stop its loading animation).
 */
public interface WorkbenchDismissCallBack {

    void setDismissLoading();
}
