/*
 * Binds a list of TNPFeed cards as rows a user picks from when relaying a chat message. Each bind
 * resets the recycled row: it sizes and shows or hides the check icon, hides the divider on the
 * last row, fills title, subtitle and avatar, and attaches a click handler. A click passes the
 * row's position and feed id to the listener set through setChatRelayListener, which may be set
 * before or after binding because it is read only at click time.
 */
package com.syvero.toon.message.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.solvotec.im.R;

import java.util.List;

/**
 * @describe 聊天转发时，选择名片的adapter
 */
public class ChatChooseFeedIdRelayAdapter extends BaseRecyclerAdapter<TNPFeed> {

    /**
     * Null until set; while null, row clicks do nothing.
     */
    private OnChatRelayListener mListener;

    public void setChatRelayListener(OnChatRelayListener mListener) {
        this.mListener = mListener;
    }

    public ChatChooseFeedIdRelayAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_chat_feed_contact_forum;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {

        final View containerView = holder.getConvertView();
        // Set on every bind because rows are recycled and may carry another background.
        containerView.setBackgroundColor(mContext.getResources().getColor(R.color.c20));
        final ShapeImageView icon = (ShapeImageView) holder.get(R.id.iv_item_view_feed_contact_avatar);
        final TextView title = (TextView) holder.get(R.id.tv_item_view_feed_contact_name);
        final TextView subTitle = (TextView) holder.get(R.id.tv_item_view_feed_contact_subtitle);
        final View shortLine = holder.get(R.id.v_item_view_feed_contact_divider_short);
        ImageView checkImage = (ImageView) holder.get(R.id.iv_item_feed_basic_checked);
        ViewGroup.LayoutParams layoutParams = checkImage.getLayoutParams();
        int dp2px = ScreenUtil.dp2px(18.0F);
        // Scales the 18dp pixel size through the "DX2" rule, rounds it, and uses it for both sides
        // so the icon stays square.
        int realHeight = Math.round(FontConvertUtil.getRealFloatValue("DX2",dp2px));
        layoutParams.height = realHeight;
        layoutParams.width = realHeight;
        checkImage.setLayoutParams(layoutParams);
        checkImage.setImageDrawable(ToonConfigs.getInstance().getDrawable("m158", R.drawable.icon_select_right_corner_blue));

        // A null item leaves the recycled row's old views unchanged.
        final TNPFeed bean = getItem(position);
        if (bean != null) {
            // With 3 items only position 2 hides its divider; INVISIBLE rather than GONE keeps the
            // row's height the same as the others.
            if (position == mList.size() - 1) {
                shortLine.setVisibility(View.INVISIBLE);
            } else {
                shortLine.setVisibility(View.VISIBLE);
            }

            //服务等级为"0"时不显示标识
            if ("0".equals(bean.getServiceLevel())) {
                checkImage.setVisibility(View.GONE);
            } else {
                checkImage.setVisibility(View.VISIBLE);
            }

            //显示标题
            String titleName = "";
            // A null or empty title becomes "" so a recycled row's old text is still overwritten.
            if (!TextUtils.isEmpty(bean.getTitle())) {
                titleName = bean.getTitle();
            }
            title.setText(titleName);
            icon.setFrameStrokeWidth(0);

            String str = "";
            if (!TextUtils.isEmpty(bean.getSubtitle())) {
                str = bean.getSubtitle();
            }
            subTitle.setText(str);

            MessageModel.getInstance().showAvatar(null, "15", bean.getAvatarId(), true, icon);

            // Replaced on every bind so the handler holds this bind's position and bean.
            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (mListener != null)
                        mListener.onChatRelayListener(position, bean.getFeedId());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }

    }

    @Override
    public void replaceList(List<TNPFeed> list) {
        super.replaceList(list);
    }

    /**
     * Receives the bound position and the chosen feed id.
     */
    public interface OnChatRelayListener {
        void onChatRelayListener(int position, String feedId);
    }
}
