/*
 * Shows the real-name authentication service agreement. The header has a fixed title and a back
 * button that finishes the activity, and the content is a WebView that loads an HTML page bundled
 * in the app's assets.
 */
package com.syvero.toon.business.authentication.view;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * 协议界面
 */
public class AuthProtocolActivity extends BaseTitleActivity {
    private WebView serviceProtocolWebView;


    @Override
    public Header onCreateHeader(RelativeLayout rootView) {

        Header.Builder builder = new Header.Builder(this, rootView);


        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setTitle("门城通实名认证服务协议");

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(this, R.layout.activity_service_protocol, null);
        // The WebView must be found before showHtml runs, because showHtml configures it and loads
        // the page into it.
        serviceProtocolWebView = (WebView) mView.findViewById(R.id.service_protocol);
        showHtml();
        return mView;
    }

    private void showHtml() {
        WebSettings webSettings = serviceProtocolWebView.getSettings();
        // Overview mode combined with a wide viewport loads the page zoomed out, so its full width
        // fits the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // 0 is fully transparent in ARGB, so the layout behind the WebView shows through.
        serviceProtocolWebView.setBackgroundColor(0); // 设置背景色
        serviceProtocolWebView.loadUrl("file:///android_asset/personal_auth_protocal.html");
    }

}
