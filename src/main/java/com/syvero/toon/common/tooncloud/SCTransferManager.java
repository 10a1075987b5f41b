/*
 * Holds one instance, created when the class initializes, and getInstance returns that same object
 * on every call.
 */
package com.syvero.toon.common.tooncloud;

/**
 * The app's one SCManager: runs the cloud's uploads and downloads as tasks and tells the callbacks registered for
 * each task's reference id.
 */
public class SCTransferManager extends SCManager {

    private static final SCTransferManager INSTANCE = new SCTransferManager();

    public static SCTransferManager getInstance() {
        return INSTANCE;
    }
}
