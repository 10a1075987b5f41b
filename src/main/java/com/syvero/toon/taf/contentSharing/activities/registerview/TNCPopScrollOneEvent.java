/*
 * Handles a tap on a first-row pop-up icon, choosing the action by the tapped icon's label. The
 * collect and like labels call TNCPopCollectModel or TNCPopLikeTrssModel. When the reply reports
 * success, that branch rewrites the icon's label and image in place and refreshes the adapter,
 * then closes the window through the listener either way. The comment label builds a map of JSON
 * parameters and sends it to the web page through TNBWebView. The forward label starts
 * TNCTransmitActivity for a result. Both close the window first.
 */
package com.syvero.toon.taf.contentSharing.activities.registerview;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.mwap.view.TNBWebView;
import com.syvero.toon.taf.contentSharing.circleOfFriends.activities.TNCTransmitActivity;
import com.syvero.toon.taf.contentSharing.model.bean.TNCparamsAuthKeyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 处理第一行图标的点击：收藏、点赞、评论、转发
 */
public class TNCPopScrollOneEvent {
    /**
     * position indexes the adapter's list. A null or empty list makes the call do nothing, and a
     * position past the end throws.
     */
    public static void handleEvent(Activity context, TNBWebView tnbWebView, TNCScrollViewAdapter adapter,
                                   TNCFunctionRegisterBean tncFunctionRegisterBean, int position,
                                   TNCOnCloseWindowListener listener) {
        List<TNCPopIconBean> list = adapter.getListData();
        if (list != null && list.size() > 0) {
            TNCPopIconBean bean = list.get(position);
            // Calling equals on iconText throws if the label is null. The later branches put the
            // literal first and just fall through on null.
            if (bean.iconText.equals("收藏")) {
                new TNCPopCollectModel().collect(tncFunctionRegisterBean, new TNCPopCollectModel.CollectOnResponseListener() {
                    @Override
                    public void onResponse(boolean isSuccess) {
                        if (isSuccess) {
                            // After this rewrite no branch matches the new label, so tapping the
                            // icon again does nothing.
                            bean.iconText = "已收藏";
                            bean.iconImageId = R.drawable.content_share_detail_collection_already_icon;
                            adapter.notifyDataSetChanged();
                        }
                        // Called on both outcomes; on failure the original label is passed.
                        listener.closeByStr(isSuccess, bean.iconText);
                    }
                });
                // Runs as soon as the request starts, before any reply, so it redraws the list
                // unchanged.
                adapter.notifyDataSetChanged();
            } else if (bean.iconText.equals("点赞")){
                new TNCPopLikeTrssModel().clickLike(context,tncFunctionRegisterBean,new TNCPopLikeTrssModel.LikeOnResponseListener() {
                    @Override
                    public void onResponse(boolean isSuccess) {
                        if (isSuccess){
                            // The new label sends later taps to the "取消" branch, which does no
                            // work.
                            bean.iconText="取消";
                            bean.iconImageId=R.drawable.content_share_detail_zan_pressed_icon;
                            adapter.notifyDataSetChanged();
                        }
                        listener.closeByStr(isSuccess,bean.iconText);
                    }
                });
               adapter.notifyDataSetChanged();
            }else if ("取消".equals(bean.iconText)){

            }else if ("评论".equals(bean.iconText)){
                // The window is closed before the parameters are built, so the listener has
                // already seen success if a step below throws.
                listener.closeByStr(true, bean.iconText);
                HashMap<String, String> params = new HashMap<>();
                Gson gson = new Gson();

                //authKey
                TNCparamsAuthKeyBean authKeyBean = new TNCparamsAuthKeyBean();
                // Serializes a new TNCparamsAuthKeyBean with whatever values its constructor sets.
                params.put("authKey", gson.toJson(authKeyBean));
                // The comment action sends the visited (author) feed as toonId, while the
                // third-row font-size action sends the visiting feed.
                params.put("toonId", tncFunctionRegisterBean.visitedFeedId);    //被访问的feedID

                TNCPopRssInfoBean rssInfoBean = new TNCPopRssInfoBean();
                // The rss entry is fixed: mime type plugin.album, one picture named 1.jpg, and
                // empty title, url and rssId, whatever content was tapped.
                rssInfoBean.mimeType = "plugin.album";
                rssInfoBean.title = "";
                List<String> pictures = new ArrayList<>();
                pictures.add("1.jpg");

                rssInfoBean.picture = pictures;
                rssInfoBean.url = "";
                rssInfoBean.rssId = "";
                params.put("rss", gson.toJson(rssInfoBean));

                //cardInfo
                TNPFeed tnpFeed = FeedProvider.getInstance().getFeedById(tncFunctionRegisterBean.visitFeedId);

                TNCCardBean cardBean = new TNCCardBean();
                // Reads feedId from the map FeedUtils builds for the visiting feed's TNPFeed; the
                // cast assumes that entry is a String.
                cardBean.feedId = (String) (FeedUtils.getCardBeanTemp(tnpFeed)).get("feedId");

                params.put("cardInfo", gson.toJson(cardBean));

                //pluginServiceParams
                TNCPopHtmlHandleBean informationBean = new TNCPopHtmlHandleBean();
                informationBean.funcHandle = "comment";
                informationBean.params = "";
                informationBean.expand = "";
                params.put("pluginServiceParams", gson.toJson(informationBean));

                // Every value in the map is a JSON string except toonId, which is a plain feed id.
                tnbWebView.sendParamsToHtml("syvero:native::pluginService", params);
            }else if ("转发".equals(bean.iconText)){
                // Closed before rssInfo is parsed, so the window is already gone even when the
                // branch returns without starting the activity.
                listener.closeByStr(true, bean.iconText);
                Intent intent = new Intent(context, TNCTransmitActivity.class);
                try {
                    Gson gson = new Gson();
                    // Invalid JSON throws and ends the method. A null or empty rssInfo makes
                    // fromJson return null, and the NullPointerException on rssId is caught the
                    // same way.
                    TNCPopRssInfoBean rssInfoBean = gson.fromJson(tncFunctionRegisterBean.rssInfo,TNCPopRssInfoBean.class);
                    intent.putExtra("rssId", rssInfoBean.rssId);
                }catch (Exception e){
                    return;
                }
                intent.putExtra("feedId", tncFunctionRegisterBean.visitFeedId);
                intent.putExtra("diskeyId", tncFunctionRegisterBean.disKeyId);
                // contentId is sent as the literal text "contentId".
                intent.putExtra("contentId", "contentId");
                intent.putExtra("rssAuthorFeedId", tncFunctionRegisterBean.visitedFeedId);
                // Request code 1002 identifies this launch when the result comes back to the
                // calling activity's onActivityResult.
                context.startActivityForResult(intent, 1002);
            }

        }
    }
}
