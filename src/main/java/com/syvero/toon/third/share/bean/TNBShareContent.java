/*
 * Serializable carrier for one share's parameters: a generic image URL, link, title and content,
 * plus per-target overrides of image URL, link, title and text, along with app id, JSON attach
 * data, channel and two ids. Most members are plain accessors. getAppId is the exception: it reads
 * an appId key from attachData and writes it into the field before returning, so even a getter
 * changes state. getDefaultIcon decodes a bundled drawable through the application context and
 * ignores every field, and showParams writes the share fields to the info log for inspection.
 */
package com.syvero.toon.third.share.bean;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.R;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName TNBShareContent
 * @Description 分享所用参数
 */
public class TNBShareContent implements Serializable {

    /**
     * A fixed version id lets serialized instances be read back while field changes stay
     * compatible; changing it makes instances stored earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * appId 应用Id
     */
    private String appId;

    /**
     * attachData 附加数据(JSON)
     */
    private String attachData;

    /**
     * 分享的渠道(action)
     */
    private String shareChannel = "";

    /**
     * rssID
     */
    private String rssId;

    /**
     * myFeedID
     */
    private String mMyFeedId;

    /**
     * 通用参数
     */
    private String shareImageUrl;
    /**
     * The generic link, title and content; unlike the per-target titles and texts below, these
     * start as null.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    /**
     * Declared with the generic fields, but showParams logs it among the per-target links.
     */
    private String shareQQUrl;

    /**
     * Per-target image URLs start as null, so an unset one reads the same as one set to null.
     */
    private String shareToonImageUrl;
    private String shareToonCircleImageUrl;
    private String shareWeChatImageUrl;
    private String shareWeChatCircleImageUrl;
    private String shareQQImageUrl;
    private String shareQQSpaceImageUrl;
    private String shareWeiBoImageUrl;

    /**
     * Per-target links start as null; the QQ link is shareQQUrl, declared above.
     */
    private String shareToonUrl;
    private String shareToonCircleUrl;
    private String shareWeChatUrl;
    private String shareWeChatCircleUrl;
    private String shareQQSpaceUrl;
    /**
     * Per-target titles and texts start as "", so an unset one reads empty rather than null;
     * callers testing for absence must treat both null and "" as unset. There is no WeiBo title
     * and no Toon circle text.
     */
    private String shareToonTitle = "";
    private String shareToonCircleTitle = "";
    private String shareWeChatTitle = "";
    private String shareWeChatCircleTitle = "";
    private String shareQQTitle = "";
    private String shareQQSpaceTitle = "";
    private String shareToonText = "";
    private String shareWeChatText = "";
    private String shareWeiBoText = "";
    private String shareQQText = "";
    private String shareQQSpaceText = "";
    private String shareMessageText = "";

    /**
     * Returns the appId field after possibly overwriting it. For example, with appId "a" and
     * attachData {"appId":"b"} the call returns "b" and leaves the field holding "b". A later
     * setAppId("c") is replaced by "b" again on the next call, for as long as attachData still
     * carries the key.
     */
    public String getAppId() {
        // attachData中带有appId时以其为准
        if (!TextUtils.isEmpty(attachData)) {
            try {
                // Parsing happens on every call; nothing from earlier parses is cached.
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(attachData);
                // The has check skips keys that are absent, so attachData without an appId leaves
                // the field as it was.
                if (jsonObject.has("appId"))
                    appId = jsonObject.getString("appId");
            } catch (JSONException e) {
                // Malformed attachData lands here: the stack trace is printed and the current
                // appId is returned unchanged.
                e.printStackTrace();
            }
        }
        return appId;
    }

    /**
     * This value holds only while attachData has no appId key, since getAppId overwrites it
     * otherwise.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAttachData() {
        return attachData;
    }

    /**
     * Expected to hold JSON; getAppId parses it again on every call, and a null or empty value
     * skips the parse.
     */
    public void setAttachData(String attachData) {
        this.attachData = attachData;
    }

