/*
 * Callback contract that reports the outcome of loading a web page: success, failure, or no
 * network.
 */
package com.syvero.toon.mwap.view.listener;

/**
 * 网页加载状态监听，成功、失败、无网络
 */
public interface TNBOnLoadStateListener {

    void onLoadSuccess();

    void onLoadFailed();

    void onNetworkError();
}
