/*
 * Router entry under host "mcpaybank" whose /lifepaybank path opens the payment library's
 * SDKWebViewActivity from the given activity, with the service URL passed as the "url" extra.
 */
package com.syvero.toonlib.business.homepageround.provider;

import android.app.Activity;
import android.ccb.llbt.ynccbpaylibrary.SDKWebViewActivity;
import android.content.Intent;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

@RouterModule(host = "mcpaybank", scheme = "toon")
public class PaymentProvider implements IPaymentProvider, IRouter {
    @Override
    @RouterPath("/lifepaybank")
    public void lifepaybank(Activity activity, String mainServiceURL) {
        Intent intent = new Intent();
        // The URL is put as given, so a null URL reaches the web activity unchanged.
        intent.putExtra("url", mainServiceURL);
        intent.setClass(activity, SDKWebViewActivity.class);
        activity.startActivity(intent);
    }
}
