/*
 * A callback with no arguments, fired once the user's database is ready.
 */
package com.solvotec.im.service;

/**
 * Told once the message database of the signed-in user is ready.
 */
public interface OnMessageDBInitListener {
    void onMessageDBInited();
}
