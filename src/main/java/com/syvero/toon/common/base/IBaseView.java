/*
 * Lets a presenter be attached to its view and reach a Context through that view.
 */
package com.syvero.toon.common.base;

import android.content.Context;

/**
 * Base of every MVP view: it takes its presenter and gives the presenter a context.
 *
 * @param <P> the presenter driving the view
 */
public interface IBaseView<P> {

    void setPresenter(P presenter);

    Context getContext();
}
