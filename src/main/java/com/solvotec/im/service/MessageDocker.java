/*
 * Bridges the chat engine and the app as a lazily created singleton. Its constructor hands two
 * callback objects to ChatManager: mChatCallback covers analytics, notice events, notice
 * broadcasts, synced messages, database readiness and the hot-session reply, and mMsgCallback
 * covers login, kick-out, network state and message traffic. Both callbacks fan events out to
 * three listener lists that callers fill through the register methods; the lists are emptied on
 * kick-out or stop. ChatManager.initialize only runs once dbInitOK has fired onDBInited, after
 * migrations and DB listeners. An activity-lifecycle counter and the last network status back
 * isAppForeground and isConnected.
 */
package com.solvotec.im.service;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.bean.FullTextSearchMessageBean;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.message.chat.bean.TNPGroupChatFeedMemberList;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.FullTextSearchModel;
import com.syvero.toon.message.chat.utils.DownloadRecommendEmojiUtils;
import com.syvero.toon.message.chat.utils.TNPChatService;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.bean.ExtensibleNoticeProcessBean;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.message.utils.MsgSendModel;
import com.syvero.toon.message.utils.SoundManager;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.tencent.mars.xlog.Log;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.process.notice.NoticeMessageBean;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.utils.DBMigrateUtils;
import com.solvotec.im.utils.IMContextUtils;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.chat.ChatManager;
import com.solvotec.tnim.chat.DataProvider;
import com.solvotec.tnim.listener.ChatCallback;
import com.solvotec.tnim.listener.MessageCallback;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.TNMessage;
import com.solvotec.tnim.util.BeanTransformUtil;
import com.solvotec.tnim.util.ChatUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Singleton holding three listener lists, the last connection status, a started-activity counter
 * and the last notification time; every engine event passes through its two callback fields before
 * it reaches listeners, broadcasts or the local search and session stores.
 */
public final class MessageDocker {
    private static final String TAG = MessageDocker.class.getSimpleName();
    /**
     * Intent extra key under which onFilterNoticeMsg stores the notice content, or an empty string
     * when the engine passes a null message.
     */
    public static final String NOTICE_FILTER_KEY = "noticeFilterKey";
    /**
     * Intent extra key for the onlineState integer that onFilterNoticeMsg receives from the
     * engine.
     */
    public static final String NOTICE_FILTER_ONLINE_STATE = "noticeFilterOnlineState";
    /**
     * Preferences key read in onLogin; its stored value is a JSON array of entries with catalogId,
     * subCatalogId and broadcast, and each entry becomes one notice filter.
     */
    public static final String NOTICE_PROCESS_KEY = "noticeProcessKey";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly built instance.
     */
    private static volatile MessageDocker mInstance;
    /**
     * Last status given to onNetStatusChanged; it starts at 2, a value isConnected accepts, so the
     * docker reports connected before the engine sends any status.
     */
    private int mConnectStatus = 2;
    /**
     * Started activities minus stopped ones; it starts at 1, registerActivityListener resets it to
     * 1, unregisterActivityListener sets it to 0, and isAppForeground reads it as foreground while
     * above zero.
     */
    private long mActivityCount = 1;
    /**
     * Time in milliseconds of the last new-message broadcast; notifyNotification compares the
     * current time against it to send at most one broadcast per two seconds.
     */
    private long mLastSendBroadcastTime = 0;
    /**
     * Receivers of incoming, operated and offline chat messages; kept free of duplicates by the
     * register method and emptied by clearIMListeners.
     */
    private List<OnChatMsgReceiveListener> mChatReceiveListeners = new ArrayList<>();
    /**
     * Receivers of notice events from noticeEvent; the two sync cases call them on the main
     * thread, the other cases on the engine's calling thread.
     */
    private List<OnNoticeEventListener> mOnNoticeEventListeners = new ArrayList<>();
    /**
     * Receivers told by onDBInited that the message database is ready, after migrations and before
     * the engine is initialized.
     */
    private List<OnMessageDBInitListener> mMessageDBInitListeners = new ArrayList<>();

