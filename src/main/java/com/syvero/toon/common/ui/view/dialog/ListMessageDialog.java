/*
 * Makes the dialog available under this package's name by forwarding each constructor unchanged to
 * com.syvero.toon.dialog.view.ListMessageDialog. It adds no behaviour of its own, so the parent
 * class decides the two listener types, the items taken from strings and the meaning of flag.
 */
package com.syvero.toon.common.ui.view.dialog;

import android.content.Context;

/**
 * The list dialog under the name the contact screens import it by: {@link com.syvero.toon.dialog.view.ListMessageDialog}.
 */
public class ListMessageDialog extends com.syvero.toon.dialog.view.ListMessageDialog {

    public ListMessageDialog(Context context, OnListMessageListener listener) {
        super(context, listener);
    }

    public ListMessageDialog(Context context, OnListMessageListener listener, String... strings) {
        super(context, listener, strings);
    }

    public ListMessageDialog(Context context, ListMessageListener listener, String... strings) {
        super(context, listener, strings);
    }

    public ListMessageDialog(Context context, boolean flag, ListMessageListener listener, String... strings) {
        super(context, flag, listener, strings);
    }
}
