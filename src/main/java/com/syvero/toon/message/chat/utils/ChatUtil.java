/*
 * Maps a file message's MIME type to the icon of its file kind. It is distinct from
 * com.solvotec.tnim.util.ChatUtil, which the chat models use for session ids.
 */
package com.syvero.toon.message.chat.utils;

import com.syvero.toon.R;

/**
 * Helpers of the chat file messages.
 */
public class ChatUtil {

    /** The icon of a file by its MIME type (documents, sheets, slides, pdf, pictures, media, archives, other). */
    public static int getIconResFromMime(String mimeType) {
        // Null becomes an empty string, which falls through to the other icon; matching ignores
        // case.
        String mime = mimeType == null ? "" : mimeType.toLowerCase();
        if (mime.contains("pdf")) {
            return R.drawable.chat_file_icon_pdf;
        } else if (mime.contains("word") || mime.contains("msword") || mime.startsWith("text/")) {
            return R.drawable.chat_file_icon_doc;
        } else if (mime.contains("excel") || mime.contains("sheet")) {
            return R.drawable.chat_file_icon_xls;
        } else if (mime.contains("powerpoint") || mime.contains("presentation")) {
            return R.drawable.chat_file_icon_ppt;
        } else if (mime.startsWith("image/")) {
            return R.drawable.chat_file_icon_img;
        } else if (mime.startsWith("audio/") || mime.startsWith("video/")) {
            return R.drawable.chat_file_icon_media;
        } else if (mime.contains("zip") || mime.contains("rar") || mime.contains("compressed")) {
            return R.drawable.chat_file_icon_zip;
        }
        return R.drawable.chat_file_icon_other;
    }
}
