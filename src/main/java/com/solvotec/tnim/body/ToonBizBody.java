/*
 * Defines the message bodies for several business message kinds, each a static nested class that
 * extends MessageBody and converts between its fields and a JSON string. formatBody turns an
 * instance's fields into JSON text. toBody builds and returns a fresh instance from such text
 * without touching the receiver, and every toBody here ignores its pushInfo argument. getPushInfo
 * supplies a short string for the push notice. IMNoticeBody goes through Gson and
 * MessageNotifyContentBean, while the others use Android's JSONObject with fixed keys; parse
 * failures are caught inside toBody, so callers get a body with unset fields rather than an
 * exception.
 */
package com.solvotec.tnim.body;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvotec.im.process.notify.MessageNotifyAttributeBean;
import com.solvotec.im.process.notify.MessageNotifyContentBean;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.message.MessageBody;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ToonBizBody {

    /**
     * Notice body holding plain text, a summary, a catalog id, a list of feed ids, attributed text
     * runs and a build-notify flag. Unlike the other bodies it is written with Gson, so each of
     * these instance fields becomes a JSON key under its field name.
     */
    public static class IMNoticeBody extends MessageBody<IMNoticeBody> {
        String text; //通知文本
        String summary;//系统消息（推送）
        int catalogId;
        List<String> showFeedIdList;
        MessageNotifyAttributeBean[] attributedText;
        boolean isBuildNotify;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public int getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(int catalogId) {
            this.catalogId = catalogId;
        }

        public List<String> getShowFeedIdList() {
            return showFeedIdList;
        }

        public void setShowFeedIdList(List<String> showFeedIdList) {
            this.showFeedIdList = showFeedIdList;
        }

        public MessageNotifyAttributeBean[] getAttributedText() {
            return attributedText;
        }

        public void setAttributedText(MessageNotifyAttributeBean[] attributedText) {
            this.attributedText = attributedText;
        }

        public boolean isBuildNotify() {
            return isBuildNotify;
        }

        public void setBuildNotify(boolean buildNotify) {
            isBuildNotify = buildNotify;
        }

        /**
         * The push text is the raw notice text, which is null when neither setText nor toBody
         * filled it.
         */
        @Override
        public String getPushInfo() {
            return text;
        }

        @Override
        public String formatBody() {
            // Gson reflects over this instance's fields, so renaming, adding or removing a field
            // here changes the keys formatBody emits.
            Gson gson = new Gson();
            return gson.toJson(IMNoticeBody.this);
        }

        @Override
        public IMNoticeBody toBody(String content, String pushInfo) {
            // Null or empty content skips parsing and returns a body with text, summary,
            // showFeedIdList and attributedText null, catalogId 0 and isBuildNotify false.
            IMNoticeBody body = new IMNoticeBody();
            if (!TextUtils.isEmpty(content)) {
                try {
                    Gson gson = new Gson();
                    // Reading goes through MessageNotifyContentBean rather than this class, so the
                    // read side follows that bean's mapping; its values are then copied over one
                    // field at a time.
                    MessageNotifyContentBean bean = gson.fromJson(content, MessageNotifyContentBean.class);
                    body.summary = bean.getSummary();
                    body.text = bean.getText();
                    body.catalogId = bean.getCatalogId();
                    body.showFeedIdList = bean.getShowFeedIdList();
                    body.attributedText = bean.getAttributedText();
                    body.isBuildNotify = bean.isBuildNotify();
                } catch (Exception e) {

                }
            }
            return body;
        }
    }

    /**
     * Gift body with no fields of its own. formatBody always yields the empty object "{}" and
     * toBody ignores its content, so no data is carried through a round trip.
     */
    public static class GiftBody extends MessageBody<GiftBody> {

        @Override
        public String getPushInfo() {
            // No push text is produced for this kind; callers receive null.
            return null;
        }

        @Override
        public String formatBody() {
            JSONObject json = new JSONObject();

            return json.toString();
        }

        @Override
        public GiftBody toBody(String content, String pushInfo) {
            return new GiftBody();
        }
    }

    /**
     * Red packet body with six string fields, written and read under JSON keys that match their
     * field names.
     */
    public static class RedPacketBody extends MessageBody<RedPacketBody> {
        String url;
        String bgColor;
        String iconUrl;
        String name;
        String title;
        String subTitle;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        @Override
        public String getPushInfo() {
            // Built by string concatenation, so a null name gives "[null]" and the name "Lucky"
            // gives "[Lucky]".
            return "[" + name + "]";
        }

        @Override
        public String formatBody() {
            JSONObject json = new JSONObject();

            // Android's JSONObject.put removes the key when the value is null, so unset fields are
            // left out. The try exists because put declares JSONException; on failure, the keys
            // added so far are still returned.
            try {
                json.put("url", url);
                json.put("bgColor", bgColor);
                json.put("iconUrl", iconUrl);
                json.put("name", name);
                json.put("title", title);
                json.put("subTitle", subTitle);

            } catch (JSONException e) {

            }
            return json.toString();
        }

        @Override
        public RedPacketBody toBody(String content, String pushInfo) {
            RedPacketBody body = new RedPacketBody();

            // Content is not checked first. An empty string makes the constructor throw
            // JSONException, which is swallowed, and the body comes back with all six fields null.
            try {
                JSONObject json = new JSONObject(content);
                // optString gives "" for a missing key, so a field that was null before formatBody
                // comes back as "" after a round trip.
                body.url = json.optString("url");
                body.bgColor = json.optString("bgColor");
                body.iconUrl = json.optString("iconUrl");
                body.name = json.optString("name");
                body.title = json.optString("title");
                body.subTitle = json.optString("subTitle");

            } catch (JSONException e) {

            }

            return body;
        }
    }


    /**
     * Share body with ten string fields. Its formatBody writes only non-null fields, and its
     * toBody reads all ten keys.
     */
    public static class ShareBody extends MessageBody<ShareBody> {
        private String appId;                        //分享来源app标识
        private String feedId;
        private String nick;
        private String title;
        private String desc;
        private String url;
        private String shareUrl;
        private String iconUrl;
        private String type;
        private String toonProtocolUrl;

        @Override
        public String getPushInfo() {
            // A fixed label is returned whatever the fields hold.
            return "[分享]";
        }

        @Override
        public String formatBody() {
            JSONObject json = new JSONObject();
            try {
                // Each field is written only when it is non-null, so the output carries just the
                // keys that have values. An empty string still produces a key.
                if (appId != null)
                    json.put("appId", appId);
                if (feedId != null)
                    json.put("feedId", feedId);
                if (nick != null)
                    json.put("nick", nick);
                if (shareUrl != null)
                    json.put("shareUrl", shareUrl);

                if (title != null)
                    json.put("title", title);
                if (desc != null)
                    json.put("desc", desc);
                if (iconUrl != null)
                    json.put("iconUrl", iconUrl);
                if (url != null)
                    json.put("url", url);
                if (type != null)
                    json.put("type", type);
                if (toonProtocolUrl != null)
                    json.put("toonProtocolUrl", toonProtocolUrl);
            } catch (JSONException e) {
                // The stack trace is printed and the partly filled object is still serialized and
                // returned.
                e.printStackTrace();
            }
            return json.toString();
        }

        @Override
        public ShareBody toBody(String content, String pushInfo) {
            ShareBody shareBody = new ShareBody();
            // Null or empty content returns a body with all ten fields null. Malformed content
            // also ends with all fields null, because the constructor throws before any
            // assignment.
            if (!TextUtils.isEmpty(content)) {

                try {
                    JSONObject json = new JSONObject(content);
                    // Every key is read with optString, so absent keys become "". The next
                    // formatBody then writes them back as empty strings instead of leaving them
                    // out.
                    shareBody.appId = json.optString("appId");
                    shareBody.feedId = json.optString("feedId");
                    shareBody.nick = json.optString("nick");
                    shareBody.shareUrl = json.optString("shareUrl");

                    shareBody.title = json.optString("title");
                    shareBody.desc = json.optString("desc");
                    shareBody.iconUrl = json.optString("iconUrl");
                    shareBody.url = json.optString("url");
                    shareBody.type = json.optString("type");
                    shareBody.toonProtocolUrl = json.optString("toonProtocolUrl");
                } catch (JSONException e) {

                }
            }
            return shareBody;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getToonProtocolUrl() {
            return toonProtocolUrl;
        }

        public void setToonProtocolUrl(String toonProtocolUrl) {
            this.toonProtocolUrl = toonProtocolUrl;
        }
    }

    /**
     * 收藏
     */
    public static class CollectBody extends MessageBody<CollectBody> {
        /**
         * Favorite body whose five string fields map to JSON keys of the same names.
         */
        String url;
        String type;
        String title;
        String content;
        String favId;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFavId() {
            return favId;
        }

        public void setFavId(String favId) {
            this.favId = favId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String getPushInfo() {
            // A fixed label is returned regardless of the favorite's content.
            return "[收藏]";
        }

        @Override
        public String formatBody() {
            JSONObject json = new JSONObject();
            try {
                // Null fields are dropped by put, as in RedPacketBody, so only set fields appear
                // in the JSON.
                json.put("url", url);
                json.put("type", type);
                json.put("title", title);
                json.put("content", content);
                json.put("favId", favId);

            } catch (JSONException e) {
                // Failures here are logged through IMLog under TAG rather than swallowed.
                IMLog.log_e(TAG, e, "json formatBody exception");
            }
            return json.toString();
        }

        @Override
        public CollectBody toBody(String content, String pushInfo) {
            // Inside toBody, the bare name content means the JSON text parameter, which shadows
            // the field; body.content is the parsed field of the new instance.
            CollectBody body = new CollectBody();
            // Null or empty content returns an all-null body without any logging. Only a parse
            // error reaches the log.
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject json = new JSONObject(content);
                    body.url = json.optString("url");
                    body.type = json.optString("type");
                    body.title = json.optString("title");
                    body.content = json.optString("content");
                    body.favId = json.optString("favId");
                } catch (JSONException e) {
                    IMLog.log_e(TAG, e, "json toBody exception");
                }
            }
            return body;
        }
    }

    /**
     * 推荐
     */
    public static class RecommendBody extends MessageBody<RecommendBody> {
        /**
         * Recommendation body. Its eight fields, JSON keys and conversion logic are identical to
         * CardBody's, so JSON written by either class parses into the other.
         */
        String url;
        String nick;
        String title;
        String desc;
        String feedId;
        String type;
        String recId;
        String toonProtocolUrl;

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRecId() {
            return recId;
        }

        public void setRecId(String recId) {
            this.recId = recId;
        }

        public String getToonProtocolUrl() {
            return toonProtocolUrl;
        }

        public void setToonProtocolUrl(String toonProtocolUrl) {
            this.toonProtocolUrl = toonProtocolUrl;
        }

        @Override
        public String getPushInfo() {
            // The push text wraps the title in brackets, for example "[Weekly picks]", and gives
            // "[null]" when no title is set.
            return "[" + title + "]";
        }

        @Override
        public String formatBody() {
            JSONObject json = new JSONObject();
            try {
                // As in RedPacketBody, put drops null values, so only fields that are set reach
                // the JSON.
                json.put("url", url);
                json.put("nick", nick);
                json.put("title", title);
                json.put("desc", desc);
                json.put("feedId", feedId);
                json.put("type", type);
                json.put("recId", recId);
                json.put("toonProtocolUrl", toonProtocolUrl);

            } catch (JSONException e) {

            }
            return json.toString();
        }

        @Override
        public RecommendBody toBody(String content, String pushInfo) {
            RecommendBody recBody = new RecommendBody();
            // Only null is checked here, not emptiness. An empty string still reaches the
            // JSONObject constructor, which throws, and the swallowed exception leaves every field
            // null.
            if (content != null) {
                try {
                    JSONObject json = new JSONObject(content);
                    // Missing keys come back as "" from optString, so a null field turns into ""
                    // after formatBody followed by toBody.
                    recBody.url = json.optString("url");
                    recBody.nick = json.optString("nick");
                    recBody.title = json.optString("title");
                    recBody.desc = json.optString("desc");
                    recBody.feedId = json.optString("feedId");
                    recBody.type = json.optString("type");
                    recBody.recId = json.optString("recId");
                    recBody.toonProtocolUrl = json.optString("toonProtocolUrl");

                } catch (JSONException e) {

                }
            }
            return recBody;
        }

    }

    /**
     * 名片
     */
    public static class CardBody extends MessageBody<CardBody> {
        /**
         * Business card body with the same eight fields, keys and conversions as RecommendBody.
         * Keeping the two in step preserves their JSON compatibility.
         */
        String url;
        String nick;
        String title;
        String desc;
        String feedId;
        String type;
        String recId;
        String toonProtocolUrl;

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRecId() {
            return recId;
        }

        public void setRecId(String recId) {
            this.recId = recId;
        }

        public String getToonProtocolUrl() {
            return toonProtocolUrl;
        }

        public void setToonProtocolUrl(String toonProtocolUrl) {
            this.toonProtocolUrl = toonProtocolUrl;
        }

        @Override
        public String getPushInfo() {
            // The push text is the title in brackets, which gives "[null]" when the title is
            // unset.
            return "[" + title + "]";
        }

        @Override
        public String formatBody() {
            JSONObject json = new JSONObject();
            try {
                // Null fields are omitted from the output because put removes the key for a null
                // value.
                json.put("url", url);
                json.put("nick", nick);
                json.put("title", title);
                json.put("desc", desc);
                json.put("feedId", feedId);
                json.put("type", type);
                json.put("recId", recId);
                json.put("toonProtocolUrl", toonProtocolUrl);

            } catch (JSONException e) {

            }
            return json.toString();
        }

        @Override
        public CardBody toBody(String content, String pushInfo) {
            CardBody cardBody = new CardBody();
            // An empty string passes this null check and fails in the constructor, which returns
            // an all-null card. Null content returns the same all-null card without parsing.
            if (content != null) {
                try {
                    JSONObject json = new JSONObject(content);
                    cardBody.url = json.optString("url");
                    cardBody.nick = json.optString("nick");
                    cardBody.title = json.optString("title");
                    cardBody.desc = json.optString("desc");
                    cardBody.feedId = json.optString("feedId");
                    cardBody.type = json.optString("type");
                    cardBody.recId = json.optString("recId");
                    cardBody.toonProtocolUrl = json.optString("toonProtocolUrl");

                } catch (JSONException e) {

                }
            }
            return cardBody;
        }
    }

    /**
     * Log tag used by CollectBody's error logging, taken from the simple name of CommonBody. The
     * nested classes can read it because it is a static member of the enclosing class.
     */
    private static final String TAG = CommonBody.class.getSimpleName();

}
