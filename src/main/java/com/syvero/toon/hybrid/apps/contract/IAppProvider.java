/*
 * Sets out what other modules may call on the app module: opening apps, plain web pages, the app
 * library and the add-recommend screen, and reading or deleting the apps and links that cards and
 * companies registered. AppProvider implements it by passing screen calls to OpenAppAssist or the
 * router and every data call to AppNewModel. Data calls come in two forms. The Observable form
 * lets the caller pick threads when it subscribes. The ToonModelListener form calls onSuccess with
 * the data or onFail with a code.
 */
package com.syvero.toon.hybrid.apps.contract;

import android.app.Activity;
import android.content.Context;

import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.company.OrgAdminEntity;
import com.syvero.toon.common.toontnp.plugin.TNPDeleteRegisterAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPGetListToonAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPListStaffRegisterAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPRemoveRecommendByFeedIdInput;
import com.syvero.toon.common.toontnp.plugin.TNPRemoveToonAppByFeedIdInput;
import com.syvero.toon.common.toontnp.plugin.TNPRemoveToonAppByIdInput;
import com.syvero.toon.common.toontnp.plugin.TNPSecretKeyInput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppListOutput;
import com.syvero.toon.common.toontnp.plugin.TNPUpdateToonAppInput;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;

import java.util.List;

import rx.Observable;

/**
 * What other modules may ask of the app module: open an app (H5 or native) and read the apps that cards and
 * companies registered.
 */
public interface IAppProvider {

    /** Opens an app: through the router when it knows the address, else in the app display screen. */
    void openAppDisplay(Activity activity, OpenAppInfo info);

    /** Opens a plain web address (no app behind it) in the app display screen. */
    void openCommonWeb(Activity activity, String url, String urlParams, String title, String nameSpace,
                       int requestCode);

    /** Opens the app library of a card (or of a company, with comId and adminAccount). */
    void enterNewPluginAppLibraryActivity(Activity activity, String feedId, String cardFeedId, String comId,
                                          String adminAccount, String backTitle, String source, int requestCode);

    /** Adds a recommended app to a card, or edits one (input not null). */
    void openAddRecommendApp(Activity activity, String feedId, TNPUpdateToonAppInput input, int requestCode);

    /**
     * Produces cipher text for the given input and hands the resulting String to the listener.
     */
    void generateCypherText(TNPSecretKeyInput input, ToonModelListener<String> modelListener);

    /**
     * Deletes a registered app or link; the OrgAdminEntity is passed on with the request
     * unchanged.
     */
    void deleteApp(TNPDeleteRegisterAppInput input, OrgAdminEntity entity, ToonModelListener<Object> modelListener);

    /**
     * Three removals: a feed's recommendations, a feed's apps, or one app by id; each Observable
     * emits a bare Object.
     */
    Observable<Object> deleteRecommendByFeedId(TNPRemoveRecommendByFeedIdInput input);

    Observable<Object> deleteToonAppByFeedId(TNPRemoveToonAppByFeedIdInput input);

    Observable<Object> deleteToonAppById(TNPRemoveToonAppByIdInput input);

    /**
     * Observable form of the staff list; the overload below reports through a ToonModelListener
     * instead.
     */
    Observable<List<TNPGetListRegisterAppOutput>> getListCompanyStaffRegisteredApp(TNPListStaffRegisterAppInput input);

    void getListCompanyStaffRegisteredApp(TNPListStaffRegisterAppInput input,
                                          ToonModelListener<List<TNPGetListRegisterAppOutput>> modelListener);

    Observable<TNPToonAppListOutput> getListToonApp(TNPGetListToonAppInput input);

    /** As above, falling back to the cached list when there is no network. */
    Observable<TNPToonAppListOutput> getListToonApp(Context context, TNPGetListToonAppInput input);

    /**
     * Lists the apps and links registered for a card or company. Filter the result by register
     * type with AppOrLinkUtils.getRegisterAppOrLink to split apps from links.
     */
    Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, String companyId, int onlyGroup,
                                                                       OrgAdminEntity entity);

    Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(Context context, String feedId,
                                                                       String companyId, int onlyGroup,
                                                                       OrgAdminEntity entity);

    void getRegisteredAppList(String feedId, String companyId, int onlyGroup,
                              ToonModelListener<List<TNPGetListRegisterAppOutput>> modelListener,
                              OrgAdminEntity entity);
}
