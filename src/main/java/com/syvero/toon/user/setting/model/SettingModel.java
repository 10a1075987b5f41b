/*
 * Every public method builds a request body and passes it with a path to one of two private post
 * overloads. The body is either a TNP input object or a HashMap whose keys are the server's field
 * names. The overloads send a JSON POST to TNPUserService.domain through ToonServiceRxWrapper and
 * parse the answer into the given Class or generic Type. No schedulers are set and no state is
 * kept, so callers choose the threads.
 */
package com.syvero.toon.user.setting.model;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.toontnp.TNPUserService;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.user.TNPUserAddTrendsCollectionInput;
import com.syvero.toon.common.toontnp.user.TNPUserDeviceInfoInput;
import com.syvero.toon.common.toontnp.user.TNPUserFindCollectionInput;
import com.syvero.toon.common.toontnp.user.TNPUserGetUserIdByMobileOutput;
import com.syvero.toon.common.toontnp.user.TNPUserFindCollectionOutput;
import com.syvero.toon.common.toontnp.user.TNPUserLogoutInput;
import com.syvero.toon.common.toontnp.user.TNPUserNewAddCollectionInput;
import com.syvero.toon.common.toontnp.user.TNPUserNewCollection;
import com.syvero.toon.common.toontnp.user.TNPUserNewGetListCollectionByTypeInput;
import com.syvero.toon.common.toontnp.user.TNPUserNewGetListCollectionByTypeOutput;
import com.syvero.toon.common.toontnp.user.TNPUserNewRemoveCollectionInput;
import com.syvero.toon.common.toontnp.user.TNPUserRemoveCollectionInput;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginOutput;
import com.syvero.toon.common.toontnp.user.TNPUserUpdateCommonSettingInput;
import com.syvero.toon.user.setting.contract.MyCollectionsNewContract;
import com.syvero.toon.user.setting.contract.NewMessageSetContract;
import com.syvero.toon.user.setting.contract.SettingContract;
import com.syvero.toon.user.setting.interfaces.IUserCommonModel;

import com.syvero.toon.bean.TNPUserCommonInfo;
import com.syvero.user.common.tnp.TNPUserCommonPosition;
import com.syvero.user.common.tnp.TNPUserGetListAllSecretQuestionOutput;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Network model of the settings screens, on the user host: logging out, the user's collections
 * (list, find, add, remove, add a trend) and the new-message notification switch. Each call gives
 * the answer's data, or an RxError with the meta's code.
 */
