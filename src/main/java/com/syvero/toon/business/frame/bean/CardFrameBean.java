/*
 * Holds what a personal card's frame needs, filled by setters, and turns it into the values the
 * frame shows. Most getters read the card result and give null when it is not set. The events and
 * apps getters build fresh lists from the event and app outputs, and the coordinate getters parse
 * the card's location coordinate.
 */
package com.syvero.toon.business.frame.bean;

import com.syvero.toon.business.basicmodule.card.bean.CardBasicInfoNewBean;
import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.business.basicmodule.card.configs.CardSocialConfigs;
import com.syvero.toon.business.frame.utils.FrameUtils;
import com.syvero.toon.common.dto.plugin.TNPActivitiesDetail;
import com.syvero.toon.common.dto.plugin.TNPActivitiesOutput;
import com.syvero.toon.common.dto.plugin.TNPAvailableActivitiesOfFeedResult;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppListOutput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What a personal card's frame shows: who looks at whose card, the card's data (the card result), its
 * events, its registered apps and the recommended apps.
 */
public class CardFrameBean {

    private String visitFeedId;
    private String beVisitFeedId;
    /**
     * Stored for callers; getShowApps takes its own aspect argument instead of this field.
     */
    private int aspect;
    private int enterType;
    private String cardType;
    private TNPGetListCardResult cardResult;
    private TNPActivitiesOutput activities;
    private List<TNPGetListRegisterAppOutput> registApp;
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

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public TNPGetListCardResult getCardResult() {
        return cardResult;
    }

    public void setCardResult(TNPGetListCardResult cardResult) {
        this.cardResult = cardResult;
    }

    public void setActivities(TNPActivitiesOutput activities) {
        this.activities = activities;
    }

    /** The card's events, each opening the events page of the card. */
    public List<TNPAvailableActivitiesOfFeedResult> getActivities() {
        // Builds a new list on each call, empty rather than null when there are no events.
        List<TNPAvailableActivitiesOfFeedResult> list = new ArrayList<>();
        if (activities != null && activities.getList() != null) {
            for (TNPActivitiesDetail detail : activities.getList()) {
                TNPAvailableActivitiesOfFeedResult item = new TNPAvailableActivitiesOfFeedResult();
                // Every item gets the app id and url of the whole events output, and only the
                // image comes from each event, so three events give three items that all open one
                // page.
                item.setAppId(getActivitieAppId());
                item.setUrl(getActivitieUrl());
                item.setImage(detail.getImage());
                list.add(item);
            }
        }
        return list;
    }

    public String getActivitieUrl() {
        // The url and app id of the events output, null until setActivities is given one.
        return activities == null ? null : activities.getUrl();
    }

    public String getActivitieAppId() {
        return activities == null ? null : activities.getAppId();
    }

    public void setRegistApp(List<TNPGetListRegisterAppOutput> registApp) {
        this.registApp = registApp;
    }

    public void setRecommend(TNPToonAppListOutput recommend) {
        this.recommend = recommend;
    }

    /**
     * The apps the frame shows to a visitor of ASPECT: the registered apps the visitor may see (a stranger,
     * aspect 1, only those with an address for strangers), then the recommended apps.
     */
    public List<Object> getShowApps(int aspect) {
        // Example: with aspect 1, an app with an empty afUrl but a set ffUrl is left out; with
        // aspect 2 the same app is shown.
        List<Object> apps = new ArrayList<>();
        if (registApp != null) {
            for (TNPGetListRegisterAppOutput app : registApp) {
                // Any aspect other than 1 reads the ffUrl.
                String url = aspect == 1 ? app.getAfUrl() : app.getFfUrl();
                if (url != null && !url.isEmpty()) {
                    apps.add(app);
                }
            }
        }
        // Recommended apps follow all the registered ones without any filter, so the list mixes
        // both output types.
        if (recommend != null && recommend.getList() != null) {
            apps.addAll(recommend.getList());
        }
        return apps;
    }

    public String getTitle() {
        // Each card field getter returns null while no card result is set.
        return cardResult == null ? null : cardResult.getTitle();
    }

    public String getSubtitle() {
        return cardResult == null ? null : cardResult.getSubtitle();
    }

    public String getAvatarId() {
        return cardResult == null ? null : cardResult.getAvatarId();
    }

    public String getBackgroundId() {
        return cardResult == null ? null : cardResult.getBackgroundId();
    }

    public String getSex() {
        // CardSocialConfigs turns the raw sex value into its shown text.
        return cardResult == null ? null : CardSocialConfigs.shown(CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX, cardResult.getSex());
    }

    public String getBirthday() {
        return cardResult == null ? null : cardResult.getBirthday();
    }

    public String getSchool() {
        return cardResult == null ? null : cardResult.getSchool();
    }

    public String getOccupation() {
        return cardResult == null ? null : cardResult.getOccupation();
    }

    public String getInterest() {
        return cardResult == null ? null : cardResult.getInterest();
    }

    public String getIntroduce() {
        return cardResult == null ? null : cardResult.getIntroduce();
    }

    public String getLivePlace() {
        return cardResult == null ? null : cardResult.getLivePlace();
    }

    public String getBirthPlace() {
        return cardResult == null ? null : cardResult.getBirthPlace();
    }

    public String getLocationDetail() {
        return cardResult == null ? null : cardResult.getLocationDetail();
    }

    /** Latitude of the card's place ("longitude,latitude" in its location coordinate), or null. */
    /** Latitude of the place ("longitude,latitude" in its coordinate), 0 when unknown. */
    public double getLatitude() {
        // Takes the second part of the coordinate, e.g. "116.4, 39.9" gives 39.9.
        return number(coordinate(1));
    }

    public double getLongitude() {
        // Takes the first part, e.g. 116.4 for "116.4, 39.9", and 0 when there is no coordinate.
        return number(coordinate(0));
    }

    private static double number(String s) {
        // Null, or text that is not a number such as "", gives 0, so 0 also stands for unknown.
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Integer getJoinMethod() {
        // Null rather than 0 when there is no card result.
        return cardResult == null ? null : cardResult.getJoinMethod();
    }

    /** The card's other links (field id to value: 4 phone, 6 mail). */
    public HashMap<Integer, String> getOtherLink() {
        // With no card result, FrameUtils gets null to parse.
        return FrameUtils.parseFieldList(cardResult == null ? null : cardResult.getFieldList());
    }

    /** The fields the user added to the card (name and value), as the card's editor reads them. */
    public List<CustomFieldBean> getCustomFields() {
        // Null rather than an empty list when there is no card result.
        if (cardResult == null) {
            return null;
        }
        // The card result is loaded into the card editor's bean so that the custom fields are read
        // the same way the editor reads them.
        CardBasicInfoNewBean fields = new CardBasicInfoNewBean();
        fields.setNewCardInfo(cardResult);
        return fields.getCustomFieldList();
    }

    private String coordinate(int index) {
        String c = cardResult == null ? null : cardResult.getLocationCoordinate();
        if (c == null) {
            return null;
        }
        // split drops trailing empty parts, so "116.4," gives one part; index 1 then yields null,
        // which number turns into 0.
        String[] parts = c.split(",");
        return parts.length > index ? parts[index].trim() : null;
    }
}
