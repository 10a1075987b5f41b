/*
 * Declares the my-bank-cards screen. The presenter reads the Intent, registers a refresh receiver,
 * loads the cards, opens card details, card adding or password recovery, and receives activity
 * results. The view shows the list or an empty state.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface WalletMyBankCardListContract {
    interface Model {

    }

    interface View extends IBaseExtraView<Presenter> {
        void showEmptyBindBankCard();

        /**
         * The isAccFlag value travels with the list, so one call lets the view render both
         * together.
         */
        void showBankCardList(List<TNPGetListBindBankCardOutput> bankCards, boolean isAccFlag);
    }

    interface Presenter extends IBasePresenter<View> {
        void setIntentData(Intent data);

        void setRefreshReceiver();

        void loadBankList();

        void openCallBackPwd();

        void openBackDetail(TNPGetListBindBankCardOutput bankCardLists);

        void gotoAddCard();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
