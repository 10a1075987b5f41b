/*
 * Declares an MVP contract for a recording screen, where the presenter records, cancels, uploads
 * and controls playback, and the view reports an int duration and turns saving on or off.
 */
package com.syvero.toon.business.trends.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface RichRecordContract {

    interface Presenter extends IBasePresenter {
        void startRecord();
        void stopRecord();
        void cancelRecord();
        void upload();
        void play();
        void pause();
        void resume();
        void reset();
    }

    interface View extends IBaseExtraView<Presenter> {

        int getDuration();

        void saveEnable(boolean isEnable);
    }
}
