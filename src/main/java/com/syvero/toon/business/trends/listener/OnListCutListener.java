/*
 * cut is true when the text was shortened and false when it fit.
 */
package com.syvero.toon.business.trends.listener;

/**
 * Told by OperateList whether a post's text had to be cut to fit its lines (so "全文" is shown).
 */
public interface OnListCutListener {
    void isCut(boolean cut);
}
