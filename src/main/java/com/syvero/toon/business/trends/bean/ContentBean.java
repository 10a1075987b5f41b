/*
 * Holds every field any block type may need, and each block uses only some of them: a picture its
 * image url and local path, a voice its local path, remote url and duration. Being Parcelable, it
 * writes all fields in one fixed order and reads them back in that same order in the protected
 * constructor, which CREATOR calls.
 */
package com.syvero.toon.business.trends.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One block of a rich post: text (type 0), picture (1), map (2), video (3) or voice (4), with what each
 * needs. It is kept in the editor's saved state, so it is Parcelable.
 */
public class ContentBean implements Serializable, Parcelable {

    private Integer type;
    private String imageUrl;
    private String resUrl;
    /**
     * Picture size, 0 until set.
     */
    private int imageWidth;
    private int imageHeight;
    private String text;
    private String location;
    /**
     * Voice length as given to addVoice; 0 when none was given.
     */
    private int duration;
    private List<ExtInfo> extInfo;
    private String extra;
    private String localPath;
    /**
     * Used by map blocks and stored as text, as copied from the map location.
     */
    private String latitude;
    private String longitude;

    public ContentBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: type, image url, res url, width,
     * height, text, location, duration, ext info, extra, local path, latitude, longitude. Any
     * change to one side needs the same change on the other.
     */
    protected ContentBean(Parcel in) {
        // type always comes back as a non-null Integer; a null type was written as 0, so it
        // returns as a text block.
        type = in.readInt();
        imageUrl = in.readString();
        resUrl = in.readString();
        imageWidth = in.readInt();
        imageHeight = in.readInt();
        text = in.readString();
        location = in.readString();
        duration = in.readInt();
        // The list was written as either an ArrayList or null, so the cast holds in both cases.
        @SuppressWarnings("unchecked")
        List<ExtInfo> ext = (List<ExtInfo>) in.readSerializable();
        extInfo = ext;
        extra = in.readString();
        localPath = in.readString();
        latitude = in.readString();
        longitude = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type == null ? 0 : type);
        dest.writeString(imageUrl);
        dest.writeString(resUrl);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeString(text);
        dest.writeString(location);
        dest.writeInt(duration);
        // Copied into an ArrayList because writeSerializable needs a Serializable and the List
        // type does not promise one; null stays null.
        dest.writeSerializable(extInfo == null ? null : new ArrayList<>(extInfo));
        dest.writeString(extra);
        dest.writeString(localPath);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild single beans and arrays of them.
     */
    public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
        @Override
        public ContentBean createFromParcel(Parcel in) {
            return new ContentBean(in);
        }

        @Override
        public ContentBean[] newArray(int size) {
            return new ContentBean[size];
        }
    };

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<ExtInfo> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(List<ExtInfo> extInfo) {
        this.extInfo = extInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
