/*
 * Limits the friend remark field to 20 characters through EditTextLengthFilter and passes it the
 * maximum-remark message string.
 */
package com.syvero.toon.business.contact.view;

import android.text.InputFilter;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.EditTextLengthFilter;

public class MCContactFriendRemarkActivity extends ContactFriendRemarkActivity {
    @Override
    protected void setRemarkFilters() {
        mRemarkValue.setFilters(new InputFilter[]{
                new EditTextLengthFilter(this, 20, getResources().getString(R.string.contact_friend_remark_max))});
    }
}
