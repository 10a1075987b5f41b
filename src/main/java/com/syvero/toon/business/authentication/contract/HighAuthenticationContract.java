/*
 * Declares presenter and view for high-level authentication. The presenter verifies an ID card
 * with a name and two photo URLs and runs a face comparison. The view gets success, failure, or
 * already-authenticated prompts.
 */
package com.syvero.toon.business.authentication.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface HighAuthenticationContract {
    interface Presenter extends IBasePresenter {
        /**
         * certificateType is an int here but a String in faceCheck, so callers must convert
         * between the two forms.
         */
        void checkCard(String card, String checkCode, String name, String photoUrl1, String photoUrl2, int certificateType);
        void faceCheck(String mobile, String authCode, String certificateType, String photoUrl);
    }

    interface View extends IBaseExtraView<Presenter> {
        /**
         * 验证成功
         */
        void checkCardSucc(String name, String card);

        /**
         * 验证失败
         */
        void checkCardFail(int errorObjectNum, String errorMsg);

        void showErrorMsg(String msg);

        void promptIdCardPrimaryAuthed(String name, String card);

        void promptIdCardPrimaryAuthing(String card);

        void promptIdCardHighAuthed(String name, String card);

        void compareSucc();

        /**
         * Receives the certificate type as an int, matching the checkCard parameter.
         */
        void compareFail(int certificateType);
    }
}
