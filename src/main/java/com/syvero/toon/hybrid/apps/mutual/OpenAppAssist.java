/*
 * Starts the app module's screens. openAppDisplay first offers an app's address to RouterEngine
 * and opens AppDisplayActivity only when that does not end the call. enterAppLibraryActivity
 * starts MyAppLibraryActivity for a card or for one group. The three link methods build an
 * addNativeApplication router address and hand it to openNative. It keeps no state, and
 * AppProvider creates a new one for every call.
 */
package com.syvero.toon.hybrid.apps.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.jump.RouterEngine;
import com.syvero.toon.common.jump.UriOpener;
import com.syvero.toon.common.toontnp.company.OrgAdminEntity;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.hybrid.apps.bean.AppLibraryBean;
import com.syvero.toon.hybrid.apps.view.AppDisplayActivity;
import com.syvero.toon.hybrid.apps.view.MyAppLibraryActivity;
import com.syvero.toon.log.TNLLogger;

/**
 * Opens apps for the app module: an app address the router knows (toon://...) goes to its module, any other
 * opens in AppDisplayActivity; and it opens the app library screen, for a card or for one group of apps.
 */
public class OpenAppAssist {

    /** Opens the app; the result comes back under info.requestCode unless it is 0 or Integer.MIN_VALUE. */
    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        // A null activity or info is ignored silently: the caller gets no screen and no error.
        if (activity == null || info == null) {
            return;
        }
        // When openUri returns zero or more, the call ends here. With a null url, or a negative
        // result, the app opens in AppDisplayActivity instead.
        if (info.url != null && RouterEngine.getInstance().openUri(activity, info.url, true) >= 0) {
            return;
        }
        Intent i = new Intent(activity, AppDisplayActivity.class);
        i.putExtra("openAppInfo", info);
        if (info.useCommonLog) {
            // Logged only when useCommonLog is set, and only on this path; apps the router opened
            // above are not logged here.
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "3", info.nameSpace, null, null, "4");
        }
        // 0 and Integer.MIN_VALUE use a plain start with no result. Any other value, negative ones
        // included, brings a result back to the caller's onActivityResult. Example: requestCode 7
        // starts for result with 7, while 0 does not.
        if (info.requestCode == 0 || info.requestCode == Integer.MIN_VALUE) {
            activity.startActivity(i);
        } else {
            activity.startActivityForResult(i, info.requestCode);
        }
    }

    /** Opens the app library of a card (appBean null) or the apps of one group (appBean). */
    public void enterAppLibraryActivity(Activity activity, String feedId, String cardFeedId, String comId,
                                        String adminAccount, String backTitle, String source, int requestCode,
                                        AppLibraryBean appBean) {
        Intent intent = new Intent(activity, MyAppLibraryActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("cardFeedId", cardFeedId);
        intent.putExtra("comId", comId);
        // adminAccount is stored under "company_name", so the library screen must read it by that
        // key.
        intent.putExtra("company_name", adminAccount);
        intent.putExtra("backTitle", backTitle);
        intent.putExtra("source", source);
        // Null opens a card's full library; a group bean, serialized with its infoList, opens just
        // that group's apps.
        intent.putExtra(CommonConfig.APP_BEAN, appBean);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Adds a link to a card: hands toon://addNativeApplication/newLink to the module that registered it. */
    public void openNewLink(Activity activity, String feedId, OrgAdminEntity entity, String from, int registerType,
                            int requestCode) {
        // Builds an addNativeApplication address with path /newLink that carries feedId, from,
        // registerType and requestCode; the module that registered that path opens the screen.
        openNative(activity, new UriOpener.UriBuilder().setHost("addNativeApplication").setPath("/newLink")
                .append("feedId", feedId).append("from", from).append("registerType", registerType)
                .append("requestCode", requestCode).build());
    }

    /** Manages a multi-link: hands toon://addNativeApplication/linkManage to the module that registered it. */
    public void openLinkManage(Activity activity, String feedId, OrgAdminEntity entity, int registerType,
                               TNPGetListRegisterAppOutput link, int requestCode, String backTitle) {
        // link may be null, in which case appRegisterId is appended as null.
        openNative(activity, new UriOpener.UriBuilder().setHost("addNativeApplication").setPath("/linkManage")
                .append("feedId", feedId).append("registerType", registerType)
                .append("appRegisterId", link == null ? null : link.getAppRegisterId())
                .append("requestCode", requestCode).append("backTitle", backTitle).build());
    }

    /** Edits a single link: hands toon://addNativeApplication/editLink to the module that registered it. */
    public void openEditLink(Activity activity, String feedId, OrgAdminEntity entity, int position, String title,
                             int registerType, boolean isAdd, TNPGetListRegisterAppOutput link) {
        openNative(activity, new UriOpener.UriBuilder().setHost("addNativeApplication").setPath("/editLink")
                .append("feedId", feedId).append("registerType", registerType).append("isAdd", isAdd)
                .append("appRegisterId", link == null ? null : link.getAppRegisterId()).build());
    }

    private void openNative(Activity activity, String uri) {
        // Unlike openAppDisplay, this does not check openUri's return value and has no fallback
        // screen.
        RouterEngine.getInstance().openUri(activity, uri, true);
    }
}
