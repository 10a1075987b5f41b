/*
 * Gives the chat package its own name for the shared phone link menu and adds nothing to it.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;

/**
 * The chat's menu for a tapped phone number (call, copy, new contact): the shared phone link menu.
 */
public class TelLinkPopupWindow extends com.syvero.content.util.TelLinkPopupWindow {

    public TelLinkPopupWindow(Context context) {
        super(context);
    }
}
