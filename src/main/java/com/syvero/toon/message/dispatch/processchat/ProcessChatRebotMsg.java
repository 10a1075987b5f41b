/*
 * Saves incoming chat messages of type 51 through the inherited chat provider, using one lazily
 * created instance whose handler and connect id (the app package name) are fixed on creation. When
 * a single message carries a notice, its routing and push data are copied onto the notice, the
 * notice is written through INoticeMessageProvider, and the message is linked to it. The message
 * is then updated or added depending on whether a notice with the same bizNo was already stored. A
 * batch drops null and repeated ids, then goes to the provider in one call.
 */
package com.syvero.toon.message.dispatch.processchat;

import android.os.Handler;
import android.text.TextUtils;

import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;
import com.syvero.toon.message.notification.dao.ChatNoticeMsgDBMgr;
import com.syvero.toon.message.notification.provider.INoticeMessageProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebot msg processing
 */

public class ProcessChatRebotMsg extends BaseProcessChatMsg {

    private static ProcessChatRebotMsg inStance;

    /**
     * Private, so getInStance is the only way in; the handler from the first call is kept for
     * good.
     */
    private ProcessChatRebotMsg(Handler handler) {
        mConnectId = AppContextUtils.getAppContext().getPackageName();
        mListenerHandler = handler;
        mChatType = 51;
    }

    @Override
    protected boolean saveMessage(ChatMessageBean msgBean) {
        // True only when the provider reports more than zero affected rows; a null message or a
        // missing provider gives false.
        return handleRebotNotice(msgBean);
    }

    private boolean handleRebotNotice(ChatMessageBean msgBean) {
        boolean result = false;
        if (msgBean != null) {
            TNAMsgCenterBean bean = msgBean.getNotice();
            if (bean != null) {
                rebuildNoticeValue(bean, msgBean.getSeqId(), msgBean.getTalker(), msgBean.getMyFeedId(),
                        msgBean.getIsPush(), msgBean.getPushInfo(), msgBean.getMsgId(), msgBean.getCreateTime());
                boolean isExist = false;
                // This check runs before the notice is written below, so isExist reflects the
                // stored state before this message arrived.
                long noticeId = ChatNoticeMsgDBMgr.getInstance().isExistBizNo(bean.getBizNo());
                if (noticeId > 0) {
                    isExist = true;
                }
                INoticeMessageProvider noticeMessageProvider = PublicProviderUtils.getProvider(INoticeMessageProvider.class);
                if (noticeMessageProvider != null) {
                    noticeId = noticeMessageProvider.addOrUpdateNoticeChatMsg(bean);
                    // noticeId now holds the write result, which is used to look up the id the
                    // message is linked to.
                    msgBean.setRelationNoticeId(noticeMessageProvider.getNoticeIdByAnitHandle(noticeId));
                }
                // A bizNo already present means the message row is updated rather than added, so a
                // repeated notice does not add a second message.
                if (isExist) {
                    if (mChatProvider != null) {
                        result = mChatProvider.updateRebotMsg(msgBean) > 0;
                    }
                } else {
                    if (mChatProvider != null) {
                        result = mChatProvider.addRebotMsg(msgBean) > 0;
                    }
                }
            } else {
                // A message without a notice skips all notice handling and is stored as a new row.
                if (mChatProvider != null) {
                    result = mChatProvider.addRebotMsg(msgBean) > 0;
                }
            }
        }
        return result;
    }

    @Override
    protected long saveMessages(List<ChatMessageBean> msgBeans) {
        if (msgBeans != null && msgBeans.size() > 0) {
            int size = msgBeans.size();
            List<ChatMessageBean> rebotMsgBeans = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                ChatMessageBean msgBean = msgBeans.get(i);
                if (msgBean != null) {
                    // Null entries and ids already in mRepeatMsgIds are skipped. For example, 5
                    // messages with 2 repeated ids hand 3 to the provider.
                    if (!mRepeatMsgIds.containsKey(msgBean.getMsgId())) {
                        rebotMsgBeans.add(msgBean);
                    }
                }
            }
            if (rebotMsgBeans.size() > 0) {
                if (mChatProvider != null) {
                    mChatProvider.addRebotChatMessageList(rebotMsgBeans);
                    // Returns how many were handed to the provider, and 0 when nothing remains or
                    // there is no provider.
                    return rebotMsgBeans.size();
                }
            }
        }
        return 0;
    }

    public static ProcessChatRebotMsg getInStance(Handler handler) {
        // Double-checked creation under the class lock, so a handler passed on any later call is
        // ignored.
        if (inStance == null) {
            synchronized (ProcessChatRebotMsg.class) {
                if (inStance == null) {
                    inStance = new ProcessChatRebotMsg(handler);
                }
            }
        }
        return inStance;
    }

    /**
     * Copies the message's routing and push data onto the notice
     */
    private TNAMsgCenterBean rebuildNoticeValue(TNAMsgCenterBean bean, long seqId, String talker, String myFeedId, Boolean isPush, String pushInfo, String messageId, long timeStamp) {
        if (bean != null) {
            bean.setSeqId(seqId);                    //serial number
            bean.setFrom(talker);                    //friend feedId
            bean.setTo(myFeedId);                    //My feedId (the message was sent to whom)
            // Without an explicit flag, push is true only when pushInfo is non-empty; null or ""
            // gives false.
            if (isPush == null) {
                bean.setPush(!TextUtils.isEmpty(pushInfo));   //Whether to push Yes / No
            } else {
                bean.setPush(isPush);
            }
            bean.setPushInfo(pushInfo);              //pushInfo
            bean.setMsgId(messageId);                //messageId
            bean.setKaiTime(timeStamp);              //Creation time of message
        }
        // The same bean is changed in place and returned; handleRebotNotice ignores the return
        // value.
        return bean;
    }
}
