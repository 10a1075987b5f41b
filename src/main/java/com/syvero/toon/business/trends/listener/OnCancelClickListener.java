/*
 * Callback contract with one no-argument method, clickCancel, that implementers supply.
 */
package com.syvero.toon.business.trends.listener;

public interface OnCancelClickListener {
    void clickCancel();
}
