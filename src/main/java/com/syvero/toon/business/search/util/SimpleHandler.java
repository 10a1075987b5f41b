/*
 * Forwards each message's what and obj to a target held only weakly, so the handler does not keep
 * that target reachable.
 */
package com.syvero.toon.business.search.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SimpleHandler<T extends SimpleHandler.ISimpleHandler> extends Handler {
    private WeakReference<T> act;

    public SimpleHandler(T t) {
        act = new WeakReference<>(t);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages arriving after the target was collected are dropped silently.
        if (act != null) {
            T temp = act.get();
            if (temp != null) {
                temp.handleMessage(msg.what, msg.obj);
            }
        }
    }

    public interface ISimpleHandler {
        void handleMessage(int what, Object obj);
    }
}
