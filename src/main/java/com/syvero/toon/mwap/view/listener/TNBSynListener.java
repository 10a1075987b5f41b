package com.syvero.toon.mwap.view.listener;

/** A screen's listener the browser keeps (TNBWebView.setSynListener); the view calls nothing on it. */
public interface TNBSynListener {
}
