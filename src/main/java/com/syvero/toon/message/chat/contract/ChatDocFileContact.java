/*
 * Declares the Model behind the file picker and the quick-send bar; both calls return RxJava
 * Observables that the caller subscribes to for the result.
 */
package com.syvero.toon.message.chat.contract;

import android.content.Context;

import com.solvotec.tnim.body.CommonBody.FileBody;

import java.util.List;

import rx.Observable;

/**
 * The chat file picker's documents and the quick-send bar's most recent photo.
 */
public interface ChatDocFileContact {

    interface Model {
        /** The files sent or received in the chats whose names end with one of the given suffixes. */
        Observable<List<FileBody>> getDocFiles(Context context, String... docMimeTypes);

        /** The path of the newest photo taken within timeOut seconds, if any. */
        Observable<String> getRecentPic(Context context, int timeOut);
    }
}
