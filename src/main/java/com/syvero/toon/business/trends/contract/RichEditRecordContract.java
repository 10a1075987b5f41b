/*
 * Declares an MVP contract for recording and media playback, where the presenter begins and stops
 * a recording and plays, pauses or stops media at a URL, and the view adds nothing to IBaseView.
 */
package com.syvero.toon.business.trends.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

public interface RichEditRecordContract {

    interface Presenter extends IBasePresenter {

        void beginRecord();

        void stopRecord();

        void play(String mediaUrl);

        void pause();

        void stop();

    }

    interface View extends IBaseView<Presenter> {

    }
}
