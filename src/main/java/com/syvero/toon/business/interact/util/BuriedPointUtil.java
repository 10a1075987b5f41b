/*
 * Sends topic-related analytics events. Each public method packs its arguments into a fresh
 * JSONObject under fixed keys and passes it, with a fixed event name, to the private track. track
 * forwards the pair to SensorsDataUtils.track. Errors while building the object are caught and
 * printed, and track catches any Exception from the forwarding call, so these methods do not throw
 * exceptions to their callers.
 */
package com.syvero.toon.business.interact.util;

import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BuriedPointUtil {

    /**
     * Catches Exception broadly so that a failure inside the analytics library stays here instead
     * of reaching the calling screen.
     */
    private static void track(String eventName, JSONObject params) {
        try {
            SensorsDataUtils.track(eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入详情
     */
    public static void topic_OpenDetail(String topic_id, String topic_title) {
        try {
            JSONObject params = new JSONObject();
            params.put("topic_id", topic_id);
            params.put("topic_title", topic_title);
            // Event for entering a topic's detail; the topic id and title are the whole payload.
            track("IHomeTopicListSee", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加问题
     */
    public static void topic_AddQuestion(String topic_id, String topic_title) {
        try {
            JSONObject params = new JSONObject();
            params.put("topic_id", topic_id);
            params.put("topic_title", topic_title);
            track("IHomeTopicProblemAdd", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论
     */
    public static void topic_AddComment(String topic_id, String topic_title, String question_id, String questioner_feed_id, String questioner_nick_name,
                                        String been_comment_id, String reviewer_feed_id, String reviewer_nick_name) {
        // All eight arguments go under keys of the same names; JSONObject.put with a null value
        // removes the key rather than storing null, so missing values simply drop out of the
        // payload.
        try {
            JSONObject params = new JSONObject();
            params.put("topic_id", topic_id);
            params.put("topic_title", topic_title);
            params.put("question_id", question_id);
            params.put("questioner_feed_id", questioner_feed_id);
            params.put("questioner_nick_name", questioner_nick_name);
            params.put("been_comment_id", been_comment_id);
            params.put("reviewer_feed_id", reviewer_feed_id);
            params.put("reviewer_nick_name", reviewer_nick_name);
            track("IHomeTopicComment", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点赞
     */
    public static void topic_DoLike(String topic_id, String topic_title, String question_id, String questioner_feed_id, String questioner_nick_name,
                                    int status) {
        // status 0 is reported as a like (点赞); any other value, e.g. 1 or -1, is reported as
        // cancelling a like (取消点赞).
        String like_type = "点赞";
        if (status != 0) {
            like_type = "取消点赞";
        }
        try {
            JSONObject params = new JSONObject();
            params.put("topic_id", topic_id);
            params.put("topic_title", topic_title);
            params.put("question_id", question_id);
            params.put("questioner_feed_id", questioner_feed_id);
            params.put("questioner_nick_name", questioner_nick_name);
            params.put("like_type", like_type);
            track("IHomeTopicLike", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
