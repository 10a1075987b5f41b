/*
 * Static helpers that start a detail or publish screen from the given Activity, with the content
 * id and any other arguments the target reads put on the Intent as extras. Every helper except the
 * first openNewsDetail uses startActivityForResult, so the caller's onActivityResult gets the
 * outcome under the request code it passed.
 */
package com.syvero.toon.business.interact.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.interact.bean.TopicDetailQuestionListOutput;
import com.syvero.toon.business.interact.view.MCRichDetailActivity;
import com.syvero.toon.business.interact.view.PublishAroundActivity;
import com.syvero.toon.business.interact.view.TopicDetailActivity;
import com.syvero.toon.business.interact.view.TopicReplayDetailActivity;

public class InteractAssist {

    /**
     * Starts the screen without a request code, so nothing comes back to the caller. Use the
     * overload below when the caller must refresh after the screen closes.
     */
    public static void openNewsDetail(Activity activity, String contentId) {
        Intent intent = new Intent(activity, MCRichDetailActivity.class);
        intent.putExtra("detail_business_is", 2);// 1-约事、2-新闻
        intent.putExtra("content_id", contentId);
        activity.startActivity(intent);
    }

    public static void openNewsDetail(Activity activity, String contentId, int requestCode) {
        Intent intent = new Intent(activity, MCRichDetailActivity.class);
        intent.putExtra("detail_business_is", 2);// 1-约事、2-新闻
        intent.putExtra("content_id", contentId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Differs from the second openNewsDetail only in the detail_business_is value it passes to the
     * same screen.
     */
    public static void openThingsDetail(Activity activity, String contentId, int requestCode) {
        Intent intent = new Intent(activity, MCRichDetailActivity.class);
        intent.putExtra("detail_business_is", 1);// 1-约事、2-新闻
        intent.putExtra("content_id", contentId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openTopicDetail(Activity activity, String contentId, int requestCode) {
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        intent.putExtra("content_id", contentId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openTopicReplayDetail(Activity activity, String contentId,
                                             TopicDetailQuestionListOutput.QuestionOutput question, int requestCode) {
        Intent intent = new Intent(activity, TopicReplayDetailActivity.class);
        intent.putExtra("content_id", contentId);
        // The question object travels inside the Intent, so its type has to be Serializable or
        // Parcelable for this putExtra call to compile.
        intent.putExtra("question", question);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openAroundPublishActivity(Activity activity, String imageUrl, int from, int requestCode) {
        Intent intent = new Intent(activity, PublishAroundActivity.class);
        intent.putExtra("around_image_url", imageUrl);
        // from is passed through unchanged under image_from, and the receiving screen decides what
        // it means.
        intent.putExtra("image_from", from);
        activity.startActivityForResult(intent, requestCode);
    }
}
