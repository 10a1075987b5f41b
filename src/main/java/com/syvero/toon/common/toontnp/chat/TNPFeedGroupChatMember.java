package com.syvero.toon.common.toontnp.chat;

/**
 * Bean of the Toon services (gson): TNPFeedGroupChatMember.
 */
public class TNPFeedGroupChatMember {

}
