/*
 * Sends analytics events: one method submits an operation log through TNLLogger with a formatted
 * JSON-like message, and the others pass an event name, with or without properties, to
 * SensorsDataUtils.track.
 */
package com.syvero.toon.business.trends.util;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BuriedPointUtil {

    public static void trendsMainFragment(String feedId, String dataId, String appId) {

        String message = "{'moduleId': '21', 'dataId': '%s','appId':'%s'}";
        // dataId and appId are inserted verbatim in place of the two %s markers in a single-quoted
        // JSON-like string.
        message = String.format(message, new Object[]{dataId, appId});
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), feedId, "4", null, null, message, "4");

    }

    public static void track(String event, JSONObject properties) {
        SensorsDataUtils.track(event, properties);
    }


    /**
     * 不带参数事件
     *
     * @param event 事件名称
     */
    public static void track(String event) {
        SensorsDataUtils.track(event);
    }

    /**
     * 查看动态详情页
     */
    public static void trends_OpenLinkDetail(String rss_id) {
        try {
            // Builds a JSON object holding only rss_id and sends it as the MDynamicSee event; if
            // put throws, the stack trace is printed and no event is sent.
            JSONObject json = new JSONObject();
            json.put("rss_id", rss_id);
            track("MDynamicSee", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void track(String event, String properties){
        JSONObject json = null;
        try {
            json = NBSJSONObjectInstrumentation.init(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataUtils.track(event,json);
    }
}
