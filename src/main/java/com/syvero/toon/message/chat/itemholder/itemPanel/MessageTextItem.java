/*
 * Shows a plain-text chat message with inline expression images and detected links, and reacts to
 * link taps and double taps on the bubble. buildItemView inflates the left or right layout,
 * applies styling, and creates the callback and drawable list that showChatContent passes to
 * expression parsing. showChatMessageView stores the TextBody and renders it. setItemViewListener
 * sends phone links to a popup, web links to the chat listener, and a double tap to a full-screen
 * activity. setHandleMsgItem adds a copy entry to the long-press menu when there is text.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.message.chat.customviews.AutoLinkTextView;
import com.syvero.toon.message.chat.customviews.TelLinkPopupWindow;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.chat.utils.IMCustomizationUtils;
import com.syvero.toon.message.chat.view.FullScreenTextActivity;
import com.syvero.toon.message.moudle.MessageModel;
import com.solvotec.gif.MultiCallback;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageTextItem extends MessageBaseItemFactory {
    private AutoLinkTextView mChatTextTxt;
    private CommonBody.TextBody mTextBody;
    /**
     * Registered with the text view in buildItemView and passed with mGifDrawables to
     * getExpressionString for the expression images.
     */
    private MultiCallback mMultiCallback;
    private List<Drawable> mGifDrawables;
    /**
     * Created on the first phone-link tap and reused after that.
     */
    private TelLinkPopupWindow mTelLinkPopupWindow;
    /**
     * Time of the click that opened the current double-tap window; 0 means no click has happened
     * yet.
     */
    private long clickTime;
    /**
     * Longest gap in milliseconds between two taps for them to count as a double tap.
     */
    private long doubleClickTime = 500;//双击间隔

    public MessageTextItem(Context context, ChatActionListener mChatActionListener, int listType) {
        super(context, mChatActionListener, listType);
    }

    public MessageTextItem(Context context) {
        super(context, null, 0);
    }

    @Override
    protected View buildItemView(ViewGroup itemRoot) {
        View root;
        if (mListType != -1) {
            root = View.inflate(mContext, R.layout.item_chat_text_right, itemRoot);
            mChatTextTxt = (AutoLinkTextView) root.findViewById(R.id.txt_chattext_right);
            // The flag picks which customization keys style the text; the right-hand bubble also
            // gets its own background and padding.
            initCustomization(true);
        } else {
            root = View.inflate(mContext, R.layout.item_chat_text_left, itemRoot);
            mChatTextTxt = (AutoLinkTextView) root.findViewById(R.id.txt_chattext_left);
            initCustomization(false);
        }
        // Created after mChatTextTxt is set, because addView needs the text view.
        mMultiCallback = new MultiCallback(true);
        mGifDrawables = new ArrayList<>();
        mMultiCallback.addView(mChatTextTxt);
        return root;
    }

    /**
     * 根据定制属性设置文本消息view UI
     */
    private void initCustomization(boolean isMySend) {
        // Any customization failure is logged and the layout's default styling stays.
        try {
            if (isMySend) {
                IMCustomizationUtils.customizationTextConfig(mChatTextTxt,
                        "36_0_text_color", R.color.c12, "36_0_text_font", 16);
                IMCustomizationUtils.customizationViewBG(mChatTextTxt,
                        "m192", R.drawable.chat_chat_right);
                // Padding is 15dp left, 9dp top and bottom, and 20dp right.
                mChatTextTxt.setPadding(ScreenUtil.dp2px(15), ScreenUtil.dp2px(9), ScreenUtil.dp2px(20), ScreenUtil.dp2px(9));
            } else {
                IMCustomizationUtils.customizationTextConfig(mChatTextTxt,
                        "35_0_text_color", R.color.c12, "35_0_text_font", 16);
            }
        } catch (Exception e) {
            IMLog.log_e("MessageTextItem", "initCustomization is failed");
        }

    }

    @Override
    protected void showChatMessageView(CTNMessage msg) {
        // Only a TextBody is stored; any other body type leaves mTextBody unchanged. If it is
        // still null, showChatContent shows the not-recognized text.
        if (msg.getMsgBody() instanceof CommonBody.TextBody) {
            mTextBody = (CommonBody.TextBody) msg.getMsgBody();
        }
        fillView();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void setItemViewListener() {
        mChatTextTxt.setOnTelPhoneLinkClickListener(new AutoLinkTextView.OnTelPhoneLinkClickListener() {

            @Override
            public void onTelLinkClick(String url) {
                if (mTelLinkPopupWindow == null) {
                    mTelLinkPopupWindow = new TelLinkPopupWindow(mContext);
                }
                mTelLinkPopupWindow.showAsDropDown(url, mChatTextTxt);
            }

            @Override
            public void onWebClick(String url) {
                if (mChatActionListener != null) {
                    mChatActionListener.onGoToonProtocal(url);
                }
            }
        });
        //双击进入全屏查看
        mChatTextTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                long clickCurrentTime = System.currentTimeMillis();
                // With the 500 ms window, taps at 1000 and 1400 ms are 400 apart, so the second
                // opens full screen. Taps at 1000 and 1600 are 600 apart, so 1600 becomes the new
                // start.
                if (clickTime == 0) {
                    clickTime = clickCurrentTime;
                } else {
                    long timeGap = clickCurrentTime - clickTime;
                    if (timeGap <= doubleClickTime) {
                        fullScreenText(mChatTextTxt.getText().toString());
                    } else {
                        clickTime = clickCurrentTime;
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 添加复制操作
     */
    @Override
    protected void setHandleMsgItem(List<String> mMenuList, CTNMessage chatMessageBean) {
        // The base entries are added first, then copy is inserted at index 0 so it heads the menu.
        super.setHandleMsgItem(mMenuList, chatMessageBean);
        if (chatMessageBean != null &&
                mTextBody != null && !(TextUtils.isEmpty(mTextBody.getText()))) {
            if (mMenuList == null) {
                mMenuList = new ArrayList<>();
            }
            mMenuList.add(0, mContext.getResources().getString(
                    R.string.chat_message_copy));
        }
    }

    private void fillView() {
        setItemViewLongClick(mChatTextTxt);
        showChatContent();
    }

    private void showChatContent() {
        // Needs content type 1 and non-null text; anything else falls to the not-recognized
        // branch.
        if (mChatMessageBean != null && mChatMessageBean.getContentType() == 1
                && mTextBody != null && mTextBody.getText() != null) {
            // Matches a bracketed token of one to three characters with no brackets inside, such
            // as "[ok]", but not "[]" or "[abcd]".
            String zhengze = "\\[[^\\[\\]]{1,3}\\]";
            try {
                //匹配表情图
                SpannableString spannableString = MessageModel.getInstance().getExpressionString(mTextBody.getText(),
                        zhengze, mGifDrawables, mMultiCallback);
                // Links are detected on top of the expression spans, so one message can show both.
                SpannableString mSpannable = mChatTextTxt.matchUrl(spannableString);
                mChatTextTxt.setIsUnderLine(false);
                mChatTextTxt.setText(mSpannable);
            } catch (Exception e) {
                // If expression parsing throws, the raw text is still shown with links, just
                // without expression images.
                e.printStackTrace();
                SpannableString mSpannable = mChatTextTxt.matchUrl(new SpannableString(mTextBody.getText()));
                mChatTextTxt.setIsUnderLine(false);
                mChatTextTxt.setText(mSpannable);
                IMLog.log_e("MessageTextLeftHolder", e, "emoji match error");
            }
        } else {//不识别消息
            mChatTextTxt.setText(mContext.getResources().getString(R.string.chat_message_not_recognize));
        }
    }

    /**
     * 全屏显示文字
     */
    private void fullScreenText(String msg) {
        // Both the displayed text and the message bean are passed to the full-screen activity.
        Intent intent = new Intent(mContext, FullScreenTextActivity.class);
        intent.putExtra("message", msg);
        intent.putExtra("messageBean", mChatMessageBean);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.popwindow_alpha_in, R.anim.album_popup_out);
    }
}
