/*
 * Renders a recommendation card in a chat list and turns a tap on it into navigation plus an
 * analytics event. buildItemView inflates one of two layouts and caches its views in fields.
 * showChatMessageView then stores the message's RecommendBody and fills those views. The click
 * listener set in setItemViewListener reads that same stored body when tapped. So the views must
 * be built before filling or listener setup, and a body must be stored before a tap.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solvotec.im.R;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.message.CTNMessage;

import org.json.JSONException;
import org.json.JSONObject;

//推荐卡片
public class MessageRecommendItem extends MessageBaseItemFactory {
    /**
     * Card container; it is both the click target and the view that gets long-click handling in
     * fillView.
     */
    private RelativeLayout mCardLayout;
    private TextView mCardNameTxt;
    private TextView mCardDetailTxt;
    private ShapeImageView mCardIconImg;
    /**
     * Body from the latest showChatMessageView call; the click handler reads it, not the views'
     * text.
     */
    private ToonBizBody.RecommendBody mRecommendBody;
    private TextView mCardType;

    public MessageRecommendItem(Context context, ChatActionListener mChatActionListener, int listType) {
        super(context, mChatActionListener, listType);
    }

    /**
     * Passing list type 0 means buildItemView inflates the right-hand layout, because only -1
     * selects the left.
     */
    public MessageRecommendItem(Context context) {
        super(context, null, 0);
    }

    @Override
    protected View buildItemView(ViewGroup itemRoot) {
        View root;
        // Both branches fill the same five fields, so later methods work the same whichever side
        // was built.
        if (mListType != -1) {
            root = View.inflate(mContext, R.layout.item_chat_card_right, itemRoot);
            mCardLayout = (RelativeLayout) root.findViewById(R.id.layout_card_right);
            mCardIconImg = (ShapeImageView) root.findViewById(R.id.img_cardicon_right);
            mCardNameTxt = (TextView) root.findViewById(R.id.txt_cardname_right);
            mCardDetailTxt = (TextView) root.findViewById(R.id.txt_card_intro_right);
            mCardType = (TextView) root.findViewById(R.id.tv_card_title_right);
        } else {
            root = View.inflate(mContext, R.layout.item_chat_card_left, itemRoot);
            mCardLayout = (RelativeLayout) root.findViewById(R.id.layout_card_left);
            mCardIconImg = (ShapeImageView) root.findViewById(R.id.img_cardicon_left);
            mCardNameTxt = (TextView) root.findViewById(R.id.txt_cardname_left);
            mCardDetailTxt = (TextView) root.findViewById(R.id.txt_card_intro_left);
            mCardType = (TextView) root.findViewById(R.id.tv_card_title_left);
        }
        return root;
    }

    @Override
    protected void showChatMessageView(CTNMessage msg) {
        // The cast assumes the message body is a RecommendBody.
        mRecommendBody = (ToonBizBody.RecommendBody) msg.getMsgBody();
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        mCardLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Without a listener the tap does nothing, not even the analytics report.
                if (mChatActionListener != null) {
                    mChatActionListener.onGoToonProtocal(mRecommendBody.getToonProtocolUrl());
                    // Only recIds starting with "g_" are reported. A null or empty recId is caught
                    // by isEmpty first, so startsWith never runs on null. For example, "g_42"
                    // sends a GroupSee event and "u_42" does not.
                    if(!TextUtils.isEmpty(mRecommendBody.getRecId()) && mRecommendBody.getRecId().startsWith("g_")) {//查看群上报
                        try {
                            JSONObject json = new JSONObject();
                            // group_id is taken from the feed id, not from recId.
                            json.put("group_id", mRecommendBody.getFeedId());
                            json.put("group_name", mRecommendBody.getTitle());
                            json.put("group_source", "IM");
                            SensorsDataUtils.track("GroupSee", json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void fillView() {
        setItemViewLongClick(mCardLayout);
        showRecommend();
    }

    private void showRecommend() {
        // Returning early leaves whatever a previous bind put in the views.
        if (mChatMessageBean == null || mRecommendBody == null) {
            return;
        }
        mCardType.setText(mRecommendBody.getTitle());
        // A null or empty nick is both shown as "".
        String name = TextUtils.isEmpty(mRecommendBody.getNick()) ?
                "" : mRecommendBody.getNick();
        mCardNameTxt.setText(name);
        // An empty description hides the line entirely instead of leaving a blank gap.
        mCardDetailTxt.setVisibility(TextUtils.isEmpty(mRecommendBody.getDesc()) ?
                View.GONE : View.VISIBLE);
        mCardDetailTxt.setText(TextUtils.isEmpty(mRecommendBody.getDesc()) ?
                "" : mRecommendBody.getDesc());
        // The type string is parsed as a number and defaults to 0 when empty, so "3" and "3.0"
        // both reach the first branch below.
        float type = !TextUtils.isEmpty(mRecommendBody.getType()) ?
                Float.parseFloat(mRecommendBody.getType()) : 0;
        mCardIconImg.setFrameStrokeWidth(0);
        // Type 3 loads the avatar with the fixed card-type argument "15" and the extra true flag.
        // Every other type, including the default 0, first looks up the card type from recId.
        if (type == 3f) {
            MessageModel.getInstance().showAvatar(null,
                    "15", mRecommendBody.getUrl(), true, mCardIconImg);
        } else {
            String cardType = MessageModel.getInstance().getCardType(mRecommendBody.getRecId(), null);
            MessageModel.getInstance().showAvatar(mRecommendBody.getRecId(), cardType,
                    mRecommendBody.getUrl(), mCardIconImg);
        }
    }
}
