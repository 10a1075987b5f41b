/*
 * Configures a bridge WebView for app pages. Each constructor records its Context and then runs
 * initWebView, which adds a full-width horizontal progress bar and creates a loading dialog. It
 * installs a CloudWebClient as the default bridge handler, a DownloadHandler and a
 * CloudWebChromeClient, and tunes WebSettings for JavaScript, storage and no HTTP caching. release
 * hands teardown to JniLib1563329351.
 */
package com.ralmetra.ui.views;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bangcle.andJni.JniLib1563329351;
import com.ralmetra.R;
import com.ralmetra.web.bridge.handler.CloudWebClient;
import com.ralmetra.web.bridge.view.BridgeWebView;
import com.ralmetra.web.download.DownloadHandler;
import com.ralmetra.utils.LoadingDialog;

public class CloudWebView extends BridgeWebView {

    /**
     * Appended to the app's files directory to form the app-cache path, e.g. <filesDir>/webcache.
     */
    private static final String WEB_CACHE_DIR = "/webcache";

    private String pageTitle;
    private Context context;

    private LoadingDialog loadingDialog;
    private ProgressBar progressBar;
    private CloudWebClient webHandler;

    public ValueCallback<Uri[]> filePathCallback;
    private String TAG = "CloudWebView";
    private int progressHeight = 8;
    /**
     * Because it is a field initializer, it exists once super() returns and before initWebView
     * passes it to setWebChromeClient.
     */
    WebChromeClient chromeClient = new CloudWebChromeClient(this);

    public CloudWebView(Context context) {
        super(context);
        // The context is stored before initWebView because that method reads this.context for the
        // progress bar, resources, client, download handler and cache path.
        this.context = context;
        initWebView();
    }

    public CloudWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initWebView();
    }

    public CloudWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initWebView();
    }


    public void initWebView() {
        this.progressBar = new ProgressBar(this.context, null, android.R.attr.progressBarStyleHorizontal);
        // -1 is MATCH_PARENT, so the bar spans the full width. The height is progressHeight, 8 raw
        // pixels, since LayoutParams takes pixels.
        LinearLayout.LayoutParams progressBarLayoutParams = new LinearLayout.LayoutParams(-1, this.progressHeight);
        this.progressBar.setLayoutParams(progressBarLayoutParams);
        this.progressBar.setProgressDrawable(this.context.getResources().getDrawable(R.drawable.style_web_progress_bar_states));
        addView(this.progressBar);
        this.loadingDialog = new LoadingDialog();
        WebSettings webViewSettings = getSettings();
        // setMixedContentMode exists only from API 21, so older devices skip it and keep their
        // default.
        if (Build.VERSION.SDK_INT >= 21) {
            webViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webViewSettings.setJavaScriptEnabled(true);
        this.webHandler = new CloudWebClient(this.context, this);

        // Registers the CloudWebClient, built with both the context and this view, as the bridge's
        // default handler.
        setDefaultHandler(this.webHandler);
        webViewSettings.setPluginState(WebSettings.PluginState.ON);
        // Keeps the stock user agent and adds a suffix, e.g. "UA" becomes "UA/ccbcsdk".
        webViewSettings.setUserAgentString(webViewSettings.getUserAgentString() + "/ccbcsdk");
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setSupportZoom(false);
        webViewSettings.setBuiltInZoomControls(false);//是否启用内置缩放
        webViewSettings.setDisplayZoomControls(true); //是否显示缩放按钮
        webViewSettings.setAllowFileAccess(true);  //设置可以访问文件
        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webViewSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        webViewSettings.setDefaultTextEncodingName("UTF-8");//设置编码格式
        // LOAD_NO_CACHE bypasses the HTTP cache for page loads, while DOM storage, databases and
        // the app cache below stay enabled.
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //关闭webview中缓存
        webViewSettings.setDomStorageEnabled(true);
        webViewSettings.setDatabaseEnabled(true);
        webViewSettings.setAppCacheEnabled(true);
        webViewSettings.setAppCachePath(this.context.getFilesDir().getAbsolutePath() + WEB_CACHE_DIR);
        setDownloadListener(new DownloadHandler(this.context));
        setWebChromeClient(this.chromeClient);
    }

    public void release() {
        JniLib1563329351.cV(this, 156);
    }
}
