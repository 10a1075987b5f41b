/*
 * handleData runs each time a post is shown. It resets cut, lets OperateList.getNewListString fit
 * the blocks and report through OnListCutListener whether it dropped any, and only then links the
 * last "全文" in the fitted text. The link's click stops audio through the optional listener and
 * opens the rich detail with this item's trends ids and list position. Listener, bean, visiting
 * feed id and position are fixed per instance.
 */
package com.syvero.toon.business.trends.view.SocialTextView;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.View;

import com.syvero.toon.business.trends.bean.ToonTrends;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.listener.OnListCutListener;
import com.syvero.toon.business.trends.listener.OnStopAudioListener;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;

import java.util.List;

/**
 * Lays out the text of a social post in the trends list: OperateList fits the post's blocks into the
 * lines the list gives a post, and when it had to cut them, the "全文" at the end opens the post's
 * detail (stopping any voice that plays).
 */
public class SpanTextManager {

    public static final String FULL_TEXT = "全文";

    private final OnTrendsItemClickListener listener;
    private final TrendsHomePageListItem bean;
    private final String visitFeedId;
    private final int position;
    private final OnStopAudioListener stopAudioListener;
    private int source_channel;
    /**
     * Written by the OnListCutListener callback; it is read just after getNewListString returns,
     * so only a callback made during that call counts.
     */
    private boolean cut;

    public SpanTextManager(OnTrendsItemClickListener listener, TrendsHomePageListItem bean, String visitFeedId, int position,
                           OnStopAudioListener stopAudioListener) {
        this.listener = listener;
        this.bean = bean;
        this.visitFeedId = visitFeedId;
        this.position = position;
        this.stopAudioListener = stopAudioListener;
    }

    public void setSource_channel(int source_channel) {
        this.source_channel = source_channel;
    }

    /** Fits the blocks into width (px) and shows them in textView. */
    public void handleData(int width, List<MediaBean> list, Context context, SpanTextView textView) {
        // Reset so that a cut reported for earlier content does not link the "全文" of text that was
        // not cut.
        cut = false;
        Pair<String, List<MediaBean>> fitted = OperateList.getNewListString(width, textView, list, new OnListCutListener() {
            @Override
            public void isCut(boolean isCut) {
                cut = isCut;
            }
        });
        // A null pair or null text becomes "", so the view is cleared and no span is added.
        String text = fitted == null || fitted.first == null ? "" : fitted.first;
        SpannableString spannable = new SpannableString(text);
        // lastIndexOf means that if the post's own words also contain "全文", only the last
        // occurrence becomes the link.
        int at = text.lastIndexOf(FULL_TEXT);
        if (cut && at >= 0) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (stopAudioListener != null) {
                        stopAudioListener.stopAudio();
                    }
                    ToonTrends trends = bean.getTrends();
                    if (listener != null && trends != null) {
                        // A missing trends id is passed as 0.
                        listener.toRichDetail(trends.getRssId(), visitFeedId, trends.getFrom(), trends.getAppId(),
                                trends.getTrendsId() == null ? 0 : trends.getTrendsId(), position);
                    }
                }
            }, at, at + FULL_TEXT.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }
}
