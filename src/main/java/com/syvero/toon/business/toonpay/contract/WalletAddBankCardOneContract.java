/*
 * Declares the add-bank-card first screen. The presenter reads the launching Intent, receives
 * forwarded activity results, updates the account address and fetches card info from a name and id
 * number. The view shows the address and the bound card name.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletAddBankCardOneContract {
    interface Model {

    }

    interface View extends IBaseExtraView<Presenter> {
        void showAccountAddress(String address);

        void showBindCardName(String name);
    }

    interface Presenter extends IBasePresenter<View> {
        void setIntentData(Intent intent);
        void onActivityResult(int requestCode, int resultCode, Intent data);
       /**
        * This presenter both receives the address and has the view show it, so the view does not
        * hold it alone.
        */
       void updateAccountAddress(String address);

        /**
         * 输入用户  及账户号码后 调用
         *
         * @param userName 用户姓名
         * @param cardNo   身份证号
         */
        void getBankCardInfo(String userName,String cardNo);
    }
}
