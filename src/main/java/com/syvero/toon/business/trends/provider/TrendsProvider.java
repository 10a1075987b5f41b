/*
 * Opens the trends screens and fetches trends data for the module registered as "trends". Data
 * methods create a new model object on every call and return its Observable unchanged. Navigation
 * methods pack their arguments into Intent extras under fixed key names and start an activity.
 * Three routes are declared with numbered paths (3 "/personal", 1 "/detail", 2 "/editor"), and
 * their parameters are bound by the names in the parameter annotations. No state is shared between
 * calls.
 */
package com.syvero.toon.business.trends.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.trends.bean.GetTrendsStatusBean;
import com.syvero.toon.business.trends.bean.GetTrendsStatusInput;
import com.syvero.toon.business.trends.bean.PersonTrendsInput;
import com.syvero.toon.business.trends.bean.TrendsContentListBean;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.business.trends.bean.UpdateCardNotRecomendStatusInput;
import com.syvero.toon.business.trends.bean.UpdateCardTrendsStatusBean;
import com.syvero.toon.business.trends.bean.UpdateFeedNotAllowStatusInput;
import com.syvero.toon.business.trends.bean.UpdateGroupNotRecommendStatusInput;
import com.syvero.toon.business.trends.config.RichEditConfig;
import com.syvero.toon.business.trends.model.PersonalTrendsModel;
import com.syvero.toon.business.trends.model.TrendsStatusSetModel;
import com.syvero.toon.business.trends.mutual.TrendsAssist;
import com.syvero.toon.business.trends.view.LinkBodyActivity;
import com.syvero.toon.business.trends.view.PersonalTrendsActivity;
import com.syvero.toon.business.trends.view.RichEditActivity;
import com.syvero.toon.business.trends.view.ShareToTrendsActivity;
import com.syvero.toon.business.trends.view.TrendsStatusSetActivity;
import com.syvero.toon.common.jump.ToonModuleAnnotation;
import com.syvero.toon.common.jump.ToonParamsAnnotation;
import com.syvero.toon.common.jump.ToonPathAnnotation;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.AppContextUtils;

import rx.Observable;

/**
 * Description :趣吧对外方法接口实现
 */

@ToonModuleAnnotation(module = "trends")
public class TrendsProvider implements ITrendsProvider {
    /**
     * A fresh PersonalTrendsModel is built per call, so nothing is cached between requests;
     * subscribing and choosing threads are left to the caller.
     */
    @Override
    public Observable<TrendsContentListBean> getTrendsList(PersonTrendsInput input) {
        return new PersonalTrendsModel().getTrendsList(input);
    }

    /**
     * Route 3 binds the incoming parameter named feedId to visitFeedId, but the extra key written
     * below is visit_feedId, so route names and extra keys are separate and must be kept apart
     * when renaming.
     */
    @Override
    @ToonPathAnnotation(code = 3, path = "/personal")
    public void goToPersonalTrendsList(Context context, @ToonParamsAnnotation(paramsName = "feedId") String visitFeedId,
                                       @ToonParamsAnnotation(paramsName = "visitedFeedId") String visitedFeedId) {
        Intent intent = new Intent(context, PersonalTrendsActivity.class);
        intent.putExtra("visited_feedId", visitedFeedId);
        intent.putExtra("visit_feedId", visitFeedId);
        // Uses plain startActivity, so no result returns; the Activity overload below is the one
        // to use when the caller needs a result for requestCode.
        context.startActivity(intent);
    }

