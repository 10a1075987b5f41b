/*
 * Contract for opening a payment web page from a given service URL.
 */
package com.syvero.toonlib.business.homepageround.provider;

import android.app.Activity;

public interface IPaymentProvider {
    void lifepaybank(Activity activity, String mainServiceURL);
}
