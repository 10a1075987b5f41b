/*
 * Declares the single teardown call that every presenter receives from its view.
 */
package com.syvero.toon.common.base;

/**
 * Base of every presenter: the view calls onDestroyPresenter when it goes away, so the presenter drops its
 * subscriptions and its reference to the view.
 *
 * @param <V> the view the presenter drives
 */
public interface IBasePresenter<V> {

    void onDestroyPresenter();
}
