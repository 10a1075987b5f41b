/*
 * A plain Serializable bag of display values: a caller fills it through the setters and the send
 * dialog reads them back. It does no checks, so unset strings are null, unset ints are 0 and unset
 * flags are false.
 */
package com.syvero.toon.bean;

import java.io.Serializable;

/**
 * What the send confirmation dialog shows: the card (name, avatar, its type), the content or a picture (size, video), its description and operator, the buttons' texts and colours, and whether it can be cancelled.
 */
public class DialogUtilsSendBean implements Serializable {

    /**
     * The first three fields describe the card: its name text, its avatar's URL and the card type
     * kept alongside that avatar.
     */
    private String tvName;
    private String urlAvatar;
    private String avatarCardType;
    /**
     * tvContent and urlPicture are the two kinds of body the dialog may show; both can be set, and
     * the bean does not choose between them.
     */
    private String tvContent;
    private String tvDec;
    private String tvOperator;
    private String urlPicture;
    /**
     * The picture's width and height stay 0 unless set.
     */
    private int pictureWidth;
    private int pictureHeight;
    /**
     * Marks the picture as a video's; false unless set.
     */
    private boolean videoType;
    /**
     * The texts of the left and right buttons; null unless set.
     */
    private String btnLeftContent;
    private String btnRightContent;
    /**
     * Text colours are plain ints, 0 unless set; the bean holds whatever value the caller passes.
     */
    private int btnLeftTextColor;
    private int btnRightTextColor;
    /**
     * The flag reads negatively: true means the dialog may not be cancelled, and the default false
     * leaves it cancellable.
     */
    private boolean notCancel;

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public String getUrlAvatar() {
        return urlAvatar;
    }

    public void setUrlAvatar(String urlAvatar) {
        this.urlAvatar = urlAvatar;
    }

    public String getAvatarCardType() {
        return avatarCardType;
    }

    public void setAvatarCardType(String avatarCardType) {
        this.avatarCardType = avatarCardType;
    }

    public String getTvContent() {
        return tvContent;
    }

    public void setTvContent(String tvContent) {
        this.tvContent = tvContent;
    }

    public String getTvDec() {
        return tvDec;
    }

    public void setTvDec(String tvDec) {
        this.tvDec = tvDec;
    }

    public String getTvOperator() {
        return tvOperator;
    }

    public void setTvOperator(String tvOperator) {
        this.tvOperator = tvOperator;
    }

    public String getUrlPicture() {
        return urlPicture;
    }

    public void setUrlPicture(String urlPicture) {
        this.urlPicture = urlPicture;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public void setPictureWidth(int pictureWidth) {
        this.pictureWidth = pictureWidth;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public void setPictureHeight(int pictureHeight) {
        this.pictureHeight = pictureHeight;
    }

    public boolean isVideoType() {
        return videoType;
    }

    public void setVideoType(boolean videoType) {
        this.videoType = videoType;
    }

    public String getBtnLeftContent() {
        return btnLeftContent;
    }

    public void setBtnLeftContent(String btnLeftContent) {
        this.btnLeftContent = btnLeftContent;
    }

    public String getBtnRightContent() {
        return btnRightContent;
    }

    public void setBtnRightContent(String btnRightContent) {
        this.btnRightContent = btnRightContent;
    }

    public int getBtnLeftTextColor() {
        return btnLeftTextColor;
    }

    public void setBtnLeftTextColor(int btnLeftTextColor) {
        this.btnLeftTextColor = btnLeftTextColor;
    }

    public int getBtnRightTextColor() {
        return btnRightTextColor;
    }

    public void setBtnRightTextColor(int btnRightTextColor) {
        this.btnRightTextColor = btnRightTextColor;
    }

    public boolean isNotCancel() {
        return notCancel;
    }

    public void setNotCancel(boolean notCancel) {
        this.notCancel = notCancel;
    }
}
