/*
 * Reuses the document page with a different set of suffixes, so loading, rows and selection all
 * work the same.
 */
package com.syvero.toon.message.chat.view;

/**
 * The other files page of the chat file picker (archives, audio, packages).
 */
public class ChatOtherFileFragment extends ChatDocFileFragment {
    @Override
    protected String[] getSuffixes() {
        return new String[]{".zip", ".rar", ".7z", ".mp3", ".amr", ".apk"};
    }
}
