package com.syvero.toongine.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.view.ToongineView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.nativeapi.share.ShareUtil;

import org.json.JSONObject;

import java.util.Locale;

/**
 * The engine's screen: shows an app's page (the "openAppInfo" extra) and lets the app's own pages (those of its url's
 * origin) call the native modules through window.toongine.call(module, method, data, callbackId); each answer comes
 * back to the page as
 * window.toongineCallback(callbackId, {"code","msg","data"}). Results other screens hand back (a share, a scanned
 * code) and the pull-to-refresh / load-more ("refresh", "loadMore") reach the page as window.toongineBack(kind,
 * params).
 */
public class ToongineActivity extends Activity {

    private static ToongineActivity current;
    private OpenAppInfo openAppInfo;
    private WebView webView;
    private ToongineView toongineView;
    /** The page the web view shows now (its last started one). */
    private volatile String pageUrl;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openAppInfo = (OpenAppInfo) getIntent().getSerializableExtra("openAppInfo");
        toongineView = new ToongineView(this, new ToongineView.Listener() {
            @Override
            public void onRefresh() {
                sendBack("refresh", "");
            }

            @Override
            public void onLoadMore() {
                sendBack("loadMore", "");
            }
        });
        webView = toongineView.getAeWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageUrl = url;
            }
        });
        webView.addJavascriptInterface(new Bridge(), "toongine");
        setContentView(toongineView);
        current = this;
        if (openAppInfo != null && openAppInfo.url != null) {
            webView.loadUrl(openAppInfo.url);
        }
    }

    /** The app this screen shows. */
    public OpenAppInfo getOpenAppInfo() {
        return openAppInfo;
    }

    /** The page's view: its web view under the pull-to-refresh. */
    public ToongineView getToongineView() {
        return toongineView;
    }

    /** The pull-to-refresh and load-more of the page. */
    public ToongineView getSwipeRefreshLayout() {
        return toongineView;
    }

    /** The screen showing an app now, or null. */
    public static ToongineActivity getCurrent() {
        return current;
    }

    /** Runs a module method for the page; the answer goes to function (a failure when there is no such method). */
    public void callModule(String module, String method, String data, ICallBackFunction function) {
        if (!TNModule.invoke(this, module, method, data, function) && function != null) {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

    /** Hands a result of another screen (kind: "share", "scanQRCode") to the page. */
    public void sendBack(String kind, String params) {
        evaluate("window.toongineBack && window.toongineBack(" + JSONObject.quote(kind) + ","
                + JSONObject.quote(params) + ")");
    }

    private void evaluate(final String script) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.evaluateJavascript(script, null);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ShareUtil.REQUEST_SHARE) {
            ShareUtil.getInstance().onShareResult(this, resultCode);
        }
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /** The origin (scheme, host and port) of url. */
    private static String origin(String url) {
        Uri uri = Uri.parse(url == null ? "" : url);
        return (uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort()).toLowerCase(Locale.ROOT);
    }

    /** What the page sees as window.toongine. */
    private class Bridge {

        @JavascriptInterface
        public void call(String module, String method, String data, final String callbackId) {
            // A page of another origin that the app's page led the web view to reaches no module.
            if (openAppInfo == null || !origin(openAppInfo.url).equals(origin(pageUrl))) {
                return;
            }
            callModule(module, method, data, new ICallBackFunction() {
                @Override
                public void onCallBack(CallbackObj obj) {
                    evaluate("window.toongineCallback && window.toongineCallback(" + JSONObject.quote(callbackId)
                            + "," + obj.toJson() + ")");
                }
            });
        }
    }
}
