/*
 * Runs the bank-card binding form, which collects a card number, an account region, a name, an ID
 * card number and a phone number, and passes them to the presenter when the confirm button is
 * tapped. As the user types, the card number is regrouped into blocks of four separated by spaces,
 * and the phone number gets spaces after the 3rd and 7th digits. The button is enabled only when
 * all four text fields are non-empty. Region picking goes through a lazily created
 * RegionCheckListener whose result is forwarded to the presenter. Both back paths ask for
 * confirmation before the screen closes.
 */
package com.syvero.toon.business.toonpay.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.interfaces.IWheelDataChangeCallback;
import com.syvero.toon.business.basicmodule.card.utils.RegionCheckListener;
import com.syvero.toon.business.myfocusandshare.utils.EditTextLimitTextWatcher;
import com.syvero.toon.business.toonpay.contract.WalletAddBankCardContract;
import com.syvero.toon.business.toonpay.presenter.WalletAddBankCardPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;

public class WalletAddBankCardActivity extends BaseTitleActivity implements WalletAddBankCardContract.View {

    /**
     * Created in initDataFromFront, replaced by setPresenter if that is called, and set to null in
     * onDestroy after the presenter is released.
     */
    private WalletAddBankCardContract.Presenter mPresenter;
    private View rootView;
    private EditText bankCardEt, nameEt, idCardEt, bankPhoneNumberEt;
    private Button comfireBtn;
    private RelativeLayout rlAccountAddress;
    private TextView tvAccountAddress;
    private RegionCheckListener regionCheckListener;
    /**
     * Set from beforeTextChanged of the phone watcher and read by its afterTextChanged. It is zero
     * when an edit added no characters, which marks a pure deletion.
     */
    private int mAfter = 0;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(getResources().getString(R.string.wallet_tied_card));
        // The header back button shows the same give-up dialog as the hardware back key in
        // onBackPressed.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Created here so that it exists before any listener registered in setViewListener can
        // call it.
        mPresenter = new WalletAddBankCardPresenter(this);
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_wallet_add_bank, null);
        bankCardEt = (EditText) rootView.findViewById(R.id.ed_bank_card);
        rlAccountAddress = (RelativeLayout) rootView.findViewById(R.id.rl_account_address);
        tvAccountAddress = (TextView) rootView.findViewById(R.id.tv_value_account_address);
        nameEt = (EditText) rootView.findViewById(R.id.ed_name);
        // The name field gets this watcher, built with 30 as its numeric argument, on top of the
        // shared textWatcher added in setViewListener.
        nameEt.addTextChangedListener(new EditTextLimitTextWatcher(getContext(), nameEt, 30, null, null));
        idCardEt = (EditText) rootView.findViewById(R.id.ed_id_card);
        bankPhoneNumberEt = (EditText) rootView.findViewById(R.id.ed_bank_phone_number);
        comfireBtn = (Button) rootView.findViewById(R.id.btn_comfire);

        return rootView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();

        rlAccountAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on the first tap and reused on later taps.
                if (regionCheckListener == null)
                    regionCheckListener = new RegionCheckListener((Activity) getContext());
                regionCheckListener.handleRegionCheck(rlAccountAddress, tvAccountAddress, new IWheelDataChangeCallback() {
                    @Override
                    public void wheelDataChangeCallback(String data) {
                        mPresenter.updateAccountAddress(data);
                    }
                });
            }
        });

        comfireBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card and phone texts are sent as shown, including their grouping spaces. The
                // address is read back from the label.
                mPresenter.onComfireClick(bankCardEt.getText().toString(), tvAccountAddress.getText().toString(), nameEt.getText().toString(), idCardEt.getText().toString(), bankPhoneNumberEt.getText().toString());
            }
        });

        bankCardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field, for example after deleting everything, is left unformatted.
                if (s == null || s.length() == 0) return;
                // Rebuilds the text. Spaces at positions other than 4, 9, 14 and 19 are dropped,
                // and characters at those four positions are kept as they are. Whenever the result
                // reaches length 5, 10, 15 or 20 with a non-space last character, a space is
                // inserted before that character.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (i != 4 && i != 9 && i != 14 && i != 19) {
                        char c = s.charAt(i);
                        if (c != ' ') {
                            sb.append(s.charAt(i));
                            // Deleting '2' from "1234 5678" gives "134 5678". The stray space is
                            // dropped, and the rebuild yields "1345 678".
                            if ((sb.length() == 5 || sb.length() == 10 || sb.length() == 15 || sb.length() == 20)) {
                                if (sb.charAt(sb.length() - 1) != ' ') {
                                    sb.insert(sb.length() - 1, ' ');
                                }
                            }
                        }
                    } else {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 5 || sb.length() == 10 || sb.length() == 15 || sb.length() == 20)) {
                            if (sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                }
                // Calling setText below fires this watcher again with text that is already
                // grouped. The rebuild then equals the input, so the recursion stops here.
                if (sb.toString().equals(s.toString())) return;
                // Cursor placement. Typing '5' after "1234" gives start 4 with nothing removed,
                // and sb "1234 5" has a space at 4, so the index moves from 5 to 6, just after the
                // '5'.
                int index = start + 1;
                if (sb.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        bankCardEt.setText(sb.subSequence(0, sb.length() - 1));
                        index--;
                    }
                } else {
                    // A one-character deletion puts the cursor back at start. In the "134 5678"
                    // case, the index goes from 2 to 1, between '1' and '3'.
                    if (before == 1) {
                        index--;
                    }
                }
                bankCardEt.setText(sb.toString());
                bankCardEt.setSelection(index);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The re-entrant setText calls also end here, so the button state always reflects
                // the final text.
                showComfireBtn();
            }
        });

        // The name and ID fields have no formatting. They only refresh the button state.
        nameEt.addTextChangedListener(textWatcher);
        idCardEt.addTextChangedListener(textWatcher);

        bankPhoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // For a deletion, after is 0. For setText it is the new length.
                mAfter = after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A character inserted when three or eight characters precede it gets a space
                // placed in front of it. For example, typing '1' after "138" becomes "138 1". The
                // nested setText replaces the whole text from start 0, so this branch does not
                // fire again.
                CharSequence prefix = s.subSequence(0, start);
                CharSequence inserted = s.subSequence(start, start + count);

                if (prefix.length() == 3 || prefix.length() == 8) {
                    bankPhoneNumberEt.setText(prefix + " " + inserted + s.subSequence(start + count, s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String con = s.toString();
                // A deletion that leaves a grouping space at the end drops it: removing '1' from
                // "138 1" leaves "138 ", which becomes "138".
                if (mAfter == 0) {
                    if (con.endsWith(" ")) {
                        con = con.substring(0, con.length() - 1);
                        bankPhoneNumberEt.setText(con);
                    }
                }
                CharSequence text = bankPhoneNumberEt.getText();
                // setText resets the cursor, so it is moved to the end after every edit.
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                showComfireBtn();
            }
        });
    }


    /**
     * Back never closes the screen directly. Only the dialog's confirm button calls finish.
     */
    @Override
    public void onBackPressed() {
        showDialog();
    }

    @Override
    public void showAccountAddress(String address) {
        tvAccountAddress.setText(address);
    }

    private void showDialog() {

        // The left callback is empty, so choosing it keeps the form and its input.
        DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(getContext(), getResources().getString(R.string.wallet_title_tip_dialog),
                getResources().getString(R.string.wallet_give_up_bind_bank_card),
                getResources().getString(R.string.wallet_give_up_password_no),
                getResources().getString(R.string.wallet_give_up_password_ok),
                new DialogViewListener() {
                    @Override
                    public void btnLeftCancel() {

                    }

                    @Override
                    public void btnRightConfirm() {
                        finish();
                    }
                });
    }

    /**
     * The account address label is not part of this check.
     */
    private void showComfireBtn() {
        if (!TextUtils.isEmpty(bankCardEt.getText().toString()) && !TextUtils.isEmpty(nameEt.getText().toString()) && !TextUtils.isEmpty(idCardEt.getText().toString()) && !TextUtils.isEmpty(bankPhoneNumberEt.getText().toString())) {
            comfireBtn.setEnabled(true);
        } else {
            comfireBtn.setEnabled(false);
        }
    }


    /**
     * Replaces the presenter that initDataFromFront created.
     */
    @Override
    public void setPresenter(WalletAddBankCardContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    /**
     * As an instance field initializer, this runs when the activity is constructed, so it is
     * non-null by the time setViewListener attaches it.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            showComfireBtn();
        }
    };
}
