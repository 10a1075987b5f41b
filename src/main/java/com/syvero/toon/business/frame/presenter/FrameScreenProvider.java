package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.syvero.toon.business.frame.bean.FrameOperateBean;
import com.syvero.toon.business.frame.view.FrameOperatorActivity;
import com.syvero.toon.business.frame.view.GroupFrameActivity;
import com.syvero.toon.business.frame.view.MeasureListActivity;
import com.syvero.toon.business.trends.bean.TrendsReportBean;
import com.syvero.toon.common.jump.ToonModuleAnnotation;
import com.syvero.toon.common.jump.ToonParamsAnnotation;
import com.syvero.toon.common.jump.ToonPathAnnotation;
import com.syvero.toon.message.chat.view.ChatReportActivity;

/**
 * Serves the frame's further screens that FrameProvider opens by address: toon://frame/open (the frame of a feed
 * that has no frame fragment, FrameProvider.frameOf: a group's page), toon://frame/operator (the frame's menu),
 * toon://frame/measureList (the card's evaluations) and toon://frame/report (a report of a post).
 */
@ToonModuleAnnotation(module = "frame")
public class FrameScreenProvider {

    @ToonPathAnnotation(path = "/open")
    public void openGroupFrame(Activity activity, @ToonParamsAnnotation(paramsName = "beVisitFeedId") String beVisitFeedId) {
        Intent intent = new Intent(activity, GroupFrameActivity.class);
        intent.putExtra("beVisitFeedId", beVisitFeedId);
        activity.startActivity(intent);
    }

    @ToonPathAnnotation(code = 1, path = "/operator")
    public void openFrameOperator(Activity activity, @ToonParamsAnnotation(paramsName = "bean") String bean,
                                  @ToonParamsAnnotation(paramsName = "requestCode") int requestCode) {
        Intent intent = new Intent(activity, FrameOperatorActivity.class);
        intent.putExtra(FrameOperatorActivity.EXTRA_BEAN, new Gson().fromJson(bean, FrameOperateBean.class));
        activity.startActivityForResult(intent, requestCode);
    }

    @ToonPathAnnotation(code = 2, path = "/measureList")
    public void openMeasureList(Activity activity, @ToonParamsAnnotation(paramsName = "visitFeedId") String visitFeedId,
                                @ToonParamsAnnotation(paramsName = "beVisitFeedId") String beVisitFeedId) {
        Intent intent = new Intent(activity, MeasureListActivity.class);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("beVisitFeedId", beVisitFeedId);
        activity.startActivity(intent);
    }

    /** The report screen of the chats, with the reporter (feedId), the reported card, the type and the post's ids. */
    @ToonPathAnnotation(code = 3, path = "/report")
    public void openReport(Activity activity, @ToonParamsAnnotation(paramsName = "feedId") String feedId,
                           @ToonParamsAnnotation(paramsName = "reportFeedId") String reportFeedId,
                           @ToonParamsAnnotation(paramsName = "type") int type,
                           @ToonParamsAnnotation(paramsName = "report") String report) {
        TrendsReportBean bean = new Gson().fromJson(report, TrendsReportBean.class);
        Intent intent = new Intent(activity, ChatReportActivity.class);
        intent.putExtra("myFeedId", feedId);
        intent.putExtra("talker", reportFeedId);
        intent.putExtra("chatType", type);
        if (bean != null) {
            intent.putExtra("rssId", bean.getRssId());
            intent.putExtra("trendsId", bean.getTrendsId());
        }
        activity.startActivity(intent);
    }
}
