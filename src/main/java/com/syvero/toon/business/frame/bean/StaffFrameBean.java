/*
 * Holds what a staff card frame is drawn from and merges its sources into display values. A
 * presenter sets the visiting and visited feed ids, aspect, entry type, the staff card, the staff
 * feed, the company feed, the registered apps and the recommended apps. Title and avatar prefer
 * the staff card and fall back to the staff feed. Company name, avatar, feed id and introduction
 * come from the company feed, but the company id comes from the staff card. Field values come from
 * getOtherLink, which re-parses the card's field list on every call; getOtherInfo turns every
 * field except phone and mail into CustomFieldBean rows.
 */
package com.syvero.toon.business.frame.bean;

import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.business.frame.utils.FrameUtils;
import com.syvero.toon.common.toontnp.company.StaffCardEntity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppListOutput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a staff card's frame shows: who looks at which staff card, the staff card (StaffCardEntity) with its
 * fields (77 phone, 78 mail, others shown as extra info), its feed, its company's feed, and the apps.
 */
public class StaffFrameBean {

    /**
     * Keys into the map that getOtherLink returns. getOtherInfo leaves out exactly these two keys
     * and keeps every other one.
     */
    public static final int FIELD_PHONE = 77;
    public static final int FIELD_MAIL = 78;

    private String visitFeedId;
    private String beVisitFeedId;
    private int aspect;
    private int enterType;
    private StaffCardEntity staffCardEntity;
    /**
     * Used as the fallback for getTitle and getAvatarId when the staff card, or its own value, is
     * null. It has a setter but no getter.
     */
    private TNPFeed feed;
    /**
     * The only source of the company feed id, name, avatar and introduction (the latter is its
     * subtitle); when it is null, all four getters return null.
     */
    private TNPFeed companyInfo;
    private List<TNPGetListRegisterAppOutput> registApps;
    /**
     * Its list is added after the filtered registered apps in getShowApps, without any url check.
     */
    private TNPToonAppListOutput recommend;

    public String getVisitFeedId() {
        return visitFeedId;
    }

    public void setVisitFeedId(String visitFeedId) {
        this.visitFeedId = visitFeedId;
    }

    public String getBeVisitFeedId() {
        return beVisitFeedId;
    }

    public void setBeVisitFeedId(String beVisitFeedId) {
        this.beVisitFeedId = beVisitFeedId;
    }

    public int getAspect() {
        return aspect;
    }

    public void setAspect(int aspect) {
        this.aspect = aspect;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public StaffCardEntity getStaffCardEntity() {
        return staffCardEntity;
    }

    public void setStaffCardEntity(StaffCardEntity staffCardEntity) {
        this.staffCardEntity = staffCardEntity;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public void setCompanyInfo(TNPFeed companyInfo) {
        this.companyInfo = companyInfo;
    }

    public void setRegistApps(List<TNPGetListRegisterAppOutput> registApps) {
        this.registApps = registApps;
    }

    public void setRecommend(TNPToonAppListOutput recommend) {
        this.recommend = recommend;
    }

    /** The registered apps a visitor of ASPECT may see, then the recommended apps. */
    public List<Object> getShowApps(int aspect) {
        List<Object> apps = new ArrayList<>();
        if (registApps != null) {
            for (TNPGetListRegisterAppOutput app : registApps) {
                // Uses the same url test as for a company: aspect 1 checks AfUrl, any other aspect
                // checks FfUrl, and a null or "" url drops the app. Recommended apps are appended
                // with no test, so 2 kept registered apps plus 3 recommended ones give 5 items,
                // registered apps first.
                String url = aspect == 1 ? app.getAfUrl() : app.getFfUrl();
                if (url != null && !url.isEmpty()) {
                    apps.add(app);
                }
            }
        }
        if (recommend != null && recommend.getList() != null) {
            apps.addAll(recommend.getList());
        }
        return apps;
    }

    public String getTitle() {
        // Only null is tested, so a staff card name of "" is returned as it is and does not fall
        // back to the feed's title.
        if (staffCardEntity != null && staffCardEntity.getName() != null) {
            return staffCardEntity.getName();
        }
        return feed == null ? null : feed.getTitle();
    }

    public String getAvatarId() {
        if (staffCardEntity != null && staffCardEntity.getAvatar() != null) {
            return staffCardEntity.getAvatar();
        }
        return feed == null ? null : feed.getAvatarId();
    }

    public String getBackgroundId() {
        return staffCardEntity == null ? null : staffCardEntity.getBackgroundId();
    }

    public String getCardNumber() {
        return staffCardEntity == null ? null : staffCardEntity.getCardNo();
    }

    public String getDepartment() {
        return staffCardEntity == null ? null : staffCardEntity.getDepartment();
    }

    public int getExchangeMode() {
        // Gives 0 when there is no staff card; getJoinMethod reports this same value.
        return staffCardEntity == null ? 0 : staffCardEntity.getExchangeMode();
    }

    public int getJoinMethod() {
        return getExchangeMode();
    }

    public String getCompanyId() {
        return staffCardEntity == null ? null : staffCardEntity.getComId();
    }

    public String getCompanyFeedId() {
        return companyInfo == null ? null : companyInfo.getFeedId();
    }

    public String getCompanyName() {
        return companyInfo == null ? null : companyInfo.getTitle();
    }

    public String getCompanyAvatar() {
        return companyInfo == null ? null : companyInfo.getAvatarId();
    }

    public String getCompanyIntroduction() {
        return companyInfo == null ? null : companyInfo.getSubtitle();
    }

    /** The staff card's other links and fields, field id to value. */
    public HashMap<Integer, String> getOtherLink() {
        // Passes null to parseFieldList when there is no staff card. The list is parsed again on
        // every call, including each call to getOtherInfo.
        return FrameUtils.parseFieldList(staffCardEntity == null ? null : staffCardEntity.getFieldList());
    }

    /** The staff card's fields other than phone and mail, as name ("field N") and value. */
    public List<CustomFieldBean> getOtherInfo() {
        List<CustomFieldBean> list = new ArrayList<>();
        // The order follows the HashMap's iteration, not the order of the fields on the card. Each
        // name is the key as text; for example, key 80 with value "x" gives a bean named "80".
        // Keys are unboxed before being compared with 77 and 78, so the test is by value.
        for (Map.Entry<Integer, String> e : getOtherLink().entrySet()) {
            if (e.getKey() != FIELD_PHONE && e.getKey() != FIELD_MAIL) {
                list.add(new CustomFieldBean(String.valueOf(e.getKey()), e.getValue()));
            }
        }
        return list;
    }
}
