/*
 * A WebView subclass that configures itself at construction for hybrid pages: it sets up
 * JavaScript bridges, caching, the user agent, zoom options read from app config, and clients that
 * route navigation, track load state and relay file choosers. Construction always runs initData,
 * then setWebView, then initListener, because the later steps read the hosting Activity that
 * initData stores. Native code answers the page through the handler's messages and the
 * sendParamsToHtml overloads, which both end in TNBMethodConfig.returnToHtml. The host must call
 * setParent before fullscreen video, forward onActivityResult for file choosers and share results,
 * and call releaseWebview when finished.
 */
package com.syvero.toon.mwap.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.syvero.customization.ToonConfigs;
import com.syvero.mwap.R;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.jump.RouterCachePool;
import com.syvero.toon.jump.UriOpener;
import com.syvero.toon.jump.resultmanager.ToonResultManager;
import com.syvero.toon.mwap.TNBAppSharedPref;
import com.syvero.toon.mwap.TNBToonBrowser;
import com.syvero.toon.mwap.browserhttpserver.config.TNBConfig;
import com.syvero.toon.mwap.browserhttpserver.config.TNBMethodConfig;
import com.syvero.toon.hybrid.mwap.browserhttpserver.server.LocalServer;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;
import com.syvero.toon.mwap.utils.TNBSystemUtils;
import com.syvero.toon.mwap.utils.natives.LongPressWindow;
import com.syvero.toon.mwap.utils.natives.TNBStartMwapUtil;
import com.syvero.toon.mwap.utils.natives.album.TNBAlbumUtils;
import com.syvero.toon.mwap.utils.sharewebview.TNBGetShareFromHTML;
import com.syvero.toon.mwap.view.listener.TNBOnLoadStateListener;
import com.syvero.toon.mwap.view.listener.TNBOnTitleChangeListener;
import com.syvero.toon.mwap.view.listener.TNBSynListener;
import com.syvero.toon.router.ShareModuleRouterMwap;
import com.solbeto.router.AndroidRouter;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@NBSInstrumented
public class TNBWebView extends WebView{

    /**
     * Thin, full-width progress bar added as a child at the top of the page; it is shown while
     * progress is below 100 and hidden at 100.
     */
    private ProgressBar progressBar;

    // 本地服务地址,此地址的SSL错误直接放行
    private static final String SSL_ERROR_LINKFLAG = "127.0.0.1:6781";

    /**
     * Keys looked up in ToonConfigs by the static zoom flags further down; each flag defaults to
     * false when its key is absent.
     */
    private static final String MWAP_WEBVIEW_SUPPORT_ZOOM_BUILD_CONTROL_KEY = "mwap_webview_support_zoom_build_control";
    private static final String MWAP_WEBVIEW_SUPPORT_ZOOM_DISPLAY_CONTROL_KEY = "mwap_webview_support_zoom_display_control";
    private static final String MWAP_WEBVIEW_SUPPORT_ZOOM_KEY = "mwap_webview_support_zoom";

