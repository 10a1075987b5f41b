/*
 * Maps a task name string to a Runnable that triggers one data refresh on a provider module, so a
 * caller can hold a list of names and turn each into work to run later. The constructor looks up
 * the card, group, increment and notification providers once, and the returned tasks share them; a
 * few tasks instead look up their provider when they run. Building a task does no work itself:
 * each call to getTask returns a fresh Runnable, and nothing reaches a provider until that
 * Runnable's run is called.
 */
package com.syvero.toon.user.login.util;

import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.IIncrementProvider;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.message.chat.provider.IGroupMemberProvider;
import com.syvero.toon.message.notification.provider.INotificationProvider;

public class BackgroundTaskFactory {
    /**
     * Set once in the constructor and never reassigned, so every task built by this factory uses
     * the provider resolved when the factory was created.
     */
    private ICardProvider cardProvider;
    private IGroupProvider groupProvider;
    private IIncrementProvider incrementProvider;
    private INotificationProvider notificationProvider;

    public BackgroundTaskFactory() {
        cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
        groupProvider = PublicProviderUtils.getProvider(IGroupProvider.class);
        incrementProvider = PublicProviderUtils.getProvider(IIncrementProvider.class);
        notificationProvider = PublicProviderUtils.getProvider(INotificationProvider.class);
    }

    /**
     * Returns null both for a null or empty name and for any name not listed below, so callers
     * must check the result. The empty check comes first because switching on a null String throws
     * NullPointerException. Example: getTask("getBlackList") returns a Runnable, while getTask("")
     * and getTask("unknown") both return null.
     */
    public Runnable getTask(String taskName) {
        Runnable runnable = null;
        if (TextUtils.isEmpty(taskName)) {
            return null;
        }
        switch (taskName) {
            case "getSocialPropertyInterest":
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        cardProvider.getSocialInterest();
                    }
                };
                break;
            case "getCardFieldConfig":
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        cardProvider.getListConfigField(null, null);
                    }
                };
                break;
            case "incrementUpdateStaffFeeds":
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The null check happens when the task runs, so a missing increment
                        // provider makes this task a no-op instead of an exception.
                        if (incrementProvider != null) {
                            incrementProvider.incrementUpdateStaffFeeds();
                        }
                    }
                };
                break;
            case "incrementUpdateContactFeed":
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (incrementProvider != null) {
                            incrementProvider.incrementUpdateContactFeed();
                        }
                    }
                };
                break;
            case "getBlackList":
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Looks the provider up again at run time instead of using the cached
                        // incrementProvider field, so it uses whatever provider is registered at
                        // that moment.
                        IIncrementProvider contractBlackList = PublicProviderUtils.getProvider(IIncrementProvider.class);
                        if (contractBlackList != null) {
                            contractBlackList.incrementUpdateFeedRelationList();
                        }
                    }
                };
                break;
            case "obtainFeedGroupChatsByUserId":
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Resolved on each run because the factory caches no group member
                        // provider; without one, the task does nothing.
                        IGroupMemberProvider groupMemberProvider = PublicProviderUtils.getProvider(IGroupMemberProvider.class);
                        if (groupMemberProvider != null) {
                            groupMemberProvider.obtainFeedGroupChatsByUserId(null);
                        }
                    }
                };
                break;
            case "getMyGroupFeedsByUserId":
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The task name and the call differ here: this name triggers the group
                        // feed increment update.
                        if (incrementProvider != null) {
                            incrementProvider.incrementUpdateGroupFeeds();
                        }
                    }
                };
                break;
            case "incrementUpdateCardFeeds":
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (incrementProvider != null) {
                            incrementProvider.incrementUpdateCardFeeds();
                        }
                    }
                };
                break;
            case "getMyGroupChatsByFeedIds":
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        IGroupMemberProvider groupMemberProvider = PublicProviderUtils.getProvider(IGroupMemberProvider.class);
                        if (groupMemberProvider != null) {
                            groupMemberProvider.obtainGroupChatsByFeedIds();
                        }

                    }
                };
                break;
            case "getAuthCardInfo":
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        cardProvider.getAuthCard(false);
                    }
                };
                break;
            case "getCardSelfDescription":
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        cardProvider.getCardSelfIntrolLabel();
                    }
                };
                break;
            case "removeGroupErrorData":
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // This local shadows the groupProvider field, so the removal uses a
                        // freshly looked-up provider, whereas the getCategory task uses the cached
                        // field.
                        IGroupProvider groupProvider = PublicProviderUtils.getProvider(IGroupProvider.class);
                        if (groupProvider != null) {
                            groupProvider.removeGroupErrorData();
                        }
                    }
                };
                break;
            // The only task that uses the notification provider; it requests the app list info.
            case "getMsgCategory":
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (notificationProvider != null) {
                            notificationProvider.getAppListInfo();
                        }
                    }
                };
                break;
            case "getCategory":
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Uses the groupProvider field resolved in the constructor, not a per-run
                        // lookup.
                        groupProvider.obtainGroupClassifyCategory();
                    }
                };
                break;
            case "incrementUpdateOrgCardFeeds":
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (incrementProvider != null) {
                            incrementProvider.incrementUpdateOrgCardFeeds();
                        }
                    }
                };
                break;
            case "getStaffOrgName":
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (incrementProvider != null) {
                            incrementProvider.getOrgNameByStaff();
                        }
                    }
                };
                break;
            default:
                break;
        }
        return runnable;
    }


}
