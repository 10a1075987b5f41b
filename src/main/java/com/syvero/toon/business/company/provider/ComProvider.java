/*
 * Implements IComProvider by sending each request to the company service domain through
 * ToonServiceRxWrapper. Every method picks a kind ("GET" or "POST_JSON"), a path and an input, and
 * hands them to one of two helpers. data returns an Observable of the typed answer, while call
 * sends the request and reports to a ToonModelListener. Generic answer types are given as Gson
 * TypeToken types so their element types survive erasure. The Observable and listener overloads of
 * a request share path and kind.
 */
package com.syvero.toon.business.company.provider;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.common.toontnp.TNPCompanyService;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.company.CompanyDataEntity;
import com.syvero.toon.common.toontnp.company.FeedEntity;
import com.syvero.toon.common.toontnp.company.OrgCardEntity;
import com.syvero.toon.common.toontnp.company.OrgGroupEntity;
import com.syvero.toon.common.toontnp.company.OrgGroupMemberOutput;
import com.syvero.toon.common.toontnp.company.OrgTagIconEntity;
import com.syvero.toon.common.toontnp.company.OrgTagInput;
import com.syvero.toon.common.toontnp.company.StaffCardEntity;
import com.syvero.toon.common.toontnp.company.TNPAddOrgCustomerForm;
import com.syvero.toon.common.toontnp.company.TNPComIdListForm;
import com.syvero.toon.common.toontnp.company.TNPCompanyListOutput;
import com.syvero.toon.common.toontnp.company.TNPFeedIdStrInputForm;
import com.syvero.toon.common.toontnp.company.TNPGetOrgByComIdInput;
import com.syvero.toon.common.toontnp.company.TNPUserIdInputForm;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The company service (api.org.example) as other modules reach it.
 */
public class ComProvider implements IComProvider {

    @Override
    public Observable<Object> addOrgCustomerRelation(TNPAddOrgCustomerForm form) {
        // Posts the form as JSON and asks for a plain Object, so the answer is not typed further.
        return data("POST_JSON", "/user/addOrgCustomerRelation", form, Object.class);
    }

    @Override
    public Observable<TNPCompanyListOutput> getCompanyInfoByComIdList_User(TNPComIdListForm form) {
        return data("POST_JSON", "/user/getCompanyInfoByComIdList", form, TNPCompanyListOutput.class);
    }

    @Override
    public Observable<OrgTagIconEntity> getIconUrlByOrgTag(OrgTagInput input) {
        return data("GET", "/user/getIconUrlByOrgTag", input, OrgTagIconEntity.class);
    }

    @Override
    public Observable<OrgCardEntity> getListOrgCard(TNPFeedIdStrInputForm form) {
        // Same path and kind as the listener overload below; only the way the answer is delivered
        // differs.
        return data("GET", "/user/getListOrgCard", form, OrgCardEntity.class);
    }

    @Override
    public void getListOrgCard(TNPFeedIdStrInputForm form, ToonModelListener<OrgCardEntity> listener) {
        call("GET", "/user/getListOrgCard", form, OrgCardEntity.class, listener);
    }

    @Override
    public Observable<StaffCardEntity> getListStaffCard(TNPFeedIdStrInputForm form) {
        return data("GET", "/user/getListStaffCard", form, StaffCardEntity.class);
    }

    @Override
    public void getListStaffCard(TNPFeedIdStrInputForm form, ToonModelListener<StaffCardEntity> listener) {
        call("GET", "/user/getListStaffCard", form, StaffCardEntity.class, listener);
    }

    @Override
    public void getListOrgByComId(TNPGetOrgByComIdInput form, ToonModelListener<List<OrgCardEntity>> listener) {
        // The TypeToken subclass keeps List<OrgCardEntity> as the target type; with List.class
        // alone the element type would be lost and Gson would not build OrgCardEntity items.
        call("GET", "/user/getListOrgByComId", form, new TypeToken<List<OrgCardEntity>>() {
        }.getType(), listener);
    }

    @Override
    public void getListOrgCardByUserId(TNPUserIdInputForm form, ToonModelListener<CompanyDataEntity<FeedEntity>> listener) {
        call("GET", "/user/getListOrgCardByUserId", form, new TypeToken<CompanyDataEntity<FeedEntity>>() {
        }.getType(), listener);
    }

    @Override
    public void getListStaffCardByUserId(TNPUserIdInputForm form, ToonModelListener<CompanyDataEntity<FeedEntity>> listener) {
        call("GET", "/user/getListStaffCardByUserId", form, new TypeToken<CompanyDataEntity<FeedEntity>>() {
        }.getType(), listener);
    }

    @Override
    public Observable<CompanyDataEntity<OrgGroupEntity>> getOrgGroupList() {
        // Takes no arguments: the user id is read from preferences when the call is made.
        return data("GET", "/user/getOrgGroupList", userInput(), new TypeToken<CompanyDataEntity<OrgGroupEntity>>() {
        }.getType());
    }

    @Override
    public Observable<CompanyDataEntity<OrgGroupMemberOutput>> getListGroupContactByUserId() {
        return data("GET", "/user/getListGroupContactByUserId", userInput(),
                new TypeToken<CompanyDataEntity<OrgGroupMemberOutput>>() {
                }.getType());
    }

    @Override
    public Observable<TrendsForFrameBean> getTrendsUrlListForFrame(String visitFeedId, String beVisitFeedId) {
        // The visiting card goes as feedId and the visited one as passiveFeedId.
        Map<String, String> input = new HashMap<>();
        input.put("feedId", visitFeedId);
        input.put("passiveFeedId", beVisitFeedId);
        return data("GET", "/user/getTrendsUrlListForFrame", input, TrendsForFrameBean.class);
    }

    /** Sends INPUT as a JSON POST to the company service's PATH; LISTENER gets the data of TYPE or the error code. */
    public <T> void post(String path, Object input, Type type, ToonModelListener<T> listener) {
        // Same helper as the interface methods with kind POST_JSON, but any path and answer type
        // may be given.
        call("POST_JSON", path, input, type, listener);
    }

    /**
     * Builds the input of the user-wide queries; the id is read at each call, so a change of user
     * is picked up without a new provider.
     */
    private static Map<String, String> userInput() {
        Map<String, String> input = new HashMap<>();
        input.put("userId", SharedPreferencesUtil.getInstance().getUserId());
        return input;
    }

    /**
     * Builds the request for the company service domain and wraps it with
     * ToonServiceRxWrapper.data; unlike call, it does no code check of its own.
     */
    private static <T> Observable<T> data(String kind, String path, Object input, Type type) {
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<T>request(kind, TNPCompanyService.domain,
                path, input, null, type));
    }

    /**
     * A null listener still sends the request; its answer is then dropped.
     */
    private static <T> void call(String kind, String path, Object input, Type type, final ToonModelListener<T> listener) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<T>request(kind, TNPCompanyService.domain,
                path, input, null, type), new ToonCallback<T>() {
            @Override
            public void onSuccess(MetaBean meta, T data) {
                if (listener == null) {
                    return;
                }
                // A delivered answer counts only with meta code 0; any other code, say 7, reaches
                // the listener as onFail(7) and the data is discarded.
                if (meta.getCode() == 0) {
                    listener.onSuccess(meta, data);
                } else {
                    listener.onFail(meta.getCode());
                }
            }

            @Override
            public void onFail(int code) {
                // Failures that come before an answer are passed through with their code.
                if (listener != null) {
                    listener.onFail(code);
                }
            }
        });
    }
}
