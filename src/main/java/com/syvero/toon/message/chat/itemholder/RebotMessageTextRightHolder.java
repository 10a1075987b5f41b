/*
 * Shows a text message in a right-side robot chat bubble. setItemView inflates the layout and sets
 * up the emoji animation callback once. Each bind turns the body text into a spannable with emoji
 * drawables and matched URLs, and tapping a phone link opens a popup anchored to the item view. If
 * the body has no text, a fixed not-recognised string is shown instead.
 */
package com.syvero.toon.message.chat.itemholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.EmojiUtils;
import com.syvero.toon.core.gif.MultiCallback;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.chat.customviews.AutoLinkTextView;
import com.syvero.toon.message.chat.customviews.TelLinkPopupWindow;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;

import java.util.ArrayList;
import java.util.List;

public class RebotMessageTextRightHolder extends ChatMessageBaseHolder {

    private TelLinkPopupWindow mTelLinkPopupWindow;
    private MultiCallback mMultiCallback;//表情动画用的callback
    private List<Drawable> mGifDrawables;//表情对应的drawable
    private AutoLinkTextView mChatText;

    public RebotMessageTextRightHolder(Activity context, int listType, ChatActionListener listener) {
        super(context, listType, listener);
    }

    @Override
    protected View setItemView(Context context) {
        View view = View.inflate(context, R.layout.item_chat_rebot_text_right, null);
        mChatText = (AutoLinkTextView)view.findViewById(R.id.txt_chattext_right);
        //表情动画需要
        mMultiCallback = new MultiCallback(true);
        mGifDrawables = new ArrayList<Drawable>();
        mMultiCallback.addView(mChatText);
        return view;
    }

    @Override
    protected int setItemType() {
        return 0;
    }

    @Override
    protected void showChatMessageView(ChatMessageBean chatMessageBean) {
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        mChatText.setOnTelPhoneLinkClickListener(new AutoLinkTextView.OnTelPhoneLinkClickListener() {
            @Override
            public void onTelLinkClick(String telPhone) {
                // The popup is built on the first tap and reused for later taps.
                if (mTelLinkPopupWindow == null) {
                    mTelLinkPopupWindow = new TelLinkPopupWindow(mContext);
                }
                mTelLinkPopupWindow.showAsDropDown(telPhone, mChatBaseItemView);
            }
        });
    }

    private void fillView() {
        setItemViewLongClick(mChatText);
        showChatContent();
    }

    private void showChatContent() {
        if (mChatMessageBean != null
                && mChatMessageBean.getBody() != null
                && !TextUtils.isEmpty(mChatMessageBean.getBody().getText())) {
            //表情正则
            String zhengze = "\\[[^\\[\\]]{1,3}\\]";
            try {
                EmojiUtils emojiUtils = EmojiUtils.getInstance();
                SpannableString spannableString = mChatText.matchUrl(
                        emojiUtils.getExpressionString(mChatMessageBean.getBody().getText(),
                                zhengze, mGifDrawables, mMultiCallback));
                mChatText.setIsUnderLine(false);
                mChatText.setText(spannableString);
            } catch (Exception e) {
                e.printStackTrace();
                SpannableString spannableString = new SpannableString(mChatMessageBean.getBody().getText());
                spannableString = mChatText.matchUrl(spannableString);
                mChatText.setIsUnderLine(false);
                mChatText.setText(spannableString);
                ToonLog.log_d("RebotMessageTextRightHolder","表情匹配错误");
            }
        } else {
            // Reached for a null message, a null body or empty text.
            mChatText.setText(mContext.getResources().getString(R.string.chat_message_not_recognize));
        }
    }
}
