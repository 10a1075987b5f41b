/*
 * Lifecycle events of a transfer task: start, progress, pause, finish, cancel and fail.
 */
package com.syvero.toon.common.tooncloud;

interface SCTaskListener {
    void onStart(SCTask task);

    void onProgress(SCTask task);

    void onPause(SCTask task);

    void onFinish(SCTask task);

    void onCancel(SCTask task);

    void onFail(SCTask task);
}
