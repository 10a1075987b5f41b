/*
 * Adds to IBaseView the calls a presenter makes to show and hide a loading dialog and an empty
 * placeholder, each show call having a matching dismiss call.
 */
package com.syvero.toon.common.base;

/**
 * A view that also shows the loading dialog and the empty (no data / no network) placeholder for its presenter.
 *
 * @param <P> the presenter driving the view
 */
public interface IBaseExtraView<P> extends IBaseView<P> {

    void showLoadingDialog(boolean isCanCancel);

    void dismissLoadingDialog();

    /**
     * Shows the placeholder: an image (drawable id, shown at the given size in dp) above a hint text.
     */
    void showNoDataView(int imgResId, String hintText, int intrinsicWidth, int intrinsicHeight);

    void dismissNoDataView();
}
