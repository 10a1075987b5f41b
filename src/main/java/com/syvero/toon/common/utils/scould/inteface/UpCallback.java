/*
 * Generic over the answer type, so UpProgressCallback can take the raw String while other
 * callbacks take a parsed answer.
 */
package com.syvero.toon.common.utils.scould.inteface;

/**
 * Hears the end of an upload (on the main thread): the server's answer, or the local path of the file that failed.
 *
 * @param <T> the answer's type
 */
public interface UpCallback<T> {

    void onSuccess(T result);

    void onFail(String failLocalPath);
}
