/*
 * Wraps a group chat's members in one field so the server's response can map onto it; the list
 * stays null until set.
 */
package com.syvero.toon.message.chat.bean;

import java.util.List;

/**
 * The members of a group chat as the server sends them.
 */
public class TNPGroupChatFeedMemberList {
    private List<TNPFeedGroupChatMember> memberList;

    public List<TNPFeedGroupChatMember> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<TNPFeedGroupChatMember> memberList) {
        this.memberList = memberList;
    }
}
