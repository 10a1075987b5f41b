/*
 * Static screen for the withdraw state: the header shows the state title and a back button that
 * finishes the activity, and the content is a layout inflated as-is with no other logic.
 */
package com.syvero.toon.business.toonpay.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class WalletWithdrawStateActivity extends BaseTitleActivity{

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setTitle(getResources().getString(R.string.wallet_withdraw_state));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // Inflated with a null parent; the returned view is passed back to the base title
        // activity.
        return View.inflate(this, R.layout.activity_wallet_withdraw_state,null);
    }
}
