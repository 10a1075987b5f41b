/*
 * Loads one address-book contact by its id when the screen's data is read, then builds the header
 * and content from that bean. The exchange button shows only for the offering statuses, and a tap
 * marks the result before handing the contact id to AddressBookOperationUtil.
 */
package com.syvero.toon.business.addressbook.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.model.AddressBookModel;
import com.syvero.toon.business.addressbook.util.AddressBookOperationUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * A contact of the phone's address book as the app keeps it (toon://addressBook/detail, extras "contactId" and
 * "backTitle"): its name and numbers, and 交换名片 where its row offers the exchange (a number on Toon, or a
 * Toon address). An exchange hands RESULT_OK back, so the list reads the contact again.
 */
public class AddressBookDetailActivity extends BaseTitleActivity {

    private AddressBookBean mBean;
    private String mBackTitle;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // If this yields null, onCreateContentView returns the layout unfilled.
        mBean = new AddressBookModel().getAddressBook(getIntent().getStringExtra("contactId"));
        mBackTitle = getIntent().getStringExtra("backTitle");
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.address_book_title)
                .setBackButton(mBackTitle == null ? "" : mBackTitle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_address_book_detail, null);
        // Without a contact, the fields keep their layout defaults and no click listener is set,
        // so the listener below can rely on mBean.
        if (mBean == null) {
            return view;
        }
        ((TextView) view.findViewById(R.id.tv_address_book_detail_name)).setText(mBean.getName());
        String phones = mBean.getMobilePhone() == null ? "" : mBean.getMobilePhone();
        ((TextView) view.findViewById(R.id.tv_address_book_detail_phones)).setText(phones.replace(",", "\n"));
        // Wrapping the status list in commas makes contains match whole codes only: "1,3" becomes
        // ",1,3," and matches ",1,", while "11" becomes ",11," and matches neither code.
        String status = "," + (mBean.getStatus() == null ? "" : mBean.getStatus()) + ",";
        View exchange = view.findViewById(R.id.bt_address_book_detail_exchange);
        exchange.setVisibility(status.contains(",1,") || status.contains(",2,") ? View.VISIBLE : View.GONE);
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before the exchange starts, so whatever finishes this screen
                // later still reports RESULT_OK.
                setResult(RESULT_OK);
                new AddressBookOperationUtil().exchangeFriend(AddressBookDetailActivity.this, mBean.getContactId());
            }
        });
        return view;
    }
}
