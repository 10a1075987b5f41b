/*
 * Backs a list view of service-box messages held in one list, which updateData replaces,
 * addMoreData prepends to and onMessageArrived appends to, each followed by notifyDataSetChanged.
 * getItemViewType maps each message's content type to one of three row kinds. getView and
 * callItemLongClick both switch on that kind, either to build or reuse the matching item view
 * class or to forward a long press to it.
 */
package com.syvero.toon.message.notification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvero.toon.message.notification.bean.ServiceBoxMessage;
import com.syvero.toon.message.notification.contract.NotifyItemMenuListener;
import com.syvero.toon.message.notification.view.NoticeBoxCustomMsgItemView;
import com.syvero.toon.message.notification.view.NoticeBoxMsgItemView;
import com.syvero.toon.message.notification.view.NoticeUnknownMsgItemView;
import com.solvotec.tnim.message.CTNMessage;

import java.util.ArrayList;
import java.util.List;

public class ServiceBoxMessageAdapter extends BaseAdapter{

    /**
     * Created lazily by updateData or onMessageArrived; until then it is null, which getCount and
     * getItem treat as an empty list.
     */
    private List<ServiceBoxMessage> mDataList;
    /**
     * Handed to a row view only when getView creates it, so rows built before a later
     * setMenuListener call keep the listener they were built with.
     */
    private NotifyItemMenuListener mMenuListener;
    private Context mContext;

    //消息类型；未知类型为-1，不参与复用
    private static final int ITEM_NORMAL_NOTICE_TYPE = 0; //普通消息显示
    private static final int ITEM_CUSTOM_NOTICE_TYPE = 1; //自定义消息显示
    private static final int ITEM_UNKNOWN_NOTICE_TYPE = -1; //未知类型
    //消息类型数量
    private static final int ITEM_TYPE_COUNT = 3;


    public ServiceBoxMessageAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The press reaches the view only when its class matches the kind computed for the position; a
     * view of any other class is ignored without error.
     */
    public void callItemLongClick(View view, int position) {
        switch (getItemViewType(position)) {
            case ITEM_NORMAL_NOTICE_TYPE:
                if (view instanceof NoticeBoxMsgItemView) {
                    ((NoticeBoxMsgItemView) view).onItemLongClick(getItem(position));
                }
                break;
            case ITEM_CUSTOM_NOTICE_TYPE:
                if (view instanceof NoticeBoxCustomMsgItemView) {
                    ((NoticeBoxCustomMsgItemView) view).onItemLongClick(getItem(position));
                }
                break;
            default:
                if (view instanceof NoticeUnknownMsgItemView) {
                    ((NoticeUnknownMsgItemView) view).onItemLongClick(getItem(position));
                }
                break;
        }

    }

    public void setMenuListener(NotifyItemMenuListener mMenuListener) {
        this.mMenuListener = mMenuListener;
    }

    /**
     * Clears and refills the existing list instead of replacing the reference; a null or empty
     * argument leaves the adapter with zero rows.
     */
    public void updateData(List<ServiceBoxMessage> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        if (dataList != null && dataList.size() > 0) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ServiceBoxMessage getItem(int position) {
        // A null or empty list yields null; otherwise ArrayList.get throws for an out-of-range
        // position.
        return (mDataList == null || mDataList.isEmpty()) ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so they shift on prepend: after addMoreData adds 5 items, the row
        // formerly at 0 reports id 5.
        return position;
    }

    //返回所有的layout的数量
    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    //返回position位置的item对应第几个layout
    @Override
    public int getItemViewType(int position) {
        // Reads the list directly rather than through getItem, so the list must exist and the
        // position must be in range.
        int contentType = mDataList.get(position).getContentType();
        int itemType;
        //按消息内容类型(6、20)区分普通与自定义显示
        switch (contentType) {
            case 6:
                itemType = ITEM_NORMAL_NOTICE_TYPE;
                break;
            case 20:
                itemType = ITEM_CUSTOM_NOTICE_TYPE;
                break;
            default:
                itemType = ITEM_UNKNOWN_NOTICE_TYPE;
                break;
        }
        return itemType;
    }

    /**
     * Inserts the new page at the front in the order given: with [c, d] shown, loading [a, b]
     * gives [a, b, c, d]. Unlike the other update methods it does not create the list, so
     * updateData or onMessageArrived must have run first.
     */
    public void addMoreData(List<ServiceBoxMessage> dataList) {
        mDataList.addAll(0, dataList);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end, so the newest message becomes the last row.
     */
    public void onMessageArrived(ServiceBoxMessage message) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.add(message);
        notifyDataSetChanged();
    }

    //根据布局类型提前创建布局对象
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceBoxMessage message = getItem(position);
        // Each branch casts convertView to its own view class, relying on the list view recycling
        // only views of the same item type.
        switch (getItemViewType(position)) {
            case ITEM_NORMAL_NOTICE_TYPE:
                NoticeBoxMsgItemView normalView;
                if (convertView == null) {
                    normalView = new NoticeBoxMsgItemView(mContext, message.getSessionName());
                    normalView.setMenuListener(mMenuListener);
                    convertView = normalView;
                } else {
                    normalView = (NoticeBoxMsgItemView) convertView;
                }
                // Refreshes on every call, because a recycled view still shows the data of the row
                // it last displayed.
                normalView.refreshView(message, true);
                break;
            case ITEM_CUSTOM_NOTICE_TYPE:
                NoticeBoxCustomMsgItemView customView;
                if (convertView == null) {
                    customView = new NoticeBoxCustomMsgItemView(mContext, message.getSessionName());
                    customView.setMenuListener(mMenuListener);
                    convertView = customView;
                } else {
                    customView = (NoticeBoxCustomMsgItemView) convertView;
                }
                customView.refreshView(mContext, message, true);
                break;
            default:
                NoticeUnknownMsgItemView unknownMsgItemView;
                if (convertView == null) {
                    unknownMsgItemView = new NoticeUnknownMsgItemView(mContext);
                    unknownMsgItemView.setMenuListener(mMenuListener);
                    convertView = unknownMsgItemView;
                } else {
                    unknownMsgItemView = (NoticeUnknownMsgItemView) convertView;
                }
                unknownMsgItemView.refreshView(message, true);
                break;
        }
        return convertView;
    }

    /**
     * Callback shape that receives the single CTNMessage of a long-pressed item.
     */
    public interface OnNoticeItemLongClickListener {
        public void onItemLongClick(CTNMessage message);
    }

}
