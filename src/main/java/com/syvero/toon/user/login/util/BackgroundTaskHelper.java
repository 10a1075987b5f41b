/*
 * Runs the post-login background loading as a fixed chain of task levels and tells the caller,
 * through BackgroundTaskCallBack, whether the user has a card once enough work is done. execute
 * starts on a ThreadPool thread; for login accesses it queues the first level, while card creation
 * skips straight to the message center level. The inner observer counts finished tasks per level.
 * When a level's count is reached, it sends a refresh broadcast and starts the next level in the
 * order first, message center, second, third. After the third level, the helper unregisters its
 * observer and drops its tasks object, and the callback reaches the caller on the main thread at
 * most once.
 */
package com.syvero.toon.user.login.util;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.dispatch.MsgServiceManager;
import com.syvero.toon.user.login.interfaces.BackgroundTaskObserver;

public class BackgroundTaskHelper {

    /**
     * Only CREATE_CARD takes a different path in execute; the four login values are handled
     * identically.
     */
    public enum Access {
        CREATE_CARD,                //首次建名片
        AUTO_LOGIN,                 //自动登录
        PWD_LOGIN,                  //密码登录
        IDENTIFYING_CODE_LOGIN,     //验证码登录
        SETTING_PWD_LOGIN,          //设置密码后登录
    }

    private BackgroundTasks mBackgroundTasks;
    private BackgroundTaskObserver mOb;
    private BackgroundTaskCallBack callBack;

    /**
     * The observer is registered here, before execute queues any level, so it is already listening
     * when the first tasks are added.
     */
    public BackgroundTaskHelper() {
        MsgServiceManager.getInstance().startBoxService(false);
        mBackgroundTasks = new BackgroundTasks();
        mOb = new BackgroundTaskObserverImp();
        mBackgroundTasks.registerBackgroundTaskObserver(mOb);
    }

