/*
 * Screen for editing MC company info, extending ComInfoModifyActivity with its own layout and
 * header. The header's back button finishes the activity. Its finish button sends the name,
 * address and phone fields to the presenter's updateCompanyInfo. The lifecycle overrides report to
 * networkbench before delegating to super.
 */
package com.syvero.toon.business.company.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.Header;

/**
 * 组织名片修改页面
 */
@NBSInstrumented
public class MCComInfoModifyActivity extends ComInfoModifyActivity implements TraceFieldInterface {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_modify_info_mc;
    }

    /**
     * 创建标题栏
     */
    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Back calls finish() directly rather than onBackPressed, so back-press handling
                // in the hierarchy is not invoked from this button.
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        builder.setTitle(R.string.company_modify_company_info);
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No validation runs here. The name, address and phone go to updateCompanyInfo
                // exactly as typed, untrimmed and possibly empty.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                //点击完成
                presenter.updateCompanyInfo(etCreateCompanyName.getText().toString(),
                        etCreateCompanyAddress.getText().toString(),
                        etCreateCompanyTelephone.getText().toString());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    /**
     * Each lifecycle override logs the event with the class name before the superclass handles it.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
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
