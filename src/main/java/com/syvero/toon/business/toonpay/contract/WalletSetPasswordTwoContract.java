/*
 * Declares the second password-setting step: the presenter takes launch extras and checks the
 * repeated entry, and the view adds one finished() callback.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletSetPasswordTwoContract {

    interface Model {

    }

    interface Presenter extends IBasePresenter<View> {

        void checkPwd(String newPwd2);

        void setIntentData(Intent intent);

    }

    interface View extends IBaseExtraView<Presenter> {

        void finished();

    }

}