    /**
     * Stores callBack in a field shared with finish, then does the rest on a pool thread, so this
     * returns at once and database setup and the card count query stay off the calling thread.
     */
    public void execute(final Access access,BackgroundTaskCallBack callBack) {
        this.callBack = callBack;
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (access == null) {
                    // A null access skips all tasks and reports success with hasCard false.
                    finish(false,true);
                } else {
                    mBackgroundTasks.initDb();
                    switch (access) {
                        case CREATE_CARD:
                            // A newly created card is reported at once as hasCard true, then
                            // loading starts at the message center level, so FIRST_LEVEL never
                            // runs on this path.
                            finish(true,true);
                            mBackgroundTasks.addAndExecuteTasks(BackgroundTasks.BackgroundTasksLevel.SPECIAL_MSG_CENTER_LEVEL);
                            break;
                        case AUTO_LOGIN:
                        case PWD_LOGIN:
                        case IDENTIFYING_CODE_LOGIN:
                        case SETTING_PWD_LOGIN:
                            int count = FeedCardProvider.getInstance().getCardCount
                                    (null, "1");
                            // When cards already exist, the caller is told right away; with zero
                            // cards, the callback waits until all first-level tasks finish and the
                            // count is taken again. Example: a count of 2 reports onSuccess(true)
                            // now, and a count of 0 reports later.
                            if (count > 0) {
                                finish(true,true);
                            }
                            mBackgroundTasks.addAndExecuteTasks(BackgroundTasks.BackgroundTasksLevel.FIRST_LEVEL);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Posts the result to the main thread and clears the callback there. Both posts run on that
     * one thread, so only the first finish reaches the caller and any later post finds callBack
     * null. The 300 ms sleep always runs on the calling thread, whether or not a callback was set.
     */
    private void finish(final boolean hasCard,boolean isSuccess) {
        if (callBack != null) {
            ThreadPool.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        if (isSuccess) {
                            callBack.onSuccess(hasCard);
                        } else {
                            callBack.onFail();
                        }
                        callBack = null;
                    }
                }
            });
        }
        SystemClock.sleep(300);
    }

    private class BackgroundTaskObserverImp implements BackgroundTaskObserver {
        /**
         * Completion counters, one per level. They only grow and are compared for equality with
         * the level's task count, so each level's follow-up runs once, when its last task reports.
         * isSuccess combines first-level results only.
         */
        int firstLevelCount = 0, secondLevelCount = 0, thirdLevelCount = 0, msgCenterLevelCount = 0;
        boolean isSuccess = true;

        @Override
        public void onTaskFinish(String taskName, boolean isSuccess) {
            if (!TextUtils.isEmpty(taskName)) {
                BackgroundTasks.BackgroundTasksLevel taskLevel = mBackgroundTasks.getTaskLevelByTaskName(taskName);
                if (taskLevel != null) {
                    switch (taskLevel) {
                        case FIRST_LEVEL:
                            this.isSuccess &= isSuccess;
                            // Example: with three first-level tasks, the third report makes the
                            // count 3 and triggers finish with a fresh card count. Any failed
                            // first-level task turns that result into onFail, unless the callback
                            // was already used when execute started.
                            if (++firstLevelCount == mBackgroundTasks.getTasksCountByLevel(BackgroundTasks.BackgroundTasksLevel.FIRST_LEVEL)) {
                                ToonLog.log_i(BackgroundTaskHelper.class.getSimpleName(), "一级任务执行完毕");
                                int count = FeedCardProvider.getInstance().getCardCount(null, "1");
                                finish(count > 0,this.isSuccess);
                                ThreadPool.getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppContextUtils.getAppContext().sendBroadcast(new Intent()
                                                .setAction("broadcast_work_bench_refresh"));
                                    }
                                });
                                // Each later level is started only from the completion branch of
                                // the level before it, in the order message center, second, third.
                                mBackgroundTasks.addAndExecuteTasks(BackgroundTasks.BackgroundTasksLevel.SPECIAL_MSG_CENTER_LEVEL);
                            }
                            break;
                        case SECOND_LEVEL:
                            if (++secondLevelCount == mBackgroundTasks.getTasksCountByLevel(BackgroundTasks.BackgroundTasksLevel.SECOND_LEVEL)) {
                                ToonLog.log_i(BackgroundTaskHelper.class.getSimpleName(), "二级任务执行完毕");
                                ThreadPool.getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppContextUtils.getAppContext().sendBroadcast(new Intent()
                                                .setAction("broadcast_contact_refresh"));
                                    }
                                });
                                mBackgroundTasks.addAndExecuteTasks(BackgroundTasks.BackgroundTasksLevel.THIRD_LEVEL);
                            }
                            break;
                        case SPECIAL_MSG_CENTER_LEVEL:
                            if (++msgCenterLevelCount == mBackgroundTasks.getTasksCountByLevel(BackgroundTasks.BackgroundTasksLevel.SPECIAL_MSG_CENTER_LEVEL)) {
                                ThreadPool.getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToonLog.log_i(BackgroundTaskHelper.class.getSimpleName(), "服务启动 ");
                                        //启动消息中心
                                        MsgServiceManager.getInstance().startCenterService();
                                        MsgServiceManager.getInstance().registerActivityListener();
                                        AppContextUtils.getAppContext().sendBroadcast(new Intent()
                                                .setAction("broadcast_notice_refresh"));
                                    }
                                });
                                mBackgroundTasks.addAndExecuteTasks(BackgroundTasks.BackgroundTasksLevel.SECOND_LEVEL);
                            }
                            break;
                        case THIRD_LEVEL:
                            if (++thirdLevelCount == mBackgroundTasks.getTasksCountByLevel(BackgroundTasks.BackgroundTasksLevel.THIRD_LEVEL)) {
                                ToonLog.log_i(BackgroundTaskHelper.class.getSimpleName(), "三级任务执行完毕 ");
                                // The third level is the last in the chain, so nothing is started
                                // after this.
                                clear();
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Failures are logged for every level, but only first-level failures affect the
                // callback result.
                if (!isSuccess) {
                    ToonLog.log_e(BackgroundTaskHelper.class.getSimpleName(), "任务：" + taskName + " 执行失败");
                }
            }
        }
    }

    /**
     * Unregisters the observer and nulls both references, ending the level chain for this helper.
     */
    private void clear() {
        if (mBackgroundTasks != null) {
            mBackgroundTasks.unRegisterBackgroundTaskObserver(mOb);
            mBackgroundTasks = null;
        }
        mOb = null;
    }

    /**
     * onSuccess carries whether a card was found; onFail is called only when a first-level task
     * reported failure.
     */
    public interface BackgroundTaskCallBack {
        void onSuccess(boolean hasCard);

        void onFail();
    }
}
