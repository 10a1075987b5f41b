/*
 * Holds the state a company frame is drawn from and works out its display values. A presenter sets
 * the visiting and visited feed ids, aspect, entry type, card type, the company card and its
 * registered apps; the getters then read through that card. Every card-based getter checks the
 * card for null and falls back to null, or 0 for numbers, so the frame can be drawn before the
 * card arrives. Field values go through getOtherLink, which runs FrameUtils.parseFieldList on the
 * card's field list on each call. The coordinate getters also split field 63 and parse its parts
 * as doubles.
 */
package com.syvero.toon.business.frame.bean;

import com.syvero.toon.business.frame.utils.FrameUtils;
import com.syvero.toon.common.toontnp.company.OrgCardEntity;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What a company's frame shows: who looks at which company, and the company card (OrgCardEntity) with its
 * fields (58 phone, 59 mail, 60 industry, 61 address, 62 location, 63 coordinate "longitude,latitude") and
 * its registered apps.
 */
public class CompanyFrameBean {

    /**
     * Keys into the map that getOtherLink returns. getIndustry, getAddress, getLocationDetail and
     * coordinate read 60 to 63; 58 and 59 are not read anywhere in this class.
     */
    public static final int FIELD_PHONE = 58;
    public static final int FIELD_MAIL = 59;
    public static final int FIELD_INDUSTRY = 60;
    public static final int FIELD_ADDRESS = 61;
    public static final int FIELD_LOCATION = 62;
    public static final int FIELD_COORDINATE = 63;

    private String visitFeedId;
    private String beVisitFeedId;
    private int aspect;
    private int enterType;
    private String cardType;
    private OrgCardEntity orgCardEntity;
    /**
     * Stays null until setRegistApps is called, and while it is null getShowApps returns an empty
     * list. There is no getter, so outside code sees these apps only after getShowApps has
     * filtered them.
     */
    private List<TNPGetListRegisterAppOutput> registApps;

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

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public OrgCardEntity getOrgCardEntity() {
        return orgCardEntity;
    }

    public void setOrgCardEntity(OrgCardEntity orgCardEntity) {
        this.orgCardEntity = orgCardEntity;
    }

    public void setRegistApps(List<TNPGetListRegisterAppOutput> registApps) {
        this.registApps = registApps;
    }

    /** The registered apps a visitor of ASPECT may see (a stranger, aspect 1, those with an address for strangers). */
    public List<Object> getShowApps(int aspect) {
        List<Object> apps = new ArrayList<>();
        if (registApps != null) {
            for (TNPGetListRegisterAppOutput app : registApps) {
                // Aspect 1 tests the app's AfUrl and any other aspect tests its FfUrl; an app is
                // kept only when that url is non-null and non-empty. For example, with aspect 1 an
                // app whose AfUrl is "" is dropped even if its FfUrl is set. A new list is built
                // on every call, so callers can change it without touching registApps.
                String url = aspect == 1 ? app.getAfUrl() : app.getFfUrl();
                if (url != null && !url.isEmpty()) {
                    apps.add(app);
                }
            }
        }
        return apps;
    }

    public String getAvatarId() {
        return orgCardEntity == null ? null : orgCardEntity.getLogo();
    }

    public String getBackgroundId() {
        return orgCardEntity == null ? null : orgCardEntity.getBackgroundId();
    }

    public String getCardNumber() {
        return orgCardEntity == null ? null : orgCardEntity.getCardNo();
    }

    public String getCompanyId() {
        return orgCardEntity == null ? null : orgCardEntity.getComId();
    }

    public String getCompanyName() {
        return orgCardEntity == null ? null : orgCardEntity.getDisplayName();
    }

    public String getIntroduction() {
        return orgCardEntity == null ? null : orgCardEntity.getIntroduction();
    }

    public String getSummary() {
        return orgCardEntity == null ? null : orgCardEntity.getSummary();
    }

    public int getExchangeMode() {
        // Gives 0 when there is no card. getJoinMethod returns this same value, so the two always
        // agree.
        return orgCardEntity == null ? 0 : orgCardEntity.getExchangeMode();
    }

    public int getJoinMethod() {
        return getExchangeMode();
    }

    /** The company's other links and fields, field id to value. */
    public HashMap<Integer, String> getOtherLink() {
        // Passes null to parseFieldList when there is no card. The parse runs on every call, so
        // each field getter below re-parses the whole field list.
        return FrameUtils.parseFieldList(orgCardEntity == null ? null : orgCardEntity.getFieldList());
    }

    public String getIndustry() {
        return getOtherLink().get(FIELD_INDUSTRY);
    }

    public String getAddress() {
        return getOtherLink().get(FIELD_ADDRESS);
    }

    public String getLocationDetail() {
        return getOtherLink().get(FIELD_LOCATION);
    }

    /** Latitude of the place ("longitude,latitude" in its coordinate), 0 when unknown. */
    public double getLatitude() {
        // For example, field 63 "120.15, 30.28" gives 30.28 here and 120.15 from getLongitude.
        // "120.15" on its own gives 0 here, because part 1 is missing.
        return number(coordinate(1));
    }

    public double getLongitude() {
        return number(coordinate(0));
    }

    private static double number(String s) {
        try {
            // A null part and text that is not a number (NumberFormatException) both read as 0, so
            // a result of 0 cannot be told apart from a real coordinate of 0.
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String coordinate(int index) {
        String c = getOtherLink().get(FIELD_COORDINATE);
        if (c == null) {
            return null;
        }
        // split(",") with no limit drops trailing empty strings, so "120.15," gives one part and
        // index 1 returns null. trim removes the spaces around each part before it is parsed.
        String[] parts = c.split(",");
        return parts.length > index ? parts[index].trim() : null;
    }
}
