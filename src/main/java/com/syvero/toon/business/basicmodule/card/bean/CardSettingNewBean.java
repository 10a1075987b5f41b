/*
 * Holds the data shown on a card's settings screen: the card record, its feed id, recommended and
 * registered apps or links, and the trends status. The list builders turn the stored registered
 * entries into display lists that end with a placeholder entry whose app id is -1. The mode
 * getters turn numeric codes on the card record into display text, and they return null when no
 * record is set. The location setters and plain card getters read the record without a null check,
 * so setCardResult must be called before them.
 */
package com.syvero.toon.business.basicmodule.card.bean;

import com.syvero.toon.R;
import com.syvero.toon.business.trends.bean.GetTrendsStatusBean;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppListOutput;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.hybrid.apps.util.AppOrLinkUtils;

import java.util.ArrayList;
import java.util.List;

public class CardSettingNewBean {

    /**
     * 推荐关注的app or Link
     */
    private TNPToonAppListOutput recommend;

    /**
     * 注册的app or Link
     */
    private List<TNPGetListRegisterAppOutput> registAppsOrLinks;

    /**
     * 名片的FeedId
     */
    private String feedId;

    /**
     * 名片数据
     */
    private TNPGetListCardResult cardResult;

    /**
     * 动态设置数据
     */
    private GetTrendsStatusBean dymicStatus;

    /**
     * 设置推荐关注的app
     */
    public void setRecommend(TNPToonAppListOutput recommend) {
        this.recommend = recommend;
    }

    /**
     * 获取链接列表
     */
    public ArrayList<TNPGetListRegisterAppOutput> getLinks(ArrayList<TNPGetListRegisterAppOutput> linkList) {
        // Whatever the caller passes, a new list is built and returned, and a non-empty argument
        // is first emptied, so callers must use the return value.
        if (linkList != null && linkList.size() > 0) {
            linkList.clear();
        }
        if (linkList == null || linkList.isEmpty()) {
            linkList = new ArrayList<>();
        }
        TNPGetListRegisterAppOutput output = new TNPGetListRegisterAppOutput();
        // The -1 id sets this entry apart from registered ones. It is added first and later
        // inserts go to index 0, so it ends up last: two registered links give [link1, link2,
        // placeholder].
        output.setAppId(-1L);
        output.setSfTitle("添加店铺、链接");
        linkList.add(output);
        if (registAppsOrLinks != null) {
            // Only the subset that AppOrLinkUtils returns for the arguments 3 and 2 is shown;
            // getApps passes 3 and 1 over the same stored list.
            List<TNPGetListRegisterAppOutput> registerLink = AppOrLinkUtils.getRegisterAppOrLink(
                    registAppsOrLinks, 3, 2);
            if (registerLink != null) {
                linkList.addAll(0, registerLink);
            }
        }
        return linkList;
    }

    /**
     * 获取应用列表
     */
    public ArrayList getApps(ArrayList appList) {
        // Unlike getLinks, an empty list passed in is reused and a non-empty one is cleared in
        // place; only null is replaced.
        if (appList != null && !appList.isEmpty()) {
            appList.clear();
        }
        if (appList == null) {
            appList = new ArrayList();
        }
        TNPGetListRegisterAppOutput output = new TNPGetListRegisterAppOutput();
        output.setAppId(-1L);
        output.setSfTitle("添加应用");
        appList.add(output);
        if (registAppsOrLinks != null) {
            List<TNPGetListRegisterAppOutput> registerApp = AppOrLinkUtils.getRegisterAppOrLink(registAppsOrLinks, 3, 1);
            if (registerApp != null) {
                appList.addAll(0, registerApp);
            }
        }
        // Each block inserts at index 0, so the order is recommended entries, then registered
        // apps, then the placeholder; one recommended and two registered give four items.
        if (recommend != null && recommend.getList() != null) {
            appList.addAll(0, recommend.getList());
        }
        return appList;
    }

    /**
     * 设置注册过的应用
     */
    public void setRegistAppsOrLinks(List<TNPGetListRegisterAppOutput> registAppsOrLinks) {
        this.registAppsOrLinks = registAppsOrLinks;
    }

    /**
     * 设置名片Id
     */
    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    /**
     * 获取名片Id
     */
    public String getFeedId() {
        return feedId;
    }

    /**
     * 设置名片数据
     */
    public void setCardResult(TNPGetListCardResult cardResult) {
        this.cardResult = cardResult;
    }

    /**
     * 获取位置显示模式
     */
    public String getLocationMode() {
        String location = null;
        if (cardResult != null) {
            // Appending an empty string turns the status into text, so a null status becomes
            // "null" and, like any code outside 0 to 2, matches no case and yields null.
            switch (cardResult.getLbsStatus() + "") {
                case "0":
                    // Code 0 shows the stored location text itself rather than a mode label.
                    location = cardResult.getLocationDetail();
                    break;
                case "1":
                    location = AppContextUtils.getAppContext().getString(R.string.card_setting_lbs_mode_realtime);
                    break;
                case "2":
                    location = AppContextUtils.getAppContext().getString(R.string.card_setting_lbs_mode_hide);
                    break;
            }
        }
        return location;
    }

    /**
     * 获取交换方式
     */
    public String getExchangeMode() {
        String joinMethod = null;
        if (cardResult != null) {
            // Codes 1 and 3 have their own labels; every other code, including a null seen as
            // "null", falls to the application label, so a set card always yields text.
            switch (cardResult.getJoinMethod() + "") {
                case "1":
                    joinMethod = AppContextUtils.getAppContext().getString(
                            R.string.exchange_mode_open);
                    break;
                case "3":
                    joinMethod = AppContextUtils.getAppContext().getString(
                            R.string.exchange_mode_privacy);
                    break;
                default:
                    joinMethod = AppContextUtils.getAppContext().getString(
                            R.string.exchange_mode_application);
                    break;
            }
        }
        return joinMethod;
    }

    /**
     * This and the three setters below write straight into the card record and throw
     * NullPointerException if setCardResult has not supplied one.
     */
    public void setLbsStatus(int lbsStatus) {
        cardResult.setLbsStatus(lbsStatus);
    }

    public void setLocationCoordinate(String locationCoordinate) {
        cardResult.setLocationCoordinate(locationCoordinate);
    }

    public void setLocationDetail(String locationDetail) {
        cardResult.setLocationDetail(locationDetail);
    }

    public void setAdCodes(String adCodes) {
        cardResult.setAdcodes(adCodes);
    }

    public TNPGetListCardResult getCardResult() {
        return cardResult;
    }

    public TNPToonAppListOutput getRecommend() {
        return recommend;
    }

    public List<TNPGetListRegisterAppOutput> getRegistAppsOrLinks() {
        return registAppsOrLinks;
    }

    /**
     * These getters likewise dereference the card record and need it to be set.
     */
    public Integer getJoinMethod() {
        return cardResult.getJoinMethod();
    }

    public Integer getLbsStatus() {
        return cardResult.getLbsStatus();
    }

    public String getLocationDetail() {
        return cardResult.getLocationDetail();
    }

    public String getTitle() {
        return cardResult.getTitle();
    }

    public String getSubtitle() {
        return cardResult.getSubtitle();
    }

    public String getAvatarId() {
        return cardResult.getAvatarId();
    }

    public GetTrendsStatusBean getDymicStatus() {
        return dymicStatus;
    }

    public void setDymicStatus(GetTrendsStatusBean dymicStatus) {
        this.dymicStatus = dymicStatus;
    }
}
