/*
 * Carries the arguments of the frame's operation screen from one screen to the next; because it is
 * Serializable, it can travel whole in an Intent or Bundle. Aspect, the two feed ids, title and
 * remark are fixed by the constructor, while joinMethod and the avatar bytes can be set later.
 */
package com.syvero.toon.business.frame.bean;

import java.io.Serializable;

/**
 * What the frame's operation screen (remark, report, delete, ...) is opened with: who looks at whose card.
 */
public class FrameOperateBean implements Serializable {

    /** How the visitor relates to the card (see BasicProvider.getAspect). */
    private int aspect;
    private String beVisitFeedId;
    private String visitFeedId;
    private String title;
    private String remark;
    private String joinMethod;
    /**
     * Null until setAvatarByte is called. The array is serialized along with the bean, so a large
     * image makes the whole bean that large.
     */
    private byte[] avatarByte;

    public FrameOperateBean(int aspect, String beVisitFeedId, String visitFeedId, String title, String remark, String joinMethod) {
        this.aspect = aspect;
        this.beVisitFeedId = beVisitFeedId;
        this.visitFeedId = visitFeedId;
        this.title = title;
        this.remark = remark;
        this.joinMethod = joinMethod;
    }

    public int getAspect() {
        return aspect;
    }

    public String getBeVisitFeedId() {
        return beVisitFeedId;
    }

    public String getVisitFeedId() {
        return visitFeedId;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getJoinMethod() {
        return joinMethod;
    }

    public void setJoinMethod(String joinMethod) {
        this.joinMethod = joinMethod;
    }

    public byte[] getAvatarByte() {
        return avatarByte;
    }

    public void setAvatarByte(byte[] avatarByte) {
        this.avatarByte = avatarByte;
    }
}
