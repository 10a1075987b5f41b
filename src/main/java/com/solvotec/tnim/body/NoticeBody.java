/*
 * Holds the fields of a notice and maps them to and from JSON with Gson. formatBody writes the
 * object as JSON text, toBody parses such text into a new object, and getPushInfo supplies the
 * summary as the short text. Each field name is also a JSON key, so renaming a field changes both
 * what is sent and which incoming key fills it.
 */
package com.solvotec.tnim.body;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvotec.tnim.message.MessageBody;

/**
 * Body of a business notice (content type 6): what the notice says and shows, and what tapping it opens (an
 * action type with its url, toon url or arguments). Sent and received as JSON with these field names.
 */
public class NoticeBody extends MessageBody<NoticeBody> {

    /**
     * The int fields stay 0 when the JSON lacks their key, since Gson leaves absent fields at
     * their initial value.
     */
    private int actionType;
    /**
     * Typed as Object, so Gson fills it with whatever the JSON holds: a map for an object, a list
     * for an array, a string, a Double for a number, or a Boolean.
     */
    private Object args;
    private String buttonTitle;
    /**
     * Read from a JSON number. A value with a fraction or beyond the long range makes parsing
     * fail, and toBody then returns an empty notice.
     */
    private long expireTime;
    private int finishFlag;
    private String finishUrl;
    private String headFeed;
    private int headFlag;
    private String img;
    private String loadingImage;
    private String mobilePhone;
    private String msg;
    private String nameSpace;
    private String storeId;
    private String subCatalog;
    private int subCatalogId;
    private String summary;
    private String toonUrl;
    private String url;
    private String urlParams;
    private String version;
    private String video;
    private String voice;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public Object getArgs() {
        return args;
    }

    public void setArgs(Object args) {
        this.args = args;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(int finishFlag) {
        this.finishFlag = finishFlag;
    }

    public String getFinishUrl() {
        return finishUrl;
    }

    public void setFinishUrl(String finishUrl) {
        this.finishUrl = finishUrl;
    }

    public String getHeadFeed() {
        return headFeed;
    }

    public void setHeadFeed(String headFeed) {
        this.headFeed = headFeed;
    }

    public int getHeadFlag() {
        return headFlag;
    }

    public void setHeadFlag(int headFlag) {
        this.headFlag = headFlag;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLoadingImage() {
        return loadingImage;
    }

    public void setLoadingImage(String loadingImage) {
        this.loadingImage = loadingImage;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getSubCatalog() {
        return subCatalog;
    }

    public void setSubCatalog(String subCatalog) {
        this.subCatalog = subCatalog;
    }

    public int getSubCatalogId() {
        return subCatalogId;
    }

    public void setSubCatalogId(int subCatalogId) {
        this.subCatalogId = subCatalogId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getToonUrl() {
        return toonUrl;
    }

    public void setToonUrl(String toonUrl) {
        this.toonUrl = toonUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(String urlParams) {
        this.urlParams = urlParams;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    @Override
    public String getPushInfo() {
        // The summary doubles as push text; it is null when the notice has none.
        return summary;
    }

    @Override
    public String formatBody() {
        // Uses a new Gson per call with default settings, so null fields are left out of the JSON.
        // A notice with only msg set comes out as that key plus the numeric fields, which are
        // never null and always appear.
        return new Gson().toJson(this);
    }

    @Override
    public NoticeBody toBody(String body, String addition) {
        // Null or empty text gives a blank notice instead of null, so callers never receive null
        // from this method. The addition argument is not used.
        if (TextUtils.isEmpty(body)) {
            return new NoticeBody();
        }
        try {
            NoticeBody notice = new Gson().fromJson(body, NoticeBody.class);
            // Gson returns null for input such as the text "null", and that case is also mapped to
            // a blank notice.
            return notice == null ? new NoticeBody() : notice;
        } catch (RuntimeException e) {
            return new NoticeBody();
        }
    }
}
