/*
 * Reports an outcome three ways: a list of file ids, a Throwable, or a failure message.
 */
package com.syvero.toon.business.trends.listener;

import java.util.List;

public interface OnTrendsUploadListener {
    void onSuccess(List<String> fileIds);
    void onError(Throwable throwable);
    void onFail(String msg);
}
