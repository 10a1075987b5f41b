/*
 * Adapter that shows a session's notice beans as list rows and wires each row's tap and long
 * press. toMessage turns each bean into a message of the adapter's session. That message is what a
 * tap hands to NoticeCommonUtil and what a delete choice hands to the menu listener. The adapter
 * keeps its own list, so callers must pass new data through updateData before it shows. The
 * long-press listener interface is declared here for callers, but the rows report deletes only
 * through NotifyItemMenuListener.
 */
package com.syvero.toon.message.notification.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.tnim.body.NoticeBody;
import com.solvotec.tnim.message.CTNMessage;
import com.syvero.toon.core.utils.DateUtils;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;
import com.syvero.toon.message.notification.contract.NotifyItemMenuListener;
import com.syvero.toon.message.notification.utils.NoticeCommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rows of a notice catalog: each notice's time, summary and text; a tap opens the notice's page, a long press
 * offers to delete it (through the menu listener).
 */
public class CatalogShellAdapter extends BaseAdapter {

    /** A long press on a notice row. */
    public interface OnNoticeItemLongClickListener {
        void onItemLongClick(CTNMessage message);
    }

    private final Context mContext;
    private final String mSessionId;
    /**
     * The adapter's own list: updateData copies the caller's elements into it, so later changes to
     * the caller's list do not show until updateData runs again.
     */
    private final List<TNAMsgCenterBean> mDataList = new ArrayList<>();
    /**
     * May stay null; then a chosen delete does nothing.
     */
    private NotifyItemMenuListener mMenuListener;

    public CatalogShellAdapter(Context context, String sessionId) {
        mContext = context;
        mSessionId = sessionId;
    }

    public void setMenuListener(NotifyItemMenuListener menuListener) {
        mMenuListener = menuListener;
    }

    /** Shows these notices (a copy; null clears the list). */
    public void updateData(List<TNAMsgCenterBean> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public TNAMsgCenterBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across updates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. Every text and both listeners are set again below,
        // so nothing from an earlier notice survives.
        View view = convertView != null ? convertView
                : View.inflate(mContext, R.layout.item_catalog_shell_notice, null);
        final CTNMessage message = toMessage(getItem(position));
        // The cast expects a NoticeBody; any other body type throws a ClassCastException here. The
        // text line below falls back to the bean's push info when the body's message is empty.
        NoticeBody body = (NoticeBody) message.getMsgBody();
        ((TextView) view.findViewById(R.id.catalog_notice_time)).setText(
                DateUtils.convertToTime(getItem(position).getKaiTime(), "yyyy-MM-dd HH:mm"));
        ((TextView) view.findViewById(R.id.catalog_notice_summary)).setText(body.getSummary());
        ((TextView) view.findViewById(R.id.catalog_notice_text)).setText(
                !TextUtils.isEmpty(body.getMsg()) ? body.getMsg() : getItem(position).getPushInfo());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeCommonUtil.jumpNextPage(mContext, message);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final String delete = mContext.getString(R.string.delete);
                // A one-item dialog, so index 0 is delete. Closing it without a pick gives -1,
                // which is ignored.
                MessageModel.getInstance().showOperateDialog(mContext, Collections.singletonList(delete), null, 0,
                        true, new Resolve<Integer>() {
                            @Override
                            public void call(Integer which) {
                                if (which != null && which == 0 && mMenuListener != null) {
                                    mMenuListener.onDelete(message);
                                }
                            }
                        });
                // Returning true consumes the long press, so the row's tap does not also fire.
                return true;
            }
        });
        return view;
    }

    /** The notice as a message of the catalog's session (content type 6). */
    private CTNMessage toMessage(TNAMsgCenterBean bean) {
        CTNMessage message = new CTNMessage();
        message.setSessionId(mSessionId);
        message.setMsgId(bean.getMsgId());
        message.setFrom(bean.getFrom());
        message.setTo(bean.getTo());
        message.setSeqId(bean.getSeqId());
        message.setTimestamp(bean.getKaiTime());
        message.setPushInfo(bean.getPushInfo());
        // Every row gets the same content type. kaiTime serves both as this timestamp and as the
        // time shown in the row.
        message.setContentType(6);
        message.setContent(bean.getContent());
        return message;
    }
}
