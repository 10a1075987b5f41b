/*
 * A single shared instance keeps a copy-on-write list of catalog listeners. Screens add and remove
 * themselves, and dispatchCatalogMsg calls each listener in the order it was added, on the
 * caller's thread.
 */
package com.syvero.toon.message;

import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The screens that follow notice catalog messages as they arrive (e.g. an open catalog list).
 */
public class MsgListenerManager {

    /** Gets each notice catalog message that arrives. */
    public interface CatalogMsgListener {
        void onRecCatalogMsg(TNAMsgCenterBean msg, String msgId);
    }

    private static final MsgListenerManager INSTANCE = new MsgListenerManager();
    /**
     * Copy-on-write lets a listener remove itself, or new ones be added, during dispatch; each
     * dispatch iterates over the list as it stood when the loop began.
     */
    private final List<CatalogMsgListener> mCatalogListeners = new CopyOnWriteArrayList<>();

    public static MsgListenerManager getInstance() {
        return INSTANCE;
    }

    public void addCatalogMsgListener(CatalogMsgListener listener) {
        // Null and duplicate listeners are ignored, so a screen added twice still gets each
        // message only once.
        if (listener != null && !mCatalogListeners.contains(listener)) {
            mCatalogListeners.add(listener);
        }
    }

    public void removeCatalogMsgListener(CatalogMsgListener listener) {
        mCatalogListeners.remove(listener);
    }

    /** Hands a catalog message to every listening screen. */
    public void dispatchCatalogMsg(TNAMsgCenterBean msg, String msgId) {
        // A listener that throws stops the remaining listeners from receiving this message.
        for (CatalogMsgListener listener : mCatalogListeners) {
            listener.onRecCatalogMsg(msg, msgId);
        }
    }
}
