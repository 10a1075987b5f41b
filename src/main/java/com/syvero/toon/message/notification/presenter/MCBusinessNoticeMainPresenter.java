/*
 * Opens the notice search screen and routes a tapped search result to the matching chat or notice
 * screen. openSearch hands the search activity the item-click listener held in a field; when a
 * result is picked, that listener forwards the bean to handlerSearcItemClick. That method switches
 * on the bean's search type and, for recent conversations, on its chat type, using the codes named
 * in the model's comments. Each branch looks up its provider when the click happens and does
 * nothing if the provider is absent. Both the context given to openSearch and the view's context
 * are cast to Activity, so they must be Activity instances.
 */
package com.syvero.toon.message.notification.presenter;

import android.app.Activity;
import android.content.Context;

import com.syvero.toon.business.search.out.ISearchItemClick;
import com.syvero.toon.business.search.provider.ISearchProvider;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.chat.provider.IChatProvider;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;
import com.syvero.toon.message.notification.contract.MCBusinessNoticeMainContract;
import com.syvero.toon.message.notification.provider.INotificationProvider;

public class MCBusinessNoticeMainPresenter implements MCBusinessNoticeMainContract.Presenter {

    /**
     * Set only by the constructor; its context is used for every navigation, and most branches use
     * it without a null check.
     */
    private MCBusinessNoticeMainContract.View mView;

    public MCBusinessNoticeMainPresenter(MCBusinessNoticeMainContract.View view) {
        this.mView = view;
    }

    /**
     * Kept as a field so the same listener instance is passed to every search opened by this
     * presenter; null beans are dropped here.
     */
    private ISearchItemClick<NoticeCommonSearchBean> mSearchItemListener = new ISearchItemClick<NoticeCommonSearchBean>() {
        @Override
        public void onSearchItemClickListener(NoticeCommonSearchBean bean) {
            if (bean != null) {
                handlerSearcItemClick(bean);
            }
        }
    };

    @Override
    public void openSearch(String feedId, Context context) {
        ISearchProvider searchProvider = PublicProviderUtils.getProvider(ISearchProvider.class);
        if (searchProvider != null && context != null) {
            // The cast throws ClassCastException if the context is not an Activity; a null context
            // or missing search provider skips opening entirely.
            searchProvider.openSearchActivity_Notice((Activity) context, feedId, -1, null, mSearchItemListener);
        }
    }

    @Override
    public void onDestroyPresenter() {

    }

    private void handlerSearcItemClick(NoticeCommonSearchBean bean) {
        if (null == bean) {
            return;
        }
        IChatProvider provider = PublicProviderUtils.getProvider(IChatProvider.class);
        // A Java string switch calls hashCode on its value, so a bean with a null search type
        // throws NullPointerException here.
        switch (bean.getSearchType()) {
            // Contact results open a one-to-one chat from the user's own feed id to the result's
            // chat id, the same call used for chat type 52 below.
            case "contact":
                if (provider != null) {
                    provider.openChatSingle((Activity) mView.getContext(), bean.getMyFeedId(), bean.getChatId());
                }
                break;
            case "rconversation":
                // Chat types follow the model's codes: 51 is the little secretary, 53 group chat,
                // 52 private chat and 50 group dynamics; any other type does nothing.
                switch (bean.getChatType()) {
                    case 51:
                        if (provider != null) {
                            provider.openChatRebot((Activity) mView.getContext(), null, bean.getChatId());
                        }
                        break;
                    case 53:
                        // The log entry is submitted before the provider check, so it is recorded
                        // even when the group chat cannot be opened.
                        TNLLogger.OptInfoSubmit(mView.getContext(), "", "1", bean.getChatId(), "", "", "4");
                        if (provider != null) {
                            provider.openChatGroup((Activity) mView.getContext(), null, bean.getChatId());
                        }
                        break;
                    case 52:
                        if (provider != null) {
                            provider.openChatSingle((Activity) mView.getContext(), bean.getMyFeedId(), bean.getChatId());
                        }
                        break;
                    case 50:
                        TNLLogger.OptInfoSubmit(mView.getContext(), "", "1", bean.getChatId(), "", "", "4");
                        if (provider != null && mView != null) {
                            provider.openGroupDynamics((Activity) mView.getContext(), bean.getMyFeedId(), bean.getChatId());
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Chat group results are logged and opened exactly like chat type 53 recent
            // conversations.
            case "chatgroup":
                TNLLogger.OptInfoSubmit(mView.getContext(), "", "1", bean.getChatId(), "", "", "4");
                if (provider != null) {
                    provider.openChatGroup((Activity) mView.getContext(), null, bean.getChatId());
                }
                break;
            case "rnotice":
                // Notice results use a separate notification provider and open by session id and
                // title instead of chat id.
                INotificationProvider noticeProvider = PublicProviderUtils.getProvider(INotificationProvider.class);
                if (noticeProvider != null) {
                    noticeProvider.openCatalogShellBySessionId(mView.getContext(), bean.getSessionId(), bean.getTitle(), bean.getMyFeedId());
                }
                break;
            default:
                break;
        }
    }
}
