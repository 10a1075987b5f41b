/*
 * Starts activities in other modules by class name, so this code needs no compile-time link to
 * those classes. Each screen receives its card in the extra feedId. The card screens also get how
 * they were entered in enterType, and group creation gets backTitle instead. A null activity makes
 * every call a no-op. startActivity throws if the named activity is not declared, and nothing here
 * catches that.
 */
package com.syvero.toon.common.disposal.utils.jump;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the company module's card screens (more information of a company or a staff card, the company card's
 * settings) and the chat module's group creation, by class name so that the modules stay apart. Each screen gets
 * the card in the extra "feedId" and how it was entered in "enterType" (the group creation its back button's text in
 * "backTitle").
 */
public class TNAAOpenActivity {

    /**
     * These fully qualified names must match the activities as declared in the manifest, because
     * setClassName resolves them only at run time.
     */
    static final String COMPANY_MORE_INFO = "com.syvero.toon.business.company.view.MCComMoreInfoActivity";
    static final String STAFF_MORE_INFO = "com.syvero.toon.business.company.view.MCStaffMoreInfoActivity";
    static final String COMPANY_SETTING = "com.syvero.toon.business.company.view.MCComSettingActivity";
    static final String CREATE_GROUP_CHAT = "com.syvero.toon.message.chat.view.ChatCreateGroupActivity";

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static final TNAAOpenActivity INSTANCE = new TNAAOpenActivity();

    public static TNAAOpenActivity getInstance() {
        return INSTANCE;
    }

    public void openCompanyCardMoreInfoActivity(Activity activity, String feedId, int enterType) {
        open(activity, COMPANY_MORE_INFO, feedId, enterType);
    }

    public void openStaffMoreInfoActivity(Activity activity, String feedId, int enterType) {
        open(activity, STAFF_MORE_INFO, feedId, enterType);
    }

    public void openCompanyCardSetting(Activity activity, String feedId) {
        // The settings screen takes no entry mode, so it always receives enterType 0.
        open(activity, COMPANY_SETTING, feedId, 0);
    }

    /** Opens the creation of a group chat for the card feedId, its back button reading backTitle. */
    public void enterCreateNewGroupChat(Activity activity, String backTitle, String feedId) {
        // Builds its own Intent rather than calling open, because this screen takes backTitle in
        // place of enterType.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        // setClassName with a Context looks the class up in that context's own package.
        intent.setClassName(activity, CREATE_GROUP_CHAT);
        intent.putExtra("feedId", feedId);
        intent.putExtra("backTitle", backTitle);
        activity.startActivity(intent);
    }

    private static void open(Activity activity, String className, String feedId, int enterType) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, className);
        intent.putExtra("feedId", feedId);
        intent.putExtra("enterType", enterType);
        activity.startActivity(intent);
    }
}
