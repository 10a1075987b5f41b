/*
 * Stores the meta on success and leaves onFail to subclasses.
 */
package com.syvero.toon.business.basicmodule.card.interfaces;

import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;

/**
 * Listener of one step of an incremental sync; keeps the meta of the last answer for the step that follows.
 */
public abstract class IIncrementModelCallback<T> implements ToonModelListener<T> {

    private MetaBean meta;

    /**
     * Subclasses overriding this must call super, or getMeta keeps an older meta or null; a
     * failure leaves the last meta in place.
     */
    @Override
    public void onSuccess(MetaBean meta, T data) {
        this.meta = meta;
    }

    /** The meta of the last successful answer, or null. */
    public MetaBean getMeta() {
        return meta;
    }
}
