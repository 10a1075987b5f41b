/*
 * Declares a code entry screen. The presenter fetches and checks a code and runs a countdown,
 * which the view shows through updateGetCodeButton. Model has no methods.
 */
package com.syvero.toonlib.business.homepageround.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface SafeCodeContract {
    interface Model {
    }

    interface Presenter extends IBasePresenter {
        void getSimcardvc();

        String getTeleCode();

        String getSelectTeleCode(String code);

        String getMobile();

        void checkAuthCode(String code);

        void cancelCountDownTimer();
    }

    interface View extends IBaseExtraView<Presenter> {
        void updateGetCodeButton(String text, boolean clickable, int seconds);
    }
}