    @Override
    public void goToPersonalTrendsList(Activity context, String visitFeedId, String visitedFeedId, int requestCode) {
        Intent intent = new Intent(context, PersonalTrendsActivity.class);
        intent.putExtra("visited_feedId", visitedFeedId);
        intent.putExtra("visit_feedId", visitFeedId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public Observable<TrendsForFrameBean> getTrendsUrlListForFrame(String visitFeedId, String visitedFeedId) {
        // Same per-call model creation as getTrendsList, here asking for the URL list tied to the
        // visitor and visited feed pair.
        return new PersonalTrendsModel().getTrendsUrlListForFrame(visitFeedId, visitedFeedId);
    }

    @Override
    @ToonPathAnnotation(code = 1, path = "/detail")
    public void openRichDetailActivity(Activity activity, @ToonParamsAnnotation(paramsName = "rssId") String rssId, @ToonParamsAnnotation(cardType = -1, paramsName = "visitFeedId") String visitFeedId, @ToonParamsAnnotation(cardType = -1, paramsName = "shareFeedId") String shareFeedId, @ToonParamsAnnotation(paramsName = "trendsId") String trendsId, @ToonParamsAnnotation(paramsName = "showType") int showType, @ToonParamsAnnotation(paramsName = "anchor") int anchor, @ToonParamsAnnotation(paramsName = "requestCode") int requestCode) {
        // showType 3 or 4 opens the link body screen, where trendsId must parse as a long: "42"
        // becomes 42L, while null or "abc" throws NumberFormatException, and rssId and anchor are
        // ignored. Every other showType ignores trendsId and shareFeedId.
        if (showType == 3 || showType == 4) {
            //showType 为3、4时打开链接正文页
            openLinkBodyActivity(activity, visitFeedId, Long.parseLong(trendsId), shareFeedId, requestCode);
        } else {
            // Any showType other than 3 or 4, including 0 and unknown values, falls through to the
            // rich detail screen.
            TrendsAssist.openRichDetailActivity(activity, rssId, visitFeedId, anchor, requestCode);
        }
    }

    @Override
    @ToonPathAnnotation(code = 2, path = "/editor")
    public void openRichEditActivity(Activity activity, @ToonParamsAnnotation(paramsName = "title") String title, @ToonParamsAnnotation(paramsName = "text") String text, @ToonParamsAnnotation(paramsName = "image") String image, @ToonParamsAnnotation(paramsName = "map") String map, @ToonParamsAnnotation(paramsName = "voice") String voice, @ToonParamsAnnotation(paramsName = "video") String video, @ToonParamsAnnotation(paramsName = "cloud") String cloud, @ToonParamsAnnotation(paramsName = "locationEnable") boolean locationEnable, @ToonParamsAnnotation(paramsName = "spreadEnable") boolean spreadEnable, @ToonParamsAnnotation(paramsName = "repeiptEnable") boolean repeiptEnable, @ToonParamsAnnotation(paramsName = "requestCode") int requestCode) {

        // Each content part goes into one RichEditConfig sent as a single extra; unused parts are
        // passed as null, so the editor receives null for them rather than an empty string.
        RichEditConfig config = new RichEditConfig();
        config.setTitleJson(title);
        config.setTextJson(text);
        config.setImageJson(image);
        config.setMapJson(map);
        config.setVoiceJson(voice);
        config.setVideoJson(video);
        config.setCloudJson(cloud);
        config.setLocationEnable(locationEnable);
        config.setSpreadEnable(spreadEnable);
        config.setRepeiptEnable(repeiptEnable);
        //入口类型为1
        Intent intent = new Intent(activity, RichEditActivity.class);
        intent.putExtra("edit_config", config);
        intent.putExtra("rich_edit_from", 1);

        // The caller receives the edit result in onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public Observable<GetTrendsStatusBean> getTrendsStatus(GetTrendsStatusInput input) {
        // Status reads and the three update calls each build a new TrendsStatusSetModel and return
        // its Observable as is.
        return new TrendsStatusSetModel().getTrendsStatus(input);
    }

    @Override
    public Observable<UpdateCardTrendsStatusBean> updateCardNotRecomendStatus(UpdateCardNotRecomendStatusInput input) {
        return new TrendsStatusSetModel().updateCardNotRecomendStatus(input);
    }

    @Override
    public Observable<UpdateCardTrendsStatusBean> updateFeedNotAllowStatus(UpdateFeedNotAllowStatusInput input) {
        return new TrendsStatusSetModel().updateFeedNotAllowStatus(input);
    }

    @Override
    public Observable<UpdateCardTrendsStatusBean> updateGroupNotRecommendStatus(UpdateGroupNotRecommendStatusInput input) {
        return new TrendsStatusSetModel().updateGroupNotRecommendStatus(input);
    }

    @Override
    public void openTrendsStatusSetActivity(Context context, String feedId, int type) {
        // The type argument is passed as trends_status_set_type; it is not range-checked here.
        Intent intent = new Intent(context, TrendsStatusSetActivity.class);
        intent.putExtra("trends_status_set_type", type);
        intent.putExtra("feedId", feedId);
        context.startActivity(intent);
    }

    /**
     * @param activity
     * @param linkUrl    链接
     * @param iconUrl    图标
     * @param txtContent 描述内容
     * @param myFeedId   当前选中的名片 id
     * @Description 跳转到分享到趣吧
     */
    @Override
    public void openShareToTrendsActivity_h5(Activity activity, String linkUrl,
                                             String iconUrl, String txtContent, String myFeedId, String appId) {
        // A null or empty linkUrl stops the share and shows a toast through the application
        // context instead of the activity. No other argument is checked, so a null icon, text or
        // appId becomes a null extra.
        if (TextUtils.isEmpty(linkUrl)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), "参数错误，无法分享");
        } else {
            Intent intent = new Intent(activity, ShareToTrendsActivity.class);
            intent.putExtra("linkUrl", linkUrl);
            intent.putExtra("iconUrl", iconUrl);
            intent.putExtra("textContent", txtContent);
            intent.putExtra("feedId", myFeedId);
            // from_trends is false only on this H5 path and true on both rss paths; it tells the
            // share screen whether to expect linkUrl and appId or rssId.
            intent.putExtra("from_trends", false);
            intent.putExtra("appId", appId);
            activity.startActivity(intent);
        }
    }

