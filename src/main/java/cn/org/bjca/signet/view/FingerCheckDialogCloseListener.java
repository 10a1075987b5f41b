/*
 * Dismisses the given FingerCheckDialog and finishes the Activity held by its builder when the
 * view is clicked, wrapped in NBSActionInstrumentation enter and exit calls.
 */
package cn.org.bjca.signet.view;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FingerCheckDialogCloseListener
        implements View.OnClickListener {
    final FingerCheckDialog.Builder builder;

    FingerCheckDialogCloseListener(FingerCheckDialog.Builder builder, FingerCheckDialog fingerDialog) {
        this.builder = builder;
        this.fingerDialog = fingerDialog;
    }

    private final FingerCheckDialog fingerDialog;
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The dialog is dismissed before finish is called. builder.mContext is cast to Activity,
        // so the builder must have been made with an Activity context or the cast throws
        // ClassCastException.
        this.fingerDialog.dismiss();
        ((Activity)this.builder.mContext).finish();
        NBSActionInstrumentation.onClickEventExit();
      }
}
