/*
 * Builds an ask dialog in code: a vertical column holding a title, a message and a row with a
 * cancel button and a confirm button that share the width equally. Every constructor ends in the
 * seven-argument one, and the shorter ones then hide the cancel button or change the colours. Each
 * button closes the dialog first and then calls the listener, doCancel for the left one and doOk
 * for the right one. Back or an outside tap also closes the dialog when it is cancelable, but the
 * shown code calls the listener only from the two buttons.
 */
package com.syvero.toon.common.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.core.utils.ScreenUtil;

/**
 * An ask dialog: an optional title, a message, and a left (cancel) and a right (confirm) button, or the confirm
 * button alone. The left button calls doCancel, the right one doOk; either closes the dialog.
 */
public class DialogViewsTypeAsk extends Dialog {

    /** Hears the buttons. */
    public interface DialogViews_ask {
        void doOk();

        void doCancel();
    }

    private final DialogViews_ask mListener;
    private final TextView mTitleView;
    private final TextView mMessageView;
    private final TextView mCancelView;
    private final TextView mConfirmView;

    /** The confirm button alone unless showCancel; no title. */
    public DialogViewsTypeAsk(Context context, DialogViews_ask listener, boolean showCancel) {
        this(context, true, listener, null, null, null, null);
        // This dialog never has a title, because the title passed on is null and setTitleText
        // hides it.
        mCancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
    }

    /** A title and a message with the confirm button alone. */
    public DialogViewsTypeAsk(Context context, DialogViews_ask listener, String title, String message) {
        this(context, true, listener, title, message, null, null);
        // With the cancel button gone, the confirm button takes the whole row, because a
        // LinearLayout leaves gone children out when it shares the weight.
        mCancelView.setVisibility(View.GONE);
    }

    /** The message of messageRes; both buttons when twoButtons, else confirm alone. */
    public DialogViewsTypeAsk(Context context, int messageRes, boolean twoButtons, boolean cancelable,
                              DialogViews_ask listener) {
        // A message resource that does not exist throws here, before any view is built.
        this(context, cancelable, listener, null, context.getString(messageRes), null, null);
        mCancelView.setVisibility(twoButtons ? View.VISIBLE : View.GONE);
    }

    /** A message with both buttons, their texts and text colours (colour resources). */
    public DialogViewsTypeAsk(Context context, boolean cancelable, DialogViews_ask listener, String message,
                              String cancelText, String confirmText, int cancelColorRes, int confirmColorRes) {
        this(context, cancelable, listener, null, message, cancelText, confirmText);
        // These colours replace the default ones set in the main constructor, including the
        // R.color.c1 of the confirm button.
        mCancelView.setTextColor(context.getResources().getColor(cancelColorRes));
        mConfirmView.setTextColor(context.getResources().getColor(confirmColorRes));
    }

    /** A title, a message and both buttons with their texts (null: the default words). */
    public DialogViewsTypeAsk(Context context, boolean cancelable, DialogViews_ask listener, String title,
                              String message, String cancelText, String confirmText) {
        super(context);
        mListener = listener;
        // The same flag governs both the back key and a tap outside the dialog.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        int padding = ScreenUtil.dp2px(20);
        // The bottom padding is half of the rest, for example 10 dp against 20 dp, because the
        // buttons' own padding adds space below them.
        root.setPadding(padding, padding, padding, padding / 2);
        mTitleView = text(context, 17);
        mMessageView = text(context, 15);
        root.addView(mTitleView);
        root.addView(mMessageView);
        LinearLayout buttons = new LinearLayout(context);
        mCancelView = text(context, 16);
        mConfirmView = text(context, 16);
        mConfirmView.setTextColor(context.getResources().getColor(R.color.c1));
        // A width of 0 with a weight of 1 gives each button half the row; the two buttons need
        // separate LayoutParams objects.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ScreenUtil.dp2px(44), 1f);
        buttons.addView(mCancelView, half);
        buttons.addView(mConfirmView, new LinearLayout.LayoutParams(0, ScreenUtil.dp2px(44), 1f));
        root.addView(buttons);
        setContentView(root);
        // setTitleText hides the title view when the title is null or empty, so the message then
        // sits at the top.
        setTitleText(title);
        mMessageView.setText(message);
        mCancelView.setText(cancelText != null ? cancelText : context.getString(R.string.cancel));
        mConfirmView.setText(confirmText != null ? confirmText : context.getString(R.string.confirm));
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs, so a listener that opens another
                // dialog or finishes the screen finds this one already closing.
                dismiss();
                if (mListener != null) {
                    mListener.doCancel();
                }
            }
        });
        mConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.doOk();
                }
            }
        });
    }

    /**
     * Can be called after construction; the title view shows again once the text is not empty.
     */
    public void setTitleText(String title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /** The confirm button's text. */
    public void setConfirm(String text) {
        mConfirmView.setText(text);
    }

    public void setCancel(String text) {
        mCancelView.setText(text);
    }

    public TextView getConfirmView() {
        return mConfirmView;
    }

    public TextView getCancelView() {
        return mCancelView;
    }

    /**
     * Makes the views shared by title, message and buttons: centred dark text at the given size in
     * sp, with 6 dp of padding above and below.
     */
    private static TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(0xff252525);
        view.setPadding(0, ScreenUtil.dp2px(6), 0, ScreenUtil.dp2px(6));
        return view;
    }
}
