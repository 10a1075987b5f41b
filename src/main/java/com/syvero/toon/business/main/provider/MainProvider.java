/*
 * Builds intents for MainFunctionActivity and starts them through one start helper, which adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. The tab is passed as the INDEX_PAGE
 * extra. Most entry points add CLEAR_TOP with SINGLE_TOP. That way a running main screen is
 * brought forward and receives the intent in onNewIntent, where it switches tab, rather than a
 * second copy being made.
 */
package com.syvero.toon.business.main.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.syvero.toon.business.main.contract.IMainProvider;
import com.syvero.toon.business.main.view.MainFunctionActivity;

/**
 * The main module's provider: opens the main screen (MainFunctionActivity) on a tab, for the router
 * (Mirror_toon_mainprovider) and for PublicProviderUtils.getProvider(IMainProvider.class).
 */
public class MainProvider implements IMainProvider {

    public void openMainActivity(Context context) {
        // Adds no tab extra and no flags beyond what start adds; the Uri variant below does the
        // same but also sets the data.
        start(context, new Intent(context, MainFunctionActivity.class));
    }

    public void openMainActivity(Context context, Uri uri) {
        Intent intent = new Intent(context, MainFunctionActivity.class);
        intent.setData(uri);
        start(context, intent);
    }

    @Override
    public void openMainActivityFromMenu(Context context, int index) {
        Intent intent = new Intent(context, MainFunctionActivity.class);
        intent.putExtra(MainFunctionActivity.INDEX_PAGE, index);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    @Override
    public void openMainActivity(Context context, int index, String feedId, String cardType) {
        openMainActivity(context, index, feedId, cardType, false);
    }

    public void openMainActivity(Context context, int index, String feedId, String cardType, boolean isClearTask) {
        Intent intent = new Intent(context, MainFunctionActivity.class);
        intent.putExtra(MainFunctionActivity.INDEX_PAGE, index);
        intent.putExtra(MainFunctionActivity.FEED_ID, feedId);
        intent.putExtra(MainFunctionActivity.CARD_TYPE, cardType);
        // When isClearTask is true, the whole task is cleared and a fresh main screen starts,
        // which runs onCreate and its login check. When false, the running screen is reused.
        intent.addFlags(isClearTask ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                : Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    public void openMainActivityForAnim(Context context, Bundle bundle) {
        openMainActivity(context, bundle);
        // overridePendingTransition must follow the start and needs an Activity, so other contexts
        // open without the fade.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public void openMainActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MainFunctionActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    public void switchMainActivityForTab(Context context, int index) {
        // When already inside the main screen, switches tab directly with no intent.
        if (context instanceof MainFunctionActivity) {
            ((MainFunctionActivity) context).switchTab(index);
        } else {
            openMainActivityFromMenu(context, index);
        }
    }

    public void initDB() {
    }

    public boolean isExistMainActivity() {
        // Reads a static flag the activity sets in onCreate and clears in onDestroy.
        return MainFunctionActivity.isExist();
    }

    /**
     * The program has no custom or load-data service of its own: these routes have nothing to start or stop.
     */
    public void initCustomService() {
    }

    public void startLoadDataService(Context context, String executeType) {
    }

    public void stopLoadDataService(Context context) {
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context without NEW_TASK throws, so the flag is
        // added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