    /**
     * Custom view currently covering the screen, such as fullscreen video; non-null means one is
     * active, and onShowCustomView then refuses a second.
     */
    private View myView;
    /**
     * Callback stored with myView so onHideCustomView can tell the WebView that the custom view is
     * gone.
     */
    private WebChromeClient.CustomViewCallback myCallBack;
    /**
     * Always this instance, set in initData, so anonymous listeners and inner clients can reach
     * the outer view.
     */
    private TNBWebView mWebView;
    /**
     * Set only through setParent; onShowCustomView and onHideCustomView use both without null
     * checks, so setParent must be called before any fullscreen content starts.
     */
    private LinearLayout mParent;
    private LinearLayout mTitleBar;
    //供给3.0+文件选择
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Each constructor runs the full initialisation after super, so every instance gets the same
     * clients, settings and bridges.
     */
    public TNBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebWiew(context);
    }

    public TNBWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebWiew(context);
    }

    @SuppressLint("NewApi")
    public TNBWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        initWebWiew(context);
    }

    /**
     * Delegates with null attributes, so it goes through the same initialisation path.
     */
    public TNBWebView(Context context) {
        this(context, null);
    }

    /**
     * 返回页面数据之外的一些操作的接口
     */
    public interface OnBusinessListener {
        /**
         * receive business data
         *
         * @param data data
         */
        void onReceiveBusiness(JSONObject data);
    }


    /**
     * Receives JSONObjects that native code posts to the handler with what == 10.
     */
    private OnBusinessListener onBusinessListener;

    public void setOnBusinessListener(OnBusinessListener onBusinessListener) {
        this.onBusinessListener = onBusinessListener;
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void initWebWiew(Context context) {
        // initData must run first: it stores webContext, which setWebView needs for the share
        // helper and the geolocation path, and initListener needs for the gesture detector.
        initData(context);
        setWebView(context);
        initListener();
    }

    private void initListener() {
        // Long presses are only acted on when the network is up and the hit is an image or an
        // image inside a link; the hit's extra, an image URL or inline data, goes to the popup.
        final GestureDetector detector = new GestureDetector(webContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                HitTestResult hitTestResult = getHitTestResult();
                if (hitTestResult != null && NetWorkUtils.isNetworkAvailable(TNBWebView.this.getContext())) {
                    if (hitTestResult.getType() == HitTestResult.IMAGE_TYPE ||
                            hitTestResult.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        String url = hitTestResult.getExtra();
                        LongPressWindow longPressPopupWindow = new LongPressWindow(webContext, true);
                        longPressPopupWindow.longPressUrlOr64(url);
                        // The popup is anchored at the bottom centre, relative to this view.
                        longPressPopupWindow.grtBottomView().showAtLocation(mWebView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            }
        });

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector only observes; returning false lets the WebView still handle the
                // event for scrolling, clicks and text selection.
                detector.onTouchEvent(event);
                return false;
            }
        });
    }

    private void setWebView(Context context) {
        WebChromeClient webChromeClient = new TNBWebChromeClient();
        setWebChromeClient(webChromeClient);

        setWebViewClient(new TNBWebViewClient());
        try {
            // 禁止file协议下的JS跨域访问
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                // Called through reflection, so a missing method only logs the exception and the
                // rest of the setup still runs.
                Class<?> clazz = getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(getSettings(), false);
                }
            }
        } catch (Exception e) {
            TNBLogUtil.error(e);
        }
        //webkit内核调试(仅调试版开启)
        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
            WebView.setWebContentsDebuggingEnabled(true);
        }

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        WebSettings setting = this.getSettings();
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setJavaScriptEnabled(true);
        // Exposes getIpPort to page scripts as IPPort; the reply comes back asynchronously as an
        // event, not as a return value.
        this.addJavascriptInterface(new IpPort(), "IPPort");
        mGetShareFromHTML = new TNBGetShareFromHTML(webContext, this);
        // The share helper is kept in a field because readShareContent and getShareFromHTML use
        // the same instance.
        this.addJavascriptInterface(mGetShareFromHTML, "getShare");
        setting.setDomStorageEnabled(true);
        setting.setSavePassword(false);

        //移除系统注入的JS接口,规避安全漏洞
        this.removeJavascriptInterface("accessibility");
        this.removeJavascriptInterface("accessibilityTraversal");
        this.removeJavascriptInterface("searchBoxJavaBridge_");
        // 设置缓存
        setting.setAppCacheMaxSize(1024 * 1024 * 8);
        // The app cache above is capped at 1024*1024*8 = 8,388,608 bytes and stored in the
        // application's internal cache directory.
        String appCachePath = getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        setting.setAppCachePath(appCachePath);
        setting.setAllowFileAccess(true);
        setting.setAppCacheEnabled(true);// 开启 Application Caches 功能
        setting.setDatabaseEnabled(true);

        // A fixed 100% text zoom keeps the system font-size setting from changing page layout.
        setting.setTextZoom(100); // 设置字体固定大小

        // 实现网页适应屏幕
        setting.setUseWideViewPort(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setLoadWithOverviewMode(true);
        // The three zoom flags are static and read once when the class loads, so config changes
        // made later do not reach new instances.
        setting.setSupportZoom(isWebviewSupportZoom);
        setting.setBuiltInZoomControls(isWebviewSupportZoomBuiltControl);
        setting.setDisplayZoomControls(isWebviewSupportZoomDisplayControl);

        // The user agent gains the version code and app type, e.g. "<default UA>
        // toon/<versionCode> toonType/<type>", so pages can detect they run inside the app.
        String ua = setting.getUserAgentString();
        //添加当前app的版本号
        ua = ua+" toon/" + TNBSystemUtils.getVersionCode(getContext());
        ua = ua+" toonType/" + ToonMetaData.TOON_APP_TYPE;
        setting.setUserAgentString(ua);

        //5.0系统支持https中加载http资源
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21+ the page may load http resources over https, and this view accepts
            // third-party cookies.
            setting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(this, true);
        }

        //开启浏览器定位
        setting.setGeolocationDatabasePath("/data/data/"+getWebcontext().getPackageName()+"/databases");//设置定位的数据库路径
        // Location requests from pages are answered by TNBWebChromeClient, which grants them
        // without a prompt.
        setting.setGeolocationEnabled(true);

        // Downloads are not saved by this view; each one is handed to the system as an ACTION_VIEW
        // intent for the URL.
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
    }

    private void initData(Context context) {
        // Requires the view's context to be an Activity; any other context makes this cast throw
        // and construction fails.
        webContext = (Activity) getContext();
        //需要先初始化资源文件路径 ,在初始化server
        TNBConfig.setRootwebinfo(context);
        TNBStartMwapUtil.initMwap(context);
        // Runs on every construction, so each new view marks the temp directory's contents again.
        deleteTempDir();
        progressBar = new ProgressBar(context);
        // The layout params place a 3-pixel-high, full-width bar at (0, 0), because WebView lays
        // out children as an AbsoluteLayout.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 3, 0, 0));
        progressBar.setBackgroundColor(
                Color.parseColor("#2828FF"));
        addView(progressBar);
        //将当前的webview存放到单例中
        TNBToonBrowser.getInstance().setCurrentwebview(this);

        // Self-reference used by inner classes; see the field.
        mWebView = this;
    }

    /**
     * Both views are needed by the fullscreen custom-view handling: the parent receives the custom
     * view and the title bar is hidden while it shows.
     */
    public void setParent(LinearLayout parent, LinearLayout titleBar) {
        mParent = parent;
        mTitleBar = titleBar;
    }

    /**
     * 清除缓存helper
     */
    public void deleteTempDir() {
        // Nothing is deleted at once: deleteOnExit only marks the direct children of the external
        // "syvero" directory, skipping .nomedia, and then the directory itself, for removal when
        // the VM exits; subdirectories are not walked, and any failure is only logged.
        try {
            File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/syvero");
            if (appDir.exists()) {
                if (appDir.isDirectory()) {
                    File[] files = appDir.listFiles();
                    if ((files != null) && (files.length > 0))
                        for (File temp : files) {
                            if (temp == null || temp.getAbsolutePath().endsWith(".nomedia")) {
                                continue;
                            }
                            temp.deleteOnExit();
                        }
                }
                appDir.deleteOnExit();
                return;
            }
        } catch (Exception e) {
            TNBLogUtil.info(e);
        }
    }


    /**
     * Methods called from JavaScript run on a bridge thread, not the UI thread, which is why
     * ipPort switches threads before replying.
     */
    class IpPort {
        @JavascriptInterface
        public void getIpPort() {
            ipPort();
        }
    }

    /**
     * 初始化相册工具类
     */
    private void initAlbum() {
        // Runs only from setWebcontext, not during construction.
        TNBAlbumUtils.getHelper().init();
    }

    /**
     * Chrome client that drives the progress bar, the title listener, file choosers and fullscreen
     * custom views.
     */
    public class TNBWebChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants the location request for this origin without remembering it, so each new
            // request is granted again the same way.
            callback.invoke(origin, true, false);
        }

        public void onProgressChanged(WebView view, int newProgress) {
            // Each progress update is first passed as a view and progress map through
            // AndroidRouter, then reflected in the bar; a bar hidden at 100 is shown again by the
            // next update below 100.
            Map<String,Object> map=new HashMap<>();
            map.put("view",view);
            map.put("newProgress",newProgress);
            AndroidRouter.open("toon", "TingyunProvider","/webview",map).call();
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Page titles go to the listener only if one is set; otherwise they are dropped.
            if (titleChangeListener != null) {
                titleChangeListener.onTitleChange(title);
            }
        }

        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            super.onConsoleMessage(message, lineNumber, sourceID);
            // Console output from the legacy callback is logged with its source and line.
            TNBLogUtil.info(String.format("sourceID: %s lineNumber: %d message: %s", sourceID, lineNumber, message));
        }


        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            TNBLogUtil.info("3.0+   openFileChoose(ValueCallback<Uri> uploadMsg)");
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            webContext.startActivityForResult(
                    Intent.createChooser(i, "File Chooser"),
                    FILECHOOSER_RESULTCODE);
        }

        /**
         * The raw ValueCallback is stored in the typed field, so the page later receives a single
         * Uri or null.
         */
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            TNBLogUtil.info("3.0+   openFileChoose( ValueCallback uploadMsg, String acceptType )");
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            webContext.startActivityForResult(
                    Intent.createChooser(i, "File Browser"),
                    FILECHOOSER_RESULTCODE);
        }


        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {
            TNBLogUtil.info("4.0+   openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            webContext.startActivityForResult(
                    Intent.createChooser(i, "File Browser"),
                    FILECHOOSER_RESULTCODE);
        }

        // For Lollipop 5.0+ Devices
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            TNBLogUtil.info("5.0+   onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            // Returning true means this class now owns filePathCallback and must call it once,
            // with null on cancel; onActivityResultAboveL does this. fileChooserParams is ignored.
            mUploadCallbackAboveL = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            webContext.startActivityForResult(Intent.createChooser(intent,
                    "File Browser"),
                    FILECHOOSER_RESULTCODE);
            return true;
        }

        /**
         * If a custom view is already shown, the new one is declined at once. Otherwise the page
         * and title bar are hidden, the activity turns landscape, and the custom view is inserted
         * at index 0 of the parent.
         */
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (myView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mWebView.setVisibility(View.GONE);
            mTitleBar.setVisibility(View.GONE);
            ((Activity) mWebView.getContext())
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mParent.addView(view, 0);
            myView = view;
            myCallBack = callback;
        }

        /**
         * Reverses onShowCustomView, but always returns to portrait rather than to whatever
         * orientation was active before.
         */
        public void onHideCustomView() {
            if (myView != null) {
                mParent.removeView(myView);
                mTitleBar.setVisibility(View.VISIBLE);
                ((Activity) mWebView.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                myView = null;
                mWebView.setVisibility(View.VISIBLE);
                myCallBack.onCustomViewHidden();
            }
        }
    }

    @NBSInstrumented
    public class TNBWebViewClient extends NBSWebViewClient {
        int state = 0;//0: 初始状态 1：error状态 2:成功状态
        final int STATE_IDLE = 0;
        final int STATE_ERROR = 1;
        final int STATE_SUCCESS = 2;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean handle = false;
            // The requested URL is stored under "cookie_url" before routing, even when the WebView
            // will not load it.
            TNBAppSharedPref.getInstance(webContext).setData("cookie_url", url);

            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("toon://")) { // toon内部url的跳转处理
                    UriOpener.openUri(webContext, url);
                    handle = true;
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    handle = false;
                } else { // 其他协议交给系统处理
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        webContext.startActivity(intent);
                        handle = true;
                    } catch (Exception e) {
                        TNBLogUtil.error(e);
                        handle = false;
                    }
                }
            }
            return handle;
        }

        public TNBWebViewClient() {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only host lookup, connect, timeout and proxy-auth errors change the state; others
            // leave it alone. With no network the listener gets onLoadFailed, otherwise
            // onNetworkError.
            if(errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT ||
                    errorCode == WebViewClient.ERROR_TIMEOUT
                    || errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION){
                state = STATE_ERROR;
                if (monLoadStateListener != null) {
                    if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
                        monLoadStateListener.onLoadFailed();
                    } else {
                        monLoadStateListener.onNetworkError();
                    }
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            state = STATE_IDLE;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The error URL's host and port are joined with ':' and compared with
            // SSL_ERROR_LINKFLAG; only an exact match proceeds. A URL without an explicit port
            // gives getPort() == -1, so it never matches and the load is cancelled, as are all
            // other errors.
            String errorUrl = error.getUrl();
            if (!TextUtils.isEmpty(errorUrl)) {
                Uri errorUri = Uri.parse(errorUrl);
                if (SSL_ERROR_LINKFLAG.equals(errorUri.getHost() + ":" + errorUri.getPort())) {
                    handler.proceed();
                    return;
                }
            }
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            //载入下一个页面时，大多会重新执行这一方法，后退时调用这个页面仍然执行这个方法
            if (state != STATE_ERROR) {
                // Network availability is checked again at finish; if it is gone, the load is
                // turned into a failure and the state stays failed until the next onPageStarted.
                if (NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
                    if (monLoadStateListener != null) {
                        monLoadStateListener.onLoadSuccess();
                    }
                } else {
                    // 网络不可用时视为加载失败
                    state = STATE_ERROR;
                    if (monLoadStateListener != null) {
                        monLoadStateListener.onLoadFailed();
                    }
                }
                // Neither params nor paramsString is cleared here, so both are sent again as
                // loadParams on every later finish, and if both are set the page receives two
                // events.
                if (params != null) {
                    TNBMethodConfig.returnToHtml(TNBWebView.this, "syvero:native::loadParams", params);
                }

                if (paramsString != null) {
                    TNBMethodConfig.returnToHtml(TNBWebView.this, "syvero:native::loadParams", "" + paramsString);
                }

                TNBAppSharedPref.getInstance(webContext).setData("cookie_url", url);
                // Posted with a 1 ms delay so share extraction runs after this callback returns;
                // posted Runnables run directly and do not go through handleMessage.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        readShareContent();
                    }
                }, 1L);
                // The finish listener is called only on this non-error path, including when the
                // network-unavailable check just marked the load as failed.
                if (onLoadFinishListener != null) {
                    onLoadFinishListener.onLoadFinish();
                }
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Pass-through: every request is left to the default handling.
            return super.shouldInterceptRequest(view, url);
        }
    }


    /**
     * Static finals read from ToonConfigs once, at class initialisation.
     */
    private static final boolean isWebviewSupportZoom = ToonConfigs.getInstance()
            .getBoolean(MWAP_WEBVIEW_SUPPORT_ZOOM_KEY, false);
    private static final boolean isWebviewSupportZoomBuiltControl = ToonConfigs.getInstance()
            .getBoolean(MWAP_WEBVIEW_SUPPORT_ZOOM_BUILD_CONTROL_KEY, false);
    private static final boolean isWebviewSupportZoomDisplayControl = ToonConfigs.getInstance()
            .getBoolean(MWAP_WEBVIEW_SUPPORT_ZOOM_DISPLAY_CONTROL_KEY, false);

    /**
     * Hosting Activity: set in initData, replaceable through setWebcontext, and nulled by
     * releaseWebview. Only handler case 7 checks it for null, so other callers must not run after
     * release.
     */
    private Activity webContext;


    private TNBOnTitleChangeListener titleChangeListener;
    private TNBOnLoadStateListener monLoadStateListener;

    private TNBSynListener synlistener;

    public void setTitleChangeListener(TNBOnTitleChangeListener titleChangeListener) {
        this.titleChangeListener = titleChangeListener;
    }

    public void setOnLoadStateListener(TNBOnLoadStateListener onLoadStateListener) {
        this.monLoadStateListener = onLoadStateListener;
    }

    public void setSynListener(TNBSynListener listener) {
        synlistener = listener;
    }


    public Activity getWebcontext() {
        return webContext;
    }

    /**
     * Replacing the activity also re-initialises the album helper.
     */
    public void setWebcontext(Activity webcontext) {
        this.webContext = webcontext;
        initAlbum();
    }

    /**
     * 选择图片所需的最小可用内存
     */
    private static final long MEMORY_VALUE = 1024 * 1000;
    /**
     * 加载网页时低于此可用内存则提示
     */
    private static final long MEMORY_VALUE1 = 1024 * 400;
    private static final int HUNDRED = 100;
    private long now = 0;


    /**
     * 加载网页时传递参数
     */
    private Map<String, String> params;
    /**
     * 加载网页时传递的字符串参数
     */
    private String paramsString;
    /**
     * 最后加载网页时传递的字符串参数
     */
    private String loadParamsString;

    /**
     * The same string is kept in paramsString, which is sent on page finish, and in
     * loadParamsString.
     */
    public void setParamsString(String paramsString) {
        this.paramsString = paramsString;
        loadParamsString = paramsString;
    }

    /**
     * 已废弃
     */
    @Deprecated
    public void setParams(Map<String, String> params) {
        // The map is also kept as JSON text, e.g. {a=1} becomes {"a":"1"} in loadParamsString.
        this.params = params;
        loadParamsString = new JSONObject(params).toString();
    }

    /**
     * 供给5.0+文件选择
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * One request code shared by every chooser path, so onActivityResult cannot tell which
     * overload started the pick.
     */
    private static final int FILECHOOSER_RESULTCODE = 12357;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is first offered to the share router and ToonResultManager, whatever its
        // request code; only then is it checked against the file chooser.
        ShareModuleRouterMwap shareModuleRouter = new ShareModuleRouterMwap();
        shareModuleRouter.shareResult(webContext, requestCode, resultCode, data);
        ToonResultManager.onActivityResult((Activity) getContext(),requestCode,resultCode, RouterCachePool.getFlagId(),data);
        TNBLogUtil.info("file  onACtivityResult");
        if (requestCode == FILECHOOSER_RESULTCODE && (mUploadMessage != null || mUploadCallbackAboveL != null)) {
            // The single-Uri callback gets data.getData() only on RESULT_OK with data, otherwise
            // null; it is cleared afterwards so a later chooser can store a new one.
            Uri result = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }
            // When both callbacks are set, the array callback takes precedence.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        // With ClipData, the array holds one Uri per item; a non-null data string then replaces it
        // with a single-element array. E.g. two clip items and no data string give two Uris, while
        // a data string gives one. Cancel or missing data gives null.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        // Cleared after answering so the callback is invoked only once.
        mUploadCallbackAboveL = null;
    }


    /**
     * Pure delegation to the business-type lookup in TNBMethodConfig.
     */
    public String getEventName(String businessType) {
        return TNBMethodConfig.getEventNameByBusinessType(businessType);
    }


    /**
     * 内存充足时弹出单图选择,否则提示
     */
    private void getSinglePic(Message msg){
        // msg.obj must be a JSONObject; the picker opens only when available memory exceeds
        // MEMORY_VALUE (1024*1000 = 1,024,000 in the units getAvailSystemMemory returns),
        // otherwise an error toast is shown.
        JSONObject popJson = (JSONObject) msg.obj;
        if (TNBSystemUtils.getAvailSystemMemory(webContext) > MEMORY_VALUE) {
            final TNBSinglePictureManager view = new TNBSinglePictureManager(webContext, popJson, 12349,
                    12350);
            view.showLayour();
        } else {
            ToastUtil.showErrorToast(webContext.getString(R.string.os_no_save));
        }
    }

    public String getmMyFeedId() {
        return mMyFeedId;
    }

    /**
     * Plain setter; this class never reads the value back itself.
     */
    public void setmMyFeedId(String mMyFeedId) {
        this.mMyFeedId = mMyFeedId;
    }

    private String mMyFeedId;
    private TNBGetShareFromHTML mGetShareFromHTML;

    @Override
    public void loadUrl(String url) {

        // Null or empty URLs are ignored without notice. Each real load first starts LocalServer,
        // then warns, without blocking, when available memory is below MEMORY_VALUE1 (1024*400 =
        // 409,600); errors from the memory check are swallowed.
        if (!TextUtils.isEmpty(url)) {

            LocalServer.getInstance().start();
            /*可用内存不足时提示*/
            try {
                if (TNBSystemUtils.getAvailSystemMemory(getContext()) < MEMORY_VALUE1) {
                    ToastUtil.showErrorToast(webContext.getString(R.string.os_no_save));
                }
            } catch (Exception e) {
            }

            // For URLs with this prefix a marker is appended to the user agent on every such load,
            // so repeated loads repeat the suffix.
            if (url.startsWith("http://mtgccs.superlib.libsou.com/mobile")) {
                WebSettings setting = this.getSettings();
                String ua = setting.getUserAgentString();
                ua = ua+"/ CAL-APP-SSO-0005";
                setting.setUserAgentString(ua);
            }
            super.loadUrl(url);
        }
    }

    /**
     * 读取页面分享内容
     */
    public void readShareContent() {
        // Uses the title and URL current at call time, which onPageFinished schedules right after
        // a successful load.
        mGetShareFromHTML.startGetShareContent(getTitle(), getUrl());
    }


    public void releaseWebview() {
        // Order matters: clear cache and history, detach from the parent, drop the activity,
        // release the browser singleton, and call destroy last. The view cannot be used
        // afterwards.
        clearCache(true);
        clearHistory();
        ViewGroup vg = (ViewGroup) getParent();
        if (vg != null) {
            vg.removeView(this);
        }

        webContext = null;
        TNBToonBrowser.getInstance().release();
        destroy();
    }
    /**
     * js调用,返回ipPort
     */
    private void ipPort(){
        // Builds "ip:port" from TNBStartMwapUtil; webContext must still be set, since the reply is
        // posted through it to the UI thread.
        String ip = TNBStartMwapUtil.getCurrentIP(getContext());
        int port = TNBStartMwapUtil.getCurrentPort(getContext());

        final Map<String, String> params = new HashMap<String, String>();
        params.put("ip", ip + ":" + port);
        webContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendParamsToHtml("syvero:business::ip_port", params);
            }
        });
    }

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the view, normally the UI thread.
     */
    public Handler handler = new Handler() {
        /**
         * 处理原生回传给页面的消息
         *
         * @param msg
         */
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {

                //关闭当前页面
                case 7:
                    // Closes the host activity; the null check makes this a no-op after
                    // releaseWebview.
                    if (webContext != null) {
                        webContext.finish();
                    }
                    break;
                // msg.obj must be a String with at least one '&'. E.g. "a&b&c" splits into
                // ["a","b","c"], loadUrl(createUrl("a","b")) runs, and later pieces are ignored.
                case 2:  //拼接地址并加载
                    String str = (String) msg.obj;
                    String[] s1 = str.split("&");
                    loadUrl(TNBMethodConfig.createUrl(s1[0], s1[1]));
                    break;
                // Business data goes to the listener only when both the listener and the payload
                // are present.
                case 10:
                    if (onBusinessListener != null && msg.obj != null) {
                        onBusinessListener.onReceiveBusiness((JSONObject) msg.obj);
                    }
                    break;
                case 14://获取POI
                    // The string payload is forwarded to the page unchanged.
                    String aMAPPOIData = (String) msg.obj;
                    sendParamsToHtml("syvero:native::amapPOI", aMAPPOIData);
                    break;
                case 3: //获取地址
                    // The string payload is forwarded to the page unchanged.
                    String aMAPLOCATIONData = (String) msg.obj;
                    sendParamsToHtml("syvero:native::amapLocation", aMAPLOCATIONData);
                    break;
                //获取网络类型
                case 17:
                    // Replies with the current network info computed at handling time.
                    sendParamsToHtml("syvero:native::getConnectedState", TNBSystemUtils.getCurrentNetInfo(webContext));
                    break;
                //语音播放结束后通知前端
                case 20:
                    // Sends a fixed JSON result, so the page only learns that playback ended.
                    sendParamsToHtml("syvero:native::playAudioFinished", "{\"result\":\"stopPlay\"}");
                    break;
                //选择相册图片
                case 23:
                    // Delegates to getSinglePic, which checks memory before opening the picker.
                    getSinglePic(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Both overloads are thin wrappers that pass this view to returnToHtml.
     */
    public void sendParamsToHtml(final String eventName, final String retVal) {
        TNBMethodConfig.returnToHtml(this, eventName, retVal);
    }

    public void sendParamsToHtml(final String eventName, final Map<String, String> params) {
        TNBMethodConfig.returnToHtml(this, eventName, params);
    }

    public static boolean isNameSpaceAllowed(String nameSpace){
        // True only when the namespace's directory exists and lists at least one entry; listFiles
        // is called twice, so the directory is read again.
        File dir = new File(TNBConfig.getNAMESPACEPATH(nameSpace));
        if(dir.exists() && dir.listFiles() !=null && dir.listFiles().length > 0){
            return true;
        }
        return false;
    }

    /**
     * Returns the same helper registered as the getShare JavaScript interface.
     */
    public TNBGetShareFromHTML getShareFromHTML() {
        return mGetShareFromHTML;
    }

    /**
     * Called at the end of onPageFinished, only when the load was not marked as failed by an
     * earlier error.
     */
    private TNBOnLoadFinishListener onLoadFinishListener;

    /**
     * 页面加载完成的监听
     */
    public interface TNBOnLoadFinishListener {
        void onLoadFinish();
    }

    /**
     * Replaces any previous listener; passing null stops the notifications.
     */
    public void setOnLoadFinishListener(TNBOnLoadFinishListener onLoadFinishListener) {
        this.onLoadFinishListener = onLoadFinishListener;
    }
}
