package com.solvotec.im.process.chat;

/**
 * A group chat as the message layer names it: the same bean as the Toon services' group chat.
 */
public class TNPFeedGroupChat extends com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat {
}
