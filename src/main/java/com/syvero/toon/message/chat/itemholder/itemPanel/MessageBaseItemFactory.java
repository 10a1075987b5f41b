/*
 * Lays out a sent or received row as a horizontal strip: for sent rows a small spinner, then a
 * frame the subclass fills in buildItemView. Binding updates the spinner from the send status and
 * hands the message on to the subclass's CTNMessage overload.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solvotec.im.R;
import com.solvotec.tnim.chat.ChatManager;
import com.solvotec.tnim.message.CTNMessage;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.chat.itemholder.ChatMessageBaseHolder;

/**
 * A chat row whose message view a subclass inflates into the row's item root (buildItemView). listType -1 is a
 * received message (left); any other value a sent one (right), which shows a sending mark while it goes out.
 */
public abstract class MessageBaseItemFactory extends ChatMessageBaseHolder {

    /** How shared links' icons load: cached, a plain placeholder while loading or missing. */
    protected static final ToonDisplayImageConfig SHARE_OPTIONS = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.chat_share_url_icon)
            .showImageForEmptyUri(R.drawable.chat_share_url_icon)
            .showImageOnFail(R.drawable.chat_share_url_icon)
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /** Shown beside a sent message while it is sending. */
    protected View mSendingImg;

    public MessageBaseItemFactory(Context context, ChatActionListener chatActionListener, int listType) {
        super(context, listType, chatActionListener);
    }

    protected abstract View buildItemView(android.view.ViewGroup itemRoot);

    protected abstract void showChatMessageView(CTNMessage msg);

    @Override
    protected View setItemView(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Created for every row but added only to sent ones; it starts hidden.
        mSendingImg = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mSendingImg.setVisibility(View.GONE);
        FrameLayout itemRoot = new FrameLayout(context);
        if (mListType != -1) {
            // Added before the message frame, so in a left-to-right layout the spinner sits to the
            // left of the sent message.
            row.addView(mSendingImg);
        }
        row.addView(itemRoot);
        // The returned view is not used; only views the subclass puts into itemRoot end up in the
        // row.
        buildItemView(itemRoot);
        return row;
    }

    @Override
    protected int setItemType() {
        // -1 maps to type 1 (left); every other value maps to type 0 (right).
        return mListType != -1 ? 0 : 1;
    }

    @Override
    protected void showChatMessageView(ChatMessageBean chatMessageBean) {
        if (mListType != -1) {
            // Set on every bind, so a row rebound from a sending message to a sent one hides the
            // spinner again.
            mSendingImg.setVisibility(chatMessageBean.getSendStatus() == ChatManager.SEND_STATUS_SENDING
                    ? View.VISIBLE : View.GONE);
        }
        // The cast selects the CTNMessage overload. Without it the call would resolve to this same
        // method and recurse.
        showChatMessageView((CTNMessage) chatMessageBean);
    }
}
