/*
 * Reads the page address from the config center through ConfigCenterRouter.getControlConfigValue,
 * keyed by getAddressKey, and loads it into a WebView. Subclasses change only the key and the
 * title, through the two protected hooks. Either the web view or the empty text is hidden, never
 * both.
 */
package com.syvero.user.setting.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.user.common.router.ConfigCenterRouter;

import java.util.Collections;

import syvero.com.user.R;

/**
 * The user agreement: the page whose address the config center keeps under
 * USER_AGREEMENT_ADDRESS; "no content" when it keeps none.
 */
public class UserAgreementActivity extends BaseTitleActivity {

    /** The config center key of the page's address. */
    protected String getAddressKey() {
        return "USER_AGREEMENT_ADDRESS";
    }

    /**
     * Supplies the title shown in the header; subclasses override it together with getAddressKey.
     */
    protected int getTitleRes() {
        return R.string.user_agreement;
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(getTitleRes()).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_setting_web, null);
        WebView webView = (WebView) view.findViewById(R.id.wv_content);
        // The lookup runs synchronously while the content view is built. The same key is used to
        // request the value and to read it back from the result.
        String url = new ConfigCenterRouter().getControlConfigValue(Collections.singletonList(getAddressKey()))
                .get(getAddressKey());
        // Both null and an empty string count as no address, which leaves the "no content" text
        // visible.
        if (url == null || url.isEmpty()) {
            webView.setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.tv_empty).setVisibility(View.GONE);
            webView.loadUrl(url);
        }
        return view;
    }
}
