/*
 * Serves as the single entry point for storing, deleting and updating the local chat messages of
 * voice and video calls. Each database call fetches ChatMsgDBManager and obtains its database
 * again through setDBManager with the app's package name, so no connection is held here.
 * Local-only call-status texts are handed to a new MessageSender. Group call messages are
 * rewritten in place by building a TNMessage and copying only its content into the stored message.
 * A broadcast then tells session lists to refresh.
 */
package com.syvero.toon.message.chat.utils;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.syvero.db.dao.entity.FeedDao;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.message.chat.model.ChatBaseModel;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.utils.db.ChatMsgDBManager;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.chat.MsgBodyHelper;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.MessageBody;
import com.solvotec.tnim.message.TNMessage;

import java.util.List;

/**
 *         Description: 音视频通话相关消息数据库操作帮助类
 */
public class ChatVideoMsgDBHelper {

    /**
     * Desp:单例静态内部类
     */
    static class Holder {
        static ChatVideoMsgDBHelper instance = new ChatVideoMsgDBHelper();
    }

    private ChatVideoMsgDBHelper() {

    }

    public static ChatVideoMsgDBHelper getInstance() {
        return Holder.instance;
    }

    public List<CTNMessage> queryMsgBySession(String sessionId) {
        return getChatMsgDBManger().queryMsgBySession(initSQLiteDatabase(), sessionId);
    }

    private ChatMsgDBManager getChatMsgDBManger(){
        return ChatMsgDBManager.getInstance();
    }

    /**
     * Called on every operation; the database is looked up by the application's package name each
     * time rather than kept in a field.
     */
    private SQLiteDatabase initSQLiteDatabase() {
        return getChatMsgDBManger().setDBManager(getPackName());
    }

    private String getPackName() {
        return AppContextUtils.getPackageName(AppContextUtils.getAppContext());
    }

    /**
     * 将消息保存到数据库中
     *
     * @param sessionId
     * @param msgId
     * @param ctnMessage
     */
    public void saveChatMsgToDB(String sessionId, String msgId, CTNMessage ctnMessage) {
        // Every insert made through this helper passes an empty string as the manager's fourth
        // argument.
        getChatMsgDBManger().insertMsg(initSQLiteDatabase(), sessionId, msgId,"", ctnMessage);
    }

    /**
     * 将假消息数据保存到数据库中,在角色离开和消失的时候，本地插入文字，不发送服务器
     * @param chatStatusEvent
     * @param isSend
     */
    public void saveMsgToDB(ChatStatusEvent chatStatusEvent, Boolean isSend) {

        // A new MessageSender is created per call, and isSend is passed through unchanged.
        new MessageSender().sendVideoText(chatStatusEvent,isSend);
    }

    public void saveGroupMsgToDB(ChatStatusEvent statusEvent, Boolean isSave) {

        new MessageSender().sendGroupVideoText(statusEvent,isSave);
    }

    /**
     * 删除数据库中保存的消息(在角色消失的时候)
     *
     * @param sessionId
     */
    public void deleteVideoAllMsg(String sessionId) {
        getChatMsgDBManger().deleteAllMsg(initSQLiteDatabase(), sessionId);
    }

    /**
     * 根据消息id删除某条消息
     *
     * @param msgId
     */
    public void deleteVideoMsgByMsgId(String msgId) {
        getChatMsgDBManger().deleteMsg(initSQLiteDatabase(), msgId);
    }

    /**
     *  角色，进入，消失，离开的时候去刷新会话
     */
    public void updataSession() {
        // The Intent carries only the action "broadcast_notice_refresh" and no extras, so
        // receivers registered for that action must re-read the data themselves.
        AppContextUtils.getAppContext().sendBroadcast(new Intent().setAction("broadcast_notice_refresh"));
    }

    /**
     * 群聊中，更新新增，离开于消失消息内容
     */
    public void updataGroupChatMsg(ChatStatusEvent statusEvent) {
        // The built message only supplies the new content; the stored message is the event's own
        // msgId in the event's session.
        TNMessage ctnMessage = buildCtnMessage(statusEvent);
        new ChatBaseModel().updateContent(statusEvent.getMsgID(),statusEvent.getSessionID(),ctnMessage.getContent());
    }

    /**
     * 构建音视频文本消息
     * @param statusEvent
     * @return
     */
    private TNMessage buildCtnMessage(ChatStatusEvent statusEvent) {
        MessageBody messageBody = null;
        TNMessage ctnMessage = new TNMessage();
        ctnMessage.setType(statusEvent.getType());
        ctnMessage.setFrom(statusEvent.getMyFeedId());
        ctnMessage.setTo(statusEvent.getTaker());

        // Only types 53 and 52 get a body: 53 becomes an IMNoticeBody with the status text, and 52
        // a VideoTextBody that also carries the video-call and red-dot flags. Callers must pass
        // one of these two types, because messageBody is dereferenced below.
        if (ctnMessage.type== 53) {
            messageBody = new ToonBizBody.IMNoticeBody();
            ((ToonBizBody.IMNoticeBody)messageBody).setText(statusEvent.getChatStatusTxt());

        }else if (ctnMessage.type== 52) {
            messageBody = new CommonBody.VideoTextBody();
            ((CommonBody.VideoTextBody)messageBody).setText(statusEvent.getChatStatusTxt());
            ((CommonBody.VideoTextBody)messageBody).setVideoCall(statusEvent.isVideoCall());
            ((CommonBody.VideoTextBody)messageBody).setHasRedDot(statusEvent.isHasRedDot());
            // Only type 52 sets a session id, and it uses the talker.
            ctnMessage.setSessionId(statusEvent.getTaker());

        }
        // contentType is derived from the body's class, so types 52 and 53 end up with different
        // content types.
        ctnMessage.contentType = MsgBodyHelper.getContentType(messageBody.getClass());
        ctnMessage.msgBody = messageBody;
        ctnMessage.content = messageBody.formatBody();
        ctnMessage.addition = messageBody.formatAddition();
        // The sender name is the Title column of the feed for myFeedId; a null or empty result
        // leaves the sender name unset.
        String myName = MessageModel.getInstance().getFeedByColumnName(statusEvent.getMyFeedId(), FeedDao.Properties.Title.columnName);
        if (!TextUtils.isEmpty(myName)) {
            ctnMessage.setSenderName(myName);
        }
        // The timestamp is in seconds, not milliseconds; for example, 1234567 ms becomes 1234.
        ctnMessage.setTimestamp(System.currentTimeMillis() / 1000);
        ctnMessage.setPushInfo(statusEvent.getChatStatusTxt());

        // The message is marked as imitated, with send status 2 and a newly generated msgId.
        // updataGroupChatMsg uses only the content, so this id is discarded there.
        ctnMessage.setImitate(true);
        ctnMessage.setSendStatus(2);//构造假消息
        ctnMessage.setMsgId(MsgUtils.generateId());
        return  ctnMessage;
    }
}
