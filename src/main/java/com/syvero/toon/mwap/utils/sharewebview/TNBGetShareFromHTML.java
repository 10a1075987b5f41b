/*
 * Gathers a WebView page's share info into one TNBShareContent. startGetShareContent sets the
 * title and address, then runs a script that reads the description meta and the first image and
 * passes them back to setShareContent. That call reaches Java only if this object is added to the
 * web view as the JavaScript interface named getShare. A page may also call setShareContent
 * itself, and its title and url then replace the ones given here.
 */
package com.syvero.toon.mwap.utils.sharewebview;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.syvero.toon.third.share.bean.TNBShareContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads what a page shares (window.getShare): its title and address, the description meta and the first picture;
 * a page may also hand its own share info through window.getShare.setShareContent(json).
 */
public class TNBGetShareFromHTML {

    private final Activity activity;
    private final WebView webView;
    private final TNBShareContent content = new TNBShareContent();

    public TNBGetShareFromHTML(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /** Starts reading the page's share info; the page's title and address count until it answers. */
    public void startGetShareContent(String title, String url) {
        content.setShareTitle(title);
        content.setShareUrl(url);
        // The script's result comes back through setShareContent, not through this call. Until it
        // does, getShareContent holds only the title and address.
        webView.evaluateJavascript("(function(){var m=document.querySelector('meta[name=description]');"
                + "var i=document.images[0];window.getShare.setShareContent(JSON.stringify({"
                + "content:m?m.content:'',imageUrl:i?i.src:''}));})()", null);
    }

    /**
     * JavaScript interface methods run on a WebView background thread, not the UI thread, so the
     * content is written from that thread.
     */
    @JavascriptInterface
    public void setShareContent(String json) {
        try {
            JSONObject share = new JSONObject(json);
            // Title and url are replaced only when present. Content and imageUrl are always
            // overwritten, and a missing one becomes "" through optString.
            if (share.has("title")) {
                content.setShareTitle(share.optString("title"));
            }
            if (share.has("url")) {
                content.setShareUrl(share.optString("url"));
            }
            content.setShareContent(share.optString("content"));
            content.setShareImageUrl(share.optString("imageUrl"));
        } catch (JSONException ignored) {
            // not share info
        }
    }

    /** What the page shares. */
    public TNBShareContent getShareContent() {
        return content;
    }
}