    /**
     * Engine-level callback passed to ChatManager in the constructor, alongside mMsgCallback.
     */
    private ChatCallback mChatCallback = new ChatCallback() {
        @Override
        public void daInfo(String oneInfo, HashMap<String, String> infos) {
            try {
                JSONObject otherInfoObject = null;
                if (infos != null && infos.size() > 0) {
                    otherInfoObject = new JSONObject();
                    Set<String> keys = infos.keySet();
                    for (String key : keys) {
                        otherInfoObject.put(key, infos.get(key));
                    }
                }
                if (otherInfoObject != null) {
                    SensorsDataUtils.track(oneInfo, otherInfoObject);
                } else {
                    SensorsDataUtils.track(oneInfo);
                }
            } catch (Exception e) {
                IMLog.log_e(TAG, e, "callback do info failed");
            }
        }

        @Override
        public void noticeEvent(int eventType, int msgType, String message) {
            // Dispatches by eventType: 2 and 3 run RxJava pipelines that update local group data
            // before calling listeners on the main thread, while 1, 4, 5 and 6 call listeners
            // directly. Other event types fall through the switch and do nothing.
            switch (eventType) {
                case 2:
                    // 同步群会话
                    if (TextUtils.isEmpty(message)) {
                        IMLog.log_i(TAG, "noticeEvent sync groupChat param is empty");
                        return;
                    }
                    // The pipeline parses the message, keeps only a non-empty id list, emits one
                    // item per id, and refreshes or deletes each group; each id then reaches
                    // onNext. Example: a message whose topics array holds "a" and "b" produces two
                    // onNext calls, one per id.
                    Observable.just(message)
                            .map(new Func1<String, List<String>>() {
                                @Override
                                public List<String> call(String s) {
                                    List<String> ids = new ArrayList<>();
                                    try {
                                        // A parse error is caught and the list returned empty, so
                                        // the next filter stops the stream and no listener is
                                        // called.
                                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(s);
                                        if (jsonObject.has("topics")) {
                                            JSONArray array = jsonObject.getJSONArray("topics");
                                            if (array != null && array.length() > 0) {
                                                int length = array.length();
                                                for (int i = 0; i < length; i++) {
                                                    ids.add(array.getString(i));
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        IMLog.log_e(TAG, e, "noticeEvent sync groupChat is failed");
                                    }
                                    return ids;
                                }
                            })
                            .filter(new Func1<List<String>, Boolean>() {
                                @Override
                                public Boolean call(List<String> strings) {
                                    // An empty list ends the stream here, so onNext never fires
                                    // for a message with no topics.
                                    return strings != null && strings.size() > 0;
                                }
                            })
                            .flatMap(new Func1<List<String>, Observable<String>>() {
                                @Override
                                public Observable<String> call(List<String> items) {
                                    return Observable.from(items);
                                }
                            })
                            .map(new Func1<String, String>() {
                                @Override
                                public String call(String groupId) {
                                    // Fresh models are created for each id; the group is looked up
                                    // by its rebuilt chat id.
                                    ChatGroupMemberModel chatGroupMemberModel = new ChatGroupMemberModel();
                                    BusinessNoticeModel businessNoticeModel = new BusinessNoticeModel();
                                    TNPFeedGroupChat groupChat = chatGroupMemberModel.getGroupChatInfoFromDB(MsgUtils.rebuildChatId(groupId));
                                    // A group found locally gets its session title and avatar
                                    // refreshed and is added to full-text search; a group not
                                    // found is deleted by chat id. In both cases the id passes on,
                                    // so listeners hear about removals as well as updates.
                                    if (groupChat != null) {
                                        // The session id is built with type 53, the same type
                                        // value isChatSearchMessage accepts, and the rebuilt group
                                        // id.
                                        String sessionId = ChatUtil.getSession(53, null,
                                                MsgUtils.rebuildId(53, groupChat.getGroupId()));
                                        businessNoticeModel.updateSessionTitleAvatar(sessionId, groupChat.getGroupName(), groupChat.getGroupHeadImage());
                                        chatGroupMemberModel.addFullSearchGroupChat(groupChat);
                                    } else {
                                        chatGroupMemberModel.deleteGroupByChatId(MsgUtils.rebuildChatId(groupId));
                                    }
                                    return groupId;
                                }
                            })
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<String>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // An exception in any step ends the whole stream, so ids after
                                    // the failing one are not processed; the error is only logged.
                                    IMLog.log_e(TAG, e, "noticeEvent sync groupChat is failed");
                                }

                                @Override
                                public void onNext(String groupId) {
                                    for (OnNoticeEventListener listener : mOnNoticeEventListeners) {
                                        // Listeners receive the rebuilt chat id, not the raw topic
                                        // string.
                                        listener.onSyncGroutNotice(MsgUtils.rebuildChatId(groupId));
                                    }
                                }
                            });
                    break;
                case 3:
                    // 同步聊天群成员
                    if (TextUtils.isEmpty(message)) {
                        IMLog.log_i(TAG, "noticeEvent sync groupChatMember param is empty");
                        return;
                    }
                    // A one-element array lets the anonymous functions, which can only capture
                    // final locals, pass the group id from the flatMap step to onNext.
                    final String[] groupIds = new String[1];
                    final Observable<String> observable = Observable.just(message);
                    // Only the first string of the message array is read and parsed as a TNP
                    // response; a JSON error, a missing or empty array or empty content leave the
                    // member list null, and the filter then ends the stream.
                    observable.map(new Func1<String, TNPGroupChatFeedMemberList>() {
                                @Override
                                public TNPGroupChatFeedMemberList call(String s) {
                                    String content = null;
                                    TNPGroupChatFeedMemberList memberList = null;
                                    try {
                                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(s);
                                        if (jsonObject.has("message")) {
                                            JSONArray array = jsonObject.getJSONArray("message");
                                            if (array != null && array.length() > 0) {
                                                content = array.getString(0);
                                            }
                                        }
                                        if (TextUtils.isEmpty(content)) {
                                            IMLog.log_i(TAG, "noticeEvent sync groupChatMember param is empty");
                                        } else {
                                            Pair<MetaBean, TNPGroupChatFeedMemberList> pair = TNPChatService.parseResponse(content, TNPGroupChatFeedMemberList.class);
                                            if (pair != null) {
                                                memberList = pair.second;
                                            }
                                        }
                                    } catch (JSONException e) {
                                        IMLog.log_e(TAG, e, "noticeEvent sync groupChatMember is failed");
                                    }
                                    return memberList;
                                }
                            })
                            .filter(new Func1<TNPGroupChatFeedMemberList, Boolean>() {
                                @Override
                                public Boolean call(TNPGroupChatFeedMemberList tnpGroupChatFeedMemberList) {
                                    // Requires at least one member, which the flatMap step relies
                                    // on when it reads element 0.
                                    return tnpGroupChatFeedMemberList != null && tnpGroupChatFeedMemberList.getMemberList() != null && tnpGroupChatFeedMemberList.getMemberList().size() > 0 ? true : false;
                                }
                            })
                            .flatMap(new Func1<TNPGroupChatFeedMemberList, Observable<List<TNPFeedGroupChatMember>>>() {
                                @Override
                                public Observable<List<TNPFeedGroupChatMember>> call(TNPGroupChatFeedMemberList tnpGroupChatFeedMemberList) {
                                    // The group id comes from the first member only, so a whole
                                    // batch is reported under that one id.
                                    groupIds[0] = tnpGroupChatFeedMemberList.getMemberList().get(0).getGroupId();
                                    ChatGroupMemberModel chatGroupMemberModel = new ChatGroupMemberModel();
                                    // The model's Observable replaces this item; each list it
                                    // emits leads to one round of listener calls in onNext.
                                    return chatGroupMemberModel.updateChatGroupMemberBySync(tnpGroupChatFeedMemberList.getMemberList());
                                }
                            })
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<List<TNPFeedGroupChatMember>>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    IMLog.log_e(TAG, e, "noticeEvent sync groupChatMember is failed");
                                }

                                @Override
                                public void onNext(List<TNPFeedGroupChatMember> chatMembers) {
                                    String groupId;
                                    if (groupIds.length == 0) {
                                        groupId = "";
                                    } else {
                                        groupId = groupIds[0];
                                    }
                                    for (OnNoticeEventListener listener : mOnNoticeEventListeners) {
                                        // Listeners get the group id stored by flatMap, once for
                                        // each list the member update emits.
                                        listener.onSyncGroutMemberNotice(groupId);
                                    }
                                }
                            });
                    break;
                case 4:
                    // The raw message string goes to listeners unchanged as the changed session.
                    for (OnNoticeEventListener listener : mOnNoticeEventListeners) {
                        listener.onSessionChanged(message);
                    }
                    break;
                case 1:
                    // sessionId stays null when the message is empty or not valid JSON, and
                    // listeners are still called with null; optString yields an empty string when
                    // the key is absent.
                    String sessionId = null;
                    if (TextUtils.isEmpty(message)) {
                        IMLog.log_i(TAG, "noticeEvent unread count param is empty");
                    } else {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(message);
                            sessionId = jsonObject.optString("sessionId");
                        } catch (Exception e) {
                            IMLog.log_e(TAG, e, "callback notice event info failed");
                        }
                    }
                    for (OnNoticeEventListener listener : mOnNoticeEventListeners) {
                        listener.onUnreadChanged(sessionId);
                    }
                    break;
                case 5:
                    for (OnNoticeEventListener listener : mOnNoticeEventListeners) {
                        // Only msgType is forwarded; the message text is not used in this case.
                        listener.onImportantMessageEvent(msgType);
                    }
                    break;
                case 6:
                    // 参数直接作为会话ID
                    for (OnNoticeEventListener listener : mOnNoticeEventListeners) {
                        // Unlike case 1, nothing is parsed here, and an empty or null message is
                        // passed on as it is.
                        listener.onUnreadChanged(message);
                    }
                    break;
            }
        }

        @Override
        public void onFilterNoticeMsg(int catalogId, int subId, CTNMessage message, String broadcast, int onlineState) {
            Context appContext = AppContextUtils.getAppContext();
            Intent it = new Intent(broadcast);
            it.putExtra(NOTICE_FILTER_KEY, message == null ? "" : message.getContent());
            it.putExtra(NOTICE_FILTER_ONLINE_STATE, onlineState);//收到消息是否为离线
            // setPackage limits delivery to receivers inside this app's own package.
            it.setPackage(appContext.getPackageName());
            appContext.sendBroadcast(it);
        }

        @Override
        public void onSyncedMessage(CTNMessage message, boolean isOnline) {
            // The engine message becomes a notice bean that is marked offline when isOnline is
            // false and is then sent out through syncBroadcast.
            NoticeMessageBean noticeMessageBean = BeanTransformUtil.getNoticeBeanFromChatMessage(message);
            noticeMessageBean.setOffLine(!isOnline);
            syncBroadcast(noticeMessageBean);
        }

        @Override
        public void onDBInited() {
            //消息数据库迁移
            DBMigrateUtils.migrateMessage();
            DBMigrateUtils.migrateBackGroundMessage();
            //公众号appInfo同步
            TNPChatService.obtainAppInfoList(null);
            //获取免打扰和黑名单列表
            new BusinessNoticeModel().querySwitchDisturbAndBlackList(null);
            //回调消息数据库初始化
            for (OnMessageDBInitListener listener : mMessageDBInitListeners) {
                listener.onMessageDBInited();
            }
            //启动服务
            startTmtpService();
        }

        // Gathers the user's card feed ids, requested with an empty type string, into an array;
        // with no ids, initialize receives null rather than an empty array.
        private void startTmtpService() {
            List<String> myCardFeedIds = MessageModel.getInstance().getMyCardFeedIdsByType("");
            String[] feedIds = null;
            if (myCardFeedIds != null && myCardFeedIds.size() > 0) {
                feedIds = new String[myCardFeedIds.size()];
                for (int i = 0; i < feedIds.length; i++) {
                    feedIds[i] = myCardFeedIds.get(i);
                }
            }
            ChatManager.getInstance().initialize(AppContextUtils.getAppContext(), feedIds);
        }

        @Override
        public void onHotSessionResp() {
            //获取群列表
            new ChatGroupMemberModel().getGroupChatsByUserId(null, null);
            //获取会话列表置顶信息
            new BusinessNoticeModel().obtainSessionTopList(null);
            //下载推荐表情
            new DownloadRecommendEmojiUtils().getRecommendEmojiList();
        }

    };

    /**
     * Message-level callback passed to ChatManager together with mChatCallback.
     */
    private MessageCallback mMsgCallback = new MessageCallback() {
        @Override
        public void onLogin(int code) {
            if (code == 0) {
                final String data = SharedPreferencesUtil.getInstance().getObject(NOTICE_PROCESS_KEY, String.class);
                String defaultContent;
                if (TextUtils.isEmpty(data) && ToonMetaData.TOON_APP_TYPE == 100) {
                    defaultContent = "[{\"catalogId\":82,\"subCatalogId\":[3,4],\"broadcast\":\"syvero.intent.action.newFriend\"}, {\"catalogId\":113,\"subCatalogId\":[3,4],\"broadcast\":\"syvero.intent.action.newFriend\"}, {\"catalogId\":114,\"subCatalogId\":[3,4],\"broadcast\":\"syvero.intent.action.newFriend\"}]";
                } else {
                    defaultContent = data;
                }
                Gson gson = new Gson();
                Type type = new TypeToken<List<ExtensibleNoticeProcessBean>>() {
                }.getType();
                List<ExtensibleNoticeProcessBean> dataList = !(gson instanceof Gson) ? gson.fromJson(defaultContent, type) : NBSGsonInstrumentation.fromJson(gson, defaultContent, type);
                if (dataList != null) {
                    // Each bean becomes one addNoticeFilter call, with null sub ids when its list
                    // is missing or empty. Example: catalog 82 with sub ids [3,4] becomes
                    // addNoticeFilter(82, {3,4}, its broadcast).
                    for (ExtensibleNoticeProcessBean bean : dataList) {
                        int[] subIds = null;
                        if (bean.getSubCatalogId() != null && bean.getSubCatalogId().size() > 0) {
                            subIds = new int[bean.getSubCatalogId().size()];
                            for (int i = 0; i < subIds.length; i++) {
                                subIds[i] = bean.getSubCatalogId().get(i);
                            }
                        }
                        ChatManager.addNoticeFilter(bean.getCatalogId(), subIds, bean.getBroadcast());
                    }
                }
            }
        }

        @Override
        public void onKickOut() {
            // Handled by clientKickOut, which clears all listeners and returns the user to the
            // login screen.
            clientKickOut();
        }

        @Override
        public void onNetStatusChanged(int status) {
            mConnectStatus = status;
            Intent it = new Intent("com.solvotec.im.action.notify");
            Context appContext = AppContextUtils.getAppContext();
            it.setPackage(appContext.getPackageName());
            it.putExtra("type", 10);
            it.putExtra("code", status);
            appContext.sendBroadcast(it);
        }

        @Override
        public void onMessageReceived(CTNMessage message) {
            // Only types 52 and 53 with content type 1 are indexed, here as a one-item batch.
            if (isChatSearchMessage(message.getType(), message.getContentType())) {
                final FullTextSearchMessageBean fullTextSearchMessageBean = BeanTransformUtil.getSearchBeanFromMessage(message);
                if (fullTextSearchMessageBean != null) {
                    final List<FullTextSearchMessageBean> beanList = new ArrayList<>(1);
                    beanList.add(fullTextSearchMessageBean);
                    final FullTextSearchModel searchModel = new FullTextSearchModel();
                    searchModel.insertOrReplaceMessageList(beanList);
                }
            }
            //创建通知
            notifyNotification(message);
            //将新消息插入UI会话
            BeanTransformUtil.handleChatMessage(message);
            //将聊天消息分发
            for (OnChatMsgReceiveListener listener : mChatReceiveListeners) {
                listener.onMessageArrived(message);
            }
        }

        @Override
        public void onOperateMsgResp(String sessionId, String msgId, int operateType, boolean isOnline) {
            //聊天操作回调
            if (isOnline) {
                final FullTextSearchModel model = new FullTextSearchModel();
                model.deleteMessage(msgId);
            }
            for (OnChatMsgReceiveListener listener : mChatReceiveListeners) {
                listener.onOperateMsgResp(sessionId, msgId, operateType, isOnline);
            }
        }

        @Override
        public void onOperateMsgResp(String sessionId, String operator, int catalogId, int subCatalogId, String param) {
            //聊天操作回调
            for (OnChatMsgReceiveListener listener : mChatReceiveListeners) {
                listener.onOperateMsgResp(sessionId, operator, catalogId, subCatalogId, param);
            }
        }

        @Override
        public void onOfflineMsgReceived(final String sessionId, final long minSeq, final long maxSeq) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    List<CTNMessage> messageList = DataProvider.getMessagesBetween(sessionId, minSeq, maxSeq);
                    if (messageList != null) {
                        List<FullTextSearchMessageBean> searchMessageBeanList = new ArrayList<>();
                        for (CTNMessage message : messageList) {
                            if (isChatSearchMessage(message.getType(), message.getContentType())) {
                                FullTextSearchMessageBean fullTextSearchMessageBean = BeanTransformUtil.getSearchBeanFromMessage(message);
                                if (fullTextSearchMessageBean != null) {
                                    searchMessageBeanList.add(fullTextSearchMessageBean);
                                }
                            }
                        }
                        if (searchMessageBeanList.size() > 0) {
                            final FullTextSearchModel searchModel = new FullTextSearchModel();
                            searchModel.insertOrReplaceMessageList(searchMessageBeanList);
                        }
                    }
                }
            });
            for (OnChatMsgReceiveListener listener : mChatReceiveListeners) {
                listener.onOfflineMessage(sessionId, minSeq, maxSeq);
            }
        }

        @Override
        public void onMsgSendResp(String sessionId, String msgId, long newMsgId, int code) {
            //更新全文搜索表消息
            final FullTextSearchModel model = new FullTextSearchModel();
            model.updateSeqIdByMsgId(msgId, newMsgId);
            if (code == 0) {
                SoundManager.getInstance().playPromitSendMsgVoice(AppContextUtils.getAppContext());
            }
            //分发发送回执
            MsgSendModel.getInstance().dispatchMsgAck(sessionId, msgId, newMsgId, code);
        }

    };

    /**
     * Counts started and stopped activities in mActivityCount, rebroadcasts the network status on
     * resume while not logged in, and refreshes the launcher badge when the count reaches zero on
     * the matched manufacturer.
     */
    private android.app.Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new android.app.Application.ActivityLifecycleCallbacks() {

        // The preferences helper is fetched once, when this callback object is created.
        SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance();

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // no operator
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mActivityCount++;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            // no operator
        }

        @Override
        public void onActivityResumed(Activity activity) {
            IMLog.log_d(TAG, "on activity resumed:" + activity.getLocalClassName());
            // When login has not succeeded or no user id is stored, every resume rebroadcasts the
            // last known status through onNetStatusChanged, which also stores it again.
            if (!preferencesUtil.getIsLoginSuccess() || TextUtils.isEmpty(preferencesUtil.getUserId())) {
                mMsgCallback.onNetStatusChanged(mConnectStatus);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            IMLog.log_d(TAG, "on activity paused:" + activity.getLocalClassName());
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mActivityCount--;
            // The badge is refreshed only when the count reaches exactly zero.
            if (mActivityCount == 0) {
                // 华为角标处理
                if (Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("huawei")) {
                    BusinessNoticeModel noticeModel = new BusinessNoticeModel();
                    int unreadCount = noticeModel.getSessionUnReadCount(null);
                    IMContextUtils.setHuaWeiCorner(unreadCount);
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            IMLog.log_i(TAG, "on activity destroyed:" + activity.getLocalClassName());
            // Pending log output is flushed each time an activity is destroyed.
            Log.appenderFlush(true);
        }
    };

    /**
     * Registering both callbacks here means the engine can deliver events once getInstance has
     * been called a single time.
     */
    private MessageDocker() {
        ChatManager.getInstance().setChatCallback(mChatCallback, mMsgCallback);
    }

    /**
     * Double-checked locking: the unsynchronized first check avoids locking once the instance
     * exists, and the second check inside the lock stops two threads from each building one.
     */
    public static MessageDocker getInstance() {
        if (mInstance == null) {
            synchronized (MessageDocker.class) {
                if (mInstance == null) {
                    mInstance = new MessageDocker();
                }
            }
        }
        return mInstance;
    }

    /**
     * 消息数据库初始化
     */
    public void dbInitOK() {
        if (mChatCallback != null) {
            mChatCallback.onDBInited();
        }
    }

    /**
     * Null listeners are ignored and an already registered listener is not added twice, so it is
     * called once per event.
     */
    public void registerMessageReceiveListener(OnChatMsgReceiveListener listener) {
        if (listener != null && mChatReceiveListeners != null) {
            if (!mChatReceiveListeners.contains(listener)) {
                mChatReceiveListeners.add(listener);
            }
        }
    }

    /**
     * Removes the listener if present; a null or unknown listener changes nothing.
     */
    public void unRegisterMessageReceiveListener(OnChatMsgReceiveListener listener) {
        if (listener != null && mChatReceiveListeners != null) {
            if (mChatReceiveListeners.contains(listener)) {
                mChatReceiveListeners.remove(listener);
            }
        }
    }

    /**
     * Same rules as the chat list: null is ignored and duplicates are not added.
     */
    public void registerSessionListener(OnNoticeEventListener listener) {
        if (listener != null && mOnNoticeEventListeners != null) {
            if (!mOnNoticeEventListeners.contains(listener)) {
                mOnNoticeEventListeners.add(listener);
            }
        }
    }

    /**
     * Removes the listener from the notice list; null or unknown listeners change nothing.
     */
    public void unRegisterSessionListener(OnNoticeEventListener listener) {
        if (listener != null && mOnNoticeEventListeners != null) {
            if (mOnNoticeEventListeners.contains(listener)) {
                mOnNoticeEventListeners.remove(listener);
            }
        }
    }

    /**
     * Null is ignored and a listener already in the DB-init list is not added again.
     */
    public void registerMessageDBInitListener(OnMessageDBInitListener listener) {
        if (listener != null && mMessageDBInitListeners != null) {
            if (!mMessageDBInitListeners.contains(listener)) {
                mMessageDBInitListeners.add(listener);
            }
        }
    }

    /**
     * Removes the listener from the DB-init list; List.remove on an absent object leaves the list
     * unchanged.
     */
    public void unRegisterMessageDBInitListener(OnMessageDBInitListener listener) {
        if (listener != null && mMessageDBInitListeners != null) {
            mMessageDBInitListeners.remove(listener);
        }
    }

    /**
     * Overload taking an OnNoticeEventListener; it removes that object from the DB-init list when
     * it is found there.
     */
    public void unRegisterMessageDBInitListener(OnNoticeEventListener listener) {
        if (listener != null && mMessageDBInitListeners != null) {
            if (mMessageDBInitListeners.contains(listener)) {
                mMessageDBInitListeners.remove(listener);
            }
        }
    }

    /**
     * Returns null for a null message; otherwise indexes searchable text under the local msgId
     * before sending, which onMsgSendResp later replaces with the server id, and returns that
     * local msgId.
     */
    public String sendMessage(TNMessage message) {
        if (message == null) {
            return null;
        }
        if (isChatSearchMessage(message.getType(), message.getContentType())) {
            final FullTextSearchMessageBean fullTextSearchMessageBean = BeanTransformUtil.getSearchBeanFromMessage(message);
            if (fullTextSearchMessageBean != null) {
                final List<FullTextSearchMessageBean> beanList = new ArrayList<>(1);
                beanList.add(fullTextSearchMessageBean);
                final FullTextSearchModel searchModel = new FullTextSearchModel();
                searchModel.insertOrReplaceMessageList(beanList);
            }
        }
        ChatManager.getInstance().sendMessage(message);
        return message.getMsgId();
    }

    /**
     * Forwards the feed id to the engine's session-status sync request without further checks.
     */
    public void syncSessionStatus(String myFeedId) {
        ChatManager.getInstance().reqSyncSessionStatus(myFeedId);
    }

    /**
     * True only for type 52 or 53 with content type 1: (53,1) gives true, (53,2) false, (51,1)
     * false.
     */
    private boolean isChatSearchMessage(int type, int contentType) {
        return (type == 52 || type == 53) && contentType == 1;
    }

    /**
     * 发送新消息通知广播，两秒内最多一次
     */
    private void notifyNotification(CTNMessage message) {
        // The two-second window is checked before the own-message test, so the user's own message
        // returns without touching mLastSendBroadcastTime. Messages inside the window are dropped,
        // not queued. Example: last broadcast at 10000 ms and a message at 11500 ms gives 1500,
        // not above 2000, so nothing is sent; at 12001 ms it is sent.
        long curTime = System.currentTimeMillis();
        if (curTime - mLastSendBroadcastTime > 2 * 1000) {
            // build 通知数据
            if (message.isMyMsg() == 1) {
                IMLog.log_d(TAG, "message is mine ,no notification");
                return;
            }
            Context appContext = AppContextUtils.getAppContext();
            // The action is a string resource formatted with the package name, and setComponent
            // names one receiver class from another resource, making the broadcast explicit.
            Intent it = new Intent(String.format(appContext.getString(R.string.im_push_msg_action), appContext.getPackageName()));
            it.putExtra("pushChatMsg", message);
            ComponentName componentName = new ComponentName(appContext.getPackageName(), appContext.getString(R.string.im_push_msg_action_cls));
            it.setComponent(componentName);
            appContext.sendBroadcast(it);
            // The time is read again after sending rather than reusing curTime.
            mLastSendBroadcastTime = System.currentTimeMillis();
        }
    }

    /**
     * Does nothing without an app context; otherwise sends an explicit broadcast with the bean
     * under the message_center_send_radio extra.
     */
    private void syncBroadcast(NoticeMessageBean message) {
        Context context = AppContextUtils.getAppContext();
        if (context != null) {
            Intent intent = new Intent(String.format(context.getString(R.string.im_sync_action), context.getPackageName()));
            ComponentName componentName = new ComponentName(context.getPackageName(), context.getString(R.string.im_sync_action_cls));
            intent.setComponent(componentName);
            intent.putExtra("message_center_send_radio", message);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Marks the message base as not initialized, drops all listeners, quits app state and opens
     * the login screen with the kicked-out text; unlike stopTMTP it does not call loginOut on the
     * engine.
     */
    private void clientKickOut() {
        IMLog.log_i(TAG, "client is kick out!");
        SharedPreferencesUtil.getInstance().setObject("isInitMessageBase", "notInitMessageBase");
        clearIMListeners();
        MessageModel.getInstance().quitApp();
        MessageModel.getInstance().openLoginActivity(AppContextUtils.getAppContext(), AppContextUtils.getAppContext().getString(R.string.device_be_kicked));
    }

    /**
     * Sets the same not-initialized flag and clears listeners before loginOut, so no listener
     * receives engine events raised during logout.
     */
    public void stopTMTP() {
        SharedPreferencesUtil.getInstance().setObject("isInitMessageBase", "notInitMessageBase");
        clearIMListeners();
        ChatManager.getInstance().loginOut();
    }

    /**
     * After this, components receive nothing until they register again.
     */
    private void clearIMListeners() {
        if (mOnNoticeEventListeners != null) {
            mOnNoticeEventListeners.clear();
        }
        if (mChatReceiveListeners != null) {
            mChatReceiveListeners.clear();
        }
        if (mMessageDBInitListeners != null) {
            mMessageDBInitListeners.clear();
        }
    }

    /**
     * Unregistering first keeps a second call from adding the callbacks twice; the counter is then
     * reset to 1 before registering.
     */
    public void registerActivityListener(Application application) {
        IMLog.log_i(TAG, "register activity listener");
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        mActivityCount = 1;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * Setting the counter to 0 makes isAppForeground return false from now on.
     */
    public void unregisterActivityListener(Application application) {
        IMLog.log_i(TAG, "unregister activity listener");
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        mActivityCount = 0;
    }

    /**
     * True while more activities have started than stopped, counted from the value set at
     * registration.
     */
    public boolean isAppForeground() {
        return mActivityCount > 0;
    }

    public boolean isConnected() {
        // Statuses 2 and 4 count as connected; since the field starts at 2, this is true until the
        // engine reports a different status.
        return mConnectStatus == 2 || mConnectStatus == 4;
    }

}
