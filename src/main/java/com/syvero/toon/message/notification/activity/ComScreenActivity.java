/*
 * Shows a fixed screen whose scan button opens the scanner provider. The "message" extra read from
 * the launching intent is forwarded to that scanner as an argument.
 */
package com.syvero.toon.message.notification.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.qrcode.provider.IScannerProvider;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.PublicProviderUtils;

public class ComScreenActivity extends BaseTitleActivity{

    /**
     * Intent extra key; its value is read into mMessage in initDataFromFront and passed on when
     * scanning.
     */
    public static final String MESSAGE = "message";
    private String mMessage;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(ComScreenActivity.this, container);
        builder.setTitle(getResources().getString(R.string.com_screen_activity_title));
        builder.setBackButton(R.string.com_screen_activity_back_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ComScreenActivity.this.finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The back button only finishes this activity.
        return builder.build();
        
    }

    @Override
    public void initDataFromFront() {
        mMessage = getIntent().getStringExtra(MESSAGE);
    }

    @Override
    public View onCreateContentView() {
        View view =  LayoutInflater.from(ComScreenActivity.this).inflate(R.layout.activity_computer_screen, null);
        View btScan = view.findViewById(R.id.btn_com_screen_scan);
        btScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The provider is looked up at click time; if none is returned, the click does
                // nothing.
                IScannerProvider scannerProvider = PublicProviderUtils.getProvider(IScannerProvider.class);
                if (scannerProvider != null) {
                    // Passes an empty string, the message from the intent and the fixed arguments
                    // 1 and 0 to the scanner.
                    scannerProvider.openScan(ComScreenActivity.this, "", mMessage, 1, 0);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return view;
    }
}
