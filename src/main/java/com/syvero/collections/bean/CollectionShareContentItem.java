/*
 * Holds what a share action needs: a general content string, title, image URL and link, plus
 * separate titles, texts, image URLs, links and protocol URLs for each target channel, and the app
 * id, attached data, channel, subscription id and sharer feed id. Most members are plain getters
 * and setters with no checks, so callers fill only the fields their channel reads. Two members do
 * more. getAppId can replace the stored app id with a value parsed from attachData. getDefaultIcon
 * decodes a drawable from the application's resources.
 */
package com.syvero.collections.bean;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.common.utils.AppContextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享内容
 */
@NBSInstrumented
public class CollectionShareContentItem {
    /**
     * General share body and title, which start as null, unlike the per-channel titles and texts
     * below.
     */
    private String shareContent;
    private String shareTitle;
    /**
     * Per-channel titles start as empty strings, so a getter returns "" rather than null when no
     * setter has been called.
     */
    private String shareToonTitle = "";
    private String shareToonCircleTitle = "";
    private String shareWeChatTitle = "";
    private String shareWeChatCircleTitle = "";
    private String shareQQTitle = "";
    private String shareQQSpaceTitle = "";
    /**
     * General and per-channel image URLs have no initial value and stay null until set.
     */
    private String shareImageUrl;
    private String shareToonImageUrl;
    private String shareWeChatImageUrl;
    private String shareWeiBoImageUrl;
    private String shareToonCircleImageUrl;
    /**
     * Protocol URLs are held apart from the plain share links and are never derived from them
     * here.
     */
    private String shareToonCircleProtocolUrl;
    private String shareWeChatCircleImageUrl;
    private String shareQQImageUrl;
    private String shareQQSpaceImageUrl;
    /**
     * General and per-channel share links also start as null.
     */
    private String shareUrl;
    private String shareToonUrl;
    private String shareToonCircleUrl;
    private String shareToonProtocolUrl;
    private String shareWeChatUrl;
    private String shareWeChatCircleUrl;
    private String shareQQUrl;
    private String shareQQSpaceUrl;
    /**
     * Per-channel body texts start as "", matching the titles, so string checks on them need no
     * null guard unless a caller sets null.
     */
    private String shareToonText = "";
    private String shareWeChatText = "";
    private String shareWeiBoText = "";
    private String shareQQText = "";
    private String shareQQSpaceText = "";
    private String shareMessageText = "";
    /**
     * Starts as "" and is stored exactly as given; nothing in this class reads it.
     */
    private String shareChannel = "";
    /**
     * Can be replaced inside getAppId, so reading the field through the getter may give a value
     * other than the one last set.
     */
    private String appId;
    /**
     * Raw JSON text; getAppId parses it on every call and leaves this field itself unchanged.
     */
    private String attachData;
    private String rssId;
    private String mMyFeedId;//分享人feedId

    /**
     * Static helper that returns the constant 1 and reads no instance state.
     */
    public static long getSerialVersionUID() {
        return 1L;
    }

    public String getShareToonProtocolUrl() {
        return shareToonProtocolUrl;
    }

    public void setShareToonProtocolUrl(String shareToonProtocolUrl) {
        this.shareToonProtocolUrl = shareToonProtocolUrl;
    }

    public String getShareToonCircleProtocolUrl() {
        return shareToonCircleProtocolUrl;
    }

    public void setShareToonCircleProtocolUrl(String shareToonCircleProtocolUrl) {
        this.shareToonCircleProtocolUrl = shareToonCircleProtocolUrl;
    }

    /**
     * Gives priority to attachData: if it parses and contains the key checked below, that value is
     * written into appId before returning. For example, after setAppId("a") with attachData
     * holding "b" under that key, this returns "b", and "b" stays in appId even if attachData is
     * later cleared.
     */
    public String getAppId() {
        // Null or empty attachData skips parsing and returns whatever appId already holds.
        if (!TextUtils.isEmpty(attachData)) {
            try {
                // Parsing runs on each call; nothing is cached, so a changed attachData is seen
                // the next time.
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(attachData);
                // Without this check getString would throw for a missing key; with it, JSON
                // lacking the key leaves appId as it was.
                if (jsonObject.has(","))
                    appId = jsonObject.getString(",");
            } catch (JSONException e) {
                // Malformed attachData is only logged; the method still returns the current appId
                // instead of failing.
                e.printStackTrace();
            }
        }
        return appId;
    }

    /**
     * A value set here lasts only until getAppId finds the key in non-empty attachData.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAttachData() {
        return attachData;
    }

    /**
     * Sets the text that getAppId parses; no check that it is valid JSON happens here, so a bad
     * value surfaces only as a logged exception there.
     */
    public void setAttachData(String attachData) {
        this.attachData = attachData;
    }

