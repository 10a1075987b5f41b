/*
 * Enables the verification-code submit button, rvEnter, only while verifyCode holds exactly four
 * characters. rvEnter starts with the gray background, and a watcher recomputes its state after
 * every edit without keeping a flag. The lifecycle overrides hand the class name to the monitoring
 * agent before delegating to the superclass.
 */
package com.syvero.toon.user.login.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;

/**
 * 输入验证码
 */
@NBSInstrumented
public class MCVerifyCodeActivity extends VerifyCodeActivity implements TraceFieldInterface {

    @Override
    protected void initView() {
        rvEnter.setBackgroundResource(R.drawable.mc_btn_login_gray);
        verifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // This is an exact match on 4: three or five characters both take the else branch,
                // so pasting a longer string leaves the button disabled.
                if (verifyCode.getText().toString().length() == 4) {
                    rvEnter.setEnabled(true);
                    rvEnter.setRippleDuration(400);
                    rvEnter.setBackgroundResource(R.drawable.mc_btn_login_red);
                } else {
                    rvEnter.setEnabled(false);
                    rvEnter.setRippleDuration(0);
                    rvEnter.setBackgroundResource(R.drawable.mc_btn_login_gray);
                }
            }
        });
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // getClass().getName() resolves to the runtime class, so the agent records this subclass's
        // name rather than the parent's.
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
