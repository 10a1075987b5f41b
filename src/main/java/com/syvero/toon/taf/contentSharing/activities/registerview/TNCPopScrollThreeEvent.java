/*
 * Handles a tap on a third-row pop-up icon. Only the font-size label does work here. It builds the
 * same parameter map as the first-row comment action, but with funcHandle changeFontSize and
 * toonId set to the visiting feed, and sends it to the web page through TNBWebView. A tap on a
 * non-empty list then closes the window through the listener with success true, whichever label it
 * was.
 */
package com.syvero.toon.taf.contentSharing.activities.registerview;

import android.content.Context;

import com.google.gson.Gson;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.mwap.view.TNBWebView;
import com.syvero.toon.taf.contentSharing.model.bean.TNCparamsAuthKeyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 处理第三行图标的点击：拷贝、调整字体、删除
 */
public class TNCPopScrollThreeEvent {
    public static void handleEvent(Context context, TNBWebView tnbWebView, TNCScrollViewAdapter adapter,
                                   TNCFunctionRegisterBean tncFunctionRegisterBean, int position, TNCOnCloseWindowListener listener) {
        List<TNCPopIconBean> list = adapter.getListData();
        if (list != null && list.size() > 0) {
            // A position past the end of the list throws before any branch runs.
            TNCPopIconBean bean = list.get(position);
            // A null label throws here, because equals is called on iconText.
            if (bean.iconText.equals("拷贝")) {

            } else if (bean.iconText.equals("调整字体")) {
                HashMap<String, String> params = new HashMap<>();
                Gson gson = new Gson();

                //authKey
                TNCparamsAuthKeyBean authKeyBean = new TNCparamsAuthKeyBean();
                params.put("authKey", gson.toJson(authKeyBean));
                params.put("toonId", tncFunctionRegisterBean.visitFeedId);

                TNCPopRssInfoBean rssInfoBean = new TNCPopRssInfoBean();
                // Fixed rss entry: mime type plugin.album, a single picture 1.jpg, and empty
                // title, url and rssId.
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
                // The cast assumes the map from FeedUtils holds feedId as a String.
                cardBean.feedId = (String) (FeedUtils.getCardBeanTemp(tnpFeed)).get("feedId");

                params.put("cardInfo", gson.toJson(cardBean));

                //pluginServiceParams
                TNCPopHtmlHandleBean informationBean = new TNCPopHtmlHandleBean();
                informationBean.funcHandle = "changeFontSize";
                informationBean.params = "";
                informationBean.expand = "";
                params.put("pluginServiceParams", gson.toJson(informationBean));

                // Sent with the same first argument as the first-row comment action; only
                // funcHandle and toonId differ.
                tnbWebView.sendParamsToHtml("syvero:native::pluginService", params);
            } else if ("删除".equals(bean.iconText)) {

            }
            // Runs after the branches, so labels that do no work here, and unknown labels, still
            // close the window reporting success.
            listener.closeByStr(true, bean.iconText);
        }
    }

}
