package com.syvero.toon.common.toontnp.chat;

import java.io.Serializable;

/**
 * A feed group chat member as the Toon services describe it (read and written with gson).
 */
public class TNPFeedGroupChatMember implements Serializable {

}
