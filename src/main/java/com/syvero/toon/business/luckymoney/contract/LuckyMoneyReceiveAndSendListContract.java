/*
 * Pairs the view and presenter of the received and sent packet lists. The presenter loads further
 * pages for each list through its own pull-up method, and the view receives those pages through
 * updateUI along with header data, a status value and toast text.
 */
package com.syvero.toon.business.luckymoney.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface LuckyMoneyReceiveAndSendListContract {

    interface View extends IBaseExtraView{

        /**
         * 更新UI
         */
        void  updateUI(List list, boolean isLoadHominess);

        /**
         * 加载头部数据
         */
        void updateHead(Object object, boolean isFirst);

        /**
         * set View Status
         */
        void setViewStatus(int viewStatus);

        void  showToast(String message);

    }

    interface Presenter extends IBasePresenter{

        /**
         * 加载更多收红包的数据
         */
        void onPullUpToRefreshRecv();


        /**
         * 加载更多发红包的数据
         */
        void onPullUpToRefreshSend();

        /**
         * set Intent Data
         */
        void setIntentData();
    }

    interface OnRecyclerViewItemClickListener {
        /**
         * The fully qualified android.view.View is needed here, because inside this contract the
         * simple name View refers to the nested interface.
         */
        void OnItemClick(android.view.View view, Object data);
    }
}