    public String getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(String shareChannel) {
        this.shareChannel = shareChannel;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getmMyFeedId() {
        return mMyFeedId;
    }

    /**
     * The getter and setter names keep the field's m prefix.
     */
    public void setmMyFeedId(String mMyFeedId) {
        this.mMyFeedId = mMyFeedId;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareQQUrl() {
        return shareQQUrl;
    }

    public void setShareQQUrl(String shareQQUrl) {
        this.shareQQUrl = shareQQUrl;
    }

    public String getShareToonImageUrl() {
        return shareToonImageUrl;
    }

    public void setShareToonImageUrl(String shareToonImageUrl) {
        this.shareToonImageUrl = shareToonImageUrl;
    }

    public String getShareToonCircleImageUrl() {
        return shareToonCircleImageUrl;
    }

    public void setShareToonCircleImageUrl(String shareToonCircleImageUrl) {
        this.shareToonCircleImageUrl = shareToonCircleImageUrl;
    }

    public String getShareWeChatImageUrl() {
        return shareWeChatImageUrl;
    }

    public void setShareWeChatImageUrl(String shareWeChatImageUrl) {
        this.shareWeChatImageUrl = shareWeChatImageUrl;
    }

    public String getShareWeChatCircleImageUrl() {
        return shareWeChatCircleImageUrl;
    }

    public void setShareWeChatCircleImageUrl(String shareWeChatCircleImageUrl) {
        this.shareWeChatCircleImageUrl = shareWeChatCircleImageUrl;
    }

    public String getShareQQImageUrl() {
        return shareQQImageUrl;
    }

    public void setShareQQImageUrl(String shareQQImageUrl) {
        this.shareQQImageUrl = shareQQImageUrl;
    }

    public String getShareQQSpaceImageUrl() {
        return shareQQSpaceImageUrl;
    }

    public void setShareQQSpaceImageUrl(String shareQQSpaceImageUrl) {
        this.shareQQSpaceImageUrl = shareQQSpaceImageUrl;
    }

    public String getShareToonUrl() {
        return shareToonUrl;
    }

    public void setShareToonUrl(String shareToonUrl) {
        this.shareToonUrl = shareToonUrl;
    }

    public String getShareToonCircleUrl() {
        return shareToonCircleUrl;
    }

    public void setShareToonCircleUrl(String shareToonCircleUrl) {
        this.shareToonCircleUrl = shareToonCircleUrl;
    }

    public String getShareWeChatUrl() {
        return shareWeChatUrl;
    }

    public void setShareWeChatUrl(String shareWeChatUrl) {
        this.shareWeChatUrl = shareWeChatUrl;
    }

    public String getShareWeChatCircleUrl() {
        return shareWeChatCircleUrl;
    }

    public void setShareWeChatCircleUrl(String shareWeChatCircleUrl) {
        this.shareWeChatCircleUrl = shareWeChatCircleUrl;
    }

    public String getShareQQSpaceUrl() {
        return shareQQSpaceUrl;
    }

    public void setShareQQSpaceUrl(String shareQQSpaceUrl) {
        this.shareQQSpaceUrl = shareQQSpaceUrl;
    }

    public String getShareToonTitle() {
        return shareToonTitle;
    }

    public void setShareToonTitle(String shareToonTitle) {
        this.shareToonTitle = shareToonTitle;
    }

    public String getShareToonCircleTitle() {
        return shareToonCircleTitle;
    }

    public void setShareToonCircleTitle(String shareToonCircleTitle) {
        this.shareToonCircleTitle = shareToonCircleTitle;
    }

    public String getShareWeChatTitle() {
        return shareWeChatTitle;
    }

    public void setShareWeChatTitle(String shareWeChatTitle) {
        this.shareWeChatTitle = shareWeChatTitle;
    }

    public String getShareWeChatCircleTitle() {
        return shareWeChatCircleTitle;
    }

    public void setShareWeChatCircleTitle(String shareWeChatCircleTitle) {
        this.shareWeChatCircleTitle = shareWeChatCircleTitle;
    }

    public String getShareQQTitle() {
        return shareQQTitle;
    }

    public void setShareQQTitle(String shareQQTitle) {
        this.shareQQTitle = shareQQTitle;
    }

    public String getShareQQSpaceTitle() {
        return shareQQSpaceTitle;
    }

    public void setShareQQSpaceTitle(String shareQQSpaceTitle) {
        this.shareQQSpaceTitle = shareQQSpaceTitle;
    }

    public String getShareToonText() {
        return shareToonText;
    }

    public void setShareToonText(String shareToonText) {
        this.shareToonText = shareToonText;
    }

    public String getShareWeChatText() {
        return shareWeChatText;
    }

    public void setShareWeChatText(String shareWeChatText) {
        this.shareWeChatText = shareWeChatText;
    }

    public String getShareWeiBoText() {
        return shareWeiBoText;
    }

    public void setShareWeiBoText(String shareWeiBoText) {
        this.shareWeiBoText = shareWeiBoText;
    }

    public String getShareQQText() {
        return shareQQText;
    }

    public void setShareQQText(String shareQQText) {
        this.shareQQText = shareQQText;
    }

    public String getShareQQSpaceText() {
        return shareQQSpaceText;
    }

    public void setShareQQSpaceText(String shareQQSpaceText) {
        this.shareQQSpaceText = shareQQSpaceText;
    }

    public String getShareMessageText() {
        return shareMessageText;
    }

    public void setShareMessageText(String shareMessageText) {
        this.shareMessageText = shareMessageText;
    }

    /**
     * Decodes the given drawable resource id into a new Bitmap on each call, using the application
     * context, so it works without an activity but assumes AppContextUtils already holds a
     * context.
     */
    public Bitmap getDefaultIcon(int resourceId) {
        // Resources come from the app-wide context returned by AppContextUtils, not from any view
        // or activity.
        Resources res = AppContextUtils.getAppContext().getResources();
        // Decoding goes through the instrumented bitmap factory wrapper; nothing here checks the
        // result, so callers get whatever it returns for an id it cannot decode.
        return NBSBitmapFactoryInstrumentation.decodeResource(res, resourceId);
    }

    /**
     * Only this channel has a separate image URL getter placed after getDefaultIcon; it is a plain
     * getter like the others and returns null until set.
     */
    public String getShareWeiBoImageUrl() {
        return shareWeiBoImageUrl;
    }

    public void setShareWeiBoImageUrl(String shareWeiBoImageUrl) {
        this.shareWeiBoImageUrl = shareWeiBoImageUrl;
    }
}
