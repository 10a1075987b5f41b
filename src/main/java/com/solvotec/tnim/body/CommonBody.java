/*
 * Defines the concrete message payload types for images, voice, text, files, locations, shares,
 * videos, video-call text and animated stickers, each a MessageBody subclass that flattens its
 * fields into JSON strings and rebuilds them. formatBody writes one set of keys, and six of the
 * nine classes also override formatAddition to write a second set, such as local paths, progress
 * and status. toBody is a factory: it parses a body and addition pair into a fresh instance and
 * never touches the receiver, and it reads the addition only inside the non-empty-body branch.
 * Every try block catches the JSON exception, logs it under the shared tag and returns whatever
 * was built before the failure.
 */
package com.solvotec.tnim.body;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.message.MessageBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts only as a container for the static nested body classes and their shared log tag; it holds
 * no instance state of its own.
 */
public final class CommonBody {

    /**
     * Evaluates to "CommonBody", so every nested class logs under this one tag and only the
     * message text tells the failing method apart.
     */
    private static final String TAG = CommonBody.class.getSimpleName();

    // image_body
    @NBSInstrumented
    public static class ImageBody extends MessageBody<ImageBody> {
        /**
         * Image state is split in two: size, w, h, url and isOriginal go to the body string, while
         * picFormat, thumbImageUrl, the three local paths and digest go to the addition string.
         */
        private String thumbImageUrl;
        private String bigImagePath;
        private String thumbImagePath;
        private String imagePath;
        private String url;
        private int w, h, size;
        /**
         * Kept as an int rather than a boolean so it is serialized as 0 or 1; the boolean
         * accessors below convert at the edge.
         */
        private int isOriginal;
        /**
         * Neither formatBody nor formatAddition writes this field, so an instance rebuilt by
         * toBody always starts with progress 0.
         */
        private int progress;
        private int picFormat;
        private String digest;

        public int getPicFormat() {
            return picFormat;
        }

        public void setPicFormat(int picFormat) {
            this.picFormat = picFormat;
        }


        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getThumbImageUrl() {
            return thumbImageUrl;
        }

        public void setThumbImageUrl(String thumbImageUrl) {
            this.thumbImageUrl = thumbImageUrl;
        }

        public String getBigImagePath() {
            return bigImagePath;
        }

        public void setBigImagePath(String bigImagePath) {
            this.bigImagePath = bigImagePath;
        }

        public String getThumbImagePath() {
            return thumbImagePath;
        }

