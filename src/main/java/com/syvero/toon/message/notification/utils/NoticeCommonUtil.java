/*
 * Turns a tap on a notice-type message into a screen change or a server request, chosen by the
 * action type in the message's NoticeBody. jumpNextPage is the single entry point: it checks the
 * body once and dispatches to private helpers. Each helper pulls the fields it needs (receiving
 * feed, head feed, args, URL) and hands them to MessageModel, ChatModel or ToonServiceProxy. Every
 * path that opens a screen casts the context to Activity, so callers must pass an Activity. Bodies
 * of another type and unknown action types do nothing.
 */
package com.syvero.toon.message.notification.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.NoticeBody;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNAppInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知类消息的公共类
 */
public class NoticeCommonUtil {
    private static final String TAG = NoticeCommonUtil.class.getSimpleName();

    /**
     * 点击行为跳转
     *
     * @param context
     * @param ctnMsg
     */
    public static void jumpNextPage(Context context, CTNMessage ctnMsg) {
        // A null message, or a body that is not a NoticeBody, falls through without any action.
        if (ctnMsg != null && ctnMsg.getMsgBody() instanceof NoticeBody) {
            NoticeBody body = (NoticeBody) ctnMsg.getMsgBody();
            switch (body.getActionType()) {
                case 2:
                    // 群组消息且无头像feed时，以发送方进入Frame
                    if (!TextUtils.isEmpty(ctnMsg.getFrom()) && TextUtils.isEmpty(body.getHeadFeed())
                            && ctnMsg.getFrom().startsWith("g_")) {
                        // Example: a sender of "g_12" with an empty head feed calls jumpFrame(to,
                        // "g_12"), and the break skips the head-feed call below.
                        jumpFrame(context, ctnMsg.getTo(), ctnMsg.getFrom());
                        break;
                    }
                    jumpFrame(context, ctnMsg.getTo(), body.getHeadFeed());
                    break;

                case 4:
                    MessageModel.getInstance().openRelationOfCardActivity((Activity)context,
                            body.getHeadFeed(), body.getMobilePhone(), null);
                    break;

                // Action 1 opens the app with register type 4; action 6 passes -1 so that
                // jumpApplication keeps OpenAppInfo's own default.
                case 1:
                    jumpApplication(context, ctnMsg,4);
                    break;

                case 6:
                    jumpApplication(context, ctnMsg,-1);
                    break;

                case 3:
                    MessageModel.getInstance().openWalletCashiersActivity((Activity)context,
                            new Gson().toJson(body.getArgs()), ctnMsg.getTo(), -1);
                    break;

                case 5:
                    jumpRecommendFriend(context, body.getToonUrl());
                    break;

                case 7:
                    jumpSingleChat(context, new Gson().toJson(body.getArgs()));
                    break;

                case 9:
                    sendPostToServer(ctnMsg);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 进入Frame主页
     *
     * @param context
     * @param toFeedId
     * @param friendFeedId
     */
    private static void jumpFrame(Context context, String toFeedId, String friendFeedId) {
        String title = "通知";
        // A friend feed with the "g_" prefix and no receiving feed opens the frame with "-1" in
        // place of the own feed.
        if (!TextUtils.isEmpty(friendFeedId) && friendFeedId.startsWith("g_") && TextUtils.isEmpty(toFeedId)){
            MessageModel.getInstance().openFrameActivity((Activity)context, "-1", friendFeedId, title);
        }

        // Runs independently of the check above, so when toFeedId is empty only the group case
        // opens anything; an empty toFeedId with a non-group friend feed opens no screen.
        if (!TextUtils.isEmpty(toFeedId)) {
            // Any receiving feed starting with "g" is opened without the friend feed; otherwise
            // both are passed, so toFeedId "u1" with friend "u2" opens ("u1", "u2").
            if (toFeedId.startsWith("g")) {
                MessageModel.getInstance().openFrameActivity((Activity)context, "-1", toFeedId, title);
            } else {
                MessageModel.getInstance().openFrameActivity((Activity)context, toFeedId, friendFeedId,
                        title);
            }
        }
    }

    /**
     * 跳转推荐好友
     *
     * @param context
     * @param toonUrl
     */
    private static void jumpRecommendFriend(Context context, String toonUrl) {
        // The catch also covers a ClassCastException when the context is not an Activity, logging
        // it instead of crashing.
        try {
            if (!TextUtils.isEmpty(toonUrl)) {
                MessageModel.getInstance().openUri((Activity) context, toonUrl);
            } else {
                IMLog.log_i(TAG, "jumpRecommendFriend url failed: url is illegal：" + toonUrl);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "jumpRecommendFriend.Exception: " + e.getMessage());
        }
    }

    private static void jumpApplication(Context context, CTNMessage ctnMsg,int registerType) {
        // Repeats the caller's check so that the cast below cannot fail, whatever message is
        // passed in.
        if (ctnMsg == null || !(ctnMsg.getMsgBody() instanceof NoticeBody)) {
            return;
        }
        NoticeBody body = (NoticeBody) ctnMsg.getMsgBody();
        String toFeedId = ctnMsg.getTo();
        String nameSpace = body.getNameSpace();
        String unreadUrl = body.getUrl();
        String urlParams = new Gson().toJson(body.getArgs());
        String title = "通知";
        String storeId = body.getStoreId();
        String appVer = body.getVersion();
        String friendFeedId = "2";
        boolean loginSite = true;
        OpenAppInfo openAppInfo = new OpenAppInfo(toFeedId, null, nameSpace,
                unreadUrl, urlParams, title, loginSite, 1,
                storeId, appVer, friendFeedId);
        openAppInfo.visitType = 1;
        // The app id comes from the app info stored for the message's session; without a stored
        // entry, appId keeps its default.
        CTNAppInfo ctnAppinfo = ChatDBManager.getAppInfo(ctnMsg.getSessionId());
        if (ctnAppinfo != null) {
            openAppInfo.appId = ctnAppinfo.getAppId();
        }

        // A negative value means keep the default, which is how action 6 passes -1.
        if (registerType >= 0) {
            openAppInfo.registerType = registerType;
        }

        // Starts from the mapping stored under "applicationCustomMap", or from an empty map when
        // nothing is stored, and then adds codeType to it.
        Map<String, Object> customMapping = SharedPreferencesUtil.getInstance().getObject("applicationCustomMap", Map.class);
        if (customMapping == null) {
            customMapping = new HashMap<>();
        }
        if (!TextUtils.isEmpty(body.getUrlParams())) {
            try {
                JSONObject response = new JSONObject(body.getUrlParams());
                // codeType falls back to 0 when the JSON has no type key: {"type":3} gives 3 and
                // {"id":1} gives 0. Invalid JSON adds nothing and is only logged.
                int codeType = 0;
                if (response.has("type")) {
                    codeType = response.getInt("type");
                }
                customMapping.put("codeType", codeType);
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "jumpApplication parse urlParam is failed");
            }
        } else {
            IMLog.log_i(TAG, "jump application url params is illegal：" + body.getUrlParams());
        }
        openAppInfo.setCustomMapping(customMapping);

        MessageModel.getInstance().openAppDisplayActivity((Activity) context, openAppInfo);
    }

    /**
     * 判断单聊跳转
     *
     * @param context
     * @param args
     */
    private static void jumpSingleChat(Context context, String args) {
        // Empty args skip navigation; a JSON object without fromFeedId or toFeedId makes getString
        // throw, which is logged and opens no chat.
        if (!TextUtils.isEmpty(args)) {
            try {
                JSONObject jsonObject = new JSONObject(args);
                String fromFeedId = jsonObject.getString("fromFeedId");
                String toFeedId = jsonObject.getString("toFeedId");
                new ChatModel().openChatSingleActivity((Activity) context, toFeedId, fromFeedId, 1);
            } catch (JSONException e) {
                IMLog.log_e(TAG, "jumpSingleChat.Exception:" + e.getMessage());
            }
        }
    }

    /**
     * 以GET请求方式通知服务器
     *
     * @param message
     */
    private static void sendPostToServer(CTNMessage message) {
        if (message == null || !(message.getMsgBody() instanceof NoticeBody)) {
            return;
        }
        NoticeBody body = (NoticeBody) message.getMsgBody();
        try {
            String urlStr = body.getUrl();

            // The head feed goes in as from and the receiving feed as to; both are serialised to
            // JSON and URL-encoded as a single args value, so a body URL U becomes U?args=
            // followed by the encoded JSON.
            Map<String,String> params = new HashMap<>();
            params.put("from", body.getHeadFeed());
            params.put("to", message.getTo());

            String paramsStr = URLEncoder.encode(new Gson().toJson(params), "UTF-8");
            urlStr += "?args=" + paramsStr;
            // Only exceptions thrown while building or queueing the request reach the catch below.
            ToonServiceProxy.getInstance().addGetStringRequest(null, urlStr, null, null);
        } catch (Exception e) {
            IMLog.log_e(TAG, "sendPostToServer.Exception: " + e.getMessage());
        }
    }
}
