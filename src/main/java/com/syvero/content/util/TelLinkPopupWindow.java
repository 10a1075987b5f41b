/*
 * Shows a popup of actions for a phone link and carries them out. showAsDropDown stores the tel:
 * URL, puts the bare number on the call button and shows the window. Each button click then dials,
 * copies or creates a contact from that stored URL and closes the window. mCall is assigned in
 * getPopWindowContentView, so that view must be built before showAsDropDown writes its text.
 */
package com.syvero.content.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Browser;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.content.R;
import com.syvero.toon.common.utils.ToastUtil;

@NBSInstrumented
public class TelLinkPopupWindow extends BaseSlidingPopWindow implements View.OnClickListener {

    private Button mCall;

    /**
     * Set only by showAsDropDown. The copy and contact actions strip its "tel:" prefix, while
     * dialing uses it whole.
     */
    private String mTelURL;

    public TelLinkPopupWindow(Context context) {
        super(context);
        setAnimationStyle(R.style.PopupAnimation);
    }

    @Override
    public View getPopWindowContentView() {
        // Only the copy and contact labels are fixed here; the call label depends on the number
        // and is set in showAsDropDown.
        View view = View.inflate(getContext(), R.layout.public_tel_link_popwindow, null);
        mCall = (Button) view.findViewById(R.id.btn_call);
        Button copy = (Button) view.findViewById(R.id.btn_copy);
        Button newContacts = (Button) view.findViewById(R.id.btn_new_contacts);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        copy.setText("复制");
        newContacts.setText("新建手机通讯录联系人");

        mCall.setOnClickListener(this);
        copy.setOnClickListener(this);
        newContacts.setOnClickListener(this);
        cancel.setOnClickListener(this);
        return view;
    }

    @Override
    protected boolean haveAnim() {
        return false;
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        // Alpha 00 makes the popup background fully transparent.
        return new ColorDrawable(Color.parseColor("#00000000"));
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Context context = v.getContext();
        if (v.getId() == R.id.btn_call) {
            // The full URL keeps the tel scheme, so ACTION_DIAL opens the dialer prefilled rather
            // than placing the call.
            Uri number = Uri.parse(mTelURL);
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, number);
            dialIntent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
            context.startActivity(dialIntent);
        } else if (v.getId() == R.id.btn_copy) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // replace removes every "tel:" occurrence, e.g. "tel:12345" becomes "12345" on the
            // clipboard.
            ClipData clipData = ClipData.newPlainText("tel", mTelURL.replace("tel:", ""));
            cmb.setPrimaryClip(clipData);
            ToastUtil.showTextViewPrompt("复制成功");
        } else if (v.getId() == R.id.btn_new_contacts) {
            Uri uri = ContactsContract.Contacts.CONTENT_URI;
            Intent intent = new Intent(Intent.ACTION_INSERT, uri);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, mTelURL.replace("tel:", ""));
            context.startActivity(intent);
        }
        // Reached for every button, cancel included, so any click closes the window.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    public void showAsDropDown(String telURL, View view) {
        mTelURL = telURL;
        // For "tel:12345" the button reads "呼叫：12345".
        String number = telURL.replace("tel:", "");
        String call = "呼叫：" + number;
        mCall.setText(call);
        showAtLocation(view, 88, 0, 0);
    }

}
