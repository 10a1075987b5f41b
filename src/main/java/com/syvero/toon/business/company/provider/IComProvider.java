/*
 * Declares the company-service requests that other modules use. ComProvider implements it, and
 * NewStaffMoreInfoPresenter looks it up through PublicProviderUtils and falls back to ComProvider.
 * Several requests come in two forms, an Observable and a ToonModelListener callback, with the
 * same path and input.
 */
package com.syvero.toon.business.company.provider;

import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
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

import java.util.List;

import rx.Observable;

/**
 * The company service (companies, their staff and their groups) as other modules see it.
 */
public interface IComProvider {

    /**
     * Adds a customer relation to a company; the answer is not typed.
     */
    Observable<Object> addOrgCustomerRelation(TNPAddOrgCustomerForm form);

    /**
     * Company details for a list of company ids.
     */
    Observable<TNPCompanyListOutput> getCompanyInfoByComIdList_User(TNPComIdListForm form);

    Observable<OrgTagIconEntity> getIconUrlByOrgTag(OrgTagInput input);

    /**
     * Looks up a company card by a feed-id string such as "o_42".
     */
    Observable<OrgCardEntity> getListOrgCard(TNPFeedIdStrInputForm form);

    /**
     * Listener form: in ComProvider the listener gets onSuccess only on meta code 0, otherwise
     * onFail with that code.
     */
    void getListOrgCard(TNPFeedIdStrInputForm form, ToonModelListener<OrgCardEntity> listener);

    /**
     * Looks up a staff card by a feed-id string.
     */
    Observable<StaffCardEntity> getListStaffCard(TNPFeedIdStrInputForm form);

    void getListStaffCard(TNPFeedIdStrInputForm form, ToonModelListener<StaffCardEntity> listener);

    /**
     * The answer is a list of company cards for one company id.
     */
    void getListOrgByComId(TNPGetOrgByComIdInput form, ToonModelListener<List<OrgCardEntity>> listener);

    /**
     * The company cards of a user, wrapped in CompanyDataEntity.
     */
    void getListOrgCardByUserId(TNPUserIdInputForm form, ToonModelListener<CompanyDataEntity<FeedEntity>> listener);

    /**
     * The staff cards of a user, in the same wrapper.
     */
    void getListStaffCardByUserId(TNPUserIdInputForm form, ToonModelListener<CompanyDataEntity<FeedEntity>> listener);

    /** The groups of the user's companies. */
    Observable<CompanyDataEntity<OrgGroupEntity>> getOrgGroupList();

    /** The members of the groups of the user's companies. */
    Observable<CompanyDataEntity<OrgGroupMemberOutput>> getListGroupContactByUserId();

    /** The latest trends of the company or staff card, for its frame. */
    Observable<TrendsForFrameBean> getTrendsUrlListForFrame(String visitFeedId, String beVisitFeedId);
}
