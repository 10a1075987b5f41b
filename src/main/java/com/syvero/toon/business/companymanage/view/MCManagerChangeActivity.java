/*
 * Adapts the manager-change screen of ManagerChangeActivity. It builds its own header: the back
 * button closes the screen, and the finish button sends the trimmed new manager account to the
 * presenter. It also sets its own description text. After the parent's accept handling it shows a
 * one-button dialog whose confirm closes the screen. Lifecycle hooks report to the NBS tracing
 * engine.
 */
package com.syvero.toon.business.companymanage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

@NBSInstrumented
public class MCManagerChangeActivity extends ManagerChangeActivity implements TraceFieldInterface {

    @Override
    public Header onCreateHeader(RelativeLayout parentView) {
        final Header.Builder builder = new Header.Builder(this, parentView);
        builder.setTitle(R.string.company_specify_company_manager);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Ignore repeated taps on the finish button within 3 seconds
        Observable.create(new Observable.OnSubscribe<Integer>() {
            // This body runs when subscribe is called below, which is before builder.build() at
            // the end, so the right button is set on the builder before the header is built.
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                builder.setRightButton(R.string.finish, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Each click emits the view id; downstream ignores the value and reacts
                        // only to the arrival of an item.
                        subscriber.onNext(v.getId());
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Action1<Integer>() {
            // throttleFirst passes the first click and drops later ones for 3 seconds after it:
            // taps at 0 s, 1 s and 4 s reach the presenter at 0 s and 4 s.
            @Override
            public void call(Integer integer) {
                // The field is trimmed first, so "  abc " is sent as "abc" and a blank field is
                // sent as an empty string.
                presenter.finishChangeManager(newManagerAccountEt.getText().toString().trim());
            }
        });
        return builder.build();
    }

    @Override
    public void setManagerChangeDes() {
        tvManagerChange.setText(this.getResources().getString(R.string.company_mc_change_manager_tip));
    }

    @Override
    public void showAcceptDialog() {
        // The parent's accept handling runs before the dialog. The cancel callback is empty, so
        // only confirm closes the activity.
        super.showAcceptDialog();
        DialogUtils.getInstance().dialogExistTitleOneBtnHaveCallBack(this, "", "请提醒对方尽快接收组织名片", new DialogViewListener() {
            @Override
            public void btnRightConfirm() {
                finish();
            }

            @Override
            public void btnLeftCancel() {

            }
        });
    }

    @Override
    public void onPostCreate(Bundle b) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(b);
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
