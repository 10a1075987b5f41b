/*
 * Holds one reusable row. getItemView builds it once, bindData points it at a message and shows
 * it, and the long press listener reads whichever message is bound at the moment of the press.
 * Subclasses supply the views and taps. The base wraps them in a padded frame, places them by
 * side, forwards attach and detach to two hooks and builds the long press menu.
 */
package com.syvero.toon.message.chat.itemholder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvotec.im.R;
import com.solvotec.tnim.message.CTNMessage;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the chat list: a subclass builds the message's own view (setItemView), says its side (setItemType: 0
 * sent, on the right; 1 received, on the left), fills it for each message bound (showChatMessageView) and sets its
 * taps (setItemViewListener). The row is built on first use and then rebound to other messages; a long press offers
 * the row's operations (setHandleMsgItem) through the chat's ChatActionListener.
 */
public abstract class ChatMessageBaseHolder {

    protected Context mContext;
    /**
     * Stored as given; only subclasses read it.
     */
    protected int mListType;
    protected ChatActionListener mChatActionListener;
    protected ChatMessageBean mChatMessageBean;
    /** The message's own view, as setItemView made it. */
    protected View mChatBaseItemView;
    private FrameLayout mRow;

    public ChatMessageBaseHolder(Context context, int listType, ChatActionListener chatActionListener) {
        mContext = context;
        mListType = listType;
        mChatActionListener = chatActionListener;
    }

    protected abstract View setItemView(Context context);

    protected abstract int setItemType();

    protected abstract void showChatMessageView(ChatMessageBean chatMessageBean);

    protected abstract void setItemViewListener();

    /** The row's view (built on the first call), its message view on the side setItemType names. */
    public View getItemView() {
        // The frame doubles as the built-once flag. Later calls return the same view, so a row
        // rebound to many messages is built only once.
        if (mRow == null) {
            // setItemView runs first so the subclass's views exist before setItemType and
            // setItemViewListener, which may use them.
            mChatBaseItemView = setItemView(mContext);
            mRow = new FrameLayout(mContext);
            int pad = mContext.getResources().getDimensionPixelSize(R.dimen.chat_row_padding);
            mRow.setPadding(pad, pad, pad, pad);
            // Wrap-content with gravity puts the message on the right (END) for type 0 and on the
            // left (START) otherwise, inside the padded frame.
            mRow.addView(mChatBaseItemView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, setItemType() == 0 ? Gravity.END : Gravity.START));
            // Only these hooks see the frame enter or leave a window; subclasses override them to
            // react.
            mRow.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onViewAttach();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    onViewDetach();
                }
            });
            setItemViewListener();
        }
        return mRow;
    }

    /** Shows message in this row. */
    public void bindData(ChatMessageBean message) {
        // Builds the row first when needed, so showChatMessageView never sees unbuilt views. The
        // message is stored before it is shown, so listeners read the new one.
        getItemView();
        mChatMessageBean = message;
        showChatMessageView(message);
    }

    /** A long press on view offers the operations of the message bound at that time. */
    protected void setItemViewLongClick(View view) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener or no bound message the press is not consumed, and other
                // handlers may take it.
                if (mChatActionListener == null || mChatMessageBean == null) {
                    return false;
                }
                // A fresh list is made for each press, so a message's menu never keeps items from
                // an earlier one.
                List<String> menu = new ArrayList<>();
                setHandleMsgItem(menu, mChatMessageBean);
                mChatActionListener.onItemLongClick(mChatMessageBean, menu);
                return true;
            }
        });
    }

    /** The operations a long press offers on message: every row can forward and delete its message. */
    protected void setHandleMsgItem(List<String> menuList, CTNMessage message) {
        // Forward comes before delete; overrides may add to this list or replace it.
        menuList.add(mContext.getString(R.string.chat_message_forward));
        menuList.add(mContext.getString(R.string.delete));
    }

    /** The row came on screen. */
    public void onViewAttach() {
    }

    /** The row left the screen. */
    public void onViewDetach() {
    }
}
