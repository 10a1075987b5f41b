/*
 * Shows the result of a wallet payment or withdrawal: a status icon and text, the card used, and
 * either the amount paid or the withdrawal bank line. initDataForActivity creates the presenter
 * from the serialized detail bean in the intent, and the presenter fills the screen through the
 * show methods. The header back arrow, the system back key and the finish button all call
 * presenter.onButtonClick, so the presenter decides how this screen is left.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.WalletDetailBean;
import com.syvero.toon.business.toonpay.contract.WalletPayDetailContract;
import com.syvero.toon.business.toonpay.presenter.WalletPayDetailPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class WalletPayDetailActivity extends BaseTitleActivity implements View.OnClickListener, WalletPayDetailContract.View {

    /**
     * Kept from onCreateHeader so showTitle can change the title after the header has been built.
     */
    private Header mHeader;
    private ImageView statusIcon;
    private TextView walletStatus;
    private TextView contentBankCard;
    private TextView contentPayMoney;
    private TextView contentWithdraw;
    private LinearLayout payResultLl;
    private RelativeLayout withdrawResultRl;
    private Button btnFinish;

    private WalletPayDetailContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setTitle(getResources().getString(R.string.wallet_pay_detail_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onButtonClick();
            }
        });
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View rootView = View.inflate(this, R.layout.activity_wallet_pay_detail, null);
        statusIcon = (ImageView) rootView.findViewById(R.id.icon_status);
        walletStatus = (TextView) rootView.findViewById(R.id.wallet_status);
        contentBankCard = (TextView) rootView.findViewById(R.id.content_bank_card);
        contentPayMoney = (TextView) rootView.findViewById(R.id.content_pay_money);
        contentWithdraw = (TextView) rootView.findViewById(R.id.content_withdraw);
        payResultLl = (LinearLayout) rootView.findViewById(R.id.ll_pay_money_result);
        withdrawResultRl = (RelativeLayout) rootView.findViewById(R.id.rl_withdraw_result);
        btnFinish = (Button) rootView.findViewById(R.id.btn_finish);
        return rootView;
    }

    @Override
    public void initDataForActivity() {
        // If the intent lacks the wallet_detail extra this is null, and the presenter receives it
        // unchanged.
        WalletDetailBean detailBean = (WalletDetailBean) getIntent().getSerializableExtra("wallet_detail");
        mPresenter = new WalletPayDetailPresenter(this, detailBean);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        btnFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                mPresenter.onButtonClick();
                break;
        }
    }

    /**
     * super is not called, so the system back key no longer finishes the activity by itself; it
     * closes only if the presenter closes it.
     */
    @Override
    public void onBackPressed() {
        mPresenter.onButtonClick();
    }

    /**
     * true shows the paid-amount section and hides the withdrawal row, and false does the reverse,
     * so exactly one of the two is visible.
     */
    @Override
    public void showViewVisibility(boolean isPay) {
        if (isPay) {
            payResultLl.setVisibility(View.VISIBLE);
            withdrawResultRl.setVisibility(View.GONE);
        } else {
            payResultLl.setVisibility(View.GONE);
            withdrawResultRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Relies on mHeader from onCreateHeader; an empty title keeps the one set there.
     */
    @Override
    public void showTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mHeader.setTitle(title);
        }
    }

    @Override
    public void showImageIcon(int resId) {
        statusIcon.setImageResource(resId);
    }

    /**
     * Like the other show methods here, empty or null input leaves the current text unchanged.
     */
    @Override
    public void showStatus(String status) {
        if (!TextUtils.isEmpty(status)) {
            walletStatus.setText(status);
        }
    }

    /**
     * The button is only made visible for non-empty text and is never hidden here, so a later
     * empty text leaves it as it was.
     */
    @Override
    public void showBtnText(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            btnFinish.setVisibility(View.VISIBLE);
            btnFinish.setText(txt);
        }
    }

    @Override
    public void showWithDraw(String whichbank) {
        if (!TextUtils.isEmpty(whichbank)) {
            contentWithdraw.setText(whichbank);
        }
    }

    @Override
    public void showBankContent(String bank) {
        if (!TextUtils.isEmpty(bank)) {
            contentBankCard.setText(bank);
        }
    }

    @Override
    public void showPayMoney(String money) {
        if (!TextUtils.isEmpty(money)) {
            contentPayMoney.setText(money);
        }
    }

    @Override
    public void setPresenter(WalletPayDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set to null after teardown, so a repeated onDestroy does not tear the presenter down
        // twice.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
