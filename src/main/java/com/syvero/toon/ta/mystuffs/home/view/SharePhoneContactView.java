/*
 * Inflates its layout into itself and hands out the list, the select-all checkbox and that
 * checkbox's row through getters, so the screen fills the list and sets the checkbox state. It
 * only forwards taps: a tap on the select-all row goes to the listener's onClick, a tap on a list
 * row goes to onListItemClick, and neither changes any check here.
 */
package com.syvero.toon.ta.mystuffs.home.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvero.toon.R;

/**
 * The content of the "invite contacts by SMS" screen: a select-all row above the list of the phone's contacts
 * not yet on the app. Taps go to the screen (Listener).
 */
public class SharePhoneContactView extends FrameLayout {

    /** What the screen hears: a tap on the select-all row (onClick) or on a contact. */
    public interface Listener extends View.OnClickListener {
        void onListItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private final ListView contactListView;
    private final CheckBox allCheckBox;
    private final LinearLayout llAllCheck;

    public SharePhoneContactView(Context context, final Listener listener) {
        super(context);
        // Views are looked up after inflating into this frame, so the ids must exist in that
        // layout or the casts and the calls below fail.
        View.inflate(context, R.layout.view_share_phone_contact, this);
        contactListView = (ListView) findViewById(R.id.lv_share_phone_contact);
        allCheckBox = (CheckBox) findViewById(R.id.cb_share_phone_contact_all);
        llAllCheck = (LinearLayout) findViewById(R.id.ll_share_phone_contact_all);
        llAllCheck.setOnClickListener(listener);
        // The listener is called without a null check here, so it must not be null, or a list tap
        // throws.
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onListItemClick(parent, view, position, id);
            }
        });
    }

    public ListView getContactListView() {
        return contactListView;
    }

    public CheckBox getAll_check_box() {
        return allCheckBox;
    }

    public LinearLayout getLl_all_check() {
        return llAllCheck;
    }
}
