/*
 * The first step of binding a bank card: the user types a card number, picks the account region
 * and ticks the protocol box, and Next then sends the card number and region to the presenter.
 * onCreateContentView inflates the views and builds the presenter, whose constructor must hand
 * itself back through setPresenter before setIntentData runs. Two text watchers and the checkbox
 * listener each update one shared flag and call checkButtonColor, which enables Next only when all
 * three inputs are satisfied. The region row opens a wheel picker whose choice goes to the
 * presenter, and showAccountAddress and showBindCardName are how the presenter writes back to the
 * screen.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.interfaces.IWheelDataChangeCallback;
import com.syvero.toon.business.basicmodule.card.utils.RegionCheckListener;
import com.syvero.toon.business.toonpay.contract.WalletAddBankCardOneContract;
import com.syvero.toon.business.toonpay.presenter.WalletAddBankCardOnePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * 功能：绑定银行卡（第一步：输入银行卡的基本信息）
 */
public class WalletAddBankCardOneActivity extends BaseTitleActivity
        implements WalletAddBankCardOneContract.View, View.OnClickListener {

    private TextView mName;
    private EditText mCardNum;
    private TextView tvAccountAddress;
    private RelativeLayout rlAccountAddress;
    private CheckBox mCheckBox;
    private TextView tvProtocol;
    private Button nextBtn;
    private WalletAddBankCardOneContract.Presenter mPresenter;

    /**
     * Created on the first tap of the address row, then reused for later taps.
     */
    private RegionCheckListener regionCheckListener;
    /**
     * Each flag tracks one input, and all three are read together by checkButtonColor. They start
     * as if both fields were empty and the box ticked.
     */
    private boolean cardNoIsEmpty = true;
    private boolean addressIsEmpty = true;
    private boolean checkBoxIsChecked = true;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle("添加银行卡");
        // Leaving from the header asks for confirmation first. Only the right button finishes the
        // screen; the left button does nothing here, so the user stays on the screen.
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(
                        WalletAddBankCardOneActivity.this,
                        WalletAddBankCardOneActivity.this.getResources().getString(R.string.wallet_title_tip_dialog),
                        WalletAddBankCardOneActivity.this.getResources().getString(R.string.wallet_give_up_bind_bank_card),
                        WalletAddBankCardOneActivity.this.getResources().getString(R.string.wallet_give_up_password_no),
                        WalletAddBankCardOneActivity.this.getResources().getString(R.string.wallet_give_up_password_ok),
                        new DialogViewListener() {
                            @Override
                            public void btnRightConfirm() {
                                finish();
                            }

                            @Override
                            public void btnLeftCancel() {

                            }
                        });

            }
        });

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View convertView = initView();
        // setIntentData on the next line dereferences mPresenter, so it depends on this
        // constructor having already called setPresenter.
        new WalletAddBankCardOnePresenter(this);
        mPresenter.setIntentData(getIntent());
        return convertView;
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_wallet_add_bank_card_one, null);

        mName = (TextView) view.findViewById(R.id.tv_name);
        mCardNum = (EditText) view.findViewById(R.id.ed_bank_card_number);
        mCheckBox = (CheckBox) view.findViewById(R.id.cb_add_bank_card_protocol_choice);
        rlAccountAddress = (RelativeLayout) view.findViewById(R.id.rl_account_address);
        tvAccountAddress = (TextView) view.findViewById(R.id.tv_value_account_address);
        tvProtocol = (TextView) view.findViewById(R.id.tv_protocol);
        nextBtn = (Button) view.findViewById(R.id.btn_next);

        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        rlAccountAddress.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
        // Mirrors the box state into checkBoxIsChecked, so unticking the protocol box disables
        // Next straight away.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBoxIsChecked = true;
                } else {
                    checkBoxIsChecked = false;
                }

                checkButtonColor();
            }
        });
        nextBtn.setOnClickListener(this);

        // Regroups the card number into blocks of four digits split by single spaces, and keeps
        // the cursor next to the character the user just edited.
        mCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // There is nothing to regroup in empty text. afterTextChanged still runs and marks
                // the card number as empty.
                if (s == null || s.length() == 0) {
                    return;
                }

                StringBuilder sb = new StringBuilder();

                // Builds a clean copy of the text: it drops stray spaces but keeps a space at
                // indexes 4, 9, 14 and 19. When the copy reaches length 5, 10, 15 or 20 and its
                // last character is a digit, a space is put in before that digit. Example: typing
                // the fifth digit into "1234" gives "12345", and the copy becomes "1234 5".
                for (int i = 0; i < s.length(); i++) {
                    //跳过空格，下标为4,9,14,19的值除外
                    if (i == 4 || i == 9 || i == 14 || i == 19 || s.charAt(i) != ' ') {
                        sb.append(s.charAt(i));
                        if (sb.length() == 5 || sb.length() == 10 || sb.length() == 15 || sb.length() == 20) {
                            //若末尾不为空格 则在其前面添加一个空格
                            if (sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                }
                // setText fires this watcher again. This equality check stops that loop once the
                // text is already in grouped form.
                if (!sb.toString().equals(s.toString())) {
                    // Worked example: typing at start 4 gives 5, and because sb has a space at
                    // index 4 and nothing was removed (before is 0), it becomes 6, the end of
                    // "1234 5". Deleting the space in "1234 5678" gives start 4 with before 1, so
                    // the cursor goes back to 4, just before the space that is put back.
                    int currentIndex = start + 1;
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            //如果是增加文字 光标则+1
                            currentIndex = currentIndex + 1;
                        } else {
                            //如果是删除文字 则光标-1
                            mCardNum.setText(sb.subSequence(0, sb.length() - 1));
                            currentIndex = currentIndex - 1;
                        }
                    } else if (before == 1) {
                        currentIndex = currentIndex - 1;
                    }
                    mCardNum.setText(sb.toString());
                    mCardNum.setSelection(currentIndex);
                }
            }

            // Runs after any reformatting, so the empty check sees the final text.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    cardNoIsEmpty = true;
                } else {
                    cardNoIsEmpty = false;
                }

                checkButtonColor();
            }
        });

        // Fires on every change to the address text, including changes made through
        // showAccountAddress.
        tvAccountAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    addressIsEmpty = true;
                } else {
                    addressIsEmpty = false;
                }

                checkButtonColor();
            }
        });
    }

    /**
     * Only toggles the enabled state of Next; it does not change any colour itself.
     */
    private void checkButtonColor() {
        if (cardNoIsEmpty || addressIsEmpty || !checkBoxIsChecked) {
            nextBtn.setEnabled(false);

        } else {
            nextBtn.setEnabled(true);
        }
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
    public void setPresenter(WalletAddBankCardOneContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Removes the grouping spaces so the length check counts digits only.
                String cardNumString = mCardNum.getText().toString().trim().replaceAll(" ", "");

                if (TextUtils.isEmpty(cardNumString)) {
                    ToastUtil.showTextViewPrompt("请输入正确的银行卡号");
                    return;
                }

                // Only 16 or 19 digits are accepted. For example, "6222 0000 1111 2222" strips to
                // 16 digits and passes.
                if (cardNumString.length() != 16 && cardNumString.length() != 19) {
                    ToastUtil.showTextViewPrompt("请输入正确的银行卡号");
                    return;
                }

                if (TextUtils.isEmpty(tvAccountAddress.getText().toString())) {
                    ToastUtil.showTextViewPrompt("请选择开户地址");
                    return;
                }

                // The presenter gets the number as shown on screen, grouping spaces included and
                // only trimmed, together with the region text.
                mPresenter.getBankCardInfo(mCardNum.getText().toString().trim(), tvAccountAddress.getText().toString());
                break;
            case R.id.rl_account_address:
                if (regionCheckListener == null) {
                    regionCheckListener = new RegionCheckListener(this);
                }
                // The picker is handed the address view and a callback. The chosen region string
                // is forwarded to the presenter.
                regionCheckListener.handleRegionCheck(v, tvAccountAddress, new IWheelDataChangeCallback() {
                    @Override
                    public void wheelDataChangeCallback(String wheelData) {
                        mPresenter.updateAccountAddress(wheelData);
                    }
                });
                break;
        }
    }

    @Override
    public void showAccountAddress(String address) {
        this.tvAccountAddress.setText(address);
    }

    @Override
    public void showBindCardName(String bindCardName) {
        mName.setText(bindCardName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens this activity started are forwarded to the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The system back key shows the same give-up confirmation as the header back button, so
        // the screen cannot be left without confirming.
        DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(
                WalletAddBankCardOneActivity.this,
                WalletAddBankCardOneActivity.this.getResources().getString(R.string.wallet_title_tip_dialog),
                WalletAddBankCardOneActivity.this.getResources().getString(R.string.wallet_give_up_bind_bank_card),
                WalletAddBankCardOneActivity.this.getResources().getString(R.string.wallet_give_up_password_no),
                WalletAddBankCardOneActivity.this.getResources().getString(R.string.wallet_give_up_password_ok),
                new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        finish();
                    }

                    @Override
                    public void btnLeftCancel() {

                    }
                });
    }
}
