/*
 * Shows a chat entry that records a voice or video call, and starts a new call of the same kind
 * when tapped. buildItemView inflates the left or right layout, records the side in isMySend and
 * styles the text. showChatMessageView stores the VideoTextBody and fills in the text, the call
 * icon and the red dot. The click listener hides the red dot and passes the stored body's call
 * kind to makeVideoCall. makeVideoCall builds a call bundle from the bound message and opens the
 * call screen, so a tap relies on a body and a message being bound first.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.toon.message.chat.call.ConstantCall;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.utils.IMCustomizationUtils;
import com.solvotec.im.R;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;

/**
 * 类描述：视频聊天消息对象
 */
public class MessageVideoTextItem extends MessageBaseItemFactory {

    private LinearLayout mVideoLinearLayout;
    private TextView mChatTextTxt;
    private ImageView mChatModel;
    private ImageView mRedDot;
    private CommonBody.VideoTextBody mTextBody;
    /**
     * Set in buildItemView and read by showChatContent to pick the video icon that matches the
     * side.
     */
    private boolean isMySend=false;

    public MessageVideoTextItem(Context context, ChatActionListener mChatActionListener, int listType) {
        super(context, mChatActionListener, listType);

    }

    public MessageVideoTextItem(Context context) {
        super(context, null, 0);
    }


    @Override
    protected void showChatMessageView(CTNMessage msg) {
        if (msg.getMsgBody() instanceof CommonBody.VideoTextBody) {
            mTextBody = (CommonBody.VideoTextBody) msg.getMsgBody();
        }
        fillView();
    }

    @Override
    protected View buildItemView(ViewGroup itemRoot) {
        View root;

        // Only -1 selects the left layout. Both layouts share the same view ids, so the lookups
        // below run once for either side.
        if (mListType != -1) {
            root = View.inflate(mContext, R.layout.item_chat_video_text_right, itemRoot);
            isMySend=true;
        } else {
            root = View.inflate(mContext, R.layout.item_chat_video_text_left, itemRoot);
           isMySend=false;
        }
        mVideoLinearLayout = (LinearLayout) root.findViewById(R.id.ll_chat_video);
        mChatTextTxt = (TextView) root.findViewById(R.id.tv_chat_model_desc);
        mChatModel = (ImageView) root.findViewById(R.id.iv_chat_model);
        mRedDot = (ImageView) root.findViewById(R.id.iv_dot_red);
        initCustomization(isMySend);
        return root;
    }

    /**
     * 定制样式
     */
    private void initCustomization(boolean isMySend) {
        // A styling failure is only logged; the layout's default text style stays.
        try {
            if (isMySend) {
                IMCustomizationUtils.customizationTextConfig(mChatTextTxt,
                        "36_0_text_color", R.color.c12, "36_0_text_font", 16);
            } else {
                IMCustomizationUtils.customizationTextConfig(mChatTextTxt,
                        "35_0_text_color", R.color.c12, "35_0_text_font", 16);
            }
        } catch (Exception e) {
            IMLog.log_e("MessageTextItem", "initCustomization is failed");
        }
    }

    @Override
    protected void setItemViewListener() {
        mVideoLinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The dot is hidden only in this view; nothing here changes mTextBody.
                mRedDot.setVisibility(View.INVISIBLE);
                makeVideoCall(mTextBody.isVideoCall());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    void makeVideoCall(boolean isVideo) {
        // The session id is derived from the bound message's type, own feed id and talker.
        String sessionId = MsgUtils.getSessionId(mChatMessageBean.getType(),
                mChatMessageBean.getMyFeedId(), mChatMessageBean.getTalker());
        ChatModel.VideoCallBundleOperation bundle = new ChatModel.VideoCallBundleOperation();
        bundle.sessionId = sessionId;
        bundle.myFeedId = mChatMessageBean.getMyFeedId();
        bundle.talker = mChatMessageBean.getTalker();
        // singleChat is true only when the message type equals 52.
        bundle.singleChat = (mChatMessageBean.getType() == 52);
        // A true isVideo requests a video call and false an audio call; the enum constant's name
        // is sent as a string.
        bundle.operation = isVideo ? ConstantCall.CallOperation.INITIATE_VIDEO_CALL.toString()
                : ConstantCall.CallOperation.INITIATE_AUDIO_CALL.toString();
        // No extra data is passed, so ext is an empty JSON object.
        bundle.ext = "{}";
        // The call screen is launched with the container view's own context.
        ChatModel.openVideoActivity(mVideoLinearLayout.getContext(), bundle);
    }

    private void fillView() {
        setItemViewLongClick(mVideoLinearLayout);
        showChatContent();
    }

    private void showChatContent() {
        // Needs content type 23 and non-null text; anything else shows the not-recognized text.
        if (mChatMessageBean != null && mChatMessageBean.getContentType() == 23
                && mTextBody != null && mTextBody.getText() != null) {
            mChatTextTxt.setText(mTextBody.getText());
            // Video calls get a side-specific icon; audio calls share one icon on both sides.
            if (mTextBody.isVideoCall()) {
                if(isMySend){
                    mChatModel.setImageDrawable(mChatModel.getResources().getDrawable(R.drawable.chat_single_video_right_icon));
                }else {
                    mChatModel.setImageDrawable(mChatModel.getResources().getDrawable(R.drawable.chat_single_video_left_icon));
                }
            } else {
                mChatModel.setImageDrawable(mChatModel.getResources().getDrawable(R.drawable.chat_single_voice_icon));
            }
            // INVISIBLE rather than GONE keeps the dot's space reserved, so the layout does not
            // shift when it toggles.
            if (mTextBody.isHasRedDot()) {
                mRedDot.setVisibility(View.VISIBLE);
            } else {
                mRedDot.setVisibility(View.INVISIBLE);
            }
        } else {//不识别消息
            mChatTextTxt.setText(mContext.getResources().getString(R.string.chat_message_not_recognize));
        }
    }

}
