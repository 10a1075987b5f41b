package com.syvero.toon.business.trends.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of one content bean, as the server sends it and the screens show it.
 */
public class ContentBean implements Serializable {

    private int type;
    private String imageUrl;
    private String resUrl;
    private int imageWidth;
    private int imageHeight;
    private String text;
    private String location;
    private String duration;
    private List<ExtInfo> extInfo;
    private String extra;
    private String localPath;

    public int getType() {
        return type;
    }

    public void setType(int type) {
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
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
