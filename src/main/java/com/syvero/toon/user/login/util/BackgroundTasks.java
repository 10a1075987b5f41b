/*
 * Keeps a fixed table of task names per level and starts a level's tasks on ThreadPool when asked.
 * Every run ends in a report to BackgroundTaskManager, except a successful run of a task in
 * SELF_REPORTING. getTaskLevelByTaskName and getTasksCountByLevel let a caller match reports to a
 * level and count them against the level's size.
 */
package com.syvero.toon.user.login.util;

import com.syvero.toon.common.dao.ToonDB;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.user.login.interfaces.BackgroundTaskObserver;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The login background tasks by level: the user's cards first, then the message center, the
 * contacts and groups, and last the rest. Each task is made by BackgroundTaskFactory and run on the
 * thread pool; a task run by the increment provider reports itself when its sync ends, every
 * other task is reported finished when it returns.
 */
public class BackgroundTasks {

    /**
     * The levels, in the order BackgroundTaskHelper runs them.
     */
    public enum BackgroundTasksLevel {
        FIRST_LEVEL,
        SPECIAL_MSG_CENTER_LEVEL,
        SECOND_LEVEL,
        THIRD_LEVEL
    }

    /**
     * An EnumMap iterates in enum order, so a lookup by name scans the levels from FIRST_LEVEL to
     * THIRD_LEVEL.
     */
    private static final Map<BackgroundTasksLevel, List<String>> TASKS = new EnumMap<>(BackgroundTasksLevel.class);
    /** Tasks whose sync runs on after the task returns; the increment provider reports them. */
    private static final List<String> SELF_REPORTING = Arrays.asList("incrementUpdateCardFeeds",
            "incrementUpdateStaffFeeds", "incrementUpdateContactFeed", "incrementUpdateOrgCardFeeds",
            "getBlackList", "getStaffOrgName", "getMyGroupFeedsByUserId");

    static {
        TASKS.put(BackgroundTasksLevel.FIRST_LEVEL, Arrays.asList("incrementUpdateCardFeeds", "getCardFieldConfig",
                "getAuthCardInfo"));
        TASKS.put(BackgroundTasksLevel.SPECIAL_MSG_CENTER_LEVEL, Collections.singletonList("getMsgCategory"));
        TASKS.put(BackgroundTasksLevel.SECOND_LEVEL, Arrays.asList("incrementUpdateContactFeed",
                "incrementUpdateStaffFeeds", "incrementUpdateOrgCardFeeds", "getMyGroupFeedsByUserId",
                "obtainFeedGroupChatsByUserId", "getMyGroupChatsByFeedIds", "getStaffOrgName", "getBlackList"));
        TASKS.put(BackgroundTasksLevel.THIRD_LEVEL, Arrays.asList("getSocialPropertyInterest",
                "getCardSelfDescription", "removeGroupErrorData", "getCategory"));
    }

    private BackgroundTaskFactory factory;

    /**
     * Opens the logged-in user's database, which the tasks write to.
     */
    public void initDb() {
        ToonDB.create(SharedPreferencesUtil.getInstance().getUserId());
    }

    public void registerBackgroundTaskObserver(BackgroundTaskObserver observer) {
        BackgroundTaskManager.getInstance().registerObserver(observer);
    }

    public void unRegisterBackgroundTaskObserver(BackgroundTaskObserver observer) {
        BackgroundTaskManager.getInstance().unRegisterObserver(observer);
    }

    /**
     * Starts every task of level on the thread pool.
     */
    public void addAndExecuteTasks(BackgroundTasksLevel level) {
        if (factory == null) {
            // The factory is made on first use and kept for later levels. getTask runs on the
            // caller's thread; only the task's run happens on the pool.
            factory = new BackgroundTaskFactory();
        }
        for (final String name : TASKS.get(level)) {
            final Runnable task = factory.getTask(name);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // A name the factory has no task for counts as a failure and is reported false
                    // straight away.
                    boolean ok = task != null;
                    try {
                        if (task != null) {
                            task.run();
                        }
                    } catch (RuntimeException e) {
                        // A RuntimeException is reported as a failure even for a self-reporting
                        // task, so the level still receives a report for it. Other throwables are
                        // not caught here and produce no report.
                        ok = false;
                    }
                    // For example, getBlackList returning normally sends nothing from here, while
                    // getCategory returning normally sends (getCategory, true).
                    if (!ok || !SELF_REPORTING.contains(name)) {
                        BackgroundTaskManager.getInstance().notification(name, ok);
                    }
                }
            });
        }
    }

    public BackgroundTasksLevel getTaskLevelByTaskName(String taskName) {
        // A name listed in more than one level would resolve to the earliest of them; an unknown
        // name gives null.
        for (Map.Entry<BackgroundTasksLevel, List<String>> e : TASKS.entrySet()) {
            if (e.getValue().contains(taskName)) {
                return e.getKey();
            }
        }
        return null;
    }

    public int getTasksCountByLevel(BackgroundTasksLevel level) {
        // With the table as set, the counts are FIRST_LEVEL 3, SPECIAL_MSG_CENTER_LEVEL 1,
        // SECOND_LEVEL 8 and THIRD_LEVEL 4. level must not be null, since get would then return
        // null.
        return TASKS.get(level).size();
    }
}
