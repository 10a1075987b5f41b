/*
 * Plain serializable holder of thirteen string fields, each null until its setter runs. No value
 * is checked or converted, so levels, age, sex and create time stay as the text they were given.
 * The class declares no serialVersionUID, so adding, removing or retyping a field changes the
 * computed one, and copies serialized before the change no longer read back.
 */
package com.syvero.toon.taf.group.grouplist.models.bean;

import java.io.Serializable;

/**
 * A member of a group as the group's member list shows it: card, name, avatar, levels and the member's permission in the group.
 */
public class ParticipantMemberBean implements Serializable {

    /**
     * The card id is stored as given, with no check, so an empty or null id passes through
     * unchanged.
     */
    private String cardId;
    private String nickname;
    private String avatar;
    private String introduction;
    private String permissionType;
    private String createTime;
    private String socialLevel;
    private String consumeLevel;
    private String serviceLevel;
    private String age;
    private String sex;
    /**
     * tag and groupMemberTag are separate fields with their own accessors; setting one leaves the
     * other unchanged.
     */
    private String tag;
    private String groupMemberTag;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSocialLevel() {
        return socialLevel;
    }

    public void setSocialLevel(String socialLevel) {
        this.socialLevel = socialLevel;
    }

    public String getConsumeLevel() {
        return consumeLevel;
    }

    public void setConsumeLevel(String consumeLevel) {
        this.consumeLevel = consumeLevel;
    }

    public String getServiceLevel() {
        return serviceLevel;
    }

    public void setServiceLevel(String serviceLevel) {
        this.serviceLevel = serviceLevel;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getGroupMemberTag() {
        return groupMemberTag;
    }

    public void setGroupMemberTag(String groupMemberTag) {
        this.groupMemberTag = groupMemberTag;
    }
}