public class SettingModel implements SettingContract.Model, MyCollectionsNewContract.Model,
        NewMessageSetContract.Model, IUserCommonModel {

    /**
     * Paths used by the contract methods; the other calls write their path inline.
     */
    private static final String url_logout = "/user/logout";
    private static final String url_getListCollectionByType = "/user/getListCollectionByType";
    private static final String url_removeCollection = "/user/removeCollection";
    private static final String url_findCollection = "/user/findCollection";
    private static final String url_addCollection = "/user/addCollection";
    private static final String url_addTrendsCollection = "/user/addTrendsCollection";
    private static final String url_updateCommonSetting = "/user/updateCommonSetting";

    @Override
    public Observable<Object> userQuit(TNPUserLogoutInput input) {
        // Object.class because the answer's data is not read; only success or error matters.
        return post(url_logout, input, Object.class);
    }

    @Override
    public Observable<TNPUserNewGetListCollectionByTypeOutput> getMyCollections(TNPUserNewGetListCollectionByTypeInput input) {
        return post(url_getListCollectionByType, input, TNPUserNewGetListCollectionByTypeOutput.class);
    }

    @Override
    public Observable<Object> deleteMyCollection(TNPUserNewRemoveCollectionInput input) {
        // Same path as deleteCollection, but with the new-style remove input.
        return post(url_removeCollection, input, Object.class);
    }

    @Override
    public Observable<TNPUserFindCollectionOutput> findCollection(TNPUserFindCollectionInput input) {
        return post(url_findCollection, input, TNPUserFindCollectionOutput.class);
    }

    @Override
    public Observable<TNPUserNewCollection> addMyCollection(TNPUserNewAddCollectionInput input) {
        return post(url_addCollection, input, TNPUserNewCollection.class);
    }

    /**
     * Collects a trend (by rss id, feed and, for shared trends, trend id).
     */
    public Observable<TNPUserNewCollection> addTrendsCollction(TNPUserAddTrendsCollectionInput input) {
        return post(url_addTrendsCollection, input, TNPUserNewCollection.class);
    }

    @Override
    public Observable<Object> updateNotificationInfoSwitchStatus(TNPUserUpdateCommonSettingInput body) {
        return post(url_updateCommonSetting, body, Object.class);
    }

    /**
     * Changes the login password; the server checks the old one.
     */
    public Observable<Object> changePassword(String oldPassword, String newPassword) {
        Map<String, String> input = new HashMap<>();
        input.put("oldPassword", oldPassword);
        input.put("newPassword", newPassword);
        return post("/user/changePassword", input, Object.class);
    }

    /**
     * Sets one field of the user's account (email, birthday); successSecret proves a recent
     * verification where the screen had one.
     */
    public Observable<Object> updateAccount(String field, String value, String successSecret) {
        Map<String, String> input = new HashMap<>();
        input.put(field, value);
        input.put("successSecret", successSecret);
        return post("/user/updateAccount", input, Object.class);
    }

    /**
     * Sends a verification code to a mobile number; strValue "1" means sent too often, "2" over
     * the day's limit.
     */
    public Observable<TNPUserSendVCodeBeforeLoginOutput> getVCode(TNPUserSendVCodeBeforeLoginInput input) {
        return post("/user/sendVCodeBeforeLogin", input, TNPUserSendVCodeBeforeLoginOutput.class);
    }

    /**
     * Moves the account to a new mobile number, proven by the code sent to it.
     */
    public Observable<Object> changeMobile(String mobile, String teleCode, String verifyCode, String successSecret) {
        Map<String, String> input = new HashMap<>();
        input.put("mobile", mobile);
        input.put("teleCode", teleCode);
        // The key is sent exactly as written, mobileVerfiyCode.
        input.put("mobileVerfiyCode", verifyCode);
        input.put("successSecret", successSecret);
        return post("/user/changeMobile", input, Object.class);
    }

    /**
     * Sends the user's feedback (and a contact, may be empty).
     */
    public Observable<Object> addFeedback(String content, String contact) {
        Map<String, String> input = new HashMap<>();
        input.put("content", content);
        input.put("contact", contact);
        return post("/user/addFeedback", input, Object.class);
    }

    /**
     * Removes a collection by the object collected (the card settings' "uncollect").
     */
    public Observable<Object> deleteCollection(TNPUserRemoveCollectionInput input) {
        return post(url_removeCollection, input, Object.class);
    }

    /**
     * The toon users registered with the given mobile numbers.
     */
    public Observable<List<TNPUserGetUserIdByMobileOutput>> getUserIdByMobile(String userId, List<String> mobiles,
                                                                            String teleCode) {
        // Map<String, Object> because mobiles is a list, which goes into the JSON body as an
        // array.
        Map<String, Object> input = new HashMap<>();
        input.put("userId", userId);
        input.put("mobiles", mobiles);
        input.put("teleCode", teleCode);
        // The anonymous TypeToken subclass keeps the List's element type at runtime, which a plain
        // Class cannot express.
        return post("/user/getUserIdByMobile", input, new TypeToken<List<TNPUserGetUserIdByMobileOutput>>() {
        }.getType());
    }

    @Override
    public Observable<Object> updateDeviceInfo(TNPUserDeviceInfoInput input) {
        return post("/user/updateDeviceInfo", input, Object.class);
    }

    /**
     * The newest version of the app the server knows (version, updateUrl, forceUpdate), or no
     * data when there is none.
     */
    public Observable<Map<String, String>> checkVersion(String currentVersion) {
        Map<String, String> input = new HashMap<>();
        input.put("version", currentVersion);
        // The answer is parsed into a string map, so callers read each field by its name.
        return post("/user/checkVersion", input, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    public Observable<List<TNPUserGetListAllSecretQuestionOutput>> getListAllSecretQuestion() {
        // An empty map sends an empty JSON object as the body.
        return post("/user/getListAllSecretQuestion", new HashMap<String, String>(),
                new TypeToken<List<TNPUserGetListAllSecretQuestionOutput>>() {
                }.getType());
    }

    /**
     * Keeps the user's secret questions with their answers.
     */
    public Observable<Object> setSecretQuestion(List<TNPUserGetListAllSecretQuestionOutput> questions, String birthday) {
        Map<String, Object> input = new HashMap<>();
        input.put("questions", questions);
        input.put("birthday", birthday);
        return post("/user/setSecretQuestion", input, Object.class);
    }

    public Observable<List<TNPUserCommonInfo>> getListCommonInfo() {
        return post("/user/getListCommonInfo", new HashMap<String, String>(),
                new TypeToken<List<TNPUserCommonInfo>>() {
                }.getType());
    }

    /**
     * Adds the common information, or updates it when it has an id.
     */
    public Observable<TNPUserCommonInfo> saveCommonInfo(TNPUserCommonInfo info) {
        return post("/user/saveCommonInfo", info, TNPUserCommonInfo.class);
    }

    public Observable<List<TNPUserCommonPosition>> getListCommonPosition() {
        return post("/user/getListCommonPosition", new HashMap<String, String>(),
                new TypeToken<List<TNPUserCommonPosition>>() {
                }.getType());
    }

    /**
     * Adds the common address, or updates it when it has an id.
     */
    public Observable<TNPUserCommonPosition> saveCommonPosition(TNPUserCommonPosition position) {
        return post("/user/saveCommonPosition", position, TNPUserCommonPosition.class);
    }

    private <T> Observable<T> post(String path, Object input, Class<T> cls) {
        // Turns the Class into a Type with TypeToken.get, so both overloads share one request
        // call.
        return post(path, input, TypeToken.get(cls).getType());
    }

    private <T> Observable<T> post(String path, Object input, Type type) {
        // ToonServiceRxWrapper.data reduces the wrapped answer to its data, so callers never
        // handle the meta themselves.
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance()
                .<T>request("POST_JSON", TNPUserService.domain, path, input, null, type));
    }
}
