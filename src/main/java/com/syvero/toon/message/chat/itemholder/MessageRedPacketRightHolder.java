/*
 * Shows an outgoing red packet chat message the same way as the left holder, but with the
 * right-side layout, view ids and positions. setItemView inflates and caches the views once. Each
 * bind fills them from the inherited mChatMessageBean's body, and a tap on the packet layout
 * reports the bound message through onGotoRedPkg. The view fields are only set in setItemView, so
 * the bind and listener steps depend on it running first.
 */
package com.syvero.toon.message.chat.itemholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.chat.bean.ChatMsgBodyBean;
import com.syvero.toon.message.chat.customviews.ChatImageView;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;

public class MessageRedPacketRightHolder extends ChatMessageBaseHolder {

    private RelativeLayout mRedPkgLayout;
    private TextView mRightTitle;
    private TextView mRightSubtitle;
    private TextView mRightType;
    private ImageView mRightIcon;
    private ChatImageView mRedBg;
    /**
     * The icon shows the colour resource while it loads, when the URL is empty and when loading
     * fails, and it is decoded as RGB_565 with memory and disk caching.
     */
    private ToonDisplayImageConfig mOption = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.color.color_word_back)
            .showImageForEmptyUri(R.color.color_word_back)
            .showImageOnFail(R.color.color_word_back)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .build();

    public MessageRedPacketRightHolder(Activity context, int listType
            , ChatActionListener listener) {
        super(context, listType, listener);
    }

    @Override
    protected View setItemView(Context context) {
        View view = View.inflate(context, R.layout.item_chat_red_pkg_right, null);
        mRedPkgLayout = (RelativeLayout)view.findViewById(R.id.layout_red_pkg_right);
        mRightTitle = (TextView)view.findViewById(R.id.tv_right_title);
        mRightSubtitle = (TextView)view.findViewById(R.id.tv_right_subtitle);
        mRightType = (TextView)view.findViewById(R.id.tv_red_pkg_type);
        mRightIcon = (ImageView)view.findViewById(R.id.icon_red_pkg);
        mRedBg = (ChatImageView)view.findViewById(R.id.bg_red_pkg);
        mRedBg.setCornerRadius(true, true, false, false);
        mRedBg.setPosition(ChatImageView.Position.RIGHT);
        // The white layer is only reached through this local, so it keeps the colour set here for
        // the life of the holder.
        ChatImageView mWhiteBg = (ChatImageView)view.findViewById(R.id.bg_white_pkg);
        mWhiteBg.setPosition(ChatImageView.Position.RIGHT);
        mWhiteBg.setImageResource(R.color.c20);
        return view;
    }

    @Override
    protected int setItemType() {
        // Reports 0 here, while the left red packet holder reports 1.
        return 0;
    }

    @Override
    protected void showChatMessageView(ChatMessageBean chatMessageBean) {
        // The passed bean is ignored; showRedPkg reads the inherited field instead.
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        mRedPkgLayout.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // mChatMessageBean is looked up at click time, not when the listener is attached,
                // so the callback always gets the currently bound message.
                if (mChatActionListener != null) {
                    mChatActionListener.onGotoRedPkg(mChatMessageBean);
                }
            }
        });
    }

    private void fillView() {
        setItemViewLongClick(mRedPkgLayout);
        //展示红包
        showRedPkg();
    }


    /**显示红包消息*/
    private void showRedPkg() {
        // With no message or body, nothing is reset, and the views keep what the last bind wrote.
        if (mChatMessageBean == null || mChatMessageBean.getBody() == null) {
            return;
        }
        ChatMsgBodyBean body = mChatMessageBean.getBody();
        // Without a colour the background keeps its last image; Color.parseColor throws
        // IllegalArgumentException on text it cannot parse, and then the last image is kept too.
        if (!TextUtils.isEmpty(body.getBgColor())) {
            try {
                mRedBg.setImageDrawable(new ColorDrawable(Color.parseColor(body.getBgColor())));
            } catch (IllegalArgumentException e) {
                // keep the last image
            }
        }
        // Null or empty values become "", which clears leftovers from a previous message.
        mRightTitle.setText(!TextUtils.isEmpty(body.getTitle()) ? body.getTitle() : "");
        mRightSubtitle.setText(!TextUtils.isEmpty(body.getSubTitle()) ? body.getSubTitle() : "");
        mRightType.setText(!TextUtils.isEmpty(body.getName()) ? body.getName() : "");
        // The URL is passed as is; a null or empty one falls to the loader's empty-URI placeholder
        // from mOption.
        ToonImageLoader.getInstance().displayImage(body.getIconUrl(), mRightIcon, mOption);
    }
}
