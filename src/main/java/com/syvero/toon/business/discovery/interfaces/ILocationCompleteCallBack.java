/*
 * Callback for a location request: longitude then latitude on success, or an error code on
 * failure.
 */
package com.syvero.toon.business.discovery.interfaces;

public interface ILocationCompleteCallBack {
    void onSuccess(double longiude, double latitude);

    void onFail(int errorCode);
}
