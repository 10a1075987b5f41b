package com.syvero.toon.business.trends.provider;

import android.app.Activity;
import android.content.Context;

import com.syvero.toon.business.trends.bean.GetTrendsStatusBean;
import com.syvero.toon.business.trends.bean.GetTrendsStatusInput;
import com.syvero.toon.business.trends.bean.PersonTrendsInput;
import com.syvero.toon.business.trends.bean.TrendsContentListBean;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.business.trends.bean.UpdateCardNotRecomendStatusInput;
import com.syvero.toon.business.trends.bean.UpdateCardTrendsStatusBean;
import com.syvero.toon.business.trends.bean.UpdateFeedNotAllowStatusInput;
import com.syvero.toon.business.trends.bean.UpdateGroupNotRecommendStatusInput;

import rx.Observable;

/**
 * Description :趣吧对外方法定义
 */

public interface ITrendsProvider {

    /**
     * Description : 获取个人Trends聚合页列表数据
     */
    Observable<TrendsContentListBean> getTrendsList(PersonTrendsInput input);

    /**
     * @param context     Activity
     * @param visitFeedId 当前名片id
     * @param visitedFeedId touchID
     * @Description 进入Trends聚合页(Context类型)
     */
    void goToPersonalTrendsList(Context context, String visitFeedId, String visitedFeedId);

    /**
     * @param context     Activity
     * @param visitFeedId 当前名片id
     * @param visitedFeedId touchID
     * @param requestCode 请求码
     * @Description 进入Trends聚合页(Activity类型)
     */
    void goToPersonalTrendsList(Activity context, String visitFeedId, String visitedFeedId, int requestCode);


    /**
     * Description: 获取个人Trends关联的url（）
     */
    Observable<TrendsForFrameBean> getTrendsUrlListForFrame(String visitFeedId, String visitedFeedId);

    /**
     * 趣吧详情
     *
     * @param requestCode 请求code
     */
    void openRichDetailActivity(Activity activity, String rssId, String visitFeedId, String shareFeedId, String trendsId, int showType, int anchor, int requestCode);

    /**
     * 趣吧编辑 【注意：当不需要的时候回传null】
     *
     * @param titleJson       标题
     * @param textJson        正文
     * @param imageJson       图片
     * @param mapJson         位置
     * @param voiceJson       声音
     * @param videoJson       视频
     * @param cloudJson       云盘
     * @param locationEnable  显示位置
     * @param spreadEnable    允许推广
     * @param repeiptEnable   回执开关
     * @param requestCode     请求码
     */
    void openRichEditActivity(Activity activity, String titleJson, String textJson, String imageJson, String mapJson, String voiceJson,
                              String videoJson, String cloudJson, boolean locationEnable, boolean spreadEnable, boolean repeiptEnable, int requestCode);

    /**
     * @Description 获取推荐状态
     */
    Observable<GetTrendsStatusBean> getTrendsStatus(GetTrendsStatusInput input);

    /**
     * @Description 屏蔽或恢复某个动态
     */
    Observable<UpdateCardTrendsStatusBean> updateCardNotRecomendStatus(UpdateCardNotRecomendStatusInput input);

    /**
     * @Description 屏蔽或恢复屏蔽某个名片动态
     */
    Observable<UpdateCardTrendsStatusBean> updateFeedNotAllowStatus(UpdateFeedNotAllowStatusInput input);

    /**
     * @Description 屏蔽或恢复某个圈子动态
     */
    Observable<UpdateCardTrendsStatusBean> updateGroupNotRecommendStatus(UpdateGroupNotRecommendStatusInput input);

    /**
     * @Description 进入推荐设置界面
     */
    void openTrendsStatusSetActivity(Context context, String feedId, int type);

    /**
     * 分享到趣吧（外部，H5分享入口）
     *
     * @param linkUrl    , 链接
     * @param iconUrl    , 链接图标
     * @param txtContent , 描述内容
     * @param myFeedId   , 当前选中的名片id
     * @param appId      , 应用 ID
     */
    void openShareToTrendsActivity_h5(Activity activity, String linkUrl, String iconUrl, String txtContent,
                                      String myFeedId, String appId);

    /**
     * 分享到趣吧（内部，章节连载）
     *
     * @param iconUrl    , 分享到链接的 icon
     * @param txtContent , 分享到链接的 描述
     * @param myFeedId   , 当前选中的名片 id
     */
    void openShareToTrendsActivity_rss(Activity activity, String iconUrl, String txtContent, String myFeedId, String shareFeed);

    /**
     * Same as the five-argument overload, but the share screen is started with
     * startActivityForResult, so the caller's onActivityResult receives the result under
     * reqeustCode. The last String is passed to the share screen as "rssId", not as a feed. Like
     * the other rss entry, it does not check its inputs: empty or null values are passed on
     * unchanged. Only the h5 entry refuses an empty link.
     */
    void openShareToTrendsActivity_rss(Activity activity, String iconUrl, String txtContent, String myFeedId, String shareFeed, int reqeustCode);

}
