/*
 * Combines process-wide mutable flags with fixed item tables for the workbench. The flags are
 * plain static fields with no synchronization, and each keeps its value until some code resets it.
 * The private constructor keeps the class from being instantiated.
 */
package com.syvero.toon.business.frame.config;

import com.syvero.toon.R;

/**
 * Shared state and fixed items of the workbench (the "me" tab).
 */
public class WorkBenchSettingConfig {

    /** The feed id of the workbench page that offers to create a card. */
    public static final String CREATE_CARD = "create_card";

    /** The workbench must reload its pages (a card changed elsewhere). */
    public static boolean ISREFRESH = false;
    /** The checked card was saved to be restored when the workbench shows again. */
    public static boolean IS_HAVE_SAVE = false;
    /** The chosen app data changed and must be shown anew. */
    public static boolean IS_REFRESH_CHOICE_DATA = false;
    /** Where (y, px) the card view's pager starts on screen; 0 until laid out. */
    public static int VIEWHEIGHT = 0;

    /** The personal center's items (their order decides the action, see WorkBenchHomeFragment). */
    public static final String[] WorkBenchPersonalName = {"我的收藏", "我的钱包", "门禁设置", "设置", "实名认证"};
    /**
     * Runs parallel to WorkBenchPersonalName: the icon at index i belongs to the name at index i,
     * so the two arrays must keep the same length (5) and order.
     */
    public static final int[] WorkBenchPersonalIcon = {R.drawable.workbench_personal_collection,
            R.drawable.workbench_personal_wallet, R.drawable.workbench_personal_door, R.drawable.workbench_personal_setting,
            R.drawable.workbench_personal_auth};

    /** The personal center's items of the city edition (see MCWorkBenchHomeFragment). */
    public static final String[] WorkBenchPersonalNameForMC = {"我的收藏", "我的电子证照", "门禁设置", "设置"};
    /**
     * Runs parallel to WorkBenchPersonalNameForMC in the same way, with four entries each.
     */
    public static final int[] WorkBenchPersonalIconForMC = {R.drawable.workbench_personal_collection,
            R.drawable.workbench_personal_auth, R.drawable.workbench_personal_door, R.drawable.workbench_personal_setting};

    private WorkBenchSettingConfig() {
    }
}
