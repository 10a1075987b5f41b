/*
 * Prepares a WebView to show an activation page after a registration response arrives. Each method
 * casts the response to SignetResult and takes the second "+"-separated token of its process
 * return value as a PIN flag. It reads the mobile number stored under the saved MSSP ID and
 * installs a client that pushes that number into any finished page whose URL contains "active". It
 * then posts a load of either the PIN or the no-PIN page URL from SignetConfig. Only the first
 * method also sends the number right after the page load is queued.
 */
package cn.org.bjca.signet.invoke;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.SignetConfig;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class SignetResBuilder {
    /**
     * Handles a response to a registration made with a user account; the cast throws
     * ClassCastException if the response is not a SignetResult.
     */
    public void setregWithUserAccountResponse(Context context, WebView contentWebView, Object response) {
        final WebView webView = contentWebView;
        final SignetResult signetResult = (SignetResult) response;
        // A value such as "abc+Y" yields "Y"; with no "+" in the value, index 1 throws
        // ArrayIndexOutOfBoundsException before the WebView is touched.
        final String needPin = signetResult.getProcessRetVal().toString().split("\\+")[1];
        String msspID = DeviceStore.getCipherInfo(context, "KEY_MSSP_ID");
        // The mobile key is the fixed prefix joined with the MSSP ID, so each stored account ID
        // has its own number.
        final String mobile = DeviceStore.getCipherInfo(context, "KEY_USER_MOBILE" + msspID);
        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on every finished page whose URL contains "active", reloads included,
                // passing the mobile number to the page's setUserMobile inside single quotes.
                if (url.contains("active")) {
                    webView.loadUrl("javascript:setUserMobile('" + mobile + "')");
                }
                super.onPageFinished(view, url);
            }
        };


        if(webView instanceof WebView){
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        }else{
            webView.setWebViewClient(webViewClient);
        }
        // Posting queues the page load onto the view's thread, after the client above is already
        // installed.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The match ignores case, so "y" also picks the PIN page; any other value, "N"
                // included, picks the no-PIN page.
                if (needPin.equalsIgnoreCase("Y")) {
                    webView.loadUrl(SignetConfig.getSignetConfigInfo("MSSP_ACTIVE_PAGE_PIN"));

                } else {
                    webView.loadUrl(SignetConfig.getSignetConfigInfo("MSSP_ACTIVE_PAGE_NO_PIN"));

                }
                // Sent right after the page load is requested; the onPageFinished hook sends the
                // same call again once the page has finished loading.
                webView.loadUrl("javascript:setUserMobile('" + mobile + "')");
            }
        });


    }

    /**
     * Same steps as the account variant, except that the mobile number reaches the page only
     * through the onPageFinished hook.
     */
    public void setRegwithAuthCodeResponse(Context context, WebView contentWebView, Object response) {

        final WebView webView = contentWebView;
        final SignetResult signetResult = (SignetResult) response;
        final String needPin = signetResult.getProcessRetVal().toString().split("\\+")[1];

        String msspID = DeviceStore.getCipherInfo(context, "KEY_MSSP_ID");
        final String mobile = DeviceStore.getCipherInfo(context, "KEY_USER_MOBILE" + msspID);

        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (url.contains("active")) {
                    webView.loadUrl("javascript:setUserMobile('" + mobile + "')");
                }
                super.onPageFinished(view, url);
            }
        };

        if(webView instanceof WebView){
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        }else{
            webView.setWebViewClient(webViewClient);
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (needPin.equalsIgnoreCase("Y")) {
                    webView.loadUrl(SignetConfig.getSignetConfigInfo("MSSP_ACTIVE_PAGE_PIN"));

                } else {
                    webView.loadUrl(SignetConfig.getSignetConfigInfo("MSSP_ACTIVE_PAGE_NO_PIN"));

                }
            }
        });

    }
}
