/*
 * Declares the choose-bank-card screen. The presenter reads the Intent, loads the bound cards,
 * takes the chosen card and opens card adding. The view shows the list or an empty state, marks
 * the chosen card number and finishes.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface WalletChooseBankCardListContract {
    interface Model {

    }

    interface View extends IBaseExtraView<Presenter> {

        void showBankCardList(List<TNPGetListBindBankCardOutput> bankCardLists);

        public void showEmptyBindBankCard();

        void setChooseCardNo(String cardNo);

        void finished();

    }

    interface Presenter extends IBasePresenter<View> {
        void setIntentData(Intent intent);
        void loadBankList();

        /**
         * Receives a whole card entry, not an index, so the implementation reads the card number
         * straight from it.
         */
        void chooseItemBankCard(TNPGetListBindBankCardOutput bankCardLists);

        void gotoAddCard();
    }
}