        public void setThumbImagePath(String thumbImagePath) {
            this.thumbImagePath = thumbImagePath;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getDigest() {
            return digest;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        /**
         * Only the exact value 1 counts as original, so a value of 2 read from JSON by toBody
         * reports false.
         */
        public boolean isOriginal() {
            return isOriginal == 1;
        }

        /**
         * Stores 1 for true and 0 for false, the only two values this class itself ever writes.
         */
        public void setOriginal(boolean original) {
            isOriginal = original ? 1 : 0;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        /**
         * Returns a fixed bracketed image label instead of any image data, so every image message
         * produces the same push text.
         */
        @Override public String getPushInfo() {
            return "[图片]";
        }

        /**
         * Android's JSONObject.put with a null value removes the key, so any path or URL left
         * unset is simply absent here, and toBody's optString later turns it into "" rather than
         * null.
         */
        @Override public String formatAddition() {
            JSONObject obj = new JSONObject();
            try {
                obj.put("picFormat", picFormat);
                obj.put("thumbImageUrl", thumbImageUrl);
                obj.put("bigImagePath", bigImagePath);
                obj.put("thumbImagePath", thumbImagePath);
                obj.put("imagePath", imagePath);
                obj.put("digest", digest);
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "json formatAddition exception");
            }
            // Serializes the object even after a caught exception, so a failed put yields only the
            // keys added before it.
            return NBSJSONObjectInstrumentation.toString(obj);
        }

        /**
         * Holds the fields that describe the image itself; for example w=800, h=600 and
         * isOriginal=1 produce keys "w", "h" and "isOriginal" with those numbers next to size and
         * url.
         */
        @Override public String formatBody() {
            JSONObject obj = new JSONObject();
            try {
                obj.put("size", size);
                obj.put("w", w);
                obj.put("h", h);
                obj.put("url", url);
                obj.put("isOriginal", isOriginal);
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "json formatBody exception");
            }
            return NBSJSONObjectInstrumentation.toString(obj);
        }

        /**
         * Builds a new ImageBody from the two strings; missing int keys read as 0 and missing
         * string keys as "", so a round trip does not keep nulls.
         */
        @Override public ImageBody toBody(String body, String addition) {
            ImageBody imageBody = new ImageBody();
            try {
                // A null or empty body skips all parsing, including the addition, and returns an
                // instance with every field at its default.
                if (!TextUtils.isEmpty(body)) {
                    JSONObject obj = NBSJSONObjectInstrumentation.init(body);
                    imageBody.size = obj.optInt("size");
                    imageBody.w = obj.optInt("w");
                    imageBody.h = obj.optInt("h");
                    imageBody.url = obj.optString("url");
                    imageBody.isOriginal = obj.optInt("isOriginal");
                    // The addition is parsed only after the body succeeded; a malformed body
                    // throws before reaching this point.
                    if (!TextUtils.isEmpty(addition)) {
                        obj = NBSJSONObjectInstrumentation.init(addition);
                        imageBody.picFormat = obj.optInt("picFormat");
                        imageBody.thumbImageUrl = obj.optString("thumbImageUrl");
                        imageBody.bigImagePath = obj.optString("bigImagePath");
                        imageBody.thumbImagePath = obj.optString("thumbImagePath");
                        imageBody.imagePath = obj.optString("imagePath");
                        imageBody.digest = obj.optString("digest");
                    }
                }
            } catch (JSONException e) {
                // When the addition is malformed the body fields already copied stay in place, so
                // the caller gets a partly filled instance rather than an error.
                IMLog.log_e(TAG, e, "json toBody exception");
            }
            return imageBody;
        }
    }

    // voice_body
    @NBSInstrumented
    public static class VoiceBody extends MessageBody<VoiceBody> {
        /**
         * Voice state is split with time and url in the body and size, status and localPath in the
         * addition; toBody also accepts size from the body.
         */
        private String url;
        private int time;
        /**
         * Has package access, unlike the other fields, so code in the same package can set it
         * directly.
         */
        int size;
        private int status;
        private String localPath;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        /**
         * Returns a fixed bracketed voice label, so push text never depends on the recording.
         */
        @Override public String getPushInfo() {
            return "[语音]";
        }

        /**
         * Size is not written here; formatAddition is the only writer of that key.
         */
        @Override public String formatBody() {
            JSONObject object = new JSONObject();
            try {
                object.put("time", time);
                object.put("url", url);
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "json formatBody exception");
            }
            return NBSJSONObjectInstrumentation.toString(object);
        }

        /**
         * Null localPath is dropped by put, so it comes back from toBody as "".
         */
        @Override public String formatAddition() {
            JSONObject object = new JSONObject();
            try {
                object.put("size", size);
                object.put("status", status);
                object.put("localPath", localPath);
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "json formatAddition exception");
            }
            return NBSJSONObjectInstrumentation.toString(object);
        }

