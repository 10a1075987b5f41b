/*
 * Handles broadcasts sent explicitly to this app's own package, for one of two actions, both of
 * which read their payload from the noticeFilterKey extra. For a new-friend notice, it parses the
 * extra as JSON into the initiativeFlag and summary fields. When the flag is "1" it sends a
 * push-style broadcast carrying the summary. Either way it then asks the relationship provider to
 * update new friends, and broadcasts whether unread ones remain. For a QR consumption message, it
 * parses the same JSON into two beans and posts the success bean on RxBus once per bizNo,
 * recording each handled id in a local table so repeats are skipped.
 */
package com.syvero.toon.business.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syvero.bjt.biz.virtualcard.bean.QrCodeScanSuccessBean;
import com.syvero.toon.R;
import com.syvero.toon.citycore.db.CityToonDbService;
import com.syvero.toon.citycore.db.QrCodeMsgItem;
import com.syvero.toon.citycore.db.QrCodeMsgItemDao;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.AppContextUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solvotec.im.process.notice.NoticeMessageBean;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class ToonBusinessReceiver extends BroadcastReceiver {
    public static final String TAG = "ToonBusinessReceiver";
    /**
     * 接收新的朋友
     */
    public static final String ACTION_NEW_FRIEND = "syvero.intent.action.newFriend";

    //扫码消费消息
    public static final String ACTION_QR_CODE = "syvero.intent.action.qrCodeAction";
    /**
     * 通知过滤的  Key
     */
    public static final String NOTICE_FILTER_KEY = "noticeFilterKey";

    /**
     * 判断red
     */
    public static final String NOTICE_FILTER_ONLINE_STATE = "noticeFilterOnlineState";
    /**
     * The online-state check in onReceive compares against the literal 1, which equals this value,
     * rather than using the constant.
     */
    public static final int NOTICE_FILTER_ONLINE_STATE_FLAG = 1;
    public static final String INITIATIVE_FLAG = "initiativeFlag";
    public static final String SUMMARY = "summary";
    public static final String INITIATIVEFLAG_1 = "1";
    public static final String INITIATIVEFLAG_0 = "0";
    /**
     * Set only by a successful parse; if parsing throws, both fields keep whatever they held
     * before, null on a fresh instance.
     */
    public String initiativeFlag = null;
    public String summary = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without an explicit package has a null getPackage(), so TextUtils.equals fails
        // and the intent is ignored, just like one addressed to another package.
        if (intent == null || !TextUtils.equals(context.getPackageName(), intent.getPackage()))
            return;
        if (ACTION_NEW_FRIEND.equals(intent.getAction())) {
            // The online-state extra defaults to 1 when absent, so only a sender passing another
            // value suppresses the notice; the sync below runs in every case.
            if (!TextUtils.isEmpty(intent.getStringExtra(NOTICE_FILTER_KEY)) && intent.getIntExtra(NOTICE_FILTER_ONLINE_STATE, 1) == 1) {
                String noticeData = intent.getStringExtra(NOTICE_FILTER_KEY);
                try {
                    JSONObject jsonObject = new JSONObject(noticeData);
                    // A missing initiativeFlag key throws before summary is read, leaving both
                    // fields unchanged.
                    initiativeFlag = jsonObject.getString(INITIATIVE_FLAG);
                    summary = jsonObject.getString(SUMMARY);
                } catch (JSONException e) {
                    ToonLog.log_e("error", e.toString());
                }
                // Only "1" produces a notification; "0", a missing key or a failed parse leaves
                // just the sync.
                if (TextUtils.equals(initiativeFlag, INITIATIVEFLAG_1)) {
                    // The action is a format resource whose placeholder is filled with this app's
                    // package name.
                    String action = String.format(AppContextUtils.getAppContext().getString(R.string.im_push_common_action), AppContextUtils.getAppContext().getPackageName());
                    Intent i = new Intent(action);
                    i.putExtra("title", AppContextUtils.getAppContext().getString(R.string.relationship_friend_new_de)).putExtra("content", summary).
                            putExtra("avatarId", "").
                            putExtra("protocolPath", AppContextUtils.getAppContext().getString(R.string.im_push_common_router_im)).
                            putExtra("protocolParam", "");
                    // to the app's own receiver (PushMessageReceiver), which posts the notification
                    i.setPackage(AppContextUtils.getAppContext().getPackageName());
                    AppContextUtils.getAppContext().sendBroadcast(i);
                }
            }
            syncNewFriend();

        } else if (ACTION_QR_CODE.equals(intent.getAction())) {

            handleQRConsumeMessage(intent);
        }
    }

    private void handleQRConsumeMessage(Intent intent) {
        String msg = intent.getStringExtra(NOTICE_FILTER_KEY);
        Gson gson = new Gson();
        try {
            final NoticeMessageBean bean = gson.fromJson(msg, NoticeMessageBean.class);
            // The same JSON feeds both beans: the notice bean supplies bizNo as the deduplication
            // key, and the success bean is what subscribers receive.
            final QrCodeScanSuccessBean successBean = gson.fromJson(msg, QrCodeScanSuccessBean.class);
            // Gson returns null for a null or empty message, so a missing extra ends here without
            // posting anything.
            if (bean == null || successBean == null) {
                return;
            }
            // No scheduler is given, so the subscription runs synchronously on the thread that
            // called onReceive.
            Observable.just(bean.getBizNo()).subscribe(new Action1<String>() {
                @Override
                public void call(String msgId) {
                    ToonLog.log_v(TAG, "===收到消费消息：" + msgId);
                    // The check and the insert are two separate steps, so an id is posted only
                    // when no marked row exists yet, and is marked right after posting.
                    if (!checkMarkRead(msgId)) {
                        RxBus.getInstance().send(successBean);
                        doMarkRead(msgId);
                    } else {
                        ToonLog.log_v(TAG, "===消费消息记录已存在：" + msgId);
                    }
                }
            });

        } catch (JsonSyntaxException e) {
            // Malformed JSON only prints the stack trace; nothing is posted or recorded.
            e.printStackTrace();
        }
    }


    /**
     * 同步新朋友小红点
     */
    private void syncNewFriend() {
        // The unread check runs inside the Resolve callback, so it reads the state only after the
        // provider has finished the update.
        AndroidRouter.open("toon", "relationshipProvider",
                "/updateNewFriend").call(new Resolve<Object>() {
            @Override
            public void call(Object arg) {
                getUnReadNewFriendInfo();

            }
        });
    }

    /**
     * 获取新朋友小红点
     */
    private void getUnReadNewFriendInfo() {
        // Failures are ignored by the empty Reject, and isNew is whatever value the provider
        // returned, cast to Boolean.
        Boolean isNew = (Boolean) AndroidRouter.open("toon", "relationshipProvider",
                "/hasUnReadNewFriend").getValue(new Reject() {
            @Override
            public void call(Exception arg) {

            }
        });
        Intent intent = new Intent();
        intent.setAction("syvero.intent.action.newFriend.read");
        intent.putExtra("isNew", isNew);
        AppContextUtils.getAppContext().sendBroadcast(intent);
    }

    /**
     * 已经读取了消息，本地数据库记录下
     */
    private void doMarkRead(String msgId) {
        QrCodeMsgItem item = new QrCodeMsgItem();
        item.setMarkTime(System.currentTimeMillis());
        item.setMsgId(msgId);
        item.setMarkRead(1);
        // Replacing on the same key lets a repeated id rewrite its mark time instead of adding a
        // second row.
        CityToonDbService.INSTANCE.getQrCodeMsgItemDao().insertOrReplace(item);
        ToonLog.log_v(TAG, "===标记已读消费消息：" + msgId);
    }

    /**
     * 检查该消息是否已标记已读
     */
    private boolean checkMarkRead(String msgId) {
        // Only the first matching row is checked; an empty result, or a markRead other than 1,
        // counts as not yet handled.
        List<QrCodeMsgItem> list = CityToonDbService.INSTANCE.getQrCodeMsgItemDao()
                .queryBuilder().where(QrCodeMsgItemDao.Properties.MsgId.eq(msgId))
                .build().list();
        if (list != null && list.size() > 0) {
            QrCodeMsgItem item = list.get(0);
            int markRead = item.getMarkRead();
            if (markRead == 1) {
                return true;
            }
        }
        return false;

    }
}
