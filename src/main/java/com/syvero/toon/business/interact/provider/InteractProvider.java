package com.syvero.toon.business.interact.provider;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.interact.view.MCRichDetailActivity;
import com.syvero.toon.business.interact.view.TopicDetailActivity;
import com.syvero.toon.business.trends.util.BuriedPointUtil;
import com.syvero.toon.common.jump.ToonModuleAnnotation;
import com.syvero.toon.common.jump.ToonParamsAnnotation;
import com.syvero.toon.common.jump.ToonPathAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

@ToonModuleAnnotation(module = "interact")
public class InteractProvider implements IInteractProvider {

    /**
     * News and things both open MCRichDetailActivity; only detail_business_is tells them apart, 2
     * here versus 1 in openThingsDetail.
     */
    private void openNewsDetail(Activity activity, String content_id, String extra) {
        Intent intent = new Intent(activity, MCRichDetailActivity.class);
        intent.putExtra("detail_business_is", 2);
        intent.putExtra("content_id", content_id);
        intent.putExtra("interact_extra", extra);
        activity.startActivity(intent);
    }

    private void openThingsDetail(Activity activity, String content_id, String extra) {
        Intent intent = new Intent(activity, MCRichDetailActivity.class);
        intent.putExtra("detail_business_is", 1);
        intent.putExtra("content_id", content_id);
        intent.putExtra("interact_extra", extra);
        activity.startActivity(intent);
    }

    /**
     * Topic detail has its own screen, so no detail_business_is extra is set.
     */
    private void openTopicDetail(Activity activity, String content_id, String extra) {
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        intent.putExtra("content_id", content_id);
        intent.putExtra("interact_extra", extra);
        activity.startActivity(intent);
    }

    /**
     * Reached through the module path annotations, with content_id taken from the link parameters;
     * unlike the private overload used by handlerInteractProtocol, it sets no interact_extra.
     */
    @Override
    @ToonPathAnnotation(code = 1, path = "/news_detail")
    public void openNewsDetail(Activity activity, @ToonParamsAnnotation(paramsName = "content_id") String content_id) {
        Intent intent = new Intent(activity, MCRichDetailActivity.class);
        intent.putExtra("detail_business_is", 2);
        intent.putExtra("content_id", content_id);
        activity.startActivity(intent);
    }

    @Override
    public void handlerInteractProtocol(String mEventName, String mTitle, Activity activity, String inputToonUrl) {
        // An empty or null link does nothing, not even the analytics call at the end.
        if (!TextUtils.isEmpty(inputToonUrl)) {
            // Shared event payload: whichever branch matches adds its id under information_id,
            // side_thing_id or topic_id.
            JSONObject josn = new JSONObject();
            // 快讯
            if (inputToonUrl.startsWith("toon://interact/news_detail?params=")) {
                String business = inputToonUrl.substring("toon://interact/news_detail?params=".length());

                JSONObject json = null;
                try {
                    json = new JSONObject(business);
                    String content_id = "";
                    String extra = "";
                    // Missing keys leave content_id and extra as empty strings, and the screen is
                    // still opened with them.
                    if (json.has("content_id")) {
                        content_id = json.getString("content_id");
                        josn.put("information_id", content_id);
                    }
                    if (json.has("extra")) {
                        extra = json.getString("extra");
                    }
                    openNewsDetail(activity, content_id, extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // 事物
            if (inputToonUrl.startsWith("toon://interact/things_detail?params=")) {
                String business = inputToonUrl.substring("toon://interact/things_detail?params=".length());

                JSONObject json = null;
                try {
                    json = new JSONObject(business);
                    String content_id = "";
                    String extra = "";
                    if (json.has("content_id")) {
                        content_id = json.getString("content_id");
                        josn.put("side_thing_id", content_id);
                    }
                    if (json.has("extra")) {
                        extra = json.getString("extra");
                    }
                    openThingsDetail(activity, content_id, extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // 主题
            if (inputToonUrl.startsWith("toon://interact/topic_detail?params=")) {
                String business = inputToonUrl.substring("toon://interact/topic_detail?params=".length());

                JSONObject json = null;
                try {
                    json = new JSONObject(business);
                    String content_id = "";
                    String extra = "";
                    if (json.has("content_id")) {
                        content_id = json.getString("content_id");
                        josn.put("topic_id", content_id);
                    }
                    if (json.has("extra")) {
                        extra = json.getString("extra");
                    }
                    openTopicDetail(activity, content_id, extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs for any non-empty link, including one that matched no prefix, in which case the
            // payload is empty.
            BuriedPointUtil.track(mEventName, josn);
        }
    }
}
