/*
 * Renders a shared-link card in a chat list and opens its target when tapped. buildItemView picks
 * one of two layouts and caches the title, description, icon and container views.
 * showChatMessageView stores the ShareBody and fills those views, and the click listener reads
 * that stored body. Filling and listener setup both depend on the views being built first.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.solvotec.im.R;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.message.CTNMessage;

//分享卡片
public class MessageShareItem extends MessageBaseItemFactory {
    private RelativeLayout mShareLayout;
    private TextView mShareTitleTxt;
    private TextView mShareDetailTxt;
    private ImageView mShareIconImg;
    /**
     * Body from the latest bind; the click handler reads it rather than the displayed text.
     */
    private ToonBizBody.ShareBody mShareBody;

    public MessageShareItem(Context context, ChatActionListener chatActionListener, int type) {
        super(context, chatActionListener, type);
    }

    /**
     * Passing list type 0 means buildItemView inflates the right-hand layout, since only -1
     * selects the left.
     */
    public MessageShareItem(Context context) {
        super(context, null, 0);
    }

    @Override
    protected View buildItemView(ViewGroup itemRoot) {
        View root;
        // Both branches assign the same four fields, so the later methods work on either side.
        if(mListType != -1) {
            root = View.inflate(mContext,R.layout.item_chat_share_right,itemRoot);
            mShareLayout = (RelativeLayout) root.findViewById(R.id.layout_share_right);
            mShareTitleTxt = (TextView) root.findViewById(R.id.tv_share_title_right);
            mShareDetailTxt = (TextView) root.findViewById(R.id.txt_share_intro_right);
            mShareIconImg = (ImageView) root.findViewById(R.id.img_share_icon_right);
        } else {
            root = View.inflate(mContext,R.layout.item_chat_share_left,itemRoot);
            mShareLayout = (RelativeLayout) root.findViewById(R.id.layout_share_left);
            mShareTitleTxt = (TextView) root.findViewById(R.id.tv_share_title_left);
            mShareDetailTxt = (TextView) root.findViewById(R.id.txt_share_intro_left);
            mShareIconImg = (ImageView) root.findViewById(R.id.img_share_icon_left);
        }
        return root;
    }

    @Override
    protected void showChatMessageView(CTNMessage msg) {
        // The cast assumes the message body is a ShareBody.
        mShareBody = (ToonBizBody.ShareBody) msg.getMsgBody();
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        mShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Every exit path calls onClickEventExit, including this early return, so each
                // onClickEventEnter is matched.
                if(mChatActionListener == null || mChatMessageBean == null || mShareBody == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // A non-empty Toon protocol URL takes priority. Otherwise the whole message bean
                // goes to onShowUrl, and the listener works out from it what to open.
                if(!TextUtils.isEmpty(mShareBody.getToonProtocolUrl())) {
                    mChatActionListener.onGoToonProtocal(mShareBody.getToonProtocolUrl());
                } else {
                    mChatActionListener.onShowUrl(mChatMessageBean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void fillView() {
        setItemViewLongClick(mShareLayout);
        showShare();
    }

    private void showShare() {
        // With no bound message or body, the views keep their earlier content.
        if(mChatMessageBean == null || mShareBody == null) {
            return;
        }
        // A null or empty title or description is shown as "".
        mShareTitleTxt.setText(
                TextUtils.isEmpty(mShareBody.getTitle()) ?
                        "":mShareBody.getTitle());
        mShareDetailTxt.setText(
                TextUtils.isEmpty(mShareBody.getDesc()) ?
                        "":mShareBody.getDesc());
        // The icon loads with the inherited SHARE_OPTIONS image settings.
        ToonImageLoader.getInstance().displayImage(mShareBody.getIconUrl(),
                mShareIconImg, SHARE_OPTIONS);
    }
}