    /**
     * @param txtContent 章节标题
     * @param myFeedId   当前选中的身份 id
     * @Description 分享到趣吧(内部)
     */
    @Override
    public void openShareToTrendsActivity_rss(Activity activity, String iconUrl, String txtContent,
                                              String myFeedId, String rssId) {
        // The last parameter is declared as shareFeed in the interface and is stored under the
        // extra key rssId.
        Intent intent = new Intent(activity, ShareToTrendsActivity.class);
        intent.putExtra("iconUrl", iconUrl);
        intent.putExtra("textContent", txtContent);
        intent.putExtra("feedId", myFeedId);
        intent.putExtra("rssId", rssId);
        intent.putExtra("from_trends", true);
        activity.startActivity(intent);
    }

    @Override
    public void openShareToTrendsActivity_rss(Activity activity, String iconUrl, String txtContent,
                                              String myFeedId, String rssId, int reqeustCode) {
        // Builds the same extras as the overload above and differs only in starting for a result
        // with reqeustCode.
        Intent intent = new Intent(activity, ShareToTrendsActivity.class);
        intent.putExtra("iconUrl", iconUrl);
        intent.putExtra("textContent", txtContent);
        intent.putExtra("feedId", myFeedId);
        intent.putExtra("rssId", rssId);
        intent.putExtra("from_trends", true);
        activity.startActivityForResult(intent, reqeustCode);
    }

    //-------------------------------------本地方法--------------------------------------

    private static void openLinkBodyActivity(Activity activity, String myFeedId, long trendsId,
                                             TNPFeed shareFeed, String shareFeedId, int type, int requestCode) {
        // Core builder: exactly one of shareFeed and shareFeedId is supplied by the public
        // overloads, with the other passed as null, and type is sent as linkbody_type. The screen
        // is always started for a result.
        Intent intent = new Intent(activity, LinkBodyActivity.class);
        intent.putExtra("feedId", myFeedId);
        intent.putExtra("trendsId", trendsId);
        intent.putExtra("feed", shareFeed);
        intent.putExtra("shareFeedId", shareFeedId);
        intent.putExtra("linkbody_type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Overload for callers holding a TNPFeed object; shareFeedId is sent as null and the caller's
     * type is kept.
     */
    public static void openLinkBodyActivity(Activity activity, String myFeedId, long trendsId, TNPFeed shareFeed,
                                            int type, int requestCode) {
        openLinkBodyActivity(activity, myFeedId, trendsId, shareFeed, null, type, requestCode);
    }

    public static void openLinkBodyActivity(Activity activity, String myFeedId, long trendsId, String shareFeedId,
                                            int requestCode) {
        // Overload used by openRichDetailActivity; it sends a null feed and type 0. For example,
        // showType 4 with trendsId "7" gives trendsId 7L, linkbody_type 0 and the given
        // shareFeedId.
        openLinkBodyActivity(activity, myFeedId, trendsId, null, shareFeedId, 0, requestCode);
    }

}
