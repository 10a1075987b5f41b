/*
 * Defines the MVP contract for a trends message list. The presenter loads history, pages with
 * pull-up and opens either a link body or a rich detail for a tapped item. The model offers three
 * Observable list queries, for unread, all and new unread messages, that share one input type and
 * one output type. A fourth model call fills in feed details through a callback.
 */
package com.syvero.toon.business.trends.contract;

import android.app.Activity;

import com.syvero.toon.business.trends.bean.TrendsMessageUnreadBean;
import com.syvero.toon.business.trends.bean.TrendsMessageUnreadListInput;
import com.syvero.toon.business.trends.bean.TrendsMessageUnreadListItem;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.common.ModelListener;

import java.util.List;

import rx.Observable;

public interface TrendsMessageContract {

    interface Presenter extends IBasePresenter<View> {
        void getHistoryList();

        void getPullUpList();

        void openLinkBody(TrendsMessageUnreadListItem item);
        void toRichDetail(TrendsMessageUnreadListItem item);
    }

    interface View extends IBaseView<Presenter> {
        /**
         * Each update carries minRssId as a String next to the data.
         */
        void updateList(List<TrendsMessageUnreadListItem> data, String minRssId);

        void showMoreView();

        Activity getActivity();

        void showToast(String error);
    }

    interface Model {
        Observable<TrendsMessageUnreadBean> getUnreadMessageList(TrendsMessageUnreadListInput input);

        Observable<TrendsMessageUnreadBean> getMessageList(TrendsMessageUnreadListInput input);

        Observable<TrendsMessageUnreadBean> getNewUnreadMessageList(TrendsMessageUnreadListInput input);

        /**
         * Unlike the other model calls, this one returns void and reports its result through a
         * ModelListener callback.
         */
        void getFeedInfos(List<TrendsMessageUnreadListItem> data, ModelListener<List<TrendsMessageUnreadListItem>> listModelListener);
    }

}
