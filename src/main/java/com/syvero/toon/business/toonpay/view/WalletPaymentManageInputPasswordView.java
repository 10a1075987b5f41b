/*
 * Builds the pay password page out of plain views: a hidden number field that the system keyboard
 * never edits, and a 3-column pad of twelve keys whose clicks go to press. press keeps the field
 * at most six digits long. It calls the single listener set by checkPwd when the sixth digit
 * arrives, and clearPwdText empties the field for a new try.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The pay password page body (set, modify, get back, check): a title, a hint, the six hidden
 * digits and a number pad; when the sixth digit is typed the listener gets the password.
 */
public class WalletPaymentManageInputPasswordView {
    /** The number of digits of a pay password. */
    public static final int PWD_LENGTH = 6;

    /**
     * Receives the password once all its digits are typed.
     */
    public interface OnclickListener {
        void next(String password);
    }

    private final Context mContext;
    private final TextView mTitle;
    private final TextView mShow;
    private final EditText mPwd;
    private OnclickListener listener;

    public WalletPaymentManageInputPasswordView(Context context) {
        mContext = context;
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mShow = new TextView(context);
        mShow.setGravity(Gravity.CENTER);
        mPwd = new EditText(context);
        // Numeric password input shows the digits as dots. Because the field is not focusable, no
        // keyboard opens, so only press changes its text.
        mPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mPwd.setGravity(Gravity.CENTER);
        mPwd.setFocusable(false);
    }

    public TextView getmTitle() {
        return mTitle;
    }

    public TextView getmShow() {
        return mShow;
    }

    /**
     * Lays the page out: title, hint, password and the number pad under them.
     */
    public View createView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mTitle);
        root.addView(mShow);
        root.addView(mPwd);
        final GridView pad = new GridView(mContext);
        // Twelve keys in three columns give four rows: 1-3, 4-6, 7-9, then the blank key, 0 and
        // delete.
        pad.setNumColumns(3);
        pad.setAdapter(new WalletPaymentManageInputPwdAdapter(mContext));
        pad.setOnItemClickListener((parent, view, position, id) ->
                press((String) pad.getAdapter().getItem(position)));
        root.addView(pad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * A key of the number pad: a digit, "*" to delete the last digit, "#" to do nothing.
     */
    public void press(String key) {
        String pwd = mPwd.getText().toString();
        if ("*".equals(key)) {
            // Delete on an empty field does nothing.
            if (pwd.length() > 0) {
                mPwd.setText(pwd.substring(0, pwd.length() - 1));
            }
        } else if (!"#".equals(key) && pwd.length() < PWD_LENGTH) {
            // Digits are ignored once six are typed, so the field never grows past PWD_LENGTH.
            pwd = pwd + key;
            mPwd.setText(pwd);
            // The listener fires only on the step from five to six digits: typing "12345" then "6"
            // calls next("123456"). Deleting one digit and typing again fires it once more.
            if (pwd.length() == PWD_LENGTH && listener != null) {
                listener.next(pwd);
            }
        }
    }

    public void checkPwd(OnclickListener listener) {
        this.listener = listener;
    }

    /**
     * Setting empty text never calls the listener, since only press does.
     */
    public void clearPwdText() {
        mPwd.setText("");
    }

    /**
     * The keys of the number pad: 1 to 9, "#" (no key), 0 and "*" (delete).
     */
    public static class WalletPaymentManageInputPwdAdapter extends BaseAdapter {
        /**
         * The order of this array is the pad's order; position nine holds "#" and position eleven
         * holds "*", the raw strings press tests for.
         */
        private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "#", "0", "*"};
        private final Context context;

        public WalletPaymentManageInputPwdAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return KEYS.length;
        }

        @Override
        public Object getItem(int position) {
            return KEYS[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled key view is reused when it is a TextView; its text is set anew every time
            // so no old key shows through.
            TextView key = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            key.setGravity(Gravity.CENTER);
            key.setMinHeight(120);
            // The "#" key shows blank and "*" shows "删除", while press still gets the raw "#" or
            // "*".
            key.setText("#".equals(KEYS[position]) ? "" : "*".equals(KEYS[position]) ? "删除" : KEYS[position]);
            return key;
        }
    }
}
