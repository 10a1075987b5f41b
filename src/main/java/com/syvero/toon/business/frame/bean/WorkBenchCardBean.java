/*
 * One page of the workbench pager. It holds the page's feed plus whichever card data its viewType
 * needs (a card result, a company card or a staff card), and any of these may stay null. The two
 * link getters turn the staff card's or company card's field list into a map from field id to
 * value with FrameUtils.parseFieldList, passing null when that card is not set.
 */
package com.syvero.toon.business.frame.bean;

import com.syvero.toon.business.frame.utils.FrameUtils;

import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.company.OrgCardEntity;
import com.syvero.toon.common.toontnp.company.StaffCardEntity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.HashMap;

/**
 * A workbench page's card: its feed, its kind (viewType), its data (card result, company card, staff card).
 */
public class WorkBenchCardBean {

    private String feedId;
    /**
     * Nothing here ties viewType to which card field is filled, so readers must null-check the
     * field they expect.
     */
    private int viewType;
    private TNPFeed mTNPFeed;
    private TNPGetListCardResult mCardResult;
    private OrgCardEntity tNPOrg;
    private StaffCardEntity tNPStaff;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public TNPFeed getmTNPFeed() {
        return mTNPFeed;
    }

    public void setmTNPFeed(TNPFeed mTNPFeed) {
        this.mTNPFeed = mTNPFeed;
    }

    public TNPGetListCardResult getmCardResult() {
        return mCardResult;
    }

    public void setmCardResult(TNPGetListCardResult mCardResult) {
        this.mCardResult = mCardResult;
    }

    public OrgCardEntity getTNPOrg() {
        return tNPOrg;
    }

    public void setTNPOrg(OrgCardEntity tNPOrg) {
        this.tNPOrg = tNPOrg;
    }

    public StaffCardEntity getTNPStaff() {
        return tNPStaff;
    }

    public void setTNPStaff(StaffCardEntity tNPStaff) {
        this.tNPStaff = tNPStaff;
    }
    /** The staff card's other links (field id to value: 77 phone, 78 mail). */
    public HashMap<Integer, String> getOtherLink() {
        // The list is parsed again on every call, so a caller that reads several fields should
        // keep the returned map instead of calling this repeatedly.
        return FrameUtils.parseFieldList(tNPStaff == null ? null : tNPStaff.getFieldList());
    }

    /** The company card's other links (field id to value: 58 phone, 59 mail). */
    public HashMap<Integer, String> getCompanyOtherLink() {
        return FrameUtils.parseFieldList(tNPOrg == null ? null : tNPOrg.getFieldList());
    }
}
