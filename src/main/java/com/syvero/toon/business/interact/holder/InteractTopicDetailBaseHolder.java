/*
 * Provides the common base for topic detail list rows. It keeps the row view, plus an activity and
 * content id when the three-argument constructor is used. Each subclass fills its row in
 * bindHolder. The static clickFeedHeader opens a screen for a tapped feed. For the user's own
 * cards, it picks one of three info screens based on the card type. For anyone else's feed, it
 * opens the provider's frame page.
 */
package com.syvero.toon.business.interact.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.interact.bean.ITopicDetailBean;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.lang.ref.WeakReference;

public abstract class InteractTopicDetailBaseHolder extends RecyclerView.ViewHolder{

    protected Activity activity;
    protected String contentId;
    protected View rootView;
    public InteractTopicDetailBaseHolder(View itemView, Activity activity, String contentId) {
        super(itemView);
        this.rootView = itemView;
        this.activity = activity;
        this.contentId = contentId;
    }

    /**
     * With this constructor, activity and contentId stay null, so subclasses built this way must
     * not rely on them.
     */
    public InteractTopicDetailBaseHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    public abstract void bindHolder(ITopicDetailBean item, int position);

    public static void clickFeedHeader(Activity activity, String targetFeedId) {
        // The activity is read back through a weak reference before each open call.
        WeakReference<Activity> reference = new WeakReference<>(activity);

        // This checks whether the feed belongs to one of the user's own cards, which decides
        // between the info screens and the frame page.
        boolean isMine = BasicProvider.getInstance().isMyCard(targetFeedId);
        if (isMine) {
            String cardType = FeedUtils.getCardType(targetFeedId);
            int cardIndex;
            // Card type strings "1", "2" and "3" map to indexes 0, 1 and 2. Any other value gives
            // -1, which opens nothing.
            switch (cardType) {
                case "1":
                    cardIndex = 0;
                    break;
                case "2":
                    cardIndex = 1;
                    break;
                case "3":
                    cardIndex = 2;
                    break;
                default:
                    cardIndex = -1;
                    break;
            }

            // Index 0 opens the card preview if a card provider is registered. Indexes 1 and 2
            // open the company or staff info screen, both with 3 as the last argument.
            switch (cardIndex) {
                case 0:
                    ICardProvider provider = PublicProviderUtils.getProvider(ICardProvider.class);
                    if (provider != null) {
                        provider.openCardPreviewActivity(reference.get(), targetFeedId);
                    }
                    break;
                case 1:
                    TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity(reference.get(),
                            targetFeedId, 3);
                    break;
                case 2:
                    TNAAOpenActivity.getInstance().openStaffMoreInfoActivity(reference.get(),
                            targetFeedId, 3);
                    break;
                default:
                    break;
            }
        } else {
            IFrameProvider iFrameProvider = PublicProviderUtils.getProvider(IFrameProvider.class);
            // The frame page gets an empty string as its second argument and a title taken from
            // the myfocusandshare_main_body string resource.
            iFrameProvider.openFrame(reference.get(), "", targetFeedId,
                    reference.get().getResources().getString(R.string.myfocusandshare_main_body));
        }
    }
}
