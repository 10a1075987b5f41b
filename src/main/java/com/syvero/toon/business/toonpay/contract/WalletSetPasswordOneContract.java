/*
 * Declares the contract for the first step of setting a wallet password: the presenter reads
 * launch extras and checks the first entry.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletSetPasswordOneContract {

    interface Model {

    }

    interface Presenter extends IBasePresenter<View> {

        void checkPwd(String newPwd1);

        void setIntentData(Intent intent);

    }

    interface View extends IBaseExtraView<Presenter> {

    }

}
