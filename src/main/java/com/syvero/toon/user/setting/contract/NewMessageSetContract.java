/*
 * Contract for the new-message settings screen. The presenter changes sound, vibration and
 * message-detail options and sends the notification switch state through the model, and the view
 * sets each state back on its controls.
 */
package com.syvero.toon.user.setting.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.user.TNPUserUpdateCommonSettingInput;

import rx.Observable;

public interface NewMessageSetContract {
    interface Presenter extends IBasePresenter {
        void setAcceptIsSound(boolean isSoundClose);
        void setVibrateSelected(boolean vibrateSelected);//震动
        void setSwitchData();
        void setAcceptNotifyMessageDetail(boolean close);
        void updateNotificationInfoSwitchStatus(boolean isOpen);
    }
    interface Model {

        /**
         * The update is sent as a TNPUserUpdateCommonSettingInput body and emits Object, so
         * callers get no typed result.
         */
        Observable<Object> updateNotificationInfoSwitchStatus(TNPUserUpdateCommonSettingInput body);
    }
    interface View extends IBaseExtraView<Presenter> {
        void setVibrationStatus(boolean b);

        void setSoundStatus(boolean b);

        void setSwitchIconStatus(android.view.View sw);

        void showToast(String message);

        void setNotifyMessageDetailStatus(boolean isOpen);
    }
}
