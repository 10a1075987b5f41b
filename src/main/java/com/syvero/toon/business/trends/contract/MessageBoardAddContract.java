/*
 * Defines the MVP contract for a message-board add screen. The presenter reads the Intent, loads
 * data, opens an avatar, updates the permission and finishes with a result code and Intent through
 * back. A single model Observable supplies the output that the view shows or replaces with an
 * empty state.
 */
package com.syvero.toon.business.trends.contract;

import android.content.Intent;

import com.syvero.toon.business.trends.bean.MessageBoardAddOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import rx.Observable;

public interface MessageBoardAddContract {

    public interface Presenter extends IBasePresenter{

        void getData();

        void openIcon(String avatarId);

        void updatePermission();

        void back(int resultCode, Intent data);

        void initDataFromFront(Intent intent);
    }

    public interface View extends IBaseExtraView<Presenter>{

        /**
         * The int type chooses which empty state is shown, and its values are not fixed here.
         */
        void showEmpty(int type);

        void showDataView(MessageBoardAddOutput output);

        void updateIcon();

        void updatePermission();
    }

    public interface Model{

        Observable<MessageBoardAddOutput> getMessageBoardInfo();

    }
}
