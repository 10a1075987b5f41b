/*
 * Splits the photo preview into three parts: a Model that loads one content type of a chat and
 * finds the tapped message, a Presenter that hands the list and start index on, and a View that
 * pages through them.
 */
package com.syvero.toon.message.chat.contract;

import android.app.Activity;

import com.solvotec.tnim.message.CTNMessage;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

/**
 * The chat photo preview: pages through the pictures (or files) of one chat, starting at the tapped message.
 */
public interface ChatPhotoPreviewContract {

    interface View {
        Activity getContext();

        /** Shows the messages to page through, starting at index. */
        void setDataList(List<CTNMessage> list, int index);

        /** A tap on the photo: leaves the preview. */
        void onBackPhoto();
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * The start index the model found for the tapped message.
         */
        int getIndex();

        void tapPhoto(int position, boolean isEnterPreviewActivity);

        /** Opens the file with an app that handles its type. */
        void startFilePreview(String filePath, String fileType);

        void finishActivity();
    }

    interface Model {
        /** Loads the chat's messages of the given content type (pictures when -1) and finds msgId among them. */
        void initUrlList(String sessionId, String msgId, int msgType);

        List<CTNMessage> getPreviewList();

        int getIndex();
    }
}
