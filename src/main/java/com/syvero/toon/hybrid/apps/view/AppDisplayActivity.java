package com.syvero.toon.hybrid.apps.view;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.io.Serializable;

/**
 * Shows an H5 app (or a plain web address) in a web view: the "openAppInfo" extra (an OpenAppInfo of
 * com.syvero.toon.common.utils.scould.bean or com.syvero.toon.router.provider.app) gives its address; the title
 * is the page's own title.
 */
public class AppDisplayActivity extends BaseTitleActivity {

    protected String url;
    private WebView webView;
    private Header header;

    @Override
    public void initDataFromFront() {
        Serializable info = getIntent().getSerializableExtra("openAppInfo");
        if (info instanceof com.syvero.toon.common.utils.scould.bean.OpenAppInfo) {
            url = ((com.syvero.toon.common.utils.scould.bean.OpenAppInfo) info).url;
        } else if (info instanceof com.syvero.toon.router.provider.app.OpenAppInfo) {
            url = ((com.syvero.toon.router.provider.app.OpenAppInfo) info).url;
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        header = new Header.Builder(this, container).setTitle("").setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        }).build();
        return header;
    }

    @Override
    public View onCreateContentView() {
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                if (header != null && view.getTitle() != null) {
                    header.setTitle(view.getTitle());
                }
            }
        });
        return webView;
    }

    @Override
    public void initDataForActivity() {
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** The address the screen shows. */
    public String getUrl() {
        return url;
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
