/*
 * Reuses the document page of the file picker, swapping in video suffixes as its filter.
 */
package com.syvero.toon.message.chat.view;

/**
 * The videos page of the chat file picker.
 */
public class ChatVideoFileFragment extends ChatDocFileFragment {
    @Override
    protected String[] getSuffixes() {
        return new String[]{".mp4", ".3gp", ".mov", ".avi", ".mkv"};
    }
}
