/*
 * Builds the list the photo preview pages through. initUrlList fills it with the chat's messages
 * of one content type, taken from ChatResourcesModel, and records where the tapped message stands.
 * getPreviewList and getIndex only read that state, so they mean something only after initUrlList
 * has run.
 */
package com.syvero.toon.message.chat.model;

import com.solvotec.tnim.message.CTNMessage;
import com.syvero.toon.message.chat.contract.ChatPhotoPreviewContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one chat for the photo preview, oldest first, and where the tapped one stands.
 */
public class ChatPhotoPreviewModel implements ChatPhotoPreviewContract.Model {

    /** Content type of a picture message. */
    private static final int TYPE_IMAGE = 3;

    private final List<CTNMessage> mPreviewList = new ArrayList<>();
    private int mIndex;

    @Override
    public void initUrlList(String sessionId, String msgId, int msgType) {
        // Clearing first lets one model be reused for another chat. The list object itself is
        // kept, so a caller already holding it sees the new content.
        mPreviewList.clear();
        mIndex = 0;
        // A msgType of -1 asks for pictures (TYPE_IMAGE). Any other value is passed on unchanged
        // as the content type.
        mPreviewList.addAll(new ChatResourcesModel().getTotalAdditionResources(sessionId,
                msgType == -1 ? TYPE_IMAGE : msgType));
        // Linear search for the tapped message: with five pictures and the tapped one third,
        // mIndex becomes 2. A null msgId, or one not in the list, leaves mIndex at 0, the first
        // entry.
        for (int i = 0; i < mPreviewList.size(); i++) {
            if (msgId != null && msgId.equals(mPreviewList.get(i).getMsgId())) {
                mIndex = i;
                break;
            }
        }
    }

    @Override
    public List<CTNMessage> getPreviewList() {
        return mPreviewList;
    }

    @Override
    public int getIndex() {
        return mIndex;
    }
}
