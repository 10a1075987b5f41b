/*
 * ToonCallback is an abstract class, not an interface, so callers such as
 * TNPUserService.getDesktopSkin take an anonymous subclass of it.
 */
package com.syvero.toon.common.toontnp.common;

/**
 * Callback of a service request: the meta and the parsed data on an answer, or the error code. Both do nothing unless
 * overridden, so a subclass may hand on to them (super.onSuccess / super.onFail).
 */
public abstract class ToonCallback<T> {

    public void onSuccess(MetaBean meta, T data) {
    }

    public void onFail(int code) {
    }
}
