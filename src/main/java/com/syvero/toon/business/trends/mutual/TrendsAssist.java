/*
 * Static helpers that open the trends screens: each builds an Intent for one target activity,
 * packs the caller's arguments into extras under fixed string keys, and starts it from the given
 * activity. Most pass a request code to startActivityForResult, so the outcome comes back to the
 * caller's onActivityResult. The three-argument comment helper and both video-player helpers use
 * plain startActivity instead. The extra keys are the contract with the target activities, so a
 * renamed key must be changed on both sides.
 */
package com.syvero.toon.business.trends.mutual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvero.toon.R;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.business.myfocusandshare.view.AddCommentActivity;
import com.syvero.toon.business.trends.bean.RichEditCountLimit;
import com.syvero.toon.business.trends.config.RichEditConfig;
import com.syvero.toon.business.trends.view.RichAddLinkActivity;
import com.syvero.toon.business.trends.view.RichAuthorizeActivity;
import com.syvero.toon.business.trends.view.RichDetailActivity;
import com.syvero.toon.business.trends.view.RichEditActivity;
import com.syvero.toon.business.trends.view.RichInputMovieActivity;
import com.syvero.toon.business.trends.view.RichInputTextActivity;
import com.syvero.toon.business.trends.view.RichRecordActivity;
import com.syvero.toon.business.trends.view.TrendsVideoPlayActivity;

import java.util.ArrayList;

public class TrendsAssist {

    /**
     * The parameter spelled permissonType is stored under the key "permissionType". The ArrayList
     * goes through putExtra(String, Serializable), so every ContactHeadBean in it must be
     * serializable when the Intent is marshalled.
     */
    public static void openAuthorizeActivity(Activity activity, String feedId, int permissonType, ArrayList<ContactHeadBean> feeds, int requestCode) {
        Intent intent = new Intent(activity, RichAuthorizeActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("permissionType", permissonType);
        intent.putExtra("feed_id_list", feeds);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openRichInputTextActivity(Activity activity, String content, int requestCode) {
        Intent intent = new Intent(activity, RichInputTextActivity.class);
        intent.putExtra("param_text", content);
        activity.startActivityForResult(intent, requestCode);
        // overridePendingTransition has to follow the start call directly to replace the default
        // transition; here the new screen slides in from the bottom.
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.flat_out);
    }

    public static void openRichEditActivity(Activity activity, String feedId, int requestCode) {
        // The editor gets an explicit RichEditConfig: default limits for text and map, and an
        // image limit built from (-1, 20). The config travels as the "edit_config" extra.
        RichEditConfig richEditConfig = new RichEditConfig();
        richEditConfig.setText(new RichEditCountLimit());
        richEditConfig.setImage(new RichEditCountLimit(-1, 20));
        richEditConfig.setMap(new RichEditCountLimit());

        Intent intent = new Intent(activity, RichEditActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("edit_config", richEditConfig);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Unlike openRichEditActivity, no "edit_config" extra is sent, so RichEditActivity runs on
     * whatever defaults it applies itself, plus the title flag.
     */
    public static void openRichEditActivity_HasTitle(Activity activity, String feedId, int requestCode) {
        Intent intent = new Intent(activity, RichEditActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("rich_edit_has_title", true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openRichDetailActivity(Activity activity, String rssId, String visit_feedId, int visit_type, int requestCode) {
        /**跳转到详情页面**/
        Intent intent = new Intent(activity, RichDetailActivity.class);
        intent.putExtra("rssId", rssId);
        // The visit feed id and visit type are passed through unchanged for the detail screen to
        // read.
        intent.putExtra("visit_feedId", visit_feedId);
        intent.putExtra("visit_type", visit_type);
        activity.startActivityForResult(intent, requestCode);
    }


    public static void openRichRecordActivity(Activity activity, int record_max_time, int requestCode) {
        Intent intent = new Intent(activity, RichRecordActivity.class);
        // The maximum recording time is forwarded as is; RichRecordActivity decides how it is
        // measured.
        intent.putExtra("record_max_time", record_max_time);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.flat_out);
    }

    public static void toAddCommentActivity(Activity activity, String rssId, String myFeedId, int requestCode) {
        Intent intent = new Intent(activity, AddCommentActivity.class);
        intent.putExtra("rssId", rssId);
        // 我的feedId
        intent.putExtra("feedId", myFeedId);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.flat_out);
    }

    public static void toAddCommentActivity(Activity activity, String rssId, String myFeedId, String toFeedId, String toCommentId, int requestCode) {
        Intent intent = new Intent(activity, AddCommentActivity.class);
        intent.putExtra("rssId", rssId);
        // 我的feedId
        intent.putExtra("feedId", myFeedId);
        // Reply variant: besides the sender's feedId it names the feed and comment being answered.
        intent.putExtra("to_feed_id", toFeedId);
        intent.putExtra("to_comment_id", toCommentId);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.flat_out);
    }

    public static void toAddCommentActivity(Activity activity, String rssId, String myFeedId) {
        Intent intent = new Intent(activity, AddCommentActivity.class);
        intent.putExtra("rssId", rssId);
        // 我的feedId
        intent.putExtra("feedId", myFeedId);
        // No request code here, so the caller gets no onActivityResult callback from this comment
        // screen.
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.flat_out);
    }

    public static void openAddLinkActivity(Activity activity, String title, String url, String src, int requestCode) {
        Intent intent = new Intent(activity, RichAddLinkActivity.class);
        // The three link fields pre-fill the add-link screen, for example when an existing link is
        // being edited.
        intent.putExtra("link_title", title);
        intent.putExtra("link_url", url);
        intent.putExtra("link_src", src);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.flat_out);
    }

    public static void openRichInputMovieActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RichInputMovieActivity.class);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.flat_out);
    }

    /**
     * 打开影音播放页面
     *
     * @param activity
     * @param videoPath     视频地址
     * @param thumbnail_pic 视频首帧
     */
    public static void openTrendsVideoPlayActivity(final Activity activity, final String videoPath, String thumbnail_pic) {
        Intent intent = new Intent(activity, TrendsVideoPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        // The player always opens read-only here, because isEditable is fixed to false.
        bundle.putBoolean("isEditable", false);
        bundle.putString("thumbnail_pic", thumbnail_pic);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Passing 0, 0 turns off the window transition, so the player appears without animation.
        activity.overridePendingTransition(0, 0);
    }

    public static void openTrendsVideoPlayActivity(final Activity activity, final String videoPath, String thumbnail_pic, View view) {
        int[] location = new int[2];
        // getLocationOnScreen fills location[0] with the left x and location[1] with the top y in
        // screen pixels. The view must already be laid out, or its width and height read 0.
        view.getLocationOnScreen(location);
        int location_top = location[1];
        int location_left = location[0];
        int location_width = view.getWidth();
        int location_height = view.getHeight();
        Intent intent = new Intent(activity, TrendsVideoPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        bundle.putBoolean("isEditable", false);
        bundle.putString("thumbnail_pic", thumbnail_pic);
        // show_anim plus the view's rectangle let the player animate out of the tapped thumbnail.
        // For example, a 300x200 view at (40, 500) sends view_left 40, view_top 500, view_width
        // 300, view_height 200.
        bundle.putBoolean("show_anim", true);
        bundle.putInt("view_top", location_top);
        bundle.putInt("view_left", location_left);
        bundle.putInt("view_width", location_width);
        bundle.putInt("view_height", location_height);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

}
