/*
 * Modal dialog that loads a protocol page from a URL into a WebView and offers two buttons, each
 * of which dismisses the dialog and then calls the matching DialogClickBtnListener method. Titles
 * are hidden when empty, a button colour of 0 keeps the layout's colour, and the box is sized from
 * the screen dimensions. Links tapped inside the page are not followed in the WebView but handed
 * to the router with the dialog's context.
 */
package com.syvero.user.login.view;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.user.login.listener.DialogClickBtnListener;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

import syvero.com.user.R;

@NBSInstrumented
public class RegisterProtocolDialog extends Dialog {

    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvContent;
    private TextView tvTitle;
    private TextView tvSecondTitle;
    /**
     * Shows the page at the URL passed in as content.
     */
    private WebView wb_protocol_content;
    private LinearLayout llProtocolTitle;
    private Context mContext;

    /**
     * Uses the dialog_normal style; the other constructor takes the theme as a parameter.
     */
    public RegisterProtocolDialog(@NonNull Context context,String title,String secondTitle,String content,String textLeft,String textRight,int colorLeft, int colorRight, DialogClickBtnListener listener) {
        super(context, R.style.dialog_normal);
        // Both constructors store mContext. The WebView client uses it as the "activity"
        // passed to the router.
        mContext = context;
        initView(title,secondTitle,content,textLeft,textRight,colorLeft,colorRight,listener);
    }

    public RegisterProtocolDialog(@NonNull Context context, int themeResId,String title,String secondTitle,String content,String textLeft,String textRight,int colorLeft, int colorRight, DialogClickBtnListener listener) {
        super(context, themeResId);
        mContext = context;
        initView(title,secondTitle,content,textLeft,textRight,colorLeft,colorRight,listener);
    }

    private void initView(String title,String secondTitle,String content,String textLeft,String textRight,int colorLeft, int colorRight, final DialogClickBtnListener listener) {
        setContentView(R.layout.toon_view_user_register_protocol);
        RelativeLayout llWhole=(RelativeLayout)findViewById(R.id.rl_protocol_whole);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)llWhole.getLayoutParams();
        // Width is 18/25 of the screen width and height 492/1000 of the screen height; e.g. 1080 x
        // 1920 px gives 777 x 944 px after truncation.
        layoutParams.width = (int)(ScreenUtil.widthPixels/25.0 * 18);
        layoutParams.height = (int)((ScreenUtil.heightPixels/1000.0) * 492);

        llProtocolTitle = (LinearLayout)findViewById(R.id.ll_protocol_title);
        tvTitle=(TextView)findViewById(R.id.tv_protocol_title);
        tvSecondTitle=(TextView)findViewById(R.id.tv_protocol_second_title);
        tvLeft=(TextView)findViewById(R.id.tv_protocol_left);
        tvRight=(TextView)findViewById(R.id.tv_protocol_right);
        wb_protocol_content = (WebView) findViewById(R.id.wb_protocol_content);
        // Settings and client are applied before loadUrl so the first load already uses them.
        setWebviewSetting();
        wb_protocol_content.loadUrl(content);
        tvLeft.setText(textLeft);
        tvRight.setText(textRight);
        if(!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }else{
            tvTitle.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(secondTitle)){
            tvSecondTitle.setVisibility(View.GONE);
        }else{
            tvSecondTitle.setVisibility(View.VISIBLE);
            tvSecondTitle.setText(secondTitle);
        }

        // A colour of 0 means keep the layout's text colour, so 0 cannot be used as a real colour
        // here.
        if(colorLeft != 0)
            tvLeft.setTextColor(colorLeft);
        if(colorRight != 0)
            tvRight.setTextColor(colorRight);

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Dismisses before notifying, so the listener runs with the dialog already closed;
                // a null listener just closes it.
                RegisterProtocolDialog.this.dismiss();
                if (listener != null) {
                    listener.clickLeft();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                RegisterProtocolDialog.this.dismiss();
                if(listener != null) {
                    listener.clickRight();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    //设置Webview的基本属性
    private void  setWebviewSetting() {
        //去除滚动条
        wb_protocol_content.setVerticalScrollBarEnabled(false);
        //允许使用javaSript
        WebSettings settings=wb_protocol_content.getSettings();
        settings.setJavaScriptEnabled(true);
        // Lets the page's viewport meta tag set the layout width instead of the WebView width.
        settings.setUseWideViewPort(true);
        // Remote debugging is turned on only from API 19 and only when the app is built
        // debuggable.
        if (Build.VERSION.SDK_INT >= 19
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        NBSWebViewClient webViewClient = new NBSWebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every URL the page asks to open is sent to the router's "/jumpApp" path with the
                // context and the URL, and returning true stops the WebView from loading it
                // itself.
                HashMap<String, Object> params = new HashMap<>();
                params.put("activity", mContext);
                params.put("appUrl", url);
                AndroidRouter.open("toon", "homeProvider", "/jumpApp", params).call();
                return true;
            }
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load rather than proceeding.
                handler.cancel();
            }
        };
        if (!(wb_protocol_content instanceof WebView)) {
            wb_protocol_content.setWebViewClient(webViewClient);
        } else {
            // The client is registered through NBSWebLoadInstrument rather than directly on the
            // WebView.
            NBSWebLoadInstrument.setWebViewClient(wb_protocol_content, webViewClient);
        }
    }
}
