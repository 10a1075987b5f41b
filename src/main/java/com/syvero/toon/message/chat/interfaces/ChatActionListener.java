package com.syvero.toon.message.chat.interfaces;

import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

/**
 * What a chat row asks its screen to do when the user acts on it: open a file, a red packet, a toon:// address or a
 * shared link, play a voice message, or offer the operations of a long-pressed message.
 */
public interface ChatActionListener {

    /** A file message was tapped: open (or fetch) its file. */
    void onFileDisplay(CTNMessage message);

    /** A red packet message was tapped: open the red packet. */
    void onGotoRedPkg(CTNMessage message);

    /** A toon:// (or web) address in a row was tapped. */
    void onGoToonProtocal(String url);

    /** A shared link without a toon address was tapped. */
    void onShowUrl(CTNMessage message);

    /** A voice message was tapped: play it, or stop it when it plays. */
    void onPlayVoiceListener(CTNMessage message);

    /** A row was long-pressed: offer menu (the operations its row allows) for the message. */
    void onItemLongClick(CTNMessage message, List<String> menu);
}