        /**
         * Builds a new VoiceBody; time and url default to 0 and "" when their keys are absent.
         */
        @Override public VoiceBody toBody(String body, String addition) {
            VoiceBody voiceBody = new VoiceBody();
            try {
                if (!TextUtils.isEmpty(body)) {
                    JSONObject obj = NBSJSONObjectInstrumentation.init(body);
                    // size is read from the body string first. The addition string, where
                    // formatAddition writes it, takes precedence below when it holds the key.
                    voiceBody.size = obj.optInt("size");
                    voiceBody.time = obj.optInt("time");
                    voiceBody.url = obj.optString("url");
                    if (!TextUtils.isEmpty(addition)) {
                        obj = NBSJSONObjectInstrumentation.init(addition);
                        // Worked case: a body holding {"size":10} with an addition of {"status":2}
                        // keeps 10 because the fallback is the value already read, while an
                        // addition of {"size":20} gives 20.
                        voiceBody.size = obj.optInt("size", voiceBody.size);
                        // Absent status reads as 0.
                        voiceBody.status = obj.optInt("status");
                        voiceBody.localPath = obj.optString("localPath");
                    }
                }
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "json toBody exception");
            }
            return voiceBody;
        }
    }


    // text_body
    @NBSInstrumented
    public static class TextBody extends MessageBody<TextBody> {
        /**
         * Package access; it is the only state of this body and is written under the single key
         * "text".
         */
        String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * Texts longer than 20 characters are cut to their first 18 plus "...": a 25-character
         * text becomes a 21-character preview, while one of exactly 20 characters is returned
         * whole. text must be non-null here because length() is called on it.
         */
        @Override public String getPushInfo() {
            return text.length() > 20 ? text.substring(0, 18) + "..." : text;
        }

        /**
         * Only text is written; this class does not override formatAddition and its toBody ignores
         * the addition argument.
         */
        @Override public String formatBody() {
            JSONObject object = new JSONObject();
            try {
                object.put("text", text);
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "formatBody is failed");
            }
            return NBSJSONObjectInstrumentation.toString(object);
        }

        /**
         * Builds a new TextBody from the body alone; a null or empty body leaves text null instead
         * of "".
         */
        @Override public TextBody toBody(String body, String addition) {
            TextBody textBody = new TextBody();
            if (!TextUtils.isEmpty(body)) {
                try {
                    JSONObject object = NBSJSONObjectInstrumentation.init(body);
                    textBody.text = object.optString("text");
                } catch (Exception e) {
                    IMLog.log_e(TAG, e, "formatBody is failed");
                }
            }
            return textBody;
        }

    }

    // file_body
    @NBSInstrumented
    public static class FileBody extends MessageBody<FileBody> {
        /**
         * File state is split with desc, url, size, format and the two picture dimensions in the
         * body, and localPath, progress, timeLine, status, createTime and resourceType in the
         * addition.
         */
        private String desc, url, format;
        private String localPath;
        private int progress;
        /**
         * Longs, read with optLong, so a size above the int range (over 2147483647) survives a
         * round trip.
         */
        private long size, timeLine, createTime;
        /**
         * Explicitly 0, the same as the int default, which is also what toBody reads when the
         * addition lacks the key.
         */
        private int status = 0;
        private int resourceType;
        /**
         * Serialized as "w" and "h"; their values decide whether getPushInfo labels this file as a
         * video.
         */
        private int videoPicWidth, videoPicHeight;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Both dimensions must be positive for the video label: 640 by 360 yields the video label,
         * while 640 by 0, or dimensions never set, yields the file label.
         */
        @Override public String getPushInfo() {

            if (videoPicWidth > 0 && videoPicHeight > 0) {
                return "[视频]";
            } else {
                return "[文件]";
            }
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        /**
         * The dimensions go under the short keys "w" and "h", which toBody maps back to
         * videoPicWidth and videoPicHeight.
         */
        @Override public String formatBody() {
            JSONObject object = new JSONObject();
            try {
                object.put("desc", desc);
                object.put("url", url);
                object.put("size", size);
                object.put("format", format);
                object.put("w", videoPicWidth);
                object.put("h", videoPicHeight);
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "json formatBody exception");
            }
            return NBSJSONObjectInstrumentation.toString(object);
        }

        public long getTimeLine() {
            return timeLine;
        }

        public void setTimeLine(long timeLine) {
            this.timeLine = timeLine;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        /**
         * Local-only progress and timing data live here, apart from the body fields.
         */
        @Override public String formatAddition() {
            JSONObject object = new JSONObject();
            try {
                object.put("localPath", localPath);
                object.put("progress", progress);
                object.put("timeLine", timeLine);
                object.put("status", status);
                object.put("createTime", createTime);
                object.put("resourceType", resourceType);
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "json formatAddition exception");
            }
            return NBSJSONObjectInstrumentation.toString(object);
        }

        public int getVideoPicWidth() {
            return videoPicWidth;
        }

        public void setVideoPicWidth(int videoPicWidth) {
            this.videoPicWidth = videoPicWidth;
        }

        public int getVideoPicHeight() {
            return videoPicHeight;
        }

        public void setVideoPicHeight(int videoPicHeight) {
            this.videoPicHeight = videoPicHeight;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * Builds a new FileBody; absent keys read as 0, 0L or "", so status falls back to 0 as in
         * the field initializer.
         */
        @Override public FileBody toBody(String body, String addition) {
            FileBody fileBody = new FileBody();
            try {
                if (!TextUtils.isEmpty(body)) {
                    JSONObject obj = NBSJSONObjectInstrumentation.init(body);
                    fileBody.desc = obj.optString("desc");
                    fileBody.url = obj.optString("url");
                    // optLong keeps the full long range, matching the long field written by
                    // formatBody.
                    fileBody.size = obj.optLong("size");
                    fileBody.format = obj.optString("format");
                    fileBody.videoPicWidth = obj.optInt("w");
                    fileBody.videoPicHeight = obj.optInt("h");
                    if (!TextUtils.isEmpty(addition)) {
                        obj = NBSJSONObjectInstrumentation.init(addition);
                        fileBody.localPath = obj.optString("localPath");
                        fileBody.progress = obj.optInt("progress");
                        fileBody.timeLine = obj.optLong("timeLine");
                        fileBody.status = obj.optInt("status");
                        fileBody.createTime = obj.optLong("createTime");
                        fileBody.resourceType = obj.optInt("resourceType");
                    }
                }
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "json toBody exception");
            }
            return fileBody;
        }
    }

    // locationBody
    @NBSInstrumented
    public static class LocationBody extends MessageBody<LocationBody> {
        /**
         * Location state is package-visible; title, desc, lat, lon and url go to the body and the
         * two image URLs to the addition.
         */
        String thumbImageUrl;
        String bigImageUrl;
        String title;
        String desc, url;
        /**
         * Doubles written to the body as "lat" and "lon".
         */
        double lat, lon;

        public String getThumbImageUrl() {
            return thumbImageUrl;
        }

        public void setThumbImageUrl(String thumbImageUrl) {
            this.thumbImageUrl = thumbImageUrl;
        }

        public String getBigImageUrl() {
            return bigImageUrl;
        }

        public void setBigImageUrl(String bigImageUrl) {
            this.bigImageUrl = bigImageUrl;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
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

        /**
         * Returns a fixed bracketed location label, so coordinates never appear in push text.
         */
        @Override public String getPushInfo() {
            return "[位置]";
        }

        /**
         * title and desc are put first; Android's put(String, double) throws JSONException for a
         * NaN or infinite lat or lon, and the exception is logged and the keys after it are left
         * out of the returned string.
         */
        @Override public String formatBody() {
            JSONObject object = new JSONObject();
            try {
                object.put("title", title);
                object.put("desc", desc);
                object.put("lat", lat);
                object.put("lon", lon);
                object.put("url", url);
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "json formatBody exception");
            }
            return NBSJSONObjectInstrumentation.toString(object);
        }

        /**
         * Holds only the two image URLs; a null one is dropped as a key and comes back from toBody
         * as "".
         */
        @Override public String formatAddition() {
            JSONObject object = new JSONObject();
            try {
                object.put("thumbImageUrl", thumbImageUrl);
                object.put("bigImageUrl", bigImageUrl);
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "json formatAddition exception");
            }
            return NBSJSONObjectInstrumentation.toString(object);
        }

        /**
         * Builds a new LocationBody; strings default to "" when absent.
         */
        @Override public LocationBody toBody(String body, String addition) {
            LocationBody locationBody = new LocationBody();
            try {
                if (!TextUtils.isEmpty(body)) {
                    JSONObject obj = NBSJSONObjectInstrumentation.init(body);
                    // optDouble returns NaN when the key is absent or not numeric, unlike optInt's
                    // 0, so a body without "lat" gives a NaN latitude, which formatBody then
                    // rejects as noted there.
                    locationBody.lat = obj.optDouble("lat");
                    locationBody.lon = obj.optDouble("lon");
                    locationBody.desc = obj.optString("desc");
                    locationBody.title = obj.optString("title");
                    locationBody.url = obj.optString("url");
                    if (!TextUtils.isEmpty(addition)) {
                        obj = NBSJSONObjectInstrumentation.init(addition);
                        locationBody.thumbImageUrl = obj.optString("thumbImageUrl");
                        locationBody.bigImageUrl = obj.optString("bigImageUrl");
                    }
                }
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "json toBody exception");
            }
            return locationBody;
        }
    }

    // urlBody
    @NBSInstrumented
    public static class UrlBody extends MessageBody<UrlBody> {

        /**
         * Returns a fixed bracketed share label; the class carries no content of its own.
         */
        @Override public String getPushInfo() {
            return "[分享]";
        }

        /**
         * Serializes an empty JSON object, so the body string carries no data.
         */
        @Override public String formatBody() {
            JSONObject object = new JSONObject();
            return NBSJSONObjectInstrumentation.toString(object);
        }

        /**
         * Ignores both arguments and returns a fresh instance, since there is no state to restore.
         */
        @Override public UrlBody toBody(String body, String addition) {
            return new UrlBody();
        }
    }

    // videoBody
    @NBSInstrumented
    public static class VideoBody extends MessageBody<VideoBody> {
        /**
         * picUrl is not written to the body; formatAddition stores it under "videoPicUrl".
         */
        private String videoUrl, picUrl;    //视频结点URL  图片结点URL
        private String videoLocalPath;      //视频本地地址
        private String videoPicLocalPath;   //图片本地地址
        private String downloadInfo;        //下载信息
        /**
         * digest, feedId and belongTo travel only in the addition string.
         */
        private String digest;
        private String feedId;
        private String belongTo;

        /**
         * Long, written and read with optLong in the addition.
         */
        private long lastModifyTime;
        /**
         * Written to the body under "w", "h", "time" and "size" respectively; videoNowSize is an
         * int, so a size is limited to the int range.
         */
        private int videoPicWidth, videoPicHeight, videoLen, videoNowSize;

        /**
         * Explicit 0, the same default toBody uses when the addition lacks "status".
         */
        private int status = 0;

        public int getVideoNowSize() {
            return videoNowSize;
        }

        public void setVideoNowSize(int videoNowSize) {
            this.videoNowSize = videoNowSize;
        }

        public int getVideoLen() {
            return videoLen;
        }

        public void setVideoLen(int videoLen) {
            this.videoLen = videoLen;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Returns a fixed bracketed video label, the same one FileBody uses for files with
         * positive dimensions.
         */
        @Override public String getPushInfo() {
            return "[视频]";
        }

        public long getLastModifyTime() {
            return lastModifyTime;
        }

        public void setLastModifyTime(long lastModifyTime) {
            this.lastModifyTime = lastModifyTime;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoLocalPath() {
            return videoLocalPath;
        }

        public void setVideoLocalPath(String videoLocalPath) {
            this.videoLocalPath = videoLocalPath;
        }

        /**
         * Field names differ from keys here: videoUrl becomes "url", videoLen "time" and
         * videoNowSize "size", and toBody reverses exactly this mapping.
         */
        @Override public String formatBody() {
            JSONObject object = new JSONObject();
            try {
                object.put("url", videoUrl);
                object.put("w", videoPicWidth);
                object.put("h", videoPicHeight);
                object.put("time", videoLen);
                object.put("size", videoNowSize);
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "json formatBody exception");
            }
            return NBSJSONObjectInstrumentation.toString(object);
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String videoPicUrl) {
            this.picUrl = videoPicUrl;
        }

        public String getVideoPicLocalPath() {
            return videoPicLocalPath;
        }

        public void setVideoPicLocalPath(String videoPicLocalPath) {
            this.videoPicLocalPath = videoPicLocalPath;
        }

        public String getDownloadInfo() {
            return downloadInfo;
        }

        public void setDownloadInfo(String downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        /**
         * Nine keys, all local or bookkeeping data; a null string field is omitted by put and
         * returns from toBody as "".
         */
        @Override public String formatAddition() {
            JSONObject object = new JSONObject();
            try {
                object.put("status", status);
                object.put("lastModifyTime", lastModifyTime);
                object.put("videoLocalPath", videoLocalPath);
                object.put("videoPicUrl", picUrl);
                object.put("videoPicLocalPath", videoPicLocalPath);
                object.put("downloadInfo", downloadInfo);
                object.put("belongTo", belongTo);
                object.put("digest", digest);
                object.put("feedId", feedId);
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "json formatAddition exception");
            }
            return NBSJSONObjectInstrumentation.toString(object);
        }

        public String getBelongTo() {
            return belongTo;
        }

        public void setBelongTo(String belongTo) {
            this.belongTo = belongTo;
        }

        public int getVideoPicWidth() {
            return videoPicWidth;
        }

        public void setVideoPicWidth(int videoPicWidth) {
            this.videoPicWidth = videoPicWidth;
        }

        public int getVideoPicHeight() {
            return videoPicHeight;
        }

        public void setVideoPicHeight(int videoPicHeight) {
            this.videoPicHeight = videoPicHeight;
        }

        /**
         * Builds a new VideoBody; absent int keys read as 0 and absent strings as "".
         */
        @Override public VideoBody toBody(String body, String addition) {
            VideoBody videoBody = new VideoBody();
            try {
                if (!TextUtils.isEmpty(body)) {
                    JSONObject obj = NBSJSONObjectInstrumentation.init(body);
                    videoBody.videoPicWidth = obj.optInt("w");
                    videoBody.videoPicHeight = obj.optInt("h");
                    videoBody.videoNowSize = obj.optInt("size");
                    videoBody.videoLen = obj.optInt("time");
                    videoBody.videoUrl = obj.optString("url");
                    if (!TextUtils.isEmpty(addition)) {
                        obj = NBSJSONObjectInstrumentation.init(addition);
                        videoBody.status = obj.optInt("status");
                        videoBody.lastModifyTime = obj.optLong("lastModifyTime");
                        videoBody.videoLocalPath = obj.optString("videoLocalPath");
                        // Reads the addition key "videoPicUrl" into picUrl, matching the key
                        // formatAddition writes.
                        videoBody.picUrl = obj.optString("videoPicUrl");
                        videoBody.videoPicLocalPath = obj.optString("videoPicLocalPath");
                        videoBody.downloadInfo = obj.optString("downloadInfo");
                        videoBody.belongTo = obj.optString("belongTo");
                        videoBody.digest = obj.optString("digest");
                        videoBody.feedId = obj.optString("feedId");
                    }
                }
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "json toBody exception");
            }
            return videoBody;
        }

        public String getDigest() {
            return digest;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }
    }

    // videoTextBody
    @NBSInstrumented
    public static class VideoTextBody extends MessageBody<VideoTextBody> {

        /**
         * All three fields go to the body; this class writes no addition and toBody ignores the
         * addition argument.
         */
        String text;
        boolean isVideoCall;
        boolean isHasRedDot;

        public boolean isHasRedDot() {
            return isHasRedDot;
        }

        public void setHasRedDot(boolean hasRedDot) {
            isHasRedDot = hasRedDot;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isVideoCall() {
            return isVideoCall;
        }

        public void setVideoCall(boolean videoCall) {
            isVideoCall = videoCall;
        }

        /**
         * Uses the same cut as TextBody: over 20 characters gives the first 18 plus "...", and
         * text must be non-null.
         */
        @Override public String getPushInfo() {
            return text.length() > 20 ? text.substring(0, 18) + "..." : text;
        }

        /**
         * The booleans are written as JSON booleans and read back with optBoolean.
         */
        @Override public String formatBody() {
            JSONObject object = new JSONObject();
            try {
                object.put("text", text);
                object.put("isVideoCall", isVideoCall);
                object.put("isHasRedDot", isHasRedDot);
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "formatBody is failed");
            }
            return NBSJSONObjectInstrumentation.toString(object);
        }

        /**
         * Builds a new VideoTextBody; a null or empty body leaves text null and both flags false.
         */
        @Override public VideoTextBody toBody(String body, String addition) {
            VideoTextBody textBody = new VideoTextBody();
            if (!TextUtils.isEmpty(body)) {
                try {
                    JSONObject object = NBSJSONObjectInstrumentation.init(body);
                    textBody.text = object.optString("text");
                    // optBoolean returns false when a key is absent, so an older body without
                    // these flags reads as a plain text message with no red dot.
                    textBody.isVideoCall = object.optBoolean("isVideoCall");
                    textBody.isHasRedDot = object.optBoolean("isHasRedDot");
                } catch (Exception e) {
                    IMLog.log_e(TAG, e, "formatBody is failed");
                }
            }
            return textBody;
        }
    }

    // gifBody
    @NBSInstrumented
    public static class GifBody extends MessageBody<GifBody> {
        /**
         * Sticker state is split with text, url, fbId and desc in the body and only localPath in
         * the addition.
         */
        String text;
        String url;
        String fbId;
        String desc;
        String localPath;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFbId() {
            return fbId;
        }

        public void setFbId(String fbId) {
            this.fbId = fbId;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        /**
         * Returns a fixed bracketed animated-sticker label, so push text never carries the sticker
         * itself.
         */
        @Override public String getPushInfo() {
            return "[动画表情]";
        }

        /**
         * A null field is dropped by put and comes back from toBody as "".
         */
        @Override public String formatBody() {
            JSONObject object = new JSONObject();
            try {
                object.put("text", text);
                object.put("url", url);
                object.put("fbId", fbId);
                object.put("desc", desc);
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "json formatBody exception");
            }
            return NBSJSONObjectInstrumentation.toString(object);
        }

        /**
         * With localPath null the key is removed and the result is "{}", which is not empty and so
         * still reaches the addition branch of toBody.
         */
        @Override public String formatAddition() {
            JSONObject object = new JSONObject();
            try {
                object.put("localPath", localPath);
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "json formatAddition exception");
            }
            return NBSJSONObjectInstrumentation.toString(object);
        }

        /**
         * Builds a new GifBody; the four body strings default to "" when absent.
         */
        @Override public GifBody toBody(String body, String addition) {
            GifBody gifBody = new GifBody();
            try {
                if (!TextUtils.isEmpty(body)) {
                    JSONObject obj = NBSJSONObjectInstrumentation.init(body);
                    gifBody.text = obj.optString("text");
                    gifBody.url = obj.optString("url");
                    gifBody.fbId = obj.optString("fbId");
                    gifBody.desc = obj.optString("desc");
                    if (!TextUtils.isEmpty(addition)) {
                        // getString, unlike optString, throws JSONException when the key is
                        // missing; for an addition of "{}" the catch below logs it, the four body
                        // fields stay set and localPath stays null.
                        gifBody.localPath = NBSJSONObjectInstrumentation.init(addition).getString("localPath");
                    }
                }
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "json toBody exception");
            }
            return gifBody;
        }
    }

}
