package com.syvero.toon.common.toontnp.chat;

/**
 * Bean of the Toon services (gson): TNPGroupChatInfo.
 */
public class TNPGroupChatInfo {

}
