/*
 * Wraps each plugin endpoint as a static call on the ToonServiceRxWrapper singleton. Each call
 * passes the method string, the shared domain, the path, the input form, an optional header map
 * and the type to parse the data into. Most endpoints come in two overloads: one returns the
 * paired Observable, the other hands the same request to subscribe with a ToonCallback. Only the
 * company-level endpoints take a caller-supplied header map; every other call passes null. The
 * private params helper builds the small bodies for the feed id and company id requests.
 */
package com.syvero.toon.common.toontnp;

import android.support.v4.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.dto.plugin.TNPGetInputPanelAppOutForm;
import com.syvero.toon.hybrid.apps.bean.AppLibraryBean;
import com.syvero.toon.common.toontnp.plugin.*;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Requests of the plugin (app) service: apps registered on cards, groups and companies, recommendations, toon apps, each at api.plugin.example/user/NAME: GET for the get* requests, a JSON POST
 * for the others. The Rx form gives (meta, data); the callback form answers on the main thread.
 */
public class TNPPluginService {

    /**
     * Host passed to every request below. Changing it moves all of them at once, while each path
     * stays a literal inside its own method.
     */
    public static final String domain = "api.plugin.example";

    /**
     * A GET with the namespace input form; the anonymous TypeToken subclass hands the wrapper
     * TNPGetServiceInfoOutput as the data type.
     */
    public static void getServiceInfoByNamespace(TNPGetServiceInfoInput input, ToonCallback<TNPGetServiceInfoOutput> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getServiceInfoByNamespace", input, null, new TypeToken<TNPGetServiceInfoOutput>() {
        }.getType()), callback);
    }

    /**
     * The element type AppLibraryBean would be erased from a plain List class, which is why the
     * type comes from a TypeToken subclass and not List.class.
     */
    public static void getNewListApp(TNPGetAppInfoInput input, ToonCallback<List<AppLibraryBean>> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getNewListApp", input, null, new TypeToken<List<AppLibraryBean>>() {
        }.getType()), callback);
    }

    /**
     * Only an Rx form exists for this path. It shares its input form with getNewListApp and
     * getRecommendListApp, but parses TNPGetAppInfoOutput items.
     */
    public static Observable<Pair<MetaBean, List<TNPGetAppInfoOutput>>> getListApp(TNPGetAppInfoInput input) {
        return ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getListApp", input, null, new TypeToken<List<TNPGetAppInfoOutput>>() {
        }.getType());
    }

    /**
     * Same input form and element type as getListApp, but a different path and only the callback
     * form.
     */
    public static void getRecommendListApp(TNPGetAppInfoInput input, ToonCallback<List<TNPGetAppInfoOutput>> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getRecommendListApp", input, null, new TypeToken<List<TNPGetAppInfoOutput>>() {
        }.getType()), callback);
    }

    /**
     * Input-panel apps parse into TNPGetInputPanelAppOutForm, a class taken from the dto package
     * and not this plugin package.
     */
    public static void getListInputPanelApp(TNPGetInputPanelAppInput input, ToonCallback<List<TNPGetInputPanelAppOutForm>> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getListInputPanelApp", input, null, new TypeToken<List<TNPGetInputPanelAppOutForm>>() {
        }.getType()), callback);
    }

    /**
     * Returns the icon list as plain strings; this overload sends the given input form.
     */
    public static Observable<Pair<MetaBean, List<String>>> getListIcon(TNPGetListIconInput input) {
        return ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getListIcon", input, null, new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * Same path as the overload above, but passes null where the input form goes and delivers the
     * result through a callback.
     */
    public static void getListIcon(ToonCallback<List<String>> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getListIcon", null, null, new TypeToken<List<String>>() {
        }.getType()), callback);
    }

    /**
     * Sent as a JSON POST with the key input; the data is parsed straight into a String for the
     * callback.
     */
    public static void generateCypherText(TNPSecretKeyInput input, ToonCallback<String> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/generateCypherText", input, null, new TypeToken<String>() {
        }.getType()), callback);
    }

    /**
     * Rx form of app registration. The callback overload below builds the identical request
     * itself, so a change of path or type must be made in both.
     */
    public static Observable<Pair<MetaBean, TNPAddRegisterAppOutput>> addRegisteredApp(TNPRegisterAppInput input) {
        return ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/addRegisteredApp", input, null, new TypeToken<TNPAddRegisterAppOutput>() {
        }.getType());
    }

    /**
     * Passes the request to subscribe, which attaches the callback; it does not go through the Rx
     * overload above.
     */
    public static void addRegisteredApp(TNPRegisterAppInput input, ToonCallback<TNPAddRegisterAppOutput> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/addRegisteredApp", input, null, new TypeToken<TNPAddRegisterAppOutput>() {
        }.getType()), callback);
    }

    /**
     * TypeToken<Object> lets Gson parse whatever data comes back into maps, lists or primitives,
     * matching the callback's Object type.
     */
    public static void updateRegisteredApp(TNPRegisterAppInput input, ToonCallback<Object> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/updateRegisteredApp", input, null, new TypeToken<Object>() {
        }.getType()), callback);
    }

    /**
     * Rx deletion that returns the paired stream with untyped data.
     */
    public static Observable<Pair<MetaBean, Object>> deleteRegisteredApp(TNPDeleteRegisterAppInput input) {
        return ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/deleteRegisteredApp", input, null, new TypeToken<Object>() {
        }.getType());
    }

    /**
     * Callback twin of the deletion above, with its own copy of the path string.
     */
    public static void deleteRegisteredApp(TNPDeleteRegisterAppInput input, ToonCallback<Object> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/deleteRegisteredApp", input, null, new TypeToken<Object>() {
        }.getType()), callback);
    }

    /**
     * Card-level list. The same TNPGetListRegisterAppInput and output list type also serve the
     * group, company-card, org and company lists below; only the path differs.
     */
    public static Observable<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>> getListCardRegisteredApp(TNPGetListRegisterAppInput input) {
        return ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getListCardRegisteredApp", input, null, new TypeToken<List<TNPGetListRegisterAppOutput>>() {
        }.getType());
    }

    /**
     * Callback twin that repeats the Rx form's path literal, so renaming the endpoint means
     * editing both.
     */
    public static void getListCardRegisteredApp(TNPGetListRegisterAppInput input, ToonCallback<List<TNPGetListRegisterAppOutput>> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getListCardRegisteredApp", input, null, new TypeToken<List<TNPGetListRegisterAppOutput>>() {
        }.getType()), callback);
    }

    /**
     * Group-level list, with the same request shape as the card list.
     */
    public static Observable<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>> getListGroupRegisteredApp(TNPGetListRegisterAppInput input) {
        return ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getListGroupRegisteredApp", input, null, new TypeToken<List<TNPGetListRegisterAppOutput>>() {
        }.getType());
    }

    public static void getListGroupRegisteredApp(TNPGetListRegisterAppInput input, ToonCallback<List<TNPGetListRegisterAppOutput>> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getListGroupRegisteredApp", input, null, new TypeToken<List<TNPGetListRegisterAppOutput>>() {
        }.getType()), callback);
    }

    /**
     * Company-card list, sent with no header map, unlike getListCompanyRegisteredApp further down.
     */
    public static Observable<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>> getListCompanyCardRegisteredApp(TNPGetListRegisterAppInput input) {
        return ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getListCompanyCardRegisteredApp", input, null, new TypeToken<List<TNPGetListRegisterAppOutput>>() {
        }.getType());
    }

    public static void getListCompanyCardRegisteredApp(TNPGetListRegisterAppInput input, ToonCallback<List<TNPGetListRegisterAppOutput>> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getListCompanyCardRegisteredApp", input, null, new TypeToken<List<TNPGetListRegisterAppOutput>>() {
        }.getType()), callback);
    }

    /**
     * Organisation list. The add, update and delete calls for organisation apps below reuse
     * TNPRegisterAppInput or TNPDeleteRegisterAppInput.
     */
    public static Observable<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>> getListOrgRegisteredApp(TNPGetListRegisterAppInput input) {
        return ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getListOrgRegisteredApp", input, null, new TypeToken<List<TNPGetListRegisterAppOutput>>() {
        }.getType());
    }

    public static void getListOrgRegisteredApp(TNPGetListRegisterAppInput input, ToonCallback<List<TNPGetListRegisterAppOutput>> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getListOrgRegisteredApp", input, null, new TypeToken<List<TNPGetListRegisterAppOutput>>() {
        }.getType()), callback);
    }

    /**
     * Adds an organisation app with no header map; like addRegisteredApp, it answers with
     * TNPAddRegisterAppOutput.
     */
    public static void addOrgRegisteredApp(TNPRegisterAppInput input, ToonCallback<TNPAddRegisterAppOutput> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/addOrgRegisteredApp", input, null, new TypeToken<TNPAddRegisterAppOutput>() {
        }.getType()), callback);
    }

    /**
     * Untyped result, as for updateRegisteredApp.
     */
    public static void updateOrgRegisteredApp(TNPRegisterAppInput input, ToonCallback<Object> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/updateOrgRegisteredApp", input, null, new TypeToken<Object>() {
        }.getType()), callback);
    }

    /**
     * Deletes through the callback form only; no Rx overload exists for this path.
     */
    public static void deleteOrgRegisteredApp(TNPDeleteRegisterAppInput input, ToonCallback<Object> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/deleteOrgRegisteredApp", input, null, new TypeToken<Object>() {
        }.getType()), callback);
    }

    /**
     * Company endpoints take a header map built by the caller and pass it where the other calls
     * pass null. The callback comes before the header in the parameter list.
     */
    public static void addCompanyRegisteredApp(TNPRegisterAppInput input, ToonCallback<TNPAddRegisterAppOutput> callback, Map<String, String> header) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/addCompanyRegisteredApp", input, header, new TypeToken<TNPAddRegisterAppOutput>() {
        }.getType()), callback);
    }

    /**
     * Same header placement as the add call; the result stays untyped.
     */
    public static void updateCompanyRegisteredApp(TNPRegisterAppInput input, ToonCallback<Object> callback, Map<String, String> header) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/updateCompanyRegisteredApp", input, header, new TypeToken<Object>() {
        }.getType()), callback);
    }

    /**
     * Deletion with the caller's header map and an untyped result.
     */
    public static void deleteCompanyRegisteredApp(TNPDeleteRegisterAppInput input, ToonCallback<Object> callback, Map<String, String> header) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/deleteCompanyRegisteredApp", input, header, new TypeToken<Object>() {
        }.getType()), callback);
    }

    /**
     * Rx company list, where the header map is the second argument, right after the input form.
     */
    public static Observable<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>> getListCompanyRegisteredApp(TNPGetListRegisterAppInput input, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getListCompanyRegisteredApp", input, header, new TypeToken<List<TNPGetListRegisterAppOutput>>() {
        }.getType());
    }

    /**
     * Callback company list, where the header comes last, after the callback, so the two overloads
     * differ in argument order.
     */
    public static void getListCompanyRegisteredApp(TNPGetListRegisterAppInput input, ToonCallback<List<TNPGetListRegisterAppOutput>> callback, Map<String, String> header) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getListCompanyRegisteredApp", input, header, new TypeToken<List<TNPGetListRegisterAppOutput>>() {
        }.getType()), callback);
    }

    /**
     * The staff-level list takes its own TNPListStaffRegisterAppInput form but returns the same
     * TNPGetListRegisterAppOutput items as the other lists.
     */
    public static Observable<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>> getListCompanyStaffRegisteredApp(TNPListStaffRegisterAppInput input) {
        return ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getListCompanyStaffRegisteredApp", input, null, new TypeToken<List<TNPGetListRegisterAppOutput>>() {
        }.getType());
    }

    /**
     * Callback twin of the staff list, sent without a header map.
     */
    public static void getListCompanyStaffRegisteredApp(TNPListStaffRegisterAppInput input, ToonCallback<List<TNPGetListRegisterAppOutput>> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getListCompanyStaffRegisteredApp", input, null, new TypeToken<List<TNPGetListRegisterAppOutput>>() {
        }.getType()), callback);
    }

    /**
     * Grant call with TNPGrantAppOrgGrayInput and the caller's header map; only the callback form
     * exists.
     */
    public static void grantCompanyStaffRegisteredApp(TNPGrantAppOrgGrayInput input, ToonCallback<Object> callback, Map<String, String> header) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/grantCompanyStaffRegisteredApp", input, header, new TypeToken<Object>() {
        }.getType()), callback);
    }

    /**
     * The recommendation calls from here on exist only in Rx form and, apart from the list, parse
     * untyped data.
     */
    public static Observable<Pair<MetaBean, Object>> createRecommend(TNPCreateRecommendInput input) {
        return ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/createRecommend", input, null, new TypeToken<Object>() {
        }.getType());
    }

    /**
     * Shares the untyped result with deleteRecommendById; the two differ only in input form and
     * path.
     */
    public static Observable<Pair<MetaBean, Object>> deleteRecommendByFeedId(TNPRemoveRecommendByFeedIdInput input) {
        return ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/deleteRecommendByFeedId", input, null, new TypeToken<Object>() {
        }.getType());
    }

    public static Observable<Pair<MetaBean, Object>> deleteRecommendById(TNPRemoveRecommendByIdInput input) {
        return ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/deleteRecommendById", input, null, new TypeToken<Object>() {
        }.getType());
    }

    /**
     * The only GET among the recommendation calls; its data parses into one TNPRecommendListOutput
     * object, not a list.
     */
    public static Observable<Pair<MetaBean, TNPRecommendListOutput>> getListRecommend(TNPGetListRecommendInput input) {
        return ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getListRecommend", input, null, new TypeToken<TNPRecommendListOutput>() {
        }.getType());
    }

    public static Observable<Pair<MetaBean, Object>> updateRecommend(TNPUpdateRecommendInput input) {
        return ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/updateRecommend", input, null, new TypeToken<Object>() {
        }.getType());
    }

    /**
     * Sort changes go to their own path with TNPUpdateRecommendSortInput.
     */
    public static Observable<Pair<MetaBean, Object>> updateRecommendSort(TNPUpdateRecommendSortInput input) {
        return ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/updateRecommendSort", input, null, new TypeToken<Object>() {
        }.getType());
    }

    /**
     * The toon-app calls mirror the recommendation ones: a create, two deletes, a GET list and an
     * update, all in Rx form only.
     */
    public static Observable<Pair<MetaBean, Object>> createToonApp(TNPCreateToonAppInput input) {
        return ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/createToonApp", input, null, new TypeToken<Object>() {
        }.getType());
    }

    /**
     * The two removal variants differ only in input form and path, and both parse untyped data.
     */
    public static Observable<Pair<MetaBean, Object>> deleteToonAppByFeedId(TNPRemoveToonAppByFeedIdInput input) {
        return ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/deleteToonAppByFeedId", input, null, new TypeToken<Object>() {
        }.getType());
    }

    public static Observable<Pair<MetaBean, Object>> deleteToonAppById(TNPRemoveToonAppByIdInput input) {
        return ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/deleteToonAppById", input, null, new TypeToken<Object>() {
        }.getType());
    }

    /**
     * The list parses into a single TNPToonAppListOutput wrapper object.
     */
    public static Observable<Pair<MetaBean, TNPToonAppListOutput>> getListToonApp(TNPGetListToonAppInput input) {
        return ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getListToonApp", input, null, new TypeToken<TNPToonAppListOutput>() {
        }.getType());
    }

    /**
     * Untyped update result, as for updateRecommend.
     */
    public static Observable<Pair<MetaBean, Object>> updateToonApp(TNPUpdateToonAppInput input) {
        return ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/updateToonApp", input, null, new TypeToken<Object>() {
        }.getType());
    }

    /** Adds the default apps to the card FEEDID; the data is how many were added. */
    public static Observable<Pair<MetaBean, Integer>> addDefaultApp(String feedId) {
        // Integer.class already is a Type, so a non-generic target needs no TypeToken. The body
        // comes from params; for example, feedId "f1" gives {feedId=f1}.
        return ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/addDefaultApp", params("feedId", feedId), null,
                Integer.class);
    }

    /**
     * Reuses the Rx overload instead of repeating the request, so the path is written only once
     * for both forms.
     */
    public static void addDefaultApp(String feedId, ToonCallback<Integer> callback) {
        ToonServiceRxWrapper.subscribe(addDefaultApp(feedId), callback);
    }

    /** Adds the default apps to the organisation card FEEDID of company COMID (as its administrator). */
    public static Observable<Pair<MetaBean, Object>> addDefaultAppForOrg(String feedId, String comId, Map<String, String> header) {
        // params pairs up its arguments, so ("feedId","f1","comId","c2") gives {feedId=f1,
        // comId=c2}; the header map comes from the caller.
        return ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/addDefaultAppForOrg",
                params("feedId", feedId, "comId", comId), header, Object.class);
    }

    /** Adds the default apps to the staff cards of company COMID (as its administrator). */
    public static Observable<Pair<MetaBean, Integer>> addDefaultAppForStaff(String comId, Map<String, String> header) {
        // Only comId is sent, with the caller's header map; the data parses as one Integer.
        return ToonServiceRxWrapper.getInstance().request("POST_JSON", domain, "/user/addDefaultAppForStaff",
                params("comId", comId), header, Integer.class);
    }

    /**
     * Turns alternating keys and values into a HashMap, so order is not kept and a repeated key
     * keeps its last value.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new java.util.HashMap<>();
        // The test i + 1 < length drops a trailing key that has no value, so ("a","1","b") gives
        // {a=1}; a null value is stored as null.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

}
