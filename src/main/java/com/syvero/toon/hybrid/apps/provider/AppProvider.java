/*
 * Implements IAppProvider for other modules and, through its module annotation, answers router
 * addresses under addNativeApplication. Screen calls go to a fresh OpenAppAssist or to
 * RouterEngine. Every data call is passed unchanged to the one AppNewModel the provider holds, so
 * threading and error handling are those of the model and the caller. openAddRecommendApp and
 * addRecommendApp form a round trip. The first builds an address whose host and path match this
 * class's module annotation and addRecommendApp's path annotation, whose parameter annotations
 * name feedId and requestCode. That handler then starts AddRecommendAppActivity for result.
 */
package com.syvero.toon.hybrid.apps.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.jump.RouterEngine;
import com.syvero.toon.common.jump.ToonModuleAnnotation;
import com.syvero.toon.common.jump.ToonParamsAnnotation;
import com.syvero.toon.common.jump.ToonPathAnnotation;
import com.syvero.toon.common.jump.UriOpener;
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
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.hybrid.apps.model.AppNewModel;
import com.syvero.toon.hybrid.apps.mutual.OpenAppAssist;
import com.syvero.toon.hybrid.apps.view.AddRecommendAppActivity;

import java.util.List;

import rx.Observable;

/**
 * The app module's provider (IAppProvider): opens apps through OpenAppAssist and hands the app requests to
 * AppNewModel; as the module "addNativeApplication" it serves the app library's add item.
 */
@ToonModuleAnnotation(module = "addNativeApplication")
public class AppProvider implements IAppProvider {

    /**
     * Created with the provider and used by every data call below.
     */
    private final AppNewModel model = new AppNewModel();

    @Override
    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        new OpenAppAssist().openAppDisplay(activity, info);
    }

    @Override
    public void openCommonWeb(Activity activity, String url, String urlParams, String title, String nameSpace,
                              int requestCode) {
        // An empty or null url opens nothing and raises no error.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        OpenAppInfo info = new OpenAppInfo();
        // Appends urlParams with "&" when url already contains a "?", else with "?". Example:
        // "page?a=1" with "b=2" gives "page?a=1&b=2"; "page" with "b=2" gives "page?b=2"; empty
        // urlParams leaves url as it is.
        info.url = TextUtils.isEmpty(urlParams) ? url : url + (url.contains("?") ? "&" : "?") + urlParams;
        info.nameSpace = nameSpace;
        // The title rides in OpenAppInfo's entity field.
        info.entity = title;
        info.requestCode = requestCode;
        // Goes through openAppDisplay, so an address the router knows is opened by its module
        // rather than as a web page; requestCode 0 starts the screen without a result.
        new OpenAppAssist().openAppDisplay(activity, info);
    }

    @Override
    public void enterNewPluginAppLibraryActivity(Activity activity, String feedId, String cardFeedId, String comId,
                                                 String adminAccount, String backTitle, String source,
                                                 int requestCode) {
        // A null group bean opens the card's whole library rather than one group.
        new OpenAppAssist().enterAppLibraryActivity(activity, feedId, cardFeedId, comId, adminAccount, backTitle,
                source, requestCode, null);
    }

    /** Hands the add-recommend address of the app library to the module that registered it. */
    @Override
    public void openAddRecommendApp(Activity activity, String feedId, TNPUpdateToonAppInput input, int requestCode) {
        // The address carries feedId and requestCode, plus appId when input is given.
        UriOpener.UriBuilder builder = new UriOpener.UriBuilder().setHost("addNativeApplication")
                .setPath("/addRecommendApp").append("feedId", feedId).append("requestCode", requestCode);
        if (input != null) {
            builder.append("appId", input.getAppId());
        }
        // Opened through the router like any other addNativeApplication address.
        RouterEngine.getInstance().openUri(activity, builder.build(), true);
    }

    /** toon://addNativeApplication/addRecommendApp?feedId=&requestCode=: the card's recommended apps, one to add to the card. */
    @ToonPathAnnotation(path = "/addRecommendApp")
    public void addRecommendApp(Activity activity, @ToonParamsAnnotation(paramsName = "feedId") String feedId,
                                @ToonParamsAnnotation(paramsName = "requestCode") int requestCode) {
        // Starts for result on the activity the router handed in, so a RESULT_OK from
        // AddRecommendAppActivity comes back to that activity under requestCode.
        activity.startActivityForResult(new Intent(activity, AddRecommendAppActivity.class).putExtra("feedId", feedId), requestCode);
    }

    @Override
    public void generateCypherText(TNPSecretKeyInput input, ToonModelListener<String> modelListener) {
        model.generateCypherText(input, modelListener);
    }

    @Override
    public void deleteApp(TNPDeleteRegisterAppInput input, OrgAdminEntity entity,
                          ToonModelListener<Object> modelListener) {
        // entity is passed through unchanged, and success and failure reach modelListener from the
        // model.
        model.deleteApp(input, entity, modelListener);
    }

    @Override
    public Observable<Object> deleteRecommendByFeedId(TNPRemoveRecommendByFeedIdInput input) {
        // The removal Observables are returned as they are; the caller sets threads and
        // subscribes.
        return model.deleteRecommendByFeedId(input);
    }

    @Override
    public Observable<Object> deleteToonAppByFeedId(TNPRemoveToonAppByFeedIdInput input) {
        return model.deleteToonAppByFeedId(input);
    }

    @Override
    public Observable<Object> deleteToonAppById(TNPRemoveToonAppByIdInput input) {
        return model.deleteToonAppById(input);
    }

    @Override
    public Observable<List<TNPGetListRegisterAppOutput>> getListCompanyStaffRegisteredApp(
            TNPListStaffRegisterAppInput input) {
        // The Observable and listener forms of the staff list map to the model's overloads of the
        // same name.
        return model.getListCompanyStaffRegisteredApp(input);
    }

    @Override
    public void getListCompanyStaffRegisteredApp(TNPListStaffRegisterAppInput input,
                                                 ToonModelListener<List<TNPGetListRegisterAppOutput>> modelListener) {
        model.getListCompanyStaffRegisteredApp(input, modelListener);
    }

    @Override
    public Observable<TNPToonAppListOutput> getListToonApp(TNPGetListToonAppInput input) {
        return model.getListToonApp(input);
    }

    @Override
    public Observable<TNPToonAppListOutput> getListToonApp(Context context, TNPGetListToonAppInput input) {
        // AddRecommendAppActivity uses this Context form, subscribing on Schedulers.io and
        // observing on the main thread.
        return model.getListToonApp(context, input);
    }

    @Override
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, String companyId,
                                                                              int onlyGroup, OrgAdminEntity entity) {
        // Each of the three overloads of the registered list calls the model's method with the
        // same arguments in the same order. Only the last one puts the listener before entity.
        return model.getRegisteredAppList(feedId, companyId, onlyGroup, entity);
    }

    @Override
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(Context context, String feedId,
                                                                              String companyId, int onlyGroup,
                                                                              OrgAdminEntity entity) {
        return model.getRegisteredAppList(context, feedId, companyId, onlyGroup, entity);
    }

    @Override
    public void getRegisteredAppList(String feedId, String companyId, int onlyGroup,
                                     ToonModelListener<List<TNPGetListRegisterAppOutput>> modelListener,
                                     OrgAdminEntity entity) {
        model.getRegisteredAppList(feedId, companyId, onlyGroup, modelListener, entity);
    }
}
