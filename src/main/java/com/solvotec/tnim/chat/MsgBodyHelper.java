/*
 * Keeps a fixed two-way registry between message content types and MessageBody classes, filled
 * once by the static block when the class loads. Each put writes both maps, so a content type and
 * its body class always find each other. The numbers are the values carried in
 * BaseMessage.contentType.
 */
package com.solvotec.tnim.chat;

import android.util.SparseArray;

import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.body.NoticeBody;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.message.MessageBody;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each message content type to the body class that reads and writes it: 1 text, 2 voice, 3 image,
 * 4 location, 5 url, 6 business notice, 7 card, 8 notice text, 9 gift, 10 video, 11 red packet, 12 gif, 13 collect,
 * 14 file, 15 share, 16 recommend, 23 video with text.
 */
public final class MsgBodyHelper {

    /**
     * Keyed by the int content type; get returns null for an absent key.
     */
    private static final SparseArray<Class<? extends MessageBody>> TYPES = new SparseArray<>();
    /**
     * Reverse map keyed by body class.
     */
    private static final Map<Class<? extends MessageBody>, Integer> CLASSES = new HashMap<>();

    static {
        put(1, CommonBody.TextBody.class);
        put(2, CommonBody.VoiceBody.class);
        put(3, CommonBody.ImageBody.class);
        put(4, CommonBody.LocationBody.class);
        put(5, CommonBody.UrlBody.class);
        put(6, NoticeBody.class);
        put(7, ToonBizBody.CardBody.class);
        put(8, ToonBizBody.IMNoticeBody.class);
        put(9, ToonBizBody.GiftBody.class);
        put(10, CommonBody.VideoBody.class);
        put(11, ToonBizBody.RedPacketBody.class);
        put(12, CommonBody.GifBody.class);
        put(13, ToonBizBody.CollectBody.class);
        put(14, CommonBody.FileBody.class);
        put(15, ToonBizBody.ShareBody.class);
        put(16, ToonBizBody.RecommendBody.class);
        put(23, CommonBody.VideoTextBody.class);
    }

    private MsgBodyHelper() {
    }

    private static void put(int contentType, Class<? extends MessageBody> clz) {
        TYPES.put(contentType, clz);
        CLASSES.put(clz, contentType);
    }

    /** The content type of a body class; 0 for a class with none. */
    public static int getContentType(Class<? extends MessageBody> clz) {
        // Looks up the exact class: a subclass of a registered body is not found and gives 0.
        Integer type = CLASSES.get(clz);
        return type == null ? 0 : type;
    }

    /** The body class of a content type; null for an unknown type. */
    public static Class<? extends MessageBody> getContentBodyClass(int contentType) {
        return TYPES.get(contentType);
    }
}
