package com.syvero.toon.common.toontnp.chat;

import java.io.Serializable;

/**
 * A group chat info as the Toon services describe it (read and written with gson).
 */
public class TNPGroupChatInfo implements Serializable {

}
