/*
 * Shows the user's real-name verification state. initView inflates the layout and hides both the
 * empty panel and the filled panel. The presenter is then constructed and asked for account info,
 * and showEmpty or showData later reveals one panel and hides the other. setViewListener registers
 * a refresh receiver with the presenter and wires the verify and back buttons, and onDestroy
 * releases the presenter.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletIdentityVerifiedContract;
import com.syvero.toon.business.toonpay.presenter.WalletIdentityVerifiedPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * 用户实名认证以及审核
 */
public class WalletIdentityVerifiedActivity extends BaseTitleActivity implements WalletIdentityVerifiedContract.View {
    private WalletIdentityVerifiedContract.Presenter mPresenter;
    private TextView mName;
    private TextView mIdentity;
    private Button gotoVerified;
    private Button back;
    /**
     * llEmpty is the panel made visible by showEmpty; llNotEmpty is the one made visible by
     * showData, which also fills it with the name and number.
     */
    private LinearLayout llEmpty;
    private LinearLayout llNotEmpty;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle("实名认证");

        builder.setBackButton("", new View.OnClickListener() {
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
        // Views are bound before the presenter exists, so showEmpty or showData never meet unset
        // fields once getAccountInfo reports back.
        View contentView = initView();
        // the presenter registers itself through setPresenter
        new WalletIdentityVerifiedPresenter(this);
        // Depends on the registration above; without it mPresenter would still be null here and
        // this call would throw.
        mPresenter.getAccountInfo();
        return contentView;
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_wallet_identity_verified, null);

        llEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        llNotEmpty = (LinearLayout) view.findViewById(R.id.ll_not_empty);

        mName = (TextView) view.findViewById(R.id.tv_name);
        mIdentity = (TextView) view.findViewById(R.id.tv_identity_num);
        gotoVerified = (Button) view.findViewById(R.id.bt_verified);
        back = (Button) view.findViewById(R.id.bt_back);


        // Both panels start hidden so that neither shows before account info decides which one
        // applies.
        llEmpty.setVisibility(View.GONE);
        llNotEmpty.setVisibility(View.GONE);
        return view;
    }


    @Override
    public void setViewListener() {
        super.setViewListener();

        // Needs mPresenter from onCreateContentView, so this must run after the content view has
        // been created.
        mPresenter.setRefreshReceiver();

        gotoVerified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Starting verification is left entirely to the presenter.
                mPresenter.gotoVerified();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletIdentityVerifiedContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showEmpty() {
        llEmpty.setVisibility(View.VISIBLE);
        llNotEmpty.setVisibility(View.GONE);
    }

    /**
     * Switches from whichever panel was visible to the filled one, and writes both values without
     * checking them.
     */
    @Override
    public void showData(String realName, String accountCodeNo) {
        llEmpty.setVisibility(View.GONE);
        llNotEmpty.setVisibility(View.VISIBLE);
        mName.setText(realName);
        mIdentity.setText(accountCodeNo);
    }
}
