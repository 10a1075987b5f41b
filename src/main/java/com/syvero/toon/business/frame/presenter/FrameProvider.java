package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.frame.bean.FrameOperateBean;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.frame.view.CardSFFrameFragment;
import com.syvero.toon.business.frame.view.NewCardFrameViewFragment;
import com.syvero.toon.business.frame.view.NewCompanyFrameViewFragment;
import com.syvero.toon.business.frame.view.NewStaffFrameViewFragment;
import com.syvero.toon.business.trends.bean.TrendsReportBean;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.jump.RouterEngine;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;


/**
 * Opens the frames: the page of a personal card, a staff card or a company (a frame fragment in a
 * single-fragment screen), a card's own page, and the frame's further screens by their toon:// address.
 */
public class FrameProvider implements IFrameProvider {

    @Override
    public void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String from) {
        if (activity == null || TextUtils.isEmpty(beVisitFeedId)) {
            return;
        }
        Class<? extends Fragment> frame = frameOf(beVisitFeedId);
        if (frame == null) {
            RouterEngine.getInstance().openUri(activity, "toon://frame/open?beVisitFeedId=" + Uri.encode(beVisitFeedId)
                    + "&visitFeedId=" + Uri.encode(visitFeedId), true);
            return;
        }
        if (TextUtils.isEmpty(visitFeedId)) {
            visitFeedId = BasicProvider.getInstance().getMyRelationFeedId(beVisitFeedId);
        }
        Intent intent = new Intent(activity, SingleFragmentActivity.class);
        intent.putExtra(SingleFragmentActivity.EXTRA_FRAGMENT_CLASS, frame);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("beVisitFeedId", beVisitFeedId);
        intent.putExtra("backTitle", from);
        activity.startActivity(intent);
    }

    /** The frame fragment of the feed's kind, or null for a kind without one here (groups). */
    public static Class<? extends Fragment> frameOf(String feedId) {
        switch (FeedUtils.getCardType(feedId)) {
            case FeedUtils.CARD_TYPE_PERSONAL:
                return NewCardFrameViewFragment.class;
            case FeedUtils.CARD_TYPE_COMPANY:
                return NewCompanyFrameViewFragment.class;
            case FeedUtils.CARD_TYPE_STAFF:
                return NewStaffFrameViewFragment.class;
            default:
                return null;
        }
    }

    @Override
    public void openCardSFPage(Activity activity, String feedId, String cardType) {
        Intent intent = new Intent(activity, SingleFragmentActivity.class);
        intent.putExtra(SingleFragmentActivity.EXTRA_FRAGMENT_CLASS, CardSFFrameFragment.class);
        intent.putExtra("visitFeedId", feedId);
        intent.putExtra("beVisitFeedId", feedId);
        intent.putExtra("cardType", cardType);
        activity.startActivity(intent);
    }

    @Override
    public void openFrameOperator(Activity activity, FrameOperateBean bean, int requestCode) {
        RouterEngine.getInstance().openUri(activity, "toon://frame/operator?bean=" + Uri.encode(new Gson().toJson(bean))
                + "&requestCode=" + requestCode, true);
    }

    @Override
    public void openMeasureListActivity(Activity activity, String visitFeedId, String beVisitFeedId) {
        RouterEngine.getInstance().openUri(activity, "toon://frame/measureList?visitFeedId=" + Uri.encode(visitFeedId)
                + "&beVisitFeedId=" + Uri.encode(beVisitFeedId), true);
    }

    @Override
    public void openReportActivity(Activity activity, String myFeedId, String reportFeedId, String type, TrendsReportBean report) {
        RouterEngine.getInstance().openUri(activity, "toon://frame/report?feedId=" + Uri.encode(myFeedId)
                + "&reportFeedId=" + Uri.encode(reportFeedId) + "&type=" + Uri.encode(type)
                + "&report=" + Uri.encode(new Gson().toJson(report)), true);
    }

    @Override
    public void obtainFeedList(List<String> feedIds, final ModelListener<List<TNPFeed>> listener) {
        FeedProvider.getInstance().obtainFeedList(feedIds, listener);
    }
}
