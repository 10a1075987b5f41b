/*
 * A variant of the change-phone-number screen that asks for confirmation before submitting, and
 * adds lifecycle tracing. showSubmitDialog builds an ask-style dialog from string resources and
 * shows it. The presenter's phone update is called only from the dialog's doCancel callback, and
 * doOk has an empty body. The other overrides notify the tracer with the class name and then
 * delegate to the superclass.
 */
package com.syvero.toon.user.setting.view;

import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.dialog.DialogViewsTypeAsk;

@NBSInstrumented
public class MCChangePhoneNumActivity extends ChangePhoneNumActivity implements TraceFieldInterface {

    @Override
    public void showSubmitDialog(String code, String phone, String teleCode) {
        // The anonymous callback captures code, phone and teleCode. The values sent are therefore
        // the ones passed to this call, whenever the callback fires.
        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(this, true, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {

            }

            @Override
            public void doCancel() {
                // Forwards the three captured values to the presenter unchanged; nothing is
                // validated here.
                mPresenter.updatePhone(code, phone, teleCode);
            }
        }, getString(R.string.change_phone_number_hint), getString(R.string.authentication_hint_update_phone), getString(R.string.cancel), getString(R.string.ok));
        dialog.show();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