    /**
     * Returns "" until set, and null only if null was passed to the setter.
     */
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

    /**
     * Exposes the static version id; it involves no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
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
     * Decodes the bundled logo drawable again on each call, through the application context, so it
     * depends on that context being available rather than on any share field.
     */
    public Bitmap getDefaultIcon() {
        return NBSBitmapFactoryInstrumentation.decodeResource(AppContextUtils.getAppContext().getResources(), R.drawable.logo_toon_144);
    }

    public String getShareWeiBoImageUrl() {
        return shareWeiBoImageUrl;
    }

    public void setShareWeiBoImageUrl(String shareWeiBoImageUrl) {
        this.shareWeiBoImageUrl = shareWeiBoImageUrl;
    }

    /**
     * Writes one name=value line per field through the info logger. appId, attachData,
     * shareChannel, rssId and mMyFeedId are not logged. A null field prints as "null" through
     * string concatenation, while an untouched title or text prints nothing after the equals sign,
     * which tells unset links apart from unset texts.
     */
    public void showParams(){
        TNBLogUtil.info("shareImageUrl=" + shareImageUrl);
        TNBLogUtil.info("shareUrl=" + shareUrl);
        TNBLogUtil.info("shareTitle=" + shareTitle);
        TNBLogUtil.info("shareContent=" + shareContent);

        // Per-target image URLs, in the same order as their declarations.
        TNBLogUtil.info("shareToonImageUrl=" + shareToonImageUrl);
        TNBLogUtil.info("shareToonCircleImageUrl=" + shareToonCircleImageUrl);
        TNBLogUtil.info("shareWeChatImageUrl=" + shareWeChatImageUrl);
        TNBLogUtil.info("shareWeChatCircleImageUrl=" + shareWeChatCircleImageUrl);
        TNBLogUtil.info("shareQQImageUrl=" + shareQQImageUrl);
        TNBLogUtil.info("shareQQSpaceImageUrl=" + shareQQSpaceImageUrl);
        TNBLogUtil.info("shareWeiBoImageUrl=" + shareWeiBoImageUrl);

        // Per-target links, with shareQQUrl placed here among them.
        TNBLogUtil.info("shareToonUrl=" + shareToonUrl);
        TNBLogUtil.info("shareToonCircleUrl=" + shareToonCircleUrl);
        TNBLogUtil.info("shareWeChatUrl=" + shareWeChatUrl);
        TNBLogUtil.info("shareWeChatCircleUrl=" + shareWeChatCircleUrl);
        TNBLogUtil.info("shareQQUrl=" + shareQQUrl);
        TNBLogUtil.info("shareQQSpaceUrl=" + shareQQSpaceUrl);

        // Per-target titles, which read empty rather than null when never set.
        TNBLogUtil.info("shareToonTitle=" + shareToonTitle);
        TNBLogUtil.info("shareToonCircleTitle=" + shareToonCircleTitle);
        TNBLogUtil.info("shareWeChatTitle=" + shareWeChatTitle);
        TNBLogUtil.info("shareWeChatCircleTitle=" + shareWeChatCircleTitle);
        TNBLogUtil.info("shareQQTitle=" + shareQQTitle);
        TNBLogUtil.info("shareQQSpaceTitle=" + shareQQSpaceTitle);

        // Per-target texts, ending with the message text, which has no matching title or link
        // field.
        TNBLogUtil.info("shareToonText=" + shareToonText);
        TNBLogUtil.info("shareWeChatText=" + shareWeChatText);
        TNBLogUtil.info("shareWeiBoText=" + shareWeiBoText);
        TNBLogUtil.info("shareQQText=" + shareQQText);
        TNBLogUtil.info("shareQQSpaceText=" + shareQQSpaceText);
        TNBLogUtil.info("shareMessageText=" + shareMessageText);
    }
}
